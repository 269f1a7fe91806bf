/*
 * Pushes the fields of one Assignments item into the item_assignments views, rebinding lazily
 * through a bit mask of pending changes. setAssignmentsItem or invalidateAll sets a bit and asks
 * ViewDataBinding to rebind. executeBindings later takes and clears the mask under the lock, then
 * writes texts and visibilities. Bit 0x1 means the item changed and bit 0x2 means a full redraw.
 * The mask starts at -1L (all bits set), so the first pass always runs.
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
 * Concrete binding for item_assignments; it applies assignmentsItem to the tagged views.
 */
public class ItemAssignmentsBindingImpl extends ItemAssignmentsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression. The value is their slot in the
        // array that mapBindings returns, after the tagged slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAssignment, 7);
        sViewsWithIds.put(R.id.tvDate, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Nine slots: the root, six tagged views and the two id-only views listed in sViewsWithIds.
     */
    public ItemAssignmentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order does not follow parameter order: for example tvCategory comes from slot 1 and
     * tvMessage from slot 2, so both lists must change together.
     */
    private ItemAssignmentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags by which mapBindings located these views. ivAssignment and
        // tvDate are found by id, so they are left alone.
        this.mboundView0.setTag(null);
        this.tvCategory.setTag(null);
        this.tvMessage.setTag(null);
        this.tvUnit.setTag(null);
        this.tvCustomField1.setTag(null);
        this.tvCustomField2.setTag(null);
        this.tvCustomField3.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view returns it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all views even if no item is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than or-ing into it. 0x2 alone is enough because every
                // block in executeBindings tests 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true while any bit awaits executeBindings, including the initial -1L before the
        // first pass.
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
        // 3 is the id this binding also reports in notifyPropertyChanged for assignmentsItem. Any
        // other id is ignored and reported as false, so the caller can tell it was not applied.
        if (3 == variableId) {
            setAssignmentsItem((com.garlero.riseliving.ui.common.assignments.model.Assignments) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssignmentsItem(@Nullable com.garlero.riseliving.ui.common.assignments.model.Assignments AssignmentsItem) {
        this.mAssignmentsItem = AssignmentsItem;
        synchronized(this) {
            // Or-ing keeps a pending full invalidation. The lock pairs with the read-and-clear in
            // executeBindings, so a set made during a pass survives for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // The rebind is scheduled rather than run here, so several sets before the next frame cost
        // one pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is never a field
     * change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means changes that arrive after this point set fresh
        // bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every view in this pass sees the same item, even if the setter runs
        // meanwhile.
        com.garlero.riseliving.ui.common.assignments.model.Assignments assignmentsItem = mAssignmentsItem;
        // Every block uses the same mask 0x3 (item changed or full redraw), so any change redraws
        // all views; a null item sets the texts to null.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{assignmentsItem.assignmentCategory}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategory, assignmentsItem != null ? assignmentsItem.getAssignmentCategory() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{assignmentsItem.message}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, assignmentsItem != null ? assignmentsItem.getMessage() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{assignmentsItem.unitNumber}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, assignmentsItem != null ? assignmentsItem.getUnitNumber() : null);
        }
        // A null item counts as a null unitNumber here, so tvUnit is hidden both when no item is
        // set and when the item has no unit number.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{assignmentsItem.unitNumber == null ? View.GONE : View.VISIBLE}"
            this.tvUnit.setVisibility(assignmentsItem == null || assignmentsItem.getUnitNumber() == null ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{assignmentsItem.customField1}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomField1, assignmentsItem != null ? assignmentsItem.getCustomField1() : null);
        }
        // The same rule holds for customField1, and below for fields 2 and 3. Visibility depends
        // only on null, so an empty string leaves the view VISIBLE with blank text.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{assignmentsItem.customField1 == null ? View.GONE : View.VISIBLE}"
            this.tvCustomField1.setVisibility(assignmentsItem == null || assignmentsItem.getCustomField1() == null ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{assignmentsItem.customField2}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomField2, assignmentsItem != null ? assignmentsItem.getCustomField2() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{assignmentsItem.customField2 == null ? View.GONE : View.VISIBLE}"
            this.tvCustomField2.setVisibility(assignmentsItem == null || assignmentsItem.getCustomField2() == null ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{assignmentsItem.customField3}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomField3, assignmentsItem != null ? assignmentsItem.getCustomField3() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{assignmentsItem.customField3 == null ? View.GONE : View.VISIBLE}"
            this.tvCustomField3.setVisibility(assignmentsItem == null || assignmentsItem.getCustomField3() == null ? View.GONE : View.VISIBLE);
        }
    }
}
