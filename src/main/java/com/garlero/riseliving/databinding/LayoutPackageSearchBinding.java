/*
 * Holds typed references to the package search layout's views: a calendar, two recycler lists and
 * six text views, all set once at construction and never reassigned. Callers get an instance
 * through the static inflate or bind methods. These pass the layout id
 * R.layout.layout_package_search to ViewDataBinding, which returns a concrete subclass that has
 * found the views and handed them to the protected constructor. The layout declares no variables,
 * so these fields are the whole public surface.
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

public abstract class LayoutPackageSearchBinding extends ViewDataBinding {
  @NonNull
  public final com.prolificinteractive.materialcalendarview.MaterialCalendarView mcvPackageDateCalendar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCarrier;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPickupLocation;

  @NonNull
  public final android.widget.TextView tvCarrierLabel;

  @NonNull
  public final android.widget.TextView tvPickupLocationLabel;

  @NonNull
  public final android.widget.TextView tvSelectResident;

  @NonNull
  public final android.widget.TextView tvSelectUnit;

  @NonNull
  public final android.widget.TextView tvSelectedDate;

  /**
   * The arguments are positional and must match the order in which a subclass passes the views it
   * found. Swapping two TextView arguments compiles, but it wires the wrong field, for example
   * putting the date label into tvSelectUnit.
   */
  protected LayoutPackageSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, com.prolificinteractive.materialcalendarview.MaterialCalendarView mcvPackageDateCalendar, androidx.recyclerview.widget.RecyclerView rvCarrier, androidx.recyclerview.widget.RecyclerView rvPickupLocation, android.widget.TextView tvCarrierLabel, android.widget.TextView tvPickupLocationLabel, android.widget.TextView tvSelectResident, android.widget.TextView tvSelectUnit, android.widget.TextView tvSelectedDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mcvPackageDateCalendar = mcvPackageDateCalendar;
    this.rvCarrier = rvCarrier;
    this.rvPickupLocation = rvPickupLocation;
    this.tvCarrierLabel = tvCarrierLabel;
    this.tvPickupLocationLabel = tvPickupLocationLabel;
    this.tvSelectResident = tvSelectResident;
    this.tvSelectUnit = tvSelectUnit;
    this.tvSelectedDate = tvSelectedDate;
  }

  @NonNull
  public static LayoutPackageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with DataBindingUtil's process-wide default component, which may be null if none
    // was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPackageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the returned binding's
    // root is not added to it.
    return ViewDataBinding.<LayoutPackageSearchBinding>inflateInternal(inflater, R.layout.layout_package_search, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPackageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPackageSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // attached nowhere.
    return ViewDataBinding.<LayoutPackageSearchBinding>inflateInternal(inflater, R.layout.layout_package_search, null, false, component);
  }

  public static LayoutPackageSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPackageSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of a layout_package_search layout, because bind
    // picks the binding class by that layout id.
    return (LayoutPackageSearchBinding)bind(component, view, R.layout.layout_package_search);
  }
}
