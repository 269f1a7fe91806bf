// Backend replacement (stand-in for the app's REST server), see README.
package backend

/** Routes the repositories of this area call beyond the other route files. */
fun profileRoutes(r: Router, s: BackendServer) {
    val store = s.store

    // Notifications ---------------------------------------------------------------------------

    r.get("/api/notifications") { c ->
        val page = c.q("page")?.toIntOrNull() ?: 1
        if (page < 1) throw badRequest("The page must be at least 1.")
        val mine = store.all("notifications").filter { it.str("users_id") == c.userId() }
            .filter { n -> c.q("service_id").isNullOrEmpty() || n.str("service_id") == c.q("service_id") }
            .sortedByDescending { it.str("created") }
        val perPage = c.q("records_per_page")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val shown = mine.drop((page - 1) * perPage).take(perPage)
        val answer = jsonOf("results" to shown.map { it.deepCopy() }, "count" to mine.size)
        // The page shown is read.
        shown.forEach { it.addProperty("is_read", true) }
        answer
    }

    // Notification settings -------------------------------------------------------------------

    r.post("/rise_api/saveNotificationSettings") { c ->
        val settings = c.body.get("notification_settings")?.takeIf { it.isJsonArray }
            ?: throw badRequest("The notification_settings field is required.")
        c.user!!.add("notification_settings", settings)
        ok("Notification settings saved.")
    }

    // Resident home ---------------------------------------------------------------------------

    fun property(c: ApiCall) = store.get("properties", c.p("propertyId"), "Property")

    r.get("/api/properties/{propertyId}/home-page") { c ->
        val home = store.all("home_pages").firstOrNull { it.str("property_id") == property(c).str("_id") }
        jsonOf("results" to jsonOf("property_settings" to home?.get("property_settings"), "quick_actions" to (home?.get("quick_actions") ?: emptyList<Any>())))
    }

    r.get("/api/properties/{propertyId}/home-feed") { c ->
        val id = property(c).str("_id")
        jsonOf("result" to store.all("news").filter { it.str("property_id") == id }.sortedByDescending { it.str("created") }.take(10))
    }

    r.get("/api/properties/{propertyId}/social-feed") { c ->
        val posts = store.all("social_posts").filter { it.str("property_id") == property(c).str("_id") }
        jsonOf("result" to listOf("facebook", "twitter", "linkedin", "instagram").associateWith { t -> posts.filter { it.str("type") == t } })
    }

    r.get("/api/properties/{propertyId}/weather") { c ->
        val weather = store.all("weather").firstOrNull { it.str("property_id") == property(c).str("_id") }
        // Code 400: no weather for this property.
        if (weather == null) jsonOf("code" to 400) else jsonOf("code" to 200, "result" to weather.get("result"))
    }
}
