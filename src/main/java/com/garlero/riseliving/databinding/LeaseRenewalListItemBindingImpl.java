/*
 * Keeps a lease renewal row in step with its LeaseOffer. setLeaseOffers stores the offer, sets
 * dirty bit 0x1 and schedules a rebind, while invalidateAll uses bit 0x2. Whenever either bit is
 * set, executeBindings later copies the unit number and status into tvUnit and tvStatus. Only
 * those two views depend on the offer; the other three are found by id and never written here.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for lease_renewal_list_item; it binds leaseOffers.
 */
public class LeaseRenewalListItemBindingImpl extends LeaseRenewalListItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the three views without bound data are listed by id. Slots 1 and 2 (tvUnit and
        // tvStatus) are absent here; mapBindings fills them from the tags those bound views carry
        // in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvLeaseEnd, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvExpires, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTerms, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public LeaseRenewalListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the two bound views at 1 and 2, and the id-listed views at 3
        // to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LeaseRenewalListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Removes the tags that let mapBindings find these two bound views, leaving their tags
        // free.
        this.tvUnit.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything. It is separate from the variable's bit 0x1, yet
                // both pass the 0x3 test in executeBindings.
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
        // Any other id returns false, so a caller setting variables by id can tell this layout
        // does not declare it.
        if (com.garlero.riseliving.BR.leaseOffers == variableId) {
            // A non-LeaseOffer passed under this id throws ClassCastException, while null passes
            // the cast.
            setLeaseOffers((com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOffer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLeaseOffers(@Nullable com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOffer leaseOffers) {
        this.mLeaseOffers = leaseOffers;
        synchronized(this) {
            // ORs rather than assigns, so a pending full invalidation survives; for example, 0x2
            // becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that leaseOffers changed right away, before the views
        // themselves are updated on the scheduled pass.
        notifyPropertyChanged(com.garlero.riseliving.BR.leaseOffers);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so a setLeaseOffers call arriving during binding
        // sets bit 0x1 again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOffer leaseOffers = mLeaseOffers;
        // Worked case: after only setLeaseOffers the flags are 0x1, and 0x1 & 0x3 = 0x1, so both
        // texts are rewritten. With flags at 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null offer sends null to both TextViews, so a row rebound with no offer has its
            // unit and status blanked.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, (leaseOffers != null ? leaseOffers.getUnitNumber() : null));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, (leaseOffers != null ? leaseOffers.getStatus() : null));
        }
    }
}
