/*
 * Realm-stored chat row with display text, a raw date and flags for loading, selection and unread
 * messages.
 */
package com.garlero.riseliving.ui.resident.messages.chats

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Chat : RealmObject() {

    /**
     * The empty default must be replaced so each stored chat has its own key.
     */
    @PrimaryKey
    var id: String = ""
    var type: Int = 0
    var avatar: String = ""
    var symbolsName: String = ""
    var userName: String = ""
    var comment: String = ""
    var time: String = ""
    var rawDate: String? = null
    var showLoading = false
    var isItemSelected = false
    var isHaveUnread = false

}
