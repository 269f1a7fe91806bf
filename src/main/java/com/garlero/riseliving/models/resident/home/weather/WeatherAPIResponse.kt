/*
 * Gson-read weather answer kept in Realm; result holds the reading, and errorMessage has no key
 * mapping.
 */
package com.garlero.riseliving.models.resident.home.weather

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/* The weather at the property, cached in Realm. Code 400 means no weather is available. */
open class WeatherAPIResponse : RealmObject() {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("result")
    @Expose
    var result: WeatherResult? = null

    var errorMessage: String? = null
}
