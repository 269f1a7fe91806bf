/*
 * Realm-persisted person or group reference, used wherever a task or work order names who it is
 * assigned to or by. userDisplayName and symbolName use only firstname and lastname, so both are
 * empty strings for a group that carries only name.
 */
package com.garlero.riseliving.models.common.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

/**
 * A staff user or a staff group as the assignee or assigner of a work order or task; a group
 * carries a name and its members' ids.
 */
open class AssignedTo : RealmObject(), Serializable {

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

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * A RealmList of member id strings, because Realm cannot store a plain List; it is null for a
     * single user or when the key is absent.
     */
    @SerializedName("associated_users")
    @Expose
    var associatedUsersList: RealmList<String>? = null

    /**
     * Joins the non-null name parts with a space, for example ("Jo", "Ng") gives "Jo Ng".
     */
    val userDisplayName: String
        get() = listOfNotNull(firstname, lastname).joinToString(" ")

    /**
     * Takes the first character of each non-null name part: ("Jo", "Ng") gives "JN", (null, "Ng")
     * gives "N", and both null give "". The case is left unchanged, so lowercase names give
     * lowercase initials.
     */
    val symbolName: String
        get() = (firstname?.take(1) ?: "") + (lastname?.take(1) ?: "")
}
