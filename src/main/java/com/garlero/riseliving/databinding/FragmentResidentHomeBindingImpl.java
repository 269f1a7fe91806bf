/*
 * Fills the home-layout fields by mapping the inflated tree into a sixteen-slot array, then runs a
 * dirty-flag cycle that writes nothing to any view. The public constructor calls mapBindings once
 * and casts each slot to the type the base constructor expects, then ends by invalidating.
 * invalidateAll sets the flag and asks for a rebind, executeBindings later clears the flag, and
 * hasPendingBindings reports whether that clear has happened yet. mDirtyFlags is the only mutable
 * state, and every access to it holds the instance lock.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garlero.riseliving.ui.common.scrollview.ObservableScrollView;
import com.garlero.riseliving.BR;
import com.garlero.riseliving.R;

public class FragmentResidentHomeBindingImpl extends FragmentResidentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings builds; slot 0 is kept for the
        // root, so ids take 1 to 15, for example R.id.scrollView lands in slot 1 and is later cast
        // to ObservableScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.clCoverLayout, 2);
        sViewsWithIds.put(R.id.ivCoverMedia, 3);
        sViewsWithIds.put(R.id.ivCoverLogo, 4);
        sViewsWithIds.put(R.id.rvQuickActions, 5);
        sViewsWithIds.put(R.id.clRecentFeedBlock, 6);
        sViewsWithIds.put(R.id.tvSeeAllFeeds, 7);
        sViewsWithIds.put(R.id.rvRecentFeed, 8);
        sViewsWithIds.put(R.id.feedPlaceHolder, 9);
        sViewsWithIds.put(R.id.clUpcomingEvent, 10);
        sViewsWithIds.put(R.id.tvSeeAllEvents, 11);
        sViewsWithIds.put(R.id.fcvUpcomingEvents, 12);
        sViewsWithIds.put(R.id.clDiscoverLinks, 13);
        sViewsWithIds.put(R.id.tvDiscoverLinks, 14);
        sViewsWithIds.put(R.id.fcvDiscoverLinks, 15);
    }
    // views

    public FragmentResidentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size, the root plus the 15 ids above; the array has to exist before the
        // private constructor runs because the super call needs its entries as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentResidentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's parameter order, so indices jump around:
        // clCoverLayout comes first but reads slot 2, and srlRefreshLayout reads slot 0, the root.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[10]
            , (FragmentContainerView) bindings[15]
            , (FragmentContainerView) bindings[12]
            , (View) bindings[9]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[8]
            , (ObservableScrollView) bindings[1]
            , (SwipeRefreshLayout) bindings[0]
            , (TextView) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[7]
            );
        // Clears the plain tag of the root, reached here through srlRefreshLayout since it holds
        // slot 0, after mapping has finished with it.
        this.srlRefreshLayout.setTag(null);

        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings is true until the first executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that hasPendingBindings and executeBindings use, so a set
        // and a read-then-clear never interleave; this also replaces the all-bits-set starting
        // value of mDirtyFlags with 0x1.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the pass instead of running it now, so several invalidations
        // before it runs end in one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, whether 0x1 from invalidateAll or all bits set
            // from the field's initializer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are recognised here: every call returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor registered zero local fields, so no observable
        // change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock; no view is written afterwards, so the only
        // effect is that hasPendingBindings returns false from here on.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
