/*
 * Exposes the title, close icon, progress bar, location list and no-results text of the
 * fragment_package_location layout as final fields, set once by the subclass through the protected
 * constructor. Its static inflate and bind methods are the entry points for getting a binding. The
 * overloads without a component add DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated forms, which hand the layout id to ViewDataBinding.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garlero.riseliving.R;

public abstract class FragmentPackageLocationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvLocation;

  @NonNull
  public final android.widget.TextView tvNoResults;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Parameters are in alphabetical field order, which differs from the slot order the subclass
   * reads them from.
   */
  protected FragmentPackageLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.ProgressBar progressBar, androidx.recyclerview.widget.RecyclerView rvLocation, android.widget.TextView tvNoResults, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.rvLocation = rvLocation;
    this.tvNoResults = tvNoResults;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentPackageLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPackageLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root, if given,
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentPackageLocationBinding>inflateInternal(inflater, R.layout.fragment_package_location, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPackageLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPackageLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the result is detached and has no container layout parameters.
    return ViewDataBinding.<FragmentPackageLocationBinding>inflateInternal(inflater, R.layout.fragment_package_location, null, false, component);
  }

  public static FragmentPackageLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPackageLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view is the root of a fragment_package_location layout.
    return (FragmentPackageLocationBinding)bind(component, view, R.layout.fragment_package_location);
  }
}
