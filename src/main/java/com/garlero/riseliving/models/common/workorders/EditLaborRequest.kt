/*
 * Gson body for changing an existing labor line. It has the same fields and keys as
 * AddLaborRequest plus index. Fields are set through public properties, and a default Gson
 * instance leaves out any that are null.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the edit labor call; index is the position of the labor line in the work order.
 */
class EditLaborRequest {

    @SerializedName("users_id")
    @Expose
    var userId: String? = null

    /**
     * An Int here, unlike the String userTypeId in UsersData.
     */
    @SerializedName("user_type_id")
    @Expose
    var userTypeId: Int? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    @SerializedName("labor_rate_id")
    @Expose
    var laborRateId: String? = null

    @SerializedName("rate")
    @Expose
    var rate: Float? = null

    @SerializedName("hours")
    @Expose
    var hours: Float? = null

    /**
     * laborCost, the taxes and totalCost are sent as given; nothing here derives them from rate
     * and hours.
     */
    @SerializedName("labor_cost")
    @Expose
    var laborCost: Float? = null

    @SerializedName("basic_tax")
    @Expose
    var basicTax: Float? = null

    @SerializedName("basic_tax_percentage")
    @Expose
    var basicTaxPercentage: Float? = null

    @SerializedName("is_basic_tax_applicable")
    @Expose
    var isBasicTaxApplicable: Boolean? = null

    @SerializedName("markup_tax")
    @Expose
    var markupTax: Float? = null

    @SerializedName("markup_tax_percentage")
    @Expose
    var markupTaxPercentage: Float? = null

    @SerializedName("is_markup_tax_applicable")
    @Expose
    var isMarkupTaxApplicable: Boolean? = null

    @SerializedName("is_billable")
    @Expose
    var isBillable: Boolean? = null

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    @SerializedName("total_cost")
    @Expose
    var totalCost: Float? = null

    /**
     * Nullable; if left unset, the key is omitted and the server gets no position for the line.
     */
    @SerializedName("index")
    @Expose
    var index: Int? = null
}
