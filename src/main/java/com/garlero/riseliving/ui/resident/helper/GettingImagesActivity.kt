/*
 * Lets a subclassed screen collect up to a handful of photos from the camera or gallery through
 * EasyImage, shrink them, and show them in a horizontal RecyclerView (`rvPhoto`) whose adapter is
 * fed `photoListSmallUri`. The constructor's `gettingImageType` picks the mode. "PACKAGE"
 * compresses picks asynchronously, keeps an "add image" tile as the last list item and posts the
 * real photo count to `PackageImageViewModel`. Other modes decode, resize and rotate each pick
 * synchronously into thumbnail and full-size lists. The lists `photoListSmallUri`, `photoListUri`,
 * `photoListFiles` and `filePath` are parallel by index, and deletion removes the same position
 * from each. `initPhotoAdapter` must run after the layout holding `rvPhoto` is set, and before
 * picks arrive, for the adapter to show them.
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
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.resizeByHeight
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.staff.packagesScan.viewmodel.PackageImageViewModel
import com.garlero.riseliving.ui.staff.visitorsManualEnrty.PhotoListAdapter
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.imageCompressor.ImageCompressor
import com.garlero.riseliving.visible

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList

import java.io.File

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import timber.log.Timber

/**
 * `gettingImageType` is compared against "PACKAGE" and "ASSIGNMENT". Any other value, including
 * the default "OTHER", takes the generic paths.
 */
open class GettingImagesActivity(private val gettingImageType: String = "OTHER") : BaseActivity() {

    /**
     * Created only in PACKAGE mode; elsewhere it stays null and the `?.postValue` calls are
     * skipped.
     */
    var packageImageViewModel: PackageImageViewModel? = null
    /**
     * Set by `takePicture` from `Utils.generateTimeStampPhotoFileUri` when that returns non-null.
     */
    private var mHighQualityImageUri: Uri? = null
    /**
     * Number of photos added, raised per accepted image and lowered per confirmed deletion. The
     * camera button refuses to open at 5 or more, and `isLoopComplete` compares it with
     * `photoListSmallUri.size`.
     */
    var countPhotos: Int = 0

