/*
 * Runs a comment thread. initController must run before anything else, because it sets the
 * lateinit context and activity and fetches the shared AddThreadRequest. Every send path (text,
 * picked images, picked document) first appends a local Message through addMessageItem, then fills
 * that one request and posts it through postThread; a successful post only notifies the Listener.
 * setMessageList replaces the local list with the server's comments. The host must forward
 * activity results and permission results to activityResult and onRequestPermissionsResult, or the
 * picture flow never reaches sendImages.
 */
package com.garlero.riseliving.ui.resident.helper.coments

import android.Manifest
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.invisible
import com.garlero.riseliving.models.common.Comment
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.AddThreadRequest
import com.garlero.riseliving.models.staff.AddThreadResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.CommentAdapter
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.Message
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import retrofit2.Call
import java.io.File

/**
 * The comment box and thread under a detail screen: text sent with the send button, photos from
 * the camera button, and (when the screen asks for it) a PDF from the attachment button. The base
 * posts to the thread of a service (work order, valet, visitor); subclasses post elsewhere.
 */
open class CommentsController {

    /**
     * onCommentAdded fires after each successful post. openDocumentPicker has an empty default, so
     * a host that does not override it leaves the attachment button doing nothing.
     */
    interface Listener {
        fun onCommentAdded()
        fun openDocumentPicker() {}
    }

    lateinit var context: Context
    lateinit var activity: BaseActivity
    var mListener: Listener? = null
    var progressBar: ProgressBar? = null
    var svMainScroll: NestedScrollView? = null
    var rvChat: RecyclerView? = null
    var adapterComment: CommentAdapter? = null
    var serviceId: String? = null
    var commentList: ArrayList<Message> = ArrayList()
    /**
     * These are the URIs of the images being sent. activityResult refills the list, sendImages
     * serializes it, and the text and document paths clear it so their local message carries no
     * images.
     */
    var imageListUri: ArrayList<Uri> = ArrayList()
    /**
     * When this is true, sendImages passes heightImageForResize to the resizing serializer;
     * otherwise the images are serialized without that height.
     */
    var isResizedImages: Boolean = true
    var heightImageForResize: Int = 1024
    /**
     * This value is handed to CommentAdapter and defaults to OTHER.
     */
    private var type: String = "OTHER"
    private var etComment: EditText? = null
    /**
     * This single object is refilled for every post. While it is null, addThread, sendImages and
     * onDocumentPicked return without posting.
     */
    private var addThreadRequest: AddThreadRequest? = null

    fun setListener(listener: Listener) {
        mListener = listener
    }

    fun getAddThreadRequest(): AddThreadRequest? = addThreadRequest

    fun initController(
        progressBar: ProgressBar?,
        context: Context,
        svMainScroll: NestedScrollView?,
        serviceId: String?,
        fragmentManager: FragmentManager,
        contentResolver: ContentResolver,
        etComment: EditText?,
        ivSend: ImageView?,
        ivCamera: ImageView?,
        window: Window,
        activity: BaseActivity,
        rvChat: RecyclerView?,
        ivComent: ImageView?,
        type: String = "OTHER"
    ) {
        this.progressBar = progressBar
        this.context = context
        this.svMainScroll = svMainScroll
        this.serviceId = serviceId
        this.etComment = etComment
        this.activity = activity
        this.rvChat = rvChat
        this.type = type
        // It is fetched once here, and every send path resets message, images and documents, so
        // nothing carries over from the previous post.
        addThreadRequest = App.appComponent.getAddThreadRequest()
        // Picked files go under the rise_living folder. The gallery may return several images in
        // one pick, and activityResult sends them together.
        EasyImage.configuration(activity).setImagesFolderName("rise_living").setAllowMultiplePickInGallery(true)

        // The adapter receives commentList, which is afterwards only cleared or added to in place,
        // never reassigned, with a notify call after each change.
        adapterComment = CommentAdapter(commentList, context, activity, fragmentManager, type)
        rvChat?.layoutManager = WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvChat?.adapter = adapterComment
        // With nested scrolling off, the list moves with the outer NestedScrollView, which is the
        // view scrollDown scrolls.
        rvChat?.isNestedScrollingEnabled = false

        ivSend?.setOnClickListener {
            // A null EditText gives empty text, and blank input sends nothing.
            val text = etComment?.text?.toString()?.trim() ?: ""
            if (text.isNotEmpty()) {
                etComment?.setText("")
                activity.hideKeyboard()
                progressBar?.visible()
                // The list is cleared before addMessageItem so this text message does not copy the
                // URIs of the last image send.
                imageListUri.clear()
                addMessageItem(null, text)
                addThread(text)
            }
        }
        ivCamera?.setOnClickListener { showDialogSourceImage() }
        ivComent?.setOnClickListener { mListener?.openDocumentPicker() }
    }

