/*
 * Concrete binding for item_reservation_question_layout that writes a CustomQuestion's name into
 * tvQuestion and a plain answer String into tvAnswer. Each setter stores its value and ORs its own
 * dirty bit under the instance lock: 0x1 for the question, 0x2 for the answer. It then notifies
 * the property and requests a rebind, and invalidateAll uses 0x4. executeBindings snapshots and
 * clears the bits, then rewrites both TextViews whenever any of the three is set.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for item_reservation_question_layout; it binds customQuestion, customAnswer.
 */
public class ItemReservationQuestionLayoutBindingImpl extends ItemReservationQuestionLayoutBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemReservationQuestionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: 0 is the root LinearLayout, 1 is tvQuestion and 2 is
        // tvAnswer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemReservationQuestionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because the base constructor takes tvAnswer before tvQuestion.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvQuestion.setTag(null);
        this.tvAnswer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 over any pending bits. The 0x7 mask still triggers a full rewrite
                // from the stored fields, so no value set earlier is lost.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Matches BR.customQuestion, then BR.customAnswer. Any other id returns false, and a value
        // of the wrong type throws a ClassCastException at the cast.
        if (com.garlero.riseliving.BR.customQuestion == variableId) {
            setCustomQuestion((com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion) variable);
        }
        else if (com.garlero.riseliving.BR.customAnswer == variableId) {
            setCustomAnswer((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCustomQuestion(@Nullable com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion customQuestion) {
        this.mCustomQuestion = customQuestion;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garlero.riseliving.BR.customQuestion);
        super.requestRebind();
    }

    public void setCustomAnswer(@Nullable java.lang.String customAnswer) {
        this.mCustomAnswer = customAnswer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.garlero.riseliving.BR.customAnswer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear together under the lock, so bits a setter sets during binding survive
            // to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion customQuestion = mCustomQuestion;
        java.lang.String customAnswer = mCustomAnswer;
        // Any bit in 0x7 rewrites both views: calling only setCustomAnswer (bit 0x2) still
        // reapplies the question name.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null CustomQuestion gives null text, which empties tvQuestion.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuestion, (customQuestion != null ? customQuestion.getQuestionName() : null));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnswer, customAnswer);
        }
    }
}
