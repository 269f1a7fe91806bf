/*
 * Thin ViewModel whose one method forwards the request to ChatRepository and returns the
 * repository's LiveData unchanged.
 */
package com.garlero.riseliving.ui.common.messages.addChat.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.resident.chat.AddChatRequest
import com.garlero.riseliving.ui.common.messages.addChat.model.AddChatResponse
import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository

/**
 * Starts a chat (or finds the existing one) with the chosen users.
 */
class AddChatViewModel(private val chatRepository: ChatRepository) : ViewModel() {

    /**
     * The caller observes the LiveData returned for this request; the ViewModel keeps no state of
     * its own.
     */
    fun observeOnAddChat(addChatRequest: AddChatRequest): MutableLiveData<AddChatResponse> {
        return chatRepository.addChat(addChatRequest)
    }
}
