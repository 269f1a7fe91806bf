/*
 * Wires fragment_valet_details to its base binding. The constructor maps ten slots, including an
 * included comment_post_layout whose binding lands in slot 3, and passes them by position to the
 * base class. One variable, clickListener, drives the binding: setting it raises flag 0x1L, and
 * executeBindings attaches the listener to btnCancel and tvNewComment, then runs the nested
 * commentLayout binding. Invalidation, pending checks and the lifecycle owner are all passed on to
 * that nested binding, so the two behave as one.
 */
package com.garlero.riseliving.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for fragment_valet_details; it binds clickListener.
 */
public class FragmentValetDetailsBindingImpl extends FragmentValetDetailsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 10 is the slot count that mapBindings also receives. setIncludes(0, …) says the include
        // sits directly inside the root in slot 0, and that its binding takes slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"comment_post_layout"},
            new int[] {3},
            new int[] {com.garlero.riseliving.R.layout.comment_post_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 4 to 9. Slots 1 and 2 (btnCancel and tvNewComment) are
        // found by marker tag because they carry the click binding.
        sViewsWithIds.put(com.garlero.riseliving.R.id.pbLoader, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.nestedScroll, 5);
        sViewsWithIds.put(com.garlero.riseliving.R.id.clValetContent, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvDescription, 7);
        sViewsWithIds.put(com.garlero.riseliving.R.id.tvActivity, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.fcViewComment, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * -1L sets every bit, so the binding reads as pending until the constructor's invalidateAll
     * lowers the flags to 0x2L.
     */
    private long mDirtyFlags = -1L;

    public FragmentValetDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentValetDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.garlero.riseliving.databinding.CommentPostLayoutBinding) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These two views were located by their marker tags, so their tags are cleared just like
        // the root's.
        this.btnCancel.setTag(null);
        this.tvNewComment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated as well, so a full refresh also reruns
        // comment_post_layout's bindings.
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
        // Pending work in the included layout counts here too, so hasPendingBindings is true while
        // either binding has work left.
        if (commentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the included layout observe LiveData with the same lifecycle
        // as this one.
        commentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.garlero.riseliving.BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // ORs in 0x1L. With 0x2L already pending the flags become 0x3L, and the 0x3L mask in
            // executeBindings catches either bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.garlero.riseliving.BR.clickListener);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // A null listener is applied as well, which removes any listener the two views had before.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnCancel.setOnClickListener(clickListener);
            this.tvNewComment.setOnClickListener(clickListener);
        }
        // Runs the included layout's bindings in the same pass, after this binding's own writes.
        executeBindingsOn(commentLayout);
    }
}
