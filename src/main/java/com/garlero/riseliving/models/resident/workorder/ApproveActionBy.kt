/*
 * Stored in Realm and also Serializable; userDisplayName is worked out on each read and never
 * stored.
 */
package com.garlero.riseliving.models.resident.workorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/* The user who approved or declined a work order */
open class ApproveActionBy : RealmObject(), Serializable {

    @SerializedName("firstname")
    @Expose
    var firstname: String? = null

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    /**
     * Drops only nulls, not empty strings: "" and "Lee" give " Lee".
     */
    val userDisplayName: String
        get() = listOfNotNull(firstname, lastname).joinToString(" ")
}
