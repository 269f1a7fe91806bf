/*
 * Declares the typed view holder for an event list row: seven final view references and a bindable
 * EventItem that the concrete subclass applies to them. The static inflate and bind methods
 * resolve R.layout.list_item_event and forward to their component-taking overloads, so every path
 * ends in inflateInternal or the framework's bind. Each returns the subclass instance, after which
 * the row content is driven by setEventItem.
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

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.garlero.riseliving.ui.common.events.list.model.EventItem;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout list_item_event: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class ListItemEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEventImage;

  @NonNull
  public final LinearLayout llEvent;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final TextView tvAttendingStatus;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventLocation;

  @NonNull
  public final TextView tvEventTitle;

  /**
   * Row model shown by the views; null is allowed and yields empty texts, with the content block
   * visible and the loader hidden.
   */
  @Bindable
  protected EventItem mEventItem;

  /**
   * Argument order must match the subclass call, which passes the views in this alphabetical field
   * order rather than by their slot index.
   */
  protected ListItemEventBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivEventImage, LinearLayout llEvent, ProgressBar pbLoader, TextView tvAttendingStatus, TextView tvEventDate, TextView tvEventLocation, TextView tvEventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEventImage = ivEventImage;
    this.llEvent = llEvent;
    this.pbLoader = pbLoader;
    this.tvAttendingStatus = tvAttendingStatus;
    this.tvEventDate = tvEventDate;
    this.tvEventLocation = tvEventLocation;
    this.tvEventTitle = tvEventTitle;
  }

  /**
   * The implementation records the item and schedules a rebind; the views change on the next
   * binding pass.
   */
  public abstract void setEventItem(@Nullable EventItem eventItem);

  @Nullable
  public EventItem getEventItem() {
    return mEventItem;
  }

  /**
   * Defaults the component and forwards to the four-argument form; attachToRoot true adds the row
   * to root, while false only uses root for layout params.
   */
  @NonNull
  public static ListItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemEventBinding>inflateInternal(inflater, R.layout.list_item_event, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent and no attach, so the layout's root gets no layout params
    // from a parent.
    return ViewDataBinding.<ListItemEventBinding>inflateInternal(inflater, R.layout.list_item_event, null, false, component);
  }

  public static ListItemEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the framework returns for this layout; a view from another layout
    // would not yield this type.
    return (ListItemEventBinding)bind(component, view, R.layout.list_item_event);
  }
}
