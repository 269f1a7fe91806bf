/*
 * A Realm model that Gson also fills from JSON. The server's keys map to these fields through
 * SerializedName.
 */
package com.garlero.riseliving.ui.resident.assignments.addAssignment

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Realm-cached assignment category: its id, name and whether an assignment of it needs a resident.
 */
open class CategoryAssignments : RealmObject() {

    @SerializedName("_id")
    var id: String? = null

    var name: String? = null

    /**
     * Stays true when the JSON has no is_resident_facing key.
     */
    @SerializedName("is_resident_facing")
    var isResidentFacing: Boolean = true
}
