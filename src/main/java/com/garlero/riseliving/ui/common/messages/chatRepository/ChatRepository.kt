/*
 * Issues chat-related server calls through ServerAPI and hands each outcome back in a new
 * MutableLiveData, which the method returns at once and fills later from the callback. Most
 * methods share one path: they build the request, which may be a multipart body with image files,
 * and pass it to ApiHelper.enqueueWithRetry. The callback then either posts the server response,
 * sometimes after copying caller-side values onto it, or posts a new empty response whose
 * errorMessage holds the server's message or a generic unexpected-error string. The only state the
 * methods share is the injected context and serverAPI, so calls need no set order.
 * updateSingleChat is the one suspend path: it runs on the IO dispatcher and returns a Result
 * instead of LiveData.
 */
package com.garlero.riseliving.ui.common.messages.chatRepository

import android.content.Context
import android.webkit.MimeTypeMap
import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.chat.AddChatMessageResponse
import com.garlero.riseliving.models.resident.chat.AddChatRequest
import com.garlero.riseliving.models.resident.chat.AddGroupChatImageResponse
import com.garlero.riseliving.models.resident.chat.AddGroupChatMemberRequest
import com.garlero.riseliving.models.resident.chat.AddGroupChatMemberResponse
import com.garlero.riseliving.models.resident.chat.ChatListRequest
import com.garlero.riseliving.models.resident.chat.ChatListResponse
import com.garlero.riseliving.models.resident.chat.DeleteGroupResponse
import com.garlero.riseliving.models.resident.chat.ExitChatRequest
import com.garlero.riseliving.models.resident.chat.ExitChatResponse
import com.garlero.riseliving.models.resident.chat.UpdateGroupChatNameRequest
import com.garlero.riseliving.models.resident.chat.UpdateGroupChatNameResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.common.messages.addChat.model.AddChatResponse
import com.garlero.riseliving.ui.common.messages.chatConversation.model.AddChatThreadRequest
import com.garlero.riseliving.ui.common.messages.chatConversation.model.ChatThreadResponse
import com.garlero.riseliving.ui.common.messages.groupInfo.model.ChatDetailsResponse
import com.garlero.riseliving.ui.util.processNetworkCall
import com.garlero.riseliving.utils.BaseUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import java.io.File

