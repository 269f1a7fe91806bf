/*
 * There are no Gson annotations here, and unset fields stay null, except clearNotification, which
 * stays false until set.
 */
package com.garlero.riseliving.models.resident.chat

/* Query values of the chat list call */
class ChatListRequest {

    var pageNumber: Int? = null

    var perPage: Int? = null

    var chatType: Int? = null

    var chatId: String? = null

    var skipRecords: Int? = null

    var clearNotification: Boolean = false
}
