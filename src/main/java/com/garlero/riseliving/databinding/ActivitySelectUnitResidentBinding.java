/*
 * Abstract holder for the unit or resident selection screen. It keeps six views found by the
 * subclass in final public fields, and a single click listener is its only bindable variable. The
 * static inflate and bind factories route to R.layout.activity_select_unit_resident, and the
 * subclass returned for that layout id looks up the views and applies the listener.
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

public abstract class ActivitySelectUnitResidentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnNext;

  @NonNull
  public final android.widget.EditText etSearchQuery;

  @NonNull
  public final android.widget.ImageView ivVoiceSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvData;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvNoResults;

  /**
   * Holds the last value passed to setClickListener, which may be null. The subclass attaches it
   * to the voice search icon and to the next button.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * The arguments are stored in the order given. A subclass must pass views in the declared order,
   * or fields of the same type, such as two views of one class, would be swapped silently.
   */
  protected ActivitySelectUnitResidentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnNext, android.widget.EditText etSearchQuery, android.widget.ImageView ivVoiceSearch, androidx.recyclerview.widget.RecyclerView rvData, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvNoResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etSearchQuery = etSearchQuery;
    this.ivVoiceSearch = ivVoiceSearch;
    this.rvData = rvData;
    this.toolbar = toolbar;
    this.tvNoResults = tvNoResults;
  }

  /**
   * Implementations store the listener and schedule a rebind, so views pick it up on the next
   * binding pass.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivitySelectUnitResidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectUnitResidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_select_unit_resident and returns the binding mapped to that
    // layout id, using the given component.
    return ViewDataBinding.<ActivitySelectUnitResidentBinding>inflateInternal(inflater, R.layout.activity_select_unit_resident, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectUnitResidentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectUnitResidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to the
    // hierarchy.
    return ViewDataBinding.<ActivitySelectUnitResidentBinding>inflateInternal(inflater, R.layout.activity_select_unit_resident, null, false, component);
  }

  public static ActivitySelectUnitResidentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectUnitResidentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view, which must be the root of activity_select_unit_resident for the cast
    // to hold.
    return (ActivitySelectUnitResidentBinding)bind(component, view, R.layout.activity_select_unit_resident);
  }
}