class ChatRepository @Inject constructor(
    private val context: Context, private val serverAPI: ServerAPI
) {
    //Get chat List
    fun getChatList(chatListRequest: ChatListRequest?): MutableLiveData<ChatListResponse> {
        // Starts empty and is returned before the request finishes, so observers see one value
        // later: the response on success, or an error object from setErrorChatList.
        val data = MutableLiveData<ChatListResponse>()
        // With a null request every query argument is null. skipRecords is sent here, but
        // updateSingleChat leaves it out.
        val response = serverAPI.getChatList(
            chatListRequest?.pageNumber,
            chatListRequest?.perPage,
            chatListRequest?.chatType,
            chatListRequest?.chatId,
            chatListRequest?.skipRecords
        )
        ApiHelper.enqueueWithRetry(response, object : OnCallbackListener<ChatListResponse> {

            override fun onResponse(responseData: ChatListResponse?) {
                // A response counts as success only when chatListData is present. A response
                // without it gets the generic error even if the server sent a message, because no
                // message is passed on.
                if (responseData?.chatListData != null) {
                    data.value = responseData
                } else {
                    setErrorChatList(data)
                }
            }

            override fun onFailure(
                call: Call<ChatListResponse>,
                errorModel: ErrorModel?, isRetryOption: Boolean
            ) {
                // The error message from ApiHelper is used when present; otherwise
                // setErrorChatList falls back to the unexpected-error string.
                setErrorChatList(data, errorModel?.msg)
            }
        })
        return data
    }

    //Get chat Threads
    fun getChatThreads(chatId: String, page: Int): MutableLiveData<ChatThreadResponse> {
        val mutableLiveData = MutableLiveData<ChatThreadResponse>()
        // Page size is fixed at 20 per request, and page is passed on unchanged.
        val response = serverAPI.getChatThreads(chatId, page, 20)
        ApiHelper.enqueueWithRetry(response, object : OnCallbackListener<ChatThreadResponse> {
            override fun onResponse(responseData: ChatThreadResponse?) {
                // Success needs threadData to be non-null; any other body becomes a generic error
                // with no server message.
                if (responseData?.threadData != null) {
                    mutableLiveData.value = responseData
                } else {
                    setErrorDataValue(mutableLiveData)
                }
            }

            override fun onFailure(
                call: Call<ChatThreadResponse>,
                errorModel: ErrorModel?, isRetryOption: Boolean
            ) {
                setErrorDataValue(mutableLiveData, errorModel?.msg)
            }
        })
        return mutableLiveData
    }

    //Get Chat Details
    fun getChatDetails(chatId: String?): MutableLiveData<ChatDetailsResponse> {
        val mutableLiveData = MutableLiveData<ChatDetailsResponse>()
        val response = serverAPI.getChatDetails(chatId)
        ApiHelper.enqueueWithRetry(response, object : OnCallbackListener<ChatDetailsResponse> {
            override fun onResponse(responseData: ChatDetailsResponse?) {
                // Success needs chatDetail to be non-null; otherwise the generic error is posted.
                if (responseData?.chatDetail != null) {
                    mutableLiveData.value = responseData
                } else {
                    setErrorChatDetails(mutableLiveData)
                }
            }

            override fun onFailure(
                call: Call<ChatDetailsResponse>,
                errorModel: ErrorModel?, isRetryOption: Boolean
            ) {
                setErrorChatDetails(mutableLiveData, errorModel?.msg)
            }
        })
        return mutableLiveData
    }

    //Add Chat Thread message
    fun addChatThreadMessage(addChatThreadRequest: AddChatThreadRequest): MutableLiveData<AddChatMessageResponse> {
        val addChatMessageLiveData = MutableLiveData<AddChatMessageResponse>()
        val images = addChatThreadRequest.chatImagesList
        val serviceId = addChatThreadRequest.serviceId
        // Multipart parts are sent in the order they are added: the JSON "data" part first, then
        // one part per image.
        val params: ArrayList<MultipartBody.Part> = ArrayList()

        // chatThreadPostData is sent as a JSON string inside a form field, not as a JSON request
        // body.
        params.add(
            MultipartBody.Part.createFormData(
                "data", BaseUtil.toJson(addChatThreadRequest.chatThreadPostData)
            )
        )
        if (images != null) {
            for (image in images) {
                val file = File(image)
                // Takes the text after the last dot. Without a dot, lastIndexOf gives -1 and +1
                // gives 0, so the whole path becomes the "extension" (for example "/tmp/photo"
                // stays "/tmp/photo"); the lookup finds nothing and the image/jpeg fallback
                // applies. "a/b.png" yields "png" and image/png.
                val fileExtension =
                    image.substring(image.lastIndexOf(".") + 1)
                val mimeType =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension) ?: "image/jpeg"
                // The body reads from the file when the request is written, not now, so the file
                // must still exist at send time.
                val imageData = file.asRequestBody(mimeType.toMediaTypeOrNull())
                // Every image is added under the same field name "images" with its own file name,
                // so the server receives a repeated field.
                params.add(MultipartBody.Part.createFormData("images", file.name, imageData))
            }
        }

        // serviceId comes from the request object and is passed beside the parts; it is not inside
        // the JSON "data" field.
        val call = serverAPI.addChatThread(serviceId, params)

        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddChatMessageResponse> {
            override fun onResponse(body: AddChatMessageResponse?) {
                if (body?.chatThreadPostData != null) {
                    // The server response does not carry the client's messagePostUniqueId, so it
                    // is copied from the request. This lets the observer match the reply to the
                    // message it posted locally.
                    body.messagePostUniqueId = addChatThreadRequest.messagePostUniqueId
                    addChatMessageLiveData.value = body
                } else {
                    // An empty or incomplete body uses the server's message field before the
                    // generic text.
                    addChatThreadError(addChatMessageLiveData, body?.message)
                }
            }

            override fun onFailure(
                call: Call<AddChatMessageResponse>,
                errorModel: ErrorModel?, isRetryOption: Boolean
            ) {
                addChatThreadError(addChatMessageLiveData, errorModel?.msg)
            }
        })
        return addChatMessageLiveData
    }

    // Add Chat to create a new Group or Chat
    fun addChat(addChatRequest: AddChatRequest): MutableLiveData<AddChatResponse> {
        val addChatLiveData = MutableLiveData<AddChatResponse>()
        val call = serverAPI.addChat(addChatRequest)

        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddChatResponse> {
            override fun onResponse(body: AddChatResponse?) {
                // Success needs chatData to be non-null; otherwise the body's message, or the
                // fallback, becomes the error.
                if (body?.chatData != null) {
                    addChatLiveData.value = body
                } else {
                    addChatError(addChatLiveData, body?.message)
                }
            }

            override fun onFailure(
                call: Call<AddChatResponse>,
                errorModel: ErrorModel?, isRetryOption: Boolean
            ) {
                addChatError(addChatLiveData, errorModel?.msg)
            }
        })
        return addChatLiveData
    }

    /**
     * Removes a user from a chat, or lets the current user leave. The success callback does not
     * check the body and posts it as received, which can be null. The chatId, isAdminRemoved and
     * removedUser inputs are echoed onto it so the observer gets them back with the reply.
     */
    fun exitChat(
        isAdminRemoved: Boolean,
        chatId: String?,
        removedUserId: String?,
        removedUser: UserContact?
    ): MutableLiveData<ExitChatResponse> {
        val data = MutableLiveData<ExitChatResponse>()
        val exitChatRequest = ExitChatRequest()
        // The request body carries only the user id; chatId travels as a separate argument to the
        // endpoint.
        exitChatRequest.usersId = removedUserId
        val response = serverAPI.exitChat(chatId, exitChatRequest)

        ApiHelper.enqueueWithRetry(response, object : OnCallbackListener<ExitChatResponse> {
            override fun onResponse(responseData: ExitChatResponse?) {
                // removedUser is set only when given, so a null argument leaves the server's value
                // in place.
                if (removedUser != null) {
                    responseData?.removedUser = removedUser
                }
                responseData?.chatId = chatId
                responseData?.isAdminRemoved = isAdminRemoved
                data.value = responseData
            }

            override fun onFailure(
                call: Call<ExitChatResponse>,
                errorModel: ErrorModel?, isRetryOption: Boolean
            ) {
                setExitChatErrorDataValue(data, errorModel?.msg)
            }
        })
        return data
    }

    /**
     * Uses the same request and response types and the same error helper as exitChat, but calls a
     * different endpoint. Unlike exitChat, it assigns removedUser even when null and does not echo
     * chatId.
     */
    fun removeAdmin(
        chatId: String?,
        removedUserId: String?,
        removedUser: UserContact?
    ): MutableLiveData<ExitChatResponse> {
        val data = MutableLiveData<ExitChatResponse>()
        val exitChatRequest = ExitChatRequest()
        exitChatRequest.usersId = removedUserId
        val response = serverAPI.removeAdmin(chatId, exitChatRequest)

        ApiHelper.enqueueWithRetry(response, object : OnCallbackListener<ExitChatResponse> {
            override fun onResponse(responseData: ExitChatResponse?) {
                responseData?.removedUser = removedUser
                data.value = responseData
            }

            override fun onFailure(
                call: Call<ExitChatResponse>,
                errorModel: ErrorModel?, isRetryOption: Boolean
            ) {
                setExitChatErrorDataValue(data, errorModel?.msg)
            }
        })
        return data
    }

    /**
     * Only addGroupChatMembersRequest is sent to the server. selectedMemberList and addedUser are
     * copied onto the response after it arrives, each only when non-null, so observers get back
     * what was selected.
     */
    fun addGroupMember(
        chatId: String?,
        selectedMemberList: ArrayList<String>?,
        addGroupChatMembersRequest: AddGroupChatMemberRequest,
        addedUser: UserContact?
    ): MutableLiveData<AddGroupChatMemberResponse> {
        val data = MutableLiveData<AddGroupChatMemberResponse>()
        val response = serverAPI.updateGroupChatMembers(chatId, addGroupChatMembersRequest)

        ApiHelper.enqueueWithRetry(
            response,
            object : OnCallbackListener<AddGroupChatMemberResponse> {
                override fun onResponse(responseData: AddGroupChatMemberResponse?) {
                    if (addedUser != null) {
                        responseData?.addedMember = addedUser
                    }
                    if (selectedMemberList != null) {
                        responseData?.selectedMember = selectedMemberList
                    }
                    data.value = responseData
                }

                override fun onFailure(
                    call: Call<AddGroupChatMemberResponse>,
                    errorModel: ErrorModel?, isRetryOption: Boolean
                ) {
                    setUpdateGroupMemberErrorDataValue(data, errorModel?.msg)
                }
            })
        return data
    }

    /**
     * Same flow as addGroupMember, but it calls the admin endpoint and uses
     * setAddAdminErrorDataValue. selectedMemberList defaults to null, so by default nothing is
     * copied into selectedMember.
     */
    fun addGroupAdmin(
        chatId: String?,
        selectedMemberList: ArrayList<String>?=null,
        addGroupChatMembersRequest: AddGroupChatMemberRequest,
        addedUser: UserContact?
    ): MutableLiveData<AddGroupChatMemberResponse> {
        val data = MutableLiveData<AddGroupChatMemberResponse>()
        val response = serverAPI.addGroupChatAdmins(chatId, addGroupChatMembersRequest)

        ApiHelper.enqueueWithRetry(
            response,
            object : OnCallbackListener<AddGroupChatMemberResponse> {
                override fun onResponse(responseData: AddGroupChatMemberResponse?) {
                    if (addedUser != null) {
                        responseData?.addedMember = addedUser
                    }
                    if (selectedMemberList != null) {
                        responseData?.selectedMember = selectedMemberList
                    }
                    data.value = responseData
                }

                override fun onFailure(
                    call: Call<AddGroupChatMemberResponse>,
                    errorModel: ErrorModel?, isRetryOption: Boolean
                ) {
                    setAddAdminErrorDataValue(data, errorModel?.msg)
                }
            })
        return data
    }

    fun updateGroupName(
        chatId: String?,
        updatedGroupName: String
    ): MutableLiveData<UpdateGroupChatNameResponse> {
        val data = MutableLiveData<UpdateGroupChatNameResponse>()
        val updateGroupChatNameRequest = UpdateGroupChatNameRequest()
        // The new name is wrapped in a request object; the body is posted as received, with no
        // field check.
        updateGroupChatNameRequest.chatGroupname = updatedGroupName
        val response = serverAPI.updateGroupChatName(chatId, updateGroupChatNameRequest)

        ApiHelper.enqueueWithRetry(
            response,
            object : OnCallbackListener<UpdateGroupChatNameResponse> {
                override fun onResponse(responseData: UpdateGroupChatNameResponse?) {
                    data.value = responseData
                }

                override fun onFailure(
                    call: Call<UpdateGroupChatNameResponse>,
                    errorModel: ErrorModel?, isRetryOption: Boolean
                ) {
                    setUpdateGroupNameErrorDataValue(data, errorModel?.msg)
                }
            })
        return data
    }

    fun updateGroupProfilePhoto(
        chatId: String?,
        groupImageFilePath: String
    ): MutableLiveData<AddGroupChatImageResponse> {
        val data = MutableLiveData<AddGroupChatImageResponse>()
        // Finds the MIME type the same way as addChatThreadMessage: the text after the last dot,
        // with image/jpeg when the lookup fails.
        val mime = MimeTypeMap.getSingleton()
        val file = File(groupImageFilePath)
        val type = mime.getMimeTypeFromExtension(
            groupImageFilePath.substring(
                groupImageFilePath.lastIndexOf(".") + 1
            )
        )

        val requestBody = file.asRequestBody((type ?: "image/jpeg").toMediaTypeOrNull())
        // The photo goes as a single part named "chat_group_image", with the local file name as
        // the part's file name.
        val chatImageBody = MultipartBody.Part.createFormData(
            "chat_group_image", file.name, requestBody
        )

        val call = serverAPI.addGroupChatImage(chatId, chatImageBody)

        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddGroupChatImageResponse> {
            override fun onResponse(body: AddGroupChatImageResponse?) {
                // The body is posted without validation, so the observer must handle null or
                // partial responses.
                data.value = body
            }

            override fun onFailure(
                call: Call<AddGroupChatImageResponse>,
                errorModel: ErrorModel?, isRetryOption: Boolean
            ) {
                setUpdateGroupPhotoErrorDataValue(data, errorModel?.msg)
            }
        })
        return data
    }

    fun deleteGroup(
        chatId: String?
    ): MutableLiveData<DeleteGroupResponse> {
        val data = MutableLiveData<DeleteGroupResponse>()
        // Calls the generic deleteChat endpoint with the chat id; the response is posted as is.
        val response = serverAPI.deleteChat(chatId)

        ApiHelper.enqueueWithRetry(response, object : OnCallbackListener<DeleteGroupResponse> {
            override fun onResponse(responseData: DeleteGroupResponse?) {
                data.value = responseData
            }

            override fun onFailure(
                call: Call<DeleteGroupResponse>,
                errorModel: ErrorModel?, isRetryOption: Boolean
            ) {
                setDeleteGroupErrorDataValue(data, errorModel?.msg)
            }
        })
        return data
    }

    /**
     * Each error helper below posts a newly built response of its type with only errorMessage set
     * here. A null msg, as in the default, becomes the common unexpected-error string from
     * ResourceProvider.
     */
    fun setExitChatErrorDataValue(
        data: MutableLiveData<ExitChatResponse>,
        msg: String? = null
    ) {
        data.value = ExitChatResponse().apply {
            errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    /**
     * setUpdateGroupMemberErrorDataValue and setAddAdminErrorDataValue build identical objects;
     * they differ only in which caller uses them.
     */
    fun setUpdateGroupMemberErrorDataValue(
        data: MutableLiveData<AddGroupChatMemberResponse>,
        msg: String? = null
    ) {
        data.value = AddGroupChatMemberResponse().apply {
            errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    fun setAddAdminErrorDataValue(
        data: MutableLiveData<AddGroupChatMemberResponse>,
        msg: String? = null
    ) {
        data.value = AddGroupChatMemberResponse().apply {
            errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    fun setUpdateGroupNameErrorDataValue(
        data: MutableLiveData<UpdateGroupChatNameResponse>,
        msg: String? = null
    ) {
        data.value = UpdateGroupChatNameResponse().apply {
            errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    fun setUpdateGroupPhotoErrorDataValue(
        data: MutableLiveData<AddGroupChatImageResponse>,
        msg: String? = null
    ) {
        data.value = AddGroupChatImageResponse().apply {
            errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    fun setDeleteGroupErrorDataValue(
        data: MutableLiveData<DeleteGroupResponse>,
        msg: String? = null
    ) {
        data.value = DeleteGroupResponse().apply {
            errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    /**
     * Unlike the public helpers, msg has no default here, so callers must pass it, even as null.
     */
    private fun addChatThreadError(
        addChatMessageLiveData: MutableLiveData<AddChatMessageResponse>,
        msg: String?
    ) {
        addChatMessageLiveData.value = AddChatMessageResponse().apply {
            errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    private fun addChatError(addChatLiveData: MutableLiveData<AddChatResponse>, msg: String?) {
        addChatLiveData.value = AddChatResponse().apply {
            errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    private fun setErrorChatDetails(
        mutableLiveData: MutableLiveData<ChatDetailsResponse>,
        msg: String? = null
    ) {
        mutableLiveData.value = ChatDetailsResponse().apply {
            errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    /**
     * Serves getChatThreads; the name does not say so, but it is typed to ChatThreadResponse only.
     */
    fun setErrorDataValue(
        data: MutableLiveData<ChatThreadResponse>,
        msg: String? = null
    ) {
        data.value = ChatThreadResponse().apply {
            errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    fun setErrorChatList(
        data: MutableLiveData<ChatListResponse>,
        msg: String? = null
    ) {
        data.value = ChatListResponse().apply {
            errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    /**
     * A suspend alternative to getChatList for refreshing a single chat. The call is built here
     * and run through processNetworkCall on Dispatchers.IO, not enqueued with retry. skipRecords
     * is not passed, unlike getChatList.
     */
    suspend fun updateSingleChat(
        chatListRequest: ChatListRequest
    ): Result<ChatListResponse> = withContext(Dispatchers.IO) {
        val call = serverAPI.getChatList(
            chatListRequest.pageNumber,
            chatListRequest.perPage,
            chatListRequest.chatType,
            chatListRequest.chatId
        )

        try {
            // Any exception from processNetworkCall, including a thrown network or parse error, is
            // caught below and turned into a Failure.
            val responseData = processNetworkCall(context, call)
            // Success wraps whatever processNetworkCall returns; chatListData is not checked here,
            // unlike getChatList.
            Result.Success(responseData)
        } catch (e: Exception) {
            // Builds a new Exception that keeps only the message, so the original exception type
            // and stack trace do not reach the caller. A null message becomes the localized
            // unexpected-error string from context.
            Result.Failure(Exception(e.message ?: context.getString(R.string.common_unexpected_error)))
        }
    }
}
