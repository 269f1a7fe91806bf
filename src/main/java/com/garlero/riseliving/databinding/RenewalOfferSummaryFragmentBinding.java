/*
 * Holds the nine views of the renewal_offer_summary_fragment layout (an accept button, an agree
 * checkbox and seven text views) and provides static factories to inflate that layout or bind an
 * already inflated view. The non-deprecated overloads add DataBindingUtil's default component and
 * then defer to the deprecated ones. Those pass R.layout.renewal_offer_summary_fragment to
 * ViewDataBinding, which builds the matching subclass. The view fields are set once in the
 * constructor and never change.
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
 * Base binding for renewal_offer_summary_fragment; each public field holds one view found by id.
 */
public abstract class RenewalOfferSummaryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnAccept;

  @NonNull
  public final android.widget.CheckBox cbAgree;

  @NonNull
  public final android.widget.TextView tvLeaseDates;

  @NonNull
  public final android.widget.TextView tvMonthlyRent;

  @NonNull
  public final android.widget.TextView tvMonthlyTotal;

  @NonNull
  public final android.widget.TextView tvRentables;

  @NonNull
  public final android.widget.TextView tvRentablesTotal;

  @NonNull
  public final android.widget.TextView tvTerm;

  @NonNull
  public final android.widget.TextView tvUnit;

  /**
   * The parameters are in alphabetical order by field name, and the subclass must pass its casts
   * in the same order.
   */
  protected RenewalOfferSummaryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnAccept, android.widget.CheckBox cbAgree, android.widget.TextView tvLeaseDates, android.widget.TextView tvMonthlyRent, android.widget.TextView tvMonthlyTotal, android.widget.TextView tvRentables, android.widget.TextView tvRentablesTotal, android.widget.TextView tvTerm, android.widget.TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.cbAgree = cbAgree;
    this.tvLeaseDates = tvLeaseDates;
    this.tvMonthlyRent = tvMonthlyRent;
    this.tvMonthlyTotal = tvMonthlyTotal;
    this.tvRentables = tvRentables;
    this.tvRentablesTotal = tvRentablesTotal;
    this.tvTerm = tvTerm;
    this.tvUnit = tvUnit;
  }

  @NonNull
  public static RenewalOfferSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RenewalOfferSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates into root and attaches only when attachToRoot is true.
    return ViewDataBinding.<RenewalOfferSummaryFragmentBinding>inflateInternal(inflater, R.layout.renewal_offer_summary_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RenewalOfferSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form, used when the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RenewalOfferSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the root's XML layout params do not take effect until the view is added
    // to a parent.
    return ViewDataBinding.<RenewalOfferSummaryFragmentBinding>inflateInternal(inflater, R.layout.renewal_offer_summary_fragment, null, false, component);
  }

  public static RenewalOfferSummaryFragmentBinding bind(@NonNull View view) {
    // Binds a view that was inflated without data binding, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RenewalOfferSummaryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of a renewal_offer_summary_fragment inflation.
    return (RenewalOfferSummaryFragmentBinding)bind(component, view, R.layout.renewal_offer_summary_fragment);
  }
}
