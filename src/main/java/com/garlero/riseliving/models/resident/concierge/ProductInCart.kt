/*
 * Gson reads one cart line: a productId and its quantity, with the full Product nested when the
 * JSON carries it.
 */
package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* A product and its quantity in the resident's cart */
class ProductInCart {

    @SerializedName("product_id")
    @Expose
    var productId: String? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null

    @SerializedName("product")
    @Expose
    var product: Product? = null
}
