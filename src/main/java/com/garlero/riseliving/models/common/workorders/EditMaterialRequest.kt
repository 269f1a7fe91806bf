/*
 * Gson body for changing an existing material line. It carries the AddMaterialRequest fields and
 * keys, followed by the line's previous cost, billable flag and quantity, and its index. Fields
 * are public properties, and a default Gson instance omits any left null.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the edit material call. The old values let the server correct the inventory and the
 * amount due; index is the position of the material line in the work order.
 */
class EditMaterialRequest {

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

    @SerializedName("material_id")
    @Expose
    var materialId: String? = null

    @SerializedName("quantity")
    @Expose
    var quantity: Float? = null

    @SerializedName("unit_cost")
    @Expose
    var unitCost: Float? = null

    /**
     * The costs and taxes are sent as given; nothing here derives them from quantity and unitCost.
     */
    @SerializedName("material_cost")
    @Expose
    var materialCost: Float? = null

    @SerializedName("basic_tax")
    @Expose
    var basicTax: Float? = null

    @SerializedName("basic_tax_percentage")
    @Expose
    var basicTaxPercentage: Float? = null

    @SerializedName("is_basic_tax_applicable")
    @Expose
    var basicTaxApplicable: Boolean? = null

    @SerializedName("markup_tax")
    @Expose
    var markupTax: Float? = null

    @SerializedName("markup_tax_percentage")
    @Expose
    var markupTaxPercentage: Float? = null

    @SerializedName("is_markup_tax_applicable")
    @Expose
    var markupTaxApplicable: Boolean? = null

    @SerializedName("is_billable")
    @Expose
    var billable: Boolean? = null

    @SerializedName("track_inventory")
    @Expose
    var trackInventory: Boolean? = null

    @SerializedName("total_cost")
    @Expose
    var totalCost: Float? = null

    /**
     * Must hold the values from before the edit, not the new ones. For example, changing quantity
     * from 2 to 5 sends quantity 5 and oldQuantity 2.
     */
    @SerializedName("old_cost")
    @Expose
    var oldCost: Float? = null

    @SerializedName("old_is_billable")
    @Expose
    var oldIsBillable: Boolean? = null

    @SerializedName("old_quantity")
    @Expose
    var oldQuantity: Float? = null

    /**
     * If left null, the key is omitted.
     */
    @SerializedName("index")
    @Expose
    var index: Int? = null
}
