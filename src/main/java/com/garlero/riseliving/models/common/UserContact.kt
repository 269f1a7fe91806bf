/*
 * Gson parses each contact and Realm caches it, keyed by id. The same class also carries
 * list-screen state, and its name getters supply the shown name and the avatar initials. Being
 * Serializable, a contact can be passed whole between screens.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

/**
 * A resident or staff contact of the property, cached in Realm. userTypeId is kept as text ("3"
 * staff, "4" resident) because the queries compare strings.
 */
open class UserContact : RealmObject(), Serializable {

    /**
     * Primary key: an update-style insert of a contact with a stored id replaces that row, which
     * resets the local isSelected and showLoading flags to false.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("user_type_id")
    @Expose
    var userTypeId: String? = null

    @SerializedName("firstname")
    @Expose
    var firstname: String? = null

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("phone_no")
    @Expose
    var phoneNo: String? = null

    @SerializedName("profile_img")
    @Expose
    var profileImg: String? = null

    /**
     * unitsId holds the unit's id as text, while unit holds the embedded unit object. Both come
     * from the server, and nothing here keeps them in step.
     */
    @SerializedName("units_id")
    @Expose
    var unitsId: String? = null

    @SerializedName("unit")
    @Expose
    var unit: UnitsId? = null

    /**
     * Separate slots for the staff role and the resident role; either may be null.
     */
    @SerializedName("staff_role")
    @Expose
    var staffRole: UserRole? = null

    @SerializedName("resident_role")
    @Expose
    var residentRole: UserRole? = null

    /**
     * Two independent, nullable chat-availability flags; a missing key leaves null, not false.
     */
    @SerializedName("available_for_chat")
    @Expose
    var availableForChat: Boolean? = null

    @SerializedName("available_for_group_chat")
    @Expose
    var availableForGroupChat: Boolean? = null

    @SerializedName("is_deleted")
    @Expose
    var isDeleted: Boolean? = null

    /**
     * A nullable Boolean; it is null when the key is absent.
     */
    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    // Local state only, not part of the server payload
    var isSelected: Boolean = false

    // Local state only, not part of the server payload
    var showLoading: Boolean = false

    /**
     * Joins the non-null parts with a space: Ann with a null lastname gives Ann, and both null
     * gives an empty string. Unlike ResidentId, it keeps empty parts.
     */
    val userDisplayName: String
        get() = listOfNotNull(firstname, lastname).joinToString(" ")

    /**
     * Takes the first character of each part and keeps its case: ann lee gives al, Ann alone gives
     * A, and both null gives an empty string.
     */
    val symbolName: String
        get() = (firstname?.take(1) ?: "") + (lastname?.take(1) ?: "")
}
