// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate

/**
 * Guests of residents and their passes (visitor schedules): guest list, schedules one by one or in
 * bulk, pass details, entry confirmations and lift codes; the staff's visitor log and pass scans.
 * Entries are records; no door or lift is worked from here.
 */
fun visitorRoutes(r: Router, s: BackendServer) {
    val store = s.store

    fun guest(id: String?) = store.get("guests", id ?: throw badRequest("The guest_id field is required."), "Guest")

    fun schedule(id: String?) = store.find("visitor_schedules", id ?: throw badRequest("The schedule_id field is required."))
        ?.takeIf { it.get("is_deleted")?.asBoolean != true } ?: throw notFound("Guest pass")

    fun name(u: JsonObject?) = listOfNotNull(u?.str("firstname"), u?.str("lastname")).joinToString(" ")

    /** Whether the pass lets the guest in today (between its dates; a specific date is that day only). */
    fun validToday(p: JsonObject): Boolean {
        val today = LocalDate.now().toString()
        val from = (p.str("specific_date") ?: p.str("start_date"))?.take(10) ?: return true
        val to = (p.str("specific_date") ?: p.str("end_date"))?.take(10) ?: "9999-12-31"
        return today in from..to
    }

    /** The pass's type as the details read it: scheduling type 1 today, 2 daily, weekly or monthly by option, 3 indefinitely, 4 a specific date. */
    fun validFor(p: JsonObject): String? = when (p.str("scheduling_type")) {
        "1" -> "Today"
        "2" -> when (p.str("option")) { "2" -> "Weekly"; "3" -> "Monthly"; else -> "Daily" }
        "3" -> "Indefinitely"
        "4" -> "Specific Date"
        else -> null
    }

    /** The pass as Guest reads it. */
    fun passView(p: JsonObject): JsonObject {
        val g = store.find("guests", p.str("guest_id"))
        val resident = store.find("users", p.str("resident_id"))
        val validity = listOfNotNull(p.str("specific_date") ?: p.str("start_date"), p.str("end_date").takeIf { p.str("specific_date") == null })
            .joinToString(" - ") { it.take(10) }
        return jsonOf("schedule_id" to p.str("_id"), "guest_id" to p.str("guest_id"), "firstname" to g?.str("firstname"),
            "lastname" to g?.str("lastname"), "email" to g?.str("email"), "phone_no" to g?.str("phone_no"), "profile_img" to g?.str("profile_img"),
            "last_modified" to (p.str("last_modified") ?: p.str("created")), "unit_number" to p.str("unit_number"), "category" to p.str("category"),
            "notes" to p.str("notes"), "valid_for" to validFor(p), "scheduling_type" to p.get("scheduling_type"), "option" to p.get("option"),
            "days" to (p.get("days") ?: JsonArray()), "day_of_month" to p.str("day_of_month"),
            "pass_valid_start_date" to (p.str("specific_date") ?: p.str("start_date")), "pass_valid_end_date" to (p.str("specific_date") ?: p.str("end_date")),
            "pass_valid_start_time" to p.str("start_time"), "pass_valid_end_time" to p.str("end_time"),
            "permission_to_enter" to p.get("permission_to_enter"), "unit_lock_access" to p.get("unit_lock_access"),
            "added_by_firstname" to resident?.str("firstname"), "added_by_lastname" to resident?.str("lastname"),
            "sms_data" to jsonOf("resident_id" to p.str("resident_id"), "resident_first_name" to resident?.str("firstname"),
                "resident_last_name" to resident?.str("lastname"), "resident_address" to "Unit ${p.str("unit_number") ?: ""}",
                "validity_string" to validity, "guest_first_name" to g?.str("firstname"), "guest_email" to g?.str("email"), "guest_phone" to g?.str("phone_no")))
    }

    val passFields = listOf("scheduling_type", "option", "days", "day_of_month", "start_date", "end_date", "specific_date", "start_time",
        "end_time", "category", "notes", "permission_to_enter", "unit_lock_access")

    fun newPass(c: ApiCall, guestId: String?): JsonObject {
        val g = guest(guestId)
        val unitId = c.str("units_id")?.takeIf { it.isNotEmpty() } ?: c.user?.str("units_id")
        val pass = jsonOf("guest_id" to g.str("_id"), "resident_id" to (c.str("resident_id")?.takeIf { it.isNotEmpty() } ?: c.userId()),
            "units_id" to unitId, "unit_number" to (c.str("unit_number") ?: store.find("units", unitId)?.str("unit_number")),
            "property_id" to c.propertyId(), "services_category_id" to Services.VISITORS,
            "entries" to JsonArray(), "is_deleted" to false)
        passFields.forEach { k -> c.body.get(k)?.takeIf { !it.isJsonNull }?.let { pass.add(k, it) } }
        if (pass.str("start_date") == null && pass.str("specific_date") == null) throw badRequest("The start_date field is required.")
        store.insert("visitor_schedules", pass)
        pass.addProperty("qr_code", "PASS-" + pass.str("_id"))
        return pass
    }

    fun editPass(c: ApiCall, pass: JsonObject) {
        if (pass.str("resident_id") != c.userId() && c.user?.str("user_type_id") == "4") throw apiError(403, "forbidden", "This pass belongs to another resident.")
        passFields.forEach { k -> c.body.get(k)?.takeIf { !it.isJsonNull }?.let { pass.add(k, it) } }
        pass.addProperty("last_modified", Store.now())
    }

    r.post("/api/visitors/guests") { c ->
        val first = c.str("firstname")?.trim()?.takeIf { it.isNotEmpty() } ?: throw badRequest("The firstname field is required.")
        val email = c.str("email")?.trim() ?: ""
        val existing = store.all("guests").firstOrNull { it.str("users_id") == c.userId() && email.isNotEmpty() && it.str("email").equals(email, true) }
        val g = existing ?: store.insert("guests", jsonOf("users_id" to c.userId(), "property_id" to c.propertyId(),
            "firstname" to first, "lastname" to c.str("lastname"), "email" to email, "phone_no" to c.str("phone_no")))
        jsonOf("guest_id" to g.str("_id"), "is_existing" to (existing != null), "message" to "Guest saved.")
    }

    // Guests with a first name and an email or phone are added; the others come back with the reason.
    r.post("/api/visitors/bulk-guests/validate") { c ->
        val valid = JsonArray()
        val invalid = JsonArray()
        (c.body.get("guests") as? JsonArray ?: JsonArray()).map { it.asJsonObject }.forEach { g ->
            val reason = when {
                g.str("firstname").isNullOrBlank() -> "The first name is required."
                g.str("email").isNullOrBlank() && g.str("phone_no").isNullOrBlank() -> "An email or a phone number is required."
                !g.str("email").isNullOrBlank() && !g.str("email")!!.contains("@") -> "The email is not valid."
                else -> null
            }
            if (reason != null) invalid.add(g.deepCopy().also { it.addProperty("message", reason) })
            else valid.add(g.deepCopy().also {
                it.addProperty("guest_id", store.insert("guests", jsonOf("users_id" to c.userId(), "property_id" to c.user?.str("property_id"),
                    "firstname" to g.str("firstname"), "lastname" to g.str("lastname"), "email" to g.str("email"), "phone_no" to g.str("phone_no"))).str("_id"))
            })
        }
        jsonOf("valid" to valid, "invalid" to invalid)
    }

    r.post("/api/visitors/schedule") { c ->
        val pass = newPass(c, c.str("guest_id"))
        jsonOf("code" to 200, "message" to "Guest pass created.", "sms_data" to passView(pass).get("sms_data"))
    }

    r.put("/api/visitors/schedule") { c ->
        editPass(c, schedule(c.str("guest_schedule_id")))
        jsonOf("code" to 200, "message" to "Guest pass updated.")
    }

    // One pass per guest; the edit changes the resident's passes of those guests.
    val bulk: (ApiCall) -> Any? = { c ->
        val guestIds = (ids(c.body.get("guest_ids")) + ids(c.body.get("guestIds"))).distinct()
        if (guestIds.isEmpty()) throw badRequest("Choose at least one guest.")
        val passes = guestIds.map { id ->
            val owner = c.str("resident_id")?.takeIf { it.isNotEmpty() } ?: c.userId()
            val existing = store.all("visitor_schedules").firstOrNull { it.str("guest_id") == id && it.str("resident_id") == owner && it.get("is_deleted")?.asBoolean != true }
            if (c.method == "PUT" && existing != null) existing.also { editPass(c, it) } else newPass(c, id)
        }
        jsonOf("code" to 200, "message" to if (c.method == "PUT") "Guest passes updated." else "Guest passes created.",
            "results" to passes.joinToString(",") { it.str("_id")!! }, "guests_sms_data" to passes.map { jsonOf("sms_data" to passView(it).get("sms_data")) })
    }
    r.post("/api/visitors/bulk-schedule", h = bulk)
    r.put("/api/visitors/bulk-schedule", h = bulk)

    r.post("/api/visitors/schedule-details") { c ->
        val pass = c.str("schedule_id")?.takeIf { it.isNotEmpty() }?.let { schedule(it) }
            ?: store.all("visitor_schedules").lastOrNull { it.str("guest_id") == c.str("guest_id") && it.get("is_deleted")?.asBoolean != true }
            ?: throw notFound("Guest pass")
        jsonOf("code" to 200, "message" to "Success", "flag" to validToday(pass), "results" to passView(pass))
    }

    r.post("/api/visitors/guest-details") { c ->
        val g = guest(c.str("guest_id"))
        jsonOf("code" to 200, "message" to "Success", "result" to jsonOf("firstname" to g.str("firstname"), "lastname" to g.str("lastname"),
            "email" to g.str("email"), "phone_no" to g.str("phone_no"), "secondary_emails" to JsonArray(), "secondary_phone_nos" to JsonArray(),
            "profile_img" to g.str("profile_img"), "last_modified" to (g.str("last_modified") ?: g.str("created"))))
    }

    r.post("/api/visitors/delete-authorization") { c ->
        val pass = schedule(c.str("schedule_id"))
        if (pass.str("resident_id") != c.userId() && c.user?.str("user_type_id") == "4") throw apiError(403, "forbidden", "This pass belongs to another resident.")
        pass.addProperty("is_deleted", true)
        jsonOf("message" to "Guest pass deleted.")
    }

    /** An entry of the pass: allowed or refused, by whom. */
    fun entry(c: ApiCall, pass: JsonObject, allowed: Boolean, how: String) {
        val list = pass.getAsJsonArray("entries") ?: JsonArray().also { pass.add("entries", it) }
        list.add(jsonOf("allowed" to allowed, "by" to c.userId(), "how" to how, "created" to Store.now()))
    }

    // The resident's answer to a guest waiting at the desk or kiosk.
    r.post("/api/visitors/confirm-entry") { c ->
        val pass = schedule(c.str("service_id"))
        if (pass.str("guest_id") != (c.str("guest_id") ?: pass.str("guest_id"))) throw notFound("Guest")
        entry(c, pass, c.body.get("confirm_status")?.asBoolean == true, if (c.body.get("manual_entry")?.asBoolean == true) "manual" else "kiosk")
        jsonOf("code" to 200, "message" to "Answer sent.")
    }

    fun liftCode(c: ApiCall, fresh: Boolean): Any? {
        val pass = schedule(c.p("serviceId"))
        if (fresh || pass.str("lift_code") == null) pass.addProperty("lift_code", (100000..999999).random().toString())
        return jsonOf("result" to jsonOf("code" to pass.str("lift_code")))
    }
    r.get("/api/visitors/{serviceId}/lift-code") { c -> liftCode(c, false) }
    r.post("/api/visitors/{serviceId}/lift-code") { c -> liftCode(c, true) }

    // Staff: the property's passes, a scanned pass, the desk's answer, and walk-in visitors.

    r.post("/rise_api/VisitorsListForProperty") { c ->
        jsonOf("code" to 200, "result" to serviceList(store, Services.VISITORS, c.propertyId()))
    }

    r.post("/rise_api/recognozedQRViaDoorman") { c ->
        val code = c.str("qr_code")?.trim() ?: throw badRequest("The qr_code field is required.")
        val pass = store.all("visitor_schedules").firstOrNull { it.str("qr_code") == code || it.str("_id") == code }
            ?.takeIf { it.str("property_id") == c.propertyId() } ?: throw notFound("Guest pass")
        val v = passView(pass)
        jsonOf("code" to 200, "message" to "Success", "is_deleted" to (pass.get("is_deleted")?.asBoolean == true), "flag" to validToday(pass),
            "results" to listOf(jsonOf("data" to jsonOf("_id" to pass.str("_id"), "guest_id" to jsonOf("user_display_name" to "${v.str("firstname")} ${v.str("lastname") ?: ""}".trim(),
                "profile_img" to v.str("profile_img"), "symbol_name" to (v.str("firstname")?.take(1) ?: ""), "email" to v.str("email"), "phone_no" to v.str("phone_no")),
                "unit_number" to v.str("unit_number"), "category" to v.str("category"), "permission_to_enter" to v.get("permission_to_enter"),
                "last_modified" to v.str("last_modified"), "valid_for" to v.str("valid_for"), "pass_valid_start_date" to v.str("pass_valid_start_date"),
                "pass_valid_end_date" to v.str("pass_valid_end_date"), "pass_valid_start_time" to v.str("pass_valid_start_time"),
                "pass_valid_end_time" to v.str("pass_valid_end_time"), "notes" to v.str("notes")))))
    }

    r.post("/rise_api/passValidityNotification") { c ->
        val pass = schedule(c.str("schedule_id"))
        entry(c, pass, c.body.get("flag")?.asBoolean == true, if (c.body.get("added_by_kios")?.asBoolean == true) "kiosk" else "desk")
        ok("The resident has been notified.")
    }

    // A walk-in visitor logged at the desk, kept in the visitor log.
    r.post("/rise_api/add_bffd") { c ->
        val first = c.str("firstname")?.takeIf { it.isNotBlank() } ?: throw badRequest("The firstname field is required.")
        val unit = store.get("units", c.str("units_id") ?: throw badRequest("The units_id field is required."), "Unit")
        val g = store.insert("guests", jsonOf("users_id" to c.userId(), "property_id" to unit.str("property_id"), "firstname" to first,
            "lastname" to c.str("lastname"), "email" to c.str("email"), "phone_no" to c.str("phone_no")))
        val pass = store.insert("visitor_schedules", jsonOf("guest_id" to g.str("_id"), "resident_id" to c.str("resident_id"),
            "units_id" to unit.str("_id"), "unit_number" to unit.str("unit_number"), "property_id" to unit.str("property_id"),
            "services_category_id" to Services.VISITORS, "specific_date" to LocalDate.now().toString(), "category" to (c.str("category") ?: "Walk-in"),
            "notes" to c.str("notes"), "entries" to JsonArray(), "is_deleted" to false, "users_id" to c.userId()))
        entry(c, pass, true, "desk")
        ok("Visitor registered.", "service_id" to pass.str("_id"))
    }
}