    /**
     * Fills the thread from the service's comments; with isAddedNewPost the view scrolls to the
     * newest.
     */
    fun setMessageList(threadData: List<Comment>?, isAddedNewPost: Boolean) {
        // The locally added messages are dropped here and the server's list takes their place.
        commentList.clear()
        threadData?.forEach { comment ->
            val message = Message("", "", "", "", "", "", "")
            comment.usersId?.firstname?.let { message.firstName = it }
            comment.usersId?.lastname?.let { message.lastName = it }
            comment.usersId?.profile_img?.let { message.avatar = it }
            comment.usersId?.colour?.let { message.userColor = it }
            comment.usersId?.user_type_id?.let { message.user_type = it.toString() }
            comment.comment?.let { message.message = it }
            comment.created?.let { message.time = it }
            commentList.add(message)
        }
        adapterComment?.notifyDataSetChanged()
        if (isAddedNewPost) scrollDown()
    }

    // The message is shown at once, before the server answers
    fun addMessageItem(bitmapList: ArrayList<Bitmap>?, text: String = "", documentUri: Uri? = null) {
        val message = Message(
            App.dataManager.firstName ?: "",
            App.dataManager.lastName ?: "",
            text,
            TimeUtil.msToServerFormat(System.currentTimeMillis()),
            App.dataManager.avatar ?: "",
            App.dataManager.userType ?: "",
            App.dataManager.colour ?: ""
        )
        message.bitmapList = bitmapList
        // This is a copy, so a later clear of imageListUri does not empty the URIs of a message
        // already shown.
        message.imageListUri = ArrayList(imageListUri)
        message.documentUri = documentUri
        commentList.add(message)
        // Only the new last row is announced; for example, a list of size 5 after the add notifies
        // position 4.
        adapterComment?.notifyItemInserted(commentList.size - 1)
        scrollDown()
    }

    private fun scrollDown() {
        // The scroll is posted to the view's queue so it runs after the layout that includes the
        // new row.
        svMainScroll?.post { svMainScroll?.fullScroll(View.FOCUS_DOWN) }
    }

    /**
     * Copies the signed-in user's ids, name and token from App.dataManager. Missing values become
     * empty strings, except lastname, which is passed as it is.
     */
    private fun fillThreadRequest(request: AddThreadRequest) {
        request.serviceId = serviceId
        request.usersId = App.dataManager.userId ?: ""
        request.token = App.dataManager.token ?: ""
        request.firstname = App.dataManager.firstName ?: ""
        request.lastname = App.dataManager.lastName
        request.userTypeId = App.dataManager.userType ?: ""
        request.propertyId = App.dataManager.propertyId ?: ""
        request.unitsId = App.dataManager.unitsId ?: ""
    }

