/*
 * Plain mutable holder with a default for every constructor field. A loader row can therefore be
 * built with no arguments and gets viewType 0.
 */
package com.garlero.riseliving.ui.common.messages.chatConversation.views

/**
 * One row of the chat screen. viewType 0 is the paging loader, 1 a message of someone else, 2 a
 * message of the current user. imagesFilePathsList holds the local files of a message still being
 * sent; imageList the image URLs.
 */
class MessageChat(
    var message: String = "",
    var username: String = "",
    var symbolsName: String = "",
    var avatar: String = "",
    var time: String = "",
    var id: String = "",
    var userId: String = "",
    var viewType: Int = 0,
    var messagePostUniqueId: String = "",
    var nameVisible: Boolean = false,
    var dateVisible: Boolean = false,
    var messageType: String = "",
    var ivProfileVisible: Boolean = true,
    var imageList: ArrayList<String>? = null,
) {
    /**
     * Declared outside the constructor, so it starts null and must be set after construction.
     * ChatAdapter prefers it over imageList whenever it is non-null.
     */
    var imagesFilePathsList: ArrayList<String>? = null
}
