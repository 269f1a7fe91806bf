/*
 * Holds the header text view of list_item_header and a nullable isVisible flag, and offers the
 * static ways to get a binding: inflate with or without a parent, or bind to a view that already
 * exists. Each overload without a component passes DataBindingUtil's default component to its
 * deprecated sibling. That sibling does the work through ViewDataBinding with the layout id fixed.
 * The setter is abstract, so the concrete binding decides how a new value reaches the view.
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

import com.garlero.riseliving.R;

/**
 * Base binding for list_item_header; each public field holds one view found by id.
 */
public abstract class ListItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvHeader;

  /**
   * Last value passed to setIsVisible. It is null until set.
   */
  @Bindable
  protected java.lang.Boolean mIsVisible;

  /**
   * Receives views already located by the concrete binding and stores them once; _localFieldCount
   * goes straight to ViewDataBinding.
   */
  protected ListItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHeader = tvHeader;
  }

  public abstract void setIsVisible(@Nullable java.lang.Boolean isVisible);

  @Nullable
  public java.lang.Boolean getIsVisible() {
    return mIsVisible;
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the new view is
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemHeaderBinding>inflateInternal(inflater, R.layout.list_item_header, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the row is created detached and gets no layout parameters from a container.
    return ViewDataBinding.<ListItemHeaderBinding>inflateInternal(inflater, R.layout.list_item_header, null, false, component);
  }

  public static ListItemHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated list_item_header, because the result is cast to
    // this type.
    return (ListItemHeaderBinding)bind(component, view, R.layout.list_item_header);
  }
}
