/*
 * Holds the views of the complete task form and two bindable values: a task request and a flag for
 * whether hours are required. The views come in through the protected constructor, which the
 * concrete subclass calls after mapping the inflated fragment_complete_task layout. The two
 * setters are abstract, so that subclass decides how a new value is applied, while the getters
 * just return the stored fields. Callers inflate or bind with the static methods and then supply
 * values through setTaskItem and setIsHrRequired.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garlero.riseliving.R;
import com.garlero.riseliving.models.staff.tasks.CompleteTaskRequest;
import com.garlero.riseliving.utils.MaterialNumberPicker;

public abstract class FragmentCompleteTaskBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final LinearLayout cont;

  @NonNull
  public final AppCompatEditText etCost;

  @NonNull
  public final AppCompatEditText etEnterDetails;

  @NonNull
  public final AppCompatEditText etEnterParts;

  @NonNull
  public final AppCompatImageView ivHoursEffort;

  @NonNull
  public final LinearLayout llAddPictures;

  @NonNull
  public final LinearLayout llPickerHours;

  @NonNull
  public final LinearLayout mainLayoutSummary;

  @NonNull
  public final MaterialNumberPicker pickerHours;

  @NonNull
  public final MaterialNumberPicker pickerMin;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvDocuments;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final AppCompatTextView tvAmount;

  @Nullable
  public final AppCompatTextView tvAmountLabel;

  @NonNull
  public final AppCompatTextView tvAmountSummary;

  @NonNull
  public final AppCompatTextView tvHoursEffort;

  @NonNull
  public final AppCompatTextView tvHoursSummary;

  @NonNull
  public final AppCompatTextView tvLaborHours;

  @NonNull
  public final AppCompatTextView tvLaborRate;

  @NonNull
  public final AppCompatTextView tvRateSummary;

  /**
   * A boxed Boolean: it stays null until setIsHrRequired supplies a value, so null is a third
   * state, not false.
   */
  @Bindable
  protected Boolean mIsHrRequired;

  /**
   * Stays null until setTaskItem is called; getTaskItem then returns that same reference.
   */
  @Bindable
  protected CompleteTaskRequest mTaskItem;

  /**
   * All 22 views arrive in alphabetic order of field name, and tvAmountLabel may be passed as
   * null.
   */
  protected FragmentCompleteTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSubmit, LinearLayout cont, AppCompatEditText etCost,
      AppCompatEditText etEnterDetails, AppCompatEditText etEnterParts,
      AppCompatImageView ivHoursEffort, LinearLayout llAddPictures, LinearLayout llPickerHours,
      LinearLayout mainLayoutSummary, MaterialNumberPicker pickerHours,
      MaterialNumberPicker pickerMin, ProgressBar progress, RecyclerView rvDocuments,
      RecyclerView rvPhoto, AppCompatTextView tvAmount, AppCompatTextView tvAmountLabel,
      AppCompatTextView tvAmountSummary, AppCompatTextView tvHoursEffort,
      AppCompatTextView tvHoursSummary, AppCompatTextView tvLaborHours,
      AppCompatTextView tvLaborRate, AppCompatTextView tvRateSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cont = cont;
    this.etCost = etCost;
    this.etEnterDetails = etEnterDetails;
    this.etEnterParts = etEnterParts;
    this.ivHoursEffort = ivHoursEffort;
    this.llAddPictures = llAddPictures;
    this.llPickerHours = llPickerHours;
    this.mainLayoutSummary = mainLayoutSummary;
    this.pickerHours = pickerHours;
    this.pickerMin = pickerMin;
    this.progress = progress;
    this.rvDocuments = rvDocuments;
    this.rvPhoto = rvPhoto;
    this.tvAmount = tvAmount;
    this.tvAmountLabel = tvAmountLabel;
    this.tvAmountSummary = tvAmountSummary;
    this.tvHoursEffort = tvHoursEffort;
    this.tvHoursSummary = tvHoursSummary;
    this.tvLaborHours = tvLaborHours;
    this.tvLaborRate = tvLaborRate;
    this.tvRateSummary = tvRateSummary;
  }

  /**
   * The concrete binding implements how the flag is stored and applied; getIsHrRequired only reads
   * mIsHrRequired.
   */
  public abstract void setIsHrRequired(@Nullable Boolean isHrRequired);

  @Nullable
  public Boolean getIsHrRequired() {
    return mIsHrRequired;
  }

  /**
   * Like setIsHrRequired, this is left to the concrete class, and the annotation allows null.
   */
  public abstract void setTaskItem(@Nullable CompleteTaskRequest taskItem);

  @Nullable
  public CompleteTaskRequest getTaskItem() {
    return mTaskItem;
  }

  @NonNull
  public static FragmentCompleteTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompleteTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_complete_task under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<FragmentCompleteTaskBinding>inflateInternal(inflater, R.layout.fragment_complete_task, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCompleteTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompleteTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the view is inflated detached and has to be added to a container by the caller.
    return ViewDataBinding.<FragmentCompleteTaskBinding>inflateInternal(inflater, R.layout.fragment_complete_task, null, false, component);
  }

  public static FragmentCompleteTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCompleteTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of fragment_complete_task for this cast to succeed.
    return (FragmentCompleteTaskBinding)bind(component, view, R.layout.fragment_complete_task);
  }
}
