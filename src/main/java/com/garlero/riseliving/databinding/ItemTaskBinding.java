/*
 * Declares the typed view fields and the two bindable variables of item_task, plus the factory
 * methods that create its binding. Callers inflate or bind through the static methods, then pass a
 * ResultTasks to setItem and a Boolean to setIsSuperStaff. The concrete subclass implements those
 * setters: each stores its value in mItem or mIsSuperStaff and schedules a rebind. The getters
 * here only read those fields back. All fourteen view fields are fixed by the protected
 * constructor and cannot be reassigned.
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

public abstract class ItemTaskBinding extends ViewDataBinding {
  /**
   * The binding never writes the avatar or its progress bar; callers must fill them directly.
   */
  @NonNull
  public final com.garlero.riseliving.utils.CircularImageView ivAvatar;

  @NonNull
  public final android.widget.ProgressBar progressBarAvatar;

  @NonNull
  public final android.widget.TextView tvAssignedToName;

  /**
   * tvFinishBeforeDate gets no value from the binding; the formatted date goes to
   * tvFinishBeforeDateView. The complete-date pair works the same way. Neither view of the
   * equipment and location pairs receives any text.
   */
  @NonNull
  public final android.widget.TextView tvFinishBeforeDate;

  @NonNull
  public final android.widget.TextView tvFinishBeforeDateView;

  /**
   * The subclass makes this VISIBLE only when isSuperStaff is true and a property name was found,
   * and GONE otherwise.
   */
  @NonNull
  public final android.widget.TextView tvPropertyId;

  @NonNull
  public final android.widget.TextView tvStatusDescription;

  @NonNull
  public final android.widget.TextView tvTaskCompleteDate;

  @NonNull
  public final android.widget.TextView tvTaskCompleteDateView;

  @NonNull
  public final android.widget.TextView tvTaskEquipment;

  @NonNull
  public final android.widget.TextView tvTaskEquipmentView;

  @NonNull
  public final android.widget.TextView tvTaskLocation;

  @NonNull
  public final android.widget.TextView tvTaskLocationView;

  @NonNull
  public final android.widget.TextView tvTaskTitle;

  /**
   * Holds the last value passed to setItem. It is null until set, and a null item leaves every
   * bound text empty.
   */
  @Bindable
  protected com.garlero.riseliving.models.common.tasks.ResultTasks mItem;

  /**
   * A null value counts as false when the subclass decides the property line's visibility.
   */
  @Bindable
  protected java.lang.Boolean mIsSuperStaff;

  /**
   * The subclass passes the views already cast from its mapped array in the order declared here,
   * which is not the array's index order.
   */
  protected ItemTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlero.riseliving.utils.CircularImageView ivAvatar, android.widget.ProgressBar progressBarAvatar, android.widget.TextView tvAssignedToName, android.widget.TextView tvFinishBeforeDate, android.widget.TextView tvFinishBeforeDateView, android.widget.TextView tvPropertyId, android.widget.TextView tvStatusDescription, android.widget.TextView tvTaskCompleteDate, android.widget.TextView tvTaskCompleteDateView, android.widget.TextView tvTaskEquipment, android.widget.TextView tvTaskEquipmentView, android.widget.TextView tvTaskLocation, android.widget.TextView tvTaskLocationView, android.widget.TextView tvTaskTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.progressBarAvatar = progressBarAvatar;
    this.tvAssignedToName = tvAssignedToName;
    this.tvFinishBeforeDate = tvFinishBeforeDate;
    this.tvFinishBeforeDateView = tvFinishBeforeDateView;
    this.tvPropertyId = tvPropertyId;
    this.tvStatusDescription = tvStatusDescription;
    this.tvTaskCompleteDate = tvTaskCompleteDate;
    this.tvTaskCompleteDateView = tvTaskCompleteDateView;
    this.tvTaskEquipment = tvTaskEquipment;
    this.tvTaskEquipmentView = tvTaskEquipmentView;
    this.tvTaskLocation = tvTaskLocation;
    this.tvTaskLocationView = tvTaskLocationView;
    this.tvTaskTitle = tvTaskTitle;
  }

  public abstract void setItem(@Nullable com.garlero.riseliving.models.common.tasks.ResultTasks item);

  @Nullable
  public com.garlero.riseliving.models.common.tasks.ResultTasks getItem() {
    return mItem;
  }

  public abstract void setIsSuperStaff(@Nullable java.lang.Boolean isSuperStaff);

  @Nullable
  public java.lang.Boolean getIsSuperStaff() {
    return mIsSuperStaff;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_task, into root when attachToRoot is true, and
    // returns the binding created for it.
    return ViewDataBinding.<ItemTaskBinding>inflateInternal(inflater, R.layout.item_task, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskBinding>inflateInternal(inflater, R.layout.item_task, null, false, component);
  }

  public static ItemTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from item_task, since the lookup is keyed by that
    // layout id.
    return (ItemTaskBinding)bind(component, view, R.layout.item_task);
  }
}
