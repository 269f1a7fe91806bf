/*
 * results is null when the reply lacks it; both callers treat that as an empty page.
 */
package com.garlero.riseliving.ui.resident.automation.schlage.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of the property's Schlage locks.
 */
class SchlageDeviceResponse {

    @SerializedName("results")
    @Expose
    var results: ArrayList<SchlageDevice>? = null
}
