/*
 * Names one pass by scheduleId; under Gson defaults a null value leaves the key out.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteGuestAuthorizationRequest {

    @SerializedName("schedule_id")
    @Expose
    var scheduleId: String? = null
}
