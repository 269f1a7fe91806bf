/*
 * Exposes the four views of the valet_fragment layout that carry ids: a Button, a
 * SwipeRefreshLayout, a RecyclerView and a TextView. The protected constructor sets these final
 * fields once. None of the fields is the root; it is reached through getRoot. The inflate
 * overloads build the layout and bind wraps a view already inflated from it, each passing
 * R.layout.valet_fragment to ViewDataBinding so the right subclass supplies the views.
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
 * Base binding for valet_fragment; each public field holds one view found by id.
 */
public abstract class ValetFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnRequestCar;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvData;

  @NonNull
  public final android.widget.TextView tvNoResults;

  /**
   * Every argument has a distinct type, so the order is fixed by the parameter list. A subclass
   * must still take each view from the slot holding that id.
   */
  protected ValetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnRequestCar, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView rvData, android.widget.TextView tvNoResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRequestCar = btnRequestCar;
    this.refreshLayout = refreshLayout;
    this.rvData = rvData;
    this.tvNoResults = tvNoResults;
  }

  @NonNull
  public static ValetFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the default binding component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ValetFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ValetFragmentBinding>inflateInternal(inflater, R.layout.valet_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ValetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ValetFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root without container layout
    // params, which the caller must add to a hierarchy itself.
    return ViewDataBinding.<ValetFragmentBinding>inflateInternal(inflater, R.layout.valet_fragment, null, false, component);
  }

  public static ValetFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ValetFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-typed result of ViewDataBinding.bind is cast to ValetFragmentBinding for the given
    // view.
    return (ValetFragmentBinding)bind(component, view, R.layout.valet_fragment);
  }
}
