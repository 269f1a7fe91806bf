/*
 * Binds a list screen made of a root, a swipe-to-refresh container, a shimmer list and a
 * no-results text, with no data variables. The views are found once for the superclass fields, and
 * a bind pass only clears the dirty flags.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlero.exchangeeq.R;
import com.garlero.riseliving.ui.common.shimmerRecylerView.view.ShimmerRecyclerFrameView;

public class FragmentDiscoverLinkBindingImpl extends FragmentDiscoverLinkBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views go to slots 1 to 3 by id. Slot 0 is the root, found by its binding
        // tag, hence the 4 slots passed to mapBindings.
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(com.garlero.riseliving.R.id.veilRecyclerView, 2);
        sViewsWithIds.put(R.id.tvNoResults, 3);
    }

    public FragmentDiscoverLinkBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDiscoverLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (SwipeRefreshLayout) bindings[1]
            , (TextView) bindings[3]
            , (ShimmerRecyclerFrameView) bindings[2]
            );
        // Only the root carried a binding tag, so only its tag is cleared.
        this.clDiscoverLinksRoot.setTag(null);
        setRootTag(root);
        // Sets the single flag bit and requests the one pass. After that pass, hasPendingBindings
        // returns false until invalidateAll runs again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views; clearing the flags is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
