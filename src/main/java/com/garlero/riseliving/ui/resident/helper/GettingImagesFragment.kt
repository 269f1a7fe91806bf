/*
 * Lets a screen collect photos from the camera or the gallery, keep them in parallel lists and
 * show thumbnails in the horizontal rvPhoto row. showDialogSourceImage leads to takePicture or
 * galleryImage. Each either launches EasyImage at once or asks for permissions with request code 1
 * or 3, and onRequestPermissionsResult resumes the same launch once they are granted.
 * onActivityResult turns each picked file into a thumbnail URI, a full-size URI, the file, its
 * path and an Image, then refreshes the adapter. Because the lists share positions, the delete
 * dialog removes one index from each. compressImage is a separate path that compresses files off
 * the main thread and appends the results.
 */
package com.garlero.riseliving.ui.resident.helper

import android.Manifest
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.resizeByHeight
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.staff.visitorsManualEnrty.PhotoListAdapter
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.imageCompressor.ImageCompressor
import com.garlero.riseliving.visible

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

import java.io.File

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import timber.log.Timber

/**
 * gettingImageType is passed unchanged to PhotoListAdapter; the class is open, and so is the
 * delete dialog, so subclasses may replace it.
 */
open class GettingImagesFragment(private val gettingImageType: String = "ASSIGNMENT") : BaseFragment() {

