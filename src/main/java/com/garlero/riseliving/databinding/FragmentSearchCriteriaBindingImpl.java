/*
 * Concrete binding for fragment_search_criteria that holds 49 slots. Slot 0 is the root, slot 1 is
 * the container of an included layout_package_search, slot 2 is that include's own binding, and
 * slots 3 to 48 hold the views named in sViewsWithIds. The private constructor passes the slots to
 * the superclass in its parameter order and keeps the root and the included binding privately.
 * Every lifecycle step is forwarded to the included binding: invalidation, pending checks,
 * lifecycle owner and executing bindings. Its own dirty flag only marks a pass as pending and is
 * cleared without writing any view.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlero.riseliving.R;

public class FragmentSearchCriteriaBindingImpl extends FragmentSearchCriteriaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 49 is the total slot count and must equal the size passed to mapBindings. setIncludes
        // puts the include tagged layout_package_search, found inside the view in slot 1, into
        // slot 2 as a binding object.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(49);
        sIncludes.setIncludes(1, 
            new String[] {"layout_package_search"},
            new int[] {2},
            new int[] {com.garlero.riseliving.R.layout.layout_package_search});
        // Ids come from both the com.garlero.exchangeeq and com.garlero.riseliving R classes, and
        // each must equal the id set in the layout or its slot stays null.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.rlSearchParent, 3);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.ivBack, 4);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.ivHeaderSeparator, 6);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.nestedScrollView, 7);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.clCategory, 8);
        sViewsWithIds.put(R.id.tiCategory, 9);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.etCategory, 10);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.ivCategory, 11);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.clPropertiesWO, 12);
        sViewsWithIds.put(R.id.tvPropertiesTitle, 13);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvProperties, 14);
        sViewsWithIds.put(R.id.ivProperties, 15);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.clUnitNumber, 16);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tilUnitNumber, 17);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.etUnitNumber, 18);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.ivUnitNumber, 19);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tiServiceId, 20);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.etServiceId, 21);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.clStartDate, 22);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvStartDateView, 23);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvStartDate, 24);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.clEndDate, 25);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvEndDateView, 26);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvEndDate, 27);
        sViewsWithIds.put(R.id.ivDateSeparator, 28);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.checkAllLayout, 29);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvCheckAll, 30);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvCheckAllOrTap, 31);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.sbSwitchAll, 32);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.ivCheckAllSeparator, 33);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.rvCheckbox, 34);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.clApprovalStatusWO, 35);
        sViewsWithIds.put(R.id.tvApprovalStatusView, 36);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvApprovalStatuses, 37);
        sViewsWithIds.put(R.id.ivApprovalStatusFakeSpinnerIcon, 38);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.rlCreatedBy, 39);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvCreatedBy, 40);
        sViewsWithIds.put(R.id.ivCreatedByFakeSpinnerIcon, 41);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.rlAssignegTo, 42);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvAssignegTo, 43);
        sViewsWithIds.put(R.id.ivAssignegToFakeSpinnerIcon, 44);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.viewBottom, 45);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.clCTAButton, 46);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.btnReset, 47);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.btnApply, 48);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @androidx.annotation.NonNull
    private final com.garlero.riseliving.databinding.LayoutPackageSearchBinding mboundView1;

    private long mDirtyFlags = -1L;

    public FragmentSearchCriteriaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 49 matches the IncludedLayouts count so slot indexes up to 48 are valid.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private FragmentSearchCriteriaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example, btnApply
        // receives slot 48 and btnReset receives slot 47.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[48]
            , (android.widget.Button) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.AutoCompleteTextView) bindings[10]
            , (android.widget.EditText) bindings[21]
            , (android.widget.AutoCompleteTextView) bindings[18]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.Switch) bindings[32]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[45]
            );
        // clPackageSearch is slot 1, the container of the include, and its tag is cleared like the
        // root's.
        this.clPackageSearch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 2 holds a ViewDataBinding that mapBindings built for the include, not a View.
        this.mboundView1 = (com.garlero.riseliving.databinding.LayoutPackageSearchBinding) bindings[2];
        // Registers the included binding as a child, so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The include is invalidated too so both rebind on the next pass.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included one has work waiting.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value or forwarding it to the included
        // binding.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so both follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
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
        // Runs the included binding's pending pass after clearing this binding's own flag; it is
        // the only work this pass does.
        executeBindingsOn(mboundView1);
    }
}
