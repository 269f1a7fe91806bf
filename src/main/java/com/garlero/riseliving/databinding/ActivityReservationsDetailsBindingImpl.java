/*
 * Concrete binding for the reservation details layout. Static tables map layout ids and one
 * include to slots in a 32-entry array, mapBindings fills that array from the view tree, and the
 * constructor hands the slots to the base class. A long dirty-flag word records what changed: 0x1
 * is service data, 0x2 is the click listener and 0x4 is a full invalidation. Setters OR in their
 * bit and request a rebind. executeBindings later takes and clears the flags under the lock,
 * pushes the service data through ReservationBindingAdapterKt, attaches the listener and then runs
 * the included comment layout.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for activity_reservations_details; it binds serviceData, clickListener.
 */
public class ActivityReservationsDetailsBindingImpl extends ActivityReservationsDetailsBinding  {

    /**
     * Describes the single include, comment_post_layout, which sits under root slot 0 and fills
     * slot 17 of the bindings array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 32 here must equal the count passed to mapBindings. Slots 0 to 17 hold the root, the
        // views with binding expressions and the include, and slots 18 to 31 hold the id-only
        // views below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(0,
            new String[] {"comment_post_layout"},
            new int[] {17},
            new int[] {com.garlero.riseliving.R.layout.comment_post_layout});
        // Views that have an id but no binding expression get slots 18 to 31 here, so they can
        // still be exposed as public fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlero.riseliving.R.id.toolbar, 18);
        sViewsWithIds.put(com.garlero.riseliving.R.id.progress, 19);
        sViewsWithIds.put(com.garlero.riseliving.R.id.nestedScroll, 20);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvBookingStatus, 21);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvActivity, 22);
        sViewsWithIds.put(com.garlero.riseliving.R.id.dividerDetails, 23);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvDetailsLabel, 24);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clExpDetailsView, 25);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvLayoutLabel, 26);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvLayout, 27);
        sViewsWithIds.put(com.garlero.riseliving.R.id.rvQuestions, 28);
        sViewsWithIds.put(com.garlero.riseliving.R.id.fcvDoorAccessFragment, 29);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnContainer, 30);
        sViewsWithIds.put(com.garlero.riseliving.R.id.fcViewComment, 31);
    }
    /**
     * Root LinearLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 32-slot array, using view tags for the bound views and
     * the two static tables for the include and the id-only views.
     */
    public ActivityReservationsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityReservationsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange is never relied on. The
        // slots 1 to 16 used here are the views that the layout binds to data or clicks.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.garlero.riseliving.databinding.CommentPostLayoutBinding) bindings[17]
            , (android.view.View) bindings[23]
            , (androidx.fragment.app.FragmentContainerView) bindings[29]
            , (androidx.fragment.app.FragmentContainerView) bindings[31]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (com.garlero.riseliving.ui.common.scrollview.ObservableScrollView) bindings[20]
            , (android.widget.ProgressBar) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.appcompat.widget.Toolbar) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that were used to find these views, leaving the tag free for app code.
        this.mboundView0.setTag(null);
        this.tvBookingId.setTag(null);
        this.tvDate.setTag(null);
        this.ivAddEventToCalendar.setTag(null);
        this.tvBookedBy.setTag(null);
        this.tvAmountDue.setTag(null);
        this.tvConfirmDate.setTag(null);
        this.ivDetailsArrow.setTag(null);
        this.tvNoteResidentLabel.setTag(null);
        this.tvNoteResident.setTag(null);
        this.tvRejectReason.setTag(null);
        this.tvClosureNote.setTag(null);
        this.btnReject.setTag(null);
        this.btnConfirm.setTag(null);
        this.btnCancel.setTag(null);
        this.btnRemoveBooking.setTag(null);
        this.tvNewComment.setTag(null);
        // Stores this binding on the root view, so a later lookup for that view returns the same
        // instance.
        setRootTag(root);
        // Schedules the first full binding pass, so every view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask in executeBindings, so the next pass rewrites
                // every bound view.
                mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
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
        // Work still pending in the included layout also counts as pending for this screen.
        if (commentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding follows the same lifecycle.
        commentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false, which tells the caller that this layout does not
        // declare that variable.
        if (com.garlero.riseliving.BR.serviceData == variableId) {
            setServiceData((com.garlero.riseliving.models.staff.details.ReservationsDetailsResponse.ServiceData) variable);
        }
        else if (com.garlero.riseliving.BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setServiceData(@Nullable com.garlero.riseliving.models.staff.details.ReservationsDetailsResponse.ServiceData serviceData) {
        // The field is written before the lock is taken. executeBindings reads it only after
        // taking and clearing the flags.
        this.mServiceData = serviceData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers first, then schedules the pass. Call executePendingBindings to apply
        // the change at once.
        notifyPropertyChanged(com.garlero.riseliving.BR.serviceData);
        super.requestRebind();
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.garlero.riseliving.BR.clickListener);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock means a setter that runs during this
            // pass sets a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.models.staff.details.ReservationsDetailsResponse.ServiceData serviceData = mServiceData;
        android.view.View.OnClickListener clickListener = mClickListener;
        // Any of the three bits reruns every statement in the block. For example, calling
        // setClickListener alone sets 0x2, and 0x2 & 0x7 is not zero, so all the service data
        // adapters run again too.
        if ((dirtyFlags & 0x7L) != 0) {
            // When serviceData is null, each adapter receives null for its field. bindBookingsDate
            // instead receives the whole object, which is then null.
            com.garlero.riseliving.ui.resident.reservations.details.view.ReservationBindingAdapterKt.bindBookingId(this.tvBookingId, (serviceData != null ? serviceData.getId() : null));
            com.garlero.riseliving.ui.resident.reservations.details.view.ReservationBindingAdapterKt.bindBookingsDate(this.tvDate, serviceData);
            this.ivAddEventToCalendar.setOnClickListener(clickListener);
            com.garlero.riseliving.ui.resident.reservations.details.view.ReservationBindingAdapterKt.bindBookedBy(this.tvBookedBy, (serviceData != null ? serviceData.getUsersId() : null));
            com.garlero.riseliving.ui.resident.reservations.details.view.ReservationBindingAdapterKt.bindAmountDue(this.tvAmountDue, (serviceData != null ? serviceData.getAmountDue() : null));
            com.garlero.riseliving.ui.resident.reservations.details.view.ReservationBindingAdapterKt.bindConfirmDate(this.tvConfirmDate, (serviceData != null ? serviceData.getConfirmDate() : null));
            this.ivDetailsArrow.setOnClickListener(clickListener);
            // The same reservation note drives both the label's visibility and the text of
            // tvNoteResident.
            com.garlero.riseliving.ui.resident.reservations.details.view.ReservationBindingAdapterKt.bindTextViewViewVisibility(this.tvNoteResidentLabel, (serviceData != null ? serviceData.getReservationNote() : null));
            com.garlero.riseliving.ui.resident.reservations.details.view.ReservationBindingAdapterKt.bindTextView(this.tvNoteResident, (serviceData != null ? serviceData.getReservationNote() : null));
            com.garlero.riseliving.ui.resident.reservations.details.view.ReservationBindingAdapterKt.bindTextView(this.tvRejectReason, (serviceData != null ? serviceData.getRejectReason() : null));
            com.garlero.riseliving.ui.resident.reservations.details.view.ReservationBindingAdapterKt.bindTextView(this.tvClosureNote, (serviceData != null ? serviceData.getClosureNote() : null));
            this.btnReject.setOnClickListener(clickListener);
            this.btnConfirm.setOnClickListener(clickListener);
            this.btnCancel.setOnClickListener(clickListener);
            this.btnRemoveBooking.setOnClickListener(clickListener);
            this.tvNewComment.setOnClickListener(clickListener);
        }
        // Runs on every pass, whatever this binding's flags are. The included binding then checks
        // its own flags.
        executeBindingsOn(commentLayout);
    }
}
