/*
 * Gson reads the reply into nested classes that mirror its shape: message at the top level, and
 * under data the count and the page's chats in results. errorMessage has no JSON key.
 */
package com.garlero.riseliving.models.resident.chat

import com.garlero.riseliving.ui.common.messages.groupInfo.model.ChatDetail
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatListResponse {

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("data")
    @Expose
    var chatListData: ChatListData? = null

    var errorMessage: String? = null

    class ChatListData {

        /**
         * The count is read separately from results, and nothing here checks it against the list's
         * size.
         */
        @SerializedName("count")
        @Expose
        var count: Int? = null

        @SerializedName("results")
        @Expose
        var results: ArrayList<AllResult>? = null

        class AllResult {

            @SerializedName("_id")
            @Expose
            var id: String? = null

            /**
             * The element type is nullable, so a null inside the JSON array is kept as a null
             * entry; chatGroupImage below works the same way.
             */
            @SerializedName("chat_users")
            @Expose
            var chatUsersArr: ArrayList<ChatDetail.ChatUser?>? = null

            @SerializedName("chat_groupname")
            @Expose
            var chatGroupName: String? = null

            @SerializedName("chat_group_image")
            @Expose
            var chatGroupImage: ArrayList<ChatDetail.GroupImage?>? = null

            @SerializedName("last_message")
            @Expose
            var lastMessage: String? = null

            /**
             * This flag is boxed, so a missing is_unread stays null rather than false.
             */
            @SerializedName("is_unread")
            @Expose
            var isUnread: Boolean? = null

            @SerializedName("last_updated")
            @Expose
            var lastUpdated: String? = null
        }
    }
}
