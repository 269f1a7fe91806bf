/*
 * Realm and Gson model of a user reference. Its two computed names have no backing field, so they
 * are neither stored nor serialized.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * The user who created a form or a list entry; in search filters only id is set.
 */
open class CreatedBy : RealmObject(), Serializable {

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

    /**
     * Skips null parts, so a missing lastname yields just firstname with no trailing space, and
     * both null yield an empty string.
     */
    val userDisplayName: String
        get() = listOfNotNull(firstname, lastname).joinToString(" ")

    /**
     * Initials: firstname "Ab" and lastname "Cd" give "AC"; a null part adds nothing.
     */
    val symbolName: String
        get() = (firstname?.take(1) ?: "") + (lastname?.take(1) ?: "")
}
