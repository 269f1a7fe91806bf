/*
 * Reply to adding an activity; only the numeric code is read.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddActivityResponse {
    @SerializedName("code")
    @Expose
    var code: Int? = null
}
