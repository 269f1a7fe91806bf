/*
 * Gson model of the reply to marking a package picked up or not, holding the server message beside
 * an errorMessage the app fills itself.
 */
package com.garlero.riseliving.models.common.packages

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PackagePickedUnPickedResponse {

    @SerializedName("message")
    @Expose
    var message: String? = null

    // Local state only, not part of the server payload
    var errorMessage: String? = null
}
