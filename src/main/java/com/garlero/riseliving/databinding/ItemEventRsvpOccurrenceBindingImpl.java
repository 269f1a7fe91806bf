/*
 * Keeps the date text of one RSVP occurrence row in step with an EventOccurrence and an all-day
 * flag. setEventOccurrence sets bit 0x1, setIsAllDayEvent sets bit 0x2 and invalidateAll sets bit
 * 0x4, each followed by a rebind request. The mask starts at -1L, so the first pass always runs.
 * executeBindings takes and clears the mask under the lock. If any of the three bits is set, it
 * asks the occurrence for its display date using the root view's Context.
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
 * Concrete binding for item_event_rsvp_occurrence; it applies eventOccurrence, isAllDayEvent to the tagged views.
 */
public class ItemEventRsvpOccurrenceBindingImpl extends ItemEventRsvpOccurrenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Left empty because both views carry binding tags and none is found by id.
        sViewsWithIds = new SparseIntArray();
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemEventRsvpOccurrenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the LinearLayout root in slot 0 and the date view in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemEventRsvpOccurrenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags now that both views are held in fields.
        this.mboundView0.setTag(null);
        this.tvOccurrenceDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-redraw bit and is part of the single mask 0x7 tested in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // 12 and 15 match the ids the setters report in notifyPropertyChanged; any other id is
        // reported as not set.
        if (12 == variableId) {
            setEventOccurrence((com.garlero.riseliving.ui.common.events.list.model.EventOccurrence) variable);
        }
        else if (15 == variableId) {
            setIsAllDayEvent((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventOccurrence(@Nullable com.garlero.riseliving.ui.common.events.list.model.EventOccurrence EventOccurrence) {
        this.mEventOccurrence = EventOccurrence;
        synchronized(this) {
            // Or-ing under the lock keeps bits set by the other setter or by invalidateAll until
            // the next pass clears them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setIsAllDayEvent(@Nullable java.lang.Boolean IsAllDayEvent) {
        this.mIsAllDayEvent = IsAllDayEvent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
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
        // Reading and zeroing together means a setter call made after this point schedules a
        // further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.ui.common.events.list.model.EventOccurrence eventOccurrence = mEventOccurrence;
        java.lang.Boolean isAllDayEvent = mIsAllDayEvent;
        // Mask 0x7 is all three bits, so either input alone rewrites the text. For example, a
        // change to the flag alone (mask 0x2) still redraws. A null occurrence gives null text,
        // and a null flag unboxes to false.
        if ((dirtyFlags & 0x7L) != 0) {
            // android:text="@{eventOccurrence.getEventOccurrenceDisplayDate(context, isAllDayEvent)}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOccurrenceDate, eventOccurrence != null ? eventOccurrence.getEventOccurrenceDisplayDate(getRoot().getContext(), androidx.databinding.ViewDataBinding.safeUnbox(isAllDayEvent)) : null);
        }
    }
}
