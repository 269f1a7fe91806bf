// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** A server time as the app's lists show it (TimeUtil.getFormattedTime): the time today, the day this week, weeks ago, else the date. */
fun listDate(iso: String?): String? {
    val utc = TimeZone.getTimeZone("UTC")
    val time = iso?.let { runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = utc }.parse(it) }.getOrNull() } ?: return iso
    val days = (System.currentTimeMillis() - time.time) / 86_400_000L
    fun f(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = utc }.format(time)
    return when {
        f("yyyy-MM-dd") == SimpleDateFormat("yyyy-MM-dd").apply { timeZone = utc }.format(java.util.Date()) -> f("hh:mm a")
        days < 7 -> f("EEE")
        days < 28 -> (days / 7).let { if (it == 1L) "1 week ago" else "$it weeks ago" }
        else -> f("MMM d, yyyy")
    }
}

/** A work order's approval: 2 approved (one waiting for it, status 0, is opened: 1), 3 declined. */
fun setApproval(wo: JsonObject, approved: Boolean) {
    wo.addProperty("approval_status", if (approved) 2 else 3)
    if (approved && wo.get("work_order_status")?.asInt == 0) wo.addProperty("work_order_status", 1)
}

/** Work orders with their materials and labor, tasks, assignments and the comments of every item. */
fun workRoutes(r: Router, s: BackendServer) {
    val store = s.store

    /** Copies the body's fields into the item (nulls and the given keys skipped). */
    fun merge(item: JsonObject, body: JsonObject, skip: Set<String> = setOf("_id")) {
        body.entrySet().filter { it.key !in skip && !it.value.isJsonNull }.forEach { item.add(it.key, it.value) }
    }

    fun user(id: String?) = userRef(store.find("users", id))

    fun group(id: String?) = store.find("assignment_groups", id)?.deepCopy()

    fun category(id: String?) = store.find("service_categories", id)?.let {
        jsonOf("_id" to it.str("_id"), "name" to it.str("name"), "slug" to it.str("slug"))
    }

    // Work orders --------------------------------------------------------------------------------

    /** The work order as WorkOrderItemData reads it: the ids it holds filled in with their items. */
    fun woView(wo: JsonObject): JsonObject = wo.deepCopy().also { v ->
        v.add("unit", store.unitRef(wo.str("units_id")))
        v.add("author", user(wo.str("users_id")))
        v.add("service_category", category(wo.str("services_category_id")))
        v.addProperty("cat_slug", category(wo.str("services_category_id"))?.str("slug"))
        v.add("assigned_user", user(wo.str("assigned_to")))
        v.add("assigned_group", group(wo.str("assigned_to_group")))
        v.add("workorder_category", wo.str("category_id")?.let { jsonOf("_id" to it) })
        val property = store.find("properties", wo.str("property_id"))
        v.add("property", jsonOf("is_complete_work_order_enabled" to property?.get("is_complete_work_order_enabled")))
        v.addProperty("is_closed", wo.get("work_order_status")?.asInt == 3)
        v.addProperty("message", wo.str("description") ?: wo.str("message"))
    }

    fun workOrder(c: ApiCall, key: String = "workorderID") = store.get("workorders", c.p(key), "Work order")

    fun woAnswer(wo: JsonObject, msg: String): JsonObject {
        wo.addProperty("last_updated", Store.now())
        return jsonOf("data" to woView(wo), "msg" to msg)
    }

    r.get("/api/workorders") { c ->
        var items = store.query("workorders", c, setOf("assigned_to"))
        c.q("filters[assigned_to]")?.let { a ->
            items = items.filter { if (a == "unassigned_wo") it.str("assigned_to").isNullOrEmpty() else it.str("assigned_to") == a }
        }
        val page = Page(items, c, 10)
        jsonOf("results" to page.items.map { woView(it.asJsonObject) },
            "count_data" to items.groupBy { it.get("work_order_status")?.asInt ?: 0 }.map { (k, v) -> jsonOf("_id" to k.toString(), "count" to v.size) })
    }

    r.get("/api/workorders/{workorderID}") { c -> jsonOf("data" to woView(workOrder(c)), "msg" to "Success") }

    /** A new normal work order (multipart "data"), or its edit when the path names one. */
    val saveNormal: (ApiCall) -> Any? = { c ->
        val wo = if (c.params.containsKey("workOrderId")) workOrder(c, "workOrderId") else JsonObject()
        merge(wo, c.body, setOf("_id", "token", "firstname", "lastname", "remove_image_ids", "remove_doc_ids", "images", "documents"))
        if (wo.str("problem").isNullOrBlank() && wo.str("description").isNullOrBlank())
            throw badRequest("The problem field is required.")
        for ((key, removeKey) in listOf("images" to "remove_image_ids", "documents" to "remove_doc_ids")) {
            val list = wo.getAsJsonArray(key) ?: JsonArray().also { wo.add(key, it) }
            val removed = c.body.get(removeKey)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
            list.removeAll { it.asJsonObject.str("_id") in removed }
            c.body.getAsJsonArray(key)?.filter { f -> f.isJsonObject && list.none { it.asJsonObject.str("_id") == f.asJsonObject.str("_id") } }
                ?.forEach { list.add(it) }
        }
        if (!wo.has("_id")) {
            wo.addProperty("users_id", c.body.str("users_id") ?: c.userId())
            wo.addProperty("property_id", c.body.str("property_id") ?: c.user?.str("property_id"))
            wo.addProperty("services_category_id", store.all("service_categories").firstOrNull { it.str("slug") == "nwo" }?.str("_id"))
            wo.addProperty("service_number", "WO-" + (1001 + store.all("workorders").size))
            // One that needs approval waits (status 0) with its approval pending (1).
            val approval = c.body.get("isApprovalNeeded")?.asBoolean == true
            wo.addProperty("work_order_status", if (approval) 0 else 1)
            wo.addProperty("approval_status", if (approval) 1 else 0)
            wo.add("materials", JsonArray())
            wo.add("labors", JsonArray())
            if (wo.str("assigned_to").isNullOrEmpty())
                store.find("workorder_categories", wo.str("category_id"))?.str("assigned_to")?.let { wo.addProperty("assigned_to", it) }
            store.insert("workorders", wo)
        }
        woAnswer(wo, "Work order saved.")
    }
    r.post("/api/workorders/normal", h = saveNormal)
    r.put("/api/workorders/normal/{workOrderId}", h = saveNormal)

    r.get("/api/workorders/assignments/assignee") { c ->
        val cat = store.find("workorder_categories", c.q("work_order_category_id"))
        jsonOf("data" to jsonOf("assigned_to_staff" to cat?.str("assigned_to"), "assigned_to_group" to cat?.str("assigned_to_group")), "msg" to "Success")
    }

    r.put("/api/workorders/{workorderID}/start") { c ->
        val wo = workOrder(c)
        // Starting a closed or completed work order opens it again.
        val reopen = wo.get("work_order_status")?.asInt in listOf(3, 4)
        if (reopen) {
            wo.add("Re_Opened_By", user(c.userId())); wo.addProperty("re_opened_by_id", c.userId()); wo.addProperty("Re_Opened_Date", Store.now())
        } else {
            wo.add("Started_By", user(c.userId())); wo.addProperty("started_by_id", c.userId()); wo.addProperty("Started_Date", Store.now())
        }
        wo.addProperty("work_order_status", 2)
        woAnswer(wo, if (reopen) "Work order reopened." else "Work order started.")
    }

    r.put("/api/workorders/{workorderID}/complete") { c ->
        val wo = workOrder(c)
        if (store.all("tasks").any { it.str("service_id") == wo.str("_id") && it.get("task_status")?.asInt == 1 })
            throw badRequest("Complete the tasks of this work order first.")
        wo.addProperty("is_completed", true)
        wo.addProperty("work_order_status", 4)
        woAnswer(wo, "Work order completed.")
    }

    val close: (ApiCall) -> Any? = { c ->
        val wo = workOrder(c)
        c.body.str("amount_due")?.toFloatOrNull()?.let { wo.addProperty("amount_due", it) }
        c.body.str("amount_paid")?.toFloatOrNull()?.let { wo.addProperty("amount_paid", it) }
        c.body.str("closure_note")?.let { wo.addProperty("closure_note", it) }
        val closing = c.path.endsWith("/close")
        if (closing) {
            wo.addProperty("work_order_status", 3)
            wo.addProperty("service_close_date", Store.now())
            wo.add("Closed_By", user(c.userId()))
            wo.addProperty("closed_by_id", c.userId())
        }
        woAnswer(wo, if (closing) "Work order closed." else "Payment report updated.")
    }
    r.put("/api/workorders/{workorderID}/close", h = close)
    r.put("/api/workorders/{workorderID}/payment-report", h = close)

    fun approval(c: ApiCall, approved: Boolean, msg: String): Any? {
        val wo = workOrder(c)
        setApproval(wo, approved)
        wo.add("approve_action_by", user(c.userId()))
        wo.addProperty("approve_action_by_id", c.userId())
        wo.addProperty("approve_action_date", Store.now())
        if (!approved) wo.addProperty("wo_decline_reason", c.str("wo_decline_reason"))
        return woAnswer(wo, msg)
    }
    r.put("/api/workorders/{workorderID}/approve") { c -> approval(c, true, "Work order approved.") }
    r.put("/api/workorders/{workorderID}/decline") { c -> approval(c, false, "Work order declined.") }

    r.get("/rise_api/wo_categories/problems") { c ->
        jsonOf("data" to store.all("workorder_categories").filter { it.str("property_id") in listOf(null, c.q("property_id")) })
    }

    // Materials and labor of a work order --------------------------------------------------------

    fun lines(wo: JsonObject, key: String): JsonArray = wo.getAsJsonArray(key) ?: JsonArray().also { wo.add(key, it) }

    fun lineOf(c: ApiCall): JsonObject {
        val line = JsonObject()
        merge(line, c.body, setOf("_id", "users_id", "user_type_id", "property_id", "service_id", "index", "basic_tax", "markup_tax",
            "old_cost", "old_is_billable", "old_quantity", "labor_cost", "track_inventory"))
        c.body.get("basic_tax")?.let { line.add("basic_tax_amount", it) }
        c.body.get("markup_tax")?.let { line.add("markup_tax_amount", it) }
        c.body.get("material_id")?.let { id ->
            line.add("material", store.find("materials", id.asString) ?: throw notFound("Material"))
        }
        c.body.str("labor_rate_id")?.let { id -> line.add("labor_rate", store.find("labor_rates", id) ?: throw notFound("Labor rate")) }
        return line
    }

    fun addLine(c: ApiCall, key: String): Any? {
        val wo = store.get("workorders", c.str("service_id"), "Work order")
        val line = jsonOf("_id" to store.newId())
        merge(line, lineOf(c))
        line.addProperty("added_by", c.userId())
        line.add("added_by_user", user(c.userId()))
        line.addProperty("created", Store.now())
        lines(wo, key).add(line)
        wo.addProperty("last_updated", Store.now())
        return jsonOf("code" to 200, "message" to "Added.", "err" to null)
    }
    r.post("/rise_api/workorders/add_material") { c -> addLine(c, "materials") }
    r.post("/rise_api/workorders/add_labor") { c -> addLine(c, "labors") }

    /** Edits the line at "index" of the work order's list. */
    fun editLine(c: ApiCall, key: String): Any? {
        val wo = store.get("workorders", c.str("service_id"), "Work order")
        val list = lines(wo, key)
        val index = c.body.get("index")?.asInt ?: -1
        if (index !in 0 until list.size()) throw notFound("Line")
        merge(list[index].asJsonObject, lineOf(c))
        wo.addProperty("last_updated", Store.now())
        return jsonOf("code" to 200, "message" to "Updated.", "err" to null)
    }
    r.post("/rise_api/workorders/edit_material") { c -> editLine(c, "materials") }
    r.post("/rise_api/workorders/edit_labor") { c -> editLine(c, "labors") }

    fun deleteLine(c: ApiCall, key: String): Any? {
        val list = lines(workOrder(c, "workorderId"), key)
        val line = list.firstOrNull { it.asJsonObject.str("_id") == c.p("lineId") } ?: throw notFound("Line")
        list.remove(line)
        return jsonOf("msg" to "Deleted.")
    }
    r.delete("/api/workorders/{workorderId}/labors/{lineId}") { c -> deleteLine(c, "labors") }
    r.delete("/api/workorders/{workorderId}/materials/{lineId}") { c -> deleteLine(c, "materials") }

    r.get("/rise_api/wo_labors") { c ->
        jsonOf("code" to 200, "data" to store.all("labor_rates").filter { it.str("property_id") == c.q("property_id") })
    }

    r.get("/rise_api/wo_labors/staff/{staffId}") { c ->
        val staff = store.get("users", c.p("staffId"), "Staff")
        val rate = store.find("labor_rates", staff.str("labor_rate_id"))
            ?: store.all("labor_rates").firstOrNull { it.str("property_id") == c.q("property_id") }
            ?: throw notFound("Labor rate")
        jsonOf("code" to 200, "data" to rate)
    }

    r.get("/rise_api/wo_materials/categories") { c ->
        val cats = store.all("material_categories").filter { it.str("property_id") == c.q("property_id") }.map { cat ->
            cat.deepCopy().also { it.add("materials", toJson(store.all("materials").filter { m -> m.str("material_category_id") == cat.str("_id") })) }
        }
        jsonOf("code" to 200, "data" to cats)
    }

    // Tasks --------------------------------------------------------------------------------------

    /** The task as ResultTasks reads it. */
    fun taskView(t: JsonObject): JsonObject = t.deepCopy().also { v ->
        v.add("assigned_to_user", user(t.str("assigned_to")))
        v.add("assigned_to_group", group(t.str("assigned_to_group")))
        v.add("assigned_by_user", user(t.str("assigned_by")))
        store.find("workorders", t.str("service_id"))?.let { wo ->
            v.add("work_order", jsonOf("permission_to_enter" to wo.get("permission_to_enter"),
                "estimate_needed" to wo.get("estimate_needed"), "have_pet" to wo.get("have_pet")))
        }
        v.addProperty("is_closed", t.get("task_status")?.asInt == 3)
    }

    fun task(c: ApiCall) = store.get("tasks", c.p("taskId"), "Task")

    r.get("/api/tasks") { c ->
        val page = Page(store.query("tasks", c), c, 10)
        jsonOf("data" to jsonOf("results" to page.items.map { taskView(it.asJsonObject) }, "list_count" to page.total))
    }

    r.get("/api/tasks/{taskId}") { c -> taskView(task(c)) }

    r.post("/api/workorders/{workorderId}/tasks") { c ->
        val wo = store.get("workorders", c.p("workorderId"), "Work order")
        val item = JsonObject()
        merge(item, c.body, setOf("_id", "assigned_by_name"))
        if (item.str("title").isNullOrBlank()) throw badRequest("The title field is required.")
        if (item.str("assigned_by").isNullOrEmpty()) item.addProperty("assigned_by", c.userId())
        item.addProperty("service_id", wo.str("_id"))
        item.addProperty("property_id", wo.str("property_id"))
        item.addProperty("units_id", wo.str("units_id"))
        item.addProperty("task_status", 1)
        item.add("closure", JsonArray())
        taskView(store.insert("tasks", item))
    }

    r.put("/api/tasks/{taskId}") { c ->
        val item = task(c)
        merge(item, c.body, setOf("_id", "assigned_by_name"))
        if (item.str("title").isNullOrBlank()) throw badRequest("The title field is required.")
        // Accept: the staff member names himself alone as the assignee and is the one who assigned it.
        if (c.body.size() == 1 && c.str("assigned_to") == c.userId()) {
            item.addProperty("assigned_by", c.userId())
            item.remove("assigned_to_group")
        }
        if (c.body.get("task_status")?.asInt == 3) {
            item.addProperty("task_close_date", Store.now())
            item.addProperty("closed_by", c.userId())
        }
        item.addProperty("last_updated", Store.now())
        taskView(item)
    }

    r.delete("/api/tasks/{taskId}") { c ->
        store.remove("tasks", task(c).str("_id"))
        store.all("comments").removeIf { it.str("content_id") == c.p("taskId") }
        jsonOf("msg" to "Task deleted.")
    }

    /** The task report: the closure notes, effort and images; a PUT edits the last report. */
    val report: (ApiCall) -> Any? = { c ->
        val item = task(c)
        val closure = jsonOf("notes" to c.str("notes"), "hours" to c.str("hours"), "parts" to c.str("parts"),
            "cost" to c.str("cost"), "images" to (c.body.get("images") ?: JsonArray()))
        val list = item.getAsJsonArray("closure") ?: JsonArray().also { item.add("closure", it) }
        if (c.method == "PUT" && list.size() > 0) list.set(list.size() - 1, closure) else list.add(closure)
        c.body.get("meter_readings")?.takeIf { it.isJsonArray }?.let { item.add("meter_readings", it) }
        item.addProperty("task_status", 2)
        // The app sends its own time ("yyyy-MM-dd'T'HH:mm:ss.SSSZ"); it is kept in the server's format.
        val done = c.str("task_complete_date")?.let { runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(it) }.getOrNull() }
        item.addProperty("task_complete_date", done?.let { Store.format(it) } ?: Store.now())
        item.addProperty("completed_by", c.userId())
        taskView(item)
    }
    r.post("/api/tasks/{taskId}/task-report", h = report)
    r.put("/api/tasks/{taskId}/task-report", h = report)

    // Assignments --------------------------------------------------------------------------------

    fun assignmentCategory(id: String?) = store.find("assignment_categories", id)?.let { jsonOf("_id" to it.str("_id"), "name" to it.str("name")) }

    /** The assignment as the list reads it (AssignmentListResponse.AssignmentResult). */
    fun assignmentView(a: JsonObject): JsonObject = a.deepCopy().also { v ->
        v.add("author", user(a.str("users_id")))
        v.add("assignment_category_id", assignmentCategory(a.str("assignment_category_id")))
        v.add("units_id", store.unitRef(a.str("units_id")))
    }

    r.get("/api/assignments") { c ->
        val page = Page(store.query("assignments", c, setOf("creation_start_date", "creation_end_date")), c, 10)
        jsonOf("results" to page.items.map { assignmentView(it.asJsonObject) }, "count" to page.total)
    }

    r.get("/api/assignments/{assignmentId}") { c ->
        val a = store.get("assignments", c.p("assignmentId"), "Assignment")
        val author = store.find("users", a.str("users_id"))
        a.deepCopy().also { v ->
            v.addProperty("status", true)
            v.add("assignment_category", assignmentCategory(a.str("assignment_category_id")))
            v.add("author", userRef(author))
            v.addProperty("user_name", listOfNotNull(author?.str("firstname"), author?.str("lastname")).joinToString(" "))
            v.addProperty("created_date", listDate(a.str("created")))
        }
    }

    r.get("/api/assignments/categories") { c -> jsonOf("data" to store.query("assignment_categories", c)) }

    r.post("/api/assignments") { c ->
        val item = JsonObject()
        merge(item, c.body)
        val categoryId = item.str("assignment_category_id") ?: throw badRequest("The assignment_category_id field is required.")
        store.get("assignment_categories", categoryId, "Assignment category")
        item.addProperty("users_id", c.userId())
        if (!item.has("property_id")) item.addProperty("property_id", c.user?.str("property_id"))
        item.addProperty("service_number", "A-" + (1001 + store.all("assignments").size))
        item.addProperty("status", true)
        store.insert("assignments", item)
        jsonOf("status" to true, "message" to "Assignment added.")
    }

    r.put("/api/assignments/{assignmentId}") { c ->
        val item = store.get("assignments", c.p("assignmentId"), "Assignment")
        merge(item, c.body, setOf("_id", "assignment_id", "assignmentId"))
        jsonOf("status" to true, "message" to "Assignment updated.")
    }

    r.delete("/api/assignments/{assignmentId}") { c ->
        store.remove("assignments", store.get("assignments", c.p("assignmentId"), "Assignment").str("_id"))
        jsonOf("message" to "Assignment deleted.")
    }

    // Comments of every item that has them ---------------------------------------------------------

    for ((prefix, collection) in listOf("workorders" to "workorders", "tasks" to "tasks", "assignments" to "assignments",
            "events" to "events", "packages" to "packages", "reservations" to "reservations", "valets" to "valets")) {
        r.get("/api/$prefix/{id}/comments") { c ->
            store.get(collection, c.p("id"), prefix.removeSuffix("s"))
            jsonOf("results" to store.all("comments").filter { it.str("content_id") == c.p("id") }
                .map { it.deepCopy().also { v -> v.add("user", user(it.str("users_id"))) } })
        }
        r.post("/api/$prefix/{id}/comments") { c ->
            store.get(collection, c.p("id"), prefix.removeSuffix("s"))
            val images = c.body.getAsJsonArray("images") ?: JsonArray()
            val documents = c.body.getAsJsonArray("documents") ?: JsonArray()
            if (c.str("message").isNullOrBlank() && images.size() == 0 && documents.size() == 0)
                throw badRequest("The message field is required.")
            val item = store.insert("comments", jsonOf("content_id" to c.p("id"), "content_type" to prefix,
                "users_id" to c.userId(), "message" to c.str("message"), "images" to images, "documents" to documents))
            jsonOf("data" to item.deepCopy().also { it.add("user", user(c.userId())) })
        }
    }
}
