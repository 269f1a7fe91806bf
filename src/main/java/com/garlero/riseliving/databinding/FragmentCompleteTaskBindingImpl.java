/*
 * Keeps the task-completion screen's views in step with two bound variables, a CompleteTaskRequest
 * and a Boolean flag, using the Android Data Binding library. Each setter stores its value, sets
 * one bit in mDirtyFlags under the object lock and asks for a rebind. executeBindings later takes
 * and clears those bits and writes only the views tied to the changed inputs. The cost, notes and
 * parts fields also write back: text watchers, attached on a full rebind, push every edit into the
 * current request through its setters.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garlero.riseliving.R;
import com.garlero.riseliving.models.staff.tasks.CompleteTaskRequest;
import com.garlero.riseliving.utils.MaterialNumberPicker;

/**
 * Bits of mDirtyFlags: 0x1 is the HR flag, 0x2 the task item and 0x4 a full rebind. 0x8 to 0x100
 * are set only on the local copy in executeBindings, to record which side of each conditional was
 * taken.
 */
public class FragmentCompleteTaskBindingImpl extends FragmentCompleteTaskBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each id-only view to its slot in the bindings array. Slots 0 to 5 hold the root and
        // the five views found by binding tag, which is why numbering starts at 6 and the array
        // has 23 slots.
        sViewsWithIds.put(R.id.cont, 6);
        sViewsWithIds.put(R.id.tvHoursEffort, 7);
        sViewsWithIds.put(R.id.llPickerHours, 8);
        sViewsWithIds.put(R.id.picker_hours, 9);
        sViewsWithIds.put(R.id.picker_min, 10);
        sViewsWithIds.put(R.id.mainLayoutSummary, 11);
        sViewsWithIds.put(R.id.tvLaborHours, 12);
        sViewsWithIds.put(R.id.tvHoursSummary, 13);
        sViewsWithIds.put(R.id.tvLaborRate, 14);
        sViewsWithIds.put(R.id.tvRateSummary, 15);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.tvAmount, 16);
        sViewsWithIds.put(R.id.tvAmountSummary, 17);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.btnSubmit, 18);
        sViewsWithIds.put(R.id.rvDocuments, 19);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.rvPhoto, 20);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.progress, 21);
        sViewsWithIds.put(com.garlero.exchangeeq.R.id.llAddPictures, 22);
    }
    // views
    private final ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etCostandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of etCost once the watcher is attached. The edit is copied into
        // the request, but no dirty bit is set here, so it does not cause a rebind. If no request
        // is bound, the text is dropped.
        @Override
        public void onChange() {
            // Inverse of CompleteTaskRequest.cost
            //         is CompleteTaskRequest.setCost((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etCost);
            // localize variables for thread safety
            // CompleteTaskRequest != null
            boolean completeTaskRequestJavaLangObjectNull = false;
            // CompleteTaskRequest
            CompleteTaskRequest completeTaskRequest = mTaskItem;

            completeTaskRequestJavaLangObjectNull = (completeTaskRequest) != (null);
            if (completeTaskRequestJavaLangObjectNull) {
                completeTaskRequest.setCost(callbackArg_0);
            }
        }
    };
    /**
     * Same write-back for the notes field. Like the others, it reads mTaskItem once into a local,
     * so a setTaskItem running meanwhile cannot swap the object between the null check and the
     * setter call.
     */
    private InverseBindingListener etEnterDetailsandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of CompleteTaskRequest.notes
            //         is CompleteTaskRequest.setNotes((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etEnterDetails);
            // localize variables for thread safety
            // CompleteTaskRequest != null
            boolean completeTaskRequestJavaLangObjectNull = false;
            // CompleteTaskRequest
            CompleteTaskRequest completeTaskRequest = mTaskItem;

            completeTaskRequestJavaLangObjectNull = (completeTaskRequest) != (null);
            if (completeTaskRequestJavaLangObjectNull) {
                completeTaskRequest.setNotes(callbackArg_0);
            }
        }
    };
    /**
     * Write-back into setPartsUsed; with no request bound, the typed text stays only in the view.
     */
    private InverseBindingListener etEnterPartsandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of CompleteTaskRequest.partsUsed
            //         is CompleteTaskRequest.setPartsUsed((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etEnterParts);
            // localize variables for thread safety
            // CompleteTaskRequest != null
            boolean completeTaskRequestJavaLangObjectNull = false;
            // CompleteTaskRequest
            CompleteTaskRequest completeTaskRequest = mTaskItem;

            completeTaskRequestJavaLangObjectNull = (completeTaskRequest) != (null);
            if (completeTaskRequestJavaLangObjectNull) {
                completeTaskRequest.setPartsUsed(callbackArg_0);
            }
        }
    };

    public FragmentCompleteTaskBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentCompleteTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, so onFieldChange has nothing to handle. The order of these
        // casts must match the superclass constructor's parameters, and a slot holding another
        // view type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[18]
            , (LinearLayout) bindings[6]
            , (AppCompatEditText) bindings[5]
            , (AppCompatEditText) bindings[2]
            , (AppCompatEditText) bindings[3]
            , (AppCompatImageView) bindings[1]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[11]
            , (MaterialNumberPicker) bindings[9]
            , (MaterialNumberPicker) bindings[10]
            , (ProgressBar) bindings[21]
            , (RecyclerView) bindings[19]
            , (RecyclerView) bindings[20]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[15]
            );
        // Clears the tags that mapBindings used to find these views.
        this.etCost.setTag(null);
        this.etEnterDetails.setTag(null);
        this.etEnterParts.setTag(null);
        this.ivHoursEffort.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them. 0x4 alone satisfies every mask in
                // executeBindings, so one pass recomputes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setter until the
            // next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids for isHrRequired and taskItem. An unknown id returns false and changes
        // nothing, and a value of the wrong type fails the cast.
        if (16 == variableId) {
            setIsHrRequired((Boolean) variable);
        }
        else if (41 == variableId) {
            setTaskItem((CompleteTaskRequest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsHrRequired(Boolean IsHrRequired) {
        // Stored before the bit is set, so the pass that sees the bit also reads the new value;
        // null later reads as false.
        this.mIsHrRequired = IsHrRequired;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setTaskItem(CompleteTaskRequest TaskItem) {
        // Passing null blanks the three fields and gives the parts field an empty hint.
        this.mTaskItem = TaskItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside a bound request show only after
        // setTaskItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter running during this pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isHrRequired = mIsHrRequired;
        CompleteTaskRequest taskItem = mTaskItem;
        String taskItemCost = null;
        String taskItemNotes = null;
        String taskItemPartsUsed = null;
        Integer taskItemTaskType = null;
        int taskType = 0;
        boolean isTaskTypeOne = false;
        boolean isTaskTypeTwo = false;
        boolean hrRequired = false;
        int ivHoursEffortVisibility = 0;
        String etEnterPartsHint = null;
        String amountLabel = null;

        // Runs for a new HR flag or a full rebind. Null unboxes to false, giving INVISIBLE, so the
        // icon keeps its space in the layout.
        if ((dirtyFlags & 0x5L) != 0) {

                // read isHrRequired (null counts as false)
                hrRequired = ViewDataBinding.safeUnbox(isHrRequired);
            if((dirtyFlags & 0x5L) != 0) {
                if(hrRequired) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read isHrRequired ? View.VISIBLE : View.INVISIBLE
                ivHoursEffortVisibility = hrRequired ? View.VISIBLE : View.INVISIBLE;
        }
        // Runs for a new item or a full rebind. A null item leaves all four values null, and its
        // type reads as 0.
        if ((dirtyFlags & 0x6L) != 0) {

                if (taskItem != null) {
                    // read taskItem.partsUsed
                    taskItemPartsUsed = taskItem.getPartsUsed();
                    // read taskItem.cost
                    taskItemCost = taskItem.getCost();
                    // read taskItem.notes
                    taskItemNotes = taskItem.getNotes();
                    // read taskItem.taskType
                    taskItemTaskType = taskItem.getTaskType();
                }

                // read taskItem.taskType (null counts as 0)
                taskType = ViewDataBinding.safeUnbox(taskItemTaskType);

                // read taskItem.taskType == 1
                isTaskTypeOne = taskType == 1;
            // Sets 0x40 for type 1, else 0x20; only 0x20 lets the type-2 test below run.
            if((dirtyFlags & 0x6L) != 0) {
                if(isTaskTypeOne) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // Traced: type 2 reaches here and takes the enter_parts_needed hint. Types 0 and 3 and a
        // null type also reach here, but get an empty hint.
        if ((dirtyFlags & 0x20L) != 0) {

                // read taskItem.taskType == 2
                isTaskTypeTwo = taskType == 2;
            if((dirtyFlags & 0x20L) != 0) {
                if(isTaskTypeTwo) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read taskItem.taskType == 2 ? etEnterParts.getResources().getString(R.string.enter_parts_needed) : ""
                etEnterPartsHint = isTaskTypeTwo ? etEnterParts.getResources().getString(R.string.enter_parts_needed) : "";
        }

        // Type 1 skipped the block above, so its hint is still null here and becomes
        // enter_parts_used.
        if ((dirtyFlags & 0x6L) != 0) {

                // read taskItem.taskType == 1 ? etEnterParts.getResources().getString(R.string.enter_parts_used) : etEnterPartsHint
                if (isTaskTypeOne) {
                    etEnterPartsHint = etEnterParts.getResources().getString(R.string.enter_parts_used);
                }
        }
        // Depends on no variable, so it is built only on a full rebind: the amount string followed
        // by " $ ".
        if ((dirtyFlags & 0x4L) != 0) {

                // read tvAmount.getResources().getString(R.string.amount) + " $ "
                amountLabel = tvAmount.getResources().getString(R.string.amount) + " $ ";
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.etCost, taskItemCost);
            TextViewBindingAdapter.setText(this.etEnterDetails, taskItemNotes);
            this.etEnterParts.setHint(etEnterPartsHint);
            TextViewBindingAdapter.setText(this.etEnterParts, taskItemPartsUsed);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.ivHoursEffort.setVisibility(ivHoursEffortVisibility);
        }
        // Runs after the text writes above. On the first bind the fields are filled before any
        // watcher exists, so that initial fill is not copied back into the request.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etCost, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etCostandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etEnterDetails, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etEnterDetailsandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etEnterParts, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etEnterPartsandroidTextAttrChanged);
            TextViewBindingAdapter.setText(this.tvAmount, amountLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
