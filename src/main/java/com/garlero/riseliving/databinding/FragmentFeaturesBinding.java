/*
 * Exposes the fragment_features layout as a ViewDataBinding whose fields include the root
 * FrameLayout itself. The other fields are a swipe-refresh container, a no-results text and a
 * ShimmerRecyclerFrameView. Inflate overloads create the tree from R.layout.fragment_features, and
 * bind overloads attach to an existing one. Either way, ViewDataBinding builds the subclass, which
 * hands every view to the protected constructor.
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
 * Base binding for fragment_features; each public field holds one view of the layout.
 */
public abstract class FragmentFeaturesBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout clFeaturesRoot;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvNoResults;

  @NonNull
  public final ShimmerRecyclerFrameView veilRecyclerView;

  /**
   * clFeaturesRoot is the same object as the root view, not a child of it. The other three are
   * descendants found by id, and every field is fixed once assigned.
   */
  protected FragmentFeaturesBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout clFeaturesRoot, SwipeRefreshLayout refreshLayout, TextView tvNoResults, ShimmerRecyclerFrameView veilRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFeaturesRoot = clFeaturesRoot;
    this.refreshLayout = refreshLayout;
    this.tvNoResults = tvNoResults;
    this.veilRecyclerView = veilRecyclerView;
  }

  @NonNull
  public static FragmentFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; otherwise identical to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, the tree stays detached but is sized with
    // root's layout parameters.
    return ViewDataBinding.<FragmentFeaturesBinding>inflateInternal(inflater, R.layout.fragment_features, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false means the tree is neither attached nor given parent layout
    // parameters.
    return ViewDataBinding.<FragmentFeaturesBinding>inflateInternal(inflater, R.layout.fragment_features, null, false, component);
  }

  public static FragmentFeaturesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeaturesBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an already inflated fragment_features tree instead of creating one, then casts
    // the result to this base type.
    return (FragmentFeaturesBinding)bind(component, view, R.layout.fragment_features);
  }
}
