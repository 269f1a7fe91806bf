/*
 * Gson model of a thread page: "data" holds the total "count" and this page's messages in
 * "results".
 */
package com.garlero.riseliving.ui.common.messages.chatConversation.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of a chat thread, newest message first. errorMessage is set only on the client when
 * the call fails.
 */
class ChatThreadResponse {

    @SerializedName("data")
    @Expose
    var threadData: ThreadData? = null

    var errorMessage: String? = null

    class ThreadData {

        // Number of messages in the whole thread
        @SerializedName("count")
        @Expose
        var count: Int? = null

        /**
         * Holds only the requested page, so comparing its size with count tells whether older
         * messages remain.
         */
        @SerializedName("results")
        @Expose
        var results: ArrayList<ChatResults>? = null
    }
}
