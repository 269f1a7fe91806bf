/*
 * Abstract binding for the item_progress_loader layout. It holds the layout's ProgressBar and a
 * nullable Boolean isLoader variable, and ItemProgressLoaderBindingImpl supplies the setter for
 * that variable. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_progress_loader. When no component is passed, they use
 * DataBindingUtil.getDefaultComponent().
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
import com.garlero.riseliving.R;

public abstract class ItemProgressLoaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ProgressBar pbLoader;

  /**
   * Backing value read by getIsLoader. It stays null until setIsLoader runs, and the Impl shows
   * null the same as false.
   */
  @Bindable
  protected java.lang.Boolean mIsLoader;

  /**
   * Receives the ProgressBar already found in the inflated hierarchy. The Impl passes 0 for
   * _localFieldCount, and its onFieldChange handles no field.
   */
  protected ItemProgressLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar pbLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoader = pbLoader;
  }

  public abstract void setIsLoader(@Nullable java.lang.Boolean isLoader);

  @Nullable
  public java.lang.Boolean getIsLoader() {
    return mIsLoader;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is true, by going through the
   * four-argument overload with the default component.
   */
  @NonNull
  public static ItemProgressLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProgressLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProgressLoaderBinding>inflateInternal(inflater, R.layout.item_progress_loader, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the binding's root view
   * to a container itself.
   */
  @NonNull
  public static ItemProgressLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProgressLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemProgressLoaderBinding>inflateInternal(inflater, R.layout.item_progress_loader, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_progress_loader; the cast assumes that layout.
   */
  public static ItemProgressLoaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProgressLoaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemProgressLoaderBinding)bind(component, view, R.layout.item_progress_loader);
  }
}
