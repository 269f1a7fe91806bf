/*
 * A user reference with name and phone that Realm stores and that is Serializable. It has no
 * primary key, so each parent keeps its own copy.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * A user notified about a work order.
 */
open class NotifyId : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("firstname")
    @Expose
    var firstname: String? = null

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    @SerializedName("phone_number")
    @Expose
    var phoneNumber: String? = null

    /**
     * Joins the non-null name parts with a space. Ann with a null lastname gives Ann, and both
     * null gives an empty string. An empty lastname is still joined, so Ann with an empty lastname
     * gives Ann followed by a space.
     */
    val userDisplayName: String
        get() = listOfNotNull(firstname, lastname).joinToString(" ")
}
