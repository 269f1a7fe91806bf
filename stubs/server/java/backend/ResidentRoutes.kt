// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/** Chat, amenity reservations, service details and the ledger balance. */
fun residentRoutes(r: Router, s: BackendServer) {
    val store = s.store

    fun user(id: String?) = userRef(store.find("users", id))

    // Chat ---------------------------------------------------------------------------------------

    fun members(chat: JsonObject) = ids(chat.get("chat_users_arr"))

    fun images(chat: JsonObject) = chat.get("chat_group_image") ?: JsonArray()

    /** The chat as ChatDetail reads it. */
    fun chatDetail(chat: JsonObject) = jsonOf("_id" to chat.str("_id"), "chat_type" to chat.get("chat_type"),
        "chat_group_name" to chat.str("chat_groupname"), "chat_group_image" to images(chat),
        "chat_users" to members(chat).mapNotNull { user(it) }, "chat_users_arr" to members(chat),
        "chat_admins_arr" to ids(chat.get("chat_admins_arr")))

    fun threads(chatId: String?) = store.all("chat_threads").filter { it.str("chat_id") == chatId }

    fun chat(c: ApiCall, key: String = "chatId"): JsonObject {
        val chat = store.get("chats", c.p(key), "Chat")
        if (c.userId() !in members(chat)) throw apiError(403, "forbidden", "You are not a member of this chat.")
        return chat
    }

    fun isAdmin(chat: JsonObject, c: ApiCall) = c.userId() in ids(chat.get("chat_admins_arr"))

    r.get("/api/chat") { c ->
        val mine = store.query("chats", c, setOf("chat_users_arr")).filter { c.userId() in members(it) }
            .sortedByDescending { it.str("last_updated") ?: it.str("created") }
            .drop(c.q("skip_records")?.toIntOrNull() ?: 0)
        val page = Page(mine, c, 20)
        jsonOf("message" to "Success", "data" to jsonOf("count" to page.total, "results" to page.items.map { e ->
            val chat = e.asJsonObject
            val last = threads(chat.str("_id")).lastOrNull()
            jsonOf("_id" to chat.str("_id"), "chat_users" to members(chat).mapNotNull { user(it) },
                "chat_groupname" to chat.str("chat_groupname"), "chat_group_image" to images(chat),
                "last_message" to last?.str("message"),
                "is_unread" to (last != null && last.str("users_id") != c.userId() && c.userId() !in ids(last.get("read_by"))),
                "last_updated" to (chat.str("last_updated") ?: chat.str("created")))
        }))
    }

    r.get("/api/chat/{chatId}") { c -> jsonOf("data" to chatDetail(chat(c))) }

    r.get("/api/chat/{chatId}/threads") { c ->
        val list = threads(chat(c).str("_id"))
        // Reading the thread marks its messages read for this user.
        list.forEach { t -> if (c.userId() !in ids(t.get("read_by"))) t.add("read_by", toJson(ids(t.get("read_by")) + c.userId())) }
        val page = Page(list.reversed(), c, 20)
        jsonOf("data" to jsonOf("count" to page.total, "results" to page.items.map { e ->
            e.asJsonObject.also { it.remove("read_by"); it.add("author", user(it.str("users_id"))) }
        }))
    }

    r.post("/api/chat/{chatId}/threads") { c ->
        val chat = chat(c)
        val images = c.body.getAsJsonArray("images") ?: JsonArray()
        if (c.str("message").isNullOrBlank() && images.size() == 0) throw badRequest("The message field is required.")
        val item = store.insert("chat_threads", jsonOf("chat_id" to chat.str("_id"), "users_id" to c.userId(),
            "message" to c.str("message"), "images" to images, "read_by" to listOf(c.userId())))
        chat.addProperty("last_updated", item.str("created"))
        jsonOf("message" to "Message sent.", "data" to item.deepCopy().also { it.remove("read_by"); it.add("author", user(c.userId())) })
    }

    r.post("/api/chat") { c ->
        val wanted = (ids(c.body.get("chat_users")) + c.userId()).distinct()
        wanted.forEach { store.get("users", it, "User") }
        if (wanted.size < 2) throw badRequest("Choose at least one person to chat with.")
        val type = c.body.get("chat_type")?.takeIf { !it.isJsonNull }?.asInt ?: if (wanted.size > 2) 2 else 1
        // A one-to-one chat between the same two people is answered again, not made twice.
        val existing = if (type == 1) store.all("chats").firstOrNull {
            it.get("chat_type")?.asInt == 1 && members(it).toSet() == wanted.toSet()
        } else null
        val chat = existing ?: store.insert("chats", jsonOf("chat_type" to type, "chat_users_arr" to wanted,
            "chat_admins_arr" to listOf(c.userId()), "chat_groupname" to null, "chat_group_image" to JsonArray(),
            "property_id" to (c.str("property_id") ?: c.user?.str("property_id")), "users_id" to c.userId()))
        jsonOf("data" to jsonOf("_id" to chat.str("_id")), "msg" to if (existing != null) "Chat found." else "Chat created.")
    }

    fun addIds(c: ApiCall, field: String): Any? {
        val chat = chat(c)
        if (!isAdmin(chat, c)) throw apiError(403, "forbidden", "Only an admin of the group can do this.")
        val added = ids(c.body.get("users_ids"))
        added.forEach { store.get("users", it, "User") }
        if (field == "chat_admins_arr" && added.any { it !in members(chat) }) throw badRequest("An admin must be a member of the group.")
        chat.add(field, toJson((ids(chat.get(field)) + added).distinct()))
        return jsonOf("msg" to "Updated.")
    }
    r.put("/api/chat/{chatId}/admins") { c -> addIds(c, "chat_admins_arr") }
    r.put("/api/chat/{chatId}/participants") { c -> addIds(c, "chat_users_arr") }

    r.put("/api/chat/{chatId}/name") { c ->
        val chat = chat(c)
        val name = c.str("chat_groupname")?.trim()?.takeIf { it.isNotEmpty() } ?: throw badRequest("The chat_groupname field is required.")
        chat.addProperty("chat_groupname", name)
        jsonOf("msg" to "Group name updated.")
    }

    r.put("/api/chat/{chatId}/image") { c ->
        val chat = chat(c)
        val image = c.body.getAsJsonArray("chat_group_image")?.firstOrNull() ?: throw badRequest("The chat_group_image file is required.")
        chat.add("chat_group_image", toJson(listOf(jsonOf("url" to Files.address(image.asJsonObject.str("url"))))))
        jsonOf("msg" to "Group image updated.")
    }

    fun removeMember(c: ApiCall, onlyAdmin: Boolean): Any? {
        val chat = chat(c)
        val who = c.str("users_id") ?: c.userId()
        if (who != c.userId() && !isAdmin(chat, c)) throw apiError(403, "forbidden", "Only an admin of the group can do this.")
        if (who !in members(chat)) throw notFound("Member")
        chat.add("chat_admins_arr", toJson(ids(chat.get("chat_admins_arr")) - who))
        if (!onlyAdmin) chat.add("chat_users_arr", toJson(members(chat) - who))
        return jsonOf("message" to if (onlyAdmin) "Admin removed." else "Left the group.")
    }
    r.post("/api/chat/{chatId}/remove_admin") { c -> removeMember(c, true) }
    r.post("/api/chat/{chatId}/exit") { c -> removeMember(c, false) }

    r.delete("/api/chat/groups/{id}") { c ->
        val chat = chat(c, "id")
        if (!isAdmin(chat, c)) throw apiError(403, "forbidden", "Only an admin of the group can delete it.")
        store.remove("chats", chat.str("_id"))
        store.all("chat_threads").removeIf { it.str("chat_id") == chat.str("_id") }
        jsonOf("msg" to "Group deleted.")
    }

    // Amenity reservations -----------------------------------------------------------------------

    fun amenity(id: String?) = store.get("amenities", id, "Amenity")

    fun slots(a: JsonObject) = a.getAsJsonArray("slots")?.map { it.asJsonObject } ?: emptyList()

    fun zone(a: JsonObject): ZoneId = ZoneId.of(store.find("properties", a.str("property_id"))?.str("timezone") ?: "UTC")

    /** The day (yyyy-MM-dd) in the amenity's property of a server date-time (or of a day). */
    fun dayOf(a: JsonObject, time: String): String =
        if (time.length <= 10) time else Instant.parse(time).atZone(zone(a)).toLocalDate().toString()

    /** Reservations that hold a place between [from] and [to]: not rejected (3) or cancelled (5); a stored end is a minute before the booked end. */
    fun held(a: JsonObject, from: Instant, to: Instant) = store.all("reservations").filter {
        it.str("property_reservation_id") == a.str("_id") && it.get("is_booked")?.asInt !in listOf(3, 5) &&
            it.str("timefrom")?.let { t -> Instant.parse(t) < to } == true && it.str("timeto")?.let { t -> Instant.parse(t).plusSeconds(60) > from } == true
    }

    /** A slot's time of day ("HH:mm", property time) on [day] as a server date-time. */
    fun serverTime(a: JsonObject, day: String, time: String, nextDay: Boolean): String =
        Store.format(Date.from(LocalDate.parse(day).plusDays(if (nextDay) 1 else 0).atTime(LocalTime.parse(time)).atZone(zone(a)).toInstant()))

    /** The amenity's slots on [day]: start and end as server date-times, with the places left. */
    fun slotsOn(a: JsonObject, day: String): List<JsonObject> = slots(a).map { slot ->
        val capacity = slot.get("slot_capacity")?.asInt ?: 1
        var taken = 0
        slot.deepCopy().also {
            val from = slot.str("time_from")
            val to = slot.str("time_to")
            if (from != null && to != null && from.length == 5 && to.length == 5) {
                it.addProperty("time_from", serverTime(a, day, from, false))
                it.addProperty("time_to", serverTime(a, day, to, to <= from))
                taken = held(a, Instant.parse(it.str("time_from")), Instant.parse(it.str("time_to"))).size
                // An hourly amenity's cell shows its hour (HourlySlotAdapter, the booking's time range).
                if (a.str("booking_type") == "hourly") it.addProperty("hourly_slot_time", LocalTime.parse(from).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)))
            }
            it.addProperty("slot_available_capacity", maxOf(0, capacity - taken))
            it.addProperty("is_reserved", taken >= capacity)
        }
    }

    /** A slot costs its slot price; otherwise the amenity's price an hour (hourly) or a day (day-wise), from [from] to [to]. */
    fun cost(a: JsonObject, slotId: String?, from: String?, to: String?): Double {
        slots(a).firstOrNull { it.str("_id") == slotId }?.get("slot_price")?.asDouble?.let { return it }
        val price = a.get("price")?.asDouble ?: 0.0
        if (from.isNullOrEmpty() || to.isNullOrEmpty()) return price
        val seconds = java.time.Duration.between(Instant.parse(from), Instant.parse(to)).seconds
        return when (a.str("booking_type")) {
            "hourly" -> price * seconds / 3600.0
            "daywise" -> price * Math.ceil(seconds / 86400.0)
            else -> price
        }
    }

    r.get("/api/amenities/{amenityId}/dates-availability") { c ->
        val a = amenity(c.p("amenityId"))
        val from = LocalDate.parse(dayOf(a, c.q("startDate") ?: throw badRequest("The startDate field is required.")))
        val to = LocalDate.parse(dayOf(a, c.q("endDate") ?: throw badRequest("The endDate field is required.")))
        val days = generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.take(400).map { it.toString() }
        jsonOf("data" to days.map { d -> jsonOf("date" to d, "is_available" to slotsOn(a, d).any { it.get("is_reserved")?.asBoolean != true }) }.toList())
    }

    r.get("/api/amenities/{amenityId}/slots-availability") { c ->
        val a = amenity(c.p("amenityId"))
        jsonOf("data" to slotsOn(a, dayOf(a, c.q("startDate") ?: throw badRequest("The startDate field is required."))))
    }

    // The amenity's terms, opened in a web view (no bearer token).
    r.get("/api/amenities/{amenityId}/disclaimer", auth = false) { c ->
        val text = amenity(c.p("amenityId")).str("disclaimer") ?: "There are no terms for this amenity."
        RawAnswer("text/html; charset=utf-8", "<html><body><p>${text.replace("<", "&lt;")}</p></body></html>".toByteArray())
    }

    r.get("/api/amenities/{amenityId}/reservation-cost") { c ->
        jsonOf("total_cost" to cost(amenity(c.p("amenityId")), c.q("slot_id"), c.q("timefrom"), c.q("timeto")))
    }

    r.post("/api/reservations/cost") { c -> jsonOf("total_cost" to cost(amenity(c.str("amenity_id")), c.str("slot_id"), c.str("timefrom"), c.str("timeto"))) }

    r.get("/api/amenities") { c ->
        val page = Page(store.query("amenities", c), c)
        jsonOf("count" to page.total, "result" to page.items)
    }

    r.post("/api/reservations") { c ->
        val a = amenity(c.str("amenity_id"))
        val day = c.str("timefrom")?.let { dayOf(a, it) } ?: throw badRequest("The timefrom field is required.")
        val slotId = c.str("slot_id")
        if (slotId != null) {
            val slot = slotsOn(a, day).firstOrNull { it.str("_id") == slotId } ?: throw notFound("Slot")
            if (slot.get("is_reserved").asBoolean) throw apiError(409, "slot_not_available", "This time slot is no longer available.")
        }
        val status = when {
            a.get("is_unit_admin_approval_required")?.asBoolean == true -> 0
            a.get("is_approval_required")?.asBoolean == true -> 1
            else -> 2
        }
        val item = JsonObject()
        c.body.entrySet().filter { !it.value.isJsonNull && it.key != "amenity_id" }.forEach { item.add(it.key, it.value) }
        // The booked end is kept a minute before the slot's end; the app's readers add that minute.
        item.str("timeto")?.let { item.addProperty("timeto", Store.format(Date.from(Instant.parse(it).minusSeconds(60)))) }
        item.addProperty("property_reservation_id", a.str("_id"))
        item.addProperty("users_id", c.userId())
        item.addProperty("property_id", a.str("property_id"))
        if (!item.has("units_id")) item.addProperty("units_id", c.user?.str("units_id"))
        item.addProperty("is_booked", status)
        item.addProperty("amount_due", cost(a, slotId, c.str("timefrom"), c.str("timeto")))
        store.insert("reservations", item)
        ok(if (status == 2) "Reservation confirmed." else "Reservation requested.", "service_id" to item.str("_id"))
    }

    fun reservation(id: String?) = store.get("reservations", id, "Reservation")

    fun setBooked(id: String?, status: Int, c: ApiCall, msg: String): Any? {
        val item = reservation(id)
        if (item.get("is_booked")?.asInt in listOf(3, 5)) throw badRequest("This reservation is already closed.")
        item.addProperty("is_booked", status)
        if (status == 2) item.addProperty("confirm_date", Store.now())
        if (status == 3) item.addProperty("reject_reason", c.str("reject_reason") ?: c.str("reason"))
        item.addProperty("action_by", c.userId())
        return ok(msg)
    }

    r.post("/rise_api/confirm_booking_staff") { c -> setBooked(c.str("service_id"), 2, c, "Reservation confirmed.") }
    r.post("/rise_api/reject_booking_staff") { c -> setBooked(c.str("service_id"), 3, c, "Reservation rejected.") }
    r.post("/rise_api/cancel_bookingStaff") { c -> setBooked(c.str("service_id"), 5, c, "Reservation cancelled.") }
    r.put("/api/reservations/{reservationId}/reject") { c -> setBooked(c.p("reservationId"), 3, c, "Reservation rejected.") }

    r.put("/api/reservations/{reservationId}/approval") { c ->
        val item = reservation(c.p("reservationId"))
        val a = amenity(item.str("property_reservation_id"))
        // The unit approver's yes passes the booking on to management when it needs their approval too.
        val next = if (c.q("approval_status") == "1") (if (a.get("is_approval_required")?.asBoolean == true) 1 else 2) else 3
        setBooked(item.str("_id"), next, c, if (next == 3) "Reservation rejected." else "Reservation approved.")
    }

    r.post("/api/reservations/cancel") { c ->
        val item = reservation(c.str("id"))
        if (!bookedFor(item, c.userId()) && c.user?.str("user_type_id") == "4")
            throw apiError(403, "forbidden", "You can cancel only your own reservations.")
        setBooked(item.str("_id"), 5, c, "Reservation cancelled.")
    }

    r.post("/rise_api/list_rvst_itemList") { c ->
        val items = store.all("amenities").filter { c.str("amenity_id").isNullOrEmpty() || it.str("_id") == c.str("amenity_id") }
        jsonOf("code" to 200, "result" to items.map {
            jsonOf("_id" to it.str("_id"), "name" to it.str("name"), "image" to it.str("image"), "is_available" to (it.get("status")?.asBoolean != false))
        })
    }

    /** The comments of a service as Comment reads them. */
    fun thread(id: String) = store.all("comments").filter { it.str("content_id") == id }.map {
        jsonOf("_id" to it.str("_id"), "users_id" to user(it.str("users_id")), "comment" to it.str("message"), "created" to it.str("created"))
    }

    /** The details of one service: a reservation (ReservationsDetailsResponse) or a work order (ServiceDetailsResponse). */
    r.post("/rise_api/service_details") { c ->
        val id = c.str("service_id") ?: throw badRequest("The service_id field is required.")
        val res = store.find("reservations", id)
        if (res != null) {
            val data = res.deepCopy().also {
                it.add("users_id", user(res.str("users_id")))
                it.add("property_reservation_id", amenity(res.str("property_reservation_id")).deepCopy().also { a -> a.remove("slots") })
            }
            return@post jsonOf("code" to 200, "service_data" to data)
        }
        // A package answers with its fields at the top (PackageDetailsResponse), a valet request in service_data.
        store.find("packages", id)?.let { return@post it }
        store.find("valets", id)?.let { v ->
            return@post jsonOf("code" to 200, "service_data" to v.deepCopy().also {
                it.add("users_id", user(v.str("users_id")))
                it.add("units_id", store.unitRef(v.str("units_id")))
            }, "thread_data" to thread(id))
        }
        // A guest pass: its guest, resident, and the last answer at the desk.
        store.find("visitor_schedules", id)?.let { p ->
            val g = store.find("guests", p.str("guest_id"))
            val last = p.getAsJsonArray("entries")?.lastOrNull()?.asJsonObject
            val name = listOfNotNull(g?.str("firstname"), g?.str("lastname")).joinToString(" ")
            return@post jsonOf("code" to 200, "service_data" to p.deepCopy().also {
                it.add("users_id", user(p.str("resident_id")))
                it.add("units_id", store.unitRef(p.str("units_id")))
                it.add("services_category_id", jsonOf("_id" to p.str("services_category_id")))
                it.add("guest_names", toJson(listOf(name)))
                it.addProperty("message", "Guest pass for $name")
                it.addProperty("valid_pass", p.get("is_deleted")?.asBoolean != true)
                it.addProperty("is_confirm_by_resident", last?.str("how") == "kiosk" || last?.str("how") == "manual")
                it.addProperty("is_visitor_approved", last?.get("allowed")?.asBoolean == true)
            })
        }
        val wo = store.find("workorders", id) ?: throw notFound("Service")
        val data = wo.deepCopy().also {
            it.add("users_id", user(wo.str("users_id")))
            it.add("units_id", store.find("units", wo.str("units_id")))
            it.add("services_category_id", store.find("service_categories", wo.str("services_category_id"))?.deepCopy()?.also { s -> s.remove("user_type_ids") })
            it.add("assigned_to", user(wo.str("assigned_to")))
            it.add("notify_id", toJson(ids(wo.get("notify_id")).mapNotNull { n -> user(n) }))
            it.add("started_by", wo.get("Started_By")); it.addProperty("started_date", wo.str("Started_Date"))
            it.add("closed_by", wo.get("Closed_By")); it.add("re_opened_by", wo.get("Re_Opened_By"))
        }
        jsonOf("code" to 200, "service_data" to data,
            "thread_data" to thread(id),
            "task_data" to store.all("tasks").filter { it.str("service_id") == id }.map {
                jsonOf("_id" to it.str("_id"), "title" to it.str("title"), "task_status" to it.get("task_status"), "assigned_by" to user(it.str("assigned_by")))
            })
    }

    r.get("/api/payments/ledger-balance") { c ->
        val u = store.find("users", c.q("users_id")) ?: c.user!!
        jsonOf("code" to 200, "data" to jsonOf("ledger_balance" to (u.str("ledger_balance") ?: "0.00")))
    }
}
