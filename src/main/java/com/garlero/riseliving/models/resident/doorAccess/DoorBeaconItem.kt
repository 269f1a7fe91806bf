/*
 * Gson reads one door in the access list: its id and name, relay timing, the beacons tied to it
 * and an optional time restriction. Two flags with no JSON keys sit alongside these. Beacons are
 * compared by value, so a scanned beacon can be found in a door's list with contains, or used as a
 * key in a HashSet or HashMap.
 */
package com.garlero.riseliving.models.resident.doorAccess

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A door that opens through the server, with the beacons that must be in range first (unless
 * doorOpenWithoutBeacon). relayPulse is how many seconds the door stays unlocked. The two enabled
 * flags are worked out on the client from the beacon scan and the restriction.
 */
class DoorBeaconItem {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("relay_delay")
    @Expose
    var relayDelay: Int = 0

    @SerializedName("relay_pulse")
    @Expose
    var relayPulse: Int = 0

    @SerializedName("door_open_without_beacon")
    @Expose
    var doorOpenWithoutBeacon: Boolean = false

    @SerializedName("beacons")
    @Expose
    var beacons: ArrayList<Beacons>? = null

    /* The days and hours the door may be opened */
    @SerializedName("restriction")
    @Expose
    var restriction: Restriction? = null

    /**
     * The defaults matter: a door starts enabled and with no matched beacon until the client works
     * these flags out.
     */
    var correspondingBeaconEnabled: Boolean = false

    var isDoorEnabled: Boolean = true

    inner class Beacons {

        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("uuid")
        @Expose
        var uuid: String? = null

        @SerializedName("major")
        @Expose
        var major: String? = null

        @SerializedName("minor")
        @Expose
        var minor: String? = null

        /* A scanned beacon matches a door's beacon by uuid, major and minor */
        override fun equals(other: Any?): Boolean {
            if (other !is Beacons) return false
            // uuid is matched ignoring case, while major and minor must match exactly. For
            // example, uuid "ab" equals "AB" when both majors are "1" and the minors match. Two
            // null uuids also count as equal.
            return uuid.equals(other.uuid, true) && major == other.major && minor == other.minor
        }

        /**
         * uuid is lowercased here, so beacons that equals treats as equal despite uuid case also
         * share a hash. This keeps HashSet and HashMap lookups consistent with equals.
         */
        override fun hashCode(): Int = listOf(uuid?.lowercase(), major, minor).hashCode()
    }

    class Restriction {

        @SerializedName("enable")
        @Expose
        var enable: Boolean? = null

        // Week days the door may be opened on ("monday" ...); empty means every day
        @SerializedName("days")
        @Expose
        var days: List<String>? = null

        // Opening window in the property's time zone, "HH:mm"
        @SerializedName("start_time")
        @Expose
        var startTime: String? = null

        @SerializedName("end_time")
        @Expose
        var endTime: String? = null
    }
}
