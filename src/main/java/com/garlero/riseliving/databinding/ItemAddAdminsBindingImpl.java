/*
 * Applies the two variables of an item_add_admins row to its views: the ChatUser's display name
 * goes into tvName, and the Boolean decides whether tvAdmin is shown or gone. Each setter stores
 * its value, sets a bit in mDirtyFlags under a lock and requests a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose inputs changed. The constructor
 * maps the inflated tree into an array, hands the views to the base class and marks everything
 * dirty, so the first pass writes both views even if no variable was set.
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
 * Concrete binding for item_add_admins; it applies chatItem, isVisible to the tagged views.
 */
public class ItemAddAdminsBindingImpl extends ItemAddAdminsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by binding tag, each stored with its slot in the
        // bindings array; slots 0 to 2 hold the tagged root, tvName and tvAdmin.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.civAvatar, 3);
        sViewsWithIds.put(R.id.ivRemove, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemAddAdminsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the three tagged views plus the two listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemAddAdminsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garlero.riseliving.utils.CircularImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find the views are cleared once the views are captured, so later getTag
        // calls on them return null.
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvAdmin.setTag(null);
        setRootTag(root);
        // Sets the all-dirty bit 0x4 so that the first binding pass updates both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because both masks in executeBindings match 0x4, so
                // any pending single bits are already covered.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; the starting value of -1, before
            // invalidateAll runs, is also nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 and 23 are the property ids this class also passes to notifyPropertyChanged for
        // chatItem and isVisible. Any other id returns false, so the caller can tell the variable
        // is not in this layout. A value of the wrong type throws ClassCastException at the cast.
        if (4 == variableId) {
            setChatItem((com.garlero.riseliving.ui.common.messages.groupInfo.model.ChatDetail.ChatUser) variable);
        }
        else if (23 == variableId) {
            setIsVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatItem(@Nullable com.garlero.riseliving.ui.common.messages.groupInfo.model.ChatDetail.ChatUser ChatItem) {
        this.mChatItem = ChatItem;
        synchronized(this) {
            // Bit 0x1 marks chatItem; ORing keeps any other pending bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setIsVisible(@Nullable java.lang.Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            // Bit 0x2 marks isVisible.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed up is 0), so there is
        // never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are read and cleared under the lock; a setter that runs during this pass
            // sets them again and requests another pass.
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.ui.common.messages.groupInfo.model.ChatDetail.ChatUser chatItem = mChatItem;
        java.lang.Boolean isVisible = mIsVisible;
        // 0x5 covers chatItem's own bit and the all-dirty bit. Example: after only setIsVisible,
        // the flags are 0x2, and 0x2 & 0x5 is 0, so tvName is not rewritten. A null chatItem
        // writes null text, which empties tvName.
        if ((dirtyFlags & 0x5L) != 0) {
            // android:text="@{chatItem.userDisplayName}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, chatItem != null ? chatItem.getUserDisplayName() : null);
        }
        // 0x6 covers isVisible's bit and the all-dirty bit. safeUnbox turns a null isVisible into
        // false, so tvAdmin stays GONE until true is set.
        if ((dirtyFlags & 0x6L) != 0) {
            // android:visibility="@{isVisible ? View.VISIBLE : View.GONE}"
            this.tvAdmin.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isVisible) ? View.VISIBLE : View.GONE);
        }
    }
}
