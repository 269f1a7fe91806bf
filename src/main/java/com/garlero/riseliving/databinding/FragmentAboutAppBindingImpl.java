/*
 * Concrete binding for fragment_about_app. It locates the root and seven views by id in one tree
 * walk, passes them to the base class and tags the root with itself. The layout has no variables
 * or expressions, so its bind cycle only raises and clears one dirty bit without touching any
 * view.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentAboutAppBindingImpl extends FragmentAboutAppBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 7 in the array mapBindings returns. Slot 0 is the root, so the
        // array size passed below is 8.
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivBack, 1);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTitle, 2);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivAppLogo, 3);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvVersion, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clTermsAndConditions, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clPrivacy, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clRateTheApp, 7);
    }
    // views
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentAboutAppBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One tree walk fills the slot array that the private constructor casts into views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAboutAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order, e.g. slot 6 is clPrivacy and slot 1 is ivBack.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so it can be fetched back from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used here; setting it is enough to schedule a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means a rebind was requested and not yet executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field ids are observed, so nothing matches and every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock is what makes hasPendingBindings return false after the
            // pass.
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