    private var mHighQualityImageUri: Uri? = null
    var adapterPhoto: PhotoListAdapter? = null
    /**
     * photoListUri, photoListSmallUri, photoListFiles and filePath gain entries together for each
     * picked photo, so one index names the same photo in each; the delete dialog depends on this.
     */
    var photoListUri: ArrayList<Uri> = arrayListOf()
    var photoListFiles: ArrayList<File> = arrayListOf()
    var photoListSmallUri: ArrayList<Uri> = arrayListOf()
    var filePath: ArrayList<String> = arrayListOf()
    /**
     * Raised for each photo accepted in onActivityResult and lowered by each confirmed delete; the
     * camera button checks it against 5.
     */
    var countPhotos = 0
    /**
     * Filled by the delete dialog with the ids of removed images that had one.
     */
    val deletedImages: ArrayList<String> = arrayListOf()
    var imagesOnService: RealmList<Image> = RealmList()
    var workingImageList: RealmList<Image> = RealmList()
    /**
     * Holds every compression subscription so that onDestroyView can dispose of them together.
     */
    private val compressDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a context the EasyImage setup is skipped; with one, picked images use the
        // rise_living folder name and the gallery lets several be chosen at once.
        context?.let {
            EasyImage.configuration(it)
                .setImagesFolderName("rise_living")
                .setAllowMultiplePickInGallery(true)
        }
    }

    fun showDialogSourceImage() {
        val builder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_choose_avatar, nullParent)
        builder.setView(dialogLayout)
        val alertDialog = builder.create()

        dialogLayout.findViewById<TextView>(R.id.btnGallery).setOnClickListener {
            alertDialog.dismiss()
            galleryImage()
        }

        dialogLayout.findViewById<TextView>(R.id.btnCamera).setOnClickListener {
            alertDialog.dismiss()
            // The camera opens only while fewer than five photos are counted; at countPhotos 5,
            // for example, the alert is shown instead.
            if (countPhotos < 5) takePicture() else
                showDialogAlert("Max count photos is 5", "Alert")
        }

        // A transparent window background leaves only the inflated layout's own drawing visible.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogLayout.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    fun initPhotoAdapter(){
        context?.let {
            // The adapter gets the photoListSmallUri list object itself, and later refreshes hand
            // the same list back through updatePhotoList.
            adapterPhoto = PhotoListAdapter(photoListSmallUri, it, gettingImageType)
            val mLayoutManager = WrapContentLinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            adapterPhoto?.setListener(PhotoListClickListener(it, this))
            // view!! throws if this runs before the fragment's view exists or after it is
            // destroyed.
            val rvPhoto = view!!.findViewById<RecyclerView>(R.id.rvPhoto)
            rvPhoto.layoutManager = mLayoutManager
            rvPhoto.adapter = adapterPhoto
        }
    }

    open fun showAllertDialogDeleteImage(position: Int) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(resources.getString(R.string.common_alert))
        alertDialog.setMessage(resources.getString(R.string.common_delete_image))

        alertDialog.setNegativeButton(resources.getString(R.string.common_cancel),
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })

        alertDialog.setPositiveButton(resources.getString(R.string.common_ok)
        ) { _, _ ->
            try {
                // A position past the end of workingImageList throws inside this try and is
                // swallowed, so the URI and file lists below are still trimmed.
                if (workingImageList.isNotEmpty()) {
                    val image = workingImageList.get(position)
                    if (image != null) {
                        val id = image.id
                        // Only an image with an id is recorded in deletedImages; every image is
                        // removed from workingImageList.
                        if (id != null) {
                            deletedImages.add(id)
                        }
                        workingImageList.removeAt(position)
                    }
                }
            } catch (ex: Exception){
            }

            // Each list is trimmed in its own try, so a list shorter than position does not stop
            // the rest; photos added by compressImage, for example, have no entry in photoListUri.
            try {
                photoListUri.removeAt(position)
            }catch (ex: Exception){}
            try {
                photoListSmallUri.removeAt(position)
            }catch (ex: Exception){}
            try {
                photoListFiles.removeAt(position)
            }catch (ex: Exception){}
            try {
                filePath.removeAt(position)
            }catch (ex: Exception){}
            countPhotos--
            adapterPhoto?.updatePhotoList(photoListSmallUri)
            // The row is hidden once the last thumbnail is gone, the counterpart of updatePhotos,
            // which only ever shows it.
            if (photoListSmallUri.isEmpty()) view!!.findViewById<RecyclerView>(R.id.rvPhoto).gone()
        }
        alertDialog.create()
        alertDialog.show()
    }

    fun galleryImage(){
        // Request code 3 ties this request to the gallery branch of onRequestPermissionsResult.
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val permissions = arrayOf(permission)
        context?.let {
            if (ContextCompat.checkSelfPermission(it, permission) != PackageManager.PERMISSION_GRANTED) {
                activity?.let { activity ->
                    ActivityCompat.requestPermissions(activity, permissions, 3)
                }
            } else {
                // The 0 is the type value EasyImage hands back to onImagesPicked, where it is not
                // read.
                EasyImage.openGallery(this,0)
            }
        }
    }

    fun takePicture() {
        context?.let {
            val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE )
            Utils.generateTimeStampPhotoFileUri(it)?.let { uri ->
                mHighQualityImageUri = uri
            }
            // Both camera and storage permissions must already be granted; otherwise code 1 is
            // requested, and onRequestPermissionsResult opens the camera once both are granted.
            if (ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {
                EasyImage.openCameraForImage(this,0)
            } else {
                activity?.let { activity ->
                    ActivityCompat.requestPermissions(activity, permissions, 1)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.let {
            // EasyImage checks whether this result belongs to it, and on success calls
            // onImagesPicked with the chosen files.
            EasyImage.handleActivityResult(requestCode, resultCode, data, it, object : DefaultCallback() {
                override fun onImagesPicked(list: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {
                    for (file in list){
                        // Integer division to whole MiB: a 50.9 MiB file gives 50 and passes,
                        // while a 51 MiB file gives 51 and is rejected with an alert as the loop
                        // goes on to the next file.
                        if (((file.length()/ 1048576).toDouble()) > 50.0) {
                            showDialogAlert(getString(R.string.common_loading_large_image) +" "+ 50.0 + " Mb", getString(R.string.common_alert))
                        } else {
                            try {
                                val orientation = ViewUtil.getImageOrientation(file)
                                // The thumbnail is decoded and passed through resizeByHeight(480);
                                // a file that fails to decode leaves myBitmap null, and no
                                // thumbnail URI is added.
                                val myBitmap = BitmapFactory.decodeFile(file.absolutePath)?.resizeByHeight(480)
                                var rotatedBitmap = myBitmap
                                // Rotation uses the angle from ViewUtil.getImageOrientation only
                                // when it is nonzero; createBitmap with the matrix returns a new,
                                // turned bitmap.
                                if (orientation != 0.0f) {
                                    val matrix = Matrix()
                                    matrix.postRotate(ViewUtil.getImageOrientation(file))
                                    rotatedBitmap = rotatedBitmap?.let {
                                        Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                                    }
                                }

                                rotatedBitmap?.let { bitmap ->
                                    context?.let { it1 ->
                                        photoListSmallUri.add(ViewUtil.getImageUri(it1,
                                            bitmap
                                        ))
                                    }
                                }

                                // The full-size copy is decoded again from the file without
                                // resizing and gets the same rotation as the thumbnail.
                                val largeBitmap  = BitmapFactory.decodeFile(file.absolutePath)
                                var rotatedLargeBitmap = largeBitmap

                                if (orientation != 0.0f) {
                                    val matrix = Matrix()
                                    matrix.postRotate(ViewUtil.getImageOrientation(file))
                                    rotatedLargeBitmap = rotatedLargeBitmap?.let {
                                        Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                                    }
                                }

                                rotatedLargeBitmap?.let { bitmap ->
                                    context?.let { it1 ->
                                        photoListUri.add(ViewUtil.getImageUri(it1,
                                            bitmap
                                        ))
                                    }
                                }

                                // The file, its path and an Image holding that path are added even
                                // when a bitmap failed to decode.
                                photoListFiles.add(file)
                                filePath.add(file.absolutePath)

                                val image = Image().apply {
                                    this.filePath = file.absolutePath
                                }

                                workingImageList.add(image)

                                countPhotos++
                                Timber.d("countPhotos")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                showDialogAlert(getString(R.string.common_image_too_large_message), getString(R.string.common_alert))
                            } catch (error: OutOfMemoryError) {
                                showDialogAlert(getString(R.string.common_image_too_large_message), getString(R.string.common_alert))
                            }
                        }
                    }

                    // The adapter is refreshed once, after the whole batch.
                    updateAdaptorPhotos()
                }
            })
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // Code 1 comes from takePicture, which asked for camera and storage together.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    EasyImage.openCameraForImage(this,0)

                } else {
                    Toast.makeText(context, resources.getString(R.string.event_permission_denied_message), Toast.LENGTH_SHORT).show()
                }
                return
            }

            3 -> {
                // Code 3 comes from galleryImage, which asked only for storage.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    EasyImage.openGallery(this,0)

                } else {
                    Toast.makeText(context, resources.getString(R.string.event_permission_denied_message), Toast.LENGTH_SHORT).show()
                }
                return
            }
        }
    }

    override fun onDestroyView() {
        // Disposing of pending compressions here stops their callbacks from reaching updatePhotos,
        // which reads view!!, after the view is gone.
        compressDisposables.clear()
        super.onDestroyView()
    }

    private fun getUri(): Uri {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + activity?.packageName + "/drawable/ic_add")
    }

    private fun updateAdaptorPhotos() {
        updatePhotos()
    }

    fun updatePhotos(){
        adapterPhoto?.updatePhotoList(photoListSmallUri)

        // Shows rvPhoto when there are thumbnails but never hides it; view!! requires a live view.
        if (photoListSmallUri.isNotEmpty()) view!!.findViewById<RecyclerView>(R.id.rvPhoto).visible()
    }

    /**
     * Compresses each file with ImageCompressor on the io scheduler and handles each result on the
     * main thread, appending only to filePath, photoListFiles and photoListSmallUri; photoListUri,
     * workingImageList and countPhotos stay as they were.
     */
    fun compressImage(imageFileList: ArrayList<File>){

        // Number of images still waiting for compression
        var remainingImages = imageFileList.size
        // Counts one image as settled, whatever its outcome; the loader goes when none is left.
        fun countImageDone() {
            remainingImages--
            if (remainingImages == 0) {
                // This runs once, when the last file settles; with an empty list nothing settles,
                // so dismissLoaderView is not called here.
                dismissLoaderView()
            }
        }

        for (imageFile in imageFileList){

            // Same whole-MiB rule as in onActivityResult: a file must reach 51 MiB to be rejected,
            // and a rejected file is counted off remainingImages at once.
            if (((imageFile.length()/ 1048576).toDouble()) > 50.0) {
                showDialogAlert(getString(R.string.common_loading_large_image) +" "+ 50.0 + " Mb", getString(R.string.common_alert))
                countImageDone()
            } else {
                try {
                    context?.let {
                        compressDisposables.add(ImageCompressor.getInstance(it)
                            .compressToFileAsObservable(imageFile, imageFile.name)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                Consumer<File> { file ->
                                    filePath.add(file.absolutePath)
                                    photoListFiles.add(file)
                                    // The thumbnail URI here points at the compressed file itself,
                                    // not at a resized bitmap as in onActivityResult.
                                    photoListSmallUri.add(file.toUri())
                                    updatePhotos()
                                    countImageDone()
                                },
                                Consumer<Throwable> { error ->
                                    Timber.e(error)
                                    showDialogAlert(getString(R.string.common_image_too_large_message), getString(R.string.common_alert))
                                    countImageDone()
                                }))
                    }
                }
                catch (e: Exception) {
                    showDialogAlert(getString(R.string.common_image_too_large_message), getString(R.string.common_alert))
                } catch (error: OutOfMemoryError) {
                    showDialogAlert(getString(R.string.common_image_too_large_message), getString(R.string.common_alert))
                }
            }
        }
    }
}
