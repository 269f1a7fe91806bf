/*
 * Reply to deleting a pass; only its message text is kept, null if missing.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteGuestAuthorizationResponse {

    @SerializedName("message")
    @Expose
    var message: String? = null
}
