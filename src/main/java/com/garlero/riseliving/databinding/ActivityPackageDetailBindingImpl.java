/*
 * Concrete package-detail binding that turns the three variables into view state. When any
 * variable changes or everything is invalidated, executeBindings recomputes the unit number,
 * resident name and carrier text, and whether the change-location section is visible. Setters
 * record a bit in mDirtyFlags under a lock and request a rebind, so several changes made before
 * the pass runs collapse into one. The included comment_post_layout binding is treated as a child:
 * invalidation, pending checks, the lifecycle owner and execution are all forwarded to it. View
 * lookup happens once, through mapBindings, into a 30-slot array whose slot numbers decide which
 * view each base-class field receives.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.garlero.riseliving.BR;

public class ActivityPackageDetailBindingImpl extends ActivityPackageDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirty slots in total. Slot 0 is the root, 1 to 4 are views found through their binding
        // tags, 5 is the included comment layout, and 6 to 29 come from the id map below.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The include sits under the root (index 0), and its binding lands in slot 5, which the
        // constructor casts to CommentPostLayoutBinding.
        sIncludes.setIncludes(0, 
            new String[] {"comment_post_layout"},
            new int[] {5},
            new int[] {com.garlero.riseliving.R.layout.comment_post_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garlero.riseliving.R.id.toolbar, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivClose, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTitle, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivQRCode, 9);
        sViewsWithIds.put(com.garlero.riseliving.R.id.nestedScroll, 10);
        sViewsWithIds.put(com.garlero.riseliving.R.id.vpImages, 11);
        sViewsWithIds.put(com.garlero.riseliving.R.id.indicator, 12);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvLuxerCode, 13);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvPackageLocationLabel, 14);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvPackageLocation, 15);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivChangeLocation, 16);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvMarkUnpicked, 17);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnSignOff, 18);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clAdditionalPackage, 19);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvAdditionalPackages, 20);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llSelectAll, 21);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvSelectAll, 22);
        sViewsWithIds.put(com.garlero.riseliving.R.id.cbSelectAll, 23);
        sViewsWithIds.put(com.garlero.riseliving.R.id.rvAdditionalPackage, 24);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvNewComment, 25);
        sViewsWithIds.put(com.garlero.riseliving.R.id.fcViewComment, 26);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivSignature, 27);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnMarkSignOff, 28);
        sViewsWithIds.put(com.garlero.riseliving.R.id.progressBar, 29);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityPackageDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityPackageDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base fields' alphabetical order, so the slot numbers jump around:
        // btnMarkSignOff is slot 28, tvUnit slot 1 and vpImages slot 11.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[18]
            , (android.widget.CheckBox) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.garlero.riseliving.databinding.CommentPostLayoutBinding) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[26]
            , (com.garlero.riseliving.ui.common.carousel.view.indicator.ViewPageIndicator) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[21]
            , (com.garlero.riseliving.ui.common.scrollview.ObservableScrollView) bindings[10]
            , (android.widget.ProgressBar) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These four views carry expressions, so they were located by tag rather than by id. Their
        // tags are cleared once mapping has used them.
        this.tvUnit.setTag(null);
        this.tvResident.setTag(null);
        this.tvCarrier.setTag(null);
        this.clChangeLocation.setTag(null);
        // Registers the include as a child binding of this one.
        setContainedBinding(this.commentLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 is the invalidate-all bit. It falls inside the 0xf mask in
                // executeBindings, so every expression is recomputed even though no variable bit
                // is set.
                mDirtyFlags = 0x8L;
        }
        // Invalidating the child as well keeps the comment layout from showing stale values after
        // a full refresh.
        commentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports true when only the child has work, so callers that wait on this also wait for
        // the comment layout.
        if (commentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches a BR id to the matching setter. An id this layout does not declare leaves
        // every variable untouched and returns false, and a value of the wrong type fails at the
        // cast.
        if (BR.packageItem == variableId) {
            setPackageItem((com.garlero.riseliving.models.staff.packages.AdditionalPackageItem) variable);
        }
        else if (BR.isResident == variableId) {
            setIsResident((java.lang.Boolean) variable);
        }
        else if (BR.isRiseReceiveEnable == variableId) {
            setIsRiseReceiveEnable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPackageItem(@Nullable com.garlero.riseliving.models.staff.packages.AdditionalPackageItem PackageItem) {
        this.mPackageItem = PackageItem;
        synchronized(this) {
            // Bit 0x1 records the item change. OR keeps bits already set by other setters, so one
            // pass covers all of them.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change immediately, while the views only update
        // when the scheduled rebind runs.
        notifyPropertyChanged(BR.packageItem);
        super.requestRebind();
    }
    public void setIsResident(@Nullable java.lang.Boolean IsResident) {
        this.mIsResident = IsResident;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isResident);
        super.requestRebind();
    }
    public void setIsRiseReceiveEnable(@Nullable java.lang.Boolean IsRiseReceiveEnable) {
        this.mIsRiseReceiveEnable = IsRiseReceiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isRiseReceiveEnable);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The child gets the same owner, so both bindings follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        commentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a setter call that arrives during
            // this pass sets its bit again and causes another pass, rather than being lost.
            mDirtyFlags = 0;
        }
        // Copies the variables to locals once, so every expression in this pass sees the same
        // values.
        com.garlero.riseliving.models.staff.packages.AdditionalPackageItem packageItem = mPackageItem;
        java.lang.Boolean isResident = mIsResident;
        java.lang.Boolean isRiseReceiveEnable = mIsRiseReceiveEnable;

        // Any of the four bits triggers a full recompute. For example, setIsResident(true) alone
        // gives 0x2, and 0x2 & 0xf is non-zero, so the unit, name, carrier and visibility are all
        // rewritten.
        if ((dirtyFlags & 0xfL) != 0) {
            String unitNumber = "";
            String resident = "";
            String carrier = null;
            // safeUnbox turns a null Boolean into false, so a missing isResident selects the
            // resident's full-name branch.
            boolean resident_ = ViewDataBinding.safeUnbox(isResident);
            // With a null item, the unit and name stay empty strings and the carrier stays null,
            // so the three text views show no text.
            if (packageItem != null) {
                if (packageItem.getUnit() != null) {
                    unitNumber = packageItem.getUnit().getUnitNumber();
                }
                // Resident viewers see the author's display name. Otherwise the resident's first
                // and last name are joined by a single space.
                if (resident_) {
                    if (packageItem.getAuthor() != null) {
                        resident = packageItem.getAuthor().getUserDisplayName();
                    }
                } else if (packageItem.getResident() != null) {
                    resident = packageItem.getResident().getFirstname() + " " + packageItem.getResident().getLastname();
                }
                carrier = packageItem.getCarrier();
            }
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // repeated passes do not reset the view.
            TextViewBindingAdapter.setText(this.tvUnit, unitNumber);
            TextViewBindingAdapter.setText(this.tvResident, resident);
            TextViewBindingAdapter.setText(this.tvCarrier, carrier);
            // GONE rather than INVISIBLE, so the section also gives up its space when the flag is
            // false or null.
            this.clChangeLocation.setVisibility(ViewDataBinding.safeUnbox(isRiseReceiveEnable) ? View.VISIBLE : View.GONE);
        }
        // Runs outside the mask check, so the comment layout's own pending changes are applied
        // even when this binding had none.
        executeBindingsOn(commentLayout);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): packageItem
        flag 1 (0x2L): isResident
        flag 2 (0x4L): isRiseReceiveEnable
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
