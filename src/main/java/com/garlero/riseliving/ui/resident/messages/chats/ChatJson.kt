package com.garlero.riseliving.ui.resident.messages.chats

import com.google.gson.Gson

/**
 * The chat row as JSON, handed to the conversation screen.
 */
fun Chat.toJson(): String = Gson().toJson(this)
