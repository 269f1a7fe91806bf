/*
 * Concrete binding for item_reservation_question_signature_type that shows a CustomQuestion's name
 * in tvQuestion and toggles tvViewSignature's visibility from isSignatureAdded. Each setter stores
 * its value and ORs a bit under the instance lock: 0x1 for the question, 0x2 for the signature
 * flag. It then notifies and requests a rebind, and invalidateAll sets 0x4. executeBindings takes
 * and clears the bits, and if any of the three is set, it reapplies both the text and the
 * visibility from the stored fields.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for item_reservation_question_signature_type; it binds customQuestion, isSignatureAdded.
 */
public class ItemReservationQuestionSignatureTypeBindingImpl extends ItemReservationQuestionSignatureTypeBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Every bit is set at the start; the constructor's invalidateAll then leaves only 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemReservationQuestionSignatureTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: 0 is the root LinearLayout, 1 is tvQuestion and 2 is
        // tvViewSignature.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemReservationQuestionSignatureTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvQuestion.setTag(null);
        this.tvViewSignature.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x4, which the 0x7 mask accepts, so the next pass
                // redraws both views from the stored fields.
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
        // Only BR.customQuestion and BR.isSignatureAdded are recognized. Other ids return false,
        // and a value of the wrong type fails its cast.
        if (com.garlero.riseliving.BR.customQuestion == variableId) {
            setCustomQuestion((com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion) variable);
        }
        else if (com.garlero.riseliving.BR.isSignatureAdded == variableId) {
            setIsSignatureAdded((java.lang.Boolean) variable);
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

    public void setIsSignatureAdded(@Nullable java.lang.Boolean isSignatureAdded) {
        this.mIsSignatureAdded = isSignatureAdded;
        synchronized(this) {
            // Bit 0x2 alone is enough to reapply the question text as well, since executeBindings
            // uses one shared mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.garlero.riseliving.BR.isSignatureAdded);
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
            // Read-and-clear happens under the same lock the setters use, so a bit set during
            // binding is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion customQuestion = mCustomQuestion;
        java.lang.Boolean isSignatureAdded = mIsSignatureAdded;
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuestion, (customQuestion != null ? customQuestion.getQuestionName() : null));
            // safeUnbox maps null to false: null or FALSE gives GONE, and TRUE gives VISIBLE.
            this.tvViewSignature.setVisibility((androidx.databinding.ViewDataBinding.safeUnbox(isSignatureAdded) ? View.VISIBLE : View.GONE));
        }
    }
}
