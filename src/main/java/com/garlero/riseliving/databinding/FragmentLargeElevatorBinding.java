/*
 * Exposes two text views of the fragment_large_elevator layout, tvCabName and tvClose, as final
 * fields of a ViewDataBinding. The inflate overloads create the tree from
 * R.layout.fragment_large_elevator, and the bind overloads wrap an existing one. ViewDataBinding
 * builds the subclass in both paths, and the subclass passes the two views to the protected
 * constructor.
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
 * Base binding for fragment_large_elevator; each public field holds one view found by id.
 */
public abstract class FragmentLargeElevatorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCabName;

  @NonNull
  public final android.widget.TextView tvClose;

  /**
   * Takes the two text views in the order tvCabName, tvClose; each field is set here and cannot be
   * reassigned.
   */
  protected FragmentLargeElevatorBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCabName, android.widget.TextView tvClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCabName = tvCabName;
    this.tvClose = tvClose;
  }

  @NonNull
  public static FragmentLargeElevatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Defers to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLargeElevatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root. Otherwise root, if non-null, only provides
    // layout parameters.
    return ViewDataBinding.<FragmentLargeElevatorBinding>inflateInternal(inflater, R.layout.fragment_large_elevator, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLargeElevatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLargeElevatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the tree is returned unattached and the caller must place getRoot() in a
    // container.
    return ViewDataBinding.<FragmentLargeElevatorBinding>inflateInternal(inflater, R.layout.fragment_large_elevator, null, false, component);
  }

  public static FragmentLargeElevatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLargeElevatorBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing fragment_large_elevator view rather than inflating, then casts the result
    // to this base type.
    return (FragmentLargeElevatorBinding)bind(component, view, R.layout.fragment_large_elevator);
  }
}
