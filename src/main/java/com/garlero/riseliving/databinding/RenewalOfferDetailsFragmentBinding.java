/*
 * Holds the eleven views of the renewal_offer_details_fragment layout (three buttons, a list and
 * seven text views) and provides static factories to inflate that layout or bind an already
 * inflated view. The two non-deprecated inflate overloads and the one-argument bind add
 * DataBindingUtil's default component and then defer to the deprecated overloads. Those overloads
 * hand R.layout.renewal_offer_details_fragment to ViewDataBinding, which builds the matching
 * subclass. The view fields are assigned once in the constructor and never change.
 */
package com.garlero.riseliving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

/**
 * Base binding for renewal_offer_details_fragment; each public field holds one view found by id.
 */
public abstract class RenewalOfferDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnDecline;

  @NonNull
  public final android.widget.Button btnLeaseOptions;

  @NonNull
  public final android.widget.Button btnReview;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRentables;

  @NonNull
  public final android.widget.TextView tvExpires;

  @NonNull
  public final android.widget.TextView tvLeaseEnd;

  @NonNull
  public final android.widget.TextView tvMonthlyTotal;

  @NonNull
  public final android.widget.TextView tvRentablesTitle;

  @NonNull
  public final android.widget.TextView tvSelectedTerm;

  @NonNull
  public final android.widget.TextView tvTermDates;

  @NonNull
  public final android.widget.TextView tvUnit;

  /**
   * The parameters are in alphabetical order by field name, and the subclass must pass its casts
   * in the same order or views end up in the wrong fields.
   */
  protected RenewalOfferDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnDecline, android.widget.Button btnLeaseOptions, android.widget.Button btnReview, androidx.recyclerview.widget.RecyclerView rvRentables, android.widget.TextView tvExpires, android.widget.TextView tvLeaseEnd, android.widget.TextView tvMonthlyTotal, android.widget.TextView tvRentablesTitle, android.widget.TextView tvSelectedTerm, android.widget.TextView tvTermDates, android.widget.TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDecline = btnDecline;
    this.btnLeaseOptions = btnLeaseOptions;
    this.btnReview = btnReview;
    this.rvRentables = rvRentables;
    this.tvExpires = tvExpires;
    this.tvLeaseEnd = tvLeaseEnd;
    this.tvMonthlyTotal = tvMonthlyTotal;
    this.tvRentablesTitle = tvRentablesTitle;
    this.tvSelectedTerm = tvSelectedTerm;
    this.tvTermDates = tvTermDates;
    this.tvUnit = tvUnit;
  }

  @NonNull
  public static RenewalOfferDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RenewalOfferDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates into root and attaches only when attachToRoot is true. The result is the subclass
    // bound to this layout id.
    return ViewDataBinding.<RenewalOfferDetailsFragmentBinding>inflateInternal(inflater, R.layout.renewal_offer_details_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RenewalOfferDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form, used when the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RenewalOfferDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the root's XML layout params do not take effect until the view is added
    // to a parent.
    return ViewDataBinding.<RenewalOfferDetailsFragmentBinding>inflateInternal(inflater, R.layout.renewal_offer_details_fragment, null, false, component);
  }

  public static RenewalOfferDetailsFragmentBinding bind(@NonNull View view) {
    // Binds a view that was inflated without data binding, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RenewalOfferDetailsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a renewal_offer_details_fragment inflation.
    return (RenewalOfferDetailsFragmentBinding)bind(component, view, R.layout.renewal_offer_details_fragment);
  }
}
