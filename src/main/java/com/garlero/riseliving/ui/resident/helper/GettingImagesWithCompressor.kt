/*
 * Base activity that lets a subclass ask for photos from the gallery or the camera and then
 * receive them all in one sendImages() call. showDialogSourceImage stores the options for this
 * pick, opens a three-button dialog, and checks permissions; when a permission is missing, the
 * request result re-enters the same path. EasyImage delivers the files to onActivityResult, which
 * either lists their uris at once or hands them to compressImages, where a counter tracks when
 * every file is finished. Results build up in the public lists across picks, and nothing here
 * clears them.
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
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.utils.imageCompressor.ImageCompressor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import java.io.File

/**
 * Base of the screens that pick photos to send at once: the picked photos are compressed (when
 * asked) into compressedImages, or only listed in photoListUri, and then sendImages() runs once
 * for the batch.
 */
abstract class GettingImagesWithCompressor : BaseActivity() {

    /**
     * Uris of the photos to send: the original files when compression is off, the compressed
     * copies when it is on.
     */
    var photoListUri: ArrayList<Uri> = arrayListOf()
    var photoListSmallUri: ArrayList<Uri> = arrayListOf()
    val compressedImages = arrayListOf<String>()
    /**
     * Set by showDialogSourceImage and read when the pick comes back, so both keep the values
     * given to the latest dialog.
     */
    var imageCompressionNeeded: Boolean = false
    var isMultipleImagePicker: Boolean = true

    abstract fun sendImages()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Configures EasyImage for this activity: the folder name for its images, and multiple
        // selection in the gallery.
        EasyImage.configuration(this).setImagesFolderName("rise_living").setAllowMultiplePickInGallery(true)
    }

    fun showDialogSourceImage(imageCompressionNeeded: Boolean = false, isMultipleImagePicker: Boolean = true) {
        this.imageCompressionNeeded = imageCompressionNeeded
        this.isMultipleImagePicker = isMultipleImagePicker
        val dialogLayout = layoutInflater.inflate(R.layout.dialog_choose_avatar, nullParent)
        val alertDialog = AlertDialog.Builder(this).setView(dialogLayout).create()
        dialogLayout.findViewById<TextView>(R.id.btnGallery).setOnClickListener {
            alertDialog.dismiss()
            galleryImage()
        }
        dialogLayout.findViewById<TextView>(R.id.btnCamera).setOnClickListener {
            alertDialog.dismiss()
            takePicture()
        }
        dialogLayout.findViewById<TextView>(R.id.btnCancel).setOnClickListener { alertDialog.dismiss() }
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }

    private fun galleryImage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Single-photo mode uses the document picker instead of the gallery.
            if (isMultipleImagePicker) EasyImage.openGallery(this, 0) else EasyImage.openDocuments(this, 0)
        } else {
            // Request code 3 brings the answer back to the gallery branch of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 3)
        }
    }

    private fun takePicture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            EasyImage.openCameraForImage(this, 0)
        } else {
            // Both permissions are requested together under code 1, and the camera opens only if
            // every one of them is granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {
                if (imageCompressionNeeded) {
                    // Files that no longer exist are dropped before compression.
                    compressImages(imageFiles.filter { it.exists() })
                } else {
                    // Without compression, every picked file is listed as it is, and sendImages
                    // runs right away.
                    imageFiles.forEach { photoListUri.add(Uri.fromFile(it)) }
                    sendImages()
                }
            }
        })
    }

    private fun compressImages(imageFiles: List<File>) {
        // An empty list returns before showProgress, so sendImages is not called for it.
        if (imageFiles.isEmpty()) return
        showProgress()
        // done counts finished files, whether skipped, compressed or failed, and sendImages runs
        // only when done reaches the list size, so one call covers the whole batch. For example,
        // with 3 files where one is over the limit, done is 1 after the loop, and the two
        // compressions bring it to 3 in whatever order they finish.
        var done = 0
        imageFiles.forEach { imageFile ->
            // Files over 50 MB are not compressed
            if (imageFile.length() / (1024 * 1024) > 50.0) {
                // A skipped file counts as done without being listed, so it is left out of
                // photoListUri but does not stop the batch from finishing.
                done++
                showDialogAlert(getString(R.string.common_loading_large_image) + " " + 50.0 + " Mb", getString(R.string.common_alert))
                if (done == imageFiles.size) {
                    hideProgress()
                    sendImages()
                }
            } else {
                ImageCompressor.getInstance(applicationContext)
                    .compressToFileAsObservable(imageFile, imageFile.name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ compressedImage ->
                        compressedImages.add(compressedImage.absolutePath)
                        // Both lists get the compressed copy: its path goes to compressedImages
                        // and its file uri to photoListUri.
                        photoListUri.add(Uri.fromFile(compressedImage))
                        done++
                        if (done == imageFiles.size) {
                            hideProgress()
                            sendImages()
                        }
                    }, { error ->
                        error.printStackTrace()
                        // A failed compression still counts toward done, so one error does not
                        // stop the batch from being sent; the failed file is simply missing from
                        // the lists.
                        done++
                        if (done == imageFiles.size) {
                            hideProgress()
                            sendImages()
                        }
                    })
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The camera needs both grants. An empty result, which Android returns when the
            // request is cancelled, shows no toast.
            1 -> if (grantResults.size > 1 && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                EasyImage.openCameraForImage(this, 0)
            } else if (grantResults.isNotEmpty()) {
                Toast.makeText(this, getString(R.string.event_permission_denied_message), Toast.LENGTH_SHORT).show()
            }
            3 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // galleryImage checks the permission again and now opens the picker in the mode
                // stored earlier.
                galleryImage()
            } else if (grantResults.isNotEmpty()) {
                Toast.makeText(this, getString(R.string.event_permission_denied_message), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
