/*
 * Gson fills the four fields from the keys named in their SerializedName. key and value are plain
 * strings, and booleanValue stays null until a choice is set or the server sends one.
 */
package com.garlero.riseliving.ui.resident.reservations.questions.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One option of a custom booking question. A choice option is answered through booleanValue, a
 * text, signature or file question through value (a file question holds the local file path).
 */
class Option {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("key")
    @Expose
    var key: String? = null

    @SerializedName("value")
    @Expose
    var value: String? = null

    @SerializedName("boolean_value")
    @Expose
    var booleanValue: Boolean? = null
}
