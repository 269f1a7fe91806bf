/*
 * Builds the resident list binding by mapping the inflated tree into an eight-slot array and
 * passing the typed views to the base constructor. It keeps the root LinearLayout privately as
 * mboundView0. The rest is a dirty-flag cycle with nothing to write: invalidateAll marks the
 * binding dirty and asks for a rebind, executeBindings clears the flag, and hasPendingBindings
 * reports whether the flag is still set. The flag is the only shared mutable state and is always
 * accessed under the instance lock.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentResidentListBindingImpl extends FragmentResidentListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a slot from 1 to 7, and slot 0 is left for the root, for example
        // R.id.rvRecipient lands in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garlero.riseliving.R.id.clTopLayout, 1);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTitle, 2);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivClose, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.editResidentSearch, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivClear, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.rvRecipient, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvNoResults, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentResidentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 8 is the array length, one slot per id plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentResidentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order rather than by index, so ivClear from
        // slot 5 comes before ivClose from slot 3; a swapped pair of the same type would compile
        // and silently bind the wrong view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // The root has no public field here, so it is kept privately; the cast throws
        // ClassCastException if the layout's root is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag runs after the root's plain tag is cleared and records this binding on the
        // root view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single pending bit under the lock, replacing the all-bits-set starting
                // value, and then schedules a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag value means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts no variable ids; it returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because zero local fields were registered in the constructor, so
        // the method always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the pending flag atomically with reading it; no view is changed by this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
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
