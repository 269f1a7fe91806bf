/*
 * Gives access to the single date view of the item_event_rsvp_occurrence layout and to its two
 * inputs, an EventOccurrence and an all-day flag. Static inflate and bind calls go through the
 * default component to ViewDataBinding, which builds the concrete binding for
 * R.layout.item_event_rsvp_occurrence. That subclass implements the two setters and supplies the
 * view through the constructor.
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

import android.widget.TextView;
import com.garlero.riseliving.ui.common.events.list.model.EventOccurrence;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout item_event_rsvp_occurrence: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class ItemEventRsvpOccurrenceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOccurrenceDate;

  /**
   * Null until setEventOccurrence is called; while null the date text is empty.
   */
  @Bindable
  protected EventOccurrence mEventOccurrence;

  /**
   * Boxed so that an unset flag is possible; null is treated as false when the date is formatted.
   */
  @Bindable
  protected Boolean mIsAllDayEvent;

  protected ItemEventRsvpOccurrenceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvOccurrenceDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOccurrenceDate = tvOccurrenceDate;
  }

  /**
   * Implementations store the value and schedule a rebind of the date text.
   */
  public abstract void setEventOccurrence(@Nullable EventOccurrence eventOccurrence);

  @Nullable
  public EventOccurrence getEventOccurrence() {
    return mEventOccurrence;
  }

  public abstract void setIsAllDayEvent(@Nullable Boolean isAllDayEvent);

  @Nullable
  public Boolean getIsAllDayEvent() {
    return mIsAllDayEvent;
  }

  @NonNull
  public static ItemEventRsvpOccurrenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventRsvpOccurrenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view joins root; the binding is returned either way.
    return ViewDataBinding.<ItemEventRsvpOccurrenceBinding>inflateInternal(inflater, R.layout.item_event_rsvp_occurrence, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventRsvpOccurrenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventRsvpOccurrenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root.
    return ViewDataBinding.<ItemEventRsvpOccurrenceBinding>inflateInternal(inflater, R.layout.item_event_rsvp_occurrence, null, false, component);
  }

  public static ItemEventRsvpOccurrenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventRsvpOccurrenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_event_rsvp_occurrence.
    return (ItemEventRsvpOccurrenceBinding)bind(component, view, R.layout.item_event_rsvp_occurrence);
  }
}
