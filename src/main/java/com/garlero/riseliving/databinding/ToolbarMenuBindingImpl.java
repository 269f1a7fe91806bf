/*
 * Binds the toolbar_menu layout's views to the ToolbarMenuBinding fields. Because the layout has
 * no variables, its bind cycle only sets and clears a dirty flag. The constructor maps the tree
 * into seven slots with sViewsWithIds, assigns the fields, tags the root and calls invalidateAll
 * to request the first rebind. executeBindings then clears the flag, and hasPendingBindings reads
 * it.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for toolbar_menu, with no variables.
 */
public class ToolbarMenuBindingImpl extends ToolbarMenuBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and the six ids take slots 1 to 6 in layout order, so mapBindings is
        // given a size of 7.
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivBack, 1);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivAvatar, 2);
        sViewsWithIds.put(com.garlero.riseliving.R.id.progressBarAvatar, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvUserName, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvDate, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivMenu, 6);
    }

    /**
     * Every bit is set at first, so the binding is pending from the moment it exists.
     */
    private long mDirtyFlags = -1L;

    public ToolbarMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ToolbarMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to fit the base parameters. Slot 2 (ivAvatar) comes before slot
        // 1 (ivBack), slot 6 (ivMenu) comes fourth, and slot 5 (tvDate) comes before slot 4
        // (tvUserName).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.garlero.riseliving.utils.CircularImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // clToolbar is the root from slot 0. Its plain tag is cleared, and setRootTag then puts
        // this binding on it.
        this.clToolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is written under the monitor shared with hasPendingBindings and
                // executeBindings. requestRebind runs only after the monitor is released.
                mDirtyFlags = 0x1L;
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
        // The layout has no variables, so any id is reported as set and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (field count 0), so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and reset in one synchronized block. Nothing else follows, since no
            // view has a bound expression.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
