/*
 * Exposes the fragment_home_discover_link layout as a ViewDataBinding with three views: the root
 * FrameLayout, a loading ProgressBar and a RecyclerView for the links. The inflate methods create
 * the tree from R.layout.fragment_home_discover_link, and the bind methods reuse a tree that
 * already exists. ViewDataBinding produces the concrete subclass in both cases, and that subclass
 * supplies the views to the protected constructor.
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
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.garlero.riseliving.R;

/**
 * Base binding for fragment_home_discover_link; each public field holds one view of the layout.
 */
public abstract class FragmentHomeDiscoverLinkBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout clHomeDiscoverLinks;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvDiscoverLinks;

  /**
   * clHomeDiscoverLinks is the root view itself, while pbLoader and rvDiscoverLinks are children.
   * All three are assigned once and never change.
   */
  protected FragmentHomeDiscoverLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout clHomeDiscoverLinks, ProgressBar pbLoader, RecyclerView rvDiscoverLinks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHomeDiscoverLinks = clHomeDiscoverLinks;
    this.pbLoader = pbLoader;
    this.rvDiscoverLinks = rvDiscoverLinks;
  }

  @NonNull
  public static FragmentHomeDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component so callers need only the inflater, parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters whenever it is non-null, and receives the tree only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentHomeDiscoverLinkBinding>inflateInternal(inflater, R.layout.fragment_home_discover_link, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates into a standalone tree with no parent; attaching getRoot() is left to the caller.
    return ViewDataBinding.<FragmentHomeDiscoverLinkBinding>inflateInternal(inflater, R.layout.fragment_home_discover_link, null, false, component);
  }

  public static FragmentHomeDiscoverLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeDiscoverLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view. The layout id checks it against fragment_home_discover_link before
    // the cast to this type.
    return (FragmentHomeDiscoverLinkBinding)bind(component, view, R.layout.fragment_home_discover_link);
  }
}
