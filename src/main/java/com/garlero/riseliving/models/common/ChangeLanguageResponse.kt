/*
 * Gson reply with a msg string and a nested Data holding a locale; data stays null when the JSON
 * has no "data" object.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangeLanguageResponse {

    @SerializedName("data")
    @Expose
    var data: Data? = null

    @SerializedName("msg")
    @Expose
    var msg: String? = null

    class Data {
        @SerializedName("locale")
        @Expose
        var locale: String? = null
    }
}
