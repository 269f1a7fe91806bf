/*
 * All three fields arrive as strings and stay null when missing.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of the bearer token refresh call; authTokenExpiresAt is the expiry time in epoch seconds.
 */
class UpdateAuthTokenResponse {

    @SerializedName("auth_token")
    @Expose
    var authToken: String? = null

    @SerializedName("refresh_token")
    @Expose
    var refreshToken: String? = null

    /**
     * Held as a string, so it has to be parsed to a number before it is compared with the current
     * time in seconds.
     */
    @SerializedName("auth_token_expires_at")
    @Expose
    var authTokenExpiresAt: String? = null
}
