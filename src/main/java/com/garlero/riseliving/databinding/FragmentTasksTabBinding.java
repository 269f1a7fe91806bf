/*
 * Declares the base binding for the fragment_tasks_tab layout. It exposes a TabLayout and a
 * ViewPager as final fields, which the subclass fills from the mapped views. The static inflate
 * and bind methods are the entry points. The short forms pass DataBindingUtil's default component
 * to the deprecated forms, which call ViewDataBinding with R.layout.fragment_tasks_tab.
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

public abstract class FragmentTasksTabBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout tlTabs;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpPager;

  /**
   * Arguments are positional, and the subclass casts each one from a fixed slot of the bindings
   * array.
   */
  protected FragmentTasksTabBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.tabs.TabLayout tlTabs, androidx.viewpager.widget.ViewPager vpPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tlTabs = tlTabs;
    this.vpPager = vpPager;
  }

  @NonNull
  public static FragmentTasksTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTasksTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_tasks_tab and returns its binding. When attachToRoot is true, the
    // new root view is added to root.
    return ViewDataBinding.<FragmentTasksTabBinding>inflateInternal(inflater, R.layout.fragment_tasks_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTasksTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTasksTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and false, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<FragmentTasksTabBinding>inflateInternal(inflater, R.layout.fragment_tasks_tab, null, false, component);
  }

  public static FragmentTasksTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTasksTabBinding bind(@NonNull View view, @Nullable Object component) {
    // bind uses the layout id to choose the binding for view. The cast assumes view is the root of
    // fragment_tasks_tab.
    return (FragmentTasksTabBinding)bind(component, view, R.layout.fragment_tasks_tab);
  }
}
