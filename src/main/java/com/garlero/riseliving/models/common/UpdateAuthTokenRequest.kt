/*
 * A single-field body that Gson writes under the refresh_token key; by default Gson leaves a null
 * token out of the JSON.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the bearer token refresh call.
 */
class UpdateAuthTokenRequest {

    @SerializedName("refresh_token")
    @Expose
    var refreshToken: String? = null
}
