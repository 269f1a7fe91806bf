/*
 * Gson writes toUsersId under the chat_users key, and under Gson's defaults any field left null is
 * omitted from the body.
 */
package com.garlero.riseliving.models.resident.chat

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddChatRequest {

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    /* 1 one-to-one, 2 group */
    @SerializedName("chat_type")
    @Expose
    var chatType: Int? = null

    @SerializedName("chat_users")
    @Expose
    var toUsersId: ArrayList<String>? = null
}
