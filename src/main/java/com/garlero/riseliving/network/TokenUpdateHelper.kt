/*
 * Builds the refresh request from the refresh token and the current bearer token, then enqueues it
 * with the given listener, which decides what happens to the held calls. The refresh token is read
 * from encrypted storage only when no copy is in memory, and TokenHelper.encryptData keeps that
 * copy current through updateRefreshToken.
 */
package com.garlero.riseliving.network

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.UpdateAuthTokenRequest
import com.garlero.riseliving.network.apiHelper.TokenUpdateListener

/**
 * Asks the server for a new bearer token with the refresh token
 * (POST /api/refresh_bearer_token). The refresh token is kept in memory once read.
 */
class TokenUpdateHelper {

    companion object {
        private var refreshToken: String? = null

        fun updateRefreshToken(refreshToken: String?) {
            this.refreshToken = refreshToken
        }

        fun updateAuthBearerToken(tokenUpdateListener: TokenUpdateListener) {
            if (refreshToken == null) refreshToken = TokenHelper.decryptData(false)
            val request = UpdateAuthTokenRequest()
            request.refreshToken = refreshToken
            // Sent outside ApiHelper, so an expired token cannot hold this call back
            App.appComponent.getServerAPI()
                .updateAuthBearerToken("Bearer ${TokenHelper.decryptData(true)}", request)
                .enqueue(tokenUpdateListener)
        }
    }
}