    private fun postThread(request: AddThreadRequest) {
        val call = App.appComponent.getServerAPI().addThread(request)
        // Both callbacks hide the progress bar that the send path showed.
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddThreadResponse> {
            override fun onResponse(response: AddThreadResponse?) {
                progressBar?.invisible()
                // Success is only reported to the listener; the local message stays until
                // setMessageList replaces it.
                mListener?.onCommentAdded()
            }

            override fun onFailure(call: Call<AddThreadResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                progressBar?.invisible()
                // On failure the local message stays in the list, and the snackbar is the only
                // report of the error.
                activity.displayErrorSnackBar(errorModel?.msg)
            }
        })
    }

    /**
     * The caller has already shown the message and the progress bar. Images and documents are
     * emptied so that earlier attachments are not resent with text.
     */
    open fun addThread(message: String) {
        val request = addThreadRequest ?: return
        fillThreadRequest(request)
        request.message = message
        request.images = arrayListOf()
        request.documents = arrayListOf()
        postThread(request)
    }

    open fun sendImages(bitmapList: ArrayList<Bitmap>) {
        val request = addThreadRequest ?: return
        try {
            fillThreadRequest(request)
            // The text is a single space; the images carry the content.
            request.message = " "
            request.documents = arrayListOf()
            // Serialization reads imageListUri and not bitmapList, which only feeds the local
            // preview.
            request.images = if (isResizedImages) {
                ViewUtil.prepareSerializedBitmapsWithResizeByHeight(imageListUri, context, activity, heightImageForResize)
            } else {
                ViewUtil.prepareSerializedBitmaps(imageListUri, context, activity)
            }
            // The progress bar and the local message come only after serialization succeeds, so an
            // oversized image yields the alert and no bubble.
            progressBar?.visible()
            addMessageItem(bitmapList)
            postThread(request)
        } catch (e: Exception) {
            activity.showDialogAlert(context.getString(R.string.common_image_too_large_message), context.getString(R.string.common_alert))
        } catch (e: OutOfMemoryError) {
            activity.showDialogAlert(context.getString(R.string.common_image_too_large_message), context.getString(R.string.common_alert))
        }
    }

    // A picked PDF is sent base64-encoded in the documents of a thread message
    fun onDocumentPicked(documentUri: Uri) {
        val request = addThreadRequest ?: return
        try {
            // The whole file is read into memory. A null stream returns before anything is shown
            // or sent.
            val bytes = context.contentResolver.openInputStream(documentUri)?.use { it.readBytes() } ?: return
            fillThreadRequest(request)
            request.message = " "
            request.images = arrayListOf()
            // NO_WRAP keeps the encoding on one line, without the line breaks that Base64.DEFAULT
            // inserts.
            request.documents = arrayListOf(Base64.encodeToString(bytes, Base64.NO_WRAP))
            progressBar?.visible()
            imageListUri.clear()
            addMessageItem(null, documentUri = documentUri)
            postThread(request)
        } catch (e: Exception) {
            // A read or encoding error shows its message in a snackbar, and nothing is added
            // locally because addMessageItem comes later.
            activity.displayErrorSnackBar(e.message)
        }
    }

    // The document picker callback's name for onDocumentPicked
    fun sendDocument(documentUri: Uri) = onDocumentPicked(documentUri)

    private fun showDialogSourceImage() {
        val view = activity.layoutInflater.inflate(R.layout.dialog_choose_avatar, null)
        val alertDialog = AlertDialog.Builder(activity).setView(view).create()
        view.findViewById<TextView>(R.id.btnGallery).setOnClickListener {
            alertDialog.dismiss()
            // The gallery is gated on WRITE_EXTERNAL_STORAGE. If it is missing, the request goes
            // out under REQUEST_GALLERY and onRequestPermissionsResult opens the gallery once it
            // is granted.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                EasyImage.openGallery(activity, 0)
            } else {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_GALLERY)
            }
        }
        view.findViewById<TextView>(R.id.btnCamera).setOnClickListener {
            alertDialog.dismiss()
            // The camera follows the same pattern with CAMERA and REQUEST_CAMERA.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                EasyImage.openCameraForImage(activity, 0)
            } else {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
            }
        }
        view.findViewById<TextView>(R.id.btnCancel).setOnClickListener { alertDialog.dismiss() }
        // The transparent window background lets only the inflated layout's own background show.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }

    fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, object : DefaultCallback() {
            override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {
                // The list is cleared so that a new pick replaces the previous images instead of
                // adding to them.
                imageListUri.clear()
                val bitmapList = ArrayList<Bitmap>()
                imageFiles.forEach { file ->
                    imageListUri.add(Uri.fromFile(file))
                    // A file that fails to decode keeps its URI, so it is still serialized and
                    // sent but has no preview bitmap.
                    BitmapFactory.decodeFile(file.absolutePath)?.let { bitmapList.add(it) }
                }
                // A pick with no files sends nothing.
                if (imageListUri.isNotEmpty()) sendImages(bitmapList)
            }
        })
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Each request asks for one permission, so only the first result is checked. An empty
        // array, as when the request is interrupted, counts as denied.
        val isGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (requestCode) {
            REQUEST_CAMERA -> if (isGranted) EasyImage.openCameraForImage(activity, 0)
            REQUEST_GALLERY -> if (isGranted) EasyImage.openGallery(activity, 0)
        }
    }

    companion object {
        /**
         * These codes only tell the camera and gallery permission results apart; they must not
         * clash with the host's other request codes.
         */
        private const val REQUEST_CAMERA = 201
        private const val REQUEST_GALLERY = 203
    }
}
