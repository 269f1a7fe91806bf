/*
 * Base fragment that lets a screen gather photos from the gallery or camera, and PDF files, then
 * hands them to a subclass through sendImages and sendDocument. showDialogSourceImage or
 * showOptionBottomSheet first store the compression and single/multiple flags, then route to
 * galleryImage, takePicture or the PDF launcher. The first two ask for storage or camera
 * permission when it is missing. Picked images come back through onActivityResult, which either
 * compresses them asynchronously via compressImages or rotates them by EXIF and writes them to the
 * cache. Results accumulate in the public lists, which a subclass reads when its hook runs.
 */
package com.garlero.riseliving.ui.resident.helper

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import android.app.AlertDialog

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.bottomSheet.BottomSheetAttachmentFragment
import com.garlero.riseliving.ui.util.CommonContract
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.imageCompressor.ImageCompressor
import com.garlero.riseliving.visible

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

import kotlinx.coroutines.launch

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

/**
 * Subclasses implement sendImages, called when a picked batch has been processed, and
 * sendDocument, called for each chosen PDF.
 */
abstract class GettingImagesWithFragment : BaseFragment() {

    var service_type: Int = 0
    /**
     * Set only when isMultipleImagePicker is false, on the uncompressed path, to the absolute path
     * of the last file handled.
     */
    var singlePhotoFilePath: String? = null
    /**
     * Gets one Uri per image: the compressed file on the compression path, or the possibly rotated
     * file on the direct path. Nothing in this class clears it, so it grows across picks.
     */
    var photoListUri: ArrayList<Uri> = arrayListOf()
    /**
     * Thumbnail Uris, filled only on the direct path; a non-empty list makes rvPhoto visible.
     */
    var photoListSmallUri: ArrayList<Uri> = arrayListOf()
    /**
     * Chooses between compressImages and the direct rotate-and-copy path in onImagesPicked; both
     * show methods overwrite it.
     */
    var imageCompressionNeeded: Boolean = false
    /**
     * Compared against 5 before camera and PDF actions; it is updated only from the compression
     * success callback, where it takes photoListUri.size.
     */
    private var countPhotos = 0
    /**
     * True opens the gallery picker; false opens documents and makes onImagesPicked record
     * singlePhotoFilePath.
     */
    var isMultipleImagePicker: Boolean = true
    /**
     * Assigned only in takePicture, and only when Utils returns a non-null Uri; reading it before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var mHighQualityImageUri: Uri


    /**
     * Absolute paths of successfully compressed files, appended on the main thread by the
     * subscriber in compressImages.
     */
    val compressedImages = arrayListOf<String>()
    /**
     * String forms of chosen PDF Uris, appended just before each sendDocument call.
     */
    val documentList = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configuration needs a Context, so it is skipped when the fragment is not attached;
        // photos go to a folder named rise_living and the gallery allows multi-select.
        context?.let {
            EasyImage.configuration(it).setImagesFolderName("rise_living").setAllowMultiplePickInGallery(true)
        }
    }

    /**
     * @synopsis Show alert to choose image from gallery or take it from camera
     */
    fun showDialogSourceImage(
        imageCompressionNeeded: Boolean = false,
        isMultipleImagePicker: Boolean = true
    ) {
        // The flags are stored before any picker opens because onActivityResult reads them later,
        // after this call has returned.
        this.imageCompressionNeeded = imageCompressionNeeded
        this.isMultipleImagePicker = isMultipleImagePicker
        val dialogSourceImage = AlertDialog.Builder(context)
        val dialogLayout = layoutInflater.inflate(R.layout.dialog_choose_avatar, nullParent)
        dialogSourceImage.setView(dialogLayout)
        val alertDialog = dialogSourceImage.create()
        dialogLayout.findViewById<TextView>(R.id.btnGallery).setOnClickListener {
            alertDialog.dismiss()
            galleryImage()
        }

        dialogLayout.findViewById<TextView>(R.id.btnCamera).setOnClickListener {
            alertDialog.dismiss()
            // Taking a photo is refused once countPhotos reaches 5; the gallery button has no such
            // check.
            if (countPhotos < 5) {
                takePicture()
            } else {
                showDialogAlert(
                    resources.getString(R.string.common_max_photo_count),
                    resources.getString(R.string.common_alert)
                )
            }
        }
        // Removes the default dialog window background so only the inflated layout is drawn.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogLayout.findViewById<TextView>(R.id.btnCancel).setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    fun galleryImage() {
        // Only the write-storage permission is checked. Request code 3 is matched in
        // onRequestPermissionsResult, which calls this method again once the permission is
        // granted.
        val permissionForExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE
        context?.let {
            val result = ContextCompat.checkSelfPermission(it, permissionForExternalStorage)

            val hasPermissionForExternalStorage = result == PackageManager.PERMISSION_GRANTED

            if (!hasPermissionForExternalStorage) {
                activity?.let {
                    ActivityCompat.requestPermissions(
                        it,
                        arrayOf(permissionForExternalStorage),
                        3
                    )
                }
            } else {
                // The type argument 0 is passed back to onImagesPicked, which does not read it.
                if (isMultipleImagePicker) {
                    EasyImage.openGallery(this, 0)
                } else {
                    EasyImage.openDocuments(this, 0)
                }
            }
        }
    }

    fun takePicture() {
        val permissionsForCamera = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        context?.let { acontext ->
            Utils.generateTimeStampPhotoFileUri(acontext)?.let {
                mHighQualityImageUri = it
            }
            val isCameraPermitted = ContextCompat.checkSelfPermission(
                acontext,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED

            val hasPermissionForExternalStorage = ContextCompat.checkSelfPermission(
                acontext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

            // Both permissions must already be granted. Otherwise both are requested together
            // under code 1, and its handler reads result indexes 0 and 1 in this array order.
            if (isCameraPermitted && hasPermissionForExternalStorage) {
                EasyImage.openCameraForImage(this, 0)
            } else {
                activity?.let {
                    ActivityCompat.requestPermissions(
                        it,
                        permissionsForCamera,
                        1
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage decides whether the result belongs to it; only onImagesPicked is overridden,
        // so errors and cancellations get DefaultCallback's behaviour.
        EasyImage.handleActivityResult(
            requestCode,
            resultCode,
            data,
            activity,
            object : DefaultCallback() {
                override fun onImagesPicked(
                    imagesFiles: List<File>,
                    source: EasyImage.ImageSource,
                    type: Int
                ) {
                    if (imageCompressionNeeded) {
                        // Missing files are dropped before compression so the counter in
                        // compressImages is sized to the files it will actually process.
                        compressImages(imagesFiles.filter { it.exists() } as ArrayList<File>)
                    } else {
                        imagesFiles.forEach { imageFile ->
                            var imagePath = imageFile
                            // The bitmap comes from ViewUtil with 200 and 200 as arguments. If the
                            // file needs rotation, that bitmap, not the original file bytes, is
                            // what gets written out.
                            context?.let { contxt ->
                                var img = ViewUtil.getBitmapFromReturnedImage(
                                    Uri.fromFile(
                                        imagePath
                                    ), 200, 200, contxt
                                )
                                // Example: an EXIF ROTATE_90 photo yields 90f, so the bitmap is
                                // rebuilt through a 90-degree matrix; EXIF is read a second time
                                // for postRotate.
                                if (getImageOrientation(imagePath) != 0f) {
                                    val matrix = Matrix()
                                    matrix.postRotate(getImageOrientation(imagePath))

                                    img = img?.let {
                                        Bitmap.createBitmap(
                                            it,
                                            0,
                                            0,
                                            it.width,
                                            it.height,
                                            matrix,
                                            true
                                        )
                                    }

                                    // The rotated copy goes to the cache directory, named by the
                                    // current time in milliseconds, and imagePath is switched to
                                    // it so the lists below point at the copy.
                                    imagePath =
                                        File(contxt.applicationContext?.cacheDir, "${Calendar.getInstance().timeInMillis}")
                                    imagePath.createNewFile()
                                    val bos = ByteArrayOutputStream()
                                    // PNG is lossless, so the quality argument 0 is ignored.
                                    img?.compress(Bitmap.CompressFormat.PNG, 0, bos)

                                    val bitmapData = bos.toByteArray()

                                    val fileOutput = FileOutputStream(imagePath)
                                    fileOutput.write(bitmapData)
                                    fileOutput.flush()
                                    fileOutput.close()
                                }

                                // Unrotated images keep their original file here.
                                photoListUri.add(Uri.fromFile(imagePath))
                                if (!isMultipleImagePicker) {
                                    singlePhotoFilePath = imagePath.absolutePath
                                }
                                img?.let { bitmap -> photoListSmallUri.add(ViewUtil.getImageUri(contxt.applicationContext, bitmap)) }
                            }
                        }
                        // Called once after the whole batch, synchronously, since this path does
                        // no background work.
                        sendImages()

                        if (photoListSmallUri.isNotEmpty()) {
                            // requireView throws if the fragment has no view; this path only ever
                            // makes the RecyclerView visible, never hides it.
                            requireView().findViewById<RecyclerView>(R.id.rvPhoto)?.visible()
                        }
                    }
                }
            }
        )
    }

    /**
     * Maps EXIF orientation to degrees. Flipped, transposed, undefined and unreadable files all
     * give 0f, so they are left unrotated.
     */
    private fun getImageOrientation(imageFile: File): Float {
        var cameraRotate: Float
        try {
            val exif = ExifInterface(imageFile.absolutePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            cameraRotate = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } catch (e: IOException) {
            e.printStackTrace()
            cameraRotate = 0f
        }

        return cameraRotate
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Codes match those passed by takePicture (1) and galleryImage (3); any other code is
        // ignored.
        when (requestCode) {
            1 -> {
                // camera permission result
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // The condition indexes grantResults[1], which depends on takePicture
                    // requesting exactly two permissions under this code.
                    EasyImage.openCameraForImage(this, 0)
                } else {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.event_permission_denied_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            3 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calling galleryImage again re-checks the permission and, now granted, opens
                    // the picker.
                    galleryImage()
                } else {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.event_permission_denied_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Subclass hook. It runs after images have been added to photoListUri and photoListSmallUri,
     * or to compressedImages.
     */
    abstract fun sendImages()
    abstract fun sendDocument()

    fun compressImages(imageFileList: ArrayList<File>) {
        // Touches outside cannot dismiss the progress, which must stay until every file in the
        // batch reports in.
        getLoadingProgressDialog()?.setCanceledOnTouchOutside(false)
        showProgress()
        // itr counts files finished by any route, and each branch below calls countImageDone
        // exactly once per file. Progress is therefore hidden, and sendImages called, only when
        // the last file arrives. With an empty list nothing is counted and the check never runs.
        val listSize = imageFileList.size
        var itr = 0
        fun countImageDone() {
            itr++
            checkImageCompressionCompleted(itr == listSize)
        }

        // length() / (1024 * 1024) is integer division, so the size is floored to whole MiB. A
        // 53,000,000-byte file gives 50 and is compressed, while 53,477,376 bytes gives 51 and is
        // rejected.
        imageFileList.forEach { imagePath ->
            // files larger than 50 MB are not compressed
            if ((imagePath.length() / (1024 * 1024)) > 50.0) {
                // A rejected file never subscribes, so it is counted as finished here to let itr
                // reach listSize for this batch.
                showDialogAlert(
                    getString(R.string.common_loading_large_image) + " " + 50.0 + " Mb",
                    getString(R.string.common_alert)
                )
                countImageDone()
            } else {
                // The try only guards setting up the subscription. Errors thrown during
                // compression itself arrive in the onError lambda instead, and do not trigger the
                // dialogs below. A file that cannot be subscribed is counted as finished.
                try {
                    // Compression runs on the io scheduler and results are observed on the main
                    // thread, so list updates and countImageDone all run on one thread.
                    context?.let { contxt ->
                        ImageCompressor
                            .getInstance(contxt.applicationContext)
                            .compressToFileAsObservable(imagePath, imagePath.name)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { compressedImage ->
                                    compressedImages.add(compressedImage.absolutePath)
                                    photoListUri.add(Uri.fromFile(compressedImage))
                                    // countPhotos tracks the total Uri count, including Uris added
                                    // by earlier picks.
                                    countPhotos = photoListUri.size
                                    countImageDone()
                                },
                                { error ->
                                    error.printStackTrace()
                                    countImageDone()
                                }
                            )
                    } ?: run {
                        // Without a context nothing is compressed, but the file still counts as
                        // done.
                        countImageDone()
                    }
                } catch (e: Exception) {
                    showDialogAlert(
                        getString(R.string.common_image_too_large_message),
                        getString(R.string.common_alert)
                    )
                    countImageDone()
                } catch (e: OutOfMemoryError) {
                    // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to
                    // reach the same alert and count.
                    showDialogAlert(
                        getString(R.string.common_image_too_large_message),
                        getString(R.string.common_alert)
                    )
                    countImageDone()
                }
            }
        }
    }


    /**
     * Called with false for every file but the last in a batch; only the true call ends the
     * progress and sends.
     */
    internal fun checkImageCompressionCompleted(isCompressionCompleted: Boolean) {
        if (isCompressionCompleted) {
            hideProgress()
            sendImages()
        }
    }

    /**
     * @synopsis show Bottom Sheet Option (PDF, Take Photo, Select Photo from Library)
     * */
    fun showOptionBottomSheet(
        imageCompressionNeeded: Boolean = false,
        isMultipleImagePicker: Boolean = true
    ) {
        this.imageCompressionNeeded = imageCompressionNeeded
        this.isMultipleImagePicker = isMultipleImagePicker
        // A new sheet is created on each call and shown under GettingImagesActivity's class name
        // as its tag.
        val bottomSheetAttachment = BottomSheetAttachmentFragment()
        bottomSheetAttachment.show(
            childFragmentManager,
            GettingImagesActivity::class.java.name
        )
        bottomSheetAttachment.setListener(object : BottomSheetAttachmentFragment.AttachmentActionListener {
            override fun onSetValue(value: Int) {
                // value is a view id from the sheet; any other id does nothing.
                when (value) {
                    R.id.tvSelectFromLibrary -> {
                        galleryImage()
                    }
                    R.id.tvTakePhoto -> {
                        if (countPhotos < 5) {
                            takePicture()
                        } else {
                            showDialogAlert(
                                resources.getString(R.string.common_max_photo_count),
                                resources.getString(R.string.common_alert)
                            )
                        }
                    }
                    R.id.tvUploadPDF -> {
                        // The PDF option shares the camera's cap of 5 on countPhotos, though
                        // chosen PDFs do not raise countPhotos.
                        if (countPhotos < 5) {
                            // The array is the MIME type filter handed to CommonContract.
                            actionOpenDocument.launch(arrayOf("application/pdf"))
                        } else {
                            showDialogAlert(
                                resources.getString(R.string.common_max_photo_count),
                                resources.getString(R.string.common_alert)
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. A null Uri, when nothing is chosen, is ignored.
     */
    private val actionOpenDocument =
        registerForActivityResult(CommonContract()) { pdfList: Uri? ->
            pdfList?.let {
                // lifecycleScope runs the block on the main dispatcher and is cancelled with the
                // fragment's lifecycle.
                lifecycleScope.launch {
                    documentList.add(it.toString())
                    sendDocument()
                }
            }
        }
}
