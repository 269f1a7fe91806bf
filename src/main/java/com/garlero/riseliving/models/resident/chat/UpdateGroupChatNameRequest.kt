/*
 * Sends the new name under chat_groupname, the key from which ChatListResponse reads group names.
 */
package com.garlero.riseliving.models.resident.chat

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateGroupChatNameRequest {

    @SerializedName("chat_groupname")
    @Expose
    var chatGroupname: String? = null
}
