/*
 * Exposes the views of the item_people layout as final fields, including the row container, delete
 * icon, unread marker and avatar with its progress bar, plus the Chat shown in the row. Static
 * inflate and bind factories all end in ViewDataBinding with the item_people layout id; the
 * shorter overloads only add DataBindingUtil.getDefaultComponent(). A concrete subclass passes the
 * eight views once through the protected constructor and implements setChatItem, whose stored
 * value getChatItem returns.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.garlero.riseliving.ui.resident.messages.chats.Chat;
import com.garlero.riseliving.utils.CircularImageView;
import com.garlero.riseliving.R;

/**
 * Base binding for item_people; each public field holds one view of the layout.
 */
public abstract class ItemPeopleBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView civAvatar;

  @NonNull
  public final LinearLayout clChatItem;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ProgressBar progressBarAvatar;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * A plain View whose only bound property in the subclass is its visibility.
   */
  @NonNull
  public final View viewUnread;

  /**
   * Null until setChatItem is called; the subclass reads it when updating text, selection and
   * visibility.
   */
  @Bindable
  protected Chat mChatItem;

  /**
   * Views are stored as given and never reassigned.
   */
  protected ItemPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount, CircularImageView civAvatar, LinearLayout clChatItem, ImageView ivDelete, ProgressBar progressBarAvatar, TextView tvComment, TextView tvName, TextView tvTime, View viewUnread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civAvatar = civAvatar;
    this.clChatItem = clChatItem;
    this.ivDelete = ivDelete;
    this.progressBarAvatar = progressBarAvatar;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.viewUnread = viewUnread;
  }

  public abstract void setChatItem(@Nullable Chat chatItem);

  @Nullable
  public Chat getChatItem() {
    return mChatItem;
  }

  @NonNull
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added.
    return ViewDataBinding.<ItemPeopleBinding>inflateInternal(inflater, R.layout.item_people, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ItemPeopleBinding>inflateInternal(inflater, R.layout.item_people, null, false, component);
  }

  public static ItemPeopleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPeopleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_people.
    return (ItemPeopleBinding)bind(component, view, R.layout.item_people);
  }
}
