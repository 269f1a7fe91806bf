/*
 * A resident reference that Realm stores and that is Serializable. Unlike the other user
 * references, its name getters drop empty parts as well as null ones, so a blank lastname adds no
 * trailing space and no initial.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * Has no primary key, so each owner keeps its own embedded copy. symbolName uppercases each first
 * letter, so ann lee gives AL.
 */
open class ResidentId : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("firstname")
    @Expose
    var firstname: String? = null

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    @SerializedName("profile_img")
    @Expose
    var profileImg: String? = null

    // "Ann Lee", or "Ann" when there is no last name
    val userDisplayName: String
        get() = listOfNotNull(firstname, lastname).filter { it.isNotEmpty() }.joinToString(" ")

    // The initials shown when there is no avatar, e.g. "AL"
    val symbolName: String
        get() = listOfNotNull(firstname, lastname).filter { it.isNotEmpty() }.joinToString("") { it.take(1).uppercase() }
}
