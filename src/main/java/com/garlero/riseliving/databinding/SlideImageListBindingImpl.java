/*
 * Maps the slide_image_list layout onto the SlideImageListBinding fields. The layout has no
 * variables or expressions, so the binding only tracks one dirty flag. Construction fills a
 * six-slot array through sViewsWithIds, then tags the root and invalidates once. Later,
 * executeBindings clears the flag and hasPendingBindings reports false.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlero.riseliving.R;

/**
 * Binding for slide_image_list; it declares no variables, so binding only clears the dirty flag.
 */
public class SlideImageListBindingImpl extends SlideImageListBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root (clSlideRoot); the ids take slots 1 to 5 in document order.
        sViewsWithIds.put(R.id.viewBgColor, 1);
        sViewsWithIds.put(R.id.ivSlideImage, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.tvName, 5);
    }

    private long mDirtyFlags = -1L;

    public SlideImageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is the root slot plus the five ids mapped above; tvName at index 5 is the
        // highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SlideImageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are taken out of order to match the base parameters. Slot 0 is the root, then
        // 3 for image, 2 for ivSlideImage, 4 for progressBar and 5 for tvName. Slot 1,
        // viewBgColor, comes last, though it is first in the layout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1]
            );
        // Clears the root's plain tag now that the views are mapped. setRootTag then stores this
        // binding on it.
        this.clSlideRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Marks a rebind as pending under the monitor that executeBindings and
                // hasPendingBindings also take.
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
        // Nothing is stored, because the layout declares no variables; any id gets true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag to 0 ends the pending state. No view changes, as nothing in the
            // layout is bound.
            mDirtyFlags = 0;
        }
    }
}
