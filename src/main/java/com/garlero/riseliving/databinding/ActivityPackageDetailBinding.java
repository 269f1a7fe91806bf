/*
 * Gives typed access to the views of the activity_package_detail screen: toolbar, image pager with
 * indicator, package text fields, location and sign-off controls, the additional-package list with
 * select-all, the comment area and a progress bar. It also declares three bindable variables: the
 * package item, whether the viewer is a resident, and a flag that controls whether the
 * change-location section is shown. The views are final and set once by
 * ActivityPackageDetailBindingImpl through the protected constructor. The variables are read
 * through the getters here, while the abstract setters leave storing and rebinding to that
 * subclass. The static inflate and bind methods create the binding for
 * R.layout.activity_package_detail, and the component-free overloads use DataBindingUtil's default
 * component.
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
import com.garlero.riseliving.R;

public abstract class ActivityPackageDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnMarkSignOff;

  @NonNull
  public final android.widget.Button btnSignOff;

  @NonNull
  public final android.widget.CheckBox cbSelectAll;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAdditionalPackage;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clChangeLocation;

  /**
   * Unlike the other fields, this is a nested binding for the included comment_post_layout rather
   * than a view. The subclass keeps it in step with this binding.
   */
  @NonNull
  public final com.garlero.riseliving.databinding.CommentPostLayoutBinding commentLayout;

  @NonNull
  public final androidx.fragment.app.FragmentContainerView fcViewComment;

  @NonNull
  public final com.garlero.riseliving.ui.common.carousel.view.indicator.ViewPageIndicator indicator;

  @NonNull
  public final android.widget.ImageView ivChangeLocation;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivQRCode;

  @NonNull
  public final android.widget.ImageView ivSignature;

  @NonNull
  public final android.widget.LinearLayout llSelectAll;

  @NonNull
  public final com.garlero.riseliving.ui.common.scrollview.ObservableScrollView nestedScroll;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAdditionalPackage;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvAdditionalPackages;

  @NonNull
  public final android.widget.TextView tvCarrier;

  @NonNull
  public final android.widget.TextView tvLuxerCode;

  @NonNull
  public final android.widget.TextView tvMarkUnpicked;

  @NonNull
  public final android.widget.TextView tvNewComment;

  @NonNull
  public final android.widget.TextView tvPackageLocation;

  @NonNull
  public final android.widget.TextView tvPackageLocationLabel;

  @NonNull
  public final android.widget.TextView tvResident;

  @NonNull
  public final android.widget.TextView tvSelectAll;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvUnit;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpImages;

  /**
   * Backs getPackageItem. It starts null and holds whatever the last setPackageItem call stored,
   * including null.
   */
  @Bindable
  protected com.garlero.riseliving.models.staff.packages.AdditionalPackageItem mPackageItem;

  /**
   * Boxed so it can be null. The subclass treats null the same as false when choosing which name
   * to show.
   */
  @Bindable
  protected java.lang.Boolean mIsResident;

  /**
   * Null also counts as false here, which makes the subclass hide clChangeLocation.
   */
  @Bindable
  protected java.lang.Boolean mIsRiseReceiveEnable;

  /**
   * Takes every view in the fields' alphabetical order, already cast. commentLayout is a binding
   * object rather than a view.
   */
  protected ActivityPackageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnMarkSignOff, android.widget.Button btnSignOff, android.widget.CheckBox cbSelectAll, androidx.constraintlayout.widget.ConstraintLayout clAdditionalPackage, androidx.constraintlayout.widget.ConstraintLayout clChangeLocation, com.garlero.riseliving.databinding.CommentPostLayoutBinding commentLayout, androidx.fragment.app.FragmentContainerView fcViewComment, com.garlero.riseliving.ui.common.carousel.view.indicator.ViewPageIndicator indicator, android.widget.ImageView ivChangeLocation, android.widget.ImageView ivClose, android.widget.ImageView ivQRCode, android.widget.ImageView ivSignature, android.widget.LinearLayout llSelectAll, com.garlero.riseliving.ui.common.scrollview.ObservableScrollView nestedScroll, android.widget.ProgressBar progressBar, androidx.recyclerview.widget.RecyclerView rvAdditionalPackage, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvAdditionalPackages, android.widget.TextView tvCarrier, android.widget.TextView tvLuxerCode, android.widget.TextView tvMarkUnpicked, android.widget.TextView tvNewComment, android.widget.TextView tvPackageLocation, android.widget.TextView tvPackageLocationLabel, android.widget.TextView tvResident, android.widget.TextView tvSelectAll, android.widget.TextView tvTitle, android.widget.TextView tvUnit, androidx.viewpager.widget.ViewPager vpImages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMarkSignOff = btnMarkSignOff;
    this.btnSignOff = btnSignOff;
    this.cbSelectAll = cbSelectAll;
    this.clAdditionalPackage = clAdditionalPackage;
    this.clChangeLocation = clChangeLocation;
    this.commentLayout = commentLayout;
    this.fcViewComment = fcViewComment;
    this.indicator = indicator;
    this.ivChangeLocation = ivChangeLocation;
    this.ivClose = ivClose;
    this.ivQRCode = ivQRCode;
    this.ivSignature = ivSignature;
    this.llSelectAll = llSelectAll;
    this.nestedScroll = nestedScroll;
    this.progressBar = progressBar;
    this.rvAdditionalPackage = rvAdditionalPackage;
    this.toolbar = toolbar;
    this.tvAdditionalPackages = tvAdditionalPackages;
    this.tvCarrier = tvCarrier;
    this.tvLuxerCode = tvLuxerCode;
    this.tvMarkUnpicked = tvMarkUnpicked;
    this.tvNewComment = tvNewComment;
    this.tvPackageLocation = tvPackageLocation;
    this.tvPackageLocationLabel = tvPackageLocationLabel;
    this.tvResident = tvResident;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.vpImages = vpImages;
  }

  /**
   * Implementations store the item and request a rebind. The displayed unit, name and carrier all
   * come from it.
   */
  public abstract void setPackageItem(@Nullable com.garlero.riseliving.models.staff.packages.AdditionalPackageItem packageItem);

  @Nullable
  public com.garlero.riseliving.models.staff.packages.AdditionalPackageItem getPackageItem() {
    // Returns the stored value without triggering any binding work.
    return mPackageItem;
  }

  /**
   * Chooses what tvResident shows: the author's display name, or the resident's first and last
   * name.
   */
  public abstract void setIsResident(@Nullable java.lang.Boolean isResident);

  @Nullable
  public java.lang.Boolean getIsResident() {
    // May return null when nothing was set.
    return mIsResident;
  }

  /**
   * Controls whether clChangeLocation is shown or gone.
   */
  public abstract void setIsRiseReceiveEnable(@Nullable java.lang.Boolean isRiseReceiveEnable);

  @Nullable
  public java.lang.Boolean getIsRiseReceiveEnable() {
    return mIsRiseReceiveEnable;
  }

  @NonNull
  public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component. The returned binding already holds every view
    // reference, but its variables stay null until they are set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPackageDetailBinding>inflateInternal(inflater, R.layout.activity_package_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Root is null and attach is false, so no parent layout parameters are applied and the caller
    // must add the root view itself.
    return ViewDataBinding.<ActivityPackageDetailBinding>inflateInternal(inflater, R.layout.activity_package_detail, null, false, component);
  }

  public static ActivityPackageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPackageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on an existing view tree of this layout and casts the common binding type to this
    // class.
    return (ActivityPackageDetailBinding)bind(component, view, R.layout.activity_package_detail);
  }
}
