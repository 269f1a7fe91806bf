/*
 * Fills the assignment details screen: only the category text comes from the bound
 * AssignmentDetailResponse, and every other view is left to the caller. Each lifecycle call is
 * also passed to the two included child bindings, toolbar and commentLayout. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings therefore cover the whole tree. The
 * shared state is mDirtyFlags, which is always read and written under synchronized(this). The
 * setter raises bit 0x1, invalidateAll sets 0x2, and executeBindings consumes both.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for fragment_assignments_details; it binds assignmentDetailResponse.
 */
public class FragmentAssignmentsDetailsBindingImpl extends FragmentAssignmentsDetailsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes toolbar_menu into slot 2 and comment_post_layout into slot 3.
        // mapBindings therefore places child binding objects there, not views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_menu", "comment_post_layout"},
            new int[] {2, 3},
            new int[] {com.garlero.riseliving.R.layout.toolbar_menu, com.garlero.riseliving.R.layout.comment_post_layout});
        // Maps the plain views to slots 4–13. Slot 1, tvCategory, is found by its binding tag
        // because it carries a bound expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlero.riseliving.R.id.nestedScroll, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clTitle, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvTitle, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.ivAssignment, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.flCarouselImage, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.rvCustomFields, 9);
        sViewsWithIds.put(com.garlero.riseliving.R.id.rvPDFs, 10);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvCommentsLikes, 11);
        sViewsWithIds.put(com.garlero.riseliving.R.id.fcViewComment, 12);
        sViewsWithIds.put(com.garlero.riseliving.R.id.progressBar, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentAssignmentsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots cover indices 0–13, including the two child bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAssignmentsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 2 become commentLayout and toolbar. They are cast to binding types because
        // the include mapping put bindings there.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.garlero.riseliving.databinding.CommentPostLayoutBinding) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[12]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.garlero.riseliving.databinding.ToolbarMenuBinding) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root and tvCategory carried binding tags, so only those two are cleared.
        this.mboundView0.setTag(null);
        this.tvCategory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Child bindings are invalidated as well, so a full refresh repaints the included toolbar
        // and comment layouts too.
        toolbar.invalidateAll();
        commentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending if this binding or either child still has work. A pending child alone is
        // enough to return true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (commentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Children get the same owner, so any lifecycle-aware bindings inside the included layouts
        // follow the parent's lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
        commentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A value of the wrong type throws ClassCastException in the
        // cast.
        if (com.garlero.riseliving.BR.assignmentDetailResponse == variableId) {
            setAssignmentDetailResponse((com.garlero.riseliving.models.common.assignments.AssignmentDetailResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAssignmentDetailResponse(@Nullable com.garlero.riseliving.models.common.assignments.AssignmentDetailResponse assignmentDetailResponse) {
        // The field is set before the flag, so a pass that sees bit 0x1 also reads the new
        // response.
        this.mAssignmentDetailResponse = assignmentDetailResponse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garlero.riseliving.BR.assignmentDetailResponse);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this is never a reason to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter call during this pass
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlero.riseliving.models.common.assignments.AssignmentDetailResponse assignmentDetailResponse = mAssignmentDetailResponse;
        if ((dirtyFlags & 0x3L) != 0) {
            // Shows the category's name. Example: a null response, or a response whose
            // getAssignmentCategory() is null, sets null and clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategory, (assignmentDetailResponse != null && assignmentDetailResponse.getAssignmentCategory() != null ? assignmentDetailResponse.getAssignmentCategory().getName() : null));
        }
        // Runs the children after this binding's own update, so one pass over the parent also
        // updates the included layouts.
        executeBindingsOn(toolbar);
        executeBindingsOn(commentLayout);
    }
}
