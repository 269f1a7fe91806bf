/*
 * Gson reads each entry from the list reply, and Realm stores it under its _id. The five fields
 * after assignedGroup have no @SerializedName, yet Realm persists them with the row, so they
 * survive a reload from the cache. countUnreadNotifications is non-null and starts at 0, while the
 * other four start null, so an unset count reads as zero rather than unknown.
 */
package com.garlero.riseliving.models.newApi.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.UnitsId
import com.garlero.riseliving.models.common.UsersId
import com.garlero.riseliving.models.common.property.PropertyData
import com.garlero.riseliving.models.common.user.AssignedTo
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A work order list entry of the new list API, cached in Realm; itemType and woType tag the list it was loaded for.
 */
open class NewNotificationsStaffItem : RealmObject() {

    /**
     * Entries with the same _id share one Realm row. A work order that appears in two lists is
     * therefore stored once, and when written with an update it keeps the itemType and woType of
     * the last write.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("work_order_status")
    @Expose
    var workOrderStatus: Int? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("property")
    @Expose
    var property: PropertyData? = null

    @SerializedName("created")
    @Expose
    var created: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("problem")
    @Expose
    var problem: String? = null

    @SerializedName("amount_due")
    @Expose
    var amountDue: Float? = null

    @SerializedName("author")
    @Expose
    var author: UsersId? = null

    @SerializedName("units_id")
    @Expose
    var unitsId: String? = null

    @SerializedName("unit")
    @Expose
    var unit: UnitsId? = null

    @SerializedName("assigned_user")
    @Expose
    var assignedUser: AssignedTo? = null

    @SerializedName("assigned_group")
    @Expose
    var assignedGroup: AssignedTo? = null

    // Local state only, not part of the server payload
    var countUnreadNotifications: Int = 0

    // Local state only, not part of the server payload
    var createdMs: Long? = null

    // Local state only, not part of the server payload
    var itemType: String? = null

    // Local state only, not part of the server payload
    var woType: String? = null

    // Local state only, not part of the server payload
    var assignedToUserName: String? = null
}
