/*
 * Holds one outgoing chat message. Only the nested ChatThreadPostData has a Gson mapping, under
 * the JSON key "message".
 */
package com.garlero.riseliving.ui.common.messages.chatConversation.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A new chat message. Only chatThreadPostData goes to the server, as the "data" part; the images
 * are sent as file parts and the other fields stay on the client.
 */
class AddChatThreadRequest {

    /**
     * Created non-null, so the message text can be set without a null check.
     */
    var chatThreadPostData: ChatThreadPostData = ChatThreadPostData()

    var serviceId: String = ""

    var messagePostUniqueId: String? = null

    var chatImagesList: ArrayList<String>? = null

    class ChatThreadPostData {

        @SerializedName("message")
        @Expose
        var message: String? = null
    }
}
