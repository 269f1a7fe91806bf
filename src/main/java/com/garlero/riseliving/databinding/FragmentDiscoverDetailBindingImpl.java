/*
 * Shows a discover link's title, subtitle and category description on a detail screen, using the
 * Android Data Binding library. setDiscoverItem stores the item, sets bit 0x1 and requests a
 * rebind. executeBindings, on that bit or the full-rebind bit 0x2, reads the three strings, puts
 * the title on the toolbar and the others in their text views. The subtitle and description are
 * shown only when non-null and non-empty; the remaining views are only located for the superclass
 * fields.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;

import com.garlero.exchangeeq.R;
import com.garlero.riseliving.models.resident.discover.DiscoverLinkResult;
import com.garlero.riseliving.ui.common.scrollview.ObservableScrollView;
import com.garlero.riseliving.utils.views.ExpandCollapseTextView;

public class FragmentDiscoverDetailBindingImpl extends FragmentDiscoverDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 11 are found by id. Slots 0 to 3 are the four views found by binding tag,
        // making 12 slots in all.
        sViewsWithIds.put(R.id.nestedScroll, 4);
        sViewsWithIds.put(com.garlero.riseliving.R.id.constraintLayout, 5);
        sViewsWithIds.put(R.id.ivProfile, 6);
        sViewsWithIds.put(com.garlero.riseliving.R.id.flCarouselImage, 7);
        sViewsWithIds.put(R.id.viewBg, 8);
        sViewsWithIds.put(com.garlero.riseliving.R.id.fcvDiscoverLink, 9);
        sViewsWithIds.put(com.garlero.riseliving.R.id.toolbarShadow, 10);
        sViewsWithIds.put(R.id.pbLoader, 11);
    }

    public FragmentDiscoverDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDiscoverDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[5]
            , (FragmentContainerView) bindings[9]
            , (FrameLayout) bindings[7]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (ObservableScrollView) bindings[4]
            , (ProgressBar) bindings[11]
            , (Toolbar) bindings[3]
            , (View) bindings[10]
            , (ExpandCollapseTextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[8]
            );
        this.mainLayout.setTag(null);
        this.toolbar.setTag(null);
        this.tvDescription.setTag(null);
        this.tvSubTitle.setTag(null);
        setRootTag(root);
        // Queues the first pass with the full-rebind bit, so the texts are set and both optional
        // views hidden even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id for discoverItem. Other ids return false, and a value of the wrong type
        // fails the cast.
        if (9 == variableId) {
            setDiscoverItem((DiscoverLinkResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDiscoverItem(DiscoverLinkResult DiscoverItem) {
        this.mDiscoverItem = DiscoverItem;
        synchronized(this) {
            // Null is accepted and later blanks every text and hides both optional views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the item show only after
        // setDiscoverItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a set during this pass queues another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiscoverLinkResult discoverItem = mDiscoverItem;
        String discoverItemCategoryDescription = null;
        String discoverItemDiscoverSubTitle = null;
        String discoverItemDiscoverTitle = null;
        boolean hasSubTitle = false;
        boolean hasCategoryDescription = false;
        boolean subTitleNotEmpty = false;
        boolean categoryDescriptionNotEmpty = false;
        int tvSubTitleVisibility = 0;
        int tvDescriptionVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves all three strings null, which the checks below treat as
                // hidden.
                if (discoverItem != null) {
                    // read discoverItem.discoverSubTitle
                    discoverItemDiscoverSubTitle = discoverItem.getDiscoverSubTitle();
                    // read discoverItem.discoverTitle
                    discoverItemDiscoverTitle = discoverItem.getDiscoverTitle();
                    // read discoverItem.categoryDescription
                    discoverItemCategoryDescription = discoverItem.getCategoryDescription();
                }

                // read discoverItem.discoverSubTitle != null
                hasSubTitle = (discoverItemDiscoverSubTitle) != (null);
                // read discoverItem.categoryDescription != null
                hasCategoryDescription = (discoverItemCategoryDescription) != (null);
            // Bits 0x10 and 0x20 record whether the subtitle is null, 0x100 and 0x200 the same for
            // the description; the emptiness tests below run only on the non-null side.
            if((dirtyFlags & 0x3L) != 0) {
                if(hasSubTitle) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasCategoryDescription) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        if ((dirtyFlags & 0x200L) != 0) {

                // read !discoverItem.categoryDescription.isEmpty()
                categoryDescriptionNotEmpty = !(discoverItemCategoryDescription != null ? discoverItemCategoryDescription.isEmpty() : false);
        }
        if ((dirtyFlags & 0x20L) != 0) {

                // read !discoverItem.discoverSubTitle.isEmpty()
                subTitleNotEmpty = !(discoverItemDiscoverSubTitle != null ? discoverItemDiscoverSubTitle.isEmpty() : false);
        }
        // Subtitle trace: null makes hasSubTitle false, so the result is forced false. "" passes
        // the null test, but isEmpty makes it false. Any other text makes it true and VISIBLE.
        // GONE, not INVISIBLE, so a hidden view takes no space.
        if ((dirtyFlags & 0x3L) != 0) {

                // a missing value counts as empty
                if (!hasSubTitle) {
                    subTitleNotEmpty = false;
                }
                if (!hasCategoryDescription) {
                    categoryDescriptionNotEmpty = false;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(subTitleNotEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(categoryDescriptionNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                tvSubTitleVisibility = subTitleNotEmpty ? View.VISIBLE : View.GONE;
                tvDescriptionVisibility = categoryDescriptionNotEmpty ? View.VISIBLE : View.GONE;
        }
        // Texts are written even when their view is being hidden, so a hidden view still holds the
        // current value.
        if ((dirtyFlags & 0x3L) != 0) {

            this.toolbar.setTitle(discoverItemDiscoverTitle);
            this.tvDescription.setText(discoverItemCategoryDescription);
            this.tvDescription.setVisibility(tvDescriptionVisibility);
            TextViewBindingAdapter.setText(this.tvSubTitle, discoverItemDiscoverSubTitle);
            this.tvSubTitle.setVisibility(tvSubTitleVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
