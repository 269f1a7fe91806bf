/*
 * Holds final references to the six id-carrying views of the fragment_support layout: two
 * LinearLayout rows, a back ImageView and three TextViews. It also offers static factories that
 * either inflate that layout or attach to a root that is already inflated. Every factory ends in
 * ViewDataBinding.inflateInternal or the inherited bind, passing R.layout.fragment_support. The
 * data binding runtime, not this class, therefore picks the concrete subclass that is returned.
 * The constructor fills the fields once, so a view swapped into the hierarchy later is not
 * reflected here.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

public abstract class FragmentSupportBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clEmail;

  @NonNull
  public final LinearLayout clWebsite;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWebsite;

  /**
   * Receives views the subclass has already located, in this parameter order. _localFieldCount is
   * the number of observable fields the subclass tracks, handed unchanged to ViewDataBinding.
   */
  protected FragmentSupportBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clEmail, LinearLayout clWebsite, ImageView ivBack, TextView tvEmail, TextView tvTitle, TextView tvWebsite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmail = clEmail;
    this.clWebsite = clWebsite;
    this.ivBack = ivBack;
    this.tvEmail = tvEmail;
    this.tvTitle = tvTitle;
    this.tvWebsite = tvWebsite;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload, supplying the process-wide default component held
    // by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout params, and the caller adds the returned root view itself.
    return ViewDataBinding.<FragmentSupportBinding>inflateInternal(inflater, R.layout.fragment_support, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the returned root has no parent and no parent-derived layout
    // params, so the caller must place it in a hierarchy.
    return ViewDataBinding.<FragmentSupportBinding>inflateInternal(inflater, R.layout.fragment_support, null, false, component);
  }

  public static FragmentSupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSupportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated fragment_support layout, because
    // the lookup is keyed by that layout id.
    return (FragmentSupportBinding)bind(component, view, R.layout.fragment_support);
  }
}
