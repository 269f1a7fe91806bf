/*
 * A user reference that Realm stores and that is Serializable. It has no primary key, so each
 * owning record keeps its own copy.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * A user as embedded in work orders and posts.
 */
open class UsersId : RealmObject(), Serializable {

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
     * These snake_case Kotlin names match their JSON keys, unlike the camelCase fields around
     * them.
     */
    @SerializedName("profile_img")
    @Expose
    var profile_img: String? = null

    @SerializedName("colour")
    @Expose
    var colour: String? = null

    /**
     * An Int here, while UserContact keeps its user type id as text.
     */
    @SerializedName("user_type_id")
    @Expose
    var user_type_id: Int? = null

    /**
     * Joins the non-null parts with a space; both null gives an empty string.
     */
    val userDisplayName: String
        get() = listOfNotNull(firstname, lastname).joinToString(" ")

    /**
     * Initials keep their original case, so ann lee gives al, and both null gives an empty string.
     */
    val symbolName: String
        get() = (firstname?.take(1) ?: "") + (lastname?.take(1) ?: "")
}
