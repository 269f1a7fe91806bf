/*
 * Keeps one event-occurrence row in step with its three inputs and redraws only the views each
 * input affects. Each setter records a bit (0x1 occurrence, 0x2 all-day flag, 0x4 loader flag) and
 * requests a rebind. invalidateAll sets 0x8, and the mask starts at -1L so the first pass draws
 * everything. executeBindings swaps the mask out under the lock and tests it against per-view
 * masks. The loader flag switches between the occurrence row and the progress bar.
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
 * Concrete binding for item_event_occurrence; it applies eventOccurrence, isAllDayEvent, isLoader to the tagged views.
 */
public class ItemEventOccurrenceBindingImpl extends ItemEventOccurrenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Left empty because all five views carry binding tags, so none is looked up by id.
        sViewsWithIds = new SparseIntArray();
    }
    // views
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemEventOccurrenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one per tagged view; slot 0 is the FrameLayout root itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemEventOccurrenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags now that the views are held in fields.
        this.flOccurrence.setTag(null);
        this.llOccurrence.setTag(null);
        this.tvOccurrenceDate.setTag(null);
        this.tvAttending.setTag(null);
        this.pbLoader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-redraw bit, and every per-view mask in executeBindings includes
                // it.
                mDirtyFlags = 0x8L;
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
        // 12, 15 and 17 are the ids the setters below pass to notifyPropertyChanged. A value of
        // the wrong type under one of them makes the cast throw ClassCastException.
        if (12 == variableId) {
            setEventOccurrence((com.garlero.riseliving.ui.common.events.list.model.EventOccurrence) variable);
        }
        else if (15 == variableId) {
            setIsAllDayEvent((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setIsLoader((java.lang.Boolean) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setIsAllDayEvent(@Nullable java.lang.Boolean IsAllDayEvent) {
        this.mIsAllDayEvent = IsAllDayEvent;
        synchronized(this) {
            // Only bit 0x2 is set, so the next pass rewrites tvOccurrenceDate alone: 0x2 & 0xb is
            // nonzero, while 0x2 & 0xc and 0x2 & 0x9 are zero.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setIsLoader(@Nullable java.lang.Boolean IsLoader) {
        this.mIsLoader = IsLoader;
        synchronized(this) {
            // Bit 0x4 reaches only the two visibility blocks, whose mask 0xc is the loader bit
            // plus the full-redraw bit.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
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
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock keeps any later setter call as a new pending
            // change.
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.ui.common.events.list.model.EventOccurrence eventOccurrence = mEventOccurrence;
        java.lang.Boolean isAllDayEvent = mIsAllDayEvent;
        java.lang.Boolean isLoader = mIsLoader;
        // safeUnbox turns a null isLoader into false, so with no value set the row is VISIBLE and
        // the progress bar GONE; true swaps them. The two blocks always set opposite states.
        if ((dirtyFlags & 0xcL) != 0) {
            // android:visibility="@{isLoader ? View.GONE : View.VISIBLE}"
            this.llOccurrence.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isLoader) ? View.GONE : View.VISIBLE);
        }
        // Mask 0xb covers the occurrence, the all-day flag and full redraw, because the date text
        // depends on both inputs; a null occurrence clears the text.
        if ((dirtyFlags & 0xbL) != 0) {
            // android:text="@{eventOccurrence.getEventOccurrenceDisplayDate(context, isAllDayEvent)}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOccurrenceDate, eventOccurrence != null ? eventOccurrence.getEventOccurrenceDisplayDate(getRoot().getContext(), androidx.databinding.ViewDataBinding.safeUnbox(isAllDayEvent)) : null);
        }
        // The attendance text depends only on the occurrence, so mask 0x9 leaves it untouched when
        // either flag changes.
        if ((dirtyFlags & 0x9L) != 0) {
            // android:text="@{eventOccurrence.getEventAttendingText(context)}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttending, eventOccurrence != null ? eventOccurrence.getEventAttendingText(getRoot().getContext()) : null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // android:visibility="@{isLoader ? View.VISIBLE : View.GONE}"
            this.pbLoader.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isLoader) ? View.VISIBLE : View.GONE);
        }
    }
}
