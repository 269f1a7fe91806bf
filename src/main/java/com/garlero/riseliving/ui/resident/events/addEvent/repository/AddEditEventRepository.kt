/*
 * Uploads a new or edited event as one multipart request and returns a new LiveData for the
 * result. First it serializes the form data and the image and document lists, then attaches new
 * image files and new PDFs, then queues the add or edit call through ApiHelper. Every failure
 * path, local or remote, ends in a response whose errorMessage is set.
 */
package com.garlero.riseliving.ui.resident.events.addEvent.repository

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.R
import com.garlero.riseliving.createPdfFile
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.events.AddEventRequest
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.common.events.detail.model.EventDetailResponse
import com.garlero.riseliving.utils.BaseUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import java.io.File
import javax.inject.Inject

class AddEditEventRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val serverAPI: ServerAPI
) {

    /**
     * Sends the event as multipart: "data" holds the form as JSON, "images_data" the state of every
     * image (profile, deleted), "documents_data" every document with its title (those kept from
     * the server with their address); new photos go as "images" files and new PDFs as "documents"
     * files, in the order of documents_data. The edit call uses the event id.
     */
    fun addOrEditEvent(isEdit: Boolean, request: AddEventRequest): MutableLiveData<EventDetailResponse> {
        val data = MutableLiveData<EventDetailResponse>()
        val parts = ArrayList<MultipartBody.Part>()
        parts.add(MultipartBody.Part.createFormData("data", BaseUtil.toJson(request.addEventData)))
        parts.add(MultipartBody.Part.createFormData("images_data", BaseUtil.toJson(request.eventImageList)))
        parts.add(MultipartBody.Part.createFormData("documents_data", BaseUtil.toJson(request.eventDocumentList)))

        for (image in request.eventImageList) {
            val path = image.filePath
            // Images with no local path, or flagged deleted, are sent only as entries in
            // images_data.
            if (path.isNullOrEmpty() || image.isDeleted) continue
            val file = File(path)
            // The MIME type comes from the file extension, e.g. photo.png gives image/png. An
            // unknown or missing extension falls back to image/jpeg.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "image/jpeg"
            parts.add(MultipartBody.Part.createFormData("images", file.name, file.asRequestBody(mimeType.toMediaTypeOrNull())))
        }
        for (uri in request.pdfUriList) {
            // Documents already on the server are kept as empty uris
            if (uri == Uri.EMPTY) continue
            try {
                // createPdfFile copies each remaining uri into a file. A single failure abandons
                // the whole request before any network call, with the generic error.
                val file = createPdfFile(uri, context)
                parts.add(MultipartBody.Part.createFormData("documents", file.name, file.asRequestBody("application/pdf".toMediaTypeOrNull())))
            } catch (e: Exception) {
                e.printStackTrace()
                // The LiveData holds this value, so the caller still receives it when it starts
                // observing after the method returns.
                data.postValue(errorResponse(null))
                return data
            }
        }

        val call = if (isEdit) serverAPI.editEvent(request.addEventData.serviceId ?: "", parts) else serverAPI.addEvent(parts)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<EventDetailResponse> {
            override fun onResponse(response: EventDetailResponse?) {
                if (response != null) {
                    // Marks the response so observers can tell an edit from a creation.
                    response.isEventEdit = isEdit
                    data.value = response
                } else {
                    // A call that succeeds but has no body becomes the generic error.
                    data.value = errorResponse(null)
                }
            }

            override fun onFailure(call: Call<EventDetailResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = errorResponse(errorModel?.msg)
            }
        })
        return data
    }

    /**
     * Builds an empty response that carries msg, or the something-went-wrong text when msg is
     * null.
     */
    private fun errorResponse(msg: String?): EventDetailResponse {
        val response = EventDetailResponse()
        response.errorMessage = msg ?: context.resources.getString(R.string.common_something_went_wrong)
        return response
    }
}
