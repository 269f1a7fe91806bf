/*
 * Gson parses the card's display details and Realm caches them, keyed by id: type, last four
 * digits, expiry, holder and billing info.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A payment card saved for the user, cached in Realm.
 */
open class SavedCard : RealmObject() {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    /**
     * Only the last four digits and the expiry are held, and all as strings.
     */
    @SerializedName("last_four")
    @Expose
    var lastFour: String? = null

    @SerializedName("exp_month")
    @Expose
    var expMonth: String? = null

    @SerializedName("exp_year")
    @Expose
    var expYear: String? = null

    @SerializedName("card_holder_name")
    @Expose
    var cardHolderName: String? = null

    /**
     * A nullable flag from the server; nothing here stops more than one stored card from carrying
     * true.
     */
    @SerializedName("is_default_source")
    @Expose
    var isDefaultSource: Boolean? = null

    @SerializedName("billing_info")
    @Expose
    var billingInfo: BillingInfo? = null
}
