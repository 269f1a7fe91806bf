/*
 * Holds the single date text view of list_item_slot_date. It offers inflate overloads with and
 * without a parent, and bind for an existing view, all ending in ViewDataBinding with this
 * layout's id. There are no bindable variables, so the date text is only set through the public
 * field.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout list_item_slot_date: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class ListItemSlotDateBinding extends ViewDataBinding {
  /**
   * Only this view is exposed; the caller writes its text directly.
   */
  @NonNull
  public final TextView tvDate;

  /**
   * Stores the date view that the concrete binding located; _localFieldCount goes to
   * ViewDataBinding.
   */
  protected ListItemSlotDateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
  }

  @NonNull
  public static ListItemSlotDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Pass the list parent with attachToRoot false to get its layout parameters without adding the
    // row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSlotDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSlotDateBinding>inflateInternal(inflater, R.layout.list_item_slot_date, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSlotDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemSlotDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflate: no parent and no attaching.
    return ViewDataBinding.<ListItemSlotDateBinding>inflateInternal(inflater, R.layout.list_item_slot_date, null, false, component);
  }

  public static ListItemSlotDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSlotDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated list_item_slot_date; the result is cast to this
    // type.
    return (ListItemSlotDateBinding)bind(component, view, R.layout.list_item_slot_date);
  }
}
