/*
 * Exposes the four views of the slide_image layout as final fields: its ConstraintLayout root, two
 * ImageViews and a ProgressBar. The protected constructor sets them once. The static inflate
 * overloads create the layout fresh, while bind attaches to a view already inflated from it. All
 * of them reach ViewDataBinding with R.layout.slide_image, and the subclass built there supplies
 * the views.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

/**
 * Base binding for slide_image, one page of the full-screen image pager: the image, the PDF icon
 * shown instead of it and the loading spinner.
 */
public abstract class SlideImageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivPdf;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * clView is the layout's root, so it is the same object as _root. The two ImageViews share a
   * type, so passing image and ivPdf the wrong way round still compiles and swaps what each field
   * shows.
   */
  protected SlideImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clView, ImageView image, ImageView ivPdf, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clView = clView;
    this.image = image;
    this.ivPdf = ivPdf;
    this.progressBar = progressBar;
  }

  @NonNull
  public static SlideImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers without one follow the same path as the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SlideImageBinding>inflateInternal(inflater, R.layout.slide_image, root, attachToRoot, component);
  }

  @NonNull
  public static SlideImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned detached and without parent
    // layout params.
    return ViewDataBinding.<SlideImageBinding>inflateInternal(inflater, R.layout.slide_image, null, false, component);
  }

  public static SlideImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlideImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type for
    // R.layout.slide_image.
    return (SlideImageBinding)bind(component, view, R.layout.slide_image);
  }
}
