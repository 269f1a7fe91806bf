/*
 * Stores an activity author as a Realm object with no primary key, and Gson fills its three fields
 * from the created_by object.
 */
package com.garlero.riseliving.models.staff.activity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

// Author of a staff activity, as the activity list and details show it.
open class ActivityCreatedBy : RealmObject() {
    @SerializedName("user_display_name")
    @Expose
    var userDisplayName: String? = null

    @SerializedName("profile_img")
    @Expose
    var profileImg: String? = null

    @SerializedName("symbol_name")
    @Expose
    var symbolName: String? = null
}
