/*
 * Abstract binding for item_resident that exposes two views, an ImageView ivDone and a TextView
 * tvUserName, and declares no data variables. Its inflate and bind overloads delegate to
 * ViewDataBinding with R.layout.item_resident. They use DataBindingUtil.getDefaultComponent() when
 * no component is given.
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

public abstract class ItemResidentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivDone;

  @NonNull
  public final android.widget.TextView tvUserName;

  /**
   * Receives ivDone before tvUserName; the Impl passes slot 2, then slot 1 to match.
   */
  protected ItemResidentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivDone, android.widget.TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDone = ivDone;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ItemResidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot decides whether the inflated root is added to root. The other inflate overloads
   * end here or in the parentless variant.
   */
  @NonNull
  @Deprecated
  public static ItemResidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemResidentBinding>inflateInternal(inflater, R.layout.item_resident, root, attachToRoot, component);
  }

  @NonNull
  public static ItemResidentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, leaving attachment to the caller.
   */
  @NonNull
  @Deprecated
  public static ItemResidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemResidentBinding>inflateInternal(inflater, R.layout.item_resident, null, false, component);
  }

  public static ItemResidentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view came from item_resident.
   */
  @Deprecated
  public static ItemResidentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemResidentBinding)bind(component, view, R.layout.item_resident);
  }
}
