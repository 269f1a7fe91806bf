/*
 * Gson wrapper whose results array becomes propertyContactList, which is null when the key is
 * missing.
 */
package com.garlero.riseliving.ui.resident.contacts.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All contacts of the property, in one answer.
 */
class PropertyContactResponse {

    @SerializedName("results")
    @Expose
    var propertyContactList: ArrayList<PropertyContact>? = null
}
