/*
 * Declares the typed view holder for a feature menu row: four final view references and a bindable
 * FeatureServiceCategory that the concrete subclass applies to them. Instances come from the
 * inflate and bind factories, which resolve R.layout.list_item_feature and funnel into
 * inflateInternal or the framework's bind. The row is then filled through setFeatureItem.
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

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garlero.riseliving.models.common.feature.FeatureServiceCategory;
import com.garlero.riseliving.R;

/**
 * Base binding for list_item_feature; each public field holds one view of the layout.
 */
public abstract class ListItemFeatureBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clFeatureItem;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Row model; null leaves the title empty and the count hidden.
   */
  @Bindable
  protected FeatureServiceCategory mFeatureItem;

  /**
   * Views arrive already mapped by the subclass, which picks them out of its slot array in this
   * parameter order.
   */
  protected ListItemFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clFeatureItem, ImageView ivIcon, TextView tvCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFeatureItem = clFeatureItem;
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the item and requests a rebind; the views update in the following
   * binding pass.
   */
  public abstract void setFeatureItem(@Nullable FeatureServiceCategory featureItem);

  @Nullable
  public FeatureServiceCategory getFeatureItem() {
    return mFeatureItem;
  }

  /**
   * Default-component entry point; attachToRoot decides whether the row is added to root or root
   * only lends layout params.
   */
  @NonNull
  public static ListItemFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemFeatureBinding>inflateInternal(inflater, R.layout.list_item_feature, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation with no parent and no attach, reached from the one-argument overload.
    return ViewDataBinding.<ListItemFeatureBinding>inflateInternal(inflater, R.layout.list_item_feature, null, false, component);
  }

  /**
   * Binds an existing view from list_item_feature using the default component; the result is cast
   * to this type.
   */
  public static ListItemFeatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemFeatureBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemFeatureBinding)bind(component, view, R.layout.list_item_feature);
  }
}
