/*
 * Exposes the views of the item_event_occurrence layout and three bindable inputs: the
 * EventOccurrence, whether the event is all-day, and whether the row shows a loader. The static
 * inflate and bind methods resolve the default binding component. They then ask ViewDataBinding to
 * inflate or attach R.layout.item_event_occurrence and return the concrete binding it builds.
 * Subclasses supply the three setters and fill the five view fields through the constructor.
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

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.garlero.riseliving.ui.common.events.list.model.EventOccurrence;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout item_event_occurrence: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class ItemEventOccurrenceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flOccurrence;

  @NonNull
  public final LinearLayout llOccurrence;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final TextView tvAttending;

  @NonNull
  public final TextView tvOccurrenceDate;

  /**
   * Source of both row texts; it stays null until setEventOccurrence is called, and then the texts
   * stay empty.
   */
  @Bindable
  protected EventOccurrence mEventOccurrence;

  /**
   * Boxed so it can be null; the concrete binding unboxes null as false when formatting the date.
   */
  @Bindable
  protected Boolean mIsAllDayEvent;

  /**
   * Null also reads as false, which shows the occurrence row rather than the progress bar.
   */
  @Bindable
  protected Boolean mIsLoader;

  protected ItemEventOccurrenceBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flOccurrence, LinearLayout llOccurrence, ProgressBar pbLoader, TextView tvAttending, TextView tvOccurrenceDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flOccurrence = flOccurrence;
    this.llOccurrence = llOccurrence;
    this.pbLoader = pbLoader;
    this.tvAttending = tvAttending;
    this.tvOccurrenceDate = tvOccurrenceDate;
  }

  /**
   * Each setter must store its value and schedule a rebind of the views that depend on it.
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

  public abstract void setIsLoader(@Nullable Boolean isLoader);

  @Nullable
  public Boolean getIsLoader() {
    return mIsLoader;
  }

  @NonNull
  public static ItemEventOccurrenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventOccurrenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view joins root; the binding is returned either way.
    return ViewDataBinding.<ItemEventOccurrenceBinding>inflateInternal(inflater, R.layout.item_event_occurrence, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventOccurrenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventOccurrenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<ItemEventOccurrenceBinding>inflateInternal(inflater, R.layout.item_event_occurrence, null, false, component);
  }

  public static ItemEventOccurrenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventOccurrenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_event_occurrence.
    return (ItemEventOccurrenceBinding)bind(component, view, R.layout.item_event_occurrence);
  }
}
