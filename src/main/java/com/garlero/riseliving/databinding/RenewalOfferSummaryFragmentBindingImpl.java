/*
 * Connects the renewal_offer_summary_fragment views to RenewalOfferSummaryFragmentBinding. The
 * layout has no variables, so the rebind pass only clears the dirty word and never writes a view.
 * mapBindings fills ten slots: slot 0 is the root NestedScrollView, found by its binding tag, and
 * slots 1 to 9 are the children, found by id.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for renewal_offer_summary_fragment, with no variables.
 */
public class RenewalOfferSummaryFragmentBindingImpl extends RenewalOfferSummaryFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is paired with its slot in the bindings array, from 1 to 9; slot 0 is kept for
        // the root.
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvUnit, 1);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTerm, 2);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvLeaseDates, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvMonthlyRent, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvRentables, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvRentablesTotal, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvMonthlyTotal, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.cbAgree, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnAccept, 9);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    private long mDirtyFlags = -1L;

    public RenewalOfferSummaryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are the root plus the nine views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RenewalOfferSummaryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's alphabetical order. For example, btnAccept comes
        // first but reads slot 9, and cbAgree reads slot 8.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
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
