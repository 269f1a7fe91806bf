/*
 * Read-only Gson object for one resident. Gson fills the private fields by reflection and the
 * getters expose them.
 */
package com.garlero.riseliving.models.common.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A resident of a unit, offered as host when a visitor is scheduled.
 */
class User {

    @SerializedName("_id")
    @Expose
    private var id: String? = null

    @SerializedName("firstname")
    @Expose
    private var firstname: String? = null

    @SerializedName("lastname")
    @Expose
    private var lastname: String? = null

    fun getId(): String? {
        return id
    }

    fun getFirstname(): String? {
        return firstname
    }

    fun getLastname(): String? {
        return lastname
    }

    /**
     * Joins the non-null name parts with one space. Ann with a null lastname gives Ann, and two
     * nulls give an empty string.
     */
    fun getUserDisplayName(): String {
        return listOfNotNull(firstname, lastname).joinToString(" ")
    }
}
