/*
 * Exposes ten views of the settings layout as final fields and provides the inflate and bind entry
 * points that create them. Every inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.fragment_settings, and bind wraps an already-inflated tree from that layout. A concrete
 * subclass finds the views and passes them to the protected constructor, after which each
 * reference stays fixed.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout clChangeLanguage;

  @NonNull
  public final LinearLayout clChangePassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Switch scAllowedInKiosk;

  @NonNull
  public final Switch scAvailableForChat;

  @NonNull
  public final Switch scAvailableForGroupChat;

  @NonNull
  public final Switch scCallForVisitorPhone;

  @NonNull
  public final Switch scCallForVisitorVideo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are matched by position; the five Switch parameters share a type, so swapping two of
   * them compiles but binds the wrong switch. For example, the subclass passes scAllowedInKiosk
   * from slot 7 before scAvailableForChat from slot 3.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnSave, LinearLayout clChangeLanguage, LinearLayout clChangePassword, ImageView ivBack, Switch scAllowedInKiosk, Switch scAvailableForChat, Switch scAvailableForGroupChat, Switch scCallForVisitorPhone, Switch scCallForVisitorVideo, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.clChangeLanguage = clChangeLanguage;
    this.clChangePassword = clChangePassword;
    this.ivBack = ivBack;
    this.scAllowedInKiosk = scAllowedInKiosk;
    this.scAvailableForChat = scAvailableForChat;
    this.scAvailableForGroupChat = scAvailableForGroupChat;
    this.scCallForVisitorPhone = scCallForVisitorPhone;
    this.scCallForVisitorVideo = scCallForVisitorVideo;
    this.tvTitle = tvTitle;
  }

  /**
   * Resolves the default component; root supplies layout params and becomes the parent only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component goes unchanged to inflateInternal with this layout's id.
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to add getRoot() to a container.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * Wraps an existing tree from this layout; the overload below narrows the base result by cast.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
