/*
 * Thin ViewModel over ChatRepository. Reading a thread page and posting a message are both
 * forwarded, and each returns the repository's LiveData for that single request.
 */
package com.garlero.riseliving.ui.common.messages.chatConversation.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.resident.chat.AddChatMessageResponse
import com.garlero.riseliving.ui.common.messages.chatConversation.model.AddChatThreadRequest
import com.garlero.riseliving.ui.common.messages.chatConversation.model.ChatThreadResponse
import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository

/**
 * Messages of one chat: a page of the thread and posting a text or image message.
 */
class ChatConversationViewModel(private val chatRepository: ChatRepository) : ViewModel() {

    /**
     * page is passed through unchanged; page size and ordering are set by ChatRepository.
     */
    fun getChatThreads(chatId: String, page: Int): MutableLiveData<ChatThreadResponse> {
        return chatRepository.getChatThreads(chatId, page)
    }

    /**
     * The whole request goes to the repository, including its client-only fields.
     */
    fun addChatMessage(addChatThreadRequest: AddChatThreadRequest): MutableLiveData<AddChatMessageResponse> {
        return chatRepository.addChatThreadMessage(addChatThreadRequest)
    }
}
