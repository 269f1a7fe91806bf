/*
 * Builds a request that names a valet entry and its property by id; null ids are left out by
 * default.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RemoveValetRequest {
    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("valet_id")
    @Expose
    var valetId: String? = null
}
