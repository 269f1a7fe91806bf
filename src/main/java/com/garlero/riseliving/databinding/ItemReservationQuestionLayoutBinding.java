/*
 * Abstract binding for item_reservation_question_layout that holds the question and answer
 * TextViews plus two nullable variables, a CustomQuestion and an answer String. Each variable has
 * a getter here and an abstract setter that the Impl fills in. The inflate overloads and bind all
 * delegate to ViewDataBinding using R.layout.item_reservation_question_layout. When no component
 * is passed, they substitute DataBindingUtil.getDefaultComponent().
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
 * Base binding for item_reservation_question_layout; each public field holds one view found by id.
 */
public abstract class ItemReservationQuestionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvAnswer;

  @NonNull
  public final android.widget.TextView tvQuestion;

  /**
   * Source of the question text: only its question name reaches the view, and null clears that
   * text.
   */
  @Bindable
  protected com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion mCustomQuestion;

  /**
   * Answer shown as-is in tvAnswer. It is kept apart from mCustomQuestion so each value can be set
   * on its own.
   */
  @Bindable
  protected java.lang.String mCustomAnswer;

  /**
   * Parameters come in the order tvAnswer, then tvQuestion. The Impl passes slot 2 first and slot
   * 1 second to match, so swapping them would cross the two TextViews.
   */
  protected ItemReservationQuestionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvAnswer, android.widget.TextView tvQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
  }

  public abstract void setCustomQuestion(@Nullable com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion customQuestion);

  @Nullable
  public com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion getCustomQuestion() {
    return mCustomQuestion;
  }

  /**
   * Setting either variable marks only its own dirty bit, yet the Impl rewrites both texts on the
   * next pass.
   */
  public abstract void setCustomAnswer(@Nullable java.lang.String customAnswer);

  @Nullable
  public java.lang.String getCustomAnswer() {
    return mCustomAnswer;
  }

  @NonNull
  public static ItemReservationQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReservationQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReservationQuestionLayoutBinding>inflateInternal(inflater, R.layout.item_reservation_question_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReservationQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached from any parent; the caller is responsible for adding the root to a
   * container.
   */
  @NonNull
  @Deprecated
  public static ItemReservationQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemReservationQuestionLayoutBinding>inflateInternal(inflater, R.layout.item_reservation_question_layout, null, false, component);
  }

  public static ItemReservationQuestionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast, so view must come from item_reservation_question_layout.
   */
  @Deprecated
  public static ItemReservationQuestionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReservationQuestionLayoutBinding)bind(component, view, R.layout.item_reservation_question_layout);
  }
}
