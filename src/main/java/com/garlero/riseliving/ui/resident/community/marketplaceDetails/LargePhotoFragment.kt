/*
 * Shows one photo in a dialog that fills the screen. The content is set up in onViewCreated, and
 * onStart then sizes the dialog window and gives it a background.
 */
package com.garlero.riseliving.ui.resident.community.marketplaceDetails

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.ViewUtil

/**
 * Full-screen viewer for one photo: the "image" bitmap argument when given, otherwise the picture
 * at the "imageUrl" argument.
 */
class LargePhotoFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_large_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ivPhoto = view.findViewById<ImageView>(R.id.ivPhoto)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        // A passed bitmap takes precedence over the URL, even when both arguments are set.
        val bitmap = arguments?.getParcelable<Bitmap>("image")
        if (bitmap != null) {
            // No load is pending for a bitmap, so the progress bar is hidden at once.
            progressBar.visibility = View.GONE
            ivPhoto.setImageBitmap(bitmap)
        } else {
            // The progress bar is passed to the loader together with the image view. A missing
            // "imageUrl" argument passes null.
            ViewUtil.loadImage(arguments?.getString("imageUrl"), ivPhoto, view.context, false, progressBar, isLuxerTypeImage = true)
        }
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // The window exists only from onStart, so the viewer is made full screen here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The background color needs a context, so it is set only while the fragment is attached.
        context?.let { context ->
            dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.lightBackground)))
        }
    }
}
