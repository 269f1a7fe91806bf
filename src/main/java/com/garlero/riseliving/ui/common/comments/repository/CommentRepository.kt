/*
 * Fetches and posts comments for several kinds of content, choosing the endpoint from the
 * request's service id and reporting each result through a new MutableLiveData. getCommentList and
 * postComment each build a Retrofit Call and pass it to ApiHelper.enqueueWithRetry. The listener
 * then stores either the server response or an error response built by setErrorDataValue or
 * setCommentPostErrorDataValue. A post is sent as multipart: a JSON "data" part, then image and
 * document file parts. Each post's Call is kept in ONGOING_CALL under its commentPostUniqueId so
 * cancelOngoingRequest can cancel it by that id, and the entry is dropped when a response arrives.
 */
package com.garlero.riseliving.ui.common.comments.repository

import android.content.Context
import android.net.Uri
import android.util.ArrayMap
import android.webkit.MimeTypeMap
import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.createPdfFile
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.common.comments.model.CommentListResponse
import com.garlero.riseliving.ui.common.comments.model.CommentPostRequest
import com.garlero.riseliving.ui.common.comments.model.CommentPostResponse
import com.garlero.riseliving.ui.common.comments.model.CommentsListRequest
import com.garlero.riseliving.utils.BaseUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call

/**
 * The context is used only to turn document URIs into files through createPdfFile; the two APIs
 * split the endpoints, with valet comments on serverResidentAPI.
 */
class CommentRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val serverAPI: ServerAPI,
    private val serverResidentAPI: ServerResidentAPI,
) {

    /**
     * Maps a post's commentPostUniqueId to its in-flight Call. Posting twice with the same id
     * replaces the earlier entry, so only the latest call under that id can be cancelled.
     */
    private val ONGOING_CALL: ArrayMap<String, Call<*>> = ArrayMap()

    fun getCommentList(commentsListRequest: CommentsListRequest): MutableLiveData<CommentListResponse> {
        // Returned before the request finishes; observers see a value once the listener runs, and
        // it stays empty if the call was cancelled.
        val data = MutableLiveData<CommentListResponse>()
        // The service id selects the matching comments endpoint
        val commentCall: Call<CommentListResponse> = when (commentsListRequest.serviceId) {
            "5629c4143949c780667d5c5b" -> {
                serverAPI.getWorkOrderCommentsList(commentsListRequest.contentId)
            }
            "5629c5583949c780667d5c5f" -> {
                serverAPI.getReservationsCommentsList(commentsListRequest.contentId)
            }
            "5b4dbdb17db7d2467366a86f" -> {
                serverAPI.getEventCommentsList(commentsListRequest.contentId)
            }
            "5629c3cc3949c780667d5c5a" -> {
                serverAPI.getPackageCommentsList(commentsListRequest.contentId)
            }
            "5a1bd5b322af8403cf6e9250" -> {
                serverAPI.getAssignmentCommentsList(commentsListRequest.contentId)
            }
            "566fdf5d3949c780667d72d5" -> {
                serverAPI.getTaskCommentsList(commentsListRequest.contentId)
            }

            "5629c4de3949c780667d5c5e" -> {
                // Valet is the one service id served by serverResidentAPI instead of serverAPI.
                serverResidentAPI.getValetCommentsList(commentsListRequest.contentId)
            }

            else -> {
                // Any service id not matched above falls back to the event comments endpoint.
                serverAPI.getEventCommentsList(commentsListRequest.contentId)
            }
        }

        ApiHelper.enqueueWithRetry(commentCall, object : OnCallbackListener<CommentListResponse?> {
            override fun onResponse(response: CommentListResponse?) {
                // A null body is turned into an error response, so observers get a
                // CommentListResponse whether or not the server sent one.
                if (response != null) {
                    data.value = response
                } else {
                    setErrorDataValue(data)
                }
            }

            override fun onFailure(
                call: Call<CommentListResponse?>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                // A cancelled or null call posts nothing, so a cancellation never shows up to the
                // observer as an error message.
                if (call != null && !call.isCanceled) {
                    setErrorDataValue(data, errorModel?.msg)
                }
            }
        })

        return data
    }

    fun postComment(commentPostRequest: CommentPostRequest): MutableLiveData<CommentPostResponse> {
        val data = MutableLiveData<CommentPostResponse>()
        val imagesList = ArrayList<MultipartBody.Part>()
        // The comment payload goes first, serialized to JSON under the form field "data"; file
        // parts follow it in list order.
        imagesList.add(
            MultipartBody.Part.createFormData(
                "data",
                BaseUtil.toJson(commentPostRequest.commentPostData)
            )
        )

        val mimeTypeMap = MimeTypeMap.getSingleton()

        commentPostRequest.commentImagesList?.let { commentImageslist ->
            for (i in commentImageslist.indices) {
                val commentImagePathString = commentImageslist[i]
                val file = File(commentImagePathString)
                // The MIME type comes from the text after the last dot, e.g. "/x/photo.png" gives
                // "png" and then "image/png". With no dot, lastIndexOf returns -1, the whole path
                // is looked up, and an unknown result falls back to "image/jpeg".
                val mimeType =
                    mimeTypeMap.getMimeTypeFromExtension(commentImagePathString.substring(commentImagePathString.lastIndexOf(".") + 1))
                        ?: "image/jpeg"

                val requestFile = file.asRequestBody(
                    mimeType.toMediaTypeOrNull()
                )

                imagesList.add(
                    MultipartBody.Part.createFormData("images", file.name, requestFile)
                )
            }
        }

        commentPostRequest.commentDocumentList?.let { list ->
            for (i in list.indices) {
                val commentDocumentPath = list[i]
                // Document entries are URI strings rather than file paths; createPdfFile produces
                // the File that is actually uploaded, and its name becomes the part's filename.
                val fileUri = Uri.parse(commentDocumentPath)
                val pdfFile: File = createPdfFile(fileUri, context)
                // Same extension lookup as for images, read from the URI string, with
                // "application/pdf" as the fallback.
                val mimeType: String =
                    mimeTypeMap.getMimeTypeFromExtension(
                        commentDocumentPath.substring(
                            commentDocumentPath.lastIndexOf(
                                "."
                            ) + 1
                        )
                    )
                        ?: "application/pdf"

                val requestFile = pdfFile.asRequestBody(mimeType.toMediaTypeOrNull())
                imagesList.add(
                    MultipartBody.Part.createFormData(
                        "documents",
                        pdfFile.name,
                        requestFile
                    )
                )
            }
        }

        // Uses the same service id mapping as getCommentList, including the event fallback; the
        // two when blocks must be kept in step.
        val commentCall: Call<CommentPostResponse?> = when (commentPostRequest.serviceId) {
            "5629c4143949c780667d5c5b" -> {
                serverAPI.addWorkOrderComment(commentPostRequest.contentId, imagesList)
            }
            "5629c5583949c780667d5c5f" -> {
                serverAPI.addReservationsComment(commentPostRequest.contentId, imagesList)
            }
            "5b4dbdb17db7d2467366a86f" -> {
                serverAPI.addEventComment(commentPostRequest.contentId, imagesList)
            }
            "5629c3cc3949c780667d5c5a" -> {
                serverAPI.addPackageComment(commentPostRequest.contentId, imagesList)
            }
            "5a1bd5b322af8403cf6e9250" -> {
                serverAPI.addAssignmentComment(commentPostRequest.contentId, imagesList)
            }
            "566fdf5d3949c780667d72d5" -> {
                serverAPI.addTaskComment(commentPostRequest.contentId, imagesList)
            }

            "5629c4de3949c780667d5c5e" -> {
                serverResidentAPI.addValetComment(commentPostRequest.contentId, imagesList)
            }

            else -> {
                serverAPI.addEventComment(commentPostRequest.contentId, imagesList)
            }
        }

        // Registered before enqueueing so cancelOngoingRequest can reach the call before any
        // callback fires.
        ONGOING_CALL[commentPostRequest.commentPostUniqueId] = commentCall

        ApiHelper.enqueueWithRetry(commentCall, object : OnCallbackListener<CommentPostResponse?> {
            override fun onResponse(response: CommentPostResponse?) {

                // The entry is removed whether the body is null or not, because the request has
                // finished either way.
                if (ONGOING_CALL.containsKey(commentPostRequest.commentPostUniqueId))
                    ONGOING_CALL.remove(commentPostRequest.commentPostUniqueId)

                if (response != null) {
                    // Copies the local id onto the returned comment so observers can match the
                    // server's comment to the post they sent.
                    response.commentsData?.commentPostUniqueId = commentPostRequest.commentPostUniqueId
                    data.value = response
                } else {
                    setCommentPostErrorDataValue(commentPostRequest.commentPostUniqueId, data)
                }
            }

            override fun onFailure(
                call: Call<CommentPostResponse?>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                // Unlike getCommentList, the error is posted even when the call was cancelled, and
                // the ONGOING_CALL entry is left in place.
                setCommentPostErrorDataValue(commentPostRequest.commentPostUniqueId, data, errorModel?.msg)
            }
        })

        return data
    }

    /**
     * Builds an empty CommentListResponse whose only meaningful field is errorMessage; a null msg
     * becomes the localized generic error text.
     */
    fun setErrorDataValue(
        data: MutableLiveData<CommentListResponse>,
        msg: String? = null
    ) {
        //Create Error Response
        val response = CommentListResponse()
        response.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        data.value = response
    }

    fun setCommentPostErrorDataValue(
        commentPostUniqueId: String?,
        data: MutableLiveData<CommentPostResponse>,
        msg: String? = null
    ) {
        //Create Error Response
        val response = CommentPostResponse()
        // The unique id lets observers tie this failure to the post that caused it, just as a
        // successful response carries it in commentsData.
        response.commentPostUniqueId = commentPostUniqueId
        response.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        data.value = response
    }

    /**
     * For each tag, cancels the stored call if present and forgets it. Tags with no entry are
     * skipped by the safe call, and removing a missing key does nothing.
     */
    fun cancelOngoingRequest(tagList: ArrayList<String>) {
        for (tag in tagList) {
            ONGOING_CALL[tag]?.cancel()
            ONGOING_CALL.remove(tag)
        }
    }

    companion object {
        const val COMMENT_LIMIT = 10
    }
}
