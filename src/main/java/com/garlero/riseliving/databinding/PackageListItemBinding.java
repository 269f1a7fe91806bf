/*
 * Holds the five views of package_list_item: a checkbox and the carrier, resident name, room and
 * unit text views. It also holds three bindable values: the AdditionalPackageItem, an isSelected
 * flag and an isResident flag. Each value has an abstract setter and a getter that returns the
 * last value stored, so only the concrete binding decides how each value reaches the views. The
 * inflate and bind overloads reach ViewDataBinding with this layout's id, and the versions without
 * a component pass DataBindingUtil's default one.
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

public abstract class PackageListItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox cbPackage;

  @NonNull
  public final android.widget.TextView tvCarrier;

  @NonNull
  public final android.widget.TextView tvResidentName;

  @NonNull
  public final android.widget.TextView tvRoom;

  @NonNull
  public final android.widget.TextView tvUnitNumber;

  /**
   * Package item most recently passed to setPackageItem; null until set.
   */
  @Bindable
  protected com.garlero.riseliving.models.staff.packages.AdditionalPackageItem mPackageItem;

  /**
   * Boxed flag, so besides true and false it can also be null when it has never been set.
   */
  @Bindable
  protected java.lang.Boolean mIsSelected;

  /**
   * Boxed like isSelected; null until setIsResident is called.
   */
  @Bindable
  protected java.lang.Boolean mIsResident;

  /**
   * Views arrive already cast, in this parameter order, and are stored once as final fields.
   */
  protected PackageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox cbPackage, android.widget.TextView tvCarrier, android.widget.TextView tvResidentName, android.widget.TextView tvRoom, android.widget.TextView tvUnitNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPackage = cbPackage;
    this.tvCarrier = tvCarrier;
    this.tvResidentName = tvResidentName;
    this.tvRoom = tvRoom;
    this.tvUnitNumber = tvUnitNumber;
  }

  /**
   * Each of the three setters is separate, so callers may set the item and the two flags in any
   * order.
   */
  public abstract void setPackageItem(@Nullable com.garlero.riseliving.models.staff.packages.AdditionalPackageItem packageItem);

  @Nullable
  public com.garlero.riseliving.models.staff.packages.AdditionalPackageItem getPackageItem() {
    return mPackageItem;
  }

  public abstract void setIsSelected(@Nullable java.lang.Boolean isSelected);

  @Nullable
  public java.lang.Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setIsResident(@Nullable java.lang.Boolean isResident);

  @Nullable
  public java.lang.Boolean getIsResident() {
    return mIsResident;
  }

  @NonNull
  public static PackageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // For list rows, pass the parent with attachToRoot false so the row gets the parent's layout
    // parameters without being attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PackageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PackageListItemBinding>inflateInternal(inflater, R.layout.package_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PackageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PackageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached: no parent and no attaching.
    return ViewDataBinding.<PackageListItemBinding>inflateInternal(inflater, R.layout.package_list_item, null, false, component);
  }

  public static PackageListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PackageListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated package_list_item; the result is cast to this type.
    return (PackageListItemBinding)bind(component, view, R.layout.package_list_item);
  }
}
