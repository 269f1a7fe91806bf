/*
 * Receives the answer to the refresh request sent by TokenUpdateHelper and clears
 * ApiHelper.isRequestExecuting on every outcome, so the next refresh can start. After success the
 * order matters: the tokens are stored first, so the held calls sent right after pick up the new
 * bearer through NetworkModule.
 */
package com.garlero.riseliving.network.apiHelper

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.UpdateAuthTokenResponse
import com.garlero.riseliving.network.TokenHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Ends a token refresh started by ApiHelper. On success the new tokens are stored and the held
 * calls are sent. On failure the held calls fail, unless the old token was still valid
 * (isTokenExpired false): then the calls waiting to be sent go out with it.
 */
class TokenUpdateListener(val isTokenExpired: Boolean, val isPreRequest: Boolean) : Callback<UpdateAuthTokenResponse> {

    override fun onResponse(call: Call<UpdateAuthTokenResponse>, response: Response<UpdateAuthTokenResponse>) {
        val body = response.body()
        val authToken = body?.authToken
        // A successful answer without an auth token counts as a failure, so an empty body never
        // overwrites the stored token.
        if (response.isSuccessful && !authToken.isNullOrEmpty()) {
            TokenHelper.encryptData(authToken)
            // The refresh token and the expiry are optional in the answer; when one is missing,
            // its stored value stays.
            body.refreshToken?.let { if (it.isNotEmpty()) TokenHelper.encryptData(it, false) }
            body.authTokenExpiresAt?.let { App.dataManager.setAuthBearerTokenExpirationTime(it.toLong()) }
            ApiHelper.isRequestExecuting = false
            ApiHelper.executePendingApiRequest()
            ApiHelper.executePreApiRequest()
        } else {
            // isErrorOccurred logs out when the server answers with action logout
            val isLoggedOut = ApiHelper.isErrorOccurred(response.errorBody()?.string() ?: "")
            onTokenUpdateFailed(isLoggedOut)
        }
    }

    override fun onFailure(call: Call<UpdateAuthTokenResponse>, t: Throwable) {
        // No answer means no logout, so the choice rests on isTokenExpired alone.
        onTokenUpdateFailed(false)
    }

    private fun onTokenUpdateFailed(isLoggedOut: Boolean) {
        ApiHelper.isRequestExecuting = false
        if (isTokenExpired || isLoggedOut) {
            ApiHelper.executeFailedApiRequest()
        } else {
            ApiHelper.executePreApiRequest()
        }
    }
}
