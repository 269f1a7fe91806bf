/*
 * Fills the work order detail screen from a WorkOrderItemData. The constructor maps 124 slots: two
 * included layouts (toolbar_with_status in slot 26 and comment_post_layout in slot 27) and views
 * found by id in slots 28 to 123. It passes every slot by position to the base class and clears
 * the marker tags of the 25 text views it writes. setWorkOrderItem stores the item and raises flag
 * 0x1L. executeBindings, gated by mask 0x3L, copies the item's fields into those views, guarding
 * each against a null item or nested object, then runs the two included bindings.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

/**
 * Concrete binding for fragment_work_order_detail; it applies workOrderItem to the tagged views.
 */
public class FragmentWorkOrderDetailBindingImpl extends FragmentWorkOrderDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 124 is the slot count. setIncludes(0, …) places both included layouts directly under the
        // root, with their bindings in slots 26 and 27.
        sIncludes = new ViewDataBinding.IncludedLayouts(124);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_with_status", "comment_post_layout"},
            new int[] {26, 27},
            new int[] {R.layout.toolbar_with_status, R.layout.comment_post_layout});
        // Views found by id take slots 28 to 123. Slots 1 to 25 are the bound text views, which
        // are found through their marker tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.neestedScroll, 28);
        sViewsWithIds.put(R.id.llInfo, 29);
        sViewsWithIds.put(R.id.vpImages, 30);
        sViewsWithIds.put(R.id.indicator, 31);
        sViewsWithIds.put(R.id.llWororderId, 32);
        sViewsWithIds.put(R.id.llStatus, 33);
        sViewsWithIds.put(R.id.tvStatusWorkorder, 34);
        sViewsWithIds.put(R.id.llApprovalStatus, 35);
        sViewsWithIds.put(R.id.tvApprovalStatus, 36);
        sViewsWithIds.put(R.id.clUnitNumber, 37);
        sViewsWithIds.put(R.id.tvTitleUnit, 38);
        sViewsWithIds.put(R.id.llSuite, 39);
        sViewsWithIds.put(R.id.llAssignedTo, 40);
        sViewsWithIds.put(R.id.tvAssignedTo, 41);
        sViewsWithIds.put(R.id.llResidentName, 42);
        sViewsWithIds.put(R.id.tvResidentNameLabel, 43);
        sViewsWithIds.put(R.id.tvResidentName, 44);
        sViewsWithIds.put(R.id.llResidentNumber, 45);
        sViewsWithIds.put(R.id.tvWorkOrderResidentPhoneNumber, 46);
        sViewsWithIds.put(R.id.tvResidentPhoneNumber, 47);
        sViewsWithIds.put(R.id.llDescription, 48);
        sViewsWithIds.put(R.id.tvDescription, 49);
        sViewsWithIds.put(R.id.tvViewMoreInfo, 50);
        sViewsWithIds.put(R.id.allInfoll, 51);
        sViewsWithIds.put(R.id.llLocation, 52);
        sViewsWithIds.put(R.id.llIssue, 53);
        sViewsWithIds.put(R.id.llProblem, 54);
        sViewsWithIds.put(R.id.llEquipmentCategory, 55);
        sViewsWithIds.put(R.id.llEquipment, 56);
        sViewsWithIds.put(R.id.llPermission, 57);
        sViewsWithIds.put(R.id.tvPermissionLabel, 58);
        sViewsWithIds.put(R.id.llEntryNote, 59);
        sViewsWithIds.put(R.id.llPets, 60);
        sViewsWithIds.put(R.id.llEstimate, 61);
        sViewsWithIds.put(R.id.rlEstimate, 62);
        sViewsWithIds.put(R.id.tvEstimateTitle, 63);
        sViewsWithIds.put(R.id.tvEstimateStatus, 64);
        sViewsWithIds.put(R.id.llStartedBy, 65);
        sViewsWithIds.put(R.id.llStartedDate, 66);
        sViewsWithIds.put(R.id.llClosedBy, 67);
        sViewsWithIds.put(R.id.llClosedDate, 68);
        sViewsWithIds.put(R.id.llClosingNote, 69);
        sViewsWithIds.put(R.id.tvClosingNote, 70);
        sViewsWithIds.put(R.id.llReopenBy, 71);
        sViewsWithIds.put(R.id.llReopenDate, 72);
        sViewsWithIds.put(R.id.llApprovalBy, 73);
        sViewsWithIds.put(R.id.llApprovalDate, 74);
        sViewsWithIds.put(R.id.llDeclineReason, 75);
        sViewsWithIds.put(R.id.llHours, 76);
        sViewsWithIds.put(R.id.tvHoursLabel, 77);
        sViewsWithIds.put(R.id.tvHours, 78);
        sViewsWithIds.put(R.id.llParts, 79);
        sViewsWithIds.put(R.id.tvPartsLabel, 80);
        sViewsWithIds.put(R.id.tvParts, 81);
        sViewsWithIds.put(R.id.tvCostLabel, 82);
        sViewsWithIds.put(R.id.tvTaskDetails, 83);
        sViewsWithIds.put(R.id.tvUser, 84);
        sViewsWithIds.put(R.id.llAmountDue, 85);
        sViewsWithIds.put(R.id.tvAmountDueLabel, 86);
        sViewsWithIds.put(R.id.tvAmountDue, 87);
        sViewsWithIds.put(R.id.llAmountPaid, 88);
        sViewsWithIds.put(R.id.tvAmountPaidLabel, 89);
        sViewsWithIds.put(R.id.tvAmountPaid, 90);
        sViewsWithIds.put(R.id.rlPaymentDetails, 91);
        sViewsWithIds.put(R.id.tvPaymentsDetails, 92);
        sViewsWithIds.put(R.id.ivEditPayments, 93);
        sViewsWithIds.put(R.id.tvAmountPaid1, 94);
        sViewsWithIds.put(R.id.tvPaymentsNotesLabel, 95);
        sViewsWithIds.put(R.id.llServiceRaiting, 96);
        sViewsWithIds.put(R.id.tvServiceRaiting, 97);
        sViewsWithIds.put(R.id.ivRatingStarOne, 98);
        sViewsWithIds.put(R.id.ivRatingStarTwo, 99);
        sViewsWithIds.put(R.id.ivRatingStarThree, 100);
        sViewsWithIds.put(R.id.ivRatingStarFour, 101);
        sViewsWithIds.put(R.id.ivRatingStarFive, 102);
        sViewsWithIds.put(R.id.rvCustomQuestion, 103);
        // Buttons occupy slots 104 to 113, but the constructor passes them to the base in a
        // different order. The slot number read by each cast, not the order of this list, decides
        // which field gets which view.
        sViewsWithIds.put(R.id.btnApprove, 104);
        sViewsWithIds.put(R.id.btnDecline, 105);
        sViewsWithIds.put(R.id.btnApproveWO, 106);
        sViewsWithIds.put(R.id.btnDeclineWO, 107);
        sViewsWithIds.put(R.id.btnStartWorkorder, 108);
        sViewsWithIds.put(R.id.btnCompleteWorkorder, 109);
        sViewsWithIds.put(R.id.btnCloseWorkorder, 110);
        sViewsWithIds.put(R.id.btnReopenWorkorder, 111);
        sViewsWithIds.put(R.id.btnPaymentReport, 112);
        sViewsWithIds.put(R.id.btnEditWorkorder, 113);
        // tlTabs and viewPager take slots 114 and 115. The group views nearby are cast to
        // ConstraintLayout Group in the constructor.
        sViewsWithIds.put(R.id.tlTabs, 114);
        sViewsWithIds.put(R.id.viewPager, 115);
        sViewsWithIds.put(R.id.tabLayoutGroup, 116);
        sViewsWithIds.put(R.id.tvTasksView, 117);
        sViewsWithIds.put(R.id.rvTasks, 118);
        sViewsWithIds.put(R.id.taskLayoutGroup, 119);
        sViewsWithIds.put(R.id.paymentGroup, 120);
        sViewsWithIds.put(R.id.ratingGroup, 121);
        sViewsWithIds.put(R.id.tvComments, 122);
        // 123 is the highest slot, which is why both the includes object and mapBindings use 124.
        sViewsWithIds.put(R.id.fcViewComment, 123);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentWorkOrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must cover the highest slot in use, 123, and matches the size given to
        // sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 124, sIncludes, sViewsWithIds));
    }
    private FragmentWorkOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the order of the base constructor's parameters, not slot order.
        // bindings[51] comes first and bindings[30] last, so each field receives the view at the
        // slot its cast reads.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[51]
            , (androidx.appcompat.widget.AppCompatButton) bindings[104]
            , (androidx.appcompat.widget.AppCompatButton) bindings[106]
            , (androidx.appcompat.widget.AppCompatButton) bindings[110]
            , (androidx.appcompat.widget.AppCompatButton) bindings[109]
            , (androidx.appcompat.widget.AppCompatButton) bindings[105]
            , (androidx.appcompat.widget.AppCompatButton) bindings[107]
            , (androidx.appcompat.widget.AppCompatButton) bindings[113]
            , (androidx.appcompat.widget.AppCompatButton) bindings[112]
            , (androidx.appcompat.widget.AppCompatButton) bindings[111]
            , (androidx.appcompat.widget.AppCompatButton) bindings[108]
            , (android.widget.LinearLayout) bindings[37]
            , (com.garlero.riseliving.databinding.CommentPostLayoutBinding) bindings[27]
            , (androidx.fragment.app.FragmentContainerView) bindings[123]
            , (com.garlero.riseliving.ui.common.carousel.view.indicator.ViewPageIndicator) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[93]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[102]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[101]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[98]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[100]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[99]
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[74]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[75]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[96]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.core.widget.NestedScrollView) bindings[28]
            , (androidx.constraintlayout.widget.Group) bindings[120]
            , (androidx.constraintlayout.widget.Group) bindings[121]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.RelativeLayout) bindings[91]
            , (androidx.recyclerview.widget.RecyclerView) bindings[103]
            , (androidx.recyclerview.widget.RecyclerView) bindings[118]
            , (androidx.constraintlayout.widget.Group) bindings[116]
            , (androidx.constraintlayout.widget.Group) bindings[119]
            , (com.google.android.material.tabs.TabLayout) bindings[114]
            , (com.garlero.riseliving.databinding.ToolbarWithStatusBinding) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[87]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[86]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[90]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[94]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[89]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[122]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[82]
            , (android.widget.TextView) bindings[21]
            , (com.garlero.riseliving.utils.views.ExpandCollapseTextView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[64]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[63]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[78]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[77]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[81]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[80]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[92]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[95]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[58]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[97]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[83]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[117]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[84]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[115]
            , (androidx.viewpager.widget.ViewPager) bindings[30]
            );
        // Slot 0 is the ConstraintLayout root, which is kept in this class rather than the base.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // executeBindings writes each of these 25 views, so each one carried a marker tag that
        // mapping used and that is cleared here.
        this.tvWorkorderId.setTag(null);
        this.tvUnitNumber.setTag(null);
        this.tvSuite.setTag(null);
        this.tvLocation.setTag(null);
        this.tvIssue.setTag(null);
        this.tvProblem.setTag(null);
        this.tvEquipmentCategory.setTag(null);
        this.tvEquipment.setTag(null);
        this.tvPermission.setTag(null);
        this.tvEntryNote.setTag(null);
        this.tvPets.setTag(null);
        this.tvEstimate.setTag(null);
        this.tvStartedBy.setTag(null);
        this.tvStartedDate.setTag(null);
        this.tvClosedBy.setTag(null);
        this.tvClosedDate.setTag(null);
        this.tvReopenBy.setTag(null);
        this.tvReopenDate.setTag(null);
        this.tvApprovalBy.setTag(null);
        this.tvApprovalDate.setTag(null);
        this.tvDeclineReason.setTag(null);
        this.tvCost.setTag(null);
        this.tvTaskDescription.setTag(null);
        this.tvMessage.setTag(null);
        this.tvPaymentsNotes.setTag(null);
        // setRootTag links the root to this binding before invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2L. Because of the 0x3L mask, every text field is refilled on the
                // next pass even when no item has been set.
                mDirtyFlags = 0x2L;
        }
        // The included bindings are invalidated too, so a full refresh also covers the toolbar and
        // the comment layout.
        toolbar.invalidateAll();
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
        // Pending work in either included binding makes the whole screen count as pending.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (commentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 45 is the same id that setWorkOrderItem passes to notifyPropertyChanged. Only that id is
        // accepted; any other returns false and changes nothing.
        if (45 == variableId) {
            setWorkOrderItem((com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWorkOrderItem(@Nullable com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderItemData WorkOrderItem) {
        // The field keeps the caller's reference. Nothing observes the item, so later changes
        // inside it show only after another set or an invalidateAll.
        this.mWorkOrderItem = WorkOrderItem;
        synchronized(this) {
            // ORs in 0x1L so a pending 0x2L is kept. For example, flags of 0x2L become 0x3L.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 45. requestRebind then schedules executeBindings rather
        // than running it at once.
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the owner to both included bindings, so their LiveData observation follows the
        // same lifecycle as this screen.
        toolbar.setLifecycleOwner(lifecycleOwner);
        commentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, because this binding was built with a local field count
        // of 0 and registers nothing to watch.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and zeroed under the lock. A setWorkOrderItem call after this
            // point sets 0x1L again and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mWorkOrderItem is read once, so every view in this pass shows the same item even if a
        // new one is set meanwhile.
        com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderItemData workOrderItem = mWorkOrderItem;
        // Every block below uses the same 0x3L mask, so a new item and a full invalidation both
        // refresh all 25 views together. A null item passes null text here.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.serviceNumber}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorkorderId, (workOrderItem != null ? workOrderItem.getServiceNumber() : null));
        }
        // Two-level read: a null item and a null unit both give null text rather than a
        // NullPointerException.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.unit.unitNumber}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnitNumber, (workOrderItem != null && workOrderItem.getUnit() != null ? workOrderItem.getUnit().getUnitNumber() : null));
        }
        // The same two-level guard as the unit number, applied to the suite object before its name
        // is read.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.suite.name}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSuite, (workOrderItem != null && workOrderItem.getSuite() != null ? workOrderItem.getSuite().getName() : null));
        }
        // A null item gives null text; otherwise the location is shown exactly as getLocation
        // returns it.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.location}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, (workOrderItem != null ? workOrderItem.getLocation() : null));
        }
        // issueId goes straight to setText. Nothing in this binding turns it into a label.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.issueId}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIssue, (workOrderItem != null ? workOrderItem.getIssueId() : null));
        }
        // A null item gives null text; otherwise the problem value is shown unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.problem}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProblem, (workOrderItem != null ? workOrderItem.getProblem() : null));
        }
        // A null item or a null category both give null text, so the category name is only read
        // from an object that exists.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.equipmentCategory.name}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEquipmentCategory, (workOrderItem != null && workOrderItem.getEquipmentCategory() != null ? workOrderItem.getEquipmentCategory().getName() : null));
        }
        // The same guard as the category, applied to the equipment object before its name is read.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.equipment.name}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEquipment, (workOrderItem != null && workOrderItem.getEquipment() != null ? workOrderItem.getEquipment().getName() : null));
        }
        // Three outcomes: a null item or null permissionToEnter gives empty text, TRUE gives
        // common_yes, and FALSE gives common_no. Boolean.TRUE.equals avoids unboxing a null
        // Boolean.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.permissionToEnter ? @string/common_yes : @string/common_no}"
            this.tvPermission.setText(workOrderItem == null || workOrderItem.getPermissionToEnter() == null ? "" : this.tvPermission.getResources().getString(Boolean.TRUE.equals(workOrderItem.getPermissionToEnter()) ? R.string.common_yes : R.string.common_no));
        }
        // The entry note is shown as returned, or null when there is no item.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.entryNote}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEntryNote, (workOrderItem != null ? workOrderItem.getEntryNote() : null));
        }
        // The same three-way mapping as permission, applied to havePet. For example, getHavePet()
        // returning FALSE shows common_no, and null shows empty text.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.havePet ? @string/common_yes : @string/common_no}"
            this.tvPets.setText(workOrderItem == null || workOrderItem.getHavePet() == null ? "" : this.tvPets.getResources().getString(Boolean.TRUE.equals(workOrderItem.getHavePet()) ? R.string.common_yes : R.string.common_no));
        }
        // The same three-way mapping again, applied to estimateNeeded.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.estimateNeeded ? @string/common_yes : @string/common_no}"
            this.tvEstimate.setText(workOrderItem == null || workOrderItem.getEstimateNeeded() == null ? "" : this.tvEstimate.getResources().getString(Boolean.TRUE.equals(workOrderItem.getEstimateNeeded()) ? R.string.common_yes : R.string.common_no));
        }
        // The display name comes from the nested startedBy object. If that object is null, the
        // view gets null text.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.startedBy.userDisplayName}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartedBy, (workOrderItem != null && workOrderItem.getStartedBy() != null ? workOrderItem.getStartedBy().getUserDisplayName() : null));
        }
        // The started date is checked for null first, so getDateInMMDDYYYSlashFormat is only ever
        // called with a date that exists.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.getDateInMMDDYYYSlashFormat(workOrderItem.startedDate)}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartedDate, workOrderItem != null && workOrderItem.getStartedDate() != null ? workOrderItem.getDateInMMDDYYYSlashFormat(workOrderItem.getStartedDate()) : null);
        }
        // The closedBy object is null-guarded before userDisplayName is read, as with startedBy.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.closedBy.userDisplayName}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClosedBy, (workOrderItem != null && workOrderItem.getClosedBy() != null ? workOrderItem.getClosedBy().getUserDisplayName() : null));
        }
        // serviceCloseDate is null-checked before formatting, as with the started date.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.getDateInMMDDYYYSlashFormat(workOrderItem.serviceCloseDate)}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClosedDate, workOrderItem != null && workOrderItem.getServiceCloseDate() != null ? workOrderItem.getDateInMMDDYYYSlashFormat(workOrderItem.getServiceCloseDate()) : null);
        }
        // reOpenedBy follows the same nested guard as the other user fields.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.reOpenedBy.userDisplayName}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReopenBy, (workOrderItem != null && workOrderItem.getReOpenedBy() != null ? workOrderItem.getReOpenedBy().getUserDisplayName() : null));
        }
        // The reopened date is formatted only when it is non-null; otherwise the view gets null
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.getDateInMMDDYYYSlashFormat(workOrderItem.reOpenedDate)}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReopenDate, workOrderItem != null && workOrderItem.getReOpenedDate() != null ? workOrderItem.getDateInMMDDYYYSlashFormat(workOrderItem.getReOpenedDate()) : null);
        }
        // approveActionBy is null-guarded before its display name is read.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.approveActionBy.userDisplayName}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvApprovalBy, (workOrderItem != null && workOrderItem.getApproveActionBy() != null ? workOrderItem.getApproveActionBy().getUserDisplayName() : null));
        }
        // The approval date is formatted only when present, using the same date helper as the
        // other date fields.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.getDateInMMDDYYYSlashFormat(workOrderItem.approveActionDate)}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvApprovalDate, workOrderItem != null && workOrderItem.getApproveActionDate() != null ? workOrderItem.getDateInMMDDYYYSlashFormat(workOrderItem.getApproveActionDate()) : null);
        }
        // The decline reason is shown as returned, or null when there is no item.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.woDeclineReason}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeclineReason, (workOrderItem != null ? workOrderItem.getWoDeclineReason() : null));
        }
        // Whatever getTotalPrice returns is passed on, with no further formatting applied in this
        // binding.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.totalPrice}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCost, (workOrderItem != null ? workOrderItem.getTotalPrice() : null));
        }
        // tvTaskDescription shows the item's message field, so the view name and the source field
        // differ.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.message}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskDescription, (workOrderItem != null ? workOrderItem.getMessage() : null));
        }
        // tvMessage shows reservationNote, not a message field.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.reservationNote}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, (workOrderItem != null ? workOrderItem.getReservationNote() : null));
        }
        // tvPaymentsNotes shows closureNote.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{workOrderItem.closureNote}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPaymentsNotes, (workOrderItem != null ? workOrderItem.getClosureNote() : null));
        }
        // The included bindings run last, after this layout's own text has been set, and in this
        // order: toolbar first, then comment layout.
        executeBindingsOn(toolbar);
        executeBindingsOn(commentLayout);
    }
}
