/*
 * Implements the guest row binding: setEventAttendingUser stores the attendee, sets dirty bit 0x1
 * and requests a rebind, and executeBindings later writes the attendee's full name into tvName.
 * mDirtyFlags, under this object's lock, is shared between the setter, invalidateAll (bit 0x2) and
 * the binding pass. The avatar is only mapped by id and is not set here.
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
 * Concrete binding for list_item_guest; it applies eventAttendingUser to the tagged views.
 */
public class ListItemGuestBindingImpl extends ListItemGuestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The avatar has no expression, so it is located by id into slot 2 of a three-slot array.
        sViewsWithIds.put(R.id.ivAvatar, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ListItemGuestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemGuestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garlero.riseliving.utils.CircularImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root LinearLayout is kept privately because the base class exposes no field for it;
        // its tag is cleared next.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Replaces the -1 initializer with 0x2, so the first pass always runs.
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
        // Only this numeric id is accepted, the same one raised by notifyPropertyChanged in the
        // setter; other ids return false.
        if (10 == variableId) {
            setEventAttendingUser((com.garlero.riseliving.ui.common.events.list.model.EventItem.EventRsvpUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventAttendingUser(@Nullable com.garlero.riseliving.ui.common.events.list.model.EventItem.EventRsvpUser EventAttendingUser) {
        // Assigned before marking dirty, so the pass requested below sees the new attendee.
        this.mEventAttendingUser = EventAttendingUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            // Read and reset under the lock; a setter running during the pass marks the row dirty
            // again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.ui.common.events.list.model.EventItem.EventRsvpUser eventAttendingUser = mEventAttendingUser;
        // String concatenation turns a null part into the text null, which replace strips and trim
        // tidies: firstname "A" and lastname null give "A null", then "A ", then "A". A null
        // attendee or null rsvpUserInfo clears the text.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:text="@{eventAttendingUser.rsvpUserInfo.firstname + ` ` + eventAttendingUser.rsvpUserInfo.lastname}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, eventAttendingUser != null && eventAttendingUser.getRsvpUserInfo() != null ? (eventAttendingUser.getRsvpUserInfo().getFirstname() + " " + eventAttendingUser.getRsvpUserInfo().getLastname()).replace("null", "").trim() : null);
        }
    }
}
