/*
 * Concrete binding for dialog_close_order that keeps its views in step with two variables through
 * a three-bit dirty mask: 0x1 for propertyData, 0x2 for updateCloseRequest and 0x4 for a full
 * invalidation. Each setter sets its bit and requests a rebind. executeBindings then takes and
 * clears the mask and refreshes only the views whose inputs changed: it shows or hides the two
 * containers from propertyData and copies the three request strings into the inputs. In the other
 * direction, text watchers attached on the first full pass write every edit back into the current
 * request.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlero.riseliving.R;

/**
 * Concrete binding for dialog_close_order; it applies propertyData, updateCloseRequest to the tagged views.
 */
public class DialogCloseOrderBindingImpl extends DialogCloseOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these three views are found by id. Slots 1 to 5 hold the views that carry
        // expressions and are found through their layout tags, and slot 0 is the root, giving an
        // array of 9.
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.cancelConfirm, 7);
        sViewsWithIds.put(R.id.saveConfirm, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // Inverse of updateCloseRequest.amountDue: typed text is written back into the request
    private androidx.databinding.InverseBindingListener etAmountDueandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAmountDue);
            com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest updateCloseRequest = mUpdateCloseRequest;
            // With no request set, the typed value is dropped and not kept for later. Setting a
            // request afterwards overwrites the input with that request's amountDue.
            if (updateCloseRequest != null) {
                updateCloseRequest.setAmountDue(callbackArg_0);
            }
        }
    };
    // Inverse of updateCloseRequest.amountPaid: typed text is written back into the request
    private androidx.databinding.InverseBindingListener etAmountPaidandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAmountPaid);
            com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest updateCloseRequest = mUpdateCloseRequest;
            if (updateCloseRequest != null) {
                updateCloseRequest.setAmountPaid(callbackArg_0);
            }
        }
    };
    // Inverse of updateCloseRequest.closureNote: typed text is written back into the request
    private androidx.databinding.InverseBindingListener etClosingNoteandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etClosingNote);
            com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest updateCloseRequest = mUpdateCloseRequest;
            if (updateCloseRequest != null) {
                updateCloseRequest.setClosureNote(callbackArg_0);
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    public DialogCloseOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One tree walk fills the nine-slot array that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogCloseOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order: slot 7 becomes cancelConfirm,
        // and slots 2, 3 and 5 the three inputs.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tag-located views have their tags cleared. The root is then tagged with this binding
        // so it can be fetched back from the view.
        this.llAmountFields.setTag(null);
        this.etAmountDue.setTag(null);
        this.etAmountPaid.setTag(null);
        this.llClosingNotes.setTag(null);
        this.etClosingNote.setTag(null);
        setRootTag(root);
        // Sets 0x4, which falls inside every mask tested in executeBindings, so the first pass
        // binds all views and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough for a full pass because each check in executeBindings
                // includes that bit, e.g. 0x4 & 0x5 and 0x4 & 0x6 are both nonzero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind was requested and has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 36 and 43 are accepted, each routed to its typed setter. Any other id leaves
        // state unchanged and returns false.
        if (36 == variableId) {
            setPropertyData((com.garlero.riseliving.models.common.property.PropertyData) variable);
        }
        else if (43 == variableId) {
            setUpdateCloseRequest((com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPropertyData(@Nullable com.garlero.riseliving.models.common.property.PropertyData PropertyData) {
        // The field is written before the flag, so the pass that reads it sees the new value.
        this.mPropertyData = PropertyData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object itself, separately from scheduling the view
        // refresh.
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setUpdateCloseRequest(@Nullable com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest UpdateCloseRequest) {
        // A new request does not receive the old text. On the next pass, bit 0x2 matches mask 0x6
        // and the new request's strings replace the inputs' contents.
        this.mUpdateCloseRequest = UpdateCloseRequest;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the variables never trigger a
        // rebind; only the setters do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear happen under one lock, so a setter racing with the pass keeps its bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.models.common.property.PropertyData propertyData = mPropertyData;
        com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest updateCloseRequest = mUpdateCloseRequest;
        // Mask 0x5 runs on a propertyData change or a full pass; a request-only change (0x2) skips
        // it. Only a showWoAmountFieldsTo of exactly 2 shows the container. A null value or no
        // propertyData gives GONE, and the null check comes before the comparison so a null
        // Integer is never unboxed.
        if ((dirtyFlags & 0x5L) != 0) {
            // android:visibility="@{propertyData.showWoAmountFieldsTo == 2 ? View.VISIBLE : View.GONE}"
            this.llAmountFields.setVisibility(propertyData != null && propertyData.getShowWoAmountFieldsTo() != null && propertyData.getShowWoAmountFieldsTo() == 2 ? View.VISIBLE : View.GONE);
        }
        // Mask 0x6 runs on a request change or a full pass. After setUpdateCloseRequest alone the
        // mask is 0x2, so these three text updates run but the visibility ones do not.
        // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, which
        // keeps the watchers' write-back from looping.
        if ((dirtyFlags & 0x6L) != 0) {
            // android:text="@{updateCloseRequest.amountDue}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAmountDue, updateCloseRequest != null ? updateCloseRequest.getAmountDue() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // android:text="@{updateCloseRequest.amountPaid}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAmountPaid, updateCloseRequest != null ? updateCloseRequest.getAmountPaid() : null);
        }
        // Same rule as the amount container: only a showWoClosingNotesTo of exactly 2 shows it.
        if ((dirtyFlags & 0x5L) != 0) {
            // android:visibility="@{propertyData.showWoClosingNotesTo == 2 ? View.VISIBLE : View.GONE}"
            this.llClosingNotes.setVisibility(propertyData != null && propertyData.getShowWoClosingNotesTo() != null && propertyData.getShowWoClosingNotesTo() == 2 ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // android:text="@{updateCloseRequest.closureNote}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etClosingNote, updateCloseRequest != null ? updateCloseRequest.getClosureNote() : null);
        }
        // Only the 0x4 bit reaches here, so each later invalidateAll attaches them again.
        // setTextWatcher replaces the watcher it stored on the view earlier rather than adding a
        // second one.
        if ((dirtyFlags & 0x4L) != 0) {
            // Watchers are attached once, on full invalidation
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAmountDue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAmountDueandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAmountPaid, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAmountPaidandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etClosingNote, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etClosingNoteandroidTextAttrChanged);
        }
    }
}
