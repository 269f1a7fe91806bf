// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonObject

/** Answer with code 200 and a message (the "rise_api" calls), plus the given fields. */
fun ok(message: String, vararg more: Pair<String, Any?>): JsonObject =
    jsonOf("code" to 200, "message" to message, *more)

/** The user as the app reads UsersData / UserContact: without the password. */
fun publicUser(user: JsonObject): JsonObject = user.deepCopy().also { it.remove("password") }

/** A short user reference (author, started_by, assigned_to_user, ...). */
fun userRef(user: JsonObject?): JsonObject? = user?.let {
    jsonOf("_id" to it.str("_id"), "firstname" to it.str("firstname"), "lastname" to it.str("lastname"),
        "profile_img" to it.str("profile_img"), "user_type_id" to it.get("user_type_id"))
}

/** Login, session, profile and the lists of the property. */
fun sessionRoutes(r: Router, s: BackendServer) {
    val store = s.store

    fun propertyOf(user: JsonObject): JsonObject? =
        store.find("properties", user.str("property_id")) ?: store.all("properties").firstOrNull()

    /** The user with the features (service categories) of their user type and their properties. */
    fun userData(user: JsonObject): JsonObject = publicUser(user).also { u ->
        u.add("service_category_data", toJson(store.all("service_categories")
            .filter { cat -> cat.getAsJsonArray("user_type_ids")?.any { it.asString == user.str("user_type_id") } != false }
            .map { cat -> cat.deepCopy().also { it.remove("user_type_ids") } }))
        u.getAsJsonArray("associated_properties")?.forEach { a ->
            a.asJsonObject.add("property", store.find("properties", a.asJsonObject.str("property_id")))
        }
    }

    r.post("/api/app/login", auth = false) { c ->
        val email = c.str("email")?.trim() ?: ""
        val password = c.str("password") ?: ""
        if (email.isEmpty() || password.isEmpty()) {
            // Field errors come back under the field's name, as LoginActivity reads them.
            val body = jsonOf("code" to "validation_error")
            if (email.isEmpty()) body.addProperty("email", "The email field is required.")
            if (password.isEmpty()) body.addProperty("password", "The password field is required.")
            throw ApiError(422, body)
        }
        val user = store.all("users").firstOrNull { it.str("email").equals(email, true) }
        if (user == null || user.str("password") != password)
            throw apiError(401, "invalid_credentials", "These credentials do not match our records.")
        if (user.get("status")?.asBoolean == false || user.get("is_deleted")?.asBoolean == true)
            throw apiError(403, "account_disabled", "This account is disabled.")
        val (token, refresh, expiresAt) = s.issueToken(user.str("_id")!!)
        val device = c.body.obj("device_info")
        val endpointId = device?.str("endpoint_id")?.takeIf { it.isNotEmpty() } ?: store.newId()
        store.insert("devices", jsonOf("users_id" to user.str("_id"), "uuid" to device?.str("uuid"),
            "device_token" to device?.str("device_token"), "endpoint_id" to endpointId, "app_type" to c.str("app_type")))
        val userData = userData(user).also {
            it.addProperty("auth_token", token)
            it.addProperty("refresh_token", refresh)
            it.addProperty("auth_token_expires_at", expiresAt.toString())
            it.addProperty("token", token)
        }
        jsonOf("user" to userData, "property" to propertyOf(user),
            "device" to jsonOf("app_type" to (c.str("app_type") ?: "rise_native"), "endpoint_id" to endpointId))
    }

    r.post("/api/refresh_bearer_token", auth = false) { c ->
        val (token, refresh, expiresAt) = s.refreshToken(c.bearer(), c.str("refresh_token"))
        jsonOf("auth_token" to token, "refresh_token" to refresh, "auth_token_expires_at" to expiresAt.toString())
    }

    r.post("/api/app/validate_settings") { c ->
        val user = c.user!!
        jsonOf("users_data" to userData(user), "property_data" to propertyOf(user),
            "app_update_available" to false, "app_update_message" to null, "play_store_url" to null)
    }

    r.post("/logout_app") { c ->
        store.all("devices").removeIf { it.str("users_id") == c.userId() && it.str("uuid") == c.body.obj("device_info")?.str("uuid") }
        s.endSession(c.bearer())
        ok("Logged out successfully.")
    }

    r.post("/forgotpassword", auth = false) { c ->
        val email = c.str("email") ?: ""
        val user = store.all("users").firstOrNull { it.str("email").equals(email, true) }
            ?: throw apiError(422, "email_not_found", "We can't find a user with that email address.")
        store.insert("password_resets", jsonOf("users_id" to user.str("_id"), "email" to user.str("email")))
        ok("We have emailed your password reset link.")
    }

    r.post("/rise_api/updateAppUserPassword") { c ->
        val user = c.user!!
        if (c.str("users_id") != null && c.str("users_id") != c.userId())
            throw apiError(403, "forbidden", "You can change only your own password.")
        val old = c.str("old_password") ?: c.str("current_password") ?: ""
        val new = c.str("new_password") ?: c.str("password") ?: ""
        if (old != user.str("password")) throw badRequest("The current password is incorrect.")
        if (new.length < 6) throw badRequest("The new password must be at least 6 characters.")
        user.addProperty("password", new)
        ok("Password changed successfully.")
    }

    r.post("/rise_api/updateAppUser") { c ->
        val user = c.user!!
        if (c.str("users_id") != null && c.str("users_id") != c.userId())
            throw apiError(403, "forbidden", "You can change only your own profile.")
        val email = c.str("email")
        if (email != null && store.all("users").any { it !== user && it.str("email").equals(email, true) })
            throw badRequest("The email has already been taken.")
        for (key in listOf("firstname", "lastname", "phone_no", "email", "available_for_chat", "available_for_group_chat",
                "enable_call_for_visitor", "enable_call_for_visitor_video")) {
            c.body.get(key)?.takeIf { !it.isJsonNull }?.let { user.add(key, it) }
        }
        c.body.get("allowed_in_kiosk")?.takeIf { !it.isJsonNull }?.let { user.add("is_resident_allowed_in_kiosk", it) }
        ok("Profile updated successfully.")
    }

    r.post("/rise_api/updateProfilePic") { c ->
        val user = c.user!!
        if (c.str("imagedata").isNullOrEmpty()) throw badRequest("The imagedata field is required.")
        user.addProperty("profile_img", Files.address(Files.image(c.str("imagedata")!!).str("url")))
        ok("Profile picture updated.")
    }

    r.put("/api/users/{userId}/locales") { c ->
        if (c.p("userId") != c.userId()) store.get("users", c.p("userId"), "User")
        val locale = c.str("locale")?.takeIf { it.isNotEmpty() } ?: throw badRequest("The locale field is required.")
        c.user!!.addProperty("user_locale", locale)
        jsonOf("data" to jsonOf("locale" to locale), "msg" to "Language updated.")
    }

    r.get("/api/users/{userId}/profile") { c ->
        val user = store.get("users", c.p("userId"), "User")
        jsonOf("code" to 200, "result" to jsonOf("package_pin_code" to user.str("packages_pin_code")))
    }

    r.post("/api/users/pin-code") { c ->
        val pin = (100000..999999).random().toString()
        c.user!!.addProperty("packages_pin_code", pin)
        jsonOf("pin_code" to pin)
    }

    r.get("/api/users/qr-code") { c -> jsonOf("data" to jsonOf("qr_code_text" to "RISE-${c.userId()}-${store.newId().takeLast(8)}")) }

    r.post("/getPropertiesByIdentifier", auth = false) { _ ->
        jsonOf("code" to 200, "result" to store.all("properties").map {
            jsonOf("_id" to it.str("_id"), "name" to it.str("name"), "is_user_integrated_property" to it.get("is_user_integrated_property"))
        })
    }

    // Lists of the property ------------------------------------------------------------------

    // Sign-up asks for the units of a property signed out (is_sign_up_list=true).
    r.get("/api/units", auth = false) { c ->
        if (c.q("is_sign_up_list") != "true") s.authorise(c)
        val units = store.query("units", c, setOf("timestamp"))
        val page = Page(units, c, if (c.q("skip_pagination") == "true") 0 else 20)
        jsonOf("result" to page.items, "count" to page.total)
    }

    r.get("/api/suites") { c ->
        val suites = store.query("suites", c).filter { s -> c.q("filters[unit_id][]").let { it.isNullOrEmpty() || s.str("units_id") == it } }
        jsonOf("data" to jsonOf("count" to suites.size, "results" to suites), "msg" to "Success")
    }

    r.get("/api/users") { c ->
        val users = store.query("users", c, setOf("timestamp", "is_default")).map { u ->
            publicUser(u).also { for (k in listOf("packages_pin_code", "ledger_balance", "labor_rate_id")) it.remove(k) }
        }
        val page = Page(users, c, 1000)
        jsonOf("result" to page.items, "count" to page.total)
    }

    r.get("/api/users/assignment-groups") { c -> jsonOf("data" to store.query("assignment_groups", c)) }

    r.get("/api/properties/{propertyId}/contacts") { c ->
        store.get("properties", c.p("propertyId"), "Property")
        jsonOf("results" to store.all("contacts").filter { it.str("property_id") == c.p("propertyId") })
    }

    // The user's unread notifications, of the given categories when the query names some.
    r.get("/api/notifications/count") { c ->
        val cats = c.qs("services_category_id[]").filter { it.isNotEmpty() }
        jsonOf("count" to store.all("notifications").count {
            it.str("users_id") == c.userId() && it.get("is_read")?.asBoolean != true && (cats.isEmpty() || it.str("services_category_id") in cats)
        })
    }

    r.get("/api/notifications/features-count") { c ->
        val open = store.all("tasks").filter { it.get("task_status")?.asInt == 1 }
        val propertyId = c.user!!.str("property_id")
        // The user's unread notifications of the categories with these slugs
        val unread = store.all("notifications").filter { it.str("users_id") == c.userId() && it.get("is_read")?.asBoolean != true }
        fun unreadOf(vararg slugs: String) = unread.count { n -> store.all("service_categories").any { it.str("slug") in slugs && it.str("_id") == n.str("services_category_id") } }
        // Open or pending items of the staff features, else their unread notifications, keyed by the tile's slug
        val features = jsonOf("tasks" to open.size,
            "wom" to store.all("workorders").count { it.str("property_id") == propertyId && it.get("work_order_status")?.asInt != 3 },
            "pckg" to store.all("packages").count { it.str("property_id") == propertyId && it.get("is_signed")?.asBoolean != true },
            "rsvt" to store.all("reservations").count { it.str("property_id") == propertyId && it.get("is_booked")?.asInt == 1 },
            "bgfd" to unreadOf("bgfd"), "chat" to unreadOf("chat"), "mgmt_updt" to unreadOf("news", "poll", "emrgncy"),
            "community" to unreadOf("gnrl", "mrktplc"), "events" to unreadOf("events"), "assignments" to unreadOf("assignments"),
            "cl" to unreadOf("cl"), "activities" to unreadOf("activities"))
        jsonOf("my_task_count" to open.count { it.str("assigned_to") == c.userId() }, "all_tasks_count" to open.size, "features" to features)
    }

    // Discover --------------------------------------------------------------------------------

    fun links(categoryId: String?) = store.all("discover_links").filter { it.str("category_id") == categoryId }.sortedBy { it.get("rank")?.asInt ?: 0 }

    r.get("/api/discover_links/categories/list") { c ->
        // Categories first, then the links outside any category; the counts say how many of each
        // the app holds already, and the answer's counts include this page.
        val perPage = c.q("per_page")?.toIntOrNull() ?: 10
        val catsHeld = c.q("categories_count")?.toIntOrNull() ?: 0
        val linksHeld = c.q("uncategorized_links_count")?.toIntOrNull() ?: 0
        val cats = store.query("discover_categories", c, setOf("display_link")).sortedBy { it.get("rank")?.asInt ?: 0 }
            .drop(catsHeld).map { cat -> cat.deepCopy().also { it.addProperty("is_category", true) } }
        val loose = links(null).drop(linksHeld).map { l -> l.deepCopy().also { it.addProperty("is_category", false) } }
        val page = (cats + loose).take(perPage)
        val catsSent = page.count { it.get("is_category").asBoolean }
        jsonOf("data" to page, "document_count" to jsonOf("uncategorized_links_count" to linksHeld + page.size - catsSent,
            "categories_count" to catsHeld + catsSent))
    }

    r.get("/api/discover_links/{linkId}") { c ->
        val link = store.get("discover_links", c.p("linkId"), "Link")
        jsonOf("data" to link.deepCopy().also { it.add("dynamic_link", link.get("dynamic_link") ?: jsonOf("url" to null)) })
    }

    r.get("/api/discover_links/category/{categoryId}") { c ->
        val cat = store.get("discover_categories", c.p("categoryId"), "Category")
        jsonOf("data" to jsonOf("category" to cat.deepCopy().also { it.addProperty("is_category", true) },
            "results" to links(cat.str("_id"))))
    }

    // The target of the seeded dynamic links: keeps what was sent.
    for (verb in listOf("POST", "PUT", "DELETE")) r.add(verb, "/api/discover_links/{linkId}/requests") { c ->
        store.get("discover_links", c.p("linkId"), "Link")
        store.insert("discover_requests", jsonOf("link_id" to c.p("linkId"), "method" to c.method, "users_id" to c.userId(), "body" to c.body))
        jsonOf("msg" to "Request sent.")
    }
}
