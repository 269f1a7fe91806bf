/*
 * Implements the event row binding: setEventItem stores the model, sets dirty bit 0x1 and requests
 * a rebind, and executeBindings later writes the title, start date and location and toggles
 * between the content block and a progress bar. mDirtyFlags, guarded by this object's lock, is the
 * state shared between the setter, invalidateAll (bit 0x2) and the binding pass. The constructor
 * maps the layout into eight slots, hands seven of them to the base class and keeps the root view
 * itself.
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
 * Concrete binding for list_item_event; it applies eventItem to the tagged views.
 */
public class ListItemEventBindingImpl extends ListItemEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image and attending-status views carry no expression, so they are located by id into
        // slots 6 and 7 and are never written by executeBindings.
        sViewsWithIds.put(R.id.ivEventImage, 6);
        sViewsWithIds.put(R.id.tvAttendingStatus, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ListItemEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indexes 0 to 7, enough for the highest id slot above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The root LinearLayout has no public field in the base class, so it is held here so that
        // its tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.llEvent.setTag(null);
        this.tvEventTitle.setTag(null);
        this.tvEventDate.setTag(null);
        this.tvEventLocation.setTag(null);
        this.pbLoader.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so the -1 start value is replaced by 0x2 here
        // and the first pass binds everything.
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
        // Accepts only this numeric id, the same one raised in setEventItem; any other id returns
        // false and leaves the model unchanged.
        if (11 == variableId) {
            setEventItem((com.garlero.riseliving.ui.common.events.list.model.EventItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventItem(@Nullable com.garlero.riseliving.ui.common.events.list.model.EventItem EventItem) {
        // Model assigned before the bit is set and the rebind is requested, so the scheduled pass
        // sees it.
        this.mEventItem = EventItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock; an update during the pass sets the bit again and
            // causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.ui.common.events.list.model.EventItem eventItem = mEventItem;
        // llEvent and pbLoader use opposite conditions, so exactly one is visible: showLoading
        // true hides the content and shows the loader, while a null item or false shows the
        // content.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{eventItem.showLoading ? View.GONE : View.VISIBLE}"
            this.llEvent.setVisibility(eventItem != null && eventItem.getShowLoading() ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{eventItem.title}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventTitle, eventItem != null ? eventItem.getTitle() : null);
        }
        // The date is formatted only when timefrom is non-null; otherwise the text is cleared
        // without calling getEventStartDateWithDay, which receives the root's context and the
        // pattern.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{eventItem.getEventStartDateWithDay(context, `EEE, MMM d`)}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventDate, eventItem != null && eventItem.getTimefrom() != null ? eventItem.getEventStartDateWithDay(getRoot().getContext(), "EEE, MMM d") : null);
        }
        // A null item clears the location text.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{eventItem.getLocation()}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventLocation, eventItem != null ? eventItem.getLocation() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{eventItem.showLoading ? View.VISIBLE : View.GONE}"
            this.pbLoader.setVisibility(eventItem != null && eventItem.getShowLoading() ? View.VISIBLE : View.GONE);
        }
    }
}
