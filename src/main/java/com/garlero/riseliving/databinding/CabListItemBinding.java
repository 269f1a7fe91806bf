/*
 * Declares the abstract binding for cab_list_item. It holds two view fields and two bindable
 * values: a title String and an isSelected Boolean. The getters return the stored values directly.
 * The abstract setters leave it to the subclass to store, mark dirty and rebind. The static
 * inflate and bind overloads resolve to inflateInternal or the base bind with
 * R.layout.cab_list_item, using the default component when none is passed.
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
 * Base binding for cab_list_item; each public field holds one view found by id.
 */
public abstract class CabListItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivSelected;

  @NonNull
  public final android.widget.TextView tvCabName;

  /**
   * Text shown in tvCabName; it may be null.
   */
  @Bindable
  protected java.lang.String mTitle;

  /**
   * A boxed Boolean, so null is possible. The subclass treats null as false when it sets
   * visibility.
   */
  @Bindable
  protected java.lang.Boolean mIsSelected;

  /**
   * Views are stored in the order the subclass casts them: ivSelected from slot 2, tvCabName from
   * slot 1.
   */
  protected CabListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivSelected, android.widget.TextView tvCabName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelected = ivSelected;
    this.tvCabName = tvCabName;
  }

  /**
   * The subclass stores the value, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  /**
   * The subclass stores the value, sets dirty bit 0x2 and requests a rebind.
   */
  public abstract void setIsSelected(@Nullable java.lang.Boolean isSelected);

  @Nullable
  public java.lang.Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static CabListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CabListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true, and returns the item's
    // binding.
    return ViewDataBinding.<CabListItemBinding>inflateInternal(inflater, R.layout.cab_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CabListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CabListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the returned row is unattached and has no parent layout
    // params.
    return ViewDataBinding.<CabListItemBinding>inflateInternal(inflater, R.layout.cab_list_item, null, false, component);
  }

  public static CabListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CabListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from cab_list_item.
    return (CabListItemBinding)bind(component, view, R.layout.cab_list_item);
  }
}
