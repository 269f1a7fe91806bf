/*
 * Holds direct references to the six views of the call elevator screen and offers static ways to
 * create them. The inflate overloads all end in inflateInternal with the fragment_call_elevator
 * layout id, and the bind overloads wrap a view that already exists. In both cases the concrete
 * subclass fills the fields through the protected constructor. This binding has no bindable
 * variables, so callers drive the button, progress bar, texts and list themselves through these
 * fields.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

/**
 * Base binding for fragment_call_elevator; each public field holds one view found by id.
 */
public abstract class FragmentCallElevatorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCallElevator;

  @NonNull
  public final android.widget.ProgressBar pbLoading;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecent;

  @NonNull
  public final android.widget.TextView tvDestination;

  @NonNull
  public final android.widget.TextView tvRecentLabel;

  @NonNull
  public final android.widget.TextView tvTerminal;

  /**
   * Takes the views in alphabetic field order, not layout order. The subclass picks each one out
   * of its mapped array by slot and casts it before calling this.
   */
  protected FragmentCallElevatorBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnCallElevator, android.widget.ProgressBar pbLoading, androidx.recyclerview.widget.RecyclerView rvRecent, android.widget.TextView tvDestination, android.widget.TextView tvRecentLabel, android.widget.TextView tvTerminal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCallElevator = btnCallElevator;
    this.pbLoading = pbLoading;
    this.rvRecent = rvRecent;
    this.tvDestination = tvDestination;
    this.tvRecentLabel = tvRecentLabel;
    this.tvTerminal = tvTerminal;
  }

  @NonNull
  public static FragmentCallElevatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallElevatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root serves only as the parent for layout parameters unless attachToRoot is true, in which
    // case the inflated view is also added to it.
    return ViewDataBinding.<FragmentCallElevatorBinding>inflateInternal(inflater, R.layout.fragment_call_elevator, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCallElevatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCallElevatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the view gets no layout parameters from a container
    // and the caller must attach it.
    return ViewDataBinding.<FragmentCallElevatorBinding>inflateInternal(inflater, R.layout.fragment_call_elevator, null, false, component);
  }

  public static FragmentCallElevatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCallElevatorBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_call_elevator layout for this cast to hold.
    return (FragmentCallElevatorBinding)bind(component, view, R.layout.fragment_call_elevator);
  }
}
