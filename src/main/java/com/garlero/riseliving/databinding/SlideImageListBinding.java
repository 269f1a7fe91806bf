/*
 * Exposes the six views of the slide_image_list layout as final fields: a ConstraintLayout root,
 * an ImageView, an AppCompatImageView, a ProgressBar, a TextView and a plain View. The protected
 * constructor fills them once. Callers get an instance either by inflating the layout or by
 * binding a view already inflated from it. Both routes pass R.layout.slide_image_list to
 * ViewDataBinding, which picks the subclass that maps the views into place.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

/**
 * Base binding for slide_image_list, one page of an inline image pager: the image, the icon view
 * used for PDFs and layouts, its background, the spinner and an optional name.
 */
public abstract class SlideImageListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSlideRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatImageView ivSlideImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewBgColor;

  /**
   * The parameters follow the field order, not the layout order. image and ivSlideImage both
   * accept an ImageView, so a subclass can swap them without a compile error. Each argument must
   * come from the slot holding that id.
   */
  protected SlideImageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSlideRoot, ImageView image, AppCompatImageView ivSlideImage,
      ProgressBar progressBar, TextView tvName, View viewBgColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSlideRoot = clSlideRoot;
    this.image = image;
    this.ivSlideImage = ivSlideImage;
    this.progressBar = progressBar;
    this.tvName = tvName;
    this.viewBgColor = viewBgColor;
  }

  @NonNull
  public static SlideImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and defers to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to the given parent; otherwise the
    // parent only supplies layout params.
    return ViewDataBinding.<SlideImageListBinding>inflateInternal(inflater, R.layout.slide_image_list, root, attachToRoot, component);
  }

  @NonNull
  public static SlideImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated detached, and the caller must add it to a container
    // before it is shown.
    return ViewDataBinding.<SlideImageListBinding>inflateInternal(inflater, R.layout.slide_image_list, null, false, component);
  }

  public static SlideImageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlideImageListBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is narrowed to
    // SlideImageListBinding here.
    return (SlideImageListBinding)bind(component, view, R.layout.slide_image_list);
  }
}
