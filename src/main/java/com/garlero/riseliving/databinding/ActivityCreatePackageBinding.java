/*
 * Typed view holder for the package-creation layout, activity_create_package, exposing its twelve
 * views with ids as fields. All inflate and bind factories end in ViewDataBinding, which inflates
 * or wraps the layout and lets data binding create ActivityCreatePackageBindingImpl. That
 * subclass's constructor passes every view in. Overloads without a component argument fill in
 * DataBindingUtil's default component before delegating.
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
 * Fields are final and marked non-null; each is set once in the constructor and never reassigned.
 */
public abstract class ActivityCreatePackageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSubmit;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAddImage;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPickupLocation;

  @NonNull
  public final android.widget.ImageView ivAddImage;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCarrier;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPhoto;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPickupLocation;

  @NonNull
  public final android.widget.TextView tvPickupLocationLabel;

  @NonNull
  public final android.widget.TextView tvSelectResident;

  @NonNull
  public final android.widget.TextView tvSelectUnit;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Parameters follow field order, alphabetical by id rather than slot order, so the subclass
   * matches each one to its slot, e.g. btnSubmit comes from slot 12.
   */
  protected ActivityCreatePackageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnSubmit, androidx.constraintlayout.widget.ConstraintLayout clAddImage, androidx.constraintlayout.widget.ConstraintLayout clPickupLocation, android.widget.ImageView ivAddImage, android.widget.ImageView ivClose, androidx.recyclerview.widget.RecyclerView rvCarrier, androidx.recyclerview.widget.RecyclerView rvPhoto, androidx.recyclerview.widget.RecyclerView rvPickupLocation, android.widget.TextView tvPickupLocationLabel, android.widget.TextView tvSelectResident, android.widget.TextView tvSelectUnit, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.clAddImage = clAddImage;
    this.clPickupLocation = clPickupLocation;
    this.ivAddImage = ivAddImage;
    this.ivClose = ivClose;
    this.rvCarrier = rvCarrier;
    this.rvPhoto = rvPhoto;
    this.rvPickupLocation = rvPickupLocation;
    this.tvPickupLocationLabel = tvPickupLocationLabel;
    this.tvSelectResident = tvSelectResident;
    this.tvSelectUnit = tvSelectUnit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityCreatePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is read at call time, so one set later with
    // DataBindingUtil.setDefaultComponent is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreatePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id picks what DataBindingUtil inflates and which registered binding it creates.
    return ViewDataBinding.<ActivityCreatePackageBinding>inflateInternal(inflater, R.layout.activity_create_package, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreatePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreatePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the caller adds the root view, e.g. with
    // setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityCreatePackageBinding>inflateInternal(inflater, R.layout.activity_create_package, null, false, component);
  }

  /**
   * For a view tree that already exists; nothing new is inflated.
   */
  public static ActivityCreatePackageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreatePackageBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for this layout id; the cast narrows its general
    // return type.
    return (ActivityCreatePackageBinding)bind(component, view, R.layout.activity_create_package);
  }
}
