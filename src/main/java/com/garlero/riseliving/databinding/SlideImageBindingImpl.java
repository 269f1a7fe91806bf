/*
 * Connects slide_image's views to the SlideImageBinding fields and runs a bind cycle that has
 * nothing to bind. invalidateAll sets the dirty flag and requests a rebind, executeBindings clears
 * the flag, and hasPendingBindings reports whether it is still set. Construction goes through
 * mapBindings to a four-slot array, then tags the root and invalidates once.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlero.riseliving.R;

/**
 * Binding for slide_image; it declares no variables, so binding only clears the dirty flag.
 */
public class SlideImageBindingImpl extends SlideImageBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root (clView); the ids take slots 1 to 3 in document order.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.ivPdf, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    private long mDirtyFlags = -1L;

    public SlideImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the highest index in sViewsWithIds (3) plus one for the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SlideImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            );
        // clView is slot 0, the root. Its plain tag is cleared before setRootTag stores this
        // binding on it.
        this.clView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Set under the monitor shared with hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // No variables exist here, so every id is accepted with true and ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole bind step, since no view in this layout has a bound
        // expression.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
