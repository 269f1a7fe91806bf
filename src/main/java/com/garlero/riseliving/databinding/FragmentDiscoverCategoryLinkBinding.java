/*
 * Gives typed access to the two views of the discover category link layout, its root
 * ConstraintLayout and a RecyclerView, and builds them from fragment_discover_category_link. The
 * inflate overloads funnel into inflateInternal with that layout id, supplying the default
 * component when none is passed. bind wraps a view that was already inflated. No bindable
 * variables are declared, so the list's adapter and data come from the caller.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.garlero.riseliving.R;

/**
 * Base binding for fragment_discover_category_link; each public field holds one view of the layout.
 */
public abstract class FragmentDiscoverCategoryLinkBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDiscoverLinksRoot;

  @NonNull
  public final RecyclerView rvData;

  /**
   * The views arrive already found and cast by the concrete subclass; this base class only keeps
   * them.
   */
  protected FragmentDiscoverCategoryLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clDiscoverLinksRoot, RecyclerView rvData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDiscoverLinksRoot = clDiscoverLinksRoot;
    this.rvData = rvData;
  }

  @NonNull
  public static FragmentDiscoverCategoryLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component along with the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoverCategoryLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiscoverCategoryLinkBinding>inflateInternal(inflater, R.layout.fragment_discover_category_link, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiscoverCategoryLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiscoverCategoryLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent and no attaching.
    return ViewDataBinding.<FragmentDiscoverCategoryLinkBinding>inflateInternal(inflater, R.layout.fragment_discover_category_link, null, false, component);
  }

  public static FragmentDiscoverCategoryLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiscoverCategoryLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of fragment_discover_category_link for the cast to hold.
    return (FragmentDiscoverCategoryLinkBinding)bind(component, view, R.layout.fragment_discover_category_link);
  }
}
