/*
 * Gives typed access to the sixteen views of the resident home layout and the static ways to
 * obtain that access. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_resident_home, while bind wraps a view tree that already exists. Either way a
 * concrete subclass finds the views and passes them to the protected constructor, which stores
 * each one in a final field. Callers then reach views such as srlRefreshLayout or rvRecentFeed
 * through these fields instead of looking them up by id, and the references stay fixed for the
 * life of the binding.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garlero.riseliving.ui.common.scrollview.ObservableScrollView;
import com.garlero.riseliving.R;

/**
 * Base binding for fragment_resident_home; each public field holds one view of the layout.
 */
public abstract class FragmentResidentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCoverLayout;

  @NonNull
  public final LinearLayout clDiscoverLinks;

  @NonNull
  public final LinearLayout clRecentFeedBlock;

  @NonNull
  public final LinearLayout clUpcomingEvent;

  @NonNull
  public final FragmentContainerView fcvDiscoverLinks;

  @NonNull
  public final FragmentContainerView fcvUpcomingEvents;

  @NonNull
  public final View feedPlaceHolder;

  @NonNull
  public final ImageView ivCoverLogo;

  @NonNull
  public final ImageView ivCoverMedia;

  @NonNull
  public final RecyclerView rvQuickActions;

  @NonNull
  public final RecyclerView rvRecentFeed;

  @NonNull
  public final ObservableScrollView scrollView;

  /**
   * Holds the root of the layout: the subclass fills it from slot 0 of its mapped array, which
   * mapBindings reserves for the root, so this field and getRoot() refer to the same view.
   */
  @NonNull
  public final SwipeRefreshLayout srlRefreshLayout;

  @NonNull
  public final TextView tvDiscoverLinks;

  @NonNull
  public final TextView tvSeeAllEvents;

  @NonNull
  public final TextView tvSeeAllFeeds;

  /**
   * Arguments arrive in field order, not in the id order the subclass maps them by. Adding a view
   * therefore means adding a parameter here and passing the matching slot in the same position.
   * _localFieldCount is the number of observable fields the base class should track, and the
   * subclass shown passes 0.
   */
  protected FragmentResidentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clCoverLayout, LinearLayout clDiscoverLinks, LinearLayout clRecentFeedBlock, LinearLayout clUpcomingEvent, FragmentContainerView fcvDiscoverLinks, FragmentContainerView fcvUpcomingEvents, View feedPlaceHolder, ImageView ivCoverLogo, ImageView ivCoverMedia, RecyclerView rvQuickActions, RecyclerView rvRecentFeed, ObservableScrollView scrollView, SwipeRefreshLayout srlRefreshLayout, TextView tvDiscoverLinks, TextView tvSeeAllEvents, TextView tvSeeAllFeeds) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCoverLayout = clCoverLayout;
    this.clDiscoverLinks = clDiscoverLinks;
    this.clRecentFeedBlock = clRecentFeedBlock;
    this.clUpcomingEvent = clUpcomingEvent;
    this.fcvDiscoverLinks = fcvDiscoverLinks;
    this.fcvUpcomingEvents = fcvUpcomingEvents;
    this.feedPlaceHolder = feedPlaceHolder;
    this.ivCoverLogo = ivCoverLogo;
    this.ivCoverMedia = ivCoverMedia;
    this.rvQuickActions = rvQuickActions;
    this.rvRecentFeed = rvRecentFeed;
    this.scrollView = scrollView;
    this.srlRefreshLayout = srlRefreshLayout;
    this.tvDiscoverLinks = tvDiscoverLinks;
    this.tvSeeAllEvents = tvSeeAllEvents;
    this.tvSeeAllFeeds = tvSeeAllFeeds;
  }

  /**
   * Uses the default component; root supplies layout params and becomes the parent of the inflated
   * view only when attachToRoot is true.
   */
  @NonNull
  public static FragmentResidentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument overload ends here; the component object goes unchanged to inflateInternal
   * together with this layout's id.
   */
  @NonNull
  @Deprecated
  public static FragmentResidentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentResidentHomeBinding>inflateInternal(inflater, R.layout.fragment_resident_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static FragmentResidentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResidentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentResidentHomeBinding>inflateInternal(inflater, R.layout.fragment_resident_home, null, false, component);
  }

  public static FragmentResidentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResidentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding chosen by layout id; the cast only narrows it to
    // this type.
    return (FragmentResidentHomeBinding)bind(component, view, R.layout.fragment_resident_home);
  }
}
