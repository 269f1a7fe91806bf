/*
 * Gson maps each property from the snake_case key named in its SerializedName. The Kotlin names
 * can change freely, but the keys must match the server's JSON.
 */
package com.garlero.riseliving.ui.resident.reservations.questions.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A custom booking question of an amenity, with its answer held in options. type is the id of
 * the question kind (short or long text, signature, file, single or multiple choice).
 */
class CustomQuestion {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("question_name")
    @Expose
    var questionName: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("is_required")
    @Expose
    var isRequired: Boolean? = null

    @SerializedName("show_on_other_web_portals")
    @Expose
    var showOnOtherWebPortals: Boolean? = null

    @SerializedName("show_on_rise_reserve_portal")
    @Expose
    var showOnRiseReservePortal: Boolean? = null

    /**
     * Holds the answer as well as the choices, so answering a question means changing these
     * options in place; the list is null when the server sends no options.
     */
    @SerializedName("options")
    @Expose
    var options: ArrayList<Option>? = null
}
