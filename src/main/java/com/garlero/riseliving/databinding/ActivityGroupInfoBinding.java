/*
 * Typed access to the fourteen views with ids in the group-info layout, activity_group_info.
 * Callers get it through the static inflate or bind factories, which delegate to ViewDataBinding
 * and DataBindingUtil. Those create ActivityGroupInfoBindingImpl, whose constructor supplies every
 * view to the fields here, once and for the binding's life. Factories without a component argument
 * look up DataBindingUtil's default component when called.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.garlero.riseliving.utils.CircularImageView;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout activity_group_info: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class ActivityGroupInfoBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView civGroupImage;

  @NonNull
  public final ImageView ivEditImage;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarAvatar;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddAdmins;

  @NonNull
  public final TextView tvAddMembers;

  @NonNull
  public final TextView tvDeleteGroup;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvLeaveGroup;

  @NonNull
  public final TextView tvMembersCount;

  /**
   * Parameters come in field order, alphabetical by id, so the subclass must map them from its own
   * slot indexes, e.g. civGroupImage from slot 3 and tvMembersCount from slot 8.
   */
  protected ActivityGroupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, CircularImageView civGroupImage, ImageView ivEditImage, ImageView ivEditName, NestedScrollView nestedScrollView, ProgressBar progressBar, ProgressBar progressBarAvatar, RecyclerView rvMembers, Toolbar toolbar, TextView tvAddAdmins, TextView tvAddMembers, TextView tvDeleteGroup, TextView tvGroupName, TextView tvLeaveGroup, TextView tvMembersCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civGroupImage = civGroupImage;
    this.ivEditImage = ivEditImage;
    this.ivEditName = ivEditName;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.progressBarAvatar = progressBarAvatar;
    this.rvMembers = rvMembers;
    this.toolbar = toolbar;
    this.tvAddAdmins = tvAddAdmins;
    this.tvAddMembers = tvAddMembers;
    this.tvDeleteGroup = tvDeleteGroup;
    this.tvGroupName = tvGroupName;
    this.tvLeaveGroup = tvLeaveGroup;
    this.tvMembersCount = tvMembersCount;
  }

  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params; with true, the inflated
    // layout is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // DataBindingUtil inflates the layout with this id and creates the binding registered for it.
    return ViewDataBinding.<ActivityGroupInfoBinding>inflateInternal(inflater, R.layout.activity_group_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the root, e.g. via
    // setContentView(binding.getRoot()).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false give the same inflation that the one-argument form reaches.
    return ViewDataBinding.<ActivityGroupInfoBinding>inflateInternal(inflater, R.layout.activity_group_info, null, false, component);
  }

  /**
   * Wraps views already inflated from activity_group_info without inflating them again.
   */
  public static ActivityGroupInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the lookup by this layout id returns.
    return (ActivityGroupInfoBinding)bind(component, view, R.layout.activity_group_info);
  }
}
