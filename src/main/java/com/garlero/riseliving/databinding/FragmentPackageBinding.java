/*
 * Exposes the views of the fragment_package layout as final fields: toolbar, filter bar, tabs,
 * pager, select-all row, and the scan and sign-off buttons. It also offers static factories that
 * inflate that layout or wrap one that is already inflated. Every inflate and bind overload
 * without a component forwards to its deprecated twin with DataBindingUtil.getDefaultComponent().
 * Those twins pass the layout id to ViewDataBinding, which creates the concrete subclass. Fields
 * are set once in the protected constructor, so callers read views straight from the binding
 * instead of looking them up by id.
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

public abstract class FragmentPackageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnScanPackage;

  @NonNull
  public final android.widget.Button btnSignOff;

  @NonNull
  public final android.widget.CheckBox cbSelectAll;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFilter;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPackageEventButton;

  @NonNull
  public final android.widget.ImageView ivPackageSearch;

  @NonNull
  public final android.widget.LinearLayout llSelectAll;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tlPackageTabs;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvPackageListCount;

  @NonNull
  public final android.widget.TextView tvSelectAll;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpPager;

  /**
   * The subclass passes each view already cast to its type; _localFieldCount is the number of
   * observable fields the binding watches, which FragmentPackageBindingImpl gives as zero.
   */
  protected FragmentPackageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnScanPackage, android.widget.Button btnSignOff, android.widget.CheckBox cbSelectAll, androidx.constraintlayout.widget.ConstraintLayout clFilter, androidx.constraintlayout.widget.ConstraintLayout clPackageEventButton, android.widget.ImageView ivPackageSearch, android.widget.LinearLayout llSelectAll, com.google.android.material.tabs.TabLayout tlPackageTabs, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvPackageListCount, android.widget.TextView tvSelectAll, androidx.viewpager.widget.ViewPager vpPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScanPackage = btnScanPackage;
    this.btnSignOff = btnSignOff;
    this.cbSelectAll = cbSelectAll;
    this.clFilter = clFilter;
    this.clPackageEventButton = clPackageEventButton;
    this.ivPackageSearch = ivPackageSearch;
    this.llSelectAll = llSelectAll;
    this.tlPackageTabs = tlPackageTabs;
    this.toolbar = toolbar;
    this.tvPackageListCount = tvPackageListCount;
    this.tvSelectAll = tvSelectAll;
    this.vpPager = vpPager;
  }

  @NonNull
  public static FragmentPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPackageBinding>inflateInternal(inflater, R.layout.fragment_package, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given here, so the root view is not attached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<FragmentPackageBinding>inflateInternal(inflater, R.layout.fragment_package, null, false, component);
  }

  public static FragmentPackageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPackageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_package layout; the generic binding ViewDataBinding
    // returns for that layout id is cast down to this type.
    return (FragmentPackageBinding)bind(component, view, R.layout.fragment_package);
  }
}
