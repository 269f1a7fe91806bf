// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Service category ids the app names in code, and the collection that keeps the items of each. */
object Services {
    const val VISITORS = "5629c38a3949c780667d5c59"
    const val PACKAGES = "5629c3cc3949c780667d5c5a"
    const val WORK_ORDERS = "5629c4143949c780667d5c5b"
    const val NORMAL_WORK_ORDERS = "5629c4a03949c780667d5c5d"
    const val EMERGENCY_WORK_ORDERS = "5629c4763949c780667d5c5c"
    const val VALET = "5629c4de3949c780667d5c5e"
    const val RESERVATIONS = "5629c5583949c780667d5c5f"
    const val ACTIVITIES = "59968018535167e485f8b12c"

    fun collection(categoryId: String?): String? = when (categoryId) {
        VISITORS -> "visitor_schedules"
        PACKAGES -> "packages"
        WORK_ORDERS, NORMAL_WORK_ORDERS, EMERGENCY_WORK_ORDERS -> "workorders"
        VALET -> "valets"
        RESERVATIONS -> "reservations"
        ACTIVITIES -> "activities"
        else -> null
    }
}

/** A reservation is the user's when they booked it or staff booked it for them (notify_id names them). */
fun bookedFor(reservation: JsonObject, userId: String?) = reservation.str("users_id") == userId || userId in ids(reservation.get("notify_id"))

/**
 * The services of one category (work orders, reservations, visitors, packages, valets, activities)
 * as the lists read them (NotificationsResidentItem, NotificationsStaffItem), newest first.
 */
fun serviceList(store: Store, categoryId: String?, propertyId: String?, ownerId: String? = null): List<JsonObject> {
    val collection = Services.collection(categoryId) ?: throw badRequest("Unknown service category.")
    val owner = store.find("users", ownerId)
    var items = store.all(collection).filter {
        (it.str("property_id") == null || it.str("property_id") == propertyId) && it.get("is_deleted")?.asBoolean != true
    }
    if (collection == "workorders") {
        // Emergency work orders are those of the emergency category; every other one is normal.
        val emergency = categoryId == Services.EMERGENCY_WORK_ORDERS
        items = items.filter { (it.str("services_category_id") == Services.EMERGENCY_WORK_ORDERS) == emergency || categoryId == Services.WORK_ORDERS }
    }
    if (owner != null) items = items.filter { item ->
        when (collection) {
            "visitor_schedules" -> item.str("resident_id") == ownerId
            "packages" -> ownerId in ids(item.get("notify_id"))
            "workorders" -> item.str("users_id") == ownerId || (item.str("units_id") != null && item.str("units_id") == owner.str("units_id"))
            "activities" -> item.str("created_by") == ownerId
            "reservations" -> bookedFor(item, ownerId)
            else -> item.str("users_id") == ownerId
        }
    }
    return items.sortedByDescending { it.str("created") }.map { item ->
        item.deepCopy().also { v ->
            (item.str("users_id") ?: item.str("resident_id"))?.let { v.add("users_id", userRef(store.find("users", it))) }
            item.str("units_id")?.let { v.add("units_id", store.unitRef(it)) }
            store.find("amenities", item.str("property_reservation_id"))?.let { a ->
                v.add("property_reservation_id", a.deepCopy().also { it.remove("slots") })
                if (!v.has("message")) v.addProperty("message", a.str("name"))
            }
            if (collection == "workorders") v.addProperty("message", item.str("description") ?: item.str("message"))
            if (collection == "visitor_schedules") v.addProperty("message", store.find("guests", item.str("guest_id"))
                ?.let { listOfNotNull(it.str("firstname"), it.str("lastname")).joinToString(" ") })
            if (collection == "activities") v.addProperty("message", item.str("title"))
        }
    }
}

