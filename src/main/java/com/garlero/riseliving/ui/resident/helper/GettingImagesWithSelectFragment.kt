/*
 * Lets a fragment collect photos from the camera or the gallery and show them in a horizontal
 * list. showDialogSourceImage offers the sources. Each source checks runtime permissions, then
 * either opens an EasyImage picker or asks for the permissions, and onRequestPermissionsResult
 * reopens the picker once they are granted. Picked files come back through onActivityResult, where
 * they are size-checked, compressed off the main thread and appended to selectedPhotoItem, which
 * the adapter from initPhotoAdapter displays. Deletions go through a confirmation dialog that
 * edits that same list.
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.imageCompressor.ImageCompressor
import com.garlero.riseliving.visible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList
import java.io.File
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import timber.log.Timber
import org.jetbrains.anko.toast

/**
 * Common main class for media functionality
 */
open class GettingImagesWithSelectFragment : BaseFragment() {
    /**
     * Holds the timestamped file Uri that takePicture generates; it is only replaced when
     * generation returns non-null.
     */
    private var highQualityImageUri: Uri? = null
    /**
     * Created by initPhotoAdapter and null until then, so list refreshes made before that call are
     * skipped by the safe calls.
     */
    var adapterPhoto: PhotoSelectedListAdapter? = null
    /**
     * Shared list that backs the adapter: picks append here, deletions remove here, and the
     * adapter is refreshed after each change.
     */
    var selectedPhotoItem: RealmList<Image> = RealmList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Picked images are stored in a folder named rise_living, and the gallery allows several
        // selections, so onImagesPicked can receive more than one file.
        context?.let {
            EasyImage.configuration(it)
                    .setImagesFolderName("rise_living")
                    .setAllowMultiplePickInGallery(true)
        }
    }

    fun showDialogSourceImage() {
        val dialogBuilderView = layoutInflater.inflate(R.layout.dialog_choose_avatar, nullParent)
        val alertDialog = AlertDialog.Builder(context)
                .setView(dialogBuilderView)
                .create()

        dialogBuilderView.findViewById<TextView>(R.id.btnGallery).setOnClickListener {
            alertDialog.dismiss()
            galleryImage()
        }
        dialogBuilderView.findViewById<TextView>(R.id.btnCamera).setOnClickListener {
            alertDialog.dismiss()
            // Only the camera button checks the count: with five or more photos already held, it
            // shows the max-count alert instead of opening the camera.
            if (selectedPhotoItem.size < 5) {
                takePicture()
            } else {
                showDialogAlert(resources.getString(R.string.common_max_photo_count), resources.getString(R.string.common_alert))
            }
        }
        // The dialog window is made transparent so that only the inflated layout is drawn.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBuilderView.findViewById<TextView>(R.id.btnCancel).setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Needs the fragment's view to exist, since it calls requireView, and does nothing when there
     * is no context. showProfileSelectedCB is passed straight through to the adapter.
     */
    fun initPhotoAdapter(showProfileSelectedCB: Boolean) {
        context?.let { context1 ->
            adapterPhoto = activity?.let {
                PhotoSelectedListAdapter(
                    selectedPhotoItem,
                    it,
                    showProfileSelectedCB
                )
            }
            var layoutManager = WrapContentLinearLayoutManager(context1, LinearLayoutManager.HORIZONTAL, false)
            adapterPhoto?.setListener(object : PhotoSelectedListAdapter.PhotoListListener {

                override fun onImageClick(position: Int) {
                    // Positions from the adapter are ignored unless they index into
                    // selectedPhotoItem.
                    if (position >= 0 && selectedPhotoItem.size > position) {
                        // An entry with no local path is treated as remote, and its url is
                        // appended to the base URL. Otherwise the local file is shown through a
                        // file Uri with an empty url.
                        if (selectedPhotoItem[position]?.filePath.isNullOrEmpty()) {
                            ViewUtil.showBigPhotoFromUriFragment(
                                null,
                                BaseUtil.getBaseUrl(context1) + selectedPhotoItem[position]?.url,
                                childFragmentManager,
                                context1
                            )
                        } else {
                            val uriFromPath = selectedPhotoItem[position]?.filePath?.let { Uri.fromFile(File(it)) }
                            ViewUtil.showBigPhotoFromUriFragment(uriFromPath, "", childFragmentManager, context1)
                        }
                    }
                }

                override fun onBtnDelete(position: Int) {
                    if (position >= 0 && selectedPhotoItem.size > position) {
                        // Only entries with a non-null id open the delete confirmation, and taps
                        // on other entries do nothing.
                        selectedPhotoItem[position]?.id?.let {
                            showAlertDialogDeleteImage(position, it)
                        }
                    }
                }

                override fun onCheckboxClick(position: Int) { }

            })
            requireView().findViewById<RecyclerView>(R.id.rvPhoto).layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.rvPhoto).adapter = adapterPhoto
        }
    }

    /**
     * Open so that subclasses can replace the deletion. This version asks for confirmation and, on
     * OK, removes the entry, refreshes the adapter and hides the list once it is empty.
     */
    open fun showAlertDialogDeleteImage(position: Int, imageId: String = "") {
        AlertDialog.Builder(context).apply {
            setTitle(resources.getString(R.string.common_alert))
            setMessage(resources.getString(R.string.common_delete_image))
            setNegativeButton(resources.getString(R.string.common_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            // position is fixed when the dialog opens, so the entry removed is whatever sits at
            // that index when OK is pressed.
            setPositiveButton(resources.getString(R.string.common_ok)) { dialog, _ ->
                    selectedPhotoItem.removeAt(position)
                    adapterPhoto?.updatePhotoList(selectedPhotoItem)
                if(selectedPhotoItem.isEmpty()){
                    requireView().findViewById<RecyclerView>(R.id.rvPhoto).gone()
                }
            }
            create()
            show()
        }
    }

    /**
     * Requests camera and storage together under code 1, and onRequestPermissionsResult uses the
     * same code to reopen the camera.
     */
    private fun takePicture() {
        context?.let {
            val CAMERA_PERMISSION = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            Utils.generateTimeStampPhotoFileUri(it)?.let { uri ->
                highQualityImageUri = uri
            }
            // The camera opens directly only when both permissions are already granted; if either
            // one is missing, both are requested.
            if ((ContextCompat.checkSelfPermission(it, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED)
            ) {
                EasyImage.openCameraForImage(this, 0)
            } else {
                activity?.let { it1 -> ActivityCompat.requestPermissions(it1, CAMERA_PERMISSION, 1) }
            }
        }
    }

    private fun galleryImage() {
        // The gallery needs only storage permission and uses request code 3.
        val GALLERY_PERMISSION = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A null context yields null, which is not PERMISSION_GRANTED, so the request branch runs.
        if (context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) } == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openGallery(this, 0)
        } else {
            activity?.let { ActivityCompat.requestPermissions(it, GALLERY_PERMISSION, 3) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EasyImage matches the result against its own camera or gallery request and calls
        // onImagesPicked only for a successful pick.
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, object : DefaultCallback() {
            override fun onImagesPicked(images: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {
                for (file in images) {
                    // Size in whole megabytes
                    val sizeImage = file.length() / (1024 * 1024)
                    // Integer division truncates the size. For example, 53,477,375 bytes gives 50
                    // and is accepted, while 53,477,376 bytes gives 51 and is rejected with the
                    // large-image alert.
                    if (sizeImage > 50.0) {
                        showDialogAlert(
                            resources.getString(R.string.common_loading_large_image) + " " + 50.0 + " Mb",
                            resources.getString(R.string.common_alert)
                        )
                    } else {
                        // These catches cover failures raised while building and subscribing the
                        // chain, including running out of memory. Errors raised during compression
                        // itself go to the subscribe error handler and are only logged.
                        try {
                            context?.let {
                                // Compression runs on the IO scheduler and delivers its result on
                                // the main thread, so the list and views can be changed safely in
                                // the success handler.
                                ImageCompressor.getInstance(it).compressToFileAsObservable(file, file.name)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ pickedfile ->
                                            pickedfile?.let {
                                                // Each compressed file becomes an Image holding only
                                                // its local path, so onImageClick later shows it
                                                // from disk.
                                                selectedPhotoItem.add(Image().apply { filePath = it.absolutePath })
                                                adapterPhoto?.updatePhotoList(selectedPhotoItem)
                                                view?.findViewById<RecyclerView>(R.id.rvPhoto)?.visible()
                                            }
                                        }) { error ->
                                            Timber.d("ImageCompressionError : $error")
                                        }
                            }
                        } catch (e: Exception) {
                            showDialogAlert(
                                resources.getString(R.string.common_image_too_large_message),
                                resources.getString(R.string.common_alert)
                            )
                        } catch (e: OutOfMemoryError) {
                            showDialogAlert(
                                resources.getString(R.string.common_image_too_large_message),
                                resources.getString(R.string.common_alert)
                            )
                        }
                    }
                }
                // This runs right after the loop, before the asynchronous compression results
                // arrive, so it only reflects photos that were already in the list.
                if (!selectedPhotoItem.isEmpty()){
                    requireView().findViewById<RecyclerView>(R.id.rvPhoto).visible()
                }
            }
        })
    }

    /**
     * Request codes match those sent by takePicture (1, camera and storage) and galleryImage (3,
     * storage). On a grant the matching picker opens; otherwise a denial toast is shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // The indexes follow the order of CAMERA_PERMISSION, so index 0 is the camera and
                // index 1 is storage.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openCameraForImage(this, 0)
                } else {
                    toast(resources.getString(R.string.event_permission_denied_message))
                }
            }
            3 -> {
                // Only the single storage permission requested by galleryImage is checked here.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openGallery(this, 0)
                } else {
                    toast(resources.getString(R.string.event_permission_denied_message))
                }
            }
        }
    }
}
