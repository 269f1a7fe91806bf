/*
 * Wrapper that Gson fills from the reply's data key; data stays null when that key is missing.
 */
package com.garlero.riseliving.models.common.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of the unit resident call.
 */
class UnitResidentResponse {

    @SerializedName("data")
    @Expose
    var data: UnitData? = null
}
