/*
 * Realm-stored, Serializable rate record keyed by id. It holds the amount along with its billable,
 * markup and tax settings.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

/**
 * A labor rate of a property; labor is its display name.
 */
open class LaborRate : RealmObject(), Serializable {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("labor")
    @Expose
    var labor: String? = null

    @SerializedName("rate")
    @Expose
    var rate: Float? = null

    @SerializedName("is_billable")
    @Expose
    var isBillable: Boolean? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    /**
     * isMarkupRate and isTaxable sit beside markupRate and tax. Each field is read independently,
     * so an amount can be present while its flag is false or null.
     */
    @SerializedName("is_markup_rate")
    @Expose
    var isMarkupRate: Boolean? = null

    @SerializedName("markup_rate")
    @Expose
    var markupRate: Float? = null

    @SerializedName("is_taxable")
    @Expose
    var isTaxable: Boolean? = null

    @SerializedName("tax")
    @Expose
    var tax: Float? = null
}
