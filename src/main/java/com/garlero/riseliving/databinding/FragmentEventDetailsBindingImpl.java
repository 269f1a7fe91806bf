/*
 * Builds the event-details binding from a 26-slot mapping of the layout, fills the base fields and
 * keeps the one bound expression current: the click listener set on six views. Two dirty bits
 * drive this, 0x1 for a listener change and 0x2 for a full invalidate, and executeBindings applies
 * the listener when either bit is set. The included comment layout is handled alongside.
 * Invalidation, pending checks, the lifecycle owner and execution are all forwarded to
 * commentLayout, so callers only deal with this object.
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
 * Concrete binding for fragment_event_details; it applies clickListener to the tagged views.
 */
public class FragmentEventDetailsBindingImpl extends FragmentEventDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares one include inside the view at slot 0, whose binding lands in slot 7. Slots 1–6
        // hold the six views with click expressions, which are found by tag rather than id, so the
        // id slots start at 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0,
            new String[] {"comment_post_layout"},
            new int[] {7},
            new int[] {R.layout.comment_post_layout});
        // Ids cover only the views without expressions; pbLoader takes 25, the last slot, which
        // gives 26 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.nestedScroll, 9);
        sViewsWithIds.put(R.id.ivEventProfile, 10);
        sViewsWithIds.put(R.id.flCarouselImage, 11);
        sViewsWithIds.put(R.id.tvEventTitle, 12);
        sViewsWithIds.put(R.id.tvEventDate, 13);
        sViewsWithIds.put(R.id.tvEventRepeat, 14);
        sViewsWithIds.put(R.id.tvEventLocation, 15);
        sViewsWithIds.put(R.id.pbActionLoader, 16);
        sViewsWithIds.put(R.id.tvSelectDate, 17);
        sViewsWithIds.put(R.id.rvEventOccurrence, 18);
        sViewsWithIds.put(R.id.tvEventDescription, 19);
        sViewsWithIds.put(R.id.rvAttachmentView, 20);
        sViewsWithIds.put(R.id.rvAttachment, 21);
        sViewsWithIds.put(R.id.tvActivity, 22);
        sViewsWithIds.put(R.id.fcViewComment, 23);
        sViewsWithIds.put(R.id.bottomView, 24);
        sViewsWithIds.put(R.id.pbLoader, 25);
    }
    // views
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentEventDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 = root slot 0, six tagged views in slots 1–6, the include in slot 7 and eighteen ids
        // in slots 8–25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentEventDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots feed the base parameters in field-name order; for example, btnCTA is second here
        // and comes from slot 5, one of the tagged views.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[24]
            , (android.widget.Button) bindings[5]
            , (com.garlero.riseliving.databinding.CommentPostLayoutBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.fragment.app.FragmentContainerView) bindings[23]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ProgressBar) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (com.garlero.riseliving.utils.views.ExpandCollapseTextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the tags that mapBindings used to locate the root and the six listener targets;
        // the views found by id need no such step.
        this.constraintLayout.setTag(null);
        this.ivOptionMenu.setTag(null);
        this.tvGuestAttending.setTag(null);
        this.tvEventRSVP.setTag(null);
        this.ivAddEventToCalendar.setTag(null);
        this.btnCTA.setTag(null);
        this.tvNewComment.setTag(null);
        // setRootTag lets a later bind on root return this instance. invalidateAll then sets 0x2,
        // so the first pass applies the listener, which is still null at that point.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; it passes the 0x3 mask in executeBindings just as
                // a listener change does.
                mDirtyFlags = 0x2L;
        }
        // The included binding keeps its own flags, so it is invalidated separately.
        commentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is reported when either this binding or the included one has updates not
        // yet applied.
        if (commentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id this binding maps to the click listener, the same id it later sends
        // to notifyPropertyChanged, and any other id returns false. A non-null value that is not
        // an OnClickListener makes the cast throw ClassCastException.
        if (5 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The listener is stored before bit 0x1 is raised, so the next executeBindings reads the
        // new value. notifyPropertyChanged then informs registered property callbacks, and
        // requestRebind schedules the pass.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives the included binding the same owner, so both follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        commentLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observable fields are watched, which matches the local field count of 0.
     */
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
        // The field is read once, so all six views get the same listener within this pass.
        android.view.View.OnClickListener clickListener = mClickListener;
        // The 0x3 mask covers both bits. After construction the flags are 0x2, and after
        // setClickListener they include 0x1; either case makes the test nonzero. The six checks
        // repeat the same test, so all six views are updated together or not at all.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:onClick="@{clickListener}"
            this.ivOptionMenu.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:onClick="@{clickListener}"
            this.tvGuestAttending.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:onClick="@{clickListener}"
            this.tvEventRSVP.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:onClick="@{clickListener}"
            this.ivAddEventToCalendar.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:onClick="@{clickListener}"
            this.btnCTA.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // android:onClick="@{clickListener}"
            this.tvNewComment.setOnClickListener(clickListener);
        }
        // Runs the included binding's own pending work after this binding's listeners have been
        // set.
        executeBindingsOn(commentLayout);
    }
}
