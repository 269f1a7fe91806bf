/*
 * Exposes the views of the fragment_events_pager layout as final fields of a ViewDataBinding: an
 * add-event image, a TabLayout, a Toolbar and a ViewPager. The static inflate methods create the
 * tree from R.layout.fragment_events_pager, while the bind methods attach a binding to a tree that
 * already exists. In every case ViewDataBinding builds the concrete subclass, which passes the
 * found views into the protected constructor.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout fragment_events_pager: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class FragmentEventsPagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAddEvent;

  @NonNull
  public final TabLayout tlTabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager vpPager;

  /**
   * The argument order here is fixed: ivAddEvent, tlTabs, toolbar, vpPager. Subclasses must pass
   * each view in its matching position, because the fields cannot be reassigned later.
   */
  protected FragmentEventsPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAddEvent, TabLayout tlTabs, Toolbar toolbar, ViewPager vpPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddEvent = ivAddEvent;
    this.tlTabs = tlTabs;
    this.toolbar = toolbar;
    this.vpPager = vpPager;
  }

  @NonNull
  public static FragmentEventsPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventsPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null. attachToRoot decides whether the inflated tree is added to root or only
    // takes its layout parameters.
    return ViewDataBinding.<FragmentEventsPagerBinding>inflateInternal(inflater, R.layout.fragment_events_pager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEventsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEventsPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller gets a detached tree and must attach getRoot()
    // itself.
    return ViewDataBinding.<FragmentEventsPagerBinding>inflateInternal(inflater, R.layout.fragment_events_pager, null, false, component);
  }

  public static FragmentEventsPagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEventsPagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates no views. It binds to the given one, and the layout id passed to ViewDataBinding
    // ties the view to fragment_events_pager before the cast.
    return (FragmentEventsPagerBinding)bind(component, view, R.layout.fragment_events_pager);
  }
}
