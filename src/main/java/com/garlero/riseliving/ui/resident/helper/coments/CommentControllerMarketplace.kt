/*
 * Sends marketplace comments, as text or images, to the resident server, and turns server comment
 * data into list rows for both sides of a listing's chat. addThread and sendImages each build an
 * AddCommentMarketplcaceRequest keyed by newsCommentId and the inherited serviceId, then enqueue
 * it with retry. When the call ends they hide the progress bar, and on success they notify
 * mListener. setMessagesListBuyer fills the inherited commentList with one Message per
 * GroupComment of a single thread. setMessagesListSeller builds one ChatSeller per Comment into
 * chatList and binds a new adapter to rvChat. newsCommentId is read when a request is built, so it
 * must already hold the wanted thread id before either send method runs.
 */
package com.garlero.riseliving.ui.resident.helper.coments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.widget.ScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.Comment
import com.garlero.riseliving.models.common.GroupComment
import com.garlero.riseliving.models.common.UsersId
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.marketplace.AddCommentMarketplcaceRequest
import com.garlero.riseliving.models.resident.marketplace.AddCommentMarketplcaceResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper.enqueueWithRetry
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.Message
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.ObjectJSONSerializer
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import retrofit2.Call
import timber.log.Timber

class CommentControllerMarketplace(val dbHelper: DBHelper) : CommentsController() {

    /**
     * Thread id copied into every outgoing request; an empty value is sent as it is.
     */
    var newsCommentId: String = ""
    /**
     * Rows for the seller view, cleared and refilled by setMessagesListSeller and handed by
     * reference to the adapter created there.
     */
    val chatList = ArrayList<ChatSeller>()
    /**
     * Null until the first setMessagesListSeller call, which replaces it with a new instance each
     * time.
     */
    private var chatSellerAdapter: ChatSellerAdapter? = null

    override fun addThread(message: String) {
        val serverResidentAPI = App.appResidentComponent.getServerResidentAPI()
        val addCommentMarketplcaceRequest = AddCommentMarketplcaceRequest()
        // Credentials here come from the "loginData" preferences, with empty strings when a key is
        // missing, while sendImages takes them from App.dataManager instead.
        val sharedPreferences = context.getSharedPreferences("loginData", Context.MODE_PRIVATE)

        addCommentMarketplcaceRequest.newsCommentId = newsCommentId
        addCommentMarketplcaceRequest.newsId = serviceId
        addCommentMarketplcaceRequest.token = sharedPreferences.getString("token", "")
        addCommentMarketplcaceRequest.usersId = sharedPreferences.getString("users_id", "")
        addCommentMarketplcaceRequest.comment = message

        val addComentMarketPlace: Call<AddCommentMarketplcaceResponse> =
            serverResidentAPI.addComentMarketPlace(addCommentMarketplcaceRequest)

        // Any response that reaches onResponse notifies the listener; unlike sendImages, no
        // response code is checked here.
        enqueueWithRetry(addComentMarketPlace, object : OnCallbackListener<AddCommentMarketplcaceResponse> {
            override fun onResponse(response: AddCommentMarketplcaceResponse) {
                progressBar?.invisible()
                if (mListener != null) {
                    mListener?.onCommentAdded()
                }
            }

            override fun onFailure(
                call: Call<AddCommentMarketplcaceResponse>,
                errorModel: ErrorModel,
                isRetryOption: Boolean,
            ) {
                // On failure only the progress bar is hidden; the listener is not called.
                progressBar?.invisible()
            }
        })
    }

