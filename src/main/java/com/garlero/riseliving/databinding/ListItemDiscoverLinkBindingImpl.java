/*
 * Implements the discover-link row binding: setDiscoverItem stores the model, marks a dirty bit
 * and schedules a rebind, and executeBindings later copies the model's title and subtitle into the
 * two text views. Dirty state lives in mDirtyFlags, guarded by this object's lock; bit 0x1 means
 * the item changed and bit 0x2 means a full invalidation, and either one triggers the refresh. The
 * constructor maps the layout's views into a four-slot array and passes them to the base class in
 * its parameter order.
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
import com.garlero.riseliving.models.resident.discover.DiscoverLinkResult;
import com.garlero.riseliving.BR;
import com.garlero.riseliving.R;

public class ListItemDiscoverLinkBindingImpl extends ListItemDiscoverLinkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ivProfile has no binding expression, so it is found by id and placed in slot 3, after
        // the root (0), title (1) and subtitle (2) slots used by the constructor casts.
        sViewsWithIds.put(R.id.ivProfile, 3);
    }
    // views

    public ListItemDiscoverLinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count of the array; it must cover the highest index used in sViewsWithIds
        // and in the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemDiscoverLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the tags on the views that carry expressions once mapping has located them.
        this.clDiscoverLinkItem.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);

        // Stores this binding on the root so it can be looked up from the root view.
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even if setDiscoverItem is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, so a pending 0x1 bit is dropped; executeBindings
                // tests both bits with the same mask, so the refresh is unchanged.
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
        // Any other id returns false, telling the caller the variable was not applied.
        if (BR.discoverItem == variableId) {
            setDiscoverItem((DiscoverLinkResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDiscoverItem(@Nullable DiscoverLinkResult DiscoverItem) {
        // Stored before the dirty bit is raised, so a pass triggered by requestRebind reads the
        // new item; notifyPropertyChanged also informs listeners of the @Bindable property.
        this.mDiscoverItem = DiscoverItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.discoverItem);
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
            // Snapshot and reset under the lock, so a setter running during this pass sets its bit
            // again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiscoverLinkResult discoverItem = mDiscoverItem;
        String discoverItemDiscoverTitle = null;
        String discoverItemDiscoverSubTitle = null;

        // Either bit triggers the refresh; with a null item both strings stay null, which clears
        // both texts and hides the subtitle.
        if ((dirtyFlags & 0x3L) != 0) {
                if (discoverItem != null) {
                    // read discoverItem.discoverTitle and discoverItem.discoverSubTitle
                    discoverItemDiscoverTitle = discoverItem.getDiscoverTitle();
                    discoverItemDiscoverSubTitle = discoverItem.getDiscoverSubTitle();
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, discoverItemDiscoverTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, discoverItemDiscoverSubTitle);
            // Hidden for null or empty text: a subtitle of "" gives GONE, while any non-empty
            // subtitle gives VISIBLE.
            this.tvSubTitle.setVisibility(discoverItemDiscoverSubTitle == null || discoverItemDiscoverSubTitle.isEmpty() ? View.GONE : View.VISIBLE);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
