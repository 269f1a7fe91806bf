/*
 * Package room model mapped by Gson and persisted by Realm. The server's default-room flag can
 * only be read from outside, through isDefaultRoom().
 */
package com.garlero.riseliving.models.common.property

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * A package room of the property, cached in Realm. isSelectedRoom is the local pick in the room
 * list.
 */
open class PackageRoom : RealmObject() {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * Private, so code outside the class cannot change it. Gson still fills it by reflection, and
     * isDefaultRoom() is the only reader.
     */
    @SerializedName("is_default_room")
    @Expose
    private var isDefaultRoom: Boolean = false

    // Local state only, not part of the server payload
    var isSelectedRoom: Boolean = false

    fun isDefaultRoom(): Boolean {
        return isDefaultRoom
    }
}
