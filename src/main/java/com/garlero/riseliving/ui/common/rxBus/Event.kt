/*
 * A mutable message object for an event bus, where the string in `event` names the kind of event
 * and the nullable payload fields carry that kind's data. Most builder methods write the tag and
 * any payload onto the receiver and return that same instance. Only the two single-chat builders
 * allocate a fresh Event and leave the receiver unchanged. The companion constants are the tag
 * values a receiver compares `event` against.
 */
package com.garlero.riseliving.ui.common.rxBus

import com.garlero.riseliving.models.resident.doorAccess.ActiveBeacon
import org.altbeacon.beacon.Beacon

/**
 * Every field starts as null, and the builders below set just the fields their event uses, so a
 * reader should only trust the fields that match the current tag.
 */
class Event {
    /**
     * This holds one of the companion constants once a builder has run, and stays null on a
     * freshly constructed instance.
     */
    var event: String? = null
    /**
     * Only getOpenDoorEvent sets this field.
     */
    var position: Int? = null
    var doorCount: Int? = null
    /**
     * getBeaconsEvent stores the caller's list reference here as given, including null.
     */
    var beacons: List<Beacon>? = null
    /**
     * Only getActiveBeacons sets this field.
     */
    var activeBeacon: ArrayList<ActiveBeacon>? = null

    //For Single chat
    var chatId: String? = null
    var chatType: Int? = null
    var errorMessage: String? = null

    /**
     * The tag values mix lowercase and uppercase spellings, and string equality is case sensitive,
     * so a receiver has to compare against these constants rather than retyped literals.
     */
    companion object {
        const val EVENT_BLUETOOTH_ON = "event_bluetooth_on"
        const val EVENT_BLUETOOTH_OFF = "event_bluetooth_off"
        const val EVENT_LOCATION_PERMISSION = "EVENT_LOCATION_PERMISSION"
        const val EVENT_GPS_LOCATION_ON = "event_gps_location_on"
        const val EVENT_GPS_LOCATION_OFF = "event_gps_location_off"
        const val EVENT_BEACONS = "event_beacons"
        const val EVENT_OPEN_DOOR_API = "event_open_door_api"
        const val EVENT_ACTIVE_BEACONS = "event_active_beacons"
        const val EVENT_LOCATION_PERMISSION_GRANTED = "location_permission_granted"
        const val EVENT_RESIDENT_CONTACT_LOADED = "resident_contact_loaded"
        const val EVENT_STAFF_CONTACT_LOADED = "staff_contact_loaded"
        const val EVENT_WO_STAFF_CONTACT_LOADED = "wo_staff_contact_loaded"
        const val EVENT_STAFF_RESIDENT_CONTACT_LOADED = "staff_resident_contact_loaded"
        const val EVENT_ASSIGNMENT_GROUPS_LOADED = "EVENT_ASSIGNMENT_GROUPS_LOADED"
        const val EVENT_UNIT_LIST_LOADED = "EVENT_UNIT_LIST_LOADED"
        const val EVENT_PACKAGE_SUBMITTED = "event_package_submitted"
        const val EVENT_SCHLAGE_CREDENTIALS_DELETE = "EVENT_SCHLAGE_CREDENTIALS_DELETE"
        const val EVENT_VING_CARD_END_POINT_DELETE = "EVENT_VING_CARD_END_POINT_DELETE"
        const val EVENT_MKA_VIRTUAL_CARD_ASK_PERMISSION_ALLOWED = "EVENT_MKA_VIRTUAL_CARD_ASK_PERMISSION_ALLOWED"
        const val EVENT_APP_UPDATE_NEXT_TIME_CLICKED = "EVENT_APP_UPDATE_NEXT_TIME_CLICKED"
        const val EVENT_APP_UPDATE_UPGRADE_CLICKED = "EVENT_APP_UPDATE_UPGRADE_CLICKED"
        const val EVENT_APP_UPDATE_FORCE_UPGRADE_CLICKED = "EVENT_APP_UPDATE_FORCE_UPGRADE_CLICKED"
        const val EVENT_SINGLE_CHAT = "EVENT_SINGLE_CHAT"
        const val EVENT_DELETE_SINGLE_CHAT = "EVENT_DELETE_SINGLE_CHAT"
    }

