/*
 * Abstract holder for the staff host screen. Its constructor stores seven views in final public
 * fields: an app bar, a toolbar, a profile image with its progress bar, a search icon, a frame
 * container and bottom navigation. It declares no bindable variables, so callers use it only to
 * reach these views. The static inflate and bind factories route to R.layout.activity_staff_host.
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

public abstract class ActivityStaffHostBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigationView;

  @NonNull
  public final android.widget.FrameLayout frameLayout;

  @NonNull
  public final com.garlero.riseliving.utils.CircularImageView ivProfile;

  @NonNull
  public final android.widget.ImageView ivSearch;

  @NonNull
  public final android.widget.ProgressBar progressBarAvatar;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Every argument has a distinct type, so the compiler catches a wrong argument order for these
   * fields.
   */
  protected ActivityStaffHostBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout, com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigationView, android.widget.FrameLayout frameLayout, com.garlero.riseliving.utils.CircularImageView ivProfile, android.widget.ImageView ivSearch, android.widget.ProgressBar progressBarAvatar, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomNavigationView = bottomNavigationView;
    this.frameLayout = frameLayout;
    this.ivProfile = ivProfile;
    this.ivSearch = ivSearch;
    this.progressBarAvatar = progressBarAvatar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityStaffHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStaffHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_staff_host with the given component and returns the binding
    // mapped to that layout id.
    return ViewDataBinding.<ActivityStaffHostBinding>inflateInternal(inflater, R.layout.activity_staff_host, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStaffHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStaffHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and never attaches, so the caller adds getRoot() to the window itself.
    return ViewDataBinding.<ActivityStaffHostBinding>inflateInternal(inflater, R.layout.activity_staff_host, null, false, component);
  }

  public static ActivityStaffHostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStaffHostBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in should be the root of activity_staff_host for the cast to hold.
    return (ActivityStaffHostBinding)bind(component, view, R.layout.activity_staff_host);
  }
}
