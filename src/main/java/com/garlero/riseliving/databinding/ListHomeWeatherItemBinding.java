/*
 * Exposes the weather row's container and six text views as final fields, and holds the
 * HomeNewsFeedItem that drives them. The concrete subclass implements setHomeNewsFeedItem and
 * hands the whole item to per-view binding adapters. The getter here returns the stored item
 * unchanged. Every inflate and bind overload resolves to R.layout.list_home_weather_item.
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

import android.widget.LinearLayout;
import android.widget.TextView;
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsFeedItem;
import com.garlero.riseliving.R;

/**
 * Base binding for list_home_weather_item; each public field holds one view of the layout.
 */
public abstract class ListHomeWeatherItemBinding extends ViewDataBinding {
  /**
   * The subclass fills this from slot 0, so it is the same view as getRoot().
   */
  @NonNull
  public final LinearLayout clWeatherItem;

  @NonNull
  public final TextView tvCurrentDate;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvTempAverage;

  @NonNull
  public final TextView tvTempDescription;

  /**
   * tvTempMax and tvTempMin are both plain TextViews, so only their constructor positions keep the
   * high and low readings apart.
   */
  @NonNull
  public final TextView tvTempMax;

  @NonNull
  public final TextView tvTempMin;

  /**
   * Null until setHomeNewsFeedItem runs; the subclass passes it to the adapters as it is, null
   * included.
   */
  @Bindable
  protected HomeNewsFeedItem mHomeNewsFeedItem;

  /**
   * Seven positional arguments, six of them the same type: a subclass must pass them in exactly
   * this order, or texts land in the wrong views without any error.
   */
  protected ListHomeWeatherItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clWeatherItem, TextView tvCurrentDate, TextView tvLocationTitle, TextView tvTempAverage, TextView tvTempDescription, TextView tvTempMax, TextView tvTempMin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clWeatherItem = clWeatherItem;
    this.tvCurrentDate = tvCurrentDate;
    this.tvLocationTitle = tvLocationTitle;
    this.tvTempAverage = tvTempAverage;
    this.tvTempDescription = tvTempDescription;
    this.tvTempMax = tvTempMax;
    this.tvTempMin = tvTempMin;
  }

  /**
   * Implementations must flag the change and request a rebind so the item-driven texts are
   * refreshed.
   */
  public abstract void setHomeNewsFeedItem(@Nullable HomeNewsFeedItem homeNewsFeedItem);

  @Nullable
  public HomeNewsFeedItem getHomeNewsFeedItem() {
    return mHomeNewsFeedItem;
  }

  @NonNull
  public static ListHomeWeatherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListHomeWeatherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates list_home_weather_item; ViewDataBinding returns the concrete subclass that matches
    // it.
    return ViewDataBinding.<ListHomeWeatherItemBinding>inflateInternal(inflater, R.layout.list_home_weather_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListHomeWeatherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListHomeWeatherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller places getRoot() itself.
    return ViewDataBinding.<ListHomeWeatherItemBinding>inflateInternal(inflater, R.layout.list_home_weather_item, null, false, component);
  }

  public static ListHomeWeatherItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListHomeWeatherItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Holds only for the root of a list_home_weather_item layout.
    return (ListHomeWeatherItemBinding)bind(component, view, R.layout.list_home_weather_item);
  }
}
