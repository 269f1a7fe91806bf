/*
 * Gson fills the "products" key into a RealmList, which is used here as a list of ProductInCart
 * entries.
 */
package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList

/* The cart content of one vendor; also the body that replaces the whole cart */
class OrderHistoryItem {

    @SerializedName("products")
    @Expose
    var products: RealmList<ProductInCart>? = null
}
