/*
 * Posts comments and images on an activity, and turns an activity's group comments into chat rows.
 * initAddThreadRequest takes a request object from App.appComponent and stamps it with the
 * activity id. addThread and sendImages then fill in that same object and enqueue it with retry
 * through getServerAPI. When the call ends they hide the inherited progress bar, and they notify
 * mListener only on code 200. setMessageListActivity rebuilds the inherited commentList from
 * server data and refreshes the list.
 */
package com.garlero.riseliving.ui.resident.helper.coments

import android.graphics.Bitmap
import android.widget.ScrollView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.activity.AddActivityComentRequest
import com.garlero.riseliving.models.staff.activity.AddActivityCommentResponse
import com.garlero.riseliving.models.staff.details.ActivityDetailsResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper.enqueueWithRetry
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.Message
import com.garlero.riseliving.utils.ViewUtil
import retrofit2.Call

class CommentsControllerActivity : CommentsController() {

    /**
     * Set only by initAddThreadRequest; both send methods read it only after their isInitialized
     * check.
     */
    private lateinit var addActivityCommentRequest: AddActivityComentRequest

    fun initAddThreadRequest(id: String) {
        // The request object comes from the app component, not a new instance. Its fields carry
        // over between posts.
        addActivityCommentRequest = App.appComponent.addActivityComentRequest
        addActivityCommentRequest.activityId = id
    }

    override fun addThread(message: String) {
        val serverAPI = App.appComponent.getServerAPI()

        // Nothing is sent until initAddThreadRequest has set up the request
        if (this@CommentsControllerActivity::addActivityCommentRequest.isInitialized) {
            // A text comment carries no images: those left on the shared request from an earlier
            // sendImages are cleared.
            addActivityCommentRequest.comment = message
            addActivityCommentRequest.images = arrayListOf()
            val call = serverAPI.addActivityComent(addActivityCommentRequest)
            enqueueWithRetry(call, object : OnCallbackListener<AddActivityCommentResponse?> {
                override fun onResponse(response: AddActivityCommentResponse?) {
                    // Code 200 is the only success case; any other code ends like a failure,
                    // hiding the progress bar without telling the listener.
                    if (response?.code == 200) {
                        if (mListener != null) {
                            mListener?.onCommentAdded()
                        }
                    }
                    progressBar?.invisible()
                }

                override fun onFailure(
                    call: Call<AddActivityCommentResponse?>,
                    errorModel: ErrorModel,
                    isRetryOption: Boolean,
                ) {
                    progressBar?.invisible()
                }
            })
        }
    }

    override fun sendImages(bitmapList: ArrayList<Bitmap>) {
        val serverAPI = App.appComponent.getServerAPI()
        // Without a prior initAddThreadRequest this method does nothing at all: no alert, no
        // progress bar and no addMessageItem call.
        if (this@CommentsControllerActivity::addActivityCommentRequest.isInitialized) {
            try {
                // The new image list replaces whatever an earlier send left on the shared request;
                // the comment field is not touched here.
                addActivityCommentRequest.images = if (isResizedImages) {
                    ViewUtil.prepareSerializedBitmapsWithResizeByHeight(
                        imageListUri,
                        context,
                        activity,
                        heightImageForResize
                    )
                } else {
                    ViewUtil.prepareSerializedBitmaps(imageListUri, context, activity)
                }

                progressBar?.visible()
                // addMessageItem receives bitmapList before the request is sent, while the upload
                // itself is built from imageListUri.
                addMessageItem(bitmapList)
                val call =
                serverAPI.addActivityComent(addActivityCommentRequest)
                enqueueWithRetry(call, object : OnCallbackListener<AddActivityCommentResponse?> {
                    override fun onResponse(response: AddActivityCommentResponse?) {
                        if (response?.code == 200) {
                            if (mListener != null) {
                                mListener?.onCommentAdded()
                            }
                        }
                        progressBar?.invisible()
                    }

                    override fun onFailure(
                        call: Call<AddActivityCommentResponse?>,
                        errorModel: ErrorModel,
                        isRetryOption: Boolean,
                    ) {
                        progressBar?.invisible()
                    }
                })
            } catch (e: Exception) {
                activity.showDialogAlert(
                    context.getString(R.string.common_image_too_large_message),
                    context.getString(R.string.common_alert)
                )
            } catch (oome: OutOfMemoryError) {
                // Caught separately because OutOfMemoryError is not an Exception and would pass
                // the block above.
                activity.showDialogAlert(
                    activity.getString(R.string.common_image_too_large_message),
                    activity.getString(R.string.common_alert)
                )
            }
        }
    }

    fun setMessageListActivity(
        threadData: ArrayList<ActivityDetailsResponse.GroupComment>,
        isAddedNewPost: Boolean,
    ) {
        // The list is rebuilt from scratch on every call; an empty threadData leaves it empty and
        // skips the notify below.
        commentList.clear()

        for (i in threadData.indices) {
            // Any field the server leaves null keeps the empty string given here.
            val message = Message("", "", "", "", "", "", "")

            threadData[i].commentedBy?.firstname?.let {
                message.firstName = it
            }

            threadData[i].commentedBy?.lastname?.let {
                message.lastName = it
            }
            threadData[i].comment?.let {
                message.message = it
            }
            threadData[i].commentedBy?.profileImg?.also {
                message.avatar = it
            }
            // Of the list builders shown, only this one sets userColor, taken from the commenter's
            // colour.
            threadData[i].commentedBy?.colour?.let {
                message.userColor = it
            }

            threadData[i].created?.let {
                message.time = it
            }

            val images = ArrayList<String>()

            for (image in threadData[i].images) {
                images.add(image.url)
            }

            // imageList is set only when the comment has at least one image; otherwise Message
            // keeps the value its constructor gave it.
            if (!images.isNullOrEmpty()) {
                message.imageList = images
            }

            commentList.add(message)
        }

        if (!commentList.isNullOrEmpty()) {
            adapterComment?.notifyDataSetChanged()
            if (isAddedNewPost) {
                // Scrolls to the bottom only for a freshly added post, posted to run after the
                // refresh has been handled.
                svMainScroll?.post {
                    svMainScroll?.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }
    }
}
