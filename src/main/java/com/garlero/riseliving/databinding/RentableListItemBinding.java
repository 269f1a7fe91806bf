/*
 * Holds the four views of the rentable_list_item row (a selection checkbox and name, description
 * and price texts) and the one bindable variable, a RentableItem. The subclass implements the
 * abstract setter, which stores the item and schedules a rebind, while the getter here only
 * returns what was last stored. The static inflate and bind factories add DataBindingUtil's
 * default component where it is missing and then hand R.layout.rentable_list_item to
 * ViewDataBinding.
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

import com.garlero.riseliving.R;

/**
 * Base binding for rentable_list_item; each public field holds one view found by id.
 */
public abstract class RentableListItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox cbSelected;

  @NonNull
  public final android.widget.TextView tvDescription;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvPrice;

  /**
   * Holds the item last passed to setRentableItems, or null before any call; the rebind pass reads
   * it to fill the row.
   */
  @Bindable
  protected com.garlero.riseliving.ui.resident.leaseRenewal.model.RentableItem mRentableItems;

  /**
   * The subclass passes views cast from its mapped array, in this alphabetical parameter order.
   */
  protected RentableListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox cbSelected, android.widget.TextView tvDescription, android.widget.TextView tvName, android.widget.TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelected = cbSelected;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  /**
   * Implementations must store the value and mark it dirty, or the row will not refresh.
   */
  public abstract void setRentableItems(@Nullable com.garlero.riseliving.ui.resident.leaseRenewal.model.RentableItem rentableItems);

  @Nullable
  public com.garlero.riseliving.ui.resident.leaseRenewal.model.RentableItem getRentableItems() {
    // Returns the stored item as it is; the getter does not trigger a rebind.
    return mRentableItems;
  }

  @NonNull
  public static RentableListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RentableListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates one row into root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<RentableListItemBinding>inflateInternal(inflater, R.layout.rentable_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RentableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RentableListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parentless form. The root's XML layout params do not take effect until the row is added to a
    // parent.
    return ViewDataBinding.<RentableListItemBinding>inflateInternal(inflater, R.layout.rentable_list_item, null, false, component);
  }

  public static RentableListItemBinding bind(@NonNull View view) {
    // Binds an already inflated row with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RentableListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a rentable_list_item inflation.
    return (RentableListItemBinding)bind(component, view, R.layout.rentable_list_item);
  }
}
