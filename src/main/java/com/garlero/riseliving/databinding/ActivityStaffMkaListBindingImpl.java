/*
 * Concrete binding for activity_staff_mka_list. The constructor calls mapBindings once, which
 * walks the view tree and fills an array with the root at slot 0 and each id'd view at the slot
 * sViewsWithIds gives it. It then casts those slots into the base constructor. The layout declares
 * nothing to bind, so the dirty-flag cycle only records whether a rebind is pending. invalidateAll
 * sets the flag and executeBindings clears it.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for activity_staff_mka_list, with no variables.
 */
public class ActivityStaffMkaListBindingImpl extends ActivityStaffMkaListBinding  {

    /**
     * The layout has no include tags, so mapBindings gets null for included layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so these ids
        // take 1..9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlero.riseliving.R.id.toolbar, 1);
        sViewsWithIds.put(com.garlero.riseliving.R.id.toolbarTitle, 2);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clInfo, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvInfo, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvEnable, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tlSchlageDoorTabs, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tabsShadow, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvMobileKeyCredentialRevoked, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.vpPager, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityStaffMkaListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 is the root slot 0 plus nine id'd views at slots 1..9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityStaffMkaListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match sViewsWithIds; for example, clInfo is slot 3 and vpPager is slot
        // 9.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.garlero.riseliving.ui.resident.automation.ui.view.LockableViewPager) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag now that mapping is done. setRootTag then stores this
        // binding on root, so a later bind(root) returns it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; any nonzero value counts as pending work.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here.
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
            // Reports true for any id while storing nothing, because this binding has no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the same lock. A concurrent invalidateAll either
        // lands before the read or stays set for the next pass. The value read here is never used.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
