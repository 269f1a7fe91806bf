/*
 * Holds a weather report for the property's location as Gson reads it and Realm caches it: the
 * place name, the unit its temperatures are in, text descriptions under "weather" and the
 * temperatures under "main".
 */
package com.garlero.riseliving.models.resident.home.weather

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class WeatherResult : RealmObject() {

    @SerializedName("location_name")
    @Expose
    var locationName: String? = null

    /* "metric" or "imperial" */
    @SerializedName("temperature_unit")
    @Expose
    var temperatureUnit: String? = null

    /**
     * The JSON key "weather" is a list; only each entry's description is kept.
     */
    @SerializedName("weather")
    @Expose
    var weatherIcon: RealmList<WeatherIcon>? = null

    @SerializedName("main")
    @Expose
    var weatherMain: WeatherMain? = null

    open class WeatherIcon : RealmObject() {

        @SerializedName("description")
        @Expose
        var description: String? = null
    }

    open class WeatherMain : RealmObject() {

        /**
         * In the unit temperatureUnit names, and null when the server omits it.
         */
        @SerializedName("temp")
        @Expose
        var temp: Double? = null

        @SerializedName("temp_min")
        @Expose
        var tempMin: Double? = null

        @SerializedName("temp_max")
        @Expose
        var tempMax: Double? = null
    }
}
