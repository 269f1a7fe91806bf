/*
 * Maps one product's JSON onto Realm fields so the product can be cached. The vendor comes two
 * ways: as the bare conciergeVendorId, and as a nested Vendor object when the server includes it.
 * Both prices are nullable Doubles, so an absent offerPrice reads as null rather than zero.
 */
package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/* A product a concierge vendor sells, cached in Realm; quantity is the number in the cart */
open class Product : RealmObject() {

    /**
     * This is the Realm primary key, so Realm keeps at most one stored Product per id.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("original_price")
    @Expose
    var originalPrice: Double? = null

    @SerializedName("offer_price")
    @Expose
    var offerPrice: Double? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Int? = null

    @SerializedName("media")
    @Expose
    var media: RealmList<ProfileCarouselImage>? = null

    @SerializedName("concierge_vendor_id")
    @Expose
    var conciergeVendorId: String? = null

    @SerializedName("concierge_vendor")
    @Expose
    var conciergeVendor: Vendor? = null

    /* Placeholder tile shown while the next page loads */
    var showLoading: Boolean = false
}
