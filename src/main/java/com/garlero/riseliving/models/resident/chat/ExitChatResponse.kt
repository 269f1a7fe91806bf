/*
 * Only message comes from JSON. isAdminRemoved is non-null and starts false, so it reads false
 * until set and is never null.
 */
package com.garlero.riseliving.models.resident.chat

import com.garlero.riseliving.models.common.UserContact
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* removedUser, chatId and isAdminRemoved are filled in by the repository from the call */
class ExitChatResponse {

    @SerializedName("message")
    @Expose
    var message: String? = null

    var removedUser: UserContact? = null

    var chatId: String? = null

    var isAdminRemoved: Boolean = false

    var errorMessage: String? = null
}
