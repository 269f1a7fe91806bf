/*
 * Binds the comment_post_layout views, with no variables to bind. The four view references are
 * filled once, and static factories either inflate the layout or attach to an existing view. All
 * paths end in ViewDataBinding.inflateInternal or the base bind with R.layout.comment_post_layout.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout comment_post_layout: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class CommentPostLayoutBinding extends ViewDataBinding {
  /**
   * The layout root; the Impl passes mapped slot 0 here.
   */
  @NonNull
  public final ConstraintLayout clCommentBlock;

  /**
   * Text input read by callers directly, since nothing is bound to it.
   */
  @NonNull
  public final EditText etComment;

  @NonNull
  public final AppCompatImageView ivCamera;

  @NonNull
  public final AppCompatImageView ivSend;

  /**
   * The subclass supplies these in cast order: root slot 0, etComment slot 2, ivCamera slot 1,
   * ivSend slot 3. Swapping the two image views would put each view in the other's field, with no
   * cast error.
   */
  protected CommentPostLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clCommentBlock, EditText etComment, AppCompatImageView ivCamera, AppCompatImageView ivSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCommentBlock = clCommentBlock;
    this.etComment = etComment;
    this.ivCamera = ivCamera;
    this.ivSend = ivSend;
  }

  @NonNull
  public static CommentPostLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so whatever component DataBindingUtil currently holds
    // applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentPostLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true, and returns this layout's
    // binding.
    return ViewDataBinding.<CommentPostLayoutBinding>inflateInternal(inflater, R.layout.comment_post_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommentPostLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentPostLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the returned root is unattached and has no parent layout
    // params.
    return ViewDataBinding.<CommentPostLayoutBinding>inflateInternal(inflater, R.layout.comment_post_layout, null, false, component);
  }

  public static CommentPostLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentPostLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from comment_post_layout.
    return (CommentPostLayoutBinding)bind(component, view, R.layout.comment_post_layout);
  }
}
