/*
 * Gives typed access to the views of the fragment_work_orders_staff layout: a Button, the
 * CoordinatorLayout root, a RecyclerView, a TabLayout and a ViewPager2. The static inflate methods
 * create the view tree from that layout, and the bind methods wrap a tree that is already
 * inflated. Both use the default binding component unless one is passed in. They return a subclass
 * instance whose constructor fills the final view fields exactly once. The class declares no
 * bindable variables, so the binding only holds view references.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.garlero.riseliving.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentWorkOrdersStaffBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddNewEntry;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final RecyclerView rvWOChipView;

  @NonNull
  public final TabLayout tlTabsType;

  @NonNull
  public final ViewPager2 vpPager;

  /**
   * Called by a concrete subclass with views it has already found in the inflated tree.
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  protected FragmentWorkOrdersStaffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddNewEntry, CoordinatorLayout mainLayout, RecyclerView rvWOChipView,
      TabLayout tlTabsType, ViewPager2 vpPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddNewEntry = btnAddNewEntry;
    this.mainLayout = mainLayout;
    this.rvWOChipView = rvWOChipView;
    this.tlTabsType = tlTabsType;
    this.vpPager = vpPager;
  }

  @NonNull
  public static FragmentWorkOrdersStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set as the default through DataBindingUtil, which is null if none was
    // ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkOrdersStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only to work out layout parameters for the new
    // tree, following the usual LayoutInflater rules.
    return ViewDataBinding.<FragmentWorkOrdersStaffBinding>inflateInternal(inflater, R.layout.fragment_work_orders_staff, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkOrdersStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkOrdersStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is created detached and layout attributes that need a parent
    // are not resolved.
    return ViewDataBinding.<FragmentWorkOrdersStaffBinding>inflateInternal(inflater, R.layout.fragment_work_orders_staff, null, false, component);
  }

  public static FragmentWorkOrdersStaffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkOrdersStaffBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_work_orders_staff tree; the cast relies on that
    // layout id mapping to this binding type.
    return (FragmentWorkOrdersStaffBinding)bind(component, view, R.layout.fragment_work_orders_staff);
  }
}
