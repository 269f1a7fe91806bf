/*
 * Gives typed access to a lease renewal row's five text views and carries one bindable LeaseOffer.
 * The concrete subclass implements the abstract setter, which stores the offer in mLeaseOffers and
 * schedules the row's texts to be rewritten. The getter here just returns the stored value.
 * Instances come from the static inflate and bind methods, all of which resolve to
 * R.layout.lease_renewal_list_item.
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

/**
 * Base binding for lease_renewal_list_item; each public field holds one view found by id.
 */
public abstract class LeaseRenewalListItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvExpires;

  @NonNull
  public final android.widget.TextView tvLeaseEnd;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvTerms;

  @NonNull
  public final android.widget.TextView tvUnit;

  /**
   * Null until setLeaseOffers runs, and the subclass reads it at bind time. Assigning it directly
   * skips the dirty flag, so the views would not be refreshed.
   */
  @Bindable
  protected com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOffer mLeaseOffers;

  /**
   * All five parameters are TextViews, so only their position tells them apart. A subclass passing
   * them in another order compiles but shows, for example, the unit in the status view.
   */
  protected LeaseRenewalListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvExpires, android.widget.TextView tvLeaseEnd, android.widget.TextView tvStatus, android.widget.TextView tvTerms, android.widget.TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvExpires = tvExpires;
    this.tvLeaseEnd = tvLeaseEnd;
    this.tvStatus = tvStatus;
    this.tvTerms = tvTerms;
    this.tvUnit = tvUnit;
  }

  /**
   * Implementations must mark the offer dirty and request a rebind. Null is accepted, and the
   * subclass then sends null to the bound texts.
   */
  public abstract void setLeaseOffers(@Nullable com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOffer leaseOffers);

  @Nullable
  public com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOffer getLeaseOffers() {
    // Returns the last value passed to setLeaseOffers, or null if none was passed, regardless of
    // whether a bind pass is still pending.
    return mLeaseOffers;
  }

  @NonNull
  public static LeaseRenewalListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeaseRenewalListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Even when attachToRoot is false, root supplies layout parameters for the row.
    return ViewDataBinding.<LeaseRenewalListItemBinding>inflateInternal(inflater, R.layout.lease_renewal_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LeaseRenewalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LeaseRenewalListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the row gets no layout parameters from a container.
    return ViewDataBinding.<LeaseRenewalListItemBinding>inflateInternal(inflater, R.layout.lease_renewal_list_item, null, false, component);
  }

  public static LeaseRenewalListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeaseRenewalListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a lease_renewal_list_item layout for the cast to hold.
    return (LeaseRenewalListItemBinding)bind(component, view, R.layout.lease_renewal_list_item);
  }
}
