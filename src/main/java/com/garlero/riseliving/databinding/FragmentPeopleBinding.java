/*
 * Gives the fragment_people layout typed access to its progress bar, refresh container, list,
 * shimmer placeholder and no-results text through final fields. Code gets an instance through the
 * static inflate or bind methods. Those without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which ask ViewDataBinding to
 * inflate or wrap the layout by its id and return the concrete subclass.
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

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.garlero.riseliving.R;

/**
 * Base binding for fragment_people; each public field holds one view of the layout.
 */
public abstract class FragmentPeopleBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvNoResults;

  /**
   * The subclass supplies the views already cast and in this parameter order; _localFieldCount is
   * zero for this layout because it observes nothing.
   */
  protected FragmentPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, SwipeRefreshLayout refreshLayout, RecyclerView rvData, ShimmerFrameLayout shimmerViewContainer, TextView tvNoResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.rvData = rvData;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvNoResults = tvNoResults;
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters to the inflated tree, as with
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPeopleBinding>inflateInternal(inflater, R.layout.fragment_people, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root is unattached.
    return ViewDataBinding.<FragmentPeopleBinding>inflateInternal(inflater, R.layout.fragment_people, null, false, component);
  }

  public static FragmentPeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only when the view is the root of fragment_people, so that the binding found for that
    // layout id is of this type.
    return (FragmentPeopleBinding)bind(component, view, R.layout.fragment_people);
  }
}
