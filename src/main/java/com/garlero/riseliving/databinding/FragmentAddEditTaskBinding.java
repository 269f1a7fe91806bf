/*
 * Holds typed references to the views of the fragment_add_edit_task layout, together with the
 * AddEditTaskRequest that the layout displays. A concrete subclass fills in setTaskItem and copies
 * the model into the views. The static factories all lead to ViewDataBinding.inflateInternal or
 * bind with R.layout.fragment_add_edit_task. The data binding library picks the concrete class for
 * that layout, so callers only ever handle this abstract type.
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

public abstract class FragmentAddEditTaskBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnAddEdit;

  @NonNull
  public final android.widget.EditText etEnterDescription;

  @NonNull
  public final android.widget.EditText etEnterTitle;

  /**
   * Avatar view; its type is the app's own CircularImageView, not a platform widget.
   */
  @NonNull
  public final com.garlero.riseliving.utils.CircularImageView ivAvatar;

  @NonNull
  public final android.widget.LinearLayout llAssignedToStaffBlock;

  @NonNull
  public final android.widget.LinearLayout llDate;

  @NonNull
  public final android.widget.LinearLayout llPriority;

  @NonNull
  public final android.widget.LinearLayout llTaskType;

  @NonNull
  public final android.widget.ProgressBar progressBarAvatar;

  @NonNull
  public final android.widget.TextView tvAsignStaff;

  @NonNull
  public final android.widget.TextView tvFinish;

  @NonNull
  public final android.widget.TextView tvPriority;

  @NonNull
  public final android.widget.TextView tvTaskType;

  @NonNull
  public final android.widget.TextView tvUserName;

  @NonNull
  public final android.widget.LinearLayout userDetailLayout;

  /**
   * The model the layout reads. It is null until setTaskItem is called, and only the subclass
   * setter assigns it, so the view update is scheduled along with the change.
   */
  @Bindable
  protected com.garlero.riseliving.models.staff.AddEditTaskRequest mTaskItem;

  /**
   * Every view comes in already resolved from the inflated hierarchy, so each final field is set
   * exactly once here. _localFieldCount is the number of observable fields the superclass tracks.
   */
  protected FragmentAddEditTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnAddEdit, android.widget.EditText etEnterDescription, android.widget.EditText etEnterTitle, com.garlero.riseliving.utils.CircularImageView ivAvatar, android.widget.LinearLayout llAssignedToStaffBlock, android.widget.LinearLayout llDate, android.widget.LinearLayout llPriority, android.widget.LinearLayout llTaskType, android.widget.ProgressBar progressBarAvatar, android.widget.TextView tvAsignStaff, android.widget.TextView tvFinish, android.widget.TextView tvPriority, android.widget.TextView tvTaskType, android.widget.TextView tvUserName, android.widget.LinearLayout userDetailLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddEdit = btnAddEdit;
    this.etEnterDescription = etEnterDescription;
    this.etEnterTitle = etEnterTitle;
    this.ivAvatar = ivAvatar;
    this.llAssignedToStaffBlock = llAssignedToStaffBlock;
    this.llDate = llDate;
    this.llPriority = llPriority;
    this.llTaskType = llTaskType;
    this.progressBarAvatar = progressBarAvatar;
    this.tvAsignStaff = tvAsignStaff;
    this.tvFinish = tvFinish;
    this.tvPriority = tvPriority;
    this.tvTaskType = tvTaskType;
    this.tvUserName = tvUserName;
    this.userDetailLayout = userDetailLayout;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind. Views change on the next
   * binding pass, not during this call.
   */
  public abstract void setTaskItem(@Nullable com.garlero.riseliving.models.staff.AddEditTaskRequest taskItem);

  @Nullable
  public com.garlero.riseliving.models.staff.AddEditTaskRequest getTaskItem() {
    // Returns whatever was last passed to setTaskItem, and null before the first call.
    return mTaskItem;
  }

  /**
   * Uses the app-wide default DataBindingComponent, so callers need not pass one.
   */
  @NonNull
  public static FragmentAddEditTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is true, the inflated layout is added to root. Otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentAddEditTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddEditTaskBinding>inflateInternal(inflater, R.layout.fragment_add_edit_task, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root is not attached anywhere and the caller must add it.
   */
  @NonNull
  public static FragmentAddEditTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddEditTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddEditTaskBinding>inflateInternal(inflater, R.layout.fragment_add_edit_task, null, false, component);
  }

  /**
   * The view is expected to be the root of an inflated fragment_add_edit_task layout, because
   * binding resolves against that layout id.
   */
  public static FragmentAddEditTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddEditTaskBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAddEditTaskBinding)bind(component, view, R.layout.fragment_add_edit_task);
  }
}
