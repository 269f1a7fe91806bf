/*
 * Writes a Chat into the people row. setChatItem stores the item, raises bit 0x1 of mDirtyFlags
 * and schedules a rebind, and invalidateAll sets 0x2. executeBindings clears the flags and, if
 * either bit was set, reads the chat's name, comment, time and two flags once and pushes them to
 * six views. The container is slot 0 of an eight-slot array from mapBindings; slots 1 to 5 are
 * views whose tags the constructor clears, and slots 6 and 7 are found by id.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import com.garlero.riseliving.ui.resident.messages.chats.Chat;
import com.garlero.riseliving.utils.CircularImageView;
import com.garlero.riseliving.BR;
import com.garlero.riseliving.R;

public class ItemPeopleBindingImpl extends ItemPeopleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The avatar and its progress bar have ids but no expression, so they go to slots 6 and 7
        // and are never written here.
        sViewsWithIds.put(R.id.civAvatar, 6);
        sViewsWithIds.put(R.id.progressBarAvatar, 7);
    }
    // views

    public ItemPeopleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPeopleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: the container is 0, name 1, comment 2, time 3,
        // unread marker 4 and delete icon 5.
        super(bindingComponent, root, 0
            , (CircularImageView) bindings[6]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[5]
            , (ProgressBar) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (View) bindings[4]
            );
        this.clChatItem.setTag(null);
        this.ivDelete.setTag(null);
        this.tvComment.setTag(null);
        this.tvName.setTag(null);
        this.tvTime.setTag(null);
        this.viewUnread.setTag(null);

        setRootTag(root);
        // Field initializers, including mDirtyFlags at the end of the class, run before this body,
        // so the flags end at 0x2 and the first pass writes all six views.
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
        // Any other id returns false and leaves the item unchanged.
        if (BR.chatItem == variableId) {
            setChatItem((Chat) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatItem(@Nullable Chat ChatItem) {
        this.mChatItem = ChatItem;
        synchronized(this) {
            // OR keeps a pending 0x2 bit from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chatItem);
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
        Chat chatItem = mChatItem;
        // Defaults used when no chat is set: null texts, not selected and no unread marker.
        String chatItemUserName = null;
        String chatItemComment = null;
        String chatItemTime = null;
        boolean chatItemItemSelected = false;
        boolean chatItemHaveUnread = false;

        if ((dirtyFlags & 0x3L) != 0) {
                if (chatItem != null) {
                    // read chatItem.userName, comment, time and flags
                    chatItemUserName = chatItem.getUserName();
                    chatItemComment = chatItem.getComment();
                    chatItemTime = chatItem.getTime();
                    chatItemItemSelected = chatItem.isItemSelected();
                    chatItemHaveUnread = chatItem.isHaveUnread();
                }
            // Selection drives both the container's selected state and the delete icon:
            // isItemSelected() true gives selected true and ivDelete VISIBLE, while false gives
            // ivDelete GONE.
            this.clChatItem.setSelected(chatItemItemSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, chatItemUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvComment, chatItemComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, chatItemTime);
            // isHaveUnread() true shows the marker; false, or no chat, hides it with GONE.
            this.viewUnread.setVisibility(chatItemHaveUnread ? View.VISIBLE : View.GONE);
            this.ivDelete.setVisibility(chatItemItemSelected ? View.VISIBLE : View.GONE);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
