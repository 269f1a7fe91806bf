/*
 * Realm-stored flag that Gson reads from an object holding enabled; if the key is missing it stays
 * false.
 */
package com.garlero.riseliving.models.common.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Entrata : RealmObject() {

    @SerializedName("enabled")
    @Expose
    var enabled: Boolean = false
}
