/*
 * Holds one address string that Gson maps to the "email" key and that Realm can store as its own
 * object.
 */
package com.garlero.riseliving.models.resident.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/* One extra address a work order notifies */
open class ToEmail : RealmObject(), Serializable {

    @SerializedName("email")
    @Expose
    var email: String? = null
}
