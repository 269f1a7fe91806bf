/*
 * Gson-read weather reading with the place name, the temperature unit, a list of conditions and
 * the temperatures.
 */
package com.garlero.riseliving.models.resident.home.weather

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WeatherResult {

    @SerializedName("location_name")
    @Expose
    var locationName: String? = null

    /* "metric" or "imperial" */
    @SerializedName("temperature_unit")
    @Expose
    var temperatureUnit: String? = null

    /**
     * Read from the "weather" array, so it can be null or empty, and a caller guards before taking
     * an entry.
     */
    @SerializedName("weather")
    @Expose
    var weatherIcon: ArrayList<WeatherIcon>? = null

    @SerializedName("main")
    @Expose
    var weatherMain: WeatherMain? = null

    class WeatherIcon {

        @SerializedName("description")
        @Expose
        var description: String? = null
    }

    class WeatherMain {

        /**
         * Degrees in the unit named by temperatureUnit; temp, tempMin and tempMax may each be null
         * on their own.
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
