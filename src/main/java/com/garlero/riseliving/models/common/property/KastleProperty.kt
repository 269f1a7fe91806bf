/*
 * Realm-persisted Kastle settings nested in PropertyData: an enabled flag that defaults to false
 * and the user's Kastle GUID, which is null when absent.
 */
package com.garlero.riseliving.models.common.property

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class KastleProperty : RealmObject() {

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false

    @SerializedName("kastle_user_guid")
    @Expose
    var kastleUserGuid: String? = null
}
