/*
 * Declares typed view fields and two bindable variables for the dialog_close_order layout. The
 * views are a title, three text inputs (amount due, amount paid, closing note), the two containers
 * around them, and save and cancel buttons. The variables, a PropertyData and a
 * WorkorderEmergencyUpdateCloseRequest, live in protected fields that the getters return. Their
 * setters are abstract so the concrete subclass can mark them dirty and schedule a rebind.
 * Instances come from inflate or bind, both ending in that subclass's constructor.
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

import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.garlero.riseliving.models.common.property.PropertyData;
import com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest;
import com.garlero.riseliving.R;

/**
 * Base binding for the layout dialog_close_order: one public field per view with an id, filled once in the
 * constructor.
 */
public abstract class DialogCloseOrderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton cancelConfirm;

  @NonNull
  public final EditText etAmountDue;

  @NonNull
  public final EditText etAmountPaid;

  @NonNull
  public final EditText etClosingNote;

  @NonNull
  public final LinearLayout llAmountFields;

  @NonNull
  public final LinearLayout llClosingNotes;

  @NonNull
  public final AppCompatButton saveConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Read during the rebind to decide whether the amount and closing-note containers are shown;
   * while null both are hidden.
   */
  @Bindable
  protected PropertyData mPropertyData;

  /**
   * Supplies the text of the three inputs and receives text typed into them. While null, the
   * inputs are given null text and edits are dropped.
   */
  @Bindable
  protected WorkorderEmergencyUpdateCloseRequest mUpdateCloseRequest;

  /**
   * Takes the views in alphabetical field order, which the subclass must follow when casting its
   * slots.
   */
  protected DialogCloseOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton cancelConfirm, EditText etAmountDue, EditText etAmountPaid, EditText etClosingNote, LinearLayout llAmountFields, LinearLayout llClosingNotes, AppCompatButton saveConfirm, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelConfirm = cancelConfirm;
    this.etAmountDue = etAmountDue;
    this.etAmountPaid = etAmountPaid;
    this.etClosingNote = etClosingNote;
    this.llAmountFields = llAmountFields;
    this.llClosingNotes = llClosingNotes;
    this.saveConfirm = saveConfirm;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass stores the value, sets its dirty bit and requests a rebind. Writing mPropertyData
   * directly would skip the rebind.
   */
  public abstract void setPropertyData(@Nullable PropertyData propertyData);

  @Nullable
  public PropertyData getPropertyData() {
    return mPropertyData;
  }

  /**
   * Same contract as setPropertyData, for the request whose fields feed and receive the three
   * inputs.
   */
  public abstract void setUpdateCloseRequest(@Nullable WorkorderEmergencyUpdateCloseRequest updateCloseRequest);

  @Nullable
  public WorkorderEmergencyUpdateCloseRequest getUpdateCloseRequest() {
    return mUpdateCloseRequest;
  }

  @NonNull
  public static DialogCloseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, the caller must add the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCloseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCloseOrderBinding>inflateInternal(inflater, R.layout.dialog_close_order, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCloseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCloseOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root has no parent layout parameters until it is attached.
    return ViewDataBinding.<DialogCloseOrderBinding>inflateInternal(inflater, R.layout.dialog_close_order, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_close_order instead of inflating a new one.
   */
  public static DialogCloseOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCloseOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCloseOrderBinding)bind(component, view, R.layout.dialog_close_order);
  }
}
