/*
 * Concrete binding for cab_list_item. The constructor maps the root, tvCabName and ivSelected by
 * their binding tags and schedules a full bind. Each setter records its dirty bit: 0x1 for title,
 * 0x2 for isSelected, and invalidateAll uses 0x4. executeBindings then writes the title text and
 * toggles ivSelected between VISIBLE and GONE.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for cab_list_item; it binds title, isSelected.
 */
public class CabListItemBindingImpl extends CabListItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both bound views are found through binding tags, so no id map is needed.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public CabListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 is the root slot 0 plus the two tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CabListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is tvCabName and slot 2 is ivSelected; the base constructor takes ivSelected
        // first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCabName.setTag(null);
        this.ivSelected.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit, distinct from the two variable bits.
                mDirtyFlags = 0x4L;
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
        // Matches the variable id against BR constants. An id other than title or isSelected
        // returns false and stores nothing.
        if (com.garlero.riseliving.BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (com.garlero.riseliving.BR.isSelected == variableId) {
            // A value that is not a Boolean throws ClassCastException here.
            setIsSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized(this) {
            // Sets only the title bit; any other pending bits are kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garlero.riseliving.BR.title);
        super.requestRebind();
    }

    public void setIsSelected(@Nullable java.lang.Boolean isSelected) {
        this.mIsSelected = isSelected;
        synchronized(this) {
            // Sets only the selection bit. Both variables are rebound together anyway, as
            // executeBindings shows.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.garlero.riseliving.BR.isSelected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.Boolean isSelected = mIsSelected;
        // 0x7 covers all three bits. Setting only the title (0x1) still rewrites both tvCabName
        // and ivSelected.
        if ((dirtyFlags & 0x7L) != 0) {
            // The binding adapter handles a null title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCabName, title);
            // safeUnbox turns null into false. So setIsSelected(null) hides ivSelected with GONE,
            // just as false does, and only TRUE shows it.
            this.ivSelected.setVisibility((androidx.databinding.ViewDataBinding.safeUnbox(isSelected) ? View.VISIBLE : View.GONE));
        }
    }
}
