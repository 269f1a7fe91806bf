/*
 * Holds typed references to the views of the item_assignments layout and to the Assignments value
 * shown in them, and provides the static entry points that inflate that layout or attach to it.
 * The inflate and bind overloads that take no component pass DataBindingUtil's default component
 * to their deprecated twins. Those twins hand R.layout.item_assignments to ViewDataBinding. The
 * concrete subclass built there fills the view fields through the protected constructor and
 * implements setAssignmentsItem.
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
import android.widget.TextView;
import com.garlero.riseliving.ui.common.assignments.model.Assignments;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout item_assignments: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class ItemAssignmentsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAssignment;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCustomField1;

  @NonNull
  public final TextView tvCustomField2;

  @NonNull
  public final TextView tvCustomField3;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUnit;

  /**
   * Read by the getter and by the subclass when it rebinds. Only setAssignmentsItem writes it, so
   * it stays null until an item is set.
   */
  @Bindable
  protected Assignments mAssignmentsItem;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the concrete
   * subclass passes 0.
   */
  protected ItemAssignmentsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAssignment, TextView tvCategory, TextView tvCustomField1, TextView tvCustomField2, TextView tvCustomField3, TextView tvDate, TextView tvMessage, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAssignment = ivAssignment;
    this.tvCategory = tvCategory;
    this.tvCustomField1 = tvCustomField1;
    this.tvCustomField2 = tvCustomField2;
    this.tvCustomField3 = tvCustomField3;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.tvUnit = tvUnit;
  }

  /**
   * Implementations store the item and schedule a rebind. Null is accepted and results in empty
   * texts and hidden optional views.
   */
  public abstract void setAssignmentsItem(@Nullable Assignments assignmentsItem);

  @Nullable
  public Assignments getAssignmentsItem() {
    return mAssignmentsItem;
  }

  @NonNull
  public static ItemAssignmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAssignmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the binding is returned in both
    // cases.
    return ViewDataBinding.<ItemAssignmentsBinding>inflateInternal(inflater, R.layout.item_assignments, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAssignmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAssignmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // container.
    return ViewDataBinding.<ItemAssignmentsBinding>inflateInternal(inflater, R.layout.item_assignments, null, false, component);
  }

  public static ItemAssignmentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAssignmentsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_assignments. The cast assumes the binding found for that
    // layout id is of this type.
    return (ItemAssignmentsBinding)bind(component, view, R.layout.item_assignments);
  }
}
