/*
 * Gson fills the server fields and Realm caches the same object. Because id is the primary key, an
 * update-style insert replaces a stored item with the same id instead of adding a second row. The
 * unread count and createdMs live only on the device, so a fresh server copy overwrites them with
 * their defaults.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A resident list entry (work order, visitor or reservation) as cached in Realm.
 */
open class NotificationsResidentItem : RealmObject() {

    /**
     * Primary key: it must be set before the object is stored and must be unique, because a plain
     * insert of a duplicate id fails.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("message_key")
    @Expose
    var messageKey: String? = null

    /**
     * Stored as a RealmList because Realm cannot hold a plain List of strings. The Kotlin name
     * differs from the JSON key, so search by the key when tracing a value.
     */
    @SerializedName("message_dynamic_chars")
    @Expose
    var messageDynamicKeys: RealmList<String>? = null

    @SerializedName("created")
    @Expose
    var created: String? = null

    @SerializedName("problem")
    @Expose
    var problem: String? = null

    /**
     * These status codes are nullable Ints, so a missing key leaves null, which is distinct from
     * 0.
     */
    @SerializedName("work_order_status")
    @Expose
    var workOrderStatus: Int? = null

    @SerializedName("approval_status")
    @Expose
    var approvalStatus: Int? = null

    /**
     * An Int, not a Boolean, despite the is prefix; Gson reads the JSON number as it is given.
     */
    @SerializedName("is_booked")
    @Expose
    var isBooked: Int? = null

    /**
     * Times and price are kept as the server's strings; nothing here parses them.
     */
    @SerializedName("timefrom")
    @Expose
    var timefrom: String? = null

    @SerializedName("timeto")
    @Expose
    var timeto: String? = null

    @SerializedName("total_price")
    @Expose
    var totalPrice: String? = null

    /**
     * Embedded Realm objects. UsersId and PropertyReservationId have no primary key, so each item
     * stores its own copy.
     */
    @SerializedName("users_id")
    @Expose
    var usersId: UsersId? = null

    @SerializedName("property_reservation_id")
    @Expose
    var propertyReservationId: PropertyReservationId? = null

    // Local state only, not part of the server payload
    var countUnreadNotifications: Int = 0

    // Local state only, not part of the server payload
    var createdMs: Long? = null
}
