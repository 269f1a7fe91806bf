/*
 * Fills a contact row from PropertyContact. It shows the name and email, loads the profile image
 * when a path exists, and shows the call and email icons only for values that are present.
 * setPropertyContact stores the contact, sets dirty bit 0x1 and requests a rebind. invalidateAll
 * sets bit 0x2. executeBindings snapshots and clears the flags under the lock, then reads all
 * three strings at once and applies them. The title block is located but never written.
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
import com.garlero.riseliving.ui.resident.contacts.model.PropertyContact;
import com.garlero.riseliving.BR;
import com.garlero.riseliving.R;

public class ListItemPropertyContactBindingImpl extends ListItemPropertyContactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title block has an id but no expression, so it goes in slot 6 of the 7-entry array.
        sViewsWithIds.put(R.id.clTitleBlock, 6);
    }
    // views

    public ListItemPropertyContactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array slots: 0 is the outer layout, 1 the profile image, 2 the contact text, 3 the email
        // text, 4 the call icon, 5 the email icon and 6 the title block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemPropertyContactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the mapping tags on the six views that have bindings; the title block was found
        // by id and has no such tag.
        this.ciCallView.setTag(null);
        this.ciEmailView.setTag(null);
        this.clPropertyContactBlock.setTag(null);
        this.ivProfile.setTag(null);
        this.tvContact.setTag(null);
        this.tvContactEmail.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone means a full refresh; executeBindings checks 0x3, so every view is
                // rewritten.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the contact unchanged.
        if (BR.propertyContact == variableId) {
            setPropertyContact((PropertyContact) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPropertyContact(@Nullable PropertyContact PropertyContact) {
        this.mPropertyContact = PropertyContact;
        synchronized(this) {
            // Bit 0x1 marks the contact as changed; views change only in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.propertyContact);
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
            // Taking and clearing under one lock means a setter that runs during the view update
            // marks the flags again for another pass.
            mDirtyFlags = 0;
        }
        PropertyContact propertyContact = mPropertyContact;
        String propertyContactProfileImage = null;
        String propertyContactContact = null;
        String propertyContactContactEmail = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null contact leaves all three strings null. That hides the image and both
                // icons and resets both texts.
                if (propertyContact != null) {
                    // read propertyContact.profileImage, contact and contactEmail
                    propertyContactProfileImage = propertyContact.getProfileImage();
                    propertyContactContact = propertyContact.getContact();
                    propertyContactContactEmail = propertyContact.getContactEmail();
                }
            // A null or empty path hides the image and makes no load request; for example, an
            // empty string gives GONE and ImageLoader is never called.
            boolean hasImage = propertyContactProfileImage != null && !propertyContactProfileImage.isEmpty();
            this.ivProfile.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            if (hasImage) {
                // The URL is the base URL that BaseUtil returns for the view's context with the
                // stored path appended directly, so the path must fit after that base as is.
                com.garlero.riseliving.ui.util.ImageLoader.INSTANCE.loadImage(this.ivProfile,
                        com.garlero.riseliving.utils.BaseUtil.INSTANCE.getBaseUrl(this.ivProfile.getContext()) + propertyContactProfileImage, null);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContact, propertyContactContact);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContactEmail, propertyContactContactEmail);
            // The call icon is GONE when the contact text is null or empty; for example, a value
            // of "" hides it while the text view is set to empty.
            this.ciCallView.setVisibility(propertyContactContact == null || propertyContactContact.isEmpty() ? View.GONE : View.VISIBLE);
            // The email icon follows the same rule for the email text, independently of the call
            // icon.
            this.ciEmailView.setVisibility(propertyContactContactEmail == null || propertyContactContactEmail.isEmpty() ? View.GONE : View.VISIBLE);
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
