/*
 * Holds typed references to the four id-bearing views of fragment_discover_link and the static
 * entry points that create or attach a binding for that layout. Every inflate and bind overload
 * ends in the library's inflateInternal or bind with R.layout.fragment_discover_link, and the
 * object returned is the concrete subclass. That subclass passes the located views to the
 * protected constructor, which stores each one once, so the fields never change afterwards.
 * Overloads without a component argument fill it from DataBindingUtil.getDefaultComponent().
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

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garlero.riseliving.ui.common.shimmerRecylerView.view.ShimmerRecyclerFrameView;
import com.garlero.riseliving.R;

/**
 * Base binding for fragment_discover_link; each public field holds one view of the layout.
 */
public abstract class FragmentDiscoverLinkBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDiscoverLinksRoot;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvNoResults;

  @NonNull
  public final ShimmerRecyclerFrameView veilRecyclerView;

  /**
   * Called only from a subclass once the views have been found; _localFieldCount sizes the
   * library's table of observed fields and is passed on unchanged.
   */
  protected FragmentDiscoverLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clDiscoverLinksRoot, SwipeRefreshLayout refreshLayout, TextView tvNoResults, ShimmerRecyclerFrameView veilRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDiscoverLinksRoot = clDiscoverLinksRoot;
    this.refreshLayout = refreshLayout;
    this.tvNoResults = tvNoResults;
    this.veilRecyclerView = veilRecyclerView;
  }

  /**
   * When a parent is passed with attachToRoot false, the root's layout params are resolved against
   * that parent, but the view is not added to it.
   */
  @NonNull
  public static FragmentDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiscoverLinkBinding>inflateInternal(inflater, R.layout.fragment_discover_link, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root gets no parent layout params until
   * it is added somewhere.
   */
  @NonNull
  public static FragmentDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiscoverLinkBinding>inflateInternal(inflater, R.layout.fragment_discover_link, null, false, component);
  }

  /**
   * Attaches to a view that was already inflated and is expected to be the root of
   * fragment_discover_link; the cast relies on the library returning this binding type for that
   * layout id.
   */
  public static FragmentDiscoverLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiscoverLinkBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDiscoverLinkBinding)bind(component, view, R.layout.fragment_discover_link);
  }
}
