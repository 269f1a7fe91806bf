/*
 * Holds the root layout, icon and label of list_item_quick_action, together with the QuickActions
 * item the row shows. The inflate overloads and bind overloads all reach ViewDataBinding with this
 * layout's id; the versions without a component use DataBindingUtil's default component.
 * setQuickActionItem is abstract, so the concrete binding decides when the icon and label change,
 * and getQuickActionItem returns the last item stored.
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

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garlero.riseliving.models.resident.home.property.QuickActions;
import com.garlero.riseliving.R;

/**
 * Base binding for list_item_quick_action; each public field holds one view of the layout.
 */
public abstract class ListItemQuickActionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clQuickAction;

  @NonNull
  public final ImageView ivQuickAction;

  @NonNull
  public final TextView tvQuickAction;

  /**
   * Item most recently given to setQuickActionItem; null until a row is bound.
   */
  @Bindable
  protected QuickActions mQuickActionItem;

  /**
   * The concrete binding supplies the three views in this order, and each is stored once as a
   * final field.
   */
  protected ListItemQuickActionBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clQuickAction, ImageView ivQuickAction, TextView tvQuickAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clQuickAction = clQuickAction;
    this.ivQuickAction = ivQuickAction;
    this.tvQuickAction = tvQuickAction;
  }

  public abstract void setQuickActionItem(@Nullable QuickActions quickActionItem);

  @Nullable
  public QuickActions getQuickActionItem() {
    return mQuickActionItem;
  }

  @NonNull
  public static ListItemQuickActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Use this overload with the list parent and false, so the row gets the parent's layout
    // parameters without being attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemQuickActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the layout id list_item_quick_action.
    return ViewDataBinding.<ListItemQuickActionBinding>inflateInternal(inflater, R.layout.list_item_quick_action, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemQuickActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemQuickActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the row has no container layout parameters.
    return ViewDataBinding.<ListItemQuickActionBinding>inflateInternal(inflater, R.layout.list_item_quick_action, null, false, component);
  }

  public static ListItemQuickActionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemQuickActionBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated list_item_quick_action and casts the result to this type.
    return (ListItemQuickActionBinding)bind(component, view, R.layout.list_item_quick_action);
  }
}