    /**
     * Ids of `imagesOnService` entries removed by the user, collected by position in the delete
     * dialog.
     */
    val deletedImages: ArrayList<String> = arrayListOf()
    /**
     * Full-size rotated copies, filled only in non-PACKAGE modes; the generic click handler
     * enlarges these.
     */
    var photoListUri: ArrayList<Uri> = arrayListOf()
    /**
     * Original picked files, filled only in non-PACKAGE modes.
     */
    var photoListFiles = ArrayList<File>()
    /**
     * The list shown by the adapter. In PACKAGE mode it holds compressed files plus the trailing
     * `ic_add` tile, so its size is one more than the photo count while the tile is present.
     */
    var photoListSmallUri: ArrayList<Uri> = arrayListOf()
    /**
     * Absolute paths of accepted images; its size is what PACKAGE mode posts to the view model as
     * the photo count.
     */
    var filePath = arrayListOf<String>()
    var adapterPhoto: PhotoListAdapter? = null
    /**
     * Images already stored remotely, matched by index to list positions when deleting.
     */
    var imagesOnService = RealmList<Image>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only PACKAGE mode needs the view model; other modes never touch it.
        when (gettingImageType) {
            "PACKAGE" -> {
                packageImageViewModel =
                    ViewModelProvider(this).get(PackageImageViewModel::class.java)
            }
        }
        // Multiple picking in the gallery means `onImagesPicked` can deliver several files in one
        // result.
        EasyImage.configuration(this)
            .setImagesFolderName("rise_living")
            .setAllowMultiplePickInGallery(true)
    }

    /**
     * Builds the camera / gallery / cancel chooser. Each choice dismisses the dialog before
     * acting.
     */
    fun showDialogSourceImage() {
        val alertDialog: AlertDialog
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_choose_avatar, nullParent)
        builder.setView(view)
        alertDialog = builder.create()
        val btnGallery = view.findViewById<View>(R.id.btnGallery) as TextView
        btnGallery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                alertDialog.dismiss()
                galleryImage()
            }
        })

        val btnCamera = view.findViewById<View>(R.id.btnCamera) as TextView
        btnCamera.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                alertDialog.dismiss()
                // Only the camera path checks the five-photo limit; the gallery path opens
                // regardless of `countPhotos`.
                if (countPhotos < 5) takePicture() else showDialogAlert(
                    "Max count photos is 5",
                    "Alert"
                )
            }
        })

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val btnCancel = view.findViewById<View>(R.id.btnCancel) as TextView
        btnCancel.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Wires the adapter to `photoListSmallUri` and sets up click and delete routing per mode. If
     * photos already exist in PACKAGE mode, it appends the add tile and shows the list.
     */
    fun initPhotoAdapter() {
        adapterPhoto =
            PhotoListAdapter(photoListSmallUri, applicationContext, gettingImageType)
        val layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        adapterPhoto?.setListener(object : PhotoListAdapter.PhotoListListener {
            override fun onImageClick(position: Int) {
                when (gettingImageType) {
                    "PACKAGE" -> {
                        // An empty list or a tap on the last item (the add tile) opens the source
                        // chooser; any other position enlarges that compressed image.
                        if (photoListSmallUri.isEmpty()) {
                            showDialogSourceImage()
                        } else if (position >= 0 && position < photoListSmallUri.size) {
                            // The last item in package mode is the "add image" tile
                            if (position == (photoListSmallUri.size - 1)) {
                                showDialogSourceImage()
                            } else {
                                val imageUri = photoListSmallUri[position]
                                ViewUtil.showBigPhotoFromUriFragment(
                                    imageUri,
                                    "",
                                    supportFragmentManager,
                                    applicationContext
                                )
                            }
                        }
                    }
                    "ASSIGNMENT" -> {
                        if (position >= 0 && position < photoListSmallUri.size) {
                            val imageUri = photoListSmallUri[position]
                            // ASSIGNMENT enlarges the thumbnail from `photoListSmallUri`, since
                            // `photoListUri` is only filled by the generic picking path.
                            ViewUtil.showBigPhotoFromUriFragment(
                                imageUri,
                                "",
                                supportFragmentManager,
                                applicationContext
                            )
                        }
                    }
                    else -> {
                        // The generic mode enlarges the full-size copy, bounded by `photoListUri`
                        // rather than the displayed list.
                        if (position >= 0 && position < photoListUri.size) {
                            val imageUri = photoListUri[position]
                            ViewUtil.showBigPhotoFromUriFragment(
                                imageUri,
                                "",
                                supportFragmentManager,
                                applicationContext
                            )
                        }
                    }
                }
            }

            // In PACKAGE mode the position must be below `size - 1`, so the add tile can never be
            // deleted. With 3 photos plus the tile (size 4), positions 0 to 2 may be deleted and 3
            // is ignored.
            override fun onBtnDelete(position: Int) {
                if (position >= 0 && position < photoListSmallUri.size) {
                    if (gettingImageType == "PACKAGE") {
                        if (position < photoListSmallUri.size && position < photoListSmallUri.size - 1) {
                            showAllertDialogDeleteImage(position)
                        }
                    } else {
                        showAllertDialogDeleteImage(position)
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.rvPhoto).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvPhoto).adapter = adapterPhoto

        // Restores the add tile for photos already present in PACKAGE mode, e.g. after a subclass
        // fills the lists before calling this.
        if (photoListUri.isNotEmpty()) {
            if (gettingImageType == "PACKAGE") {
                updateAdaptorPhotos()
            }
        }
    }

    /**
     * Open so subclasses can change deletion. On OK, it removes the same index from every parallel
     * list, records a remote image id if one sits at that index, and refreshes the adapter.
     */
    open fun showAllertDialogDeleteImage(position: Int) {
        Timber.d("Before deletion confirmation, photoListUri: $photoListUri")
        val builder = AlertDialog.Builder(this@GettingImagesActivity)
        builder.setTitle(resources.getString(R.string.common_alert))
        builder.setMessage(resources.getString(R.string.common_delete_image))

        builder.setNegativeButton(
            resources.getString(R.string.common_cancel),
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )
        builder.setPositiveButton(
            resources.getString(R.string.common_ok)
        ) { dialog, which ->
            if (imagesOnService.isNotEmpty()) {
                // The remote id is taken only when the position falls inside `imagesOnService`;
                // positions beyond it are treated as local photos.
                if (position >= 0 && position < imagesOnService.size) {
                    imagesOnService[position]?.id?.let { id -> deletedImages.add(id) }
                }
            }

            // Each list is range-checked separately because the lists can differ in length:
            // `photoListUri` and `photoListFiles` stay empty in PACKAGE mode.
            if (position >= 0 && position < photoListUri.size) {
                try {
                    photoListUri.removeAt(position)
                } catch (exception: Exception) {
                }
            }

            try {
                // An out-of-range position throws here and is swallowed by the empty catch,
                // leaving the list unchanged.
                photoListSmallUri.removeAt(position)
            } catch (exception: Exception) {
            }

            if (position >= 0 && position < photoListFiles.size) {
                try {
                    photoListFiles.removeAt(position)
                } catch (exception: Exception) {
                }
            }

            if (position >= 0 && position < filePath.size) {
                try {
                    filePath.removeAt(position)
                } catch (exception: Exception) {
                }
            }

            // Decremented unconditionally once the user confirms.
            countPhotos--
            adapterPhoto?.updatePhotoList(photoListSmallUri)
            Timber.d("After image deletion, photoListUri: $photoListUri")

            // After deletion in PACKAGE mode, a size of 1 means only the add tile remains. In that
            // case the list is hidden, the standalone `clAddImage` view is shown again and the
            // tile is dropped.
            if (gettingImageType == "PACKAGE") {
                if (photoListSmallUri.size == 1) {
                    findViewById<RecyclerView>(R.id.rvPhoto).gone()
                    findViewById<ConstraintLayout>(R.id.clAddImage)
                        ?.let { it1 -> it1.visible() }
                    photoListSmallUri.clear()
                }
                // Posts the remaining path count, e.g. 2 after deleting one of 3 photos.
                packageImageViewModel?.mutablePackageImage
                    ?.postValue(filePath.size)
            } else {
                if (photoListSmallUri.isEmpty()) findViewById<RecyclerView>(R.id.rvPhoto).gone()
            }
        }

        builder.create()
        builder.show()
    }

    /**
     * Requests storage permission with code 3 if it is missing; `onRequestPermissionsResult` then
     * opens the gallery on a grant.
     */
    fun galleryImage() {
        val permissionList = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Code 3 is the gallery branch in `onRequestPermissionsResult`.
            ActivityCompat.requestPermissions(this, permissionList, 3)
        } else {
            EasyImage.openGallery(this, 0)
        }
    }

    /**
     * Needs both camera and storage permission. A missing one triggers a request with code 1,
     * whose grant handler opens the camera.
     */
    fun takePicture() {
        val permissionList = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // The timestamped Uri is generated before the permission check, so it is refreshed even
        // when the camera does not open yet.
        Utils.generateTimeStampPhotoFileUri(applicationContext)?.let {
            mHighQualityImageUri = it
        }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // `grantResults` will come back in this array's order: camera first, storage second.
            ActivityCompat.requestPermissions(
                this,
                permissionList,
                1
            )
        } else {
            EasyImage.openCameraForImage(this, 0)
        }
    }

    /**
     * PACKAGE-mode compression. Each file is compressed off the main thread, and each success
     * appends to `photoListSmallUri` and `filePath` on the main thread. `countImageDone` runs
     * `isLoopComplete` once the batch has been counted down. An empty list never calls it.
     */
    fun compressImage(imageFileList: ArrayList<File>) {
        var totalImageCount = imageFileList.size
        // Counts one image as settled, whatever its outcome; the batch ends when none is left.
        fun countImageDone() {
            totalImageCount--
            if (totalImageCount <= 0) {
                isLoopComplete()
            }
        }
        for (imageFile in imageFileList) {
            // `length()` is a Long, so `div(1048576)` truncates to whole MiB before the
            // comparison. A 50.9 MiB file gives 50 and passes; only 51 MiB or more is rejected.
            if (imageFile.length().div(1048576) > 50.0) {
                val message =
                    getString(R.string.common_loading_large_image) + " " + 50.0 + " Mb"
                val title = getString(R.string.common_alert)
                showDialogAlert(message, title)
                countImageDone()
            } else {
                try {
                    // Results arrive in whatever order the io scheduler finishes, so photo order
                    // may differ from pick order.
                    ImageCompressor.getInstance(applicationContext)
                        .compressToFileAsObservable(imageFile, imageFile.name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<File?> {
                            override fun accept(newFile: File?) {
                                if (newFile != null) {
                                    val imageUri = Uri.fromFile(newFile)
                                    if (imageUri != null) {
                                        photoListSmallUri.add(imageUri)
                                        // The path is recorded before isLoopComplete runs, so the
                                        // size posted by addImageSelectorIcon includes this file.
                                        filePath.add(newFile.absolutePath)
                                        countPhotos++
                                        updatePhotos()
                                        // totalImageCount counts down per result; failed and
                                        // oversized files count down where they are rejected.
                                        countImageDone()
                                    }
                                }
                            }
                        }, Consumer<Throwable> { throwable ->
                            Timber.e(throwable)
                            // A failed compression still counts down, so the remaining images can
                            // still finish the batch.
                            showDialogAlert(getString(R.string.common_image_too_large_message), getString(R.string.common_alert))
                            countImageDone()
                        })
                } catch (e: Exception) {
                    // These catches cover exceptions thrown while building or subscribing the
                    // observable, not errors inside the stream.
                    val message =
                        getString(R.string.common_image_too_large_message)
                    val title = getString(R.string.common_alert)
                    showDialogAlert(message, title)
                } catch (e: OutOfMemoryError) {
                    val message = getString(R.string.common_image_too_large_message)
                    val title = getString(R.string.common_alert)
                    showDialogAlert(message, title)
                }
            }
        }
    }

    /**
     * Routes the camera or gallery result through EasyImage. PACKAGE mode hands the files to
     * `compressImage`; the other modes process each file inline and refresh the list once after
     * the loop.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
            override fun onImagesPicked(images: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {
                // The add tile is removed first, so `isLoopComplete` compares the photo count
                // against a list holding only photos. Example: 2 photos plus tile → 2 after
                // removal. Three successes make it 5 with `countPhotos` 5, and the tile is
                // re-added.
                if (gettingImageType == "PACKAGE") {
                    resetUriList()
                    compressImage(images as ArrayList<File>)
                } else {
                    // Each file is size-checked with the same whole-MiB truncation as in
                    // `compressImage`, then decoded twice: once for a 480-pixel-high thumbnail and
                    // once at full size.
                    images.forEach { imageFile ->
                        if (imageFile.length()
                                .div(1048576) > 50.0
                        ) {
                            val message =
                                "${getString(R.string.common_loading_large_image)} ${50.0} Mb"
                            val title = getString(R.string.common_alert)
                            showDialogAlert(message, title)
                        } else {
                            try {
                                resetUriList()
                                val imageOrientation =
                                    ViewUtil.getImageOrientation(imageFile)

                                // `decodeFile` may return null for unreadable files, hence the
                                // `?.let` chains. A null thumbnail simply adds nothing to
                                // `photoListSmallUri`.
                                var imageBitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                                imageBitmap = imageBitmap?.let {
                                    it.resizeByHeight(

                                        480
                                    )
                                }
                                // Rotation uses the orientation read from the file, so the stored
                                // bitmaps appear upright. `getImageOrientation` is called again to
                                // build the matrix.
                                if (imageOrientation != 0.0f) {

                                    val matrix = Matrix()
                                    matrix.postRotate(ViewUtil.getImageOrientation(imageFile))
                                    imageBitmap = imageBitmap?.let {
                                        Bitmap.createBitmap(
                                            it, 0, 0,
                                            it.width, it.height, matrix, true
                                        )
                                    }
                                }
                                if (imageBitmap != null) {
                                    photoListSmallUri.add(
                                        ViewUtil.getImageUri(
                                            applicationContext,
                                            imageBitmap
                                        )
                                    )
                                }

                                // The full-size copy is decoded without resizing and rotated the
                                // same way, then saved through `ViewUtil.getImageUri` into
                                // `photoListUri`.
                                var imgBitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                                if (imageOrientation != 0.0f) {

                                    val matrix = Matrix()
                                    matrix.postRotate(ViewUtil.getImageOrientation(imageFile))
                                    imgBitmap = imgBitmap?.let {
                                        Bitmap.createBitmap(
                                            it, 0, 0,
                                            it.width, it.height, matrix, true
                                        )
                                    }
                                }

                                if (imgBitmap != null) {
                                    photoListUri.add(
                                        ViewUtil.getImageUri(
                                            applicationContext,
                                            imgBitmap
                                        )
                                    )
                                }

                                // The original file and path are recorded even if either decode
                                // returned null.
                                photoListFiles.add(imageFile)
                                filePath.add(imageFile.absolutePath)
                                countPhotos++
                                Timber.d("countPhotos")
                            } catch (e: Exception) {
                                val message =
                                    getString(R.string.common_image_too_large_message)
                                val title = getString(R.string.common_alert)
                                showDialogAlert(message, title)
                            } catch (e: OutOfMemoryError) {
                                val message = getString(R.string.common_image_too_large_message)
                                val title = getString(R.string.common_alert)
                                showDialogAlert(message, title)
                            }
                        }
                    }
                    // Refreshes once after all files; in these modes `addImageSelectorIcon` does
                    // nothing, so only `updatePhotos` has an effect.
                    updateAdaptorPhotos()
                }
            }
        })
    }

    /**
     * PACKAGE only: appends the add tile if absent, refreshes the adapter, scrolls to the last
     * item and posts the photo count.
     */
    private fun addImageSelectorIcon() {
        if (gettingImageType == "PACKAGE") {
            val uriForResource = getUri()
            if (!photoListSmallUri.contains(uriForResource)) {
                photoListSmallUri.add(uriForResource)
            }
            adapterPhoto?.updatePhotoList(photoListSmallUri)
            // `itemCount - 1` is the tile's position, so the list scrolls to show the add tile.
            findViewById<RecyclerView>(R.id.rvPhoto).adapter?.itemCount?.minus(1)
                ?.let { it1 -> findViewById<RecyclerView>(R.id.rvPhoto).smoothScrollToPosition(it1) }
            // `filePath.size` excludes the tile, so observers receive the real photo count.
            packageImageViewModel?.mutablePackageImage?.postValue(filePath.size)
        }
    }

    /**
     * Opens the picker that was blocked on permission, or shows a toast when any required
     * permission was refused.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // Index 0 is CAMERA and index 1 is WRITE_EXTERNAL_STORAGE, following the array
                // built in `takePicture`.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openCameraForImage(this, 0)
                } else {
                    Toast.makeText(
                        this, resources.getString(R.string.event_permission_denied_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Gallery requests carry a single permission, so only index 0 is checked.
            3 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openGallery(this, 0)
                } else {
                    Toast.makeText(
                        this, resources.getString(R.string.event_permission_denied_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    // Uri of the "add image" tile appended to the photo list in package mode
    private fun getUri(): Uri = Uri.parse(
        ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + this.packageName + "/drawable/ic_add"
    )

    /**
     * Removes the add tile before new photos are appended, so it can be re-added at the end.
     */
    private fun resetUriList() {
        if (gettingImageType == "PACKAGE") {
            val uri = getUri()
            if (photoListSmallUri.contains(uri)) {
                photoListSmallUri.remove(uri)
            }
        }
    }

    /**
     * Tile first, then visibility, so the refreshed list already includes the tile in PACKAGE
     * mode.
     */
    private fun updateAdaptorPhotos() {
        addImageSelectorIcon()
        updatePhotos()
    }

    /**
     * Shows the list once it has any item. In PACKAGE mode it also hides the `clAddImage`
     * placeholder, which the delete path shows again when the last photo is removed.
     */
    private fun updatePhotos() {
        adapterPhoto?.updatePhotoList(photoListSmallUri)
        if (photoListSmallUri.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.rvPhoto).visible()
            if (gettingImageType == "PACKAGE") findViewById<ConstraintLayout>(
                R.id.clAddImage
            )
                ?.let { it1 -> it1.gone() }
        }
    }

    /**
     * Adds the tile only when every displayed entry is a photo. While some compressions are still
     * pending, `countPhotos` and the list size move together, so this check compares the counts
     * rather than the batch progress.
     */
    private fun isLoopComplete() {
        if (countPhotos == photoListSmallUri.size) {
            addImageSelectorIcon()
        }
    }
}
