/*
 * Base activity that collects photos and PDFs for a subclass to upload later. Every new pick,
 * whether from the dialog, the bottom sheet or the document picker, goes through addAttachment.
 * addAttachment puts the same Image object into both selectedPhotoProfileItem and eventImageList
 * and refreshes PhotoSelectedListAdapter. Photos are compressed on a background thread and added
 * when compression finishes; PDFs are added with their document uri. Deleting removes the object
 * from both lists and, when it has a server id, queues that id in the image or the document
 * deletion list.
 */
package com.garlero.riseliving.ui.resident.helper

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.bottomSheet.BottomSheetAttachmentFragment
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.garlero.riseliving.ui.util.CommonContract
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.imageCompressor.ImageCompressor
import com.garlero.riseliving.visible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import timber.log.Timber
import java.io.File

/**
 * Base of the screens that collect photos (and, for any type but "IMAGE", PDF documents) before
 * sending them: selectedPhotoProfileItem is what the list shows, eventImageList what the request
 * carries. With type "IMAGE" each photo has a radio button to make it the profile photo.
 */
open class GettingImagesWithSelectActivity(private val gettingAttachmentType: String = "IMAGE") : BaseActivity() {

    /**
     * Created by initPhotoAdapter. Until a subclass calls that method, new picks still reach the
     * lists, but no list is shown.
     */
    var adapterPhoto: PhotoSelectedListAdapter? = null
    /**
     * Everything the list shows, both server attachments and new picks. Its size is what the limit
     * of five counts.
     */
    var selectedPhotoProfileItem: RealmList<Image> = RealmList()
    var eventImageList: MutableList<Image> = ArrayList()
    // Server ids of removed attachments, sent with an edit
    var deletedImageIdsList: MutableList<String> = ArrayList()
    /**
     * Ids of removed attachments whose isImage() is false go here instead of deletedImageIdsList.
     */
    var deletedDocumentIdsList: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configures EasyImage for this activity: the folder name for its images, and multiple
        // selection in the gallery.
        EasyImage.configuration(this)
            .setImagesFolderName("rise_living")
            .setAllowMultiplePickInGallery(true)
    }

    fun showDialogSourceImage() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_choose_avatar, nullParent)
        val alertDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        dialogView.findViewById<TextView>(R.id.btnGallery).setOnClickListener {
            alertDialog.dismiss()
            galleryImage()
        }
        dialogView.findViewById<TextView>(R.id.btnCamera).setOnClickListener {
            alertDialog.dismiss()
            // With 5 attachments already, the camera is refused with an alert; the gallery button
            // has no such check here.
            if (selectedPhotoProfileItem.size < 5) {
                takePicture()
            } else {
                showDialogAlert(resources.getString(R.string.common_max_photo_count), resources.getString(R.string.common_alert))
            }
        }
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogView.findViewById<TextView>(R.id.btnCancel).setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Bottom sheet with take photo, select from library and upload PDF.
     */
    fun showOptionBottomSheet() {
        // The sheet reports the id of the tapped view, and that id chooses the action below.
        val bottomSheetAttachment = BottomSheetAttachmentFragment()
        bottomSheetAttachment.show(supportFragmentManager, GettingImagesWithSelectActivity::class.java.name)
        bottomSheetAttachment.setListener(object : BottomSheetAttachmentFragment.AttachmentActionListener {
            override fun onSetValue(value: Int) {
                when (value) {
                    R.id.tvSelectFromLibrary -> galleryImage()
                    R.id.tvTakePhoto -> {
                        if (selectedPhotoProfileItem.size < 5) {
                            takePicture()
                        } else {
                            showDialogAlert(resources.getString(R.string.common_max_photo_count), resources.getString(R.string.common_alert))
                        }
                    }
                    R.id.tvUploadPDF -> {
                        if (selectedPhotoProfileItem.size < 5) {
                            // Camera and PDF both stop at five attachments, as in the dialog;
                            // library picks are not counted here.
                            actionOpenDocument.launch(arrayOf("application/pdf"))
                        } else {
                            showDialogAlert(resources.getString(R.string.common_max_photo_count), resources.getString(R.string.common_alert))
                        }
                    }
                }
            }
        })
    }

    // A picked PDF is kept as an attachment whose filePath is its uri, with image = false
    private val actionOpenDocument =
        registerForActivityResult(CommonContract()) { documentUri: Uri? ->
            documentUri?.let {
                // A cancelled pick brings a null uri and adds nothing. The launcher is a property
                // so that it is registered while the activity is being created, as
                // registerForActivityResult requires.
                val document = Image().apply {
                    filePath = it.toString()
                    image = false
                }
                addAttachment(document)
            }
        }

    fun initPhotoAdapter() {
        // The adapter gets the list object itself, and updatePhotoList is called with that same
        // list after each change.
        adapterPhoto = PhotoSelectedListAdapter(
            selectedPhotoProfileItem,
            this,
            true,
            gettingAttachmentType
        )
        adapterPhoto?.setListener(object : PhotoSelectedListAdapter.PhotoListListener {
            override fun onImageClick(position: Int) {
                // Positions outside the list are ignored.
                if (position >= 0 && selectedPhotoProfileItem.size > position) {
                    val item = selectedPhotoProfileItem[position] ?: return
                    // Photos already on the server have no local path and are shown from their url
                    if (item.filePath.isNullOrEmpty()) {
                        // With no local uri, the large view loads the photo from the base url
                        // joined to the item's url.
                        ViewUtil.showBigPhotoFromUriFragment(
                            null,
                            BaseUtil.getBaseUrl(this@GettingImagesWithSelectActivity) + item.url,
                            supportFragmentManager,
                            applicationContext
                        )
                    } else if (item.isImage() == false) {
                        // A PDF keeps its document uri in filePath and opens in the PDF screen
                        BaseUtil.startActivityWhithoutHistory(this@GettingImagesWithSelectActivity, PdfViewActivity::class.java,
                            Bundle().apply { putString("PDF_CONTENT_URI", item.filePath) })
                    } else {
                        // Only local photos reach this branch, and their filePath was checked as
                        // non-empty above, so the !! cannot meet null here.
                        ViewUtil.showBigPhotoFromUriFragment(Uri.fromFile(File(item.filePath!!)), "", supportFragmentManager, applicationContext)
                    }
                }
            }

            override fun onBtnDelete(position: Int) {
                if (position >= 0 && selectedPhotoProfileItem.size > position) {
                    // An attachment with no id is a new pick; the empty string tells the dialog
                    // not to queue a server deletion.
                    showAlertDialogDeleteImage(position, selectedPhotoProfileItem[position]?.id ?: "")
                }
            }

            override fun onCheckboxClick(position: Int) {}
        })
        // The attachments are shown in a single horizontal row.
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvPhoto)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvPhoto)?.adapter = adapterPhoto
    }

    /**
     * Removes the attachment from both lists; one that is on the server (it has an id) is also
     * queued for deletion with the next request.
     */
    open fun showAlertDialogDeleteImage(position: Int, imageId: String) {
        AlertDialog.Builder(this).apply {
            setTitle(resources.getString(R.string.common_alert))
            setMessage(resources.getString(R.string.common_delete_image))
            setNegativeButton(resources.getString(R.string.common_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            setPositiveButton(resources.getString(R.string.common_ok)) { _, _ ->
                if (position >= 0 && position < selectedPhotoProfileItem.size) {
                    val removed = selectedPhotoProfileItem.removeAt(position)
                    // eventImageList holds the same objects as the shown list, so a new pick
                    // leaves both lists together. If the object is not in eventImageList, remove
                    // changes nothing.
                    eventImageList.remove(removed)
                    if (imageId.isNotEmpty()) {
                        // isImage() returning false marks a document; a true or null result counts
                        // as an image.
                        if (removed?.isImage() == false) deletedDocumentIdsList.add(imageId)
                        else deletedImageIdsList.add(imageId)
                    }
                    adapterPhoto?.updatePhotoList(selectedPhotoProfileItem)
                    // The list view is hidden once the last attachment is removed, and
                    // addAttachment shows it again.
                    if (selectedPhotoProfileItem.isEmpty()) {
                        findViewById<RecyclerView>(R.id.rvPhoto)?.gone()
                    }
                }
            }
            create()
            show()
        }
    }

    private fun addAttachment(attachment: Image) {
        selectedPhotoProfileItem.add(attachment)
        eventImageList.add(attachment)
        adapterPhoto?.updatePhotoList(selectedPhotoProfileItem)
        findViewById<RecyclerView>(R.id.rvPhoto)?.visible()
    }

    private fun takePicture() {
        val cameraPermission = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            EasyImage.openCameraForImage(this, 0)
        } else {
            ActivityCompat.requestPermissions(this, cameraPermission, 1)
        }
    }

    private fun galleryImage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openGallery(this, 0)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 3)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagesPicked(images: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {
                for (file in images) {
                    // Size in whole megabytes
                    if (file.length() / (1024 * 1024) > 50.0) {
                        // A file over 50 MB is skipped with an alert, and the rest of the batch
                        // carries on.
                        showDialogAlert(
                            resources.getString(R.string.common_loading_large_image) + " " + 50.0 + " Mb",
                            resources.getString(R.string.common_alert)
                        )
                    } else {
                        try {
                            // Each file is compressed on an io thread and added on the main thread
                            // when it is done. Photos may therefore be added in a different order
                            // than they were picked, and after this loop has returned.
                            ImageCompressor.getInstance(applicationContext).compressToFileAsObservable(file, file.name)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ compressedFile ->
                                    compressedFile?.let {
                                        // A compressed photo gets only filePath, unlike a PDF,
                                        // which also sets image to false.
                                        addAttachment(Image().apply { filePath = it.absolutePath })
                                    }
                                }) { error ->
                                    Timber.d("ImageCompressionError : $error")
                                }
                        } catch (e: Exception) {
                            // These catches cover only errors thrown while the chain is being set
                            // up. Errors during compression go to the error callback above, where
                            // they are only logged.
                            showDialogAlert(resources.getString(R.string.common_image_too_large_message), resources.getString(R.string.common_alert))
                        } catch (e: OutOfMemoryError) {
                            showDialogAlert(resources.getString(R.string.common_image_too_large_message), resources.getString(R.string.common_alert))
                        }
                    }
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                // The camera opens only when both grants come back. Anything else, including a
                // cancelled request with an empty result, shows the denied toast.
                if (grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openCameraForImage(this, 0)
                } else {
                    Toast.makeText(this, resources.getString(R.string.event_permission_denied_message), Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After the grant, the gallery opens directly instead of going back through
                    // galleryImage.
                    EasyImage.openGallery(this, 0)
                } else {
                    Toast.makeText(this, resources.getString(R.string.event_permission_denied_message), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
