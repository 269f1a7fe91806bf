/*
 * Concrete binding for the package-creation layout. Construction maps the inflated tree once into
 * a 13-slot array, hands twelve views to the base class by slot, keeps the LinearLayout root
 * privately and tags it with this binding. With no variables or observed fields, rebinding is only
 * a dirty-flag cycle: invalidateAll sets the flag and requests a pass, and executeBindings clears
 * it.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityCreatePackageBindingImpl extends ActivityCreatePackageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root, so the ids take slots 1 to 12, and btnSubmit's 12 is the
        // highest index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivClose, 1);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTitle, 2);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvSelectUnit, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvSelectResident, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.rvCarrier, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clPickupLocation, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvPickupLocationLabel, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.rvPickupLocation, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clAddImage, 9);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivAddImage, 10);
        sViewsWithIds.put(com.garlero.riseliving.R.id.rvPhoto, 11);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnSubmit, 12);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityCreatePackageBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 13 entries cover slot 0 plus the twelve ids; a smaller count would leave no room for
        // btnSubmit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCreatePackageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's tag is cleared, setRootTag records this binding on it so the binding
        // can be fetched from the root view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is flag 0, the only entry in the flag mapping at the end of the class.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with all bits set, so a pass counts as pending from construction
            // until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id returns true and nothing is kept, since there are no variables to route
        // to.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field id falls through to false and no change marks
        // the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this locked clear, hasPendingBindings reports false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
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
