// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Staff activities and incidents, clearing notifications, and sign-up's new user. */
fun staffRoutes(r: Router, s: BackendServer) {
    val store = s.store

    fun createdBy(id: String?) = store.find("users", id)?.let {
        jsonOf("user_display_name" to listOfNotNull(it.str("firstname"), it.str("lastname")).joinToString(" "),
            "profile_img" to it.str("profile_img"), "symbol_name" to "${it.str("firstname")?.take(1) ?: ""}${it.str("lastname")?.take(1) ?: ""}")
    }

    fun pictures(c: ApiCall) = (c.body.get("images") as? JsonArray ?: JsonArray())
        .filter { it.isJsonPrimitive && it.asString.isNotEmpty() }.map { jsonOf("url" to Files.image(it.asString).str("url")) }

    fun activity(c: ApiCall) = store.get("activities", c.str("activity_id") ?: throw badRequest("The activity_id field is required."), "Activity")

    // Activities (type 1) and incidents (type 2) of the property, 20 a page from page 0, as ActivityItem reads them.
    r.post("/rise_api/activitiesListApp") { c ->
        var list = store.all("activities").filter { it.str("property_id") == c.propertyId() }
        c.str("start_date")?.takeIf { it.isNotEmpty() }?.let { d -> list = list.filter { (it.str("created") ?: "").take(10) >= d.take(10) } }
        c.str("type")?.let { t -> list = list.filter { it.str("type") == t } }
        c.str("title")?.takeIf { it.isNotBlank() }?.let { t -> list = list.filter { it.str("title")?.contains(t.trim(), true) == true } }
        c.str("end_date")?.takeIf { it.isNotEmpty() }?.let { d -> list = list.filter { (it.str("created") ?: "").take(10) <= d.take(10) } }
        c.str("unit_id")?.takeIf { it.isNotEmpty() }?.let { u -> list = list.filter { it.str("unit_id") == u } }
        val creators = ids(c.body.get("created_by"))
        if (creators.isNotEmpty()) list = list.filter { it.str("created_by") in creators }
        val page = c.body.get("page")?.asInt?.takeIf { it > 0 } ?: 0
        val shown = list.sortedByDescending { it.str("created") }.drop(page * 20).take(20).map { a ->
            jsonOf("_id" to a.str("_id"), "title" to a.str("title"), "content" to (a.str("content") ?: ""), "created" to a.str("created"),
                "type" to a.get("type"), "count_unread_notifications" to 0, "created_by" to createdBy(a.str("created_by")))
        }
        jsonOf("code" to 200, "results" to shown, "count" to list.size)
    }

    r.post("/rise_api/activity_detail_app") { c ->
        val a = activity(c)
        jsonOf("code" to 200, "result" to a.deepCopy().also { v ->
            v.add("created_by", createdBy(a.str("created_by")))
            v.addProperty("unit_number", store.find("units", a.str("unit_id"))?.str("unit_number"))
            v.add("group_comments", toJson(store.all("comments").filter { it.str("content_id") == a.str("_id") }.map {
                val u = store.find("users", it.str("users_id"))
                jsonOf("comment" to it.str("message"), "created" to it.str("created"), "images" to it.get("images"),
                    "commented_by" to jsonOf("firstname" to u?.str("firstname"), "lastname" to u?.str("lastname"), "profile_img" to u?.str("profile_img")))
            }))
        })
    }

    r.post("/rise_api/addActivityApp") { c ->
        val type = c.body.get("type")?.asInt?.takeIf { it == 1 || it == 2 } ?: throw badRequest("The type field must be 1 or 2.")
        if (c.str("title").isNullOrBlank()) throw badRequest("The title field is required.")
        store.insert("activities", jsonOf("property_id" to c.propertyId(), "created_by" to c.userId(),
            "services_category_id" to Services.ACTIVITIES, "type" to type, "title" to c.str("title"), "content" to c.str("content"),
            "category" to c.body.get("category"), "unit_id" to c.str("unit_id")?.takeIf { it.isNotEmpty() }, "location" to c.str("location"),
            "unsafe_condition" to c.str("unsafe_condition"), "corrective_action" to c.str("corrective_action"), "images" to pictures(c)))
        ok("Activity added.")
    }

    r.post("/rise_api/addActivityCommentApp") { c ->
        val a = activity(c)
        if (c.str("comment").isNullOrBlank()) throw badRequest("The comment field is required.")
        store.insert("comments", jsonOf("content_id" to a.str("_id"), "content_type" to "activities", "users_id" to c.userId(),
            "message" to c.str("comment"), "images" to pictures(c)))
        ok("Comment added.")
    }

    // Marks the user's notifications read (those of one category when the body names it).
    r.post("/rise_api/clearnotification") { c ->
        val category = c.str("services_category_id")?.takeIf { it.isNotEmpty() }
        val cleared = store.all("notifications").filter {
            it.str("users_id") == c.userId() && it.get("is_read")?.asBoolean != true && (category == null || it.str("services_category_id") == category)
        }
        cleared.forEach { it.addProperty("is_read", true) }
        ok("Notifications cleared.", "count" to cleared.size)
    }

    // Sign-up: a resident of a unit of the property; active at once when the property registers users itself.
    r.post("/add_user_app", auth = false) { c ->
        val email = c.str("email")?.trim()?.takeIf { it.contains("@") } ?: throw badRequest("The email must be a valid email address.")
        if (store.all("users").any { it.str("email").equals(email, true) }) throw badRequest("The email has already been taken.")
        if ((c.str("password") ?: "").length < 6) throw badRequest("The password must be at least 6 characters.")
        if (c.str("firstname").isNullOrBlank()) throw badRequest("The firstname field is required.")
        val property = store.get("properties", c.str("property_id"), "Property")
        // The app sends the picked unit's id under unit_number.
        val unit = store.all("units").firstOrNull { it.str("property_id") == property.str("_id") && it.str("_id") == c.str("unit_number") }
            ?: throw badRequest("The unit number is not one of this property's units.")
        val auto = property.get("enable_auto_registration")?.asBoolean == true
        store.insert("users", jsonOf("email" to email, "password" to c.str("password"), "firstname" to c.str("firstname"),
            "lastname" to c.str("lastname"), "phone_no" to c.str("phone_no"), "user_type_id" to (c.str("user_type_id")?.takeIf { it.isNotEmpty() } ?: "4"),
            "property_id" to property.str("_id"), "units_id" to unit.str("_id"),
            "unit" to jsonOf("_id" to unit.str("_id"), "unit_number" to unit.str("unit_number"), "is_default_unit" to true),
            "available_for_chat" to true, "available_for_group_chat" to true, "user_locale" to "en", "status" to auto, "is_deleted" to false))
        ok(if (auto) "Your account is ready, you can log in." else "Thank you, the management will confirm your account.",
            "enable_auto_registration" to auto)
    }
}
