/*
 * Parses one staff activity list entry and caches it in Realm, keyed by its _id, with the author
 * nested as an ActivityCreatedBy.
 */
package com.garlero.riseliving.models.staff.activity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ActivityItem : RealmObject() {
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    var id: String = ""

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("content")
    @Expose
    var content: String = ""

    @SerializedName("created")
    @Expose
    var created: String? = null

    @SerializedName("type")
    @Expose
    var type: Int? = null

    /**
     * This field is non-null with a default of 0, so an entry without the key reads as having no
     * unread notifications.
     */
    @SerializedName("count_unread_notifications")
    @Expose
    var countUnreadNotifications: Int = 0

    @SerializedName("created_by")
    @Expose
    var createdBy: ActivityCreatedBy? = null
}
