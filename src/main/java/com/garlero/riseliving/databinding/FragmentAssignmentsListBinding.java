/*
 * Holds typed references for the fragment_assignments_list layout: a pull-to-refresh container, a
 * list and an empty-state text. The layout declares no bindable variable, so callers fill these
 * views directly. The static factories inflate or bind against R.layout.fragment_assignments_list,
 * and each ends up in ViewDataBinding.inflateInternal or bind with the default or a given
 * component.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout fragment_assignments_list: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class FragmentAssignmentsListBinding extends ViewDataBinding {
  /**
   * Swipe-to-refresh container. The caller must attach a refresh listener and clear the refreshing
   * state itself.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The caller has to supply both an adapter and a layout manager before items appear.
   */
  @NonNull
  public final RecyclerView rvData;

  /**
   * Empty-state text. Nothing here toggles its visibility.
   */
  @NonNull
  public final TextView tvNoResults;

  /**
   * All three views arrive already resolved and are assigned once.
   */
  protected FragmentAssignmentsListBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeRefreshLayout refreshLayout, RecyclerView rvData, TextView tvNoResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvData = rvData;
    this.tvNoResults = tvNoResults;
  }

  @NonNull
  public static FragmentAssignmentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAssignmentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentAssignmentsListBinding>inflateInternal(inflater, R.layout.fragment_assignments_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssignmentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAssignmentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the result.
    return ViewDataBinding.<FragmentAssignmentsListBinding>inflateInternal(inflater, R.layout.fragment_assignments_list, null, false, component);
  }

  public static FragmentAssignmentsListBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_assignments_list layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAssignmentsListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAssignmentsListBinding)bind(component, view, R.layout.fragment_assignments_list);
  }
}
