// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** An answer other than 200: HTTP status plus the error body the app reads into ErrorModel. */
class ApiError(val status: Int, val body: JsonObject) : RuntimeException(body.toString())

fun apiError(status: Int, code: String, msg: String, action: String? = null): ApiError {
    val body = JsonObject()
    body.addProperty("code", code)
    body.addProperty("msg", msg)
    if (action != null) body.addProperty("action", action)
    return ApiError(status, body)
}

fun notFound(what: String) = apiError(404, "not_found", "$what not found")

fun badRequest(msg: String) = apiError(422, "validation_error", msg)

/**
 * The backend: an HttpServer on 127.0.0.1 with the routes of the app's ServerAPI and
 * ServerResidentAPI, its state kept in [store] and seeded from seed.json.
 */
class BackendServer(seedJson: String? = null) {

    // Null fields are left out of answers, so the app's models keep their defaults for them.
    private val gson = GsonBuilder().create()
    internal val store = Store(seedJson ?: readSeed())
    private val router = Router()
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    /** "VERB path" of every request served, oldest first. */
    val requests: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** How long an issued bearer token lives. */
    var tokenLifetimeMs = 60 * 60 * 1000L

    private class Session(val userId: String, var expiresAt: Long, val refreshToken: String)

    private val sessions = HashMap<String, Session>()
    private val refreshTokens = HashMap<String, String>()

    init {
        router.get("/files/{id}/{name}", auth = false) { c -> Files.get(c.p("id"), c.p("name")) }
        sessionRoutes(router, this)
        workRoutes(router, this)
        residentRoutes(router, this)
        profileRoutes(router, this)
        taskRoutes(router, this)
        socialRoutes(router, this)
        bookingRoutes(router, this)
        accessRoutes(router, this)
        communityRoutes(router, this)
        staffRoutes(router, this)
        visitorRoutes(router, this)
        conciergeRoutes(router, this)
        serviceRoutes(router, this)
    }

    fun start(): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> serve(exchange) }
        pool = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
        http.executor = pool
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        server = null
        pool?.shutdownNow()
        pool = null
    }

    /** The items of a collection as they are now (copies). */
    fun items(collection: String): List<JsonObject> = synchronized(store) { store.all(collection).map { it.deepCopy() } }

    /** Makes [token] expired, as if its lifetime had passed. */
    fun expireToken(token: String) = synchronized(this) { sessions[token]?.expiresAt = 0L }

    // Sessions ------------------------------------------------------------------------------------

    /**
     * Issues a bearer token and a refresh token for the user; returns (token, refresh, expiry).
     * The expiry is in epoch seconds, as ApiHelper reads auth_token_expires_at
     * (BaseUtil.minutesDifferenceFromCurrentTime).
     */
    fun issueToken(userId: String): Triple<String, String, Long> = synchronized(this) {
        val token = UUID.randomUUID().toString().replace("-", "")
        val refresh = UUID.randomUUID().toString().replace("-", "")
        val expiresAt = System.currentTimeMillis() + tokenLifetimeMs
        sessions[token] = Session(userId, expiresAt, refresh)
        refreshTokens[refresh] = userId
        Triple(token, refresh, expiresAt / 1000)
    }

    /**
     * A new bearer token for the session of [refresh]; the old token, when given, must belong to
     * the same user. The old token lives on until its own expiry (calls sent with it just before
     * the refresh still pass), and the refresh token stays the same for the session.
     */
    fun refreshToken(oldToken: String?, refresh: String?): Triple<String, String, Long> = synchronized(this) {
        val userId = refreshTokens[refresh ?: ""]
            ?: throw apiError(401, "invalid_refresh_token", "Your session has ended, please log in again.", "logout")
        val old = oldToken?.let { sessions[it] }
        if (old != null && old.userId != userId)
            throw apiError(401, "invalid_refresh_token", "Your session has ended, please log in again.", "logout")
        val token = UUID.randomUUID().toString().replace("-", "")
        val expiresAt = System.currentTimeMillis() + tokenLifetimeMs
        sessions[token] = Session(userId, expiresAt, refresh!!)
        Triple(token, refresh, expiresAt / 1000)
    }

    /** Ends the session of [token]: its bearer tokens and refresh token stop working. */
    fun endSession(token: String?) = synchronized(this) {
        val session = sessions[token ?: ""] ?: return@synchronized
        sessions.values.removeIf { it.refreshToken == session.refreshToken }
        refreshTokens.remove(session.refreshToken)
    }

    /** Checks the call's bearer token and sets its user (routes without auth may call it themselves). */
    internal fun authorise(call: ApiCall) {
        val token = call.bearer()
        val session = synchronized(this) { token?.let { sessions[it] } }
            ?: throw apiError(401, "unauthenticated", "Unauthenticated.", "logout")
        if (session.expiresAt <= System.currentTimeMillis())
            throw apiError(401, "bearer_token_expired", "The bearer token has expired.")
        call.user = synchronized(store) { store.find("users", session.userId) }
            ?: throw apiError(401, "unauthenticated", "Unauthenticated.", "logout")
    }

    // HTTP ----------------------------------------------------------------------------------------

    private fun serve(exchange: HttpExchange) {
        var status = 200
        var out: JsonElement
        var raw: RawAnswer? = null
        try {
            val call = ApiCall(exchange)
            requests.add("${call.method} ${call.path}")
            val (route, params) = router.match(call.method, call.path)
                ?: throw apiError(404, "not_found", "No route for ${call.method} ${call.path}")
            call.params = params
            if (route.auth) authorise(call)
            val answer = synchronized(store) { route.handler(call) }
            raw = answer as? RawAnswer
            out = if (raw != null) JsonNull.INSTANCE else gson.toJsonTree(answer)
        } catch (e: ApiError) {
            status = e.status
            out = e.body
        } catch (e: Exception) {
            e.printStackTrace()
            status = 500
            out = apiError(500, "server_error", e.toString()).body
        }
        // Full file addresses (avatars) are kept port-less; they go out with this server's address.
        val port = exchange.localAddress.port
        val bytes = raw?.bytes ?: (if (out is JsonNull) "{}" else gson.toJson(out))
            .replace("http://127.0.0.1/files/", "http://127.0.0.1:$port/files/").toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", raw?.type ?: "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        fun readSeed(): String =
            (BackendServer::class.java.getResourceAsStream("/seed.json")
                ?: error("seed.json not on the classpath")).use { String(it.readBytes(), Charsets.UTF_8) }
    }
}
