/*
 * Passes each request straight to ChatRepository and returns the LiveData it gets back. It holds
 * no state of its own. Callers observe that LiveData and check the answer's errorMessage. The chat
 * id goes on as given, even when it is null.
 */
package com.garlero.riseliving.ui.common.messages.groupInfo.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.resident.chat.AddGroupChatImageResponse
import com.garlero.riseliving.models.resident.chat.AddGroupChatMemberRequest
import com.garlero.riseliving.models.resident.chat.AddGroupChatMemberResponse
import com.garlero.riseliving.models.resident.chat.DeleteGroupResponse
import com.garlero.riseliving.models.resident.chat.ExitChatResponse
import com.garlero.riseliving.models.resident.chat.UpdateGroupChatNameResponse
import com.garlero.riseliving.ui.common.messages.chatRepository.ChatRepository
import com.garlero.riseliving.ui.common.messages.groupInfo.model.ChatDetailsResponse

/**
 * Chat details and the group chat changes: members, admins, name, photo, leaving and deleting.
 */
class GroupDetailViewModel(private val chatRepository: ChatRepository) : ViewModel() {

    /**
     * The activity calls this for the first load and for every reload after a change.
     */
    fun getChatDetails(chatId: String?): MutableLiveData<ChatDetailsResponse> {
        return chatRepository.getChatDetails(chatId)
    }

    /**
     * Removes [userId] from the chat: the user leaving, or a member an admin takes out
     * ([removedUser] is then echoed back in the answer).
     */
    fun exitChat(isAdminRemoved: Boolean = false, chatId: String?, userId: String?, removedUser: UserContact? = null): MutableLiveData<ExitChatResponse> {
        // isAdminRemoved comes first and has a default, so callers either pass it by position or
        // name the later arguments. The activity passes true with a removedUser to take a member
        // out, and false with its own id to leave.
        return chatRepository.exitChat(isAdminRemoved, chatId, userId, removedUser)
    }

    /**
     * Like the removal case of exitChat, removedUser goes along with the user id.
     */
    fun removeAdmin(chatId: String?, userId: String?, removedUser: UserContact?): MutableLiveData<ExitChatResponse> {
        return chatRepository.removeAdmin(chatId, userId, removedUser)
    }

    /**
     * selectedMembers carries the chosen ids next to the request body; addedUser defaults to null.
     */
    fun addGroupMember(chatId: String?, selectedMembers: ArrayList<String>?, request: AddGroupChatMemberRequest, addedUser: UserContact? = null): MutableLiveData<AddGroupChatMemberResponse> {
        return chatRepository.addGroupMember(chatId, selectedMembers, request, addedUser)
    }

    /**
     * Takes the same arguments as addGroupMember, but goes to the repository's admin call.
     */
    fun addGroupAdmin(chatId: String?, selectedMembers: ArrayList<String>?, request: AddGroupChatMemberRequest, addedUser: UserContact? = null): MutableLiveData<AddGroupChatMemberResponse> {
        return chatRepository.addGroupAdmin(chatId, selectedMembers, request, addedUser)
    }

    /**
     * Unlike the chat id, groupName cannot be null.
     */
    fun updateGroupName(chatId: String?, groupName: String): MutableLiveData<UpdateGroupChatNameResponse> {
        return chatRepository.updateGroupName(chatId, groupName)
    }

    /**
     * Takes a file path, not a File; the activity passes the picked image's absolute path.
     */
    fun updateGroupProfilePhoto(chatId: String?, imageFilePath: String): MutableLiveData<AddGroupChatImageResponse> {
        return chatRepository.updateGroupProfilePhoto(chatId, imageFilePath)
    }

    fun deleteGroup(chatId: String?): MutableLiveData<DeleteGroupResponse> {
        return chatRepository.deleteGroup(chatId)
    }
}
