/*
 * Gives typed access to the two views of item_shimmer_layout and creates bindings for that layout.
 * The inflate overloads without a component argument pass DataBindingUtil's default component to
 * the deprecated overloads. Those overloads hand R.layout.item_shimmer_layout to inflateInternal.
 * bind wraps a view that is already inflated, found by the same layout id. The concrete subclass
 * passes the located views to the protected constructor, so both fields are set once and never
 * reassigned.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout item_shimmer_layout: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class ItemShimmerLayoutBinding extends ViewDataBinding {
  /**
   * The list view is mapped by its id; the shimmer frame is the layout's root view, so both are
   * always present once a binding exists.
   */
  @NonNull
  public final RecyclerView rvShimmer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass passes
   * 0 because this layout binds no data.
   */
  protected ItemShimmerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvShimmer, ShimmerFrameLayout shimmerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvShimmer = rvShimmer;
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  public static ItemShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Only adds the default component and delegates; root and attachToRoot keep their usual
    // LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemShimmerLayoutBinding>inflateInternal(inflater, R.layout.item_shimmer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached until
    // a caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemShimmerLayoutBinding>inflateInternal(inflater, R.layout.item_shimmer_layout, null, false, component);
  }

  public static ItemShimmerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShimmerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when view came from item_shimmer_layout, because the lookup is keyed by
    // that layout id.
    return (ItemShimmerLayoutBinding)bind(component, view, R.layout.item_shimmer_layout);
  }
}
