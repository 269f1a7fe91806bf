/*
 * Exposes the ten id-bearing views of fragment_edit_profile as final typed fields, and provides
 * the static factories that inflate that layout or wrap an existing copy of it. All factory paths
 * converge on inflateInternal or bind with R.layout.fragment_edit_profile. The library then
 * returns the concrete subclass, whose constructor hands each view to this class. Overloads that
 * omit the component use the default one from DataBindingUtil.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

/**
 * Abstract, so an instance only comes from a subclass that locates the views in the inflated tree
 * and passes them up.
 */
public abstract class FragmentEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivProfilePicture;

  @NonNull
  public final ProgressBar progressBarProfilePicture;

  @NonNull
  public final TextView tvChangePicture;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views arrive in the alphabetical order of the field names, from btnSave to tvTitle, not in
   * layout order. The subclass maps each slot of its bindings array onto the matching parameter,
   * and each reference is then fixed for the binding's lifetime.
   */
  protected FragmentEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSave, EditText etEmail, EditText etFirstName, EditText etLastName, EditText etPhoneNumber, ImageView ivBack, ImageView ivProfilePicture, ProgressBar progressBarProfilePicture, TextView tvChangePicture, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhoneNumber = etPhoneNumber;
    this.ivBack = ivBack;
    this.ivProfilePicture = ivProfilePicture;
    this.progressBarProfilePicture = progressBarProfilePicture;
    this.tvChangePicture = tvChangePicture;
    this.tvTitle = tvTitle;
  }

  /**
   * Delegates to the four-argument form with the default component; the parent only supplies
   * layout params unless attachToRoot is true, in which case the inflated root is also added to
   * it.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, root, attachToRoot, component);
  }

  /**
   * Same as the parent-less inflate, with the default component filled in.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, null, false, component);
  }

  /**
   * Wraps a view that was inflated from fragment_edit_profile without this binding; the library
   * picks which concrete class to build from the layout id.
   */
  public static FragmentEditProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEditProfileBinding)bind(component, view, R.layout.fragment_edit_profile);
  }
}
