/*
 * Shows a QuickActions item's icon and name. setQuickActionItem stores the item, sets dirty bit
 * 0x1 and requests a rebind. invalidateAll sets 0x2. executeBindings takes and clears the flags
 * under the object's lock and, if either bit is set, reads resId and name once and writes both
 * views. All three views of the layout take part in binding, so no views are looked up by id
 * alone.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garlero.riseliving.models.resident.home.property.QuickActions;
import com.garlero.riseliving.BR;
import com.garlero.riseliving.R;

public class ListItemQuickActionBindingImpl extends ListItemQuickActionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because the three views are all marked for binding, so mapBindings needs no
        // id-to-slot table.
        sViewsWithIds = null;
    }
    // views

    public ListItemQuickActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array slots: 0 is the root layout, 1 the icon and 2 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemQuickActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the mapping tags left on the three views once they have been found.
        this.clQuickAction.setTag(null);
        this.ivQuickAction.setTag(null);
        this.tvQuickAction.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone requests a full refresh, which the 0x3 test in executeBindings
                // honours.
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
        // Any other id returns false and leaves the item unchanged.
        if (BR.quickActionItem == variableId) {
            setQuickActionItem((QuickActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQuickActionItem(@Nullable QuickActions QuickActionItem) {
        this.mQuickActionItem = QuickActionItem;
        synchronized(this) {
            // Bit 0x1 records an item change; the views are updated later in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.quickActionItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset happen in one locked step, so a change made after them starts
            // a new pass.
            mDirtyFlags = 0;
        }
        QuickActions quickActionItem = mQuickActionItem;
        int quickActionItemResId = 0;
        String quickActionItemName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves resId at 0 and name at null, which clears both the icon and
                // the label.
                if (quickActionItem != null) {
                    // read quickActionItem.resId and quickActionItem.name
                    quickActionItemResId = quickActionItem.getResId();
                    quickActionItemName = quickActionItem.getName();
                }
            // A resId of 0 removes the drawable instead of keeping whatever the recycled row
            // showed.
            if (quickActionItemResId != 0) {
                this.ivQuickAction.setImageResource(quickActionItemResId);
            } else {
                this.ivQuickAction.setImageDrawable(null);
            }
            // A null name resets the label to empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuickAction, quickActionItemName);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
