/*
 * Declares the typed view holder for a discover-link list row: four final view references plus one
 * bindable DiscoverLinkResult that the concrete subclass applies to those views. Callers get an
 * instance through inflate or bind, which resolve R.layout.list_item_discover_link and return the
 * subclass the data binding runtime builds for that layout. The row's data is then supplied
 * through setDiscoverItem.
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
import com.garlero.riseliving.models.resident.discover.DiscoverLinkResult;
import com.garlero.riseliving.R;

/**
 * Base binding for list_item_discover_link; each public field holds one view of the layout.
 */
public abstract class ListItemDiscoverLinkBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clDiscoverLinkItem;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Current row model, read back by getDiscoverItem and written by the setDiscoverItem
   * implementation; it may be null, and the text views are then cleared.
   */
  @Bindable
  protected DiscoverLinkResult mDiscoverItem;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * fields the subclass tracks, and the implementation passes zero.
   */
  protected ListItemDiscoverLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clDiscoverLinkItem, ImageView ivProfile, TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDiscoverLinkItem = clDiscoverLinkItem;
    this.ivProfile = ivProfile;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation marks the row dirty and schedules a rebind instead of updating the views at
   * once.
   */
  public abstract void setDiscoverItem(@Nullable DiscoverLinkResult discoverItem);

  @Nullable
  public DiscoverLinkResult getDiscoverItem() {
    return mDiscoverItem;
  }

  /**
   * Uses the default component; with attachToRoot true the row is added to root, and with false
   * root only lends its layout params.
   */
  @NonNull
  public static ListItemDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemDiscoverLinkBinding>inflateInternal(inflater, R.layout.list_item_discover_link, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component overload the one-argument form forwards to; it passes no parent and no attach,
   * so the row comes back detached.
   */
  @NonNull
  @Deprecated
  public static ListItemDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemDiscoverLinkBinding>inflateInternal(inflater, R.layout.list_item_discover_link, null, false, component);
  }

  /**
   * Wraps a view already inflated from list_item_discover_link; the cast assumes the view came
   * from that layout.
   */
  public static ListItemDiscoverLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemDiscoverLinkBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemDiscoverLinkBinding)bind(component, view, R.layout.list_item_discover_link);
  }
}
