/*
 * Declares the method the fragment's Hilt component implements to fill AddBulkGuestFragment's
 * @Inject fields; Hilt_AddBulkGuestFragment casts its component to this type and calls it.
 */
package com.garlero.riseliving.ui.resident.visitors.bulkGuests.addGuestList;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddBulkGuestFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AddBulkGuestFragment_GeneratedInjector {
  void injectAddBulkGuestFragment(AddBulkGuestFragment addBulkGuestFragment);
}
