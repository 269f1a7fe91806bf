/*
 * Gson sends one user's id under users_id and leaves it out when null.
 */
package com.garlero.riseliving.models.resident.chat

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExitChatRequest {

    @SerializedName("users_id")
    @Expose
    var usersId: String? = null
}
