/*
 * Drives the visibility of the header row from isVisible through a dirty-flag cycle. setIsVisible
 * stores the value, sets bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2. Later,
 * executeBindings takes and clears the flags under the object's lock and applies the value if
 * either bit is set. The constructor maps the layout's two views, clears their tags and calls
 * invalidateAll, so the first pass always runs. setVariable routes a generic variable id to the
 * typed setter.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for list_item_header; it binds isVisible.
 */
public class ListItemHeaderBindingImpl extends ListItemHeaderBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 2-entry array: index 0 is the FrameLayout root and index 1 is the
        // header text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the layout used to mark this view for mapping, so the tag is free again.
        this.mboundView0.setTag(null);
        this.tvHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any change or invalidation and the next executeBindings, which resets
            // the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.garlero.riseliving.BR.isVisible == variableId) {
            setIsVisible((java.lang.Boolean) variable);
        }
        else {
            // Unknown ids give false, so a caller setting variables by id can tell that this
            // layout lacks one.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsVisible(@Nullable java.lang.Boolean isVisible) {
        this.mIsVisible = isVisible;
        synchronized(this) {
            // Bit 0x1 means isVisible changed; it is ORed in so that a pending 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garlero.riseliving.BR.isVisible);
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
            // Reading and clearing happen in one locked step. A setter that runs after this
            // snapshot marks the flags again and causes another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isVisible = mIsVisible;
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox maps null to false, so null or false gives GONE and only true gives
            // VISIBLE.
            this.tvHeader.setVisibility((androidx.databinding.ViewDataBinding.safeUnbox(isVisible) ? View.VISIBLE : View.GONE));
        }
    }
}
