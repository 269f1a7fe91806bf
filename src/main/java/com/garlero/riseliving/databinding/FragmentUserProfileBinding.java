/*
 * Declares the base binding for the fragment_user_profile layout. It holds twenty-five view
 * fields, filled once by the subclass constructor, plus a bindable DataManager in mManager.
 * setManager is abstract so the subclass can mark its dirty flag and schedule a rebind; getManager
 * only returns the field. The static inflate and bind methods call ViewDataBinding with
 * R.layout.fragment_user_profile, and the short forms supply DataBindingUtil's default component.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlero.riseliving.R;
import com.garlero.riseliving.ui.util.data.DataManager;

public abstract class FragmentUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardCollapseProfilePicture;

  @NonNull
  public final CardView cardProfilePicture;

  @NonNull
  public final ConstraintLayout clCollapseProfilePicture;

  @NonNull
  public final ConstraintLayout clExpandProfilePicture;

  /**
   * The layout root. The subclass fills this field from slot 0 of the mapped views.
   */
  @NonNull
  public final ConstraintLayout clUserProfileRoot;

  @NonNull
  public final Guideline guidelineExpandedCardView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollapseProfile;

  @NonNull
  public final ImageView ivExpandProfile;

  @NonNull
  public final ImageView ivExpandedQRCode;

  @NonNull
  public final ImageView ivProfilePicture;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final ImageView ivUserProfileBackgroundImage;

  @NonNull
  public final LinearLayout llHolderRectangle;

  @NonNull
  public final ProgressBar progressBarExpandedQR;

  @NonNull
  public final ProgressBar progressBarProfilePicture;

  @NonNull
  public final RecyclerView rvUserProfileOptions;

  @NonNull
  public final TextView tvEditProfile;

  @NonNull
  public final TextView tvGeneratePinCode;

  @NonNull
  public final TextView tvResetPinCode;

  /**
   * tvResidentName and tvTenant are the only views whose content the subclass writes: the
   * manager's user name, and a resident or staff label. All other fields are only located.
   */
  @NonNull
  public final TextView tvResidentName;

  @NonNull
  public final TextView tvTenant;

  @NonNull
  public final TextView tvUniquePinCode;

  @NonNull
  public final TextView tvUniquePinCodeLabel;

  @Bindable
  protected DataManager mManager;

  /**
   * Each argument is taken by position, and the subclass casts each one from a fixed slot of the
   * bindings array. Reordering these parameters without changing those casts would put the wrong
   * view in every later field.
   */
  protected FragmentUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardCollapseProfilePicture, CardView cardProfilePicture, ConstraintLayout clCollapseProfilePicture, ConstraintLayout clExpandProfilePicture, ConstraintLayout clUserProfileRoot, Guideline guidelineExpandedCardView, ImageView ivBack, ImageView ivCollapseProfile, ImageView ivExpandProfile, ImageView ivExpandedQRCode, ImageView ivProfilePicture, ImageView ivQRCode, ImageView ivRetry, ImageView ivUserProfileBackgroundImage, LinearLayout llHolderRectangle, ProgressBar progressBarExpandedQR, ProgressBar progressBarProfilePicture, RecyclerView rvUserProfileOptions, TextView tvEditProfile, TextView tvGeneratePinCode, TextView tvResetPinCode, TextView tvResidentName, TextView tvTenant, TextView tvUniquePinCode, TextView tvUniquePinCodeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardCollapseProfilePicture = cardCollapseProfilePicture;
    this.cardProfilePicture = cardProfilePicture;
    this.clCollapseProfilePicture = clCollapseProfilePicture;
    this.clExpandProfilePicture = clExpandProfilePicture;
    this.clUserProfileRoot = clUserProfileRoot;
    this.guidelineExpandedCardView = guidelineExpandedCardView;
    this.ivBack = ivBack;
    this.ivCollapseProfile = ivCollapseProfile;
    this.ivExpandProfile = ivExpandProfile;
    this.ivExpandedQRCode = ivExpandedQRCode;
    this.ivProfilePicture = ivProfilePicture;
    this.ivQRCode = ivQRCode;
    this.ivRetry = ivRetry;
    this.ivUserProfileBackgroundImage = ivUserProfileBackgroundImage;
    this.llHolderRectangle = llHolderRectangle;
    this.progressBarExpandedQR = progressBarExpandedQR;
    this.progressBarProfilePicture = progressBarProfilePicture;
    this.rvUserProfileOptions = rvUserProfileOptions;
    this.tvEditProfile = tvEditProfile;
    this.tvGeneratePinCode = tvGeneratePinCode;
    this.tvResetPinCode = tvResetPinCode;
    this.tvResidentName = tvResidentName;
    this.tvTenant = tvTenant;
    this.tvUniquePinCode = tvUniquePinCode;
    this.tvUniquePinCodeLabel = tvUniquePinCodeLabel;
  }

  /**
   * The subclass stores manager, ORs in flag 0x1L and requests a rebind. Writing mManager directly
   * would skip the rebind, so the name and tenant views would keep their old text.
   */
  public abstract void setManager(@Nullable DataManager manager);

  @Nullable
  public DataManager getManager() {
    // Returns whatever was last set, possibly null. Reading it does not trigger any binding work.
    return mManager;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflation. When attachToRoot is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, null, false, component);
  }

  public static FragmentUserProfileBinding bind(@NonNull View view) {
    // Binds an already inflated view using DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns this binding type only when view is the root of fragment_user_profile, because the
    // cast depends on bind choosing that layout.
    return (FragmentUserProfileBinding)bind(component, view, R.layout.fragment_user_profile);
  }
}
