/*
 * Concrete binding for activity_welcome. The constructor uses mapBindings to collect the root and
 * eleven id'd views into a 12-slot array. It casts each slot into the base constructor, clears the
 * root's layout tag and records this binding on root. The layout has no variables or observable
 * fields, so executeBindings only consumes the dirty flag that invalidateAll sets.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags in this layout.
        sIncludes = null;
        // View id to array slot. Slot 0 is left for the root, so these ids use 1..11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivBackground, 1);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivLogo, 2);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvWelcome, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivRiseBuildingLogo, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.btnLogin, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clSignUp, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvNoAccount, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvSignUp, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.divider, 9);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvInfo, 10);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvPoweredBy, 11);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 12 is root slot 0 plus eleven id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow sViewsWithIds. For example, btnLogin is slot 5, and the root mainLayout
        // takes slot 0.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (View) bindings[9]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            );
        // mainLayout is the root, so clearing its tag removes the mapped layout tag before
        // setRootTag stores this binding there.
        this.mainLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer runs before this constructor body, so the flag is all ones
                // first and then becomes 0x1 here, the only flag this binding has.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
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
        boolean variableSet = true;
            // Returns true for every id, though there is nothing to store.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no fields are observed, so every change is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset together under the lock, so an invalidate that races this pass stays
            // pending for the next one.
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
