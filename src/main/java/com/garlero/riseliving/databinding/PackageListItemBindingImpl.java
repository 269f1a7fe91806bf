/*
 * Binds one package row: an AdditionalPackageItem and two Boolean flags drive a checkbox and four
 * text views. Each setter stores its value, sets its own bit in the dirty word under the instance
 * lock, and asks for a rebind. executeBindings later takes and clears those bits, and if any bit
 * was set it rewrites every view in one pass. The dirty word is the only state the setters,
 * invalidateAll and the rebind pass share, so every read and write of it holds synchronized(this).
 * It starts with all bits set, so the first pass always runs.
 */
package com.garlero.riseliving.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.garlero.riseliving.BR;

public class PackageListItemBindingImpl extends PackageListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null: this layout has no included layouts, and no view is looked up by id
        // alone, so mapBindings finds each child through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public PackageListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks root and fills a 6-slot array: slot 0 is the root ConstraintLayout and
        // slots 1 to 5 hold the checkbox and the four text views; the private constructor then
        // unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PackageListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings read, which leaves each
        // view's tag free for other use.
        this.mboundView0.setTag(null);
        this.cbPackage.setTag(null);
        this.tvResidentName.setTag(null);
        this.tvUnitNumber.setTag(null);
        this.tvCarrier.setTag(null);
        this.tvRoom.setTag(null);
        // Ties this binding to root so a later lookup on that view returns this instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 3 (0x8), which stands for "refresh everything". The 0xf mask in
                // executeBindings includes it, so all views are written even when no variable has
                // been set.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings takes the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id. A value of the wrong type makes the cast throw
        // ClassCastException, and an unknown id returns false so the caller can see it was not
        // bound.
        if (BR.packageItem == variableId) {
            setPackageItem((com.garlero.riseliving.models.staff.packages.AdditionalPackageItem) variable);
        }
        else if (BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (BR.isResident == variableId) {
            setIsResident((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPackageItem(@Nullable com.garlero.riseliving.models.staff.packages.AdditionalPackageItem PackageItem) {
        this.mPackageItem = PackageItem;
        synchronized(this) {
            // Bits OR together: setting packageItem and then isSelected before the pass runs
            // leaves 0x3, and a single rebind serves both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.packageItem);
        super.requestRebind();
    }
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    public void setIsResident(@Nullable java.lang.Boolean IsResident) {
        this.mIsResident = IsResident;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isResident);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copy and the reset happen under one lock, so a setter called during the pass sets
        // bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals so the whole pass works from one snapshot, even if
        // a setter runs meanwhile.
        com.garlero.riseliving.models.staff.packages.AdditionalPackageItem packageItem = mPackageItem;
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.Boolean isResident = mIsResident;

        // There are no per-bit branches, so a change to any one variable or the invalidate bit
        // rewrites all six view properties.
        if ((dirtyFlags & 0xfL) != 0) {
            // The empty-string defaults leave the resident, unit and room blank when that part is
            // missing. Carrier stays null when packageItem itself is null.
            String residentName = "";
            String unitNumber = "";
            String carrier = null;
            String room = "";
            if (packageItem != null) {
                if (packageItem.getResident() != null) {
                    // The first and last names are joined with one space, for example "A" and "B"
                    // give "A B".
                    residentName = packageItem.getResident().getFirstname() + " " + packageItem.getResident().getLastname();
                }
                if (packageItem.getUnit() != null) {
                    unitNumber = packageItem.getUnit().getUnitNumber();
                }
                carrier = packageItem.getCarrier();
                if (packageItem.getPacakgeRoom() != null) {
                    room = packageItem.getPacakgeRoom().getName();
                }
            }
            // safeUnbox turns a null Boolean into false, so a null isSelected leaves the box
            // unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbPackage, ViewDataBinding.safeUnbox(isSelected));
            // When isResident is true the checkbox is GONE; when it is false or null the checkbox
            // is VISIBLE.
            this.cbPackage.setVisibility(ViewDataBinding.safeUnbox(isResident) ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(this.tvResidentName, residentName);
            TextViewBindingAdapter.setText(this.tvUnitNumber, unitNumber);
            TextViewBindingAdapter.setText(this.tvCarrier, carrier);
            TextViewBindingAdapter.setText(this.tvRoom, room);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): packageItem
        flag 1 (0x2L): isSelected
        flag 2 (0x4L): isResident
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
