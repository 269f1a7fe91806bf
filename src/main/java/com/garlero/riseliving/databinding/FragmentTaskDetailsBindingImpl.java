/*
 * Concrete binding for fragment_task_details. Construction maps a 46-slot array from the inflated
 * tree: slot 0 is the root, slots 1 to 8 are views the layout's expressions write to, slots 9 and
 * 10 are the included toolbar_with_status and comment_post_layout bindings, and slots 11 to 45 are
 * plain id-mapped views. Each setter stores its variable, sets one dirty bit and requests a
 * rebind. executeBindings later consumes those bits, derives five strings and one visibility from
 * the task and the manager flag, writes them to views, and then runs the nested bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all forward to both nested bindings, so
 * the three behave as one unit.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.garlero.riseliving.BR;

public class FragmentTaskDetailsBindingImpl extends FragmentTaskDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 46 is the slot count. setIncludes(0, ...) records that both includes sit directly
        // inside the view in slot 0 and that their bindings go into slots 9 and 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_with_status", "comment_post_layout"},
            new int[] {9, 10},
            new int[] {com.garlero.riseliving.R.layout.toolbar_with_status, com.garlero.riseliving.R.layout.comment_post_layout});
        sViewsWithIds = new SparseIntArray();
        // Views in slots 1 to 8 have no entry here; mapBindings finds them through their layout
        // tags instead, which the constructor then clears.
        sViewsWithIds.put(com.garlero.riseliving.R.id.nestedScroll, 11);
        sViewsWithIds.put(com.garlero.riseliving.R.id.vpImages, 12);
        sViewsWithIds.put(com.garlero.riseliving.R.id.indicator, 13);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTaskStatus, 14);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvPriotity, 15);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvAssignedTo, 16);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTaskDetailUnitNumber, 17);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llDescription, 18);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTaskDescription, 19);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llPet, 20);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llEquipment, 21);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvEquipment, 22);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clIdentification, 23);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvIdentificationValue, 24);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clLocation, 25);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvLocationValue, 26);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvSteps, 27);
        sViewsWithIds.put(com.garlero.riseliving.R.id.stepsCont, 28);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvMeters, 29);
        sViewsWithIds.put(com.garlero.riseliving.R.id.metersCont, 30);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llTaskCompletedDate, 31);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTaskCompletedDate, 32);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llTaskClosedDate, 33);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTaskClosedDate, 34);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llHours, 35);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvHours, 36);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvCost, 37);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvParts, 38);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvNotesClosure, 39);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnAcceptTask, 40);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnCompleteTask, 41);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnEditEntry, 42);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvComments, 43);
        sViewsWithIds.put(com.garlero.riseliving.R.id.fcViewComment, 44);
        sViewsWithIds.put(com.garlero.riseliving.R.id.progress, 45);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentTaskDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 46 must match the size given to sIncludes and stay above the highest slot used,
        // which is 45.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private FragmentTaskDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The casts follow the parent's parameter
        // order, not slot order; for example, btnTaskClose is the fourth argument but comes from
        // slot 8.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[40]
            , (android.widget.Button) bindings[41]
            , (android.widget.Button) bindings[42]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.garlero.riseliving.databinding.CommentPostLayoutBinding) bindings[10]
            , (androidx.fragment.app.FragmentContainerView) bindings[44]
            , (com.garlero.riseliving.ui.common.carousel.view.indicator.ViewPageIndicator) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.ProgressBar) bindings[45]
            , (android.widget.LinearLayout) bindings[28]
            , (com.garlero.riseliving.databinding.ToolbarWithStatusBinding) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Resets the tags on the root and on slots 1 to 8, which are the views this binding writes
        // to.
        this.mboundView0.setTag(null);
        this.tvTaskTypeValue.setTag(null);
        this.tvWorkorderId.setTag(null);
        this.tvFinishBeforeValue.setTag(null);
        this.tvPermissionToEnter.setTag(null);
        this.tvHavePet.setTag(null);
        this.btnTaskEdit.setTag(null);
        this.btnTaskDelete.setTag(null);
        this.btnTaskClose.setTag(null);
        // Links each nested binding to this one, so a rebind request made by a child is routed
        // through this binding.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.commentLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit with no variable attached. Because executeBindings tests the mask
                // 0xf, any of these four bits triggers a full refresh of the expression-bound
                // views.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too; otherwise their views would keep old values after a
        // full invalidate.
        toolbar.invalidateAll();
        commentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding's own flags are set, or else if either child
            // has pending work. The checks run in that order and stop at the first true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
        // Compares variableId with the BR ids one at a time. An unknown id changes nothing and
        // returns false. A value of the wrong type fails the cast with ClassCastException.
        if (BR.taskDetail == variableId) {
            setTaskDetail((com.garlero.riseliving.models.common.tasks.ResultTasks) variable);
        }
        else if (BR.isSuperStaff == variableId) {
            setIsSuperStaff((java.lang.Boolean) variable);
        }
        else if (BR.isWorkOrderManager == variableId) {
            setIsWorkOrderManager((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTaskDetail(@Nullable com.garlero.riseliving.models.common.tasks.ResultTasks TaskDetail) {
        // The value is stored before bit 0x1 is set. requestRebind only schedules executeBindings;
        // it does not run it.
        this.mTaskDetail = TaskDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.taskDetail);
        super.requestRebind();
    }
    public void setIsSuperStaff(@Nullable java.lang.Boolean IsSuperStaff) {
        this.mIsSuperStaff = IsSuperStaff;
        synchronized(this) {
            // Sets bit 0x2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSuperStaff);
        super.requestRebind();
    }
    public void setIsWorkOrderManager(@Nullable java.lang.Boolean IsWorkOrderManager) {
        this.mIsWorkOrderManager = IsWorkOrderManager;
        synchronized(this) {
            // Sets bit 0x4.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isWorkOrderManager);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to both nested bindings, so the included layouts follow the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        commentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock the setters use. A setter called during this
        // pass sets a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables into locals, so the whole pass works from a single read of each
        // one.
        com.garlero.riseliving.models.common.tasks.ResultTasks taskDetail = mTaskDetail;
        java.lang.Boolean isSuperStaff = mIsSuperStaff;
        java.lang.Boolean isWorkOrderManager = mIsWorkOrderManager;

        // The mask 0xf covers all four bits. A change to any single variable, isSuperStaff
        // included, therefore recomputes every derived value below.
        if ((dirtyFlags & 0xfL) != 0) {
            String taskType = null;
            String serviceId = null;
            String finishBefore = null;
            String permissionToEnter = null;
            String havePet = null;
            // safeUnbox maps null to false. So a null or false isWorkOrderManager gives GONE, and
            // only true gives VISIBLE.
            int managerVisibility = ViewDataBinding.safeUnbox(isWorkOrderManager) ? View.VISIBLE : View.GONE;
            // With a null task, the five strings stay null and are written as null, which clears
            // those views.
            if (taskDetail != null) {
                Integer type = taskDetail.getTaskType();
                // Only taskType 2 selects estimate_task; null or any other value, such as 1,
                // selects work_task. The null test avoids unboxing a null Integer.
                taskType = (type != null && type == 2) ? tvTaskTypeValue.getResources().getString(com.garlero.riseliving.R.string.estimate_task)
                    : tvTaskTypeValue.getResources().getString(com.garlero.riseliving.R.string.work_task);
                serviceId = taskDetail.getServiceId();
                // A missing finishBefore gives an empty string. Otherwise the value is formatted
                // by TimeUtil.getDateFromLists with a null second argument.
                finishBefore = taskDetail.getFinishBefore() != null ? com.garlero.riseliving.utils.TimeUtil.Companion.getDateFromLists(taskDetail.getFinishBefore(), null) : "";
                com.garlero.riseliving.models.common.tasks.TaskWorkOrder workOrder = taskDetail.getWorkOrder();
                // Joins the permission label and the yes/no text with ": ". A null workOrder
                // passes null to booleanToStringYesNo, as it also does for havePet.
                permissionToEnter = tvPermissionToEnter.getResources().getString(com.garlero.riseliving.R.string.common_permission_to_enter) + ": "
                    + com.garlero.riseliving.utils.ViewUtil.Companion.booleanToStringYesNo(workOrder != null ? workOrder.getPermissionToEnter() : null);
                havePet = com.garlero.riseliving.utils.ViewUtil.Companion.booleanToStringYesNo(workOrder != null ? workOrder.getHavePet() : null);
            }
            // TextViewBindingAdapter.setText returns without writing when the new text equals the
            // current text, so an unchanged value does not trigger a redundant layout.
            TextViewBindingAdapter.setText(this.tvTaskTypeValue, taskType);
            TextViewBindingAdapter.setText(this.tvWorkorderId, serviceId);
            TextViewBindingAdapter.setText(this.tvFinishBeforeValue, finishBefore);
            TextViewBindingAdapter.setText(this.tvPermissionToEnter, permissionToEnter);
            TextViewBindingAdapter.setText(this.tvHavePet, havePet);
            // All three buttons share one visibility, so they always appear or disappear together.
            this.btnTaskEdit.setVisibility(managerVisibility);
            this.btnTaskDelete.setVisibility(managerVisibility);
            this.btnTaskClose.setVisibility(managerVisibility);
        }
        // The nested bindings run after this binding's own views, and they run on every pass, even
        // when no bit in the mask was set.
        executeBindingsOn(toolbar);
        executeBindingsOn(commentLayout);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskDetail
        flag 1 (0x2L): isSuperStaff
        flag 2 (0x4L): isWorkOrderManager
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
