/*
 * Exposes the home feed row's container, two images, an ExpandCollapseTextView description and a
 * title as final fields, plus one bindable HomeNewsFeedItem. The concrete subclass implements
 * setHomeNewsFeedItem to store the item and rewrite the title and description at the next bind.
 * The getter here only reads the stored value. All inflate and bind overloads resolve to
 * R.layout.list_home_feed_item.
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
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsFeedItem;
import com.garlero.riseliving.utils.views.ExpandCollapseTextView;
import com.garlero.riseliving.R;

/**
 * Base binding for list_home_feed_item; each public field holds one view of the layout.
 */
public abstract class ListHomeFeedItemBinding extends ViewDataBinding {
  /**
   * The subclass fills this from slot 0, so it is the same view as getRoot().
   */
  @NonNull
  public final LinearLayout clFeedItem;

  @NonNull
  public final ImageView ivFeedProfile;

  @NonNull
  public final ImageView ivSocialImage;

  /**
   * Typed as ExpandCollapseTextView, so the layout must use that class for this view or the
   * subclass's cast fails during construction.
   */
  @NonNull
  public final ExpandCollapseTextView tvFeedDescription;

  @NonNull
  public final TextView tvFeedTitle;

  /**
   * Null until setHomeNewsFeedItem runs; the subclass reads it when bindings execute.
   */
  @Bindable
  protected HomeNewsFeedItem mHomeNewsFeedItem;

  /**
   * The arguments are positional, and the two ImageViews share a type, so swapping them compiles
   * but exchanges ivFeedProfile and ivSocialImage.
   */
  protected ListHomeFeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clFeedItem, ImageView ivFeedProfile, ImageView ivSocialImage, ExpandCollapseTextView tvFeedDescription, TextView tvFeedTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFeedItem = clFeedItem;
    this.ivFeedProfile = ivFeedProfile;
    this.ivSocialImage = ivSocialImage;
    this.tvFeedDescription = tvFeedDescription;
    this.tvFeedTitle = tvFeedTitle;
  }

  /**
   * Implementations accept null; the subclass then shows a null title and an empty description.
   */
  public abstract void setHomeNewsFeedItem(@Nullable HomeNewsFeedItem homeNewsFeedItem);

  @Nullable
  public HomeNewsFeedItem getHomeNewsFeedItem() {
    return mHomeNewsFeedItem;
  }

  @NonNull
  public static ListHomeFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListHomeFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates list_home_feed_item through ViewDataBinding, which returns the matching concrete
    // subclass.
    return ViewDataBinding.<ListHomeFeedItemBinding>inflateInternal(inflater, R.layout.list_home_feed_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListHomeFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListHomeFeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a container.
    return ViewDataBinding.<ListHomeFeedItemBinding>inflateInternal(inflater, R.layout.list_home_feed_item, null, false, component);
  }

  public static ListHomeFeedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListHomeFeedItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Holds only for the root of a list_home_feed_item layout.
    return (ListHomeFeedItemBinding)bind(component, view, R.layout.list_home_feed_item);
  }
}
