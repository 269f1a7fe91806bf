/*
 * Plain Gson object, not stored in Realm, that groups catalogue Materials under a category id and
 * name. materials is null when the key is absent.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.workorders.category.Materials

/**
 * A material category with its materials.
 */
class MaterialCategory {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("materials")
    @Expose
    var materials: ArrayList<Materials>? = null
}
