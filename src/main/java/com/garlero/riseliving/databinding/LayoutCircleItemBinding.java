/*
 * Factory and base type for layout_circle_item, which binds no variables and exposes no views, so
 * the class carries only the inherited binding state. inflate without a component passes
 * DataBindingUtil's default component to the deprecated overloads, which inflate
 * R.layout.layout_circle_item. bind wraps an already inflated view, found by the same layout id.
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

public abstract class LayoutCircleItemBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass passes
   * 0.
   */
  protected LayoutCircleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutCircleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCircleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCircleItemBinding>inflateInternal(inflater, R.layout.layout_circle_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCircleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCircleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached until
    // a caller adds it to a container.
    return ViewDataBinding.<LayoutCircleItemBinding>inflateInternal(inflater, R.layout.layout_circle_item, null, false, component);
  }

  public static LayoutCircleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCircleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from layout_circle_item, since the lookup is keyed
    // by that layout id.
    return (LayoutCircleItemBinding)bind(component, view, R.layout.layout_circle_item);
  }
}
