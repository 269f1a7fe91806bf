/*
 * Connects the renewal_offer_details_fragment views to RenewalOfferDetailsFragmentBinding. The
 * layout declares no variables, so executeBindings only clears the dirty word. mapBindings fills
 * twelve slots: slot 0 is the root NestedScrollView, found by its binding tag, and slots 1 to 11
 * are the child views, found by id through sViewsWithIds.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for renewal_offer_details_fragment, with no variables.
 */
public class RenewalOfferDetailsFragmentBindingImpl extends RenewalOfferDetailsFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is paired with its slot in the bindings array, from 1 to 11; slot 0 is kept for
        // the root.
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvUnit, 1);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvLeaseEnd, 2);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvExpires, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvSelectedTerm, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTermDates, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnLeaseOptions, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvRentablesTitle, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.rvRentables, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvMonthlyTotal, 9);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnReview, 10);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnDecline, 11);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    private long mDirtyFlags = -1L;

    public RenewalOfferDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots are the root plus the eleven views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RenewalOfferDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's alphabetical order, not slot order. For example,
        // btnDecline comes first but reads slot 11, because R.id.btnDecline maps to 11 above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // The root is held privately, since the base class has no field for it.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Only the root carries a binding tag to clear; the children were found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone marks a full refresh; it stays set until executeBindings runs.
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
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass takes and resets the bits, which makes hasPendingBindings return false; no view
        // is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
