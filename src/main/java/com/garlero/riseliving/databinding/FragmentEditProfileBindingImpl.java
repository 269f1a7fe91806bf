/*
 * Locates the views of fragment_edit_profile by id and keeps the library's dirty-flag cycle even
 * though the layout has no variables or expressions. The public constructor walks the inflated
 * tree once with mapBindings into an 11-slot array, and the private constructor passes those slots
 * to the base class. invalidateAll then raises the single flag, and executeBindings only takes it
 * and clears it. Flags are read and written under this object's lock, so a check or a clear never
 * interleaves with a set.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentEditProfileBindingImpl extends FragmentEditProfileBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root, so ten ids
     * need 11 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings gets null for the included-layout table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivBack, 1);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTitle, 2);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivProfilePicture, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.progressBarProfilePicture, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvChangePicture, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.etFirstName, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.etLastName, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.etPhoneNumber, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.etEmail, 9);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnSave, 10);
    }
    // views
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentEditProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count: index 0 for the root LinearLayout plus indices 1–10 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * bindings[n] is the view whose id was put with value n above; for example, R.id.btnSave was
     * given 10, so bindings[10] becomes the btnSave argument, which comes first because the base
     * takes name order.
     */
    private FragmentEditProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (EditText) bindings[9]
            , (EditText) bindings[6]
            , (EditText) bindings[7]
            , (EditText) bindings[8]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        // The root has no id, so it is read from slot 0. Clearing its plain tag removes the layout
        // marker that the mapping relied on, and setRootTag then stores this binding on root so
        // that a later bind on the same view returns it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines; any nonzero value makes
                // hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass instead of running it now.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id and stores nothing, so a caller setting any variable sees it
        // as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The base was given a local field count of 0, so no field is observed and there is never a
     * change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a flag set during this call
        // stays set for the next pass; with no expressions, nothing else follows.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
