/*
 * Gson sends chatMembersList as the users_ids array, and a null list is omitted under Gson's
 * defaults.
 */
package com.garlero.riseliving.models.resident.chat

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* Used both for the group members and for the group admins */
class AddGroupChatMemberRequest {

    @SerializedName("users_ids")
    @Expose
    var chatMembersList: ArrayList<String>? = null
}
