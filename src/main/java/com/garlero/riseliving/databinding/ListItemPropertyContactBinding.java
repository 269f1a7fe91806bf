/*
 * Exposes the seven views of list_item_property_contact: call and email icons, the outer
 * ConstraintLayout, the title block, the profile image, and the contact and email text. It also
 * exposes the PropertyContact that fills them. The static factories inflate the layout or bind an
 * existing view, and the versions without a component forward to the deprecated ones with
 * DataBindingUtil's default component. setPropertyContact is abstract; the concrete binding
 * applies the contact to the views and the getter returns the last one stored.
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
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.garlero.riseliving.ui.resident.contacts.model.PropertyContact;
import com.garlero.riseliving.R;

/**
 * Base binding for list_item_property_contact; each public field holds one view of the layout.
 */
public abstract class ListItemPropertyContactBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ciCallView;

  @NonNull
  public final ImageView ciEmailView;

  @NonNull
  public final ConstraintLayout clPropertyContactBlock;

  @NonNull
  public final LinearLayout clTitleBlock;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvContactEmail;

  /**
   * Contact most recently given to setPropertyContact; null before the first bind.
   */
  @Bindable
  protected PropertyContact mPropertyContact;

  /**
   * The views arrive already cast by the concrete binding, in this parameter order, and each is
   * stored once as a final field.
   */
  protected ListItemPropertyContactBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ciCallView, ImageView ciEmailView, ConstraintLayout clPropertyContactBlock, LinearLayout clTitleBlock, ImageView ivProfile, TextView tvContact, TextView tvContactEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ciCallView = ciCallView;
    this.ciEmailView = ciEmailView;
    this.clPropertyContactBlock = clPropertyContactBlock;
    this.clTitleBlock = clTitleBlock;
    this.ivProfile = ivProfile;
    this.tvContact = tvContact;
    this.tvContactEmail = tvContactEmail;
  }

  public abstract void setPropertyContact(@Nullable PropertyContact propertyContact);

  @Nullable
  public PropertyContact getPropertyContact() {
    return mPropertyContact;
  }

  @NonNull
  public static ListItemPropertyContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Pass the list parent with attachToRoot false so the row is measured with that parent's
    // parameters but not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPropertyContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in this call with the layout id list_item_property_contact.
    return ViewDataBinding.<ListItemPropertyContactBinding>inflateInternal(inflater, R.layout.list_item_property_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPropertyContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPropertyContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflate: no parent and no attaching.
    return ViewDataBinding.<ListItemPropertyContactBinding>inflateInternal(inflater, R.layout.list_item_property_contact, null, false, component);
  }

  public static ListItemPropertyContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPropertyContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated list_item_property_contact; the result is cast to this
    // type.
    return (ListItemPropertyContactBinding)bind(component, view, R.layout.list_item_property_contact);
  }
}
