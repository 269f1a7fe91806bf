/*
 * Holds the seven views of the toolbar_with_status layout as final fields, filled once by the
 * protected constructor. They are the ConstraintLayout root, a back AppCompatImageView, a
 * CircularImageView avatar with a ProgressBar, and three AppCompatTextViews. The static inflate
 * overloads create the layout, and bind wraps an existing view. All of them hand
 * R.layout.toolbar_with_status to ViewDataBinding, which chooses the subclass that supplies the
 * views.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.garlero.riseliving.utils.CircularImageView;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout toolbar_with_status: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class ToolbarWithStatusBinding extends ViewDataBinding {
  /**
   * This is the layout's root, so it is the same view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final CircularImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ProgressBar progressBarAvatar;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * The parameters follow field order. tvDate, tvStatus and tvUserName are all AppCompatTextView,
   * so passing any two in the wrong order still compiles and shows text in the wrong place.
   */
  protected ToolbarWithStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clTopBar, CircularImageView ivAvatar, AppCompatImageView ivBack, ProgressBar progressBarAvatar, AppCompatTextView tvDate, AppCompatTextView tvStatus, AppCompatTextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTopBar = clTopBar;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.progressBarAvatar = progressBarAvatar;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ToolbarWithStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarWithStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new root is added to the parent; otherwise the parent only
    // provides layout params.
    return ViewDataBinding.<ToolbarWithStatusBinding>inflateInternal(inflater, R.layout.toolbar_with_status, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarWithStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolbarWithStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back unattached, and the caller must
    // place it in a hierarchy.
    return ViewDataBinding.<ToolbarWithStatusBinding>inflateInternal(inflater, R.layout.toolbar_with_status, null, false, component);
  }

  public static ToolbarWithStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarWithStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is typed to the base class, so the result is cast to
    // ToolbarWithStatusBinding for the existing view.
    return (ToolbarWithStatusBinding)bind(component, view, R.layout.toolbar_with_status);
  }
}
