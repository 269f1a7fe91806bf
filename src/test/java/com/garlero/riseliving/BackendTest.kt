package com.garlero.riseliving

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import backend.BackendServer
import com.garlero.riseliving.di.module.NetworkModule
import com.garlero.riseliving.models.staff.LoginResponse
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.common.launch.LaunchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

// Tests against the backend replacement: the app (App, as the manifest names it) with its
// base_url pointed at the server on a loopback port.
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {

    lateinit var backend: BackendServer
    lateinit var baseUrl: String

    val app: App get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun startBackend() {
        // The client (and its interceptor holding the context) is kept in a static field, which
        // outlives the App of an earlier test in the same sandbox.
        NetworkModule.okHttpClient = null
        // Material's snackbar queue is static too: a snackbar an earlier test left showing would be
        // dismissed by this test's first snackbar, and its dismiss listener (Back on its screen)
        // would pop the tab stack that every host shares (HandleBackStack).
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
        backend = BackendServer()
        baseUrl = backend.start()
        App.dataManager.setBaseUrl(baseUrl)
        App.updateServerAPI(app)
    }

    @After
    fun stopBackend() = backend.stop()

    /** Logs in with the app's login call and keeps the session the way LoginActivity does. */
    fun signIn(email: String = "resident@example.com", password: String = "Resident123"): LoginResponse {
        val request = App.appComponent.getLoginRequest()
        request.email = email
        request.password = password
        request.appType = "rise_native"
        val response = App.appComponent.getServerAPI().logIn(request).execute().body()!!
        val user = response.userData!!
        TokenHelper.encryptData(user.authToken!!)
        TokenHelper.encryptData(user.refreshToken!!, false)
        App.dataManager.setAuthBearerTokenExpirationTime(user.authTokenExpiresAt!!.toLong())
        // LoginActivity stores the property's settings (read by the staff menu's Tasks tile, among others)
        response.propertyData?.let { App.dbHelper.saveObjectToDB(it) }
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit()
            .putBoolean("isActive", true)
            .putString("users_id", user.id)
            .putString("property_id", response.propertyData?.id)
            .putString("units_id", user.unit?.id)
            .putString("endPointID", response.deviceData?.endpointId)
            .commit()
        return response
    }

    /** Runs the main looper, where the calls' callbacks arrive, until [value] gives non-null (the bound allows for a loaded machine). */
    fun <T> await(timeoutMs: Long = 60_000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no answer within $timeoutMs ms" }
            Thread.sleep(10)
        }
    }

    /** Has the app's client keep each request it sends from now on, in order (their bodies can be read again). */
    fun sentRequests(): List<Request> {
        val sent = CopyOnWriteArrayList<Request>()
        NetworkModule.okHttpClient = NetworkModule.getOkHttpClientInstance()!!.newBuilder().addInterceptor { chain -> sent.add(chain.request()); chain.proceed(chain.request()) }.build()
        return sent
    }

    /** The text the body sends. */
    fun RequestBody.text(): String = Buffer().also(::writeTo).readUtf8()

    /** Runs a suspending call of the app (its callbacks come on the main looper) to its end. */
    fun <T> awaitCall(block: suspend () -> T): T {
        var outcome: kotlin.Result<T>? = null
        GlobalScope.launch(Dispatchers.Unconfined) { outcome = runCatching { block() } }
        return await { outcome }.getOrThrow()
    }

    /** Waits for the answer a repository posts to its LiveData. */
    fun <T : Any> answer(live: LiveData<out T?>): T = await { live.value }

    /** Starts a suspending call the server answers with a logout: the app logs out, the call never ends. */
    fun awaitLogoutWithoutAnswer(block: suspend () -> Any?) {
        var ended = false
        GlobalScope.launch(Dispatchers.Unconfined) { block(); ended = true }
        awaitLogout()
        assertFalse(ended)
    }

    /** Waits for the logout the server ordered: session cleared, the app restarted at its start. */
    fun awaitLogout() {
        val restart = await { shadowOf(app).nextStartedActivity }
        assertEquals(LaunchActivity::class.java.name, restart.component?.className)
        assertFalse(App.dataManager.isActive == true)
    }
}
