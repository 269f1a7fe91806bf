/*
 * Holds the LiveData the door screens share and forwards door calls to DoorAccessRepository. The
 * repository is created on first use with the app component's ServerAPI. The list call either asks
 * the server or, for any other screen type, wraps whatever doors were last placed in
 * observeOnDoorBeaconList. Each repository call returns a fresh LiveData, so callers observe the
 * returned object rather than a field here.
 */
package com.garlero.riseliving.ui.common.doorAccess.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.App
import com.garlero.riseliving.models.resident.doorAccess.DoorBeaconAccessResponse
import com.garlero.riseliving.models.resident.doorAccess.DoorBeaconItem
import com.garlero.riseliving.models.resident.iBeacon.OpenAuthenticatedDoorResponse
import com.garlero.riseliving.ui.common.doorAccess.repository.DoorAccessRepository
import com.garlero.riseliving.ui.util.data.DataManager

/**
 * Door access state of one activity: the doors of a booking handed in by its screen, whether
 * Bluetooth and location are on, whether the booking time allows opening, and the door calls.
 */
class DoorAccessViewModel : ViewModel() {

    private val doorAccessRepository by lazy { DoorAccessRepository(App.appComponent.getServerAPI()) }
    private val mutableDoorBeaconList = MutableLiveData<ArrayList<DoorBeaconItem>>()
    private val mutableBluetoothAndLocation = MutableLiveData<Boolean>()
    private val mutableBookingDate = MutableLiveData<Boolean>()

    /** Posting true asks the door list to load again. */
    val doorAccessList = MutableLiveData<Boolean>()

    fun observeOnDoorBeaconList(): MutableLiveData<ArrayList<DoorBeaconItem>> = mutableDoorBeaconList

    fun observeOnBluetoothAndLocation(): MutableLiveData<Boolean> = mutableBluetoothAndLocation

    fun observeOnBookingDate(): MutableLiveData<Boolean> = mutableBookingDate

    /**
     * The doors of the property. A booking screen hands its own doors in through
     * observeOnDoorBeaconList instead, so only the main door list asks the server.
     */
    fun getDoorAccessData(doorAccessType: String, dataManager: DataManager): MutableLiveData<DoorBeaconAccessResponse> {
        if (doorAccessType != "DOOR_ACCESS_MAIN") {
            // The list is read once, now. If nothing was set yet the wrapped list is null, and
            // later changes to it don't reach this LiveData.
            return MutableLiveData(DoorBeaconAccessResponse().apply { doorList = mutableDoorBeaconList.value })
        }
        // For staff, who aren't residents, the repository marks every door beacon-enabled.
        return doorAccessRepository.getDoorList(!dataManager.isResident())
    }

    fun openDoorAccess(isNfcScan: Boolean, reservationId: String?, doorId: String?): MutableLiveData<OpenAuthenticatedDoorResponse> {
        return doorAccessRepository.openDoor(doorId ?: "", isNfcScan)
    }
}
