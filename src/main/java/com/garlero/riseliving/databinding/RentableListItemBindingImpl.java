/*
 * Fills one rentable_list_item row from a RentableItem: its selected flag checks the box, and its
 * name and description fill two text views. setRentableItems stores the item, sets bit 0 and asks
 * for a rebind; invalidateAll sets bit 1. executeBindings takes and clears both bits under the
 * lock and rewrites the three views if either was set. mapBindings finds slots 1 to 3 by binding
 * tag and the price text by id, and this binding never writes the price text.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for rentable_list_item; it binds rentableItems.
 */
public class RentableListItemBindingImpl extends RentableListItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the price text is looked up by id, in slot 4; slots 1 to 3 come from binding tags
        // and slot 0 is the root.
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvPrice, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public RentableListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are the root plus the four child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RentableListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order: cbSelected is slot 1, tvDescription slot
        // 3, tvName slot 2 and tvPrice slot 4.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on the tag-found views; tvPrice was found by id and carries no
        // binding tag.
        this.cbSelected.setTag(null);
        this.tvName.setTag(null);
        this.tvDescription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) marks a full refresh. The 0x3 mask in executeBindings includes it,
                // so the first pass writes the views even with a null item.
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
        // Any other id returns false, and a value that is not a RentableItem makes the cast throw
        // ClassCastException.
        if (com.garlero.riseliving.BR.rentableItems == variableId) {
            setRentableItems((com.garlero.riseliving.ui.resident.leaseRenewal.model.RentableItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRentableItems(@Nullable com.garlero.riseliving.ui.resident.leaseRenewal.model.RentableItem rentableItems) {
        this.mRentableItems = rentableItems;
        synchronized(this) {
            // Bit 0 marks the item as changed; calling the setter again before the pass leaves the
            // same bit and still needs only one rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garlero.riseliving.BR.rentableItems);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset happen under one lock, so a setter called during the pass sets bits
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.ui.resident.leaseRenewal.model.RentableItem rentableItems = mRentableItems;
        // The mask covers the item bit and the refresh bit, and either one rewrites all three
        // views.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item, or a null isSelected, unboxes to false, which leaves the box unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSelected, androidx.databinding.ViewDataBinding.safeUnbox((rentableItems != null ? rentableItems.isSelected() : null)));
            // A null item passes null text to both views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, (rentableItems != null ? rentableItems.getName() : null));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, (rentableItems != null ? rentableItems.getDescription() : null));
        }
    }
}
