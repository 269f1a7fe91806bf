/*
 * Turns a chat type into a route name and back into the type extra that ChatActivity receives.
 * getChatRoute maps type 2 to the group route and any other type to direct. navigateToChatDetail
 * maps the group route to 2 and any other route to 1, then starts the screen.
 */
package com.garlero.riseliving.ui.resident.messages.chats

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garlero.riseliving.ui.common.messages.chatConversation.views.ChatActivity
import com.google.gson.Gson

/**
 * Opens a chat conversation from the chat lists.
 */
object MessageRouter {

    const val ROUTE_DIRECT_CHAT = "direct_chat"
    const val ROUTE_GROUP_CHAT = "group_chat"

    // Type 2 is a group chat; every other type is a one-to-one chat
    fun getChatRoute(chatType: Int): String = if (chatType == 2) ROUTE_GROUP_CHAT else ROUTE_DIRECT_CHAT

    /**
     * info is the chat row as JSON (see Chat.toJson); its id, avatar and initials go to the
     * conversation screen with the title. data adds any further extras.
     */
    fun navigateToChatDetail(activity: Activity?, chatRouteName: String, title: String?, info: String?, data: Bundle?) {
        // With no activity, nothing is started and info is not parsed.
        activity ?: return
        val intent = Intent(activity, ChatActivity::class.java)
        intent.putExtra("chatType", if (chatRouteName == ROUTE_GROUP_CHAT) 2 else 1)
        intent.putExtra("chatTitle", title)
        info?.let {
            val chat = Gson().fromJson(it, Chat::class.java)
            intent.putExtra("service_id", chat.id)
            intent.putExtra("chatIcon", chat.avatar)
            intent.putExtra("symbolName", chat.symbolsName)
        }
        // These extras are added last, so a key in data that matches chatType, chatTitle or one of
        // the values taken from info replaces it.
        data?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }
}
