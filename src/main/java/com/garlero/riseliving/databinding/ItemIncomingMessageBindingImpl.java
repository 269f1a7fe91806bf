/*
 * Writes a MessageChat into the incoming-message row. setMessageItem stores the item and sets bit
 * 0x1 of mDirtyFlags, invalidateAll sets 0x2, and both call requestRebind so that executeBindings
 * runs later. executeBindings takes and clears the flags under the object lock and, if either bit
 * is set, pushes date, name, avatar and message values to the views. The public constructor has
 * mapBindings collect the layout's views into a seven-slot array, and the private constructor
 * turns that array into fields.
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
 * Concrete binding for item_incoming_message; it applies messageItem to the tagged views.
 */
public class ItemIncomingMessageBindingImpl extends ItemIncomingMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression, mapped to their slots: rvImages to 5 and
        // tvTime to 6; slots 0 to 4 are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvImages, 5);
        sViewsWithIds.put(R.id.tvTime, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemIncomingMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemIncomingMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garlero.riseliving.utils.CircularImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.tvUserName.setTag(null);
        this.ivAvatar.setTag(null);
        this.tvMessage.setTag(null);
        // Records this binding on the root view so a later bind on the same view can return it.
        setRootTag(root);
        // Sets the flags to 0x2 and schedules a pass, so every view is written once even if no
        // item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment replaces any pending 0x1 bit; 0x2 alone still passes the 0x3
                // mask, so every view is rewritten.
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
        // Only id 30 is accepted, the same id setMessageItem notifies; any other id changes
        // nothing and returns false.
        if (30 == variableId) {
            setMessageItem((com.garlero.riseliving.ui.common.messages.chatConversation.views.MessageChat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageItem(@Nullable com.garlero.riseliving.ui.common.messages.chatConversation.views.MessageChat MessageItem) {
        this.mMessageItem = MessageItem;
        synchronized(this) {
            // OR keeps a pending 0x2, so an item set right after construction leaves flags 0x3 and
            // still gets one full pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        // Views are not written here; the rebind is scheduled, so several sets before it runs end
        // in one executeBindings with the latest item.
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
        // Flags are copied and zeroed under the lock, so a set that arrives during this pass
        // raises new bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.ui.common.messages.chatConversation.views.MessageChat messageItem = mMessageItem;
        // Example: a new binding with no item has flags 0x2, and 0x2 & 0x3 is 2, so this runs with
        // messageItem null and tvDate becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{getDateVisible()}"
            this.tvDate.setVisibility(messageItem != null && messageItem.getDateVisible() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{messageItem.username}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, messageItem != null ? messageItem.getUsername() : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{getNameVisible()}"
            this.tvUserName.setVisibility(messageItem != null && messageItem.getNameVisible() ? View.VISIBLE : View.GONE);
        }
        // A hidden avatar uses INVISIBLE rather than GONE, so it keeps its space, unlike the date,
        // name and message.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{getIvProfileVisible()}"
            this.ivAvatar.setVisibility(messageItem != null && messageItem.getIvProfileVisible() ? View.VISIBLE : View.INVISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{messageItem.message}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, messageItem != null ? messageItem.getMessage() : null);
        }
        // With no item the message is GONE; with an item, any non-empty text such as "hi" makes it
        // VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{messageItem.message.empty ? View.GONE : View.VISIBLE}"
            this.tvMessage.setVisibility(messageItem == null || messageItem.getMessage().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
