/*
 * Realm-persisted CVPS settings nested in PropertyData; enabled reads false when the key is
 * absent, and cancelMessage stays null.
 */
package com.garlero.riseliving.models.common.property

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class CVPSProperty : RealmObject() {

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false

    @SerializedName("cancel_message")
    @Expose
    var cancelMessage: String? = null
}
