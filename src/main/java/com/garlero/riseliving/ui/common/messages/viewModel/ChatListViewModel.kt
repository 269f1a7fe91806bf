/*
 * Exposes a chat list and single-chat updates from ChatRepository to the UI. getChatList stores
 * and returns whatever LiveData the repository gives for the request. updateSingleChat runs the
 * repository call in viewModelScope and publishes its Result, or a Failure for a thrown exception,
 * through singleChatEvent.
 */
package com.garlero.riseliving.ui.common.messages.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.chat.ChatListRequest
import com.garlero.riseliving.models.resident.chat.ChatListResponse
import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository

import kotlinx.coroutines.launch

class ChatListViewModel(private val chatRepository: ChatRepository) : ViewModel() {

    private var mutableSingleChatEvent = MutableLiveData<Result<ChatListResponse>>()
    val singleChatEvent: LiveData<Result<ChatListResponse>> get() = mutableSingleChatEvent
    var mutableChatListLiveData: MutableLiveData<ChatListResponse>? = null
    var pushNotificationChatRequest: ChatListRequest? = null

    fun getChatList(chatListRequest: ChatListRequest?) : MutableLiveData<ChatListResponse>?{
        // Each call replaces the held reference, so mutableChatListLiveData always points at the
        // latest request's data, or null if the repository returns null.
        mutableChatListLiveData = chatRepository.getChatList(chatListRequest)
        return mutableChatListLiveData
    }

    fun updateSingleChat(chatListRequest: ChatListRequest) {
        viewModelScope.launch {
            try {
                val response = chatRepository.updateSingleChat(chatListRequest)
                // Assigning value directly works here because viewModelScope launches on the main
                // dispatcher.
                mutableSingleChatEvent.value = response
            }catch (e:Exception){
                // A thrown exception still yields one event per call, so observers see a Failure
                // rather than nothing.
                mutableSingleChatEvent.value = e.let { Result.Failure(it) }
            }
        }
    }
}
