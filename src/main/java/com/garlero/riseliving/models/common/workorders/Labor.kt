/*
 * Realm-stored, Serializable labor line read by Gson. It carries the adder both as an id and as a
 * nested AddedBy, and the rate both as an id and as a nested LaborRate.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * A labor line of a work order.
 */
open class Labor : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    /**
     * addedBy holds only the id and addedByUser holds the names; either may be null on its own.
     */
    @SerializedName("added_by")
    @Expose
    var addedBy: String? = null

    @SerializedName("added_by_user")
    @Expose
    var addedByUser: AddedBy? = null

    @SerializedName("labor_rate_id")
    @Expose
    var laborRateId: String? = null

    @SerializedName("labor_rate")
    @Expose
    var laborRate: LaborRate? = null

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    @SerializedName("hours")
    @Expose
    var hours: Float? = null

    @SerializedName("rate")
    @Expose
    var rate: Float? = null

    /**
     * Read as sent; it is not recomputed from hours and rate here.
     */
    @SerializedName("total_cost")
    @Expose
    var totalCost: Float? = null

    @SerializedName("markup_tax_percentage")
    @Expose
    var markupTaxPercentage: Float? = null

    @SerializedName("basic_tax_percentage")
    @Expose
    var basicTaxPercentage: Float? = null

    @SerializedName("is_billable")
    @Expose
    var isBillable: Boolean? = null

    @SerializedName("is_markup_tax_applicable")
    @Expose
    var isMarkupTaxApplicable: Boolean? = null

    @SerializedName("is_basic_tax_applicable")
    @Expose
    var isBasicTaxApplicable: Boolean? = null

    /**
     * Kept as the server's text, so sorting or comparing needs parsing first.
     */
    @SerializedName("created")
    @Expose
    var created: String? = null
}