    /**
     * The receiver-mutating builders never clear earlier payload. For example, after
     * getOpenDoorEvent(3) followed by getBluetoothOffEvent() on the same instance, position is
     * still 3.
     */
    fun getBluetoothOffEvent(): Event {
        event = EVENT_BLUETOOTH_OFF
        return this
    }

    fun getBluetoothOnEvent(): Event {
        event = EVENT_BLUETOOTH_ON
        return this
    }

    fun getGPSLocationOffEvent(): Event {
        event = EVENT_GPS_LOCATION_OFF
        return this
    }

    fun getGPSLocationOnEvent(): Event {
        event = EVENT_GPS_LOCATION_ON
        return this
    }

    fun getLocationPermissionEvent(): Event {
        event = EVENT_LOCATION_PERMISSION
        return this
    }

    /**
     * This sets both the tag and the beacon list in one call, so the list always travels with
     * EVENT_BEACONS.
     */
    fun getBeaconsEvent(beacons: List<Beacon>?): Event {
        event = EVENT_BEACONS
        this.beacons = beacons
        return this
    }

    /**
     * The index is stored as given, so a null position yields an open-door event with no position.
     */
    fun getOpenDoorEvent(position: Int?): Event {
        event = EVENT_OPEN_DOOR_API
        this.position = position
        return this
    }

    fun getLocationPermissionGrantedEvent(): Event {
        event = EVENT_LOCATION_PERMISSION_GRANTED
        return this
    }

    fun getResidentContactLoaded(): Event {
        event = EVENT_RESIDENT_CONTACT_LOADED
        return this
    }

    fun getStaffContactLoaded(): Event {
        event = EVENT_STAFF_CONTACT_LOADED
        return this
    }

    fun getUnitListLoaded(): Event {
        event = EVENT_UNIT_LIST_LOADED
        return this
    }

    fun getWoStaffContactLoaded(): Event {
        event = EVENT_WO_STAFF_CONTACT_LOADED
        return this
    }

    fun getAssignmentGroupsLoaded(): Event {
        event = EVENT_ASSIGNMENT_GROUPS_LOADED
        return this
    }

    fun getPackageSubmittedEvent(): Event {
        event = EVENT_PACKAGE_SUBMITTED
        return this
    }

    /**
     * The list is assigned without copying, so later changes the caller makes to it are visible
     * through this event.
     */
    fun getActiveBeacons(activeBeacon: ArrayList<ActiveBeacon>?): Event {
        event = EVENT_ACTIVE_BEACONS
        this.activeBeacon = activeBeacon
        return this
    }

    fun getVingCardRevokeEvent(): Event {
        event = EVENT_VING_CARD_END_POINT_DELETE
        return this
    }

    fun getVirtualCardAccessPermissionSuccessEvent(): Event {
        event = EVENT_MKA_VIRTUAL_CARD_ASK_PERMISSION_ALLOWED
        return this
    }

    fun getAppUpgradeNextTimeClicked(): Event {
        event = EVENT_APP_UPDATE_NEXT_TIME_CLICKED
        return this
    }

    fun getAppUpgradeClick(): Event {
        event = EVENT_APP_UPDATE_UPGRADE_CLICKED
        return this
    }

    fun getAppForceUpgradeClick(): Event {
        event = EVENT_APP_UPDATE_FORCE_UPGRADE_CLICKED
        return this
    }

    fun getSchlageCredentialsRevokeEvent(): Event {
        event = EVENT_SCHLAGE_CREDENTIALS_DELETE
        return this
    }

    /**
     * Unlike the other builders, this one returns a new Event, so calling it on a shared instance
     * leaves that instance's tag and fields as they were.
     */
    fun updateSingleChatEvent(singleChatId: String?, singleChatType: Int?): Event {
        val event = Event()
        event.event = EVENT_SINGLE_CHAT
        event.chatId = singleChatId
        event.chatType = singleChatType
        return event
    }

    /**
     * This mirrors updateSingleChatEvent with the delete tag, and returns a fresh instance with
     * both chat fields possibly null.
     */
    fun deleteSingleChatEvent(singleChatId: String?, singleChatType: Int?): Event {
        val event = Event()
        event.event = EVENT_DELETE_SINGLE_CHAT
        event.chatId = singleChatId
        event.chatType = singleChatType
        return event
    }
}
