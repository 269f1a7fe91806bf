/*
 * Declares the typed view holder for a guest row: an avatar view, a name text view and a bindable
 * EventRsvpUser that the concrete subclass renders. The inflate and bind factories resolve
 * R.layout.list_item_guest, forward to their component-taking forms and return the subclass
 * instance. setEventAttendingUser then supplies the attendee.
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

import android.widget.TextView;
import com.garlero.riseliving.ui.common.events.list.model.EventItem.EventRsvpUser;
import com.garlero.riseliving.utils.CircularImageView;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout list_item_guest: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class ListItemGuestBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * Attendee shown by the row; null clears the name.
   */
  @Bindable
  protected EventRsvpUser mEventAttendingUser;

  /**
   * The subclass passes the avatar from its id-mapped slot 2 and the name from slot 1.
   */
  protected ListItemGuestBinding(Object _bindingComponent, View _root, int _localFieldCount, CircularImageView ivAvatar, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  public abstract void setEventAttendingUser(@Nullable EventRsvpUser eventAttendingUser);

  @Nullable
  public EventRsvpUser getEventAttendingUser() {
    return mEventAttendingUser;
  }

  /**
   * Default-component shortcut; attachToRoot true adds the row to root, while false only borrows
   * its layout params.
   */
  @NonNull
  public static ListItemGuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemGuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemGuestBinding>inflateInternal(inflater, R.layout.list_item_guest, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemGuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation with no parent, used by the one-argument overload.
    return ViewDataBinding.<ListItemGuestBinding>inflateInternal(inflater, R.layout.list_item_guest, null, false, component);
  }

  public static ListItemGuestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemGuestBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the framework's binding for an existing list_item_guest view to this type.
    return (ListItemGuestBinding)bind(component, view, R.layout.list_item_guest);
  }
}
