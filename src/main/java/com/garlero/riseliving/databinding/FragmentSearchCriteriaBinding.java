/*
 * Declares public final references to every id-bearing view of the fragment_search_criteria
 * layout, and static factories that create the concrete binding for it. The form covers a category
 * field, a properties selector, a unit number, a service id and a start-to-end date range. It also
 * has a check-all switch above a checkbox list, approval status, created-by and assigned-to rows,
 * and reset and apply buttons. The inflate overloads and the bind overloads without a component
 * delegate to deprecated twins that pass DataBindingUtil's default component. Those twins call
 * ViewDataBinding.inflateInternal or bind with this layout id, and a subclass constructor assigns
 * every field once.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.garlero.riseliving.R;

/**
 * Abstract: only a subclass that maps the layout's views can be created, and the factories return
 * that subclass typed as this class.
 */
public abstract class FragmentSearchCriteriaBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final ConstraintLayout checkAllLayout;

  @NonNull
  public final ConstraintLayout clApprovalStatusWO;

  @NonNull
  public final ConstraintLayout clCTAButton;

  @NonNull
  public final ConstraintLayout clCategory;

  @NonNull
  public final ConstraintLayout clEndDate;

  /**
   * Holds the view that contains the included package search layout.
   */
  @NonNull
  public final ConstraintLayout clPackageSearch;

  @NonNull
  public final ConstraintLayout clPropertiesWO;

  @NonNull
  public final ConstraintLayout clStartDate;

  @NonNull
  public final ConstraintLayout clUnitNumber;

  @NonNull
  public final AutoCompleteTextView etCategory;

  @NonNull
  public final EditText etServiceId;

  @NonNull
  public final AutoCompleteTextView etUnitNumber;

  @NonNull
  public final ImageView ivApprovalStatusFakeSpinnerIcon;

  @NonNull
  public final ImageView ivAssignegToFakeSpinnerIcon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivCheckAllSeparator;

  @NonNull
  public final ImageView ivCreatedByFakeSpinnerIcon;

  @NonNull
  public final ImageView ivDateSeparator;

  @NonNull
  public final ImageView ivHeaderSeparator;

  @NonNull
  public final ImageView ivProperties;

  @NonNull
  public final ImageView ivUnitNumber;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout rlAssignegTo;

  @NonNull
  public final ConstraintLayout rlCreatedBy;

  @NonNull
  public final RelativeLayout rlSearchParent;

  /**
   * Holds the checkbox list that sits under the check-all switch row in the layout.
   */
  @NonNull
  public final RecyclerView rvCheckbox;

  /**
   * Holds the switch in the check-all row.
   */
  @NonNull
  public final Switch sbSwitchAll;

  @NonNull
  public final TextInputLayout tiCategory;

  @NonNull
  public final TextInputLayout tiServiceId;

  @NonNull
  public final TextInputLayout tilUnitNumber;

  @NonNull
  public final TextView tvApprovalStatusView;

  @NonNull
  public final TextView tvApprovalStatuses;

  @NonNull
  public final TextView tvAssignegTo;

  @NonNull
  public final TextView tvCheckAll;

  @NonNull
  public final TextView tvCheckAllOrTap;

  @NonNull
  public final TextView tvCreatedBy;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndDateView;

  @NonNull
  public final TextView tvProperties;

  @NonNull
  public final TextView tvPropertiesTitle;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartDateView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBottom;

  /**
   * Parameters must arrive in exactly this order. Many share a type, such as the eleven
   * ConstraintLayouts and thirteen TextViews, so swapping two of them in a subclass call still
   * compiles but binds the wrong views.
   */
  protected FragmentSearchCriteriaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnApply, Button btnReset, ConstraintLayout checkAllLayout,
      ConstraintLayout clApprovalStatusWO, ConstraintLayout clCTAButton, ConstraintLayout clCategory,
      ConstraintLayout clEndDate, ConstraintLayout clPackageSearch,
      ConstraintLayout clPropertiesWO, ConstraintLayout clStartDate, ConstraintLayout clUnitNumber,
      AutoCompleteTextView etCategory, EditText etServiceId, AutoCompleteTextView etUnitNumber,
      ImageView ivApprovalStatusFakeSpinnerIcon, ImageView ivAssignegToFakeSpinnerIcon,
      ImageView ivBack, ImageView ivCategory, ImageView ivCheckAllSeparator,
      ImageView ivCreatedByFakeSpinnerIcon, ImageView ivDateSeparator, ImageView ivHeaderSeparator,
      ImageView ivProperties, ImageView ivUnitNumber, NestedScrollView nestedScrollView,
      ConstraintLayout rlAssignegTo, ConstraintLayout rlCreatedBy, RelativeLayout rlSearchParent,
      RecyclerView rvCheckbox, Switch sbSwitchAll, TextInputLayout tiCategory,
      TextInputLayout tiServiceId, TextInputLayout tilUnitNumber, TextView tvApprovalStatusView,
      TextView tvApprovalStatuses, TextView tvAssignegTo, TextView tvCheckAll,
      TextView tvCheckAllOrTap, TextView tvCreatedBy, TextView tvEndDate, TextView tvEndDateView,
      TextView tvProperties, TextView tvPropertiesTitle, TextView tvStartDate,
      TextView tvStartDateView, TextView tvTitle, View viewBottom) {
    // _localFieldCount is the number of observable fields the subclass tracks; the concrete
    // binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.btnReset = btnReset;
    this.checkAllLayout = checkAllLayout;
    this.clApprovalStatusWO = clApprovalStatusWO;
    this.clCTAButton = clCTAButton;
    this.clCategory = clCategory;
    this.clEndDate = clEndDate;
    this.clPackageSearch = clPackageSearch;
    this.clPropertiesWO = clPropertiesWO;
    this.clStartDate = clStartDate;
    this.clUnitNumber = clUnitNumber;
    this.etCategory = etCategory;
    this.etServiceId = etServiceId;
    this.etUnitNumber = etUnitNumber;
    this.ivApprovalStatusFakeSpinnerIcon = ivApprovalStatusFakeSpinnerIcon;
    this.ivAssignegToFakeSpinnerIcon = ivAssignegToFakeSpinnerIcon;
    this.ivBack = ivBack;
    this.ivCategory = ivCategory;
    this.ivCheckAllSeparator = ivCheckAllSeparator;
    this.ivCreatedByFakeSpinnerIcon = ivCreatedByFakeSpinnerIcon;
    this.ivDateSeparator = ivDateSeparator;
    this.ivHeaderSeparator = ivHeaderSeparator;
    this.ivProperties = ivProperties;
    this.ivUnitNumber = ivUnitNumber;
    this.nestedScrollView = nestedScrollView;
    this.rlAssignegTo = rlAssignegTo;
    this.rlCreatedBy = rlCreatedBy;
    this.rlSearchParent = rlSearchParent;
    this.rvCheckbox = rvCheckbox;
    this.sbSwitchAll = sbSwitchAll;
    this.tiCategory = tiCategory;
    this.tiServiceId = tiServiceId;
    this.tilUnitNumber = tilUnitNumber;
    this.tvApprovalStatusView = tvApprovalStatusView;
    this.tvApprovalStatuses = tvApprovalStatuses;
    this.tvAssignegTo = tvAssignegTo;
    this.tvCheckAll = tvCheckAll;
    this.tvCheckAllOrTap = tvCheckAllOrTap;
    this.tvCreatedBy = tvCreatedBy;
    this.tvEndDate = tvEndDate;
    this.tvEndDateView = tvEndDateView;
    this.tvProperties = tvProperties;
    this.tvPropertiesTitle = tvPropertiesTitle;
    this.tvStartDate = tvStartDate;
    this.tvStartDateView = tvStartDateView;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
  }

  @NonNull
  public static FragmentSearchCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_search_criteria into root and returns its binding. When
    // attachToRoot is true, the view is added to root instead of only taking its layout
    // parameters.
    return ViewDataBinding.<FragmentSearchCriteriaBinding>inflateInternal(inflater, R.layout.fragment_search_criteria, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchCriteriaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, leaving the view unattached and without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view's layout_ attributes are not
    // resolved against any container.
    return ViewDataBinding.<FragmentSearchCriteriaBinding>inflateInternal(inflater, R.layout.fragment_search_criteria, null, false, component);
  }

  /**
   * The view must be the root of a fragment_search_criteria layout; it is bound with the default
   * component.
   */
  public static FragmentSearchCriteriaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchCriteriaBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding registered for this layout id, and the cast narrows
    // it to this type.
    return (FragmentSearchCriteriaBinding)bind(component, view, R.layout.fragment_search_criteria);
  }
}
