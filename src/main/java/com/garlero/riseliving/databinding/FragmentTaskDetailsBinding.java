/*
 * Exposes every id-carrying view of fragment_task_details as a final field. Two of these fields
 * are nested bindings, toolbar and commentLayout, for included layouts. The class also declares
 * three bindable variables that the layout's expressions read: a ResultTasks task and two Boolean
 * role flags. Callers write those variables through abstract setters, which the concrete subclass
 * implements so that each write marks the layout for re-evaluation. The getters return the last
 * stored value. Static factories inflate fragment_task_details or attach to an existing root,
 * always through the data binding runtime, which supplies the concrete class.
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

public abstract class FragmentTaskDetailsBinding extends ViewDataBinding {
  /**
   * The binding never changes btnAcceptTask, btnCompleteTask or btnEditEntry, so their state and
   * listeners are left entirely to the caller.
   */
  @NonNull
  public final android.widget.Button btnAcceptTask;

  @NonNull
  public final android.widget.Button btnCompleteTask;

  @NonNull
  public final android.widget.Button btnEditEntry;

  /**
   * btnTaskClose, btnTaskDelete and btnTaskEdit have their visibility rewritten on every rebind
   * from isWorkOrderManager. A visibility set by hand on them is overwritten on the next pass.
   */
  @NonNull
  public final android.widget.Button btnTaskClose;

  @NonNull
  public final android.widget.Button btnTaskDelete;

  @NonNull
  public final android.widget.Button btnTaskEdit;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clIdentification;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clLocation;

  /**
   * A nested binding rather than a View; its views are reached through its own fields or
   * getRoot(). The subclass forwards invalidation, pending checks, lifecycle owner and execution
   * to it.
   */
  @NonNull
  public final com.garlero.riseliving.databinding.CommentPostLayoutBinding commentLayout;

  /**
   * Holds only the container; any fragment shown in it is added by the caller.
   */
  @NonNull
  public final androidx.fragment.app.FragmentContainerView fcViewComment;

  @NonNull
  public final com.garlero.riseliving.ui.common.carousel.view.indicator.ViewPageIndicator indicator;

  /**
   * The ll* containers, clIdentification, clLocation, metersCont and stepsCont are never touched
   * by the binding's expressions, so showing, hiding or filling them is up to the caller.
   */
  @NonNull
  public final android.widget.LinearLayout llDescription;

  @NonNull
  public final android.widget.LinearLayout llEquipment;

  @NonNull
  public final android.widget.LinearLayout llHours;

  @NonNull
  public final android.widget.LinearLayout llPet;

  @NonNull
  public final android.widget.LinearLayout llTaskClosedDate;

  @NonNull
  public final android.widget.LinearLayout llTaskCompletedDate;

  @NonNull
  public final android.widget.LinearLayout metersCont;

  @NonNull
  public final androidx.core.widget.NestedScrollView nestedScroll;

  /**
   * Never set by the binding; the caller controls its visibility.
   */
  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final android.widget.LinearLayout stepsCont;

  /**
   * A nested binding for the included toolbar layout, executed after this binding's own views on
   * each pass.
   */
  @NonNull
  public final com.garlero.riseliving.databinding.ToolbarWithStatusBinding toolbar;

  @NonNull
  public final android.widget.TextView tvAssignedTo;

  @NonNull
  public final android.widget.TextView tvComments;

  @NonNull
  public final android.widget.TextView tvCost;

  @NonNull
  public final android.widget.TextView tvEquipment;

  /**
   * tvFinishBeforeValue, tvHavePet, tvPermissionToEnter, tvTaskTypeValue and tvWorkorderId get
   * their text from taskDetail on every rebind, so text written to them directly does not last.
   * The remaining TextViews are filled only by the caller.
   */
  @NonNull
  public final android.widget.TextView tvFinishBeforeValue;

  @NonNull
  public final android.widget.TextView tvHavePet;

  @NonNull
  public final android.widget.TextView tvHours;

  @NonNull
  public final android.widget.TextView tvIdentificationValue;

  @NonNull
  public final android.widget.TextView tvLocationValue;

  @NonNull
  public final android.widget.TextView tvMeters;

  @NonNull
  public final android.widget.TextView tvNotesClosure;

  @NonNull
  public final android.widget.TextView tvParts;

  @NonNull
  public final android.widget.TextView tvPermissionToEnter;

  @NonNull
  public final android.widget.TextView tvPriotity;

  @NonNull
  public final android.widget.TextView tvSteps;

  @NonNull
  public final android.widget.TextView tvTaskClosedDate;

  @NonNull
  public final android.widget.TextView tvTaskCompletedDate;

  @NonNull
  public final android.widget.TextView tvTaskDescription;

  @NonNull
  public final android.widget.TextView tvTaskDetailUnitNumber;

  @NonNull
  public final android.widget.TextView tvTaskStatus;

  @NonNull
  public final android.widget.TextView tvTaskTypeValue;

  @NonNull
  public final android.widget.TextView tvWorkorderId;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpImages;

  /**
   * The last task passed to setTaskDetail. Null is accepted, and the five derived texts are then
   * cleared.
   */
  @Bindable
  protected com.garlero.riseliving.models.common.tasks.ResultTasks mTaskDetail;

  @Bindable
  protected java.lang.Boolean mIsSuperStaff;

  /**
   * Boolean wrappers, so null is a possible value. The subclass reads this flag with safeUnbox,
   * which treats null as false and therefore hides the three manager buttons.
   */
  @Bindable
  protected java.lang.Boolean mIsWorkOrderManager;

  /**
   * The subclass passes views as casts from its slot array, in exactly this parameter order.
   * Swapping two arguments of the same type still compiles but wires the wrong view to a field.
   */
  protected FragmentTaskDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnAcceptTask, android.widget.Button btnCompleteTask, android.widget.Button btnEditEntry, android.widget.Button btnTaskClose, android.widget.Button btnTaskDelete, android.widget.Button btnTaskEdit, androidx.constraintlayout.widget.ConstraintLayout clIdentification, androidx.constraintlayout.widget.ConstraintLayout clLocation, com.garlero.riseliving.databinding.CommentPostLayoutBinding commentLayout, androidx.fragment.app.FragmentContainerView fcViewComment, com.garlero.riseliving.ui.common.carousel.view.indicator.ViewPageIndicator indicator, android.widget.LinearLayout llDescription, android.widget.LinearLayout llEquipment, android.widget.LinearLayout llHours, android.widget.LinearLayout llPet, android.widget.LinearLayout llTaskClosedDate, android.widget.LinearLayout llTaskCompletedDate, android.widget.LinearLayout metersCont, androidx.core.widget.NestedScrollView nestedScroll, android.widget.ProgressBar progress, android.widget.LinearLayout stepsCont, com.garlero.riseliving.databinding.ToolbarWithStatusBinding toolbar, android.widget.TextView tvAssignedTo, android.widget.TextView tvComments, android.widget.TextView tvCost, android.widget.TextView tvEquipment, android.widget.TextView tvFinishBeforeValue, android.widget.TextView tvHavePet, android.widget.TextView tvHours, android.widget.TextView tvIdentificationValue, android.widget.TextView tvLocationValue, android.widget.TextView tvMeters, android.widget.TextView tvNotesClosure, android.widget.TextView tvParts, android.widget.TextView tvPermissionToEnter, android.widget.TextView tvPriotity, android.widget.TextView tvSteps, android.widget.TextView tvTaskClosedDate, android.widget.TextView tvTaskCompletedDate, android.widget.TextView tvTaskDescription, android.widget.TextView tvTaskDetailUnitNumber, android.widget.TextView tvTaskStatus, android.widget.TextView tvTaskTypeValue, android.widget.TextView tvWorkorderId, androidx.viewpager.widget.ViewPager vpImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAcceptTask = btnAcceptTask;
    this.btnCompleteTask = btnCompleteTask;
    this.btnEditEntry = btnEditEntry;
    this.btnTaskClose = btnTaskClose;
    this.btnTaskDelete = btnTaskDelete;
    this.btnTaskEdit = btnTaskEdit;
    this.clIdentification = clIdentification;
    this.clLocation = clLocation;
    this.commentLayout = commentLayout;
    this.fcViewComment = fcViewComment;
    this.indicator = indicator;
    this.llDescription = llDescription;
    this.llEquipment = llEquipment;
    this.llHours = llHours;
    this.llPet = llPet;
    this.llTaskClosedDate = llTaskClosedDate;
    this.llTaskCompletedDate = llTaskCompletedDate;
    this.metersCont = metersCont;
    this.nestedScroll = nestedScroll;
    this.progress = progress;
    this.stepsCont = stepsCont;
    this.toolbar = toolbar;
    this.tvAssignedTo = tvAssignedTo;
    this.tvComments = tvComments;
    this.tvCost = tvCost;
    this.tvEquipment = tvEquipment;
    this.tvFinishBeforeValue = tvFinishBeforeValue;
    this.tvHavePet = tvHavePet;
    this.tvHours = tvHours;
    this.tvIdentificationValue = tvIdentificationValue;
    this.tvLocationValue = tvLocationValue;
    this.tvMeters = tvMeters;
    this.tvNotesClosure = tvNotesClosure;
    this.tvParts = tvParts;
    this.tvPermissionToEnter = tvPermissionToEnter;
    this.tvPriotity = tvPriotity;
    this.tvSteps = tvSteps;
    this.tvTaskClosedDate = tvTaskClosedDate;
    this.tvTaskCompletedDate = tvTaskCompletedDate;
    this.tvTaskDescription = tvTaskDescription;
    this.tvTaskDetailUnitNumber = tvTaskDetailUnitNumber;
    this.tvTaskStatus = tvTaskStatus;
    this.tvTaskTypeValue = tvTaskTypeValue;
    this.tvWorkorderId = tvWorkorderId;
    this.vpImages = vpImages;
  }

  /**
   * The implementation stores the value, sets a dirty bit, notifies property listeners and
   * schedules a rebind. The views therefore change on the next pass, not during this call.
   */
  public abstract void setTaskDetail(@Nullable com.garlero.riseliving.models.common.tasks.ResultTasks taskDetail);

  @Nullable
  public com.garlero.riseliving.models.common.tasks.ResultTasks getTaskDetail() {
    // Returns the stored value. Until pending bindings execute, it may differ from what the views
    // currently show.
    return mTaskDetail;
  }

  /**
   * Stored by the subclass under dirty bit 0x2.
   */
  public abstract void setIsSuperStaff(@Nullable java.lang.Boolean isSuperStaff);

  @Nullable
  public java.lang.Boolean getIsSuperStaff() {
    return mIsSuperStaff;
  }

  /**
   * Stored by the subclass under dirty bit 0x4; drives the visibility of the edit, delete and
   * close buttons.
   */
  public abstract void setIsWorkOrderManager(@Nullable java.lang.Boolean isWorkOrderManager);

  @Nullable
  public java.lang.Boolean getIsWorkOrderManager() {
    return mIsWorkOrderManager;
  }

  @NonNull
  public static FragmentTaskDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the caller adds the returned
    // root itself.
    return ViewDataBinding.<FragmentTaskDetailsBinding>inflateInternal(inflater, R.layout.fragment_task_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaskDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false leave the returned root detached, with no parent-derived layout
    // params.
    return ViewDataBinding.<FragmentTaskDetailsBinding>inflateInternal(inflater, R.layout.fragment_task_details, null, false, component);
  }

  public static FragmentTaskDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated fragment_task_details layout.
    return (FragmentTaskDetailsBinding)bind(component, view, R.layout.fragment_task_details);
  }
}
