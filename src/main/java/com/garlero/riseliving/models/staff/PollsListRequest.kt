/*
 * Builds a polls list body that holds only the property id, an empty string until set.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PollsListRequest {
    @SerializedName("property_id")
    @Expose
    var property_id: String = ""
}
