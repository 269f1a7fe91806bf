/*
 * Fills the user profile binding and pushes DataManager data into two text views. The constructor
 * maps 25 slots, hands them by position to the base class and calls invalidateAll. setManager, or
 * setVariable with BR.manager, stores the manager, ORs in flag 0x1L and requests a rebind.
 * executeBindings then reads the user name and resident flag once and writes tvResidentName and
 * the tenant label. Every other view is only located, never written here.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garlero.riseliving.BR;
import com.garlero.riseliving.R;
import com.garlero.riseliving.ui.util.data.DataManager;

public class FragmentUserProfileBindingImpl extends FragmentUserProfileBinding  {

    /**
     * Null: no layout is included, so mapBindings has nothing to splice in.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 3 to 24. Slots 0, 1 and 2 (the root, tvResidentName and tvTenant) are not
        // in this map and are found by their marker tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivBack, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvEditProfile, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.guidelineExpandedCardView, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.cardCollapseProfilePicture, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clCollapseProfilePicture, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivUserProfileBackgroundImage, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llHolderRectangle, 9);
        sViewsWithIds.put(com.garlero.riseliving.R.id.cardProfilePicture, 10);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivProfilePicture, 11);
        sViewsWithIds.put(com.garlero.riseliving.R.id.progressBarProfilePicture, 12);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivQRCode, 13);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivExpandProfile, 14);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivCollapseProfile, 15);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvUniquePinCodeLabel, 16);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvUniquePinCode, 17);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvResetPinCode, 18);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvGeneratePinCode, 19);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clExpandProfilePicture, 20);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivExpandedQRCode, 21);
        sViewsWithIds.put(com.garlero.riseliving.R.id.progressBarExpandedQR, 22);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivRetry, 23);
        sViewsWithIds.put(com.garlero.riseliving.R.id.rvUserProfileOptions, 24);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentUserProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 25 slots cover indices 0 to 24, the highest being rvUserProfileOptions at 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentUserProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must pair with the base constructor parameter at the same position. For
        // example, slot 0 becomes clUserProfileRoot, and slots 1 and 2 become the resident name
        // and tenant text views.
        super(bindingComponent, root, 0
            , (CardView) bindings[6]
            , (CardView) bindings[10]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[20]
            , (ConstraintLayout) bindings[0]
            , (Guideline) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[15]
            , (ImageView) bindings[14]
            , (ImageView) bindings[21]
            , (ImageView) bindings[11]
            , (ImageView) bindings[13]
            , (ImageView) bindings[23]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[9]
            , (ProgressBar) bindings[22]
            , (ProgressBar) bindings[12]
            , (RecyclerView) bindings[24]
            , (TextView) bindings[4]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            );
        // Only the three tag-located views carry marker tags, so only these are cleared before
        // setRootTag claims the root.
        this.clUserProfileRoot.setTag(null);
        this.tvResidentName.setTag(null);
        this.tvTenant.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the bit the flag mapping labels null. It falls inside the 0x3L mask, so
                // the first executeBindings fills both text views even if no manager was ever set.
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
        // Only BR.manager is accepted. Any other id returns false and changes nothing, which tells
        // the caller that this layout has no such variable.
        if (BR.manager == variableId) {
            setManager((DataManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setManager(@Nullable DataManager Manager) {
        this.mManager = Manager;
        synchronized(this) {
            // ORs in 0x1L so a pending full invalidation is kept. For example, flags of 0x2L
            // become 0x3L, and both bits stay set until executeBindings clears them.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged lets observers of this binding see the new manager. requestRebind
        // then schedules executeBindings rather than running it at once.
        notifyPropertyChanged(BR.manager);
        super.requestRebind();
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
            // Snapshot and clear under the lock. A setManager call after this point sets 0x1L
            // again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mManager is read once, so both text views use the same manager even if another is set
        // during the pass.
        DataManager manager = mManager;

        String managerUserName = null;
        boolean managerIsResident = false;
        String tvTenantText = null;

        // The 0x3L mask covers both flags, so a new manager or an invalidateAll both recompute the
        // values. With a null manager, the name stays null and the resident flag stays false.
        if ((dirtyFlags & 0x3L) != 0) {

                if (manager != null) {
                    // read manager.userName
                    managerUserName = manager.getUserName();
                    // read manager.isResident()
                    managerIsResident = manager.isResident();
                }
                // A missing manager reads as staff.
                tvTenantText = managerIsResident ? tvTenant.getResources().getString(R.string.common_resident_label) : tvTenant.getResources().getString(R.string.common_staff_label);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Writes happen under the same mask as the reads, so a pass with neither flag set
            // leaves both views untouched.
            TextViewBindingAdapter.setText(this.tvResidentName, managerUserName);
            TextViewBindingAdapter.setText(this.tvTenant, tvTenantText);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): manager
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
