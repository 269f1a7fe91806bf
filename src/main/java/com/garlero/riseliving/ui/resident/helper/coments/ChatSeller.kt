package com.garlero.riseliving.ui.resident.helper.coments

/**
 * One conversation with a seller under a marketplace post: the last message and its author, and
 * all group comments of the thread as JSON texts.
 */
class ChatSeller(
    var username: String,
    var avatar: String,
    var message: String,
    var symbolsName: String,
    var time: String,
    var newsCommentId: String,
    var newsId: String,
    var comentList: ArrayList<String>,
)
