/*
 * Holds typed references for the fragment_cab_selection layout, a list and a title, together with
 * the bindable title string. A concrete subclass implements setTitle and copies the string into
 * the view. The static factories inflate or bind against R.layout.fragment_cab_selection through
 * ViewDataBinding.inflateInternal or bind.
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

/**
 * Base binding for fragment_cab_selection; each public field holds one view found by id.
 */
public abstract class FragmentCabSelectionBinding extends ViewDataBinding {
  /**
   * The caller must supply an adapter and a layout manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCabs;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The bindable title string. It is null until setTitle runs, and only the subclass setter
   * assigns it.
   */
  @Bindable
  protected java.lang.String mTitle;

  /**
   * Both views arrive already resolved and are assigned once.
   */
  protected FragmentCabSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvCabs, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCabs = rvCabs;
    this.tvTitle = tvTitle;
  }

  /**
   * Stores the title and schedules a rebind, so the text view changes on the next pass.
   */
  public abstract void setTitle(@Nullable java.lang.String title);

  @Nullable
  public java.lang.String getTitle() {
    // Returns the last title given to setTitle, or null before the first call.
    return mTitle;
  }

  @NonNull
  public static FragmentCabSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCabSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentCabSelectionBinding>inflateInternal(inflater, R.layout.fragment_cab_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCabSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCabSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, so the caller must add the view.
    return ViewDataBinding.<FragmentCabSelectionBinding>inflateInternal(inflater, R.layout.fragment_cab_selection, null, false, component);
  }

  public static FragmentCabSelectionBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_cab_selection layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCabSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCabSelectionBinding)bind(component, view, R.layout.fragment_cab_selection);
  }
}
