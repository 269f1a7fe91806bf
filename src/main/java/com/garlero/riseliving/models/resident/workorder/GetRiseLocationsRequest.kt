/*
 * Asks for a property's locations by propertyId, the only field sent.
 */
package com.garlero.riseliving.models.resident.workorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetRiseLocationsRequest {

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null
}
