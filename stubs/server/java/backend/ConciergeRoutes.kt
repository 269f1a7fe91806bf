// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Concierge: vendors by category, their products and bookable services, the cart, bookings and
 * past orders (records only: nothing is charged); and the fitness classes of the property.
 */
fun conciergeRoutes(r: Router, s: BackendServer) {
    val store = s.store

    fun propertyId(c: ApiCall) = c.q("filters[property_id][]") ?: c.propertyId()

    fun vendors(c: ApiCall) = store.all("concierge_vendors").filter { propertyId(c) in ids(it.get("property_ids")) }

    fun vendor(id: String?) = store.get("concierge_vendors", id, "Vendor")

    fun pageOf(list: List<JsonObject>, page: Int?, perPage: Int = 10) = list.drop(((page?.takeIf { it > 0 } ?: 1) - 1) * perPage).take(perPage)

    r.post("/api/concierges/home") { c ->
        val mine = vendors(c)
        val cats = store.all("concierge_categories").filter { cat -> mine.any { it.str("concierge_category_id") == cat.str("_id") } }
            .sortedBy { it.get("rank")?.asInt ?: 0 }
        jsonOf("data" to pageOf(cats, c.body.get("page_number")?.asInt).map { cat ->
            jsonOf("_id" to cat.str("_id"), "name" to cat.str("name"), "vendors" to mine.filter { it.str("concierge_category_id") == cat.str("_id") })
        })
    }

    r.post("/api/concierges/vendors/list") { c ->
        val list = vendors(c).filter { c.str("concierge_category_id").isNullOrEmpty() || it.str("concierge_category_id") == c.str("concierge_category_id") }
        jsonOf("code" to 200, "data" to pageOf(list, c.body.get("page_number")?.asInt))
    }

    r.get("/api/concierges/vendors/{vendorId}") { c -> vendor(c.p("vendorId")) }

    r.get("/api/concierges/vendors/{vendorId}/products") { c ->
        val v = vendor(c.p("vendorId"))
        val list = store.all("concierge_products").filter { it.str("concierge_vendor_id") == v.str("_id") }
        jsonOf("total" to list.size, "data" to pageOf(list, c.q("page")?.toIntOrNull()))
    }

    r.get("/api/concierges/vendors/{vendorId}/services") { c ->
        val v = vendor(c.p("vendorId"))
        val list = store.all("concierge_services").filter { it.str("concierge_vendor_id") == v.str("_id") }
        jsonOf("total" to list.size, "data" to pageOf(list, c.q("page")?.toIntOrNull()))
    }

    fun service(c: ApiCall) = store.find("concierge_services", c.p("serviceId"))
        ?.takeIf { it.str("concierge_vendor_id") == c.p("vendorId") } ?: throw notFound("Service")

    // The bookings of a service between time_from and time_to (days), so taken times show.
    r.get("/api/concierges/{vendorId}/{serviceId}/reservations") { c ->
        val svc = service(c)
        val from = c.q("time_from") ?: ""
        val to = c.q("time_to") ?: "9999"
        store.all("concierge_reservations").filter {
            it.str("concierge_service_id") == svc.str("_id") && it.str("status") != "cancelled" && (it.str("time_from") ?: "").take(10) in from..to
        }
    }

    r.post("/api/concierges/{vendorId}/{serviceId}/reservations") { c ->
        val svc = service(c)
        val time = c.str("time_from")?.takeIf { it.isNotEmpty() } ?: throw badRequest("The time_from field is required.")
        if (store.all("concierge_reservations").any { it.str("concierge_service_id") == svc.str("_id") && it.str("time_from") == time && it.str("status") != "cancelled" })
            throw apiError(409, "slot_not_available", "This time is already booked.")
        store.insert("concierge_reservations", jsonOf("concierge_service_id" to svc.str("_id"), "users_id" to c.userId(),
            "status" to "pending", "time_from" to time, "time_to" to c.str("time_to"), "cost" to svc.get("price"), "amount_due" to svc.get("price")))
        jsonOf("message" to "Service booked.")
    }

    // The user's cart: [{product_id, quantity}], answered with each product, whose quantity is the one in the cart.

    fun cart(c: ApiCall): JsonObject = store.all("carts").firstOrNull { it.str("users_id") == c.userId() }
        ?: store.insert("carts", jsonOf("users_id" to c.userId(), "products" to JsonArray()))

    fun cartProducts(cart: JsonObject) = cart.getAsJsonArray("products").map { p ->
        p.asJsonObject.deepCopy().also { it.add("product", store.find("concierge_products", it.str("product_id"))?.deepCopy()?.also { pr -> pr.add("quantity", it.get("quantity")) }) }
    }

    r.get("/api/concierges/cart") { c ->
        val products = cartProducts(cart(c))
        jsonOf("results" to if (products.isEmpty()) emptyList() else listOf(jsonOf("products" to products)))
    }

    r.put("/api/concierges/cart") { c ->
        val wanted = (c.body.get("products") as? JsonArray ?: JsonArray()).map { it.asJsonObject }
        val list = JsonArray()
        for (p in wanted) {
            val product = store.get("concierge_products", p.str("product_id"), "Product")
            val quantity = p.get("quantity")?.asInt ?: 1
            if (quantity < 0) throw badRequest("The quantity must not be negative.")
            product.get("quantity")?.asInt?.let { if (quantity > it) throw badRequest("Only $it of ${product.str("name")} are left.") }
            if (quantity > 0) list.add(jsonOf("product_id" to product.str("_id"), "quantity" to quantity))
        }
        val cart = cart(c)
        cart.add("products", list)
        jsonOf("results" to cartProducts(cart))
    }

    fun order(id: String?, c: ApiCall) = store.find("concierge_orders", id)?.takeIf { it.str("users_id") == c.userId() } ?: throw notFound("Order")

    r.post("/api/concierges/orders") { c ->
        jsonOf("results" to store.all("concierge_orders").filter { it.str("users_id") == c.userId() }.reversed().map { o ->
            val v = store.find("concierge_vendors", o.str("vendor_id"))
            o.deepCopy().also { it.remove("transactions"); it.addProperty("name", v?.str("name")); it.addProperty("logo_url", v?.str("logo_url")) }
        })
    }

    r.post("/api/concierges/orders/details") { c -> jsonOf("transactions" to (order(c.str("order_id"), c).get("transactions") ?: JsonArray())) }

    // Fitness classes (the property's lifestart integration).

    r.get("/api/lifestart/classes") { c ->
        val p = store.get("properties", c.q("property_id") ?: c.user?.str("property_id"), "Property")
        if (p.get("is_lifestart_integration")?.asBoolean != true) throw apiError(404, "not_found", "Fitness classes are not set up for this property.")
        store.all("fitness_classes").filter { it.str("property_id") == p.str("_id") }.sortedBy { it.str("start") }
    }

    r.get("/api/lifestart/classes/{classId}") { c ->
        store.all("fitness_classes").firstOrNull { it.str("ID") == c.p("classId") } ?: throw notFound("Class")
    }
}
