// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Routes the repositories of this area call beyond the other route files. */
fun bookingRoutes(r: Router, s: BackendServer) {
    val store = s.store

    // Payments: the ledger and the saved cards and bank accounts are data here; nothing is charged.

    fun mine(collection: String, c: ApiCall) = store.all(collection).filter { it.str("users_id") == c.userId() }

    r.post("/api/payments/stripe-key") { c ->
        val property = store.get("properties", c.str("property_id") ?: c.user?.str("property_id"), "Property")
        val key = property.str("stripe_public_key") ?: throw apiError(404, "not_found", "Online payments are not set up for this property.")
        jsonOf("data" to key)
    }

    r.post("/api/payments/cards") { c -> jsonOf("results" to mine("cards", c)) }
    r.post("/api/payments/bank-accounts") { c -> jsonOf("results" to mine("bank_accounts", c)) }
    r.post("/api/payments/history") { c -> jsonOf("results" to mine("transactions", c).reversed()) }

    r.post("/api/payments/charges") { c ->
        val unit = c.str("units_id") ?: c.user?.str("units_id")
        val charges = store.all("charges").filter { it.str("units_id") == unit }
        jsonOf("results" to charges.groupBy { it.str("group") }.map { (name, list) -> jsonOf("name" to name, "list" to list) })
    }

    r.post("/api/payments/pay") { c ->
        val kind = when (c.str("source_type")) { "card" -> "cards"; "bank_account" -> "bank_accounts"; else -> throw badRequest("The source_type field is required.") }
        mine(kind, c).firstOrNull { it.str("_id") == c.str("source_id") } ?: throw notFound("Payment source")
        if ((c.str("amount")?.toDoubleOrNull() ?: 0.0) <= 0.0) throw badRequest("The amount must be greater than zero.")
        // No payment gateway stands behind this server: the payment is refused, the ledger stays as it is.
        throw apiError(402, "payment_not_processed", "The payment could not be processed.")
    }

    fun source(c: ApiCall, kind: String, what: String): JsonObject {
        if (c.p("userId") != c.userId()) throw apiError(403, "forbidden", "You can change only your own payment methods.")
        return mine(kind, c).firstOrNull { it.str("_id") == c.p("id") } ?: throw notFound(what)
    }

    for ((path, kind, what) in listOf(Triple("cards", "cards", "Card"), Triple("bank-accounts", "bank_accounts", "Bank account"))) {
        r.delete("/api/payments/{propertyId}/users/{userId}/$path/{id}") { c ->
            val item = source(c, kind, what)
            store.remove(kind, item.str("_id"))
            if (item.get("is_default_source")?.asBoolean == true) mine(kind, c).firstOrNull()?.addProperty("is_default_source", true)
            jsonOf("message" to "$what removed.")
        }
        r.put("/api/payments/{propertyId}/users/{userId}/$path/{id}") { c ->
            val item = source(c, kind, what)
            if (c.str("is_default_source") == "true") {
                mine(kind, c).forEach { it.addProperty("is_default_source", it === item) }
            } else {
                // The card edit's form fields (ServerResidentAPI.editCard), kept as SavedCard reads them.
                val billing = item.obj("billing_info") ?: JsonObject().also { item.add("billing_info", it) }
                for ((field, key) in listOf("address_line1" to "street", "address_line2" to "apartment", "city" to "city", "state" to "state", "zip" to "zip"))
                    c.str(field)?.let { billing.addProperty(key, it) }
                // The app sends the country's code; the card keeps the country.
                store.all("countries").firstOrNull { it.str("code") == c.str("country_id") }
                    ?.let { billing.add("country_id", jsonOf("_id" to it.str("_id"), "name" to it.str("name"))) }
                for ((field, key) in listOf("name" to "card_holder_name", "exp_month" to "exp_month", "exp_year" to "exp_year"))
                    c.str(field)?.takeIf { it.isNotEmpty() }?.let { item.addProperty(key, it) }
            }
            ok("$what updated.")
        }
    }

    // Lease renewal offers of the unit.

    fun offer(c: ApiCall): JsonObject {
        val offer = store.get("lease_offers", c.p("offerId"), "Lease offer")
        if (offer.str("units_id") != (c.str("units_id") ?: c.user?.str("units_id"))) throw apiError(403, "forbidden", "This offer is for another unit.")
        if (offer.str("status") != "pending") throw badRequest("This offer is no longer open.")
        return offer
    }

    r.post("/api/lease-renewal/offers") { c ->
        val unit = c.str("units_id") ?: c.user?.str("units_id")
        jsonOf("code" to 200, "data" to store.all("lease_offers").filter { it.str("units_id") == unit })
    }

    r.post("/api/lease-renewal/offers/{offerId}/accept") { c ->
        val offer = offer(c)
        val term = c.str("term_id")
        if (offer.getAsJsonArray("terms").none { it.asJsonObject.str("_id") == term }) throw badRequest("Choose one of the offered lease terms.")
        val items = ids(c.body.get("rentable_items"))
        val offered = offer.getAsJsonArray("rentable_items")?.map { it.asJsonObject.str("_id") } ?: emptyList()
        if (items.any { it !in offered }) throw badRequest("Choose only offered rentable items.")
        offer.addProperty("status", "accepted")
        offer.addProperty("accepted_term_id", term)
        offer.add("accepted_rentable_items", toJson(items))
        offer.addProperty("action_by", c.userId())
        ok("Lease renewal accepted.")
    }

    r.post("/api/lease-renewal/offers/{offerId}/decline") { c ->
        val offer = offer(c)
        offer.addProperty("status", "declined")
        offer.addProperty("action_by", c.userId())
        ok("Lease renewal declined.")
    }

    // Valet requests (services of the valet category).

    r.post("/api/valets") { c ->
        val unit = c.str("units_id") ?: throw badRequest("The units_id field is required.")
        store.get("units", unit, "Unit")
        val item = store.insert("valets", jsonOf("services_category_id" to "5629c4de3949c780667d5c5e",
            "property_id" to (c.str("property_id") ?: c.user?.str("property_id")), "units_id" to unit, "users_id" to c.userId(),
            "service_number" to "V-" + (1001 + store.all("valets").size), "message" to "Valet requested", "is_signed" to false, "is_closed" to false, "is_deleted" to false, "is_completed" to false))
        jsonOf("message" to "Valet request sent.", "service_data" to item)
    }

    r.post("/api/valets/cancel") { c ->
        val item = store.get("valets", c.str("service_id") ?: throw badRequest("The service_id field is required."), "Valet request")
        if (item.str("users_id") != c.userId()) throw apiError(403, "forbidden", "You can cancel only your own valet requests.")
        if (item.get("is_closed")?.asBoolean == true) throw badRequest("This valet request is already closed.")
        item.addProperty("is_closed", true)
        item.addProperty("cancelled_by", c.userId())
        jsonOf("message" to "Valet request cancelled.", "service_data" to item)
    }

    // Residents of a unit.

    r.post("/api/units/residents") { c ->
        val unit = store.get("units", c.str("units_id") ?: throw badRequest("The units_id field is required."), "Unit")
        val residents = store.all("users").filter { it.str("units_id") == unit.str("_id") && it.str("user_type_id") == "4" }
        jsonOf("data" to jsonOf("units_id" to unit.str("_id"), "unit_number" to unit.str("unit_number"), "residents" to residents.map { publicUser(it) }))
    }

    // Packages of the property.

    fun pkg(id: String?) = store.get("packages", id, "Package")

    r.get("/api/packages") { c ->
        val excluded = c.qs("filters[excludePackageIds][]")
        val page = Page(store.query("packages", c).filter { it.str("_id") !in excluded }, c)
        jsonOf("results" to page.items, "list_count" to page.total.toString())
    }

    r.post("/api/packages/sign") { c ->
        val list = ids(c.body.get("package_id")).map { pkg(it) }
        if (list.isEmpty()) throw badRequest("The package_id field is required.")
        val signed = c.str("signed") == "1"
        list.forEach {
            it.addProperty("is_signed", signed)
            it.add("signed_by", if (signed) toJson(c.userId()) else null)
            it.add("signature_image", if (signed) c.body.getAsJsonArray("signature_image")?.firstOrNull() else null)
        }
        list.map { jsonOf("_id" to it.str("_id"), "is_signed" to signed) }
    }

    r.put("/api/packages/{packageServiceId}/assign_room") { c ->
        val item = pkg(c.p("packageServiceId"))
        val room = store.get("package_rooms", c.str("package_room_id") ?: throw badRequest("The package_room_id field is required."), "Package room")
        item.addProperty("package_room_id", room.str("_id"))
        item.add("package_room", jsonOf("_id" to room.str("_id"), "name" to room.str("name")))
        ok("Package location updated.")
    }

    r.post("/api/packages/store") { c ->
        val unit = store.unitRef(c.str("units_id")?.takeIf { it.isNotEmpty() } ?: throw badRequest("The units_id field is required."))
            ?: throw notFound("Unit")
        val room = c.str("package_room_id")?.let { store.get("package_rooms", it, "Package room") }
        val notify = ids(c.body.get("notify_id"))
        val item = store.insert("packages", jsonOf("property_id" to (c.str("property_id") ?: c.user?.str("property_id")),
            "units_id" to unit, "notify_id" to notify, "resident_id" to userRef(store.find("users", notify.firstOrNull())),
            "users_id" to userRef(c.user), "carrier" to c.str("carrier"), "package_type" to c.str("package_type"),
            "resident_name" to c.str("resident_name"), "package_room_id" to room?.str("_id"),
            "package_room" to room?.let { jsonOf("_id" to it.str("_id"), "name" to it.str("name")) },
            "documents" to (c.body.getAsJsonArray("package_images") ?: JsonArray()), "is_signed" to false))
        ok("Package registered.", "data" to jsonOf("_id" to item.str("_id")))
    }
}
