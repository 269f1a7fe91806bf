/*
 * Binds a layout that holds a swipe-to-refresh container, a background layout, a heading, a
 * shimmer list frame and a no-results text, and declares no data variables. mapBindings finds each
 * view through sViewsWithIds and fills a six-slot array, and the private constructor hands those
 * slots to the superclass in a fixed order. invalidateAll, hasPendingBindings and executeBindings
 * share the mDirtyFlags field under this object's lock. Running the bindings only clears that
 * flag, so no view is ever updated from data.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlero.exchangeeq.R;

public class FragmentSchlageStaffDoorBindingImpl extends FragmentSchlageStaffDoorBinding  {

    /**
     * No included layouts, so mapBindings receives null for the include table.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; numbering starts at 1 because slot 0
     * holds the root layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.clBackground, 2);
        sViewsWithIds.put(R.id.tvHeading, 3);
        // This id is read from the com.garlero.riseliving R class while the others come from the
        // imported R, and mapBindings only matches it if it equals the id set on the view in the
        // layout.
        sViewsWithIds.put(com.garlero.riseliving.R.id.veilRecyclerView, 4);
        sViewsWithIds.put(R.id.tvNoResults, 5);
    }

    /**
     * -1L sets every bit, so the binding reads as pending from construction; the constructor's
     * invalidateAll then narrows the flag to bit 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentSchlageStaffDoorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 6 covers the root in slot 0 plus the five ids in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the superclass expects, so changing a view's type in the layout
     * makes this throw ClassCastException.
     */
    private FragmentSchlageStaffDoorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.garlero.riseliving.ui.common.shimmerRecylerView.view.ShimmerRecyclerFrameView) bindings[4]
            );
        // Clears the tag that mapBindings used to find this view, so the view no longer carries
        // binding metadata.
        this.clTopLayout.setTag(null);
        // Stores this binding on the root view so a later lookup on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag under the same lock that hasPendingBindings and executeBindings
                // use to read and clear it.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later instead of running it here.
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings clears the flag.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so this returns true for any id and ignores the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            mDirtyFlags = 0;
        }
    }
}
