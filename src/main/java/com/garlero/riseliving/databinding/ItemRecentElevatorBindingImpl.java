/*
 * Concrete binding for item_recent_elevator that copies a RecentCall's origin and destination
 * floors into two TextViews. setItem stores the item, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings reads and clears the bits under the instance
 * lock and rewrites both texts when either bit is set.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for item_recent_elevator; it binds item.
 */
public class ItemRecentElevatorBindingImpl extends ItemRecentElevatorBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public ItemRecentElevatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: 0 is the root LinearLayout, 1 is tvFromFloor and 2 is
        // tvToFloor. The private constructor relies on that order when casting.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRecentElevatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFromFloor.setTag(null);
        this.tvToFloor.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which the 0x3 mask in executeBindings
                // accepts, so both floors are redrawn from mItem.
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
        // Only BR.item is accepted; any other id returns false and leaves the binding untouched.
        if (com.garlero.riseliving.BR.item == variableId) {
            setItem((com.garlero.riseliving.models.resident.schindler.RecentElevatorResponse.RecentCall) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garlero.riseliving.models.resident.schindler.RecentElevatorResponse.RecentCall item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garlero.riseliving.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and zero the flags together, so a concurrent setItem marks its bit again for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.models.resident.schindler.RecentElevatorResponse.RecentCall item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item writes null to both TextViews, clearing any earlier text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFromFloor, (item != null ? item.getFromFloor() : null));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvToFloor, (item != null ? item.getDestinationFloor() : null));
        }
    }
}
