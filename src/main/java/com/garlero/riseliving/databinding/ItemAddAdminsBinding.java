/*
 * Exposes the views of one item_add_admins row (an avatar image, a remove icon and two text views)
 * plus two bindable variables, a ChatUser and a Boolean. The setters are abstract, so the concrete
 * subclass decides how to store a value, mark it changed and schedule a rebind. The getters here
 * only return the stored fields, which stay null until a setter runs. Rows are created with
 * inflate or wrap an existing tree with bind, and both route through the default binding component
 * unless one is given.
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

import android.widget.ImageView;
import android.widget.TextView;
import com.garlero.riseliving.ui.common.messages.groupInfo.model.ChatDetail.ChatUser;
import com.garlero.riseliving.utils.CircularImageView;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout item_add_admins: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class ItemAddAdminsBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView civAvatar;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final TextView tvAdmin;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected ChatUser mChatItem;

  /**
   * Boxed, so it can be null; the concrete binding treats null as false when it sets visibility.
   */
  @Bindable
  protected Boolean mIsVisible;

  protected ItemAddAdminsBinding(Object _bindingComponent, View _root, int _localFieldCount, CircularImageView civAvatar, ImageView ivRemove, TextView tvAdmin, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civAvatar = civAvatar;
    this.ivRemove = ivRemove;
    this.tvAdmin = tvAdmin;
    this.tvName = tvName;
  }

  /**
   * Implementations store the value and request a rebind, so the views change on the next binding
   * pass rather than inside this call.
   */
  public abstract void setChatItem(@Nullable ChatUser chatItem);

  @Nullable
  public ChatUser getChatItem() {
    // Returns the last value passed to setChatItem, or null if none was set.
    return mChatItem;
  }

  /**
   * Same contract as setChatItem: the value is applied to the views on the next binding pass.
   */
  public abstract void setIsVisible(@Nullable Boolean isVisible);

  @Nullable
  public Boolean getIsVisible() {
    return mIsVisible;
  }

  @NonNull
  public static ItemAddAdminsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddAdminsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the new row.
    return ViewDataBinding.<ItemAddAdminsBinding>inflateInternal(inflater, R.layout.item_add_admins, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddAdminsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddAdminsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates a detached row with no parent, so parent-dependent layout attributes are not
    // resolved.
    return ViewDataBinding.<ItemAddAdminsBinding>inflateInternal(inflater, R.layout.item_add_admins, null, false, component);
  }

  public static ItemAddAdminsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddAdminsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_add_admins tree for the cast to hold.
    return (ItemAddAdminsBinding)bind(component, view, R.layout.item_add_admins);
  }
}
