/*
 * Exposes three views of the assignment category layout as final fields and the inflate and bind
 * entry points that create them. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.fragment_select_assignment_category, and bind wraps a tree that was already
 * inflated. The concrete subclass maps the views and passes them into the protected constructor.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout fragment_select_assignment_category: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class FragmentSelectAssignmentCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final TextView tvNoResults;

  /**
   * Arguments follow field order, so the subclass passes progressBar from slot 2 first even though
   * rvCategories owns slot 1.
   */
  protected FragmentSelectAssignmentCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, RecyclerView rvCategories, TextView tvNoResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rvCategories = rvCategories;
    this.tvNoResults = tvNoResults;
  }

  /**
   * Resolves the default component and defers to the four-argument overload; root supplies layout
   * params and becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static FragmentSelectAssignmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectAssignmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectAssignmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_select_assignment_category, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attachment; the caller places getRoot() in a container.
   */
  @NonNull
  public static FragmentSelectAssignmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectAssignmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectAssignmentCategoryBinding>inflateInternal(inflater, R.layout.fragment_select_assignment_category, null, false, component);
  }

  /**
   * Wraps an existing tree from this layout instead of inflating one.
   */
  public static FragmentSelectAssignmentCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectAssignmentCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSelectAssignmentCategoryBinding)bind(component, view, R.layout.fragment_select_assignment_category);
  }
}
