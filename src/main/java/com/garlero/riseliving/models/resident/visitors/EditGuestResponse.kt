/*
 * Reply to editing a guest; Gson fills the private fields and callers read them only through the
 * getters.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EditGuestResponse {

    @SerializedName("code")
    @Expose
    private var code: Int? = null

    @SerializedName("message")
    @Expose
    private var message: String? = null

    fun getCode(): Int? = code

    fun getMessage(): String? = message
}
