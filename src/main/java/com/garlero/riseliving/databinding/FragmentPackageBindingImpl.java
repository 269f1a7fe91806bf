/*
 * Builds the concrete binding for fragment_package by finding its thirteen views once and handing
 * them to FragmentPackageBinding. sViewsWithIds gives each view id its slot, and mapBindings fills
 * a thirteen-entry array from the inflated tree. The private constructor casts the slots into the
 * parent's fields, keeping the CoordinatorLayout root in mboundView0. With no variables, rebinding
 * reduces to one dirty bit that invalidateAll sets, hasPendingBindings reads and executeBindings
 * clears.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentPackageBindingImpl extends FragmentPackageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 hold the id-bearing views and slot 0 the root, which is why mapBindings is
        // asked for 13 entries; renumbering here must be matched by the casts in the private
        // constructor.
        sViewsWithIds.put(com.garlero.riseliving.R.id.toolbar, 1);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clFilter, 2);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivPackageSearch, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tlPackageTabs, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvPackageListCount, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llSelectAll, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvSelectAll, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.cbSelectAll, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.vpPager, 9);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clPackageEventButton, 10);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnScanPackage, 11);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnSignOff, 12);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentPackageBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPackageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: the scan button sits in
        // slot 11 but is the first view argument, and the toolbar in slot 1 is the ninth.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.CheckBox) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clearing the root's tag drops the marker mapBindings used to locate it; setRootTag then
        // stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 is in use, so 0x1 marks everything stale; requestRebind asks the
                // base class to schedule executeBindings rather than running it here.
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
        boolean variableSet = true;
            return variableSet;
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
            // Zeroing the flags under the lock makes hasPendingBindings return false; no view is
            // updated because the layout binds no expressions.
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
