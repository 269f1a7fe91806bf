/*
 * Exposes the views of fragment_event_details, a nested CommentPostLayoutBinding for the included
 * comment box and one bindable click listener, together with the static factories that inflate or
 * attach to that layout. The concrete subclass finds the views and passes them to the protected
 * constructor. That constructor also registers the included binding as contained, so the two
 * bindings are rebound together. Callers set the listener through the abstract setClickListener,
 * which the subclass implements by recording it in mClickListener and scheduling a rebind;
 * getClickListener returns that field. Factory overloads without a component use the default from
 * DataBindingUtil.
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

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import com.garlero.riseliving.databinding.CommentPostLayoutBinding;
import com.garlero.riseliving.utils.views.ExpandCollapseTextView;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout fragment_event_details: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class FragmentEventDetailsBinding extends ViewDataBinding {
  @NonNull
  public final View bottomView;

  @NonNull
  public final Button btnCTA;

  /**
   * Not a view but the binding of the included comment_post_layout; its views are reached through
   * this object.
   */
  @NonNull
  public final CommentPostLayoutBinding commentLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FragmentContainerView fcViewComment;

  @NonNull
  public final FrameLayout flCarouselImage;

  @NonNull
  public final ImageView ivAddEventToCalendar;

  @NonNull
  public final ImageView ivEventProfile;

  @NonNull
  public final ImageView ivOptionMenu;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ProgressBar pbActionLoader;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvAttachment;

  @NonNull
  public final TextView rvAttachmentView;

  @NonNull
  public final RecyclerView rvEventOccurrence;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final ExpandCollapseTextView tvEventDescription;

  @NonNull
  public final TextView tvEventLocation;

  @NonNull
  public final TextView tvEventRSVP;

  @NonNull
  public final TextView tvEventRepeat;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvGuestAttending;

  @NonNull
  public final TextView tvNewComment;

  @NonNull
  public final TextView tvSelectDate;

  @Bindable
  protected OnClickListener mClickListener;

  /**
   * Parameters arrive in alphabetical field order, which is unrelated to their slots in the
   * subclass's bindings array; for example, bottomView is first here but comes from slot 24.
   */
  protected FragmentEventDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomView, Button btnCTA, CommentPostLayoutBinding commentLayout, ConstraintLayout constraintLayout, FragmentContainerView fcViewComment, FrameLayout flCarouselImage, ImageView ivAddEventToCalendar, ImageView ivEventProfile, ImageView ivOptionMenu, NestedScrollView nestedScroll, ProgressBar pbActionLoader, ProgressBar pbLoader, RecyclerView rvAttachment, TextView rvAttachmentView, RecyclerView rvEventOccurrence, Toolbar toolbar, TextView tvActivity, TextView tvEventDate, ExpandCollapseTextView tvEventDescription, TextView tvEventLocation, TextView tvEventRSVP, TextView tvEventRepeat, TextView tvEventTitle, TextView tvGuestAttending, TextView tvNewComment, TextView tvSelectDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.btnCTA = btnCTA;
    this.commentLayout = commentLayout;
    // Links commentLayout to this binding as its container, so rebind requests from the included
    // binding are routed through this one. It reads this.commentLayout, so it has to come after
    // that assignment.
    setContainedBinding(this.commentLayout);
    this.constraintLayout = constraintLayout;
    this.fcViewComment = fcViewComment;
    this.flCarouselImage = flCarouselImage;
    this.ivAddEventToCalendar = ivAddEventToCalendar;
    this.ivEventProfile = ivEventProfile;
    this.ivOptionMenu = ivOptionMenu;
    this.nestedScroll = nestedScroll;
    this.pbActionLoader = pbActionLoader;
    this.pbLoader = pbLoader;
    this.rvAttachment = rvAttachment;
    this.rvAttachmentView = rvAttachmentView;
    this.rvEventOccurrence = rvEventOccurrence;
    this.toolbar = toolbar;
    this.tvActivity = tvActivity;
    this.tvEventDate = tvEventDate;
    this.tvEventDescription = tvEventDescription;
    this.tvEventLocation = tvEventLocation;
    this.tvEventRSVP = tvEventRSVP;
    this.tvEventRepeat = tvEventRepeat;
    this.tvEventTitle = tvEventTitle;
    this.tvGuestAttending = tvGuestAttending;
    this.tvNewComment = tvNewComment;
    this.tvSelectDate = tvSelectDate;
  }

  /**
   * The subclass stores the listener, marks it dirty and schedules a rebind; the listener reaches
   * the clickable views on the next executeBindings, and passing null removes it from them on that
   * pass.
   */
  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  /**
   * Returns the last value set, or null before any call; it says nothing about whether the rebind
   * has run yet.
   */
  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Delegates with the default component; with attachToRoot true, the inflated tree is also added
   * to root.
   */
  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEventDetailsBinding>inflateInternal(inflater, R.layout.fragment_event_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component.
   */
  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentEventDetailsBinding>inflateInternal(inflater, R.layout.fragment_event_details, null, false, component);
  }

  /**
   * Wraps an existing root of fragment_event_details; the subclass constructor that runs here maps
   * the included comment layout in the same pass.
   */
  public static FragmentEventDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEventDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEventDetailsBinding)bind(component, view, R.layout.fragment_event_details);
  }
}
