/*
 * Builds the comment list for a news item from its details response and posts new text or image
 * comments for the item identified by serviceId. setMessageList rebuilds commentList from scratch
 * and refreshes the adapter, scrolling to the bottom after a new post. addThread and sendImages
 * fill an AddComentAppRequest fetched from App.appComponent and send it through
 * ApiHelper.enqueueWithRetry. The shared state they use (commentList, adapterComment,
 * svMainScroll, progressBar, mListener, serviceId and the image settings) comes from
 * CommentsController.
 */
package com.garlero.riseliving.ui.resident.helper.coments

import android.graphics.Bitmap
import android.view.View

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.details.NewsDetailsResponse
import com.garlero.riseliving.models.staff.newsfeed.AddComentAppRequest
import com.garlero.riseliving.models.staff.newsfeed.AddComentAppResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.Message
import com.garlero.riseliving.utils.ViewUtil

import retrofit2.Call

class ComentsControllerNews: CommentsController() {

    /**
     * Holds the last request object fetched for a send; each send replaces it.
     */
    private var addCommentAppRequest: AddComentAppRequest? = null


    fun setMessageList(newsDetailsResponse: NewsDetailsResponse, isAddedNewPost: Boolean) {
        // Clearing first makes each call a full replacement, so calling twice with the same
        // response does not duplicate comments.
        commentList.clear()
        newsDetailsResponse.comments?.let {
            val size = it.size
            for (i in 0 until size) {
                // Every field starts as an empty string, so a value the response lacks stays blank
                // rather than null.
                val message = Message("", "", "", "", "", "", "")
                // The try wraps each comment on its own: an exception while copying one comment
                // skips only that comment, because add is never reached, and the loop goes on.
                try {
                    newsDetailsResponse.comments?.get(i)?.usersId?.lastname?.let { text -> message.lastName = text }
                    newsDetailsResponse.comments?.get(i)?.usersId?.firstname?.let { text -> message.firstName = text }
                    newsDetailsResponse.comments?.get(i)?.comment?.let { text -> message.message = text }
                    // The numeric user type id is stored as text.
                    newsDetailsResponse.comments?.get(i)?.usersId?.user_type_id?.let { text -> message.user_type = text.toString() }
                    newsDetailsResponse.comments?.get(i)?.usersId?.profile_img?.let { text -> message.avatar = text }
                    newsDetailsResponse.comments?.get(i)?.usersId?.colour?.let { text -> message.userColor = text }
                    newsDetailsResponse.comments?.get(i)?.created?.let { text -> message.time = text }
                    // Each message gets its own new lists; bitmapList stays empty for server
                    // comments, and imageList gets one URL per returned image.
                    message.bitmapList = ArrayList()
                    message.imageList = ArrayList()
                    newsDetailsResponse.comments?.get(i)?.images?.let { listImage ->
                        for (image in listImage) {
                            message.imageList?.add(image.url)
                        }
                    }
                    commentList.add(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The refresh needs a non-empty list plus both the scroll view and the adapter, so a
        // response with no comments triggers no refresh here.
        if (!commentList.isNullOrEmpty() && svMainScroll != null && adapterComment != null) {
            adapterComment?.notifyDataSetChanged()
            if (isAddedNewPost) {
                // post delays the scroll until the queued layout pass has run, so fullScroll
                // reaches the bottom that includes the new rows.
                svMainScroll?.post(Runnable { svMainScroll?.fullScroll(View.FOCUS_DOWN) })
            }
        }
    }


    override fun addThread(message: String) {
        val mServerApi = App.appComponent.getServerAPI()
        addCommentAppRequest = App.appComponent.addComentAppRequest

        // Nothing is sent when serviceId is null or empty.
        if (!serviceId.isNullOrEmpty()) {
            addCommentAppRequest?.comment = message
            addCommentAppRequest?.newsId = serviceId
            addCommentAppRequest?.let { request ->
                val call = mServerApi.addCommentApp(request)
                ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddComentAppResponse?> {
                    override fun onResponse(response: AddComentAppResponse?) {
                        // A response counts as success only with code 200 and a listener set;
                        // other codes do nothing.
                        if (response?.code == 200 && mListener != null) {
                            mListener?.onCommentAdded()
                        }
                    }

                    override fun onFailure(
                        call: Call<AddComentAppResponse?>?,
                        errorModel: ErrorModel?,
                        isRetryOption: Boolean
                    ) {
                        // On failure, the only visible effect is hiding the progress bar.
                        progressBar?.invisible()
                    }
                })
            }
        }
    }


    override fun sendImages(bitmapList: ArrayList<Bitmap>) {
        if (!serviceId.isNullOrEmpty()) {
            val mServerApi = App.appComponent.getServerAPI()
            addCommentAppRequest = App.appComponent.addComentAppRequest

            addCommentAppRequest?.newsId = serviceId
            // Clears any images already on the request object before the new list is assigned.
            addCommentAppRequest?.images?.clear()
            try {
                // The images are serialized from imageListUri, not from the bitmapList argument;
                // isResizedImages chooses between scaling to heightImageForResize and sending them
                // at their own size.
                if (isResizedImages) {
                    addCommentAppRequest?.images = ViewUtil.prepareSerializedBitmapsWithResizeByHeight(imageListUri, context, activity, heightImageForResize)
                } else {
                    addCommentAppRequest?.images = ViewUtil.prepareSerializedBitmaps(imageListUri, context, activity)
                }
                progressBar?.visible()
                // The local bitmaps are added to the list before the request goes out, so the
                // images appear before the server replies.
                addMessageItem(bitmapList)
                addCommentAppRequest?.let { request ->
                    val call = mServerApi.addCommentApp(request)
                    ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddComentAppResponse?> {
                        override fun onResponse(response: AddComentAppResponse?) {
                        }

                        override fun onFailure(
                            call: Call<AddComentAppResponse?>?,
                            error: ErrorModel?,
                            isRetryOption: Boolean
                        ) {
                        }
                    })
                }
            } catch (e: Exception) {
                // An exception or OutOfMemoryError thrown while preparing or enqueuing shows the
                // same image-too-large alert. This branch reads strings from context and the next
                // from activity.
                activity.showDialogAlert(context.getString(R.string.common_image_too_large_message), context.getString(R.string.common_alert))
            } catch (t: OutOfMemoryError) {
                activity.showDialogAlert(activity.getString(R.string.common_image_too_large_message), activity.getString(R.string.common_alert))
            }
        }
    }


}
