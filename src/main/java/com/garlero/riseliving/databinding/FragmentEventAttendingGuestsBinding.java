/*
 * Holds the five id-bearing views of fragment_event_attending_guests, including the RecyclerView
 * rvData, as final typed fields, and offers the factories for inflating or attaching to that
 * layout. All factories converge on the library's inflateInternal or bind with
 * R.layout.fragment_event_attending_guests. The returned object is the concrete subclass, whose
 * constructor fills these fields. Calls that omit the component fall back to the default one from
 * DataBindingUtil.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout fragment_event_attending_guests: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class FragmentEventAttendingGuestsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvNoResults;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the views in alphabetical field order. rvData is only stored here, and no adapter or
   * layout manager is set on it in this class.
   */
  protected FragmentEventAttendingGuestsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, ProgressBar pbLoader, RecyclerView rvData, TextView tvNoResults, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.pbLoader = pbLoader;
    this.rvData = rvData;
    this.tvNoResults = tvNoResults;
    this.tvTitle = tvTitle;
  }

  /**
   * Convenience overload that uses the default component with a parent and attach flag chosen by
   * the caller.
   */
  @NonNull
  public static FragmentEventAttendingGuestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventAttendingGuestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEventAttendingGuestsBinding>inflateInternal(inflater, R.layout.fragment_event_attending_guests, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout params on the root are not resolved against one, and the view is
   * left unattached.
   */
  @NonNull
  public static FragmentEventAttendingGuestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventAttendingGuestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentEventAttendingGuestsBinding>inflateInternal(inflater, R.layout.fragment_event_attending_guests, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the library's static bind picks the concrete
   * class from the layout id.
   */
  public static FragmentEventAttendingGuestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEventAttendingGuestsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEventAttendingGuestsBinding)bind(component, view, R.layout.fragment_event_attending_guests);
  }
}
