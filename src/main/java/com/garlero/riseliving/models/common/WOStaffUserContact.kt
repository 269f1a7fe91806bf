/*
 * Gson parses each assignable staff user and Realm caches it, keyed by id, together with the list
 * of properties the user serves. The nullable status and deletion flags are kept exactly as the
 * server sends them.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.user.AssociatedProperty
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

/**
 * A staff user work orders can be assigned to, with the properties they work for.
 */
open class WOStaffUserContact : RealmObject(), Serializable {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("firstname")
    @Expose
    var firstname: String? = null

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    /**
     * A RealmList, so Realm can store the nested AssociatedProperty objects; it is null when the
     * key is missing.
     */
    @SerializedName("associated_properties")
    @Expose
    var associatedProperties: RealmList<AssociatedProperty>? = null

    @SerializedName("is_deleted")
    @Expose
    var isDeleted: Boolean? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    /**
     * Joins the non-null name parts with a space; both null gives an empty string.
     */
    val userDisplayName: String
        get() = listOfNotNull(firstname, lastname).joinToString(" ")
}
