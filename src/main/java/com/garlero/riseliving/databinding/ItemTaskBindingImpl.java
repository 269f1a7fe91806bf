/*
 * Concrete binding for item_task that fills the row's texts from a ResultTasks and shows the
 * property name only when isSuperStaff is true. Each setter stores its value, sets its bit in
 * mDirtyFlags and asks for a rebind. executeBindings later snapshots and clears the bits. If any
 * of the three bits is set, it recomputes title, assignee, property name and both dates together.
 * The property name comes from App.dbHelper, so every pass with a non-null item makes that lookup;
 * the dates are formatted through TimeUtil.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.garlero.riseliving.BR;

public class ItemTaskBindingImpl extends ItemTaskBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with only an id take indices 6 to 14. Indices 1 to 5 are the views the layout tags
        // for binding, and 0 is the root card, so mapBindings needs 15 slots.
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivAvatar, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.progressBarAvatar, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvStatusDescription, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvFinishBeforeDate, 9);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTaskCompleteDate, 10);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTaskEquipment, 11);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTaskEquipmentView, 12);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTaskLocation, 13);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTaskLocationView, 14);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index to field here is 1 title, 2 assignee, 3 property, 4 finish-before text and 5
        // complete-date text; the rest are id-only views.
        super(bindingComponent, root, 0
            , (com.garlero.riseliving.utils.CircularImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Only the root and the five views with expressions carried layout tags, so only those are
        // cleared.
        this.mboundView0.setTag(null);
        this.tvTaskTitle.setTag(null);
        this.tvAssignedToName.setTag(null);
        this.tvPropertyId.setTag(null);
        this.tvFinishBeforeDateView.setTag(null);
        this.tvTaskCompleteDateView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It replaces the all-ones initial value, and any
                // non-zero mask makes the next executeBindings rewrite every bound view.
                mDirtyFlags = 0x4L;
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
        // BR ids name the layout's variables; any other id returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((com.garlero.riseliving.models.common.tasks.ResultTasks) variable);
        }
        else if (BR.isSuperStaff == variableId) {
            setIsSuperStaff((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garlero.riseliving.models.common.tasks.ResultTasks Item) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners first, then requests the rebind that will run
        // executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setIsSuperStaff(@Nullable java.lang.Boolean IsSuperStaff) {
        this.mIsSuperStaff = IsSuperStaff;
        synchronized(this) {
            // 0x2 marks isSuperStaff; it goes through the same single block as item, since both
            // feed the views together.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSuperStaff);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is watched and no change is ever
        // handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setter called after this point
        // sets a fresh bit and causes another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read after the flags are cleared, so a value set in between is bound
        // now and again on the next pass.
        com.garlero.riseliving.models.common.tasks.ResultTasks item = mItem;
        java.lang.Boolean isSuperStaff = mIsSuperStaff;

        // Mask 0x7 covers item, isSuperStaff and the full refresh. For example, setIsSuperStaff
        // alone gives 0x2; 0x2 & 0x7 is non-zero, so all six views are rewritten even though only
        // the visibility depends on that value.
        if ((dirtyFlags & 0x7L) != 0) {
            String itemTitle = null;
            String assignedName = null;
            String itemPropertyName = null;
            String finishBefore = null;
            String completeDate = null;
            // With a null item every string stays null, so all texts are cleared and the property
            // line is hidden.
            if (item != null) {
                itemTitle = item.getTitle();
                itemPropertyName = com.garlero.riseliving.App.dbHelper.getAssociatedPropertyName(item.getPropertyId());
                // A user assignee wins over a group; with neither, the name is an empty string
                // rather than null.
                if (item.getAssignedToUser() != null) {
                    assignedName = item.getAssignedToUser().getUserDisplayName();
                } else if (item.getAssignedToGroup() != null) {
                    assignedName = item.getAssignedToGroup().getName();
                } else {
                    assignedName = "";
                }
                // A missing date becomes an empty string; otherwise TimeUtil formats it with a
                // null second argument.
                finishBefore = item.getFinishBefore() != null ? com.garlero.riseliving.utils.TimeUtil.Companion.getDateFromLists(item.getFinishBefore(), null) : "";
                completeDate = item.getTaskCompleteDate() != null ? com.garlero.riseliving.utils.TimeUtil.Companion.getDateFromLists(item.getTaskCompleteDate(), null) : "";
            }
            // safeUnbox turns a null Boolean into false, so the line is VISIBLE only for TRUE
            // together with a non-null name. For example, isSuperStaff null with a name found
            // gives GONE.
            int propertyVisibility = ViewDataBinding.safeUnbox(isSuperStaff) && itemPropertyName != null ? View.VISIBLE : View.GONE;
            TextViewBindingAdapter.setText(this.tvTaskTitle, itemTitle);
            TextViewBindingAdapter.setText(this.tvAssignedToName, assignedName);
            this.tvPropertyId.setVisibility(propertyVisibility);
            // The text is set even while the view is GONE, so it is already in place if a later
            // pass makes the line visible.
            TextViewBindingAdapter.setText(this.tvPropertyId, itemPropertyName);
            TextViewBindingAdapter.setText(this.tvFinishBeforeDateView, finishBefore);
            TextViewBindingAdapter.setText(this.tvTaskCompleteDateView, completeDate);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): isSuperStaff
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
