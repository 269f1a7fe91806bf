/*
 * Binds a HomeNewsFeedItem to a feed row. Setting the item marks bit 0x1 and schedules a rebind,
 * and executeBindings then reads the item's title and content. The title is written straight to
 * tvFeedTitle, and the content goes to HomeFeedBindingAdapterKt.setFeedDescription for the
 * expandable description. The two images are looked up by id only and are never written here.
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
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsFeedItem;
import com.garlero.riseliving.utils.views.ExpandCollapseTextView;
import com.garlero.riseliving.BR;
import com.garlero.riseliving.R;

public class ListHomeFeedItemBindingImpl extends ListHomeFeedItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the images are listed by id. Slot 0 is the root, and slots 1 and 2 come from the
        // tags that the bound title and description carry in the layout.
        sViewsWithIds.put(R.id.ivFeedProfile, 3);
        sViewsWithIds.put(R.id.ivSocialImage, 4);
    }
    // views

    public ListHomeFeedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the title, the description, and the two images at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListHomeFeedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root itself, which is passed on as clFeedItem instead of being kept in a
        // private field.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ExpandCollapseTextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate the root, the title and the description.
        this.clFeedItem.setTag(null);
        this.tvFeedDescription.setTag(null);
        this.tvFeedTitle.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full pass; together with the variable bit 0x1, it is tested
                // through the mask 0x3.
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
        // Only the homeNewsFeedItem id is accepted; any other id yields false.
        if (BR.homeNewsFeedItem == variableId) {
            setHomeNewsFeedItem((HomeNewsFeedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item before flagging it, so the pass that the rebind schedules reads the new
     * value.
     */
    public void setHomeNewsFeedItem(@Nullable HomeNewsFeedItem HomeNewsFeedItem) {
        this.mHomeNewsFeedItem = HomeNewsFeedItem;
        synchronized(this) {
            // The OR keeps any outstanding full-invalidation bit; starting from 0x2, the flags
            // become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear of the change now, but the views change only when
        // executeBindings runs.
        notifyPropertyChanged(BR.homeNewsFeedItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets under the lock, so a setter call made during binding is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeNewsFeedItem homeNewsFeedItem = mHomeNewsFeedItem;
        String homeNewsFeedItemTitle = null;
        String homeNewsFeedItemContent = null;

        // Runs for either the variable bit or the full-invalidation bit, since 0x1 & 0x3 and 0x2 &
        // 0x3 are both non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
                if (homeNewsFeedItem != null) {
                    // read homeNewsFeedItem.title and homeNewsFeedItem.content
                    homeNewsFeedItemTitle = homeNewsFeedItem.getTitle();
                    homeNewsFeedItemContent = homeNewsFeedItem.getContent();
                }
            // With a null item, the title stays null and the TextView is cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeedTitle, homeNewsFeedItemTitle);
            // Content is never handed over as null: a null item or null content becomes the empty
            // string before setFeedDescription is called.
            com.garlero.riseliving.ui.resident.home.view.recentFeed.HomeFeedBindingAdapterKt.setFeedDescription(this.tvFeedDescription, homeNewsFeedItemContent != null ? homeNewsFeedItemContent : "");
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