/** Lists of services, rating and approvals of work orders, emergency work orders, valet pick-up, cards and countries. */
fun serviceRoutes(r: Router, s: BackendServer) {
    val store = s.store

    fun property(c: ApiCall, id: String? = null) = store.get("properties", id ?: c.user?.str("property_id"), "Property")

    fun workOrder(id: String?) = store.get("workorders", id ?: throw badRequest("The service_id field is required."), "Work order")

    // The user's own services of one category, pages as the app counts them: 10 work orders a page from
    // page 1 (WorkordersResidentFragment), 20 other items a page from page 0 (VisitorsHistoryPresenterImpl).
    r.post("/api/services/list") { c ->
        val category = c.str("services_category_id")
        val list = serviceList(store, category, c.user?.str("property_id"), c.userId())
        val workOrders = Services.collection(category) == "workorders"
        val perPage = if (workOrders) 10 else 20
        val page = (c.str("page_number")?.toIntOrNull() ?: 0) - if (workOrders) 1 else 0
        jsonOf("code" to 200, "results" to list.drop(maxOf(page, 0) * perPage).take(perPage))
    }

    // The property's services of one category for staff, 20 a page from page 0, with search filters.
    r.post("/rise_api/services_staff") { c ->
        var list = serviceList(store, c.str("service_category_id"), c.propertyId())
        c.str("unit_id")?.takeIf { it.isNotEmpty() }?.let { u -> list = list.filter { it.obj("units_id")?.str("_id") == u } }
        c.str("service_id")?.takeIf { it.isNotEmpty() }?.let { id -> list = list.filter { (it.str("service_number") ?: it.str("_id")) == id } }
        c.str("start_date")?.takeIf { it.isNotEmpty() }?.let { d -> list = list.filter { (it.str("created") ?: "").take(10) >= d.take(10) } }
        c.str("end_date")?.takeIf { it.isNotEmpty() }?.let { d -> list = list.filter { (it.str("created") ?: "").take(10) <= d.take(10) } }
        val creators = ids(c.body.get("created_by"))
        if (creators.isNotEmpty()) list = list.filter { (it.obj("users_id")?.str("_id") ?: it.str("created_by")) in creators }
        val page = c.body.get("page")?.asInt?.takeIf { it > 0 } ?: 0
        jsonOf("results" to list.drop(page * 20).take(20), "count" to list.size, "count_data" to JsonArray())
    }

    r.post("/api/services/rating") { c ->
        val wo = workOrder(c.str("service_id"))
        val rating = c.body.get("rating")?.asInt?.takeIf { it in 1..5 } ?: throw badRequest("The rating must be between 1 and 5.")
        wo.addProperty("rating", rating)
        ok("Thank you for your rating.")
    }

    r.post("/api/workorders/disclaimer") { c ->
        val p = property(c, c.propertyId())
        jsonOf("code" to 200, "result" to jsonOf("wo_disclaimer" to p.str("wo_disclaimer"), "show_disclaimer" to !p.str("wo_disclaimer").isNullOrEmpty()))
    }

    /** A new emergency work order (resident or staff), in the emergency category. */
    fun emergency(c: ApiCall): JsonObject {
        val p = property(c, c.propertyId())
        if (p.get("enable_emergency_work_orders")?.asBoolean != true) throw apiError(403, "forbidden", "Emergency work orders are not enabled for this property.")
        val message = c.str("message")?.takeIf { it.isNotBlank() } ?: throw badRequest("The message field is required.")
        val unit = c.str("units_id")?.takeIf { it.isNotEmpty() } ?: c.user?.str("units_id")
        return store.insert("workorders", jsonOf("service_number" to "WO-" + (1001 + store.all("workorders").size),
            "property_id" to p.str("_id"), "units_id" to unit, "suite_id" to c.str("suite_id"), "users_id" to c.userId(),
            "services_category_id" to Services.EMERGENCY_WORK_ORDERS, "problem" to (c.str("subject") ?: message), "message" to message,
            "description" to message, "notify_id" to ids(c.body.get("notify_id")), "work_order_status" to 1, "approval_status" to 0,
            "materials" to JsonArray(), "labors" to JsonArray(), "images" to JsonArray()))
    }

    r.post("/api/workorders/emergency") { c ->
        val wo = emergency(c)
        ok("Emergency work order sent.", "details" to jsonOf("_id" to wo.str("_id")))
    }

    r.post("/rise_api/add_em_workorder_staff") { c ->
        val wo = emergency(c)
        jsonOf("data" to jsonOf("_id" to wo.str("_id")), "msg" to "Emergency work order sent.")
    }

    // The staff edit of an emergency work order (multipart "data").
    r.post("/rise_api/api/work_order/{serviceId}") { c ->
        val wo = workOrder(c.p("serviceId"))
        for (key in listOf("message", "subject", "units_id", "suite_id", "description", "problem"))
            c.str(key)?.let { wo.addProperty(if (key == "subject") "problem" else key, it) }
        c.body.getAsJsonArray("images")?.let { wo.getAsJsonArray("images")?.addAll(it) ?: wo.add("images", it) }
        wo.addProperty("last_updated", Store.now())
        ok("Work order updated.", "details" to jsonOf("_id" to wo.str("_id")))
    }

    // The resident's answer to a task's estimate: accepted 1 approves it, 2 declines it.
    r.post("/api/workorders/approve-estimate") { c ->
        val wo = workOrder(c.str("service_id"))
        val estimate = wo.getAsJsonArray("estimation")?.map { it.asJsonObject }?.firstOrNull { it.str("task_id") == c.str("tasks_id") }
            ?: throw notFound("Estimate")
        val accepted = c.body.get("accepted")?.asInt?.takeIf { it == 1 || it == 2 } ?: throw badRequest("The accepted field must be 1 or 2.")
        estimate.addProperty("accepted", accepted)
        estimate.addProperty("action_by", c.userId())
        ok(if (accepted == 1) "Estimate approved." else "Estimate declined.")
    }

    r.post("/rise_api/api/workorders/approval_action") { c ->
        val wo = workOrder(c.str("service_id"))
        val approved = c.body.get("approved")?.asBoolean ?: throw badRequest("The approved field is required.")
        if (!approved && c.str("wo_decline_reason").isNullOrBlank()) throw badRequest("The wo_decline_reason field is required.")
        setApproval(wo, approved)
        wo.add("approve_action_by", userRef(c.user))
        wo.addProperty("approve_action_date", Store.now())
        if (!approved) wo.addProperty("wo_decline_reason", c.str("wo_decline_reason"))
        jsonOf("message" to if (approved) "Work order approved." else "Work order declined.")
    }

    r.post("/api/valets/picked-up") { c ->
        val valet = store.get("valets", c.str("valet_id") ?: throw badRequest("The valet_id field is required."), "Valet request")
        if (valet.get("is_closed")?.asBoolean == true) throw badRequest("This valet request is already closed.")
        valet.addProperty("is_completed", true)
        valet.addProperty("is_closed", true)
        valet.addProperty("is_signed", true)
        valet.add("picked_up_by", userRef(c.user))
        ok("Vehicle picked up.")
    }

    // A card is kept as the record of its gateway token; nothing is charged.
    r.post("/api/payments/{propertyId}/users/{userId}/cards") { c ->
        if (c.p("userId") != c.userId()) throw apiError(403, "forbidden", "You can change only your own payment methods.")
        val token = c.body.obj("gateway_token")?.str("id")?.takeIf { it.isNotEmpty() } ?: throw badRequest("The card token is required.")
        val first = store.all("cards").none { it.str("users_id") == c.userId() }
        store.insert("cards", jsonOf("users_id" to c.userId(), "gateway_token" to token, "type" to "Card",
            "card_holder_name" to listOfNotNull(c.user?.str("firstname"), c.user?.str("lastname")).joinToString(" "), "is_default_source" to first))
        ok("Card added.")
    }

    r.get("/api/countries") { _ -> jsonOf("code" to 200, "data" to store.all("countries")) }
}
