/*
 * Declares the abstract binding for activity_welcome. It holds twelve final view references and
 * the static factories that create or attach a binding. The inflate overloads resolve to
 * ViewDataBinding.inflateInternal with R.layout.activity_welcome. The bind overloads cast the base
 * bind result for a view that already exists. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). ActivityWelcomeBindingImpl provides the views in
 * constructor order and runs the rebind cycle.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

/**
 * Public view fields are the only way callers reach the screen's views; no variables are declared.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ConstraintLayout clSignUp;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivRiseBuildingLogo;

  /**
   * The layout root; the Impl passes mapped slot 0 here.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvNoAccount;

  @NonNull
  public final TextView tvPoweredBy;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Arguments are stored in the order the subclass casts them from its bindings array. Reordering
   * one side only would put a view in the wrong field, or make the cast fail.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnLogin, ConstraintLayout clSignUp, View divider, ImageView ivBackground, ImageView ivLogo, ImageView ivRiseBuildingLogo, ConstraintLayout mainLayout, TextView tvInfo, TextView tvNoAccount, TextView tvPoweredBy, TextView tvSignUp, TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.clSignUp = clSignUp;
    this.divider = divider;
    this.ivBackground = ivBackground;
    this.ivLogo = ivLogo;
    this.ivRiseBuildingLogo = ivRiseBuildingLogo;
    this.mainLayout = mainLayout;
    this.tvInfo = tvInfo;
    this.tvNoAccount = tvNoAccount;
    this.tvPoweredBy = tvPoweredBy;
    this.tvSignUp = tvSignUp;
    this.tvWelcome = tvWelcome;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so whatever component DataBindingUtil currently holds
    // applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true, and returns this layout's
    // binding.
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the root is returned unattached and without parent layout
    // params.
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
  }

  public static ActivityWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_welcome.
    return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
  }
}
