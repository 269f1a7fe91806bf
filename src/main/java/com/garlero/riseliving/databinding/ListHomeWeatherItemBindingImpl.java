/*
 * Binds a HomeNewsFeedItem to the weather row. Every view carries bound data, so none needs an id
 * lookup, and all seven are found through their layout tags. Setting the item raises bit 0x1, and
 * a full invalidation raises bit 0x2. When either bit is set, executeBindings gives the item to
 * five HomeFeedBindingAdapterKt adapters; it sets the date view only on a full invalidation,
 * because that call does not depend on the item.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsFeedItem;
import com.garlero.riseliving.BR;
import com.garlero.riseliving.R;

public class ListHomeWeatherItemBindingImpl extends ListHomeWeatherItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no view is looked up by id; mapBindings finds all seven views from the tags
        // they carry in the layout.
        sViewsWithIds = null;
    }
    // views

    public ListHomeWeatherItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, then the six text views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListHomeWeatherItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow field order: slot 1 is tvLocationTitle and slot 2 is tvCurrentDate,
        // while slot 6 is tvTempMax and slot 5 is tvTempMin.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        // Clears the tags that mapBindings used, once for each of the seven views.
        this.clWeatherItem.setTag(null);
        this.tvCurrentDate.setTag(null);
        this.tvLocationTitle.setTag(null);
        this.tvTempAverage.setTag(null);
        this.tvTempDescription.setTag(null);
        this.tvTempMax.setTag(null);
        this.tvTempMin.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that triggers setCurrentDate, so only invalidateAll,
                // including its call from the constructor, refreshes the date.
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
        // Rejects every id except homeNewsFeedItem by returning false.
        if (BR.homeNewsFeedItem == variableId) {
            setHomeNewsFeedItem((HomeNewsFeedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeNewsFeedItem(@Nullable HomeNewsFeedItem HomeNewsFeedItem) {
        // The item is stored first, so the scheduled pass reads it.
        this.mHomeNewsFeedItem = HomeNewsFeedItem;
        synchronized(this) {
            // The OR keeps an outstanding 0x2, so a setter call right after construction still
            // lets the date be written.
            mDirtyFlags |= 0x1L;
        }
        // Observers are told at once, but the texts change only on the next bind pass.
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
        // Reading and clearing under the lock keeps a concurrent setter's bit for the following
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeNewsFeedItem homeNewsFeedItem = mHomeNewsFeedItem;
        // Example: after only setHomeNewsFeedItem the flags are 0x1, so this block runs (0x1 & 0x3
        // = 0x1), but the date block below does not (0x1 & 0x2 = 0).
        if ((dirtyFlags & 0x3L) != 0) {
            // every weather text is worked out from the whole item by its binding adapter
            com.garlero.riseliving.ui.resident.home.view.recentFeed.HomeFeedBindingAdapterKt.setLocationTitle(this.tvLocationTitle, homeNewsFeedItem);
            com.garlero.riseliving.ui.resident.home.view.recentFeed.HomeFeedBindingAdapterKt.setTemperature(this.tvTempAverage, homeNewsFeedItem);
            com.garlero.riseliving.ui.resident.home.view.recentFeed.HomeFeedBindingAdapterKt.setTemperatureDescription(this.tvTempDescription, homeNewsFeedItem);
            com.garlero.riseliving.ui.resident.home.view.recentFeed.HomeFeedBindingAdapterKt.setLowTemperature(this.tvTempMin, homeNewsFeedItem);
            com.garlero.riseliving.ui.resident.home.view.recentFeed.HomeFeedBindingAdapterKt.setHighTemperature(this.tvTempMax, homeNewsFeedItem);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The argument is a constant, so the date needs no item and is written only on a full
            // pass. A row rebound to a new item keeps the date text from its last full pass.
            com.garlero.riseliving.ui.resident.home.view.recentFeed.HomeFeedBindingAdapterKt.setCurrentDate(this.tvCurrentDate, "EEEE, MMM d");
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
