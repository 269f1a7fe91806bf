/*
 * Exposes the arrow image and option text of item_user_profile_options, plus a single bindable
 * String called option. Callers get an instance through inflate or bind and then call setOption.
 * The subclass implements setOption to store mOption and schedule a rebind, and getOption returns
 * that stored value. The no-component overloads pass DataBindingUtil's default component to the
 * deprecated variants, which do the inflation or the lookup by layout id.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

public abstract class ItemUserProfileOptionsBinding extends ViewDataBinding {
  /**
   * The arrow receives no value from the binding; only tvOption is bound.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvOption;

  /**
   * Null until setOption is called; a null value clears the option text.
   */
  @Bindable
  protected String mOption;

  protected ItemUserProfileOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivArrow, TextView tvOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.tvOption = tvOption;
  }

  public abstract void setOption(@Nullable String option);

  @Nullable
  public String getOption() {
    return mOption;
  }

  @NonNull
  public static ItemUserProfileOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserProfileOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUserProfileOptionsBinding>inflateInternal(inflater, R.layout.item_user_profile_options, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUserProfileOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUserProfileOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached until
    // a caller adds it to a container.
    return ViewDataBinding.<ItemUserProfileOptionsBinding>inflateInternal(inflater, R.layout.item_user_profile_options, null, false, component);
  }

  public static ItemUserProfileOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUserProfileOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from item_user_profile_options, since the lookup is
    // keyed by that layout id.
    return (ItemUserProfileOptionsBinding)bind(component, view, R.layout.item_user_profile_options);
  }
}
