/*
 * Concrete binding for item_progress_loader that shows or hides the ProgressBar from the isLoader
 * variable. A setter or invalidateAll marks a bit in mDirtyFlags under the instance lock and asks
 * for a rebind. executeBindings later takes and clears those bits and applies the visibility. Bit
 * 0x1 stands for isLoader and 0x2 for a full refresh, as listed in the flag mapping near the end.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garlero.riseliving.BR;

public class ItemProgressLoaderBindingImpl extends ItemProgressLoaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemProgressLoaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the root FrameLayout and slot 1 the
        // ProgressBar. Because sIncludes and sViewsWithIds are both null, there are no included
        // layouts and no views mapped by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemProgressLoaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Tags are reset to null once the views are captured. setRootTag then ties the root view
        // back to this binding.
        this.mboundView0.setTag(null);
        this.pbLoader.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is replaced by 0x2. The 0x3 mask
                // in executeBindings still covers 0x2, so the visibility is always rewritten.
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
        // Returns false for any id other than BR.isLoader. A value that is not a Boolean fails the
        // cast with a ClassCastException.
        if (BR.isLoader == variableId) {
            setIsLoader((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoader(@Nullable java.lang.Boolean IsLoader) {
        this.mIsLoader = IsLoader;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoader);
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
            // Snapshot and clear under the lock, so a setter running meanwhile sets bits for the
            // next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoader = mIsLoader;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false: an isLoader of null or FALSE gives GONE, and TRUE
            // gives VISIBLE.
            this.pbLoader.setVisibility(ViewDataBinding.safeUnbox(isLoader) ? View.VISIBLE : View.GONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLoader
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
