/*
 * Each test signs in against the test backend and sends a request through the app's shared OkHttp
 * client, a Retrofit service from NetworkModule, or ApiHelper.enqueueWithRetry. It then checks the
 * headers, the backend's request log, the stored token or the session. Result keeps whichever
 * callback ApiHelper delivers, and await waits until one of its fields is set.
 */
package com.garlero.riseliving.network.apiHelper

import backend.BackendServer
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.di.module.NetworkModule
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.GetProfileInfoResponse
import com.garlero.riseliving.models.staff.ChangePasswordRequest
import com.garlero.riseliving.models.staff.ChangePasswordResponse
import com.garlero.riseliving.network.ErrorType
import com.garlero.riseliving.network.TokenHelper
import io.reactivex.Single
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.POST

// S10: signed-in HTTP through NetworkModule's client and ApiHelper.
class SignedInHttpTest : BackendTest() {

    /**
     * Tests read response ?: error, so the first outcome of either kind ends the wait;
     * isRetryOption is not kept.
     */
    private class Result<T> : OnCallbackListener<T> {
        var response: T? = null
        var error: ErrorModel? = null
        override fun onResponse(response: T) { this.response = response }
        override fun onFailure(call: Call<T>, errorModel: ErrorModel, isRetryOption: Boolean) { error = errorModel }
    }

    private fun profileCall(): Call<GetProfileInfoResponse> =
        App.serverResidentAPI.getProfileInfo(App.dataManager.userId)

    /**
     * Removing the login POST from the log leaves only the requests caused by the call under test,
     * token refreshes included.
     */
    private fun profileRequests() = backend.requests.filter { !it.startsWith("POST /api/app/login") }

    @Test
    fun appHeadersGoOnlyToTheBaseUrl() {
        signIn()
        val other = BackendServer()
        val otherUrl = other.start()
        val sent = Collections.synchronizedList(ArrayList<Request>())
        // The copy keeps the app client's interceptors and adds a network interceptor after them,
        // so sent holds each request with the headers the app really added.
        val client = NetworkModule.getOkHttpClientInstance()!!.newBuilder()
            .addNetworkInterceptor { chain -> sent.add(chain.request()); chain.proceed(chain.request()) }.build()
        try {
            client.newCall(Request.Builder().url(baseUrl + "api/users/qr-code").build()).execute().close()
            client.newCall(Request.Builder().url(otherUrl + "api/users/qr-code").build()).execute().close()
        } finally {
            other.stop()
        }
        // The two calls ran one after the other, so sent[0] is the baseUrl request; the other
        // server's request got neither the token nor the platform header.
        assertEquals("Bearer ${TokenHelper.decryptData()}", sent[0].header("Authorization"))
        assertEquals(App.dataManager.endPointID, sent[0].header("endpoint_id"))
        assertNull(sent[1].header("Authorization"))
        assertNull(sent[1].header("platform"))
    }

    @Test
    fun callAnsweredTokenExpiredIsReplayedAfterTheRefresh() {
        signIn()
        val oldToken = TokenHelper.decryptData()!!
        // The backend now refuses the current token, so ApiHelper has to refresh the token and
        // replay the first profile request.
        backend.expireToken(oldToken)
        val result = Result<GetProfileInfoResponse>()
        ApiHelper.enqueueWithRetry(profileCall(), result)
        await { result.response ?: result.error }
        assertNull(result.error)
        val path = "GET /api/users/${App.dataManager.userId}/profile"
        // The profile path appears twice, once before and once after the refresh, and the stored
        // token has changed.
        assertEquals(listOf(path, "POST /api/refresh_bearer_token", path), profileRequests())
        assertNotEquals(oldToken, TokenHelper.decryptData())
    }

    @Test
    fun callIsHeldUntilTheRefreshWhenTheStoredExpiryHasPassed() {
        signIn()
        // The expiry is kept in seconds; setting it to now makes it count as passed before any
        // request goes out.
        App.dataManager.setAuthBearerTokenExpirationTime(System.currentTimeMillis() / 1000)
        val result = Result<GetProfileInfoResponse>()
        ApiHelper.enqueueWithRetry(profileCall(), result)
        await { result.response ?: result.error }
        assertNull(result.error)
        // The refresh comes first and there is a single profile request, so the call was held
        // rather than sent with the old token.
        assertEquals(listOf("POST /api/refresh_bearer_token", "GET /api/users/${App.dataManager.userId}/profile"),
            profileRequests())
    }

    interface PasswordProbe {
        @ErrorType(ErrorModel::class)
        @POST("rise_api/updateAppUserPassword")
        fun mapped(@Body body: ChangePasswordRequest): Single<ChangePasswordResponse>

        @POST("rise_api/updateAppUserPassword")
        fun unmapped(@Body body: ChangePasswordRequest): Single<ChangePasswordResponse>
    }

    @Test
    fun errorsOfErrorTypeCallsBecomeNetworkExceptions() {
        signIn()
        val probe = NetworkModule().provideRetrofit(NetworkModule.getOkHttpClientInstance()!!, baseUrl)
            .create(PasswordProbe::class.java)
        val wrong = ChangePasswordRequest().apply { oldPassword = "not-it"; newPassword = "Another123" }
        // The wrong old password makes the server answer with an error; awaitDone waits up to 5
        // seconds, and single() demands exactly one error.
        val mapped = probe.mapped(wrong).test().awaitDone(5, TimeUnit.SECONDS).errors().single()
        // With @ErrorType, the error arrives as a NetworkException holding the parsed ErrorModel;
        // without it, it arrives as Retrofit's plain HttpException.
        assertEquals("validation_error", ((mapped as NetworkModule.NetworkException).error as ErrorModel).code)
        val unmapped = probe.unmapped(wrong).test().awaitDone(5, TimeUnit.SECONDS).errors().single()
        assertTrue(unmapped is HttpException)
    }

    @Test
    fun serverOrderedLogoutClearsTheSessionAndRestarts() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val result = Result<GetProfileInfoResponse>()
        ApiHelper.enqueueWithRetry(profileCall(), result)
        awaitLogout()
        assertNull(result.response ?: result.error)
    }

    @Test
    fun refusedRefreshFailsTheHeldCallAndLogsOut() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        // The session is ended and the expiry has passed, so the held call waits on a refresh that
        // the server refuses.
        App.dataManager.setAuthBearerTokenExpirationTime(System.currentTimeMillis() / 1000)
        val result = Result<GetProfileInfoResponse>()
        ApiHelper.enqueueWithRetry(profileCall(), result)
        assertEquals("token_update_request_failed", await { result.error }.code)
        // isActive may be null, so the check is that it is not true rather than that it equals
        // false.
        assertFalse(App.dataManager.isActive == true)
        // The held profile request never reached the server.
        assertEquals(listOf("POST /api/refresh_bearer_token"), profileRequests())
    }
}
