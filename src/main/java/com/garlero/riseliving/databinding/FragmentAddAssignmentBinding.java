/*
 * Typed holder for the nine id-bearing views of fragment_add_assignment. They are category, unit
 * and resident labels, a message input, two recycler views, a progress bar, a submit button and
 * the scroll container around the form. No bindable variables are declared, so anything these
 * views show is set on the fields directly. Instances come from inflate or bind, which both end in
 * the concrete subclass constructor that fills the fields once.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout fragment_add_assignment: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class FragmentAddAssignmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCustomFields;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvResident;

  @NonNull
  public final TextView tvUnit;

  /**
   * Takes the views in alphabetical field order; the subclass must cast its slots to match this
   * order.
   */
  protected FragmentAddAssignmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSubmit, EditText etMessage, NestedScrollView nestedScrollView, ProgressBar progressBar, RecyclerView rvCustomFields, RecyclerView rvPhoto, TextView tvCategory, TextView tvResident, TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etMessage = etMessage;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.rvCustomFields = rvCustomFields;
    this.rvPhoto = rvPhoto;
    this.tvCategory = tvCategory;
    this.tvResident = tvResident;
    this.tvUnit = tvUnit;
  }

  @NonNull
  public static FragmentAddAssignmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, the caller adds the returned
    // root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddAssignmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate routes end here with the fragment_add_assignment layout id.
    return ViewDataBinding.<FragmentAddAssignmentBinding>inflateInternal(inflater, R.layout.fragment_add_assignment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddAssignmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root has no parent layout parameters yet.
    return ViewDataBinding.<FragmentAddAssignmentBinding>inflateInternal(inflater, R.layout.fragment_add_assignment, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_add_assignment instead of inflating a new one.
   */
  public static FragmentAddAssignmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddAssignmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from this layout.
    return (FragmentAddAssignmentBinding)bind(component, view, R.layout.fragment_add_assignment);
  }
}
