/*
 * Gives typed access to the button and three text views of fragment_elevator_success, plus the
 * static factories that inflate that layout or attach to an already inflated copy. Every factory
 * ends in the library's inflateInternal or bind with this layout's id. The object returned is the
 * concrete subclass, which supplies the views to the protected constructor. Overloads without a
 * component parameter substitute DataBindingUtil.getDefaultComponent().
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
 * Base binding for fragment_elevator_success; each public field holds one view found by id.
 */
public abstract class FragmentElevatorSuccessBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnDone;

  @NonNull
  public final android.widget.TextView tvCabName;

  @NonNull
  public final android.widget.TextView tvMessage;

  @NonNull
  public final android.widget.TextView tvShowLarge;

  /**
   * Parameters follow field-name order (btnDone, tvCabName, tvMessage, tvShowLarge), and each
   * reference stays fixed for the binding's lifetime.
   */
  protected FragmentElevatorSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnDone, android.widget.TextView tvCabName, android.widget.TextView tvMessage, android.widget.TextView tvShowLarge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.tvCabName = tvCabName;
    this.tvMessage = tvMessage;
    this.tvShowLarge = tvShowLarge;
  }

  /**
   * Hands the parent and the attach flag to the four-argument overload; with attachToRoot true,
   * the inflated root is added to root.
   */
  @NonNull
  public static FragmentElevatorSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentElevatorSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentElevatorSuccessBinding>inflateInternal(inflater, R.layout.fragment_elevator_success, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is not attached to any view tree.
   */
  @NonNull
  public static FragmentElevatorSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentElevatorSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentElevatorSuccessBinding>inflateInternal(inflater, R.layout.fragment_elevator_success, null, false, component);
  }

  /**
   * Uses the default component to wrap a view that is expected to be this layout's root.
   */
  public static FragmentElevatorSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentElevatorSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentElevatorSuccessBinding)bind(component, view, R.layout.fragment_elevator_success);
  }
}
