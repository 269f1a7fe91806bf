/*
 * Gson reads message and the data object, whose images array of url objects maps onto the two
 * nested classes. Keys with no matching field are skipped.
 */
package com.garlero.riseliving.models.resident.chat

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer to a posted chat message. messagePostUniqueId is not sent by the server; the repository
 * copies it from the request so the screen can find its pending item.
 */
class AddChatMessageResponse {

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("data")
    @Expose
    var chatThreadPostData: ChatThreadPostData? = null

    var messagePostUniqueId: String? = null

    var errorMessage: String? = null

    class ChatThreadPostData {

        @SerializedName("images")
        @Expose
        var images: ArrayList<Image>? = null
    }

    class Image {

        @SerializedName("url")
        @Expose
        var url: String? = null
    }
}
