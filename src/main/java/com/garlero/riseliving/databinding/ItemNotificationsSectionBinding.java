/*
 * Exposes the two views of the item_notifications_section layout, the row container and the
 * message text, together with the NotificationsItem shown in the row. Static inflate and bind
 * factories all end in ViewDataBinding with the item_notifications_section layout id; the shorter
 * overloads only add DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views
 * once through the protected constructor and implements setNotificationsItem, whose stored value
 * getNotificationsItem returns.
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
import com.garlero.riseliving.ui.resident.notifications.models.NotificationsItem;
import com.garlero.riseliving.R;

/**
 * Base binding for item_notifications_section; each public field holds one view of the layout.
 */
public abstract class ItemNotificationsSectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clNotificationItem;

  @NonNull
  public final TextView tvMessage;

  /**
   * Null until setNotificationsItem is called; the subclass reads it when writing tvMessage.
   */
  @Bindable
  protected NotificationsItem mNotificationsItem;

  /**
   * Views are stored as given and never reassigned.
   */
  protected ItemNotificationsSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clNotificationItem, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNotificationItem = clNotificationItem;
    this.tvMessage = tvMessage;
  }

  public abstract void setNotificationsItem(@Nullable NotificationsItem notificationsItem);

  @Nullable
  public NotificationsItem getNotificationsItem() {
    return mNotificationsItem;
  }

  @NonNull
  public static ItemNotificationsSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationsSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<ItemNotificationsSectionBinding>inflateInternal(inflater, R.layout.item_notifications_section, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotificationsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationsSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the row starts without container layout parameters.
    return ViewDataBinding.<ItemNotificationsSectionBinding>inflateInternal(inflater, R.layout.item_notifications_section, null, false, component);
  }

  public static ItemNotificationsSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotificationsSectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_notifications_section.
    return (ItemNotificationsSectionBinding)bind(component, view, R.layout.item_notifications_section);
  }
}
