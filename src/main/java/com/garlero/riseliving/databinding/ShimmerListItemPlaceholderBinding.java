/*
 * Holds the three placeholder views of the shimmer_list_item_placeholder layout as final fields,
 * set once through the protected constructor and never changed after. Every static entry point,
 * whether it inflates the layout fresh or attaches to a view already inflated from it, ends in
 * ViewDataBinding with R.layout.shimmer_list_item_placeholder. The subclass chosen there fills the
 * fields.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout shimmer_list_item_placeholder: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class ShimmerListItemPlaceholderBinding extends ViewDataBinding {
  @NonNull
  public final View viewPlaceholderImage;

  @NonNull
  public final View viewPlaceholderText;

  @NonNull
  public final View viewPlaceholderTitle;

  /**
   * The parameters run image, text, title, which is not the order the views sit in the layout. All
   * three are plain View, so a subclass that passes the wrong slot still compiles and shows the
   * wrong view.
   */
  protected ShimmerListItemPlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount, View viewPlaceholderImage, View viewPlaceholderText, View viewPlaceholderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPlaceholderImage = viewPlaceholderImage;
    this.viewPlaceholderText = viewPlaceholderText;
    this.viewPlaceholderTitle = viewPlaceholderTitle;
  }

  @NonNull
  public static ShimmerListItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the default binding component, so a caller with no component of its own uses this
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShimmerListItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShimmerListItemPlaceholderBinding>inflateInternal(inflater, R.layout.shimmer_list_item_placeholder, root, attachToRoot, component);
  }

  @NonNull
  public static ShimmerListItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShimmerListItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the root comes back detached and without
    // layout params from a container; the caller must add it to a hierarchy.
    return ViewDataBinding.<ShimmerListItemPlaceholderBinding>inflateInternal(inflater, R.layout.shimmer_list_item_placeholder, null, false, component);
  }

  public static ShimmerListItemPlaceholderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShimmerListItemPlaceholderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the existing view. Its result
    // is cast back to this base type.
    return (ShimmerListItemPlaceholderBinding)bind(component, view, R.layout.shimmer_list_item_placeholder);
  }
}
