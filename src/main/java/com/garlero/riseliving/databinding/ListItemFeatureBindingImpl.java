/*
 * Implements the feature row binding: setFeatureItem records the model, marks dirty bit 0x1 and
 * asks for a rebind, and executeBindings later sets the title, the unread badge and the icon. The
 * badge's visibility is decided here from the notification count, while the count and slug are
 * handed to setUnreadCount. The icon comes from a server path when one is present and otherwise
 * from a local drawable id. mDirtyFlags, under this object's lock, is the state shared between the
 * setter, invalidateAll and the pass.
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
import com.garlero.riseliving.models.common.feature.FeatureServiceCategory;
import com.garlero.riseliving.BR;
import com.garlero.riseliving.R;

public class ListItemFeatureBindingImpl extends ListItemFeatureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ivIcon has no expression, so it is found by id into slot 3; executeBindings still writes
        // to it through its field.
        sViewsWithIds.put(R.id.ivIcon, 3);
    }
    // views

    public ListItemFeatureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, title 1, count 2, icon 3, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemFeatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.clFeatureItem.setTag(null);
        this.tvCount.setTag(null);
        this.tvTitle.setTag(null);

        setRootTag(root);
        // Sets the dirty flags to 0x2, so the first pass runs even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Other ids return false and leave the model unchanged.
        if (BR.featureItem == variableId) {
            setFeatureItem((FeatureServiceCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFeatureItem(@Nullable FeatureServiceCategory FeatureItem) {
        // Assigned before the bit and the rebind request, so the scheduled pass reads it.
        this.mFeatureItem = FeatureItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.featureItem);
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
            // Read and reset under the lock, so a concurrent setter schedules a fresh pass rather
            // than having its bit cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeatureServiceCategory featureItem = mFeatureItem;
        String featureItemName = null;
        String featureItemProfileImage = null;
        // These defaults stay in force for a null item: no name, no image path, resId 0 and a null
        // count.
        int featureItemResId = 0;
        Integer featureItemNotificationCount = null;
        String featureItemSlug = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (featureItem != null) {
                    // read featureItem.name, profileImage and resId
                    featureItemName = featureItem.getName();
                    featureItemProfileImage = featureItem.getProfileImage();
                    featureItemResId = featureItem.getResId();
                    featureItemNotificationCount = featureItem.getNotificationCount();
                    featureItemSlug = featureItem.getSlug();
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, featureItemName);
            // Shown only for a positive count: null or 0 gives GONE, while 3 gives VISIBLE.
            this.tvCount.setVisibility(featureItemNotificationCount != null && featureItemNotificationCount > 0 ? View.VISIBLE : View.GONE);
            com.garlero.riseliving.ui.staff.features.views.FeaturesMenuBindingAdapterKt.setUnreadCount(this.tvCount, featureItemNotificationCount, featureItemSlug);
            // A server icon wins over the local one
            if (featureItemProfileImage != null && !featureItemProfileImage.isEmpty()) {
                // The stored path is concatenated directly onto getBaseUrl's result with no
                // separator added, so any needed slash must come from one of the two parts.
                com.garlero.riseliving.ui.util.ImageLoader.INSTANCE.loadImage(this.ivIcon,
                        com.garlero.riseliving.utils.BaseUtil.INSTANCE.getBaseUrl(this.ivIcon.getContext()) + featureItemProfileImage, null);
            } else if (featureItemResId != 0) {
                // Local fallback, used only when the path is null or empty and the item supplies a
                // nonzero drawable id.
                this.ivIcon.setImageResource(featureItemResId);
            }
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