    /**
     * bitmapList only feeds addMessageItem; the images that are uploaded are built from the
     * inherited imageListUri.
     */
    override fun sendImages(
        bitmapList: ArrayList<Bitmap>
    ) {
        val serverResidentAPI = App.appResidentComponent.getServerResidentAPI()
        val addCommentMarketplcaceRequest = AddCommentMarketplcaceRequest()

        addCommentMarketplcaceRequest.newsCommentId = newsCommentId
        addCommentMarketplcaceRequest.newsId = serviceId
        addCommentMarketplcaceRequest.token = App.dataManager?.token
        addCommentMarketplcaceRequest.usersId = App.dataManager?.userId
        // An image-only post still carries a comment made of one space.
        addCommentMarketplcaceRequest.comment = " "

        addCommentMarketplcaceRequest.images.clear()

        try {
            // With isResizedImages set, images are scaled by heightImageForResize before
            // serialization; a failure here jumps to the catch blocks before the progress bar
            // shows or anything is sent.
            addCommentMarketplcaceRequest.images = if (isResizedImages) {
                ViewUtil.prepareSerializedBitmapsWithResizeByHeight(
                    imageListUri, context, activity, heightImageForResize
                )
            } else {
                ViewUtil.prepareSerializedBitmaps(imageListUri, context, activity)
            }

            progressBar?.visible()
            // addMessageItem runs before the request is enqueued and is not undone if the upload
            // later fails.
            addMessageItem(bitmapList)

            val addComentMarketPlace: Call<AddCommentMarketplcaceResponse> =
                serverResidentAPI.addComentMarketPlace(addCommentMarketplcaceRequest)
            enqueueWithRetry(addComentMarketPlace, object : OnCallbackListener<AddCommentMarketplcaceResponse?> {
                override fun onResponse(response: AddCommentMarketplcaceResponse?) {
                    // The listener is told only for code 200; other codes and failures just hide
                    // the progress bar.
                    if (response?.code == 200) {
                        if (mListener != null) {
                            mListener?.onCommentAdded()
                        }
                        Timber.d("addThreadRequest onResponse")
                    }
                    progressBar?.invisible()
                }

                override fun onFailure(
                    call: Call<AddCommentMarketplcaceResponse?>,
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
            activity.showDialogAlert(
                activity.getString(R.string.common_image_too_large_message),
                activity.getString(R.string.common_alert)
            )
        }
    }

    fun setMessagesListBuyer(
        threadData: List<GroupComment>?,
        isAddedNewPost: Boolean
    ) {
        // The list is cleared first, so a null threadData leaves it empty.
        commentList.clear()
        threadData?.size?.let { size ->
            for (i in 0 until size) {
                val message = Message("", "", "", "", "", "", "")

                // The author is looked up in the local DBHelper by usersId; if no UsersId comes
                // back, the name and avatar stay empty strings.
                val user = dbHelper.getObjectById(threadData[i].usersId, UsersId()) as? UsersId
                if (user != null) {
                    val firstname = user.firstname

                    if (firstname != null) {
                        message.firstName = firstname
                    }
                }

                if (user != null) {
                    val lastname = user.lastname

                    if (lastname != null) {
                        message.lastName = lastname
                    }
                }

                if (user != null) {
                    val profileImg = user.profile_img

                    if (profileImg != null) {
                        message.avatar = profileImg
                    }
                }
                val comment = threadData[i].comment

                if (comment != null) {
                    message.message = comment
                }

                val created = threadData[i].created

                if (created != null) {
                    message.time = created
                }

                // Both lists are created fresh for every message, so a message with no images gets
                // empty, non-null lists.
                message.imageList = arrayListOf()
                message.bitmapList = arrayListOf()

                threadData[i].images?.forEach { image ->
                    message.imageList?.add(image.url)
                }

                commentList.add(message)
            }
        }

        // The notify and scroll run only when at least one message was built; for an empty or null
        // input neither runs.
        if (!commentList.isNullOrEmpty()) {
            adapterComment?.notifyDataSetChanged()
            if (isAddedNewPost) {
                // Posted so the scroll runs on a later pass of the UI thread, after the adapter
                // change; it happens only when isAddedNewPost is true.
                svMainScroll?.post {
                    svMainScroll?.fullScroll(ScrollView.FOCUS_DOWN)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMessagesListSeller(
        threadData: List<Comment>
    ) {
        chatList.clear()
        // The current adapter, if any, is told about the cleared list before the rows are rebuilt.
        chatSellerAdapter?.notifyDataSetChanged()
        var i = 0
        while (i < threadData.size) {
            val chatSeller = ChatSeller("", "", "", "", "", "", "", arrayListOf())
            // toString on a null chain gives the text "null", so a missing user or display name
            // shows as that word; symbolsName below behaves the same way.
            chatSeller.username = threadData[i].usersId?.userDisplayName.toString()
            threadData[i].usersId?.profile_img?.let {
                chatSeller.avatar = it
            }

            // The row's preview text is the last group comment: with three group comments it is
            // the third one's text, and an empty or null list leaves it empty.
            val commentList = threadData[i].groupComments
            if (commentList != null && commentList.isNotEmpty()) {
                commentList[commentList.size - 1]?.comment?.let {
                    chatSeller.message = it
                }
            }
            chatSeller.symbolsName = threadData[i].usersId?.symbolName.toString()
            threadData[i].created?.let {
                chatSeller.time = it
            }
            threadData[i].id?.let {
                chatSeller.newsCommentId = it
            }
            threadData[i].newsId?.let {
                chatSeller.newsId = it
            }

            // Every group comment is serialized to a string, in order, into comentList, so the row
            // carries the whole thread.
            threadData[i].groupComments?.forEach {
                chatSeller.comentList.add(ObjectJSONSerializer.serialize(it))
            }

            chatList.add(chatSeller)
            i++
        }

        // Each call binds a new adapter and layout manager and adds one more divider decoration to
        // rvChat.
        chatSellerAdapter = ChatSellerAdapter(chatList, context)
        val linearLayoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvChat?.addItemDecoration(DividerItemDecoration(
            activity,
            DividerItemDecoration.VERTICAL
        ))
        rvChat?.adapter = chatSellerAdapter
        rvChat?.layoutManager = linearLayoutManager
    }
}
