/*
 * Gson-read country entry of the country list.
 */
package com.garlero.riseliving.models.resident.payments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CountryItem {

    /**
     * The record id of the country, which is a separate value from code below.
     */
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    /* The id sent as country_id when a card is edited */
    @SerializedName("code")
    @Expose
    var code: String? = null
}
