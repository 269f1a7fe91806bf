/*
 * Reply to an entry confirmation; only the numeric code is read, and it is null when absent.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConfirmGuestEntryByResidentResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null
}
