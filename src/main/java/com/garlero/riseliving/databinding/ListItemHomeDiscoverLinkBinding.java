/*
 * Holds the three views of list_item_home_discover_link: the LinearLayout root, the image view and
 * the title text. It also holds the DiscoverLinkResult shown in the row. The static inflate and
 * bind overloads all end in ViewDataBinding with this layout's id; the versions without a
 * component pass DataBindingUtil's default one. setDiscoverItem is abstract, so only the concrete
 * binding turns a new item into view changes, while getDiscoverItem returns whatever was stored
 * last.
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
 * Base binding for list_item_home_discover_link; each public field holds one view of the layout.
 */
public abstract class ListItemHomeDiscoverLinkBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clHomeDiscoverLinkItem;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView tvTitle;

  /**
   * Item most recently passed to setDiscoverItem; null until a row is bound.
   */
  @Bindable
  protected DiscoverLinkResult mDiscoverItem;

  /**
   * The caller supplies the views in the order of the parameters, and each is stored once as a
   * final field.
   */
  protected ListItemHomeDiscoverLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clHomeDiscoverLinkItem, ImageView ivProfile, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHomeDiscoverLinkItem = clHomeDiscoverLinkItem;
    this.ivProfile = ivProfile;
    this.tvTitle = tvTitle;
  }

  public abstract void setDiscoverItem(@Nullable DiscoverLinkResult discoverItem);

  @Nullable
  public DiscoverLinkResult getDiscoverItem() {
    return mDiscoverItem;
  }

  @NonNull
  public static ListItemHomeDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Used for rows of a list: pass the parent with attachToRoot false so that the row gets the
    // parent's layout parameters without being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHomeDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, with list_item_home_discover_link as the layout id.
    return ViewDataBinding.<ListItemHomeDiscoverLinkBinding>inflateInternal(inflater, R.layout.list_item_home_discover_link, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemHomeDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemHomeDiscoverLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload with a parent, but with a null root and no attaching.
    return ViewDataBinding.<ListItemHomeDiscoverLinkBinding>inflateInternal(inflater, R.layout.list_item_home_discover_link, null, false, component);
  }

  public static ListItemHomeDiscoverLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemHomeDiscoverLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_home_discover_link.
    return (ListItemHomeDiscoverLinkBinding)bind(component, view, R.layout.list_item_home_discover_link);
  }
}
