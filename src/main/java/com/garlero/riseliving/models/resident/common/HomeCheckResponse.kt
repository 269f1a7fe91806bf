/*
 * Gson fills the user and property records and the three update fields, and keys with no matching
 * field are skipped.
 */
package com.garlero.riseliving.models.resident.common

import com.garlero.riseliving.models.common.property.PropertyData
import com.garlero.riseliving.models.common.user.UsersData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of validate_settings: the signed-in user and the property, both stored in Realm, and
 * whether a newer app version is out.
 */
class HomeCheckResponse {

    @SerializedName("users_data")
    @Expose
    var usersData: UsersData? = null

    @SerializedName("property_data")
    @Expose
    var propertyData: PropertyData? = null

    /**
     * This is non-null and false when the key is missing, so only an explicit true reports an
     * update, while the message and URL beside it can still be null.
     */
    @SerializedName("app_update_available")
    @Expose
    var appUpdateAvailable: Boolean = false

    @SerializedName("app_update_message")
    @Expose
    var appUpdateMessage: String? = null

    @SerializedName("play_store_url")
    @Expose
    var playStoreUrl: String? = null
}
