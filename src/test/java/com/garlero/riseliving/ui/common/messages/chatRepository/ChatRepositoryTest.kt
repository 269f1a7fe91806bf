/*
 * Tests ChatRepository against the backend in three cases: sending a message, asking for a chat
 * that does not exist, and sending after the server session ends. The send helper fixes the chat
 * id and a local unique id, so the reply can be matched to the request by that id.
 */
package com.garlero.riseliving.ui.common.messages.chatRepository

import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.common.messages.chatConversation.model.AddChatThreadRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ChatRepositoryTest : BackendTest() {

    private val seededChat = "5fa000000000000000000001"

    private fun repository() = ChatRepository(app, App.appComponent.getServerAPI())

    private fun send(text: String) = repository().addChatThreadMessage(AddChatThreadRequest().apply {
        chatThreadPostData.message = text
        serviceId = seededChat
        messagePostUniqueId = "local-7"
    })

    // S29
    @Test
    fun sentMessageIsStoredInTheChat() {
        signIn()
        val sent = send("See you there.")
        // The reply must echo the local id that send set on the request.
        assertEquals("local-7", await { sent.value }.messagePostUniqueId)
        // last() takes the newest stored thread, which relies on the new message being appended
        // after the existing ones.
        val stored = backend.items("chat_threads").last()
        assertEquals(seededChat, stored.get("chat_id").asString)
        assertEquals("See you there.", stored.get("message").asString)
    }

    @Test
    fun detailsOfUnknownChatGiveTheServerMessage() {
        signIn()
        val details = repository().getChatDetails("5fa0000000000000000000ff")
        val answer = await { details.value }
        assertEquals("Chat not found", answer.errorMessage)
        assertNull(answer.chatDetail)
    }

    @Test
    fun wrongTokenLogsOutWithoutSending() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val sent = send("Never sent")
        awaitLogout()
        assertNull(sent.value)
        // The collection must still hold two items, so the refused send added no thread.
        assertEquals(2, backend.items("chat_threads").size)
    }
}
