/*
 * Realm and Gson model of one display rule. Every field is nullable, so a rule whose JSON lacks a
 * key holds null there rather than a default.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Tells how the entry at index of a message's dynamic values is shown; a timestamp entry is
 * rewritten in appFormat.
 */
open class DynamicTranslation : RealmObject() {

    @SerializedName("index")
    @Expose
    var index: Int? = null

    @SerializedName("is_time_stamp")
    @Expose
    var isTimeStamp: Boolean? = null

    @SerializedName("app_format")
    @Expose
    var appFormat: String? = null
}
