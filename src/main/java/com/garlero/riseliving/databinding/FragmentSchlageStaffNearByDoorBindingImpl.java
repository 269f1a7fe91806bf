/*
 * Binds a root ConstraintLayout that holds a heading text and a RecyclerView, with no data
 * variables. mapBindings fills a three-slot array whose slots the private constructor passes to
 * the superclass. mDirtyFlags is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings, always under this object's lock.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlero.exchangeeq.R;

public class FragmentSchlageStaffNearByDoorBindingImpl extends FragmentSchlageStaffNearByDoorBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because slot 0 holds the root layout; the list has slot 2 and the
        // heading slot 1.
        sViewsWithIds.put(R.id.tvHeadingNearBy, 1);
        sViewsWithIds.put(R.id.rvData, 2);
    }

    /**
     * All bits are set so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentSchlageStaffNearByDoorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSchlageStaffNearByDoorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass parameters: the root comes first, then the
        // RecyclerView from slot 2, then the TextView from slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag that mapBindings used to find this view.
        this.clTopLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock that executeBindings also takes to clear it.
                mDirtyFlags = 0x1L;
        }
        // Only schedules a rebind; executeBindings runs later.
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
        // Returns true for any id and stores nothing, because the layout declares no variables.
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
            // Clearing the flag is the whole binding pass; no view receives data.
            mDirtyFlags = 0;
        }
    }
}
