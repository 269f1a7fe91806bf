/*
 * Declares the abstract binding for bottom_sheet_attachement_option. The bottom sheet has four
 * option TextViews and one bindable OnClickListener. The listener is kept in mClickListener, read
 * through getClickListener and written only through the subclass's setClickListener, which also
 * marks it dirty. The static inflate and bind overloads resolve to ViewDataBinding.inflateInternal
 * or the base bind with R.layout.bottom_sheet_attachement_option. Overloads without a component
 * use the default one.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

/**
 * Callers read the four option views from here and set the shared listener through
 * setClickListener.
 */
public abstract class BottomSheetAttachementOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectFromLibrary;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final TextView tvUploadPDF;

  /**
   * Current listener. The subclass pushes it onto all four options whenever the listener changes.
   */
  @Bindable
  protected OnClickListener mClickListener;

  /**
   * Views are stored in the order the subclass casts them from its bindings array.
   */
  protected BottomSheetAttachementOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCancel, TextView tvSelectFromLibrary, TextView tvTakePhoto, TextView tvUploadPDF) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvSelectFromLibrary = tvSelectFromLibrary;
    this.tvTakePhoto = tvTakePhoto;
    this.tvUploadPDF = tvUploadPDF;
  }

  /**
   * Abstract so the subclass can set the dirty flag and request a rebind along with storing the
   * value.
   */
  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    // Returns the last value set, which may be null. A null value is also what executeBindings
    // applies to the views.
    return mClickListener;
  }

  @NonNull
  public static BottomSheetAttachementOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetAttachementOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true, and returns this layout's
    // binding.
    return ViewDataBinding.<BottomSheetAttachementOptionBinding>inflateInternal(inflater, R.layout.bottom_sheet_attachement_option, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetAttachementOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetAttachementOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the returned root is neither attached nor given parent layout
    // params.
    return ViewDataBinding.<BottomSheetAttachementOptionBinding>inflateInternal(inflater, R.layout.bottom_sheet_attachement_option, null, false, component);
  }

  public static BottomSheetAttachementOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetAttachementOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from bottom_sheet_attachement_option.
    return (BottomSheetAttachementOptionBinding)bind(component, view, R.layout.bottom_sheet_attachement_option);
  }
}
