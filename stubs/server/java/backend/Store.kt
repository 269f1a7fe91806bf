// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The backend's state: named collections of JSON objects keyed by "_id", seeded from seed.json
 * ({"collections": {name: [items]}}).
 */
class Store(seedJson: String) {

    private val collections = LinkedHashMap<String, MutableList<JsonObject>>()
    private var counter = 0x1000L

    init {
        JsonParser.parseString(seedJson).asJsonObject.obj("collections")?.entrySet()?.forEach { (name, items) ->
            collections[name] = items.asJsonArray.map { it.asJsonObject }.toMutableList()
        }
    }

    fun all(name: String): MutableList<JsonObject> = collections.getOrPut(name) { ArrayList() }

    fun find(name: String, id: String?): JsonObject? = all(name).firstOrNull { it.str("_id") == id }

    fun get(name: String, id: String?, what: String): JsonObject = find(name, id) ?: throw notFound(what)

    /** Adds the item with a new "_id" and "created" time unless it has them. */
    fun insert(name: String, item: JsonObject): JsonObject {
        if (item.str("_id").isNullOrEmpty()) item.addProperty("_id", newId())
        if (!item.has("created")) item.addProperty("created", now())
        all(name).add(item)
        return item
    }

    fun remove(name: String, id: String?): JsonObject {
        val item = find(name, id) ?: throw notFound(name.trimEnd('s'))
        all(name).remove(item)
        return item
    }

    /** A 24-hex id in the shape of the server's ids. */
    /** A short unit reference (units_id / unit of the app's models). */
    fun unitRef(id: String?): JsonObject? = find("units", id)?.let { jsonOf("_id" to it.str("_id"), "unit_number" to it.str("unit_number")) }

    fun newId(): String = String.format("6%023x", ++counter)

    /**
     * The items whose fields match every filters[field] / filters[field][] of the query (an empty
     * value, or a field that no item of the collection has, is not a filter), newest first unless
     * the query gives sort_field / sort_order.
     */
    fun query(name: String, call: ApiCall, skip: Set<String> = emptySet()): List<JsonObject> {
        var items: List<JsonObject> = all(name)
        val filters = LinkedHashMap<String, MutableList<String>>()
        for ((k, v) in call.query) {
            val m = Regex("^filters\\[([^\\]]+)\\](\\[\\])?$").find(k) ?: continue
            val field = m.groupValues[1]
            if (field in skip || v.isEmpty()) continue
            filters.getOrPut(field) { ArrayList() }.add(v)
        }
        for ((field, values) in filters) {
            if (field == "startdate" || field == "enddate") {
                // A date range on the creation day (yyyy-MM-dd).
                val day = values.last().take(10).takeIf { Regex("\\d{4}-\\d{2}-\\d{2}").matches(it) } ?: continue
                items = items.filter { val d = it.str("created")?.take(10) ?: ""; if (field == "startdate") d >= day else d <= day }
                continue
            }
            if (all(name).none { it.has(field) }) continue
            items = items.filter { matches(it.get(field), values) }
        }
        val sortField = call.q("sort_field")
        if (sortField != null && sortField != "_id") {
            items = items.sortedBy { it.get(sortField)?.takeIf { e -> e.isJsonPrimitive }?.asString ?: "" }
            if (call.q("sort_order") == "desc") items = items.reversed()
        } else if (call.q("sort_order") != "asc") items = items.reversed()
        return items
    }

    private fun matches(e: JsonElement?, values: List<String>): Boolean = when {
        e == null || e.isJsonNull -> values.any { it.isEmpty() || it == "null" }
        e.isJsonArray -> e.asJsonArray.any { matches(it, values) }
        e.isJsonObject -> matches(e.asJsonObject.get("_id") ?: e.asJsonObject.get("property_id"), values)
        else -> {
            val s = e.asString
            values.any { v -> v == s || (v == "1" && s == "true") || (v == "0" && s == "false") || (v == "true" && s == "1") }
        }
    }

    companion object {
        fun now(): String = format(Date())

        /** A time in the server's format, UTC. */
        fun format(time: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(time)
    }
}

/** One page of a list: page/per_page from the query (default all on one page). */
class Page(items: List<JsonObject>, call: ApiCall, defaultPerPage: Int = 0) {
    val total = items.size
    val perPage = call.q("per_page")?.toIntOrNull()?.takeIf { it > 0 } ?: defaultPerPage.takeIf { it > 0 } ?: maxOf(total, 1)
    val page = call.q("page")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
    val items: JsonArray = JsonArray().also { a ->
        items.drop((page - 1) * perPage).take(perPage).forEach { a.add(it.deepCopy()) }
    }
}
