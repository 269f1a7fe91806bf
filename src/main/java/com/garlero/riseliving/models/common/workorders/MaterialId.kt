/*
 * Realm-stored, Serializable catalogue material reference read by Gson.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * The catalogue material a work order material line refers to.
 */
open class MaterialId : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * A Double here, while Materials and the request bodies use Float, so values moved between
     * them need a conversion.
     */
    @SerializedName("unit_cost")
    @Expose
    var unitCost: Double? = null

    @SerializedName("material_category_id")
    @Expose
    var materialCategoryId: String? = null
}
