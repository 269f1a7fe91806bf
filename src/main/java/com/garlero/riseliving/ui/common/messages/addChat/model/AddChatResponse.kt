/*
 * Gson maps the JSON keys "data", "msg" and the nested "_id" onto these fields.
 */
package com.garlero.riseliving.ui.common.messages.addChat.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The chat the server created (or found) for a new conversation. errorMessage is set only on the
 * client when the call fails.
 */
class AddChatResponse {

    @SerializedName("data")
    @Expose
    var chatData: ChatData? = null

    @SerializedName("msg")
    @Expose
    var message: String? = null

    var errorMessage: String? = null

    class ChatData {

        /**
         * The server's "_id" of the chat; null when the key is absent or the call failed.
         */
        @SerializedName("_id")
        @Expose
        var chatId: String? = null
    }
}
