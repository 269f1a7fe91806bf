/*
 * Realm-persisted meter reading, kept as the server's string.
 */
package com.garlero.riseliving.models.common.tasks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class MeterReading : RealmObject(), Serializable {

    @SerializedName("reading")
    @Expose
    var reading: String? = null
}
