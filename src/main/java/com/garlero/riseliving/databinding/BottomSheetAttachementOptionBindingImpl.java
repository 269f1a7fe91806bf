/*
 * Concrete binding for bottom_sheet_attachement_option. The constructor maps the root and the four
 * option views into a 5-slot array, clears their binding tags and schedules a full bind.
 * setClickListener or setVariable stores the listener, sets flag 0x1 and requests a rebind.
 * executeBindings then attaches that one listener to all four options, so each option's action is
 * decided inside the listener.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.BR;

public class BottomSheetAttachementOptionBindingImpl extends BottomSheetAttachementOptionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an id-based slot. mapBindings finds all five views by their binding tags,
        // so this map is null.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public BottomSheetAttachementOptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 5 is the root plus the four tagged option views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BottomSheetAttachementOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: take photo 1, select from library 2, upload PDF 3, cancel 4. Each cast here
        // must match that order.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the mapped binding tags from the option views leaves their tags free for other
        // use.
        this.tvTakePhoto.setTag(null);
        this.tvSelectFromLibrary.setTag(null);
        this.tvUploadPDF.setTag(null);
        this.tvCancel.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all flag. Because it is covered by the 0x3 test in
                // executeBindings, a full rebind reapplies the listener even if it was never set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.clickListener is accepted. Any other id returns false and changes nothing.
        if (BR.clickListener == variableId) {
            // A value that is not an OnClickListener throws ClassCastException here.
            setClickListener((OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Marks only the listener bit; other pending bits are kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding before the views are updated; the update
        // waits for the scheduled rebind.
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a set that races this pass is either picked up now
        // or triggers another rebind.
        OnClickListener clickListener = mClickListener;

        // 0x3 covers both the listener bit and the invalidate-all bit, so either one rewires all
        // four views.
        if ((dirtyFlags & 0x3L) != 0) {
            // Every option, Cancel included, reports its tap to the same listener.
            this.tvCancel.setOnClickListener(clickListener);
            this.tvSelectFromLibrary.setOnClickListener(clickListener);
            this.tvTakePhoto.setOnClickListener(clickListener);
            this.tvUploadPDF.setOnClickListener(clickListener);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
