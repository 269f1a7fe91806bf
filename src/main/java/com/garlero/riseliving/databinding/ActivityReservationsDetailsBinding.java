/*
 * Abstract holder for the reservation details screen. Its constructor receives every view already
 * located by a subclass and keeps each one in a final public field. It also declares two bindable
 * variables, the reservation's service data and one click listener, whose setters are left to the
 * subclass. Callers get an instance through the static inflate or bind factories. These all reach
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_reservations_details, so the
 * concrete subclass does the view lookup and the work of applying values to views.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

/**
 * Base binding for activity_reservations_details; each public field holds one view found by id.
 */
public abstract class ActivityReservationsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCancel;

  @NonNull
  public final android.widget.Button btnConfirm;

  @NonNull
  public final android.widget.LinearLayout btnContainer;

  @NonNull
  public final android.widget.Button btnReject;

  @NonNull
  public final android.widget.Button btnRemoveBooking;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clExpDetailsView;

  /**
   * This is a nested binding for an included layout rather than a plain view. The subclass
   * forwards invalidation, lifecycle owner and binding passes to it, because its state is not
   * covered by this binding's own flags.
   */
  @NonNull
  public final com.garlero.riseliving.databinding.CommentPostLayoutBinding commentLayout;

  @NonNull
  public final android.view.View dividerDetails;

  @NonNull
  public final androidx.fragment.app.FragmentContainerView fcvDoorAccessFragment;

  @NonNull
  public final androidx.fragment.app.FragmentContainerView fcViewComment;

  @NonNull
  public final android.widget.ImageView ivAddEventToCalendar;

  @NonNull
  public final android.widget.ImageView ivDetailsArrow;

  @NonNull
  public final com.garlero.riseliving.ui.common.scrollview.ObservableScrollView nestedScroll;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvQuestions;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvActivity;

  @NonNull
  public final android.widget.TextView tvAmountDue;

  @NonNull
  public final android.widget.TextView tvBookedBy;

  @NonNull
  public final android.widget.TextView tvBookingId;

  @NonNull
  public final android.widget.TextView tvBookingStatus;

  @NonNull
  public final android.widget.TextView tvClosureNote;

  @NonNull
  public final android.widget.TextView tvConfirmDate;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvDetailsLabel;

  @NonNull
  public final android.widget.TextView tvLayout;

  @NonNull
  public final android.widget.TextView tvLayoutLabel;

  @NonNull
  public final android.widget.TextView tvNewComment;

  @NonNull
  public final android.widget.TextView tvNoteResident;

  @NonNull
  public final android.widget.TextView tvNoteResidentLabel;

  @NonNull
  public final android.widget.TextView tvRejectReason;

  /**
   * Holds the last value given to setServiceData and may be null. When it is null, the subclass
   * passes null to every per-field adapter instead of skipping them.
   */
  @Bindable
  protected com.garlero.riseliving.models.staff.details.ReservationsDetailsResponse.ServiceData mServiceData;

  /**
   * The subclass attaches this one listener instance to every clickable view it sets up, so it
   * receives clicks from all of those views.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Many arguments share
   * a type, such as the TextViews and Buttons, so a subclass passing two of them in swapped order
   * would still compile but would fill the wrong fields.
   */
  protected ActivityReservationsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnCancel, android.widget.Button btnConfirm, android.widget.LinearLayout btnContainer, android.widget.Button btnReject, android.widget.Button btnRemoveBooking, androidx.constraintlayout.widget.ConstraintLayout clExpDetailsView, com.garlero.riseliving.databinding.CommentPostLayoutBinding commentLayout, android.view.View dividerDetails, androidx.fragment.app.FragmentContainerView fcvDoorAccessFragment, androidx.fragment.app.FragmentContainerView fcViewComment, android.widget.ImageView ivAddEventToCalendar, android.widget.ImageView ivDetailsArrow, com.garlero.riseliving.ui.common.scrollview.ObservableScrollView nestedScroll, android.widget.ProgressBar progress, androidx.recyclerview.widget.RecyclerView rvQuestions, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvActivity, android.widget.TextView tvAmountDue, android.widget.TextView tvBookedBy, android.widget.TextView tvBookingId, android.widget.TextView tvBookingStatus, android.widget.TextView tvClosureNote, android.widget.TextView tvConfirmDate, android.widget.TextView tvDate, android.widget.TextView tvDetailsLabel, android.widget.TextView tvLayout, android.widget.TextView tvLayoutLabel, android.widget.TextView tvNewComment, android.widget.TextView tvNoteResident, android.widget.TextView tvNoteResidentLabel, android.widget.TextView tvRejectReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnContainer = btnContainer;
    this.btnReject = btnReject;
    this.btnRemoveBooking = btnRemoveBooking;
    this.clExpDetailsView = clExpDetailsView;
    this.commentLayout = commentLayout;
    this.dividerDetails = dividerDetails;
    this.fcvDoorAccessFragment = fcvDoorAccessFragment;
    this.fcViewComment = fcViewComment;
    this.ivAddEventToCalendar = ivAddEventToCalendar;
    this.ivDetailsArrow = ivDetailsArrow;
    this.nestedScroll = nestedScroll;
    this.progress = progress;
    this.rvQuestions = rvQuestions;
    this.toolbar = toolbar;
    this.tvActivity = tvActivity;
    this.tvAmountDue = tvAmountDue;
    this.tvBookedBy = tvBookedBy;
    this.tvBookingId = tvBookingId;
    this.tvBookingStatus = tvBookingStatus;
    this.tvClosureNote = tvClosureNote;
    this.tvConfirmDate = tvConfirmDate;
    this.tvDate = tvDate;
    this.tvDetailsLabel = tvDetailsLabel;
    this.tvLayout = tvLayout;
    this.tvLayoutLabel = tvLayoutLabel;
    this.tvNewComment = tvNewComment;
    this.tvNoteResident = tvNoteResident;
    this.tvNoteResidentLabel = tvNoteResidentLabel;
    this.tvRejectReason = tvRejectReason;
  }

  /**
   * Implementations store the value and schedule a rebind. The views change on the next binding
   * pass, not during this call.
   */
  public abstract void setServiceData(@Nullable com.garlero.riseliving.models.staff.details.ReservationsDetailsResponse.ServiceData serviceData);

  @Nullable
  public com.garlero.riseliving.models.staff.details.ReservationsDetailsResponse.ServiceData getServiceData() {
    return mServiceData;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses the default binding component. root and attachToRoot have the same meaning as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityReservationsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit component. inflateInternal inflates the layout and returns the
   * binding the data binding library maps to this layout id.
   */
  @NonNull
  @Deprecated
  public static ActivityReservationsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReservationsDetailsBinding>inflateInternal(inflater, R.layout.activity_reservations_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReservationsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReservationsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must place getRoot() in the
    // hierarchy itself, for example with setContentView.
    return ViewDataBinding.<ActivityReservationsDetailsBinding>inflateInternal(inflater, R.layout.activity_reservations_details, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one. The view is expected to
   * be the root of activity_reservations_details.
   */
  public static ActivityReservationsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReservationsDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding for this layout id, since bind is looked
    // up by R.layout.activity_reservations_details.
    return (ActivityReservationsDetailsBinding)bind(component, view, R.layout.activity_reservations_details);
  }
}
