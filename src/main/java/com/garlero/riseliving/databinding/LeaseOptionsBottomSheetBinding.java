/*
 * Exposes the bottom sheet's done button, list and title as final fields and offers static inflate
 * and bind entry points, all of which resolve to R.layout.lease_options_bottom_sheet. Every entry
 * point ends in ViewDataBinding, which returns the concrete subclass that located the three views.
 * Nothing here pushes data into the views.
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
 * Base binding for lease_options_bottom_sheet; each public field holds one view found by id.
 */
public abstract class LeaseOptionsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnDone;

  @NonNull
  public final android.widget.ListView lvTerms;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The three parameters have different types, so passing them in the wrong order fails to compile
   * instead of silently swapping fields.
   */
  protected LeaseOptionsBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnDone, android.widget.ListView lvTerms, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.lvTerms = lvTerms;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LeaseOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, so the result matches the four-argument
    // form called with whatever component was registered globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeaseOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LeaseOptionsBottomSheetBinding>inflateInternal(inflater, R.layout.lease_options_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static LeaseOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeaseOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<LeaseOptionsBottomSheetBinding>inflateInternal(inflater, R.layout.lease_options_bottom_sheet, null, false, component);
  }

  public static LeaseOptionsBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeaseOptionsBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from lease_options_bottom_sheet.
    return (LeaseOptionsBottomSheetBinding)bind(component, view, R.layout.lease_options_bottom_sheet);
  }
}
