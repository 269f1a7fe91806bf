// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Routes the repositories of this area call beyond the other route files. */
fun taskRoutes(r: Router, s: BackendServer) {
    val store = s.store

    /** A problem of the work order categories, where its issues and locations are kept. */
    fun problem(id: String): JsonObject = store.all("workorder_categories")
        .flatMap { it.getAsJsonArray("problems")?.map { p -> p.asJsonObject } ?: emptyList() }
        .firstOrNull { it.str("_id") == id } ?: throw notFound("Problem")

    r.get("/rise_api/wo_problems/issues/{issueId}/{propertyId}") { c ->
        jsonOf("data" to (problem(c.p("issueId")).get("issues") ?: JsonArray()))
    }

    r.get("/api/workorders-problems/{locationId}/locations") { c ->
        jsonOf("entrata_locations" to (problem(c.p("locationId")).get("locations") ?: JsonArray()), "message" to "Success")
    }

    r.get("/rise_api/pm_equipments_categories") { c ->
        jsonOf("data" to store.all("equipment_categories").filter { it.str("property_id") == c.q("property_id") })
    }

    r.post("/api/workorders/locations") { c ->
        val property = c.str("property_id") ?: throw badRequest("The property_id field is required.")
        jsonOf("code" to 200, "result" to store.all("locations").filter { it.str("property_id") == property })
    }
}
