/*
 * platinumDevice is marked @Ignore, so Realm does not persist it and it holds only while the
 * object is in memory; name maps to the JSON key name, and the flags are set only by list code.
 */
package com.garlero.riseliving.ui.resident.automation.schlage.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.Ignore

/**
 * A Schlage lock from the server list, cached in Realm. platinumDevice is the nearby device found
 * by the lock SDK (null for a door reached online only); the header and loader flags mark the
 * list rows that are not doors.
 */
open class SchlageDevice : RealmObject() {

    @SerializedName("name")
    @Expose
    var name: String? = null

    @Ignore
    var platinumDevice: Any? = null

    var isNearbyDoorHeader: Boolean = false

    var isOnlineSectionHeader: Boolean = false

    var showLoading: Boolean = false
}
