/*
 * Wraps one chat-details answer; callers show chatDetail only when errorMessage is null or empty.
 */
package com.garlero.riseliving.ui.common.messages.groupInfo.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Details of one chat. errorMessage is set only on the client when the call fails.
 */
class ChatDetailsResponse {

    @SerializedName("data")
    @Expose
    var chatDetail: ChatDetail? = null

    var errorMessage: String? = null
}
