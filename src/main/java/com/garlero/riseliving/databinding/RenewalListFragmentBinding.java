/*
 * Holds the three views of the renewal_list_fragment layout (a swipe-refresh container, a list and
 * a no-results text) and offers static factories to inflate that layout or bind an already
 * inflated view. The non-deprecated overloads add DataBindingUtil's default component and delegate
 * to the deprecated ones, which call into ViewDataBinding with R.layout.renewal_list_fragment. A
 * subclass constructor assigns the view fields once, and they never change afterwards.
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

/**
 * Base binding for renewal_list_fragment; each public field holds one view found by id.
 */
public abstract class RenewalListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvOffers;

  @NonNull
  public final android.widget.TextView tvNoResults;

  /**
   * The subclass passes views it has already cast from its mapped array. _localFieldCount is the
   * number of observable fields the binding watches.
   */
  protected RenewalListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView rvOffers, android.widget.TextView tvNoResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvOffers = rvOffers;
    this.tvNoResults = tvNoResults;
  }

  @NonNull
  public static RenewalListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RenewalListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root and attaches the result only when attachToRoot is true; the
    // returned binding is the subclass built for that layout.
    return ViewDataBinding.<RenewalListFragmentBinding>inflateInternal(inflater, R.layout.renewal_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RenewalListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RenewalListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attach, the root's XML layout params are not applied until a
    // caller adds the view to a parent.
    return ViewDataBinding.<RenewalListFragmentBinding>inflateInternal(inflater, R.layout.renewal_list_fragment, null, false, component);
  }

  public static RenewalListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RenewalListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a renewal_list_fragment inflation.
    return (RenewalListFragmentBinding)bind(component, view, R.layout.renewal_list_fragment);
  }
}
