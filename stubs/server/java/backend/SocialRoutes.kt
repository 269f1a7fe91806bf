// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Routes the repositories of this area call beyond the other route files. */
fun socialRoutes(r: Router, s: BackendServer) {
    val store = s.store

    // Events -------------------------------------------------------------------------------------

    fun event(c: ApiCall) = store.get("events", c.p("eventId"), "Event")

    /** RSVP answers are kept as [{users_id: user ref, is_attending}], the shape EventRsvpUser reads. */
    fun rsvp(item: JsonObject): JsonArray = item.getAsJsonArray("rsvp_users") ?: JsonArray().also { item.add("rsvp_users", it) }

    fun answerOf(item: JsonObject, userId: String) =
        rsvp(item).map { it.asJsonObject }.firstOrNull { it.obj("users_id")?.str("_id") == userId }

    fun setAnswer(c: ApiCall, item: JsonObject): Int {
        val attending = c.body.get("is_attending")?.takeIf { it.isJsonPrimitive }?.asInt
            ?.takeIf { it == 1 || it == 2 } ?: throw badRequest("The is_attending field must be 1 or 2.")
        val answer = answerOf(item, c.userId())
            ?: jsonOf("users_id" to userRef(c.user)).also { rsvp(item).add(it) }
        answer.addProperty("is_attending", attending)
        return attending
    }

    /** The "data" part of an add/edit form as EventItem names its fields. */
    fun applyForm(c: ApiCall, item: JsonObject) {
        val b = c.body
        for (key in listOf("title", "description", "location", "timefrom", "timeto", "all_day_event", "public_event",
                "track_rsvp_count", "rsvp_max", "event_repeats", "allowed_residents", "property_id"))
            b.get(key)?.let { item.add(key, it) }
        for ((from, to) in listOf("comment_allowed" to "is_comment_allowed", "rsvp_mail_allowed" to "is_rsvp_mail_allowed",
                "is_event_rsvp" to "event_rsvp", "featured" to "is_featured"))
            b.get(from)?.let { item.add(to, it) }
        b.obj("event_repeat_data")?.let { d ->
            item.add("event_repeat_data", jsonOf("repeat_type" to d.str("repeat_type"),
                "end_date" to d.str("event_repeat_end_date"), "data" to d.get("data")))
        }
        // Images: those kept from the server (images_data, not deleted) and the uploaded files.
        val kept = (b.get("images_data") as? JsonArray ?: JsonArray()).map { it.asJsonObject }
            .filter { !(it.get("is_deleted")?.asBoolean ?: false) && !it.str("url").isNullOrEmpty() }
        val uploaded = (b.get("images") as? JsonArray ?: JsonArray()).map { it.asJsonObject }
        val images = kept + uploaded
        item.add("images", toJson(images))
        item.addProperty("profile_image", (images.firstOrNull { it.get("is_profile")?.asBoolean == true } ?: images.firstOrNull())?.str("url"))
        // Documents: those kept from the server (with an address); an entry without one is the next uploaded file, with its title.
        val files = (b.get("documents") as? JsonArray ?: JsonArray()).map { it.asJsonObject }.iterator()
        val docs = (b.get("documents_data") as? JsonArray ?: JsonArray()).map { it.asJsonObject }.mapNotNull { d ->
            if (!d.str("url").isNullOrEmpty()) d
            else if (files.hasNext()) files.next().also { f -> d.str("pdf_title")?.takeIf { it.isNotBlank() }?.let { f.addProperty("pdf_title", it) } }
            else null
        } + files.asSequence().toList()
        item.add("documents", toJson(docs))
        if (item.str("title").isNullOrBlank()) throw badRequest("The title field is required.")
        if (item.str("timefrom").isNullOrBlank()) throw badRequest("The timefrom field is required.")
    }

    r.get("/api/events") { c ->
        val now = Store.now()
        val uid = c.userId()
        val flag = { name: String -> c.q("filters[$name][]") == "true" || c.q("filters[$name]") == "true" }
        var list = store.query("events", c, setOf("fetchPastEvent", "fetch_my_events", "is_featured", "fetch_attending_events",
            "startdate", "enddate")).filter { it.str("property_id") == (c.q("filters[property_id][]") ?: c.user?.str("property_id")) }
        list = if (flag("fetchPastEvent")) list.filter { (it.str("timeto") ?: "") < now } else list.filter { (it.str("timeto") ?: "") >= now }
        if (flag("fetch_my_events")) list = list.filter { it.str("users_id") == uid }
        if (flag("is_featured")) list = list.filter { it.get("is_featured")?.asBoolean == true }
        if (flag("fetch_attending_events")) list = list.filter { answerOf(it, uid)?.get("is_attending")?.asInt == 1 }
        c.q("filters[startdate][]")?.takeIf { it.isNotEmpty() }?.let { d -> list = list.filter { (it.str("timefrom") ?: "").take(10) >= d.take(10) } }
        c.q("filters[enddate][]")?.takeIf { it.isNotEmpty() }?.let { d -> list = list.filter { (it.str("timefrom") ?: "").take(10) <= d.take(10) } }
        jsonOf("results" to Page(list, c, 10).items)
    }

    r.get("/api/events/{eventId}") { c -> jsonOf("data" to event(c)) }

    r.post("/api/events") { c ->
        val item = jsonOf("users_id" to c.userId(), "property_id" to c.user?.str("property_id"), "status" to true,
            "event_repeats" to "never", "rsvp_users" to JsonArray())
        applyForm(c, item)
        jsonOf("data" to store.insert("events", item), "msg" to "Event added.")
    }

    r.put("/api/events/{eventId}") { c ->
        val item = event(c)
        val copy = item.deepCopy()
        applyForm(c, copy)
        copy.entrySet().forEach { item.add(it.key, it.value) }
        jsonOf("data" to item, "msg" to "Event updated.")
    }

    r.delete("/api/events/{eventId}") { c ->
        val item = event(c)
        if (item.str("users_id") != c.userId() && c.user?.str("user_type_id") == "4")
            throw apiError(403, "forbidden", "Only the author can delete this event.")
        store.remove("events", item.str("_id"))
        store.all("event_occurrences").removeIf { it.str("event_id") == item.str("_id") }
        jsonOf("msg" to "Event deleted.")
    }

    r.post("/api/events/{eventId}/attend-event") { c ->
        jsonOf("data" to jsonOf("is_attending" to setAnswer(c, event(c))), "msg" to "RSVP updated.")
    }

    fun occurrence(c: ApiCall, id: String?): JsonObject =
        store.find("event_occurrences", id)?.takeIf { it.str("event_id") == c.p("eventId") } ?: throw notFound("Occurrence")

    r.post("/api/events/{eventId}/attend-occurrence/{occurrenceId}") { c ->
        event(c)
        val occ = occurrence(c, c.p("occurrenceId"))
        jsonOf("data" to jsonOf("is_attending" to setAnswer(c, occ), "occurrence_id" to occ.str("_id")), "msg" to "RSVP updated.")
    }

    r.get("/api/events/{eventId}/event-occurrences") { c ->
        event(c)
        val from = c.q("filters[start_time]") ?: ""
        val list = store.all("event_occurrences").filter {
            it.str("event_id") == c.p("eventId") && it.get("is_cancelled")?.asBoolean != true && (it.str("start_time") ?: "") >= from
        }.sortedBy { it.str("start_time") }
        val page = Page(list, c, 10)
        jsonOf("data" to jsonOf("results" to page.items.map { e ->
            val occ = e.asJsonObject
            jsonOf("_id" to occ.str("_id"), "start_time" to occ.str("start_time"), "end_time" to occ.str("end_time"),
                "attending_count" to rsvp(occ).count { it.asJsonObject.get("is_attending")?.asInt == 1 },
                "is_rsvp" to (answerOf(occ, c.userId())?.get("is_attending")?.asInt == 1))
        }))
    }

    r.get("/api/events/{eventId}/rsvp-users-list") { c ->
        val item = event(c)
        val source = c.q("occurrenceId")?.takeIf { it.isNotEmpty() }?.let { occurrence(c, it) } ?: item
        val attending = rsvp(source).map { it.asJsonObject }.filter { it.get("is_attending")?.asInt == 1 }
        jsonOf("results" to Page(attending, c, 20).items)
    }
}
