/*
 * Exposes the avatar and user-name views of the item_participants layout as final fields, with no
 * bound variable. It offers static inflate and bind factories that all end in ViewDataBinding with
 * the item_participants layout id; the shorter overloads only add
 * DataBindingUtil.getDefaultComponent(). A subclass sets the two fields once through the protected
 * constructor.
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

import android.widget.LinearLayout;
import android.widget.TextView;
import com.garlero.riseliving.utils.CircularImageView;
import com.garlero.riseliving.R;

/**
 * Base binding for item_participants; each public field holds one view of the layout.
 */
public abstract class ItemParticipantsBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView ivAvatar;

  @NonNull
  public final TextView tvUserName;

  /**
   * Both views are stored as given and never reassigned.
   */
  protected ItemParticipantsBinding(Object _bindingComponent, View _root, int _localFieldCount, CircularImageView ivAvatar, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ItemParticipantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemParticipantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the row is not attached.
    return ViewDataBinding.<ItemParticipantsBinding>inflateInternal(inflater, R.layout.item_participants, root, attachToRoot, component);
  }

  @NonNull
  public static ItemParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemParticipantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ItemParticipantsBinding>inflateInternal(inflater, R.layout.item_participants, null, false, component);
  }

  public static ItemParticipantsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemParticipantsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_participants.
    return (ItemParticipantsBinding)bind(component, view, R.layout.item_participants);
  }
}
