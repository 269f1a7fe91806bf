/*
 * Gives typed access to the fragment_property_contact layout: its FrameLayout root, refresh
 * container, no-results text and a ShimmerRecyclerFrameView list, each held in a final field set
 * once by the subclass. The static inflate and bind methods are how callers obtain a binding. The
 * variants without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones,
 * which resolve the layout id through ViewDataBinding and return the concrete class.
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
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garlero.riseliving.ui.common.shimmerRecylerView.view.ShimmerRecyclerFrameView;
import com.garlero.riseliving.R;

/**
 * Base binding for fragment_property_contact; each public field holds one view of the layout.
 */
public abstract class FragmentPropertyContactBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout clPropertyContactRoot;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvNoResults;

  @NonNull
  public final ShimmerRecyclerFrameView veilRecyclerView;

  /**
   * The root view is passed in as clPropertyContactRoot, so that field and the root given to the
   * base class refer to the same view.
   */
  protected FragmentPropertyContactBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout clPropertyContactRoot, SwipeRefreshLayout refreshLayout, TextView tvNoResults, ShimmerRecyclerFrameView veilRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPropertyContactRoot = clPropertyContactRoot;
    this.refreshLayout = refreshLayout;
    this.tvNoResults = tvNoResults;
    this.veilRecyclerView = veilRecyclerView;
  }

  @NonNull
  public static FragmentPropertyContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPropertyContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the tree to root and only borrowing root's layout
    // parameters.
    return ViewDataBinding.<FragmentPropertyContactBinding>inflateInternal(inflater, R.layout.fragment_property_contact, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPropertyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPropertyContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the tree comes back detached.
    return ViewDataBinding.<FragmentPropertyContactBinding>inflateInternal(inflater, R.layout.fragment_property_contact, null, false, component);
  }

  public static FragmentPropertyContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPropertyContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_property_contact for the cast to hold.
    return (FragmentPropertyContactBinding)bind(component, view, R.layout.fragment_property_contact);
  }
}
