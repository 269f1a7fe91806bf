/*
 * Plain Gson object, not stored in Realm. unitCost and tax default to 0 and stay 0 when the key is
 * absent, while markupRate stays null.
 */
package com.garlero.riseliving.models.common.workorders.category

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A catalogue material; tax and markupRate are percentages.
 */
class Materials {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("unit_cost")
    @Expose
    var unitCost: Float = 0f

    /**
     * isTaxable and isMarkupRate are nullable flags, read independently of their amounts.
     */
    @SerializedName("is_taxable")
    @Expose
    var isTaxable: Boolean? = null

    @SerializedName("tax")
    @Expose
    var tax: Float = 0f

    @SerializedName("is_markup_rate")
    @Expose
    var isMarkupRate: Boolean? = null

    @SerializedName("markup_rate")
    @Expose
    var markupRate: Float? = null
}
