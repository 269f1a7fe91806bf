/*
 * Copies an AddEditTaskRequest into the add/edit task form and writes title and description edits
 * back into the same object. Going forward, setTaskItem sets dirty bit 0x1 and requests a rebind;
 * executeBindings then reads the model, turns the numeric task type and priority into string
 * resources, and sets five texts. Going back, text watchers call the two inverse listeners on each
 * edit. mDirtyFlags is shared between the setters and executeBindings and is only touched under
 * synchronized(this). The watchers are installed only when bit 0x2 is set, which only
 * invalidateAll does, including the call at the end of the constructor.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.garlero.riseliving.BR;

public class FragmentAddEditTaskBindingImpl extends FragmentAddEditTaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 6–15 of the bindings array. Slots 0–5 are the root and the five
        // bound text views, which are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garlero.riseliving.R.id.userDetailLayout, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivAvatar, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.progressBarAvatar, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvUserName, 9);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llTaskType, 10);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llPriority, 11);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llAssignedToStaffBlock, 12);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvAsignStaff, 13);
        sViewsWithIds.put(com.garlero.riseliving.R.id.llDate, 14);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnAddEdit, 15);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers
    private InverseBindingListener etEnterTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of taskItem.title
            //         is taskItem.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etEnterTitle);
            // localize variables for thread safety
            com.garlero.riseliving.models.staff.AddEditTaskRequest taskItem = mTaskItem;
            // With no model bound the edit is dropped: the EditText keeps its text but nothing
            // records it.
            if ((taskItem) != (null)) {
                taskItem.setTitle(callbackArg_0);
            }
        }
    };
    /**
     * Same round trip as the title listener, but for the description field and setDescription.
     */
    private InverseBindingListener etEnterDescriptionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of taskItem.description
            //         is taskItem.setDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etEnterDescription);
            // localize variables for thread safety
            com.garlero.riseliving.models.staff.AddEditTaskRequest taskItem = mTaskItem;
            if ((taskItem) != (null)) {
                taskItem.setDescription(callbackArg_0);
            }
        }
    };

    public FragmentAddEditTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills 16 slots (0–15), one for every view this class keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAddEditTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order matters: for example, etEnterTitle is slot 2 and etEnterDescription is
        // slot 4. A mismatch here would cast the wrong view or throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (com.garlero.riseliving.utils.CircularImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root and the five bound text views have their binding tags cleared once they are
        // resolved. The other views never carried a binding tag.
        this.mboundView0.setTag(null);
        this.tvTaskType.setTag(null);
        this.etEnterTitle.setTag(null);
        this.tvPriority.setTag(null);
        this.etEnterDescription.setTag(null);
        this.tvFinish.setTag(null);
        // Tags the root with this binding so later lookups on the same view return this instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns exactly 0x2 rather than OR-ing it in. That replaces the initial all-ones
                // value, and it still triggers both branches of executeBindings because the text
                // branch tests 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial all-ones value, counts as pending.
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
        // Any other id returns false and is ignored. A value of the wrong type for BR.taskItem
        // throws ClassCastException in the cast.
        if (BR.taskItem == variableId) {
            setTaskItem((com.garlero.riseliving.models.staff.AddEditTaskRequest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTaskItem(@Nullable com.garlero.riseliving.models.staff.AddEditTaskRequest TaskItem) {
        // The field is assigned before the flag is raised, so a binding pass that sees bit 0x1
        // also sees the new model.
        this.mTaskItem = TaskItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of BR.taskItem before the views catch up on the next pass.
        notifyPropertyChanged(BR.taskItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. Any setTaskItem that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.models.staff.AddEditTaskRequest taskItem = mTaskItem;

        // Example: after setTaskItem alone, dirtyFlags is 0x1. Since 0x1 & 0x3 is not 0, the texts
        // refresh, and since 0x1 & 0x2 is 0, the watchers are left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            String taskType = null;
            String priority = null;
            String finishBefore = null;
            String title = null;
            String description = null;
            // A null model leaves all five locals null, so every text view is cleared.
            if (taskItem != null) {
                Integer type = taskItem.getTaskType();
                if (type != null) {
                    // A type of 1 shows work_task, and any other non-null value, such as 0 or 2,
                    // shows estimate_task. A null type leaves the text null.
                    taskType = type == 1 ? tvTaskType.getResources().getString(com.garlero.riseliving.R.string.work_task) : tvTaskType.getResources().getString(com.garlero.riseliving.R.string.estimate_task);
                }
                Integer taskPriority = taskItem.getPriority();
                if (taskPriority != null) {
                    // A priority of 1 shows common_temp_high and 2 shows common_temp_low. Any
                    // other non-null value, for example 3, shows home_pm.
                    priority = taskPriority == 1 ? tvPriority.getResources().getString(com.garlero.riseliving.R.string.common_temp_high)
                        : (taskPriority == 2 ? tvPriority.getResources().getString(com.garlero.riseliving.R.string.common_temp_low)
                        : tvPriority.getResources().getString(com.garlero.riseliving.R.string.home_pm));
                }
                finishBefore = taskItem.getFinishBefore();
                title = taskItem.getTitle();
                description = taskItem.getDescription();
            }
            TextViewBindingAdapter.setText(this.tvTaskType, taskType);
            // The adapter skips unchanged text, so writing back a value that the inverse listener
            // just stored does not reset the cursor.
            TextViewBindingAdapter.setText(this.etEnterTitle, title);
            TextViewBindingAdapter.setText(this.tvPriority, priority);
            TextViewBindingAdapter.setText(this.etEnterDescription, description);
            TextViewBindingAdapter.setText(this.tvFinish, finishBefore);
        }
        // Watchers are attached only on a full invalidate, so a plain model swap keeps the
        // existing ones.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etEnterTitle, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etEnterTitleandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etEnterDescription, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etEnterDescriptionandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): taskItem
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
