/*
 * Exposes the fragment_notifications layout as a ViewDataBinding with five fields. They are the
 * root FrameLayout, a swipe-refresh container, a RecyclerView, a ShimmerFrameLayout from the
 * Facebook Shimmer library and a no-results text. The inflate overloads create the tree from
 * R.layout.fragment_notifications, while the bind overloads wrap a tree that already exists.
 * ViewDataBinding builds the concrete subclass in both paths, and the subclass passes every view
 * to the protected constructor in the parameter order shown there.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.garlero.riseliving.R;

/**
 * Base binding for fragment_notifications; each public field holds one view of the layout.
 */
public abstract class FragmentNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout clNotificationsRoot;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvNoResults;

  /**
   * clNotificationsRoot is the root view, and the other four are descendants found by id.
   * Arguments must follow this parameter order, since the fields are final and set only here.
   */
  protected FragmentNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout clNotificationsRoot, SwipeRefreshLayout refreshLayout, RecyclerView rvData, ShimmerFrameLayout shimmerViewContainer, TextView tvNoResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNotificationsRoot = clNotificationsRoot;
    this.refreshLayout = refreshLayout;
    this.rvData = rvData;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvNoResults = tvNoResults;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; the result matches calling the four-argument form with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root is optional. When it is present and attachToRoot is false, it still provides layout
    // parameters without receiving the tree.
    return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the tree is detached and lacks parent layout parameters until
    // the caller adds getRoot() somewhere.
    return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, null, false, component);
  }

  public static FragmentNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing fragment_notifications view without inflating. The layout id ties the view
    // to this layout, and the result is cast to this type.
    return (FragmentNotificationsBinding)bind(component, view, R.layout.fragment_notifications);
  }
}
