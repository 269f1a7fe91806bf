/*
 * Writes the message of a NotificationsItem into the row's tvMessage. setNotificationsItem stores
 * the item, raises bit 0x1 of mDirtyFlags and schedules a rebind, and invalidateAll sets 0x2.
 * executeBindings clears the flags and rewrites tvMessage when either bit is set. The two views
 * come from a two-slot array built by mapBindings, with the container in slot 0 and the text in
 * slot 1.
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
import com.garlero.riseliving.ui.resident.notifications.models.NotificationsItem;
import com.garlero.riseliving.BR;
import com.garlero.riseliving.R;

public class ItemNotificationsSectionBindingImpl extends ItemNotificationsSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views are cleared of tags in the constructor and there are no includes, so nothing
        // needs an id lookup.
        sViewsWithIds = null;
    }
    // views

    public ItemNotificationsSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemNotificationsSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.clNotificationItem.setTag(null);
        this.tvMessage.setTag(null);

        setRootTag(root);
        // mDirtyFlags, though declared at the end of the class, is initialized before this body
        // runs, so invalidateAll leaves it at exactly 0x2.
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
        // Ids other than BR.notificationsItem return false and change nothing.
        if (BR.notificationsItem == variableId) {
            setNotificationsItem((NotificationsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNotificationsItem(@Nullable NotificationsItem NotificationsItem) {
        this.mNotificationsItem = NotificationsItem;
        synchronized(this) {
            // OR keeps a pending 0x2 bit from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.notificationsItem);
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
            mDirtyFlags = 0;
        }
        NotificationsItem notificationsItem = mNotificationsItem;
        // Stays null when no item is set, so tvMessage is cleared rather than keeping its earlier
        // text.
        String notificationsItemMessage = null;

        // Example: after setNotificationsItem the flags are 0x1, or 0x3 before the first pass;
        // either way the masked value is non-zero and the text is written.
        if ((dirtyFlags & 0x3L) != 0) {
                if (notificationsItem != null) {
                    // read notificationsItem.message
                    notificationsItemMessage = notificationsItem.getMessage();
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, notificationsItemMessage);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
