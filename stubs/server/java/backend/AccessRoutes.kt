// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonObject
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Base64
import java.util.UUID

/** Routes the repositories of this area call beyond the other route files. */
fun accessRoutes(r: Router, s: BackendServer) {
    val store = s.store

    fun propertyId(c: ApiCall) = c.user?.str("property_id")

    fun required(c: ApiCall, field: String): String =
        c.str(field)?.takeIf { it.isNotEmpty() } ?: throw badRequest("The $field field is required.")

    fun log(c: ApiCall, fields: JsonObject): JsonObject {
        fields.addProperty("users_id", c.userId())
        fields.addProperty("property_id", propertyId(c))
        return store.insert("access_logs", fields)
    }

    // Doors opened through the server ------------------------------------------------------------

    fun door(c: ApiCall): JsonObject = store.find("doors", c.p("doorId"))
        ?.takeIf { it.str("property_id") == propertyId(c) } ?: throw notFound("Door")

    /** A door with an enabled restriction opens only on its days, between its times (property time). */
    fun openNow(door: JsonObject): Boolean {
        val rule = door.obj("restriction")?.takeIf { it.get("enable")?.asBoolean == true } ?: return true
        val zone = store.find("properties", door.str("property_id"))?.str("timezone") ?: "UTC"
        val now = ZonedDateTime.now(ZoneId.of(zone))
        val days = rule.getAsJsonArray("days")?.map { it.asString.lowercase() } ?: emptyList()
        val time = String.format("%02d:%02d", now.hour, now.minute)
        return (days.isEmpty() || now.dayOfWeek.name.lowercase() in days) &&
            time >= (rule.str("start_time") ?: "00:00") && time <= (rule.str("end_time") ?: "23:59")
    }

    r.get("/api/door_list") { c -> jsonOf("data" to store.all("doors").filter { it.str("property_id") == propertyId(c) }) }

    // The request is logged for the door's controller; the door itself is not worked from here.
    r.get("/api/door_access/{doorId}") { c ->
        val door = door(c)
        if (!openNow(door)) throw apiError(403, "door_restricted", "This door cannot be opened at this time.")
        log(c, jsonOf("door_id" to door.str("_id"), "door_name" to door.str("name"), "is_nfc" to (c.q("is_nfc") == "true"),
            "status" to "requested"))
        jsonOf("door_id" to door.str("_id"), "message" to "Door open request sent.")
    }

    // Mobile keys ----------------------------------------------------------------------------------

    r.post("/api/mobile-keys/access-logs") { c ->
        val platform = c.body.get("platform_type")?.takeIf { !it.isJsonNull } ?: throw badRequest("The platform_type field is required.")
        log(c, jsonOf("platform_type" to platform, "status" to c.body.get("status"), "reader_info" to c.body.obj("reader_info")))
        jsonOf("msg" to "Access log saved.")
    }

    fun key(c: ApiCall, platform: String) =
        store.all("mobile_keys").firstOrNull { it.str("users_id") == c.userId() && it.str("platform") == platform }

    r.post("/api/hid/invitation-code") { c ->
        val key = key(c, "hid")?.takeIf { it.str("status") == "invited" } ?: store.insert("mobile_keys", jsonOf(
            "users_id" to c.userId(), "property_id" to propertyId(c), "platform" to "hid", "status" to "invited",
            "invitation_code" to UUID.randomUUID().toString().replace("-", "").take(16).uppercase().chunked(4).joinToString("-")))
        jsonOf("invitation_code" to key.str("invitation_code"))
    }

    r.post("/api/hid/card-code") { c ->
        val endpoint = required(c, "endpoint_id")
        store.all("devices").firstOrNull { it.str("users_id") == c.userId() && it.str("endpoint_id") == endpoint } ?: throw notFound("Device")
        val key = key(c, "hid") ?: throw notFound("HID mobile key")
        key.addProperty("endpoint_id", endpoint)
        key.addProperty("card_code", (100000..999999).random().toString())
        key.addProperty("status", "active")
        ok("Card code saved.")
    }

    r.post("/api/salto/sdk-key") { c ->
        val platform = store.all("mobile_key_platforms").firstOrNull { it.str("property_id") == propertyId(c) && it.str("platform") == "salto" }
            ?: throw notFound("Salto setup")
        jsonOf("data" to jsonOf("salto_api_key" to platform.str("api_key")))
    }

    fun saltoAccount(email: String) = store.all("salto_accounts").firstOrNull { it.str("email").equals(email, true) }

    r.post("/api/salto/register") { c ->
        val email = required(c, "email")
        val password = required(c, "password")
        if (saltoAccount(email) != null) throw badRequest("The email has already been taken.")
        store.insert("salto_accounts", jsonOf("email" to email, "password" to password, "users_id" to c.userId()))
        jsonOf("msg" to "Salto account created.")
    }

    r.post("/api/salto/login") { c ->
        val account = saltoAccount(required(c, "email"))?.takeIf { it.str("password") == required(c, "password") }
            ?: throw badRequest("These Salto credentials do not match our records.")
        account.addProperty("users_id", c.userId())
        jsonOf("msg" to "Logged in to Salto.")
    }

    r.post("/api/salto/mkey") { c ->
        val endpoint = required(c, "endpoint_id")
        val publicKey = required(c, "salto_sdk_public_key")
        if (store.all("salto_accounts").none { it.str("users_id") == c.userId() }) return@post jsonOf("action" to "salto_login")
        val key = key(c, "salto") ?: store.insert("mobile_keys", jsonOf("users_id" to c.userId(), "property_id" to propertyId(c),
            "platform" to "salto", "status" to "active"))
        key.addProperty("endpoint_id", endpoint)
        key.addProperty("public_key", publicKey)
        key.addProperty("mkey_data", Base64.getEncoder().encodeToString("${key.str("_id")}:$endpoint:${store.newId()}".toByteArray()))
        jsonOf("salto_mkey_data" to key.str("mkey_data"))
    }

    /** The property's setup of a key platform (its keys and ids); 404 when the property has none. */
    fun platform(c: ApiCall, name: String) = store.all("mobile_key_platforms").firstOrNull { it.str("property_id") == propertyId(c) && it.str("platform") == name }
        ?: throw notFound("$name setup")

    fun newKey(c: ApiCall, name: String, vararg fields: Pair<String, Any?>): JsonObject {
        platform(c, name)
        val key = key(c, name) ?: store.insert("mobile_keys", jsonOf("users_id" to c.userId(), "property_id" to propertyId(c), "platform" to name))
        fields.forEach { (k, v) -> key.add(k, toJson(v)) }
        return key
    }

    fun token() = UUID.randomUUID().toString().replace("-", "")

    // OpenPath: the user's OpenPath id, then a token for the SDK.
    r.post("/api/openpath/register") { c ->
        val key = key(c, "openpath") ?: newKey(c, "openpath", "email" to required(c, "email"), "status" to "registered",
            "openpath_user_id" to 100000 + store.all("mobile_keys").count { it.str("platform") == "openpath" })
        jsonOf("user_id" to key.get("openpath_user_id"))
    }

    r.post("/api/openpath/token") { c ->
        val key = key(c, "openpath")?.takeIf { it.get("openpath_user_id")?.asString == required(c, "user_id") } ?: throw notFound("OpenPath user")
        key.addProperty("token", token())
        key.addProperty("status", "active")
        jsonOf("token" to key.str("token"))
    }

    // Salto SVN: an account, then a key for this phone's endpoint, valid for a day.
    r.post("/api/salto-svn/register") { c ->
        newKey(c, "salto_svn", "email" to required(c, "email"), "status" to "registered")
        jsonOf("msg" to "Salto SVN account ready.")
    }

    r.post("/api/salto-svn/mkey") { c ->
        val key = key(c, "salto_svn") ?: throw notFound("Salto SVN account")
        val endpoint = required(c, "endpoint_id")
        // In milliseconds, as SaltoSvnViewHolder shows it.
        val expiration = System.currentTimeMillis() + 86400 * 1000L
        key.addProperty("endpoint_id", endpoint)
        key.addProperty("mkey_data", Base64.getEncoder().encodeToString("${key.str("_id")}:$endpoint:$expiration".toByteArray()))
        key.addProperty("expiration", expiration)
        key.addProperty("status", "active")
        jsonOf("mkey_data" to key.str("mkey_data"), "expiration" to expiration)
    }

    // Schlage: the SDK's subscription key, then credentials for the user, valid for an hour.
    r.post("/api/schlage/config") { c ->
        val p = platform(c, "schlage")
        jsonOf("subscription_key" to p.str("api_key"), "integration_id" to p.str("integration_id"))
    }

    r.post("/api/schlage/credentials") { c ->
        val key = newKey(c, "schlage", "access_token" to token(), "id_token" to token(), "status" to "active",
            "expires_at" to System.currentTimeMillis() / 1000 + 3600)
        if (key.str("user_guid") == null) key.addProperty("user_guid", UUID.randomUUID().toString())
        jsonOf("access_token" to key.str("access_token"), "id_token" to key.str("id_token"), "user_guid" to key.str("user_guid"), "expires_at" to key.get("expires_at"))
    }

    r.get("/api/schlage/devices") { c ->
        platform(c, "schlage")
        var list = store.all("schlage_devices").filter { it.str("property_id") == propertyId(c) }
        if (c.q("only_unit_locks") == "true") list = list.filter { it.str("units_id") == c.user?.str("units_id") }
        if (c.q("only_locks") == "true") list = list.filter { it.get("is_lock")?.asBoolean == true }
        c.q("filters[name]")?.takeIf { it.isNotEmpty() }?.let { n -> list = list.filter { it.str("name")?.contains(n, true) == true } }
        jsonOf("results" to Page(list, c, 20).items)
    }

    // VingCard (ASSA ABLOY): an invitation code, then this phone's endpoint; revoking ends the key.
    r.post("/api/vingcard/invitation-code") { c ->
        val key = newKey(c, "vingcard", "status" to "invited",
            "invitation_code" to token().take(16).uppercase().chunked(4).joinToString("-"))
        jsonOf("invitation_code" to key.str("invitation_code"))
    }

    r.post("/api/vingcard/credentials") { c ->
        val key = key(c, "vingcard") ?: throw notFound("VingCard invitation")
        key.addProperty("endpoint_id", required(c, "endpoint_id"))
        key.addProperty("status", "active")
        jsonOf("msg" to "VingCard key saved.")
    }

    r.post("/api/vingcard/revoke") { c ->
        val key = key(c, "vingcard") ?: throw notFound("VingCard key")
        store.remove("mobile_keys", key.str("_id"))
        jsonOf("msg" to "VingCard key revoked.")
    }

    // Schindler elevators ----------------------------------------------------------------------------

    fun terminal(c: ApiCall, id: String?): JsonObject = store.find("elevator_terminals", id)
        ?.takeIf { it.str("property_id") == propertyId(c) } ?: throw notFound("Terminal")

    fun terminalData(t: JsonObject) = jsonOf("_id" to t.str("_id"), "name" to t.str("name"), "floor_name" to t.str("floor_name"))

    fun floors(t: JsonObject) = t.getAsJsonArray("floors")?.map { it.asJsonObject } ?: emptyList()

    r.get("/api/schindler/terminals") { c ->
        jsonOf("data" to store.all("elevator_terminals").filter { it.str("property_id") == propertyId(c) }.map { terminalData(it) })
    }

    r.get("/api/schindler/terminals/{terminalId}") { c -> jsonOf("data" to terminalData(terminal(c, c.p("terminalId")))) }

    r.get("/api/schindler/terminals/{terminalId}/floors") { c -> jsonOf("data" to floors(terminal(c, c.p("terminalId")))) }

    r.get("/api/schindler/recent-calls") { c ->
        jsonOf("data" to store.all("elevator_calls").filter { it.str("users_id") == c.userId() }.reversed().take(5))
    }

    // The call is kept for the elevator group controller; no cab is assigned here.
    r.post("/api/schindler/call-elevator") { c ->
        val t = terminal(c, required(c, "terminal_id"))
        val floor = floors(t).firstOrNull { it.str("_id") == required(c, "destination_floor_id") } ?: throw notFound("Floor")
        store.insert("elevator_calls", jsonOf("users_id" to c.userId(), "property_id" to propertyId(c), "terminal_id" to t.str("_id"),
            "from_floor" to t.str("floor_name"), "destination_floor_id" to floor.str("_id"), "destination_floor" to floor.str("name"),
            "status" to "requested"))
        jsonOf("message" to "Elevator call sent.")
    }
}
