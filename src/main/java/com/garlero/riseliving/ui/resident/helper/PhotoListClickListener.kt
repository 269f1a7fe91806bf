/*
 * Sends the photo adapter's taps back to a GettingImagesFragment, which supplies the photos and
 * the bounds through its photoListSmallUri.
 */
package com.garlero.riseliving.ui.resident.helper

import android.content.Context
import com.garlero.riseliving.ui.staff.visitorsManualEnrty.PhotoListAdapter
import com.garlero.riseliving.utils.ViewUtil

/**
 * Taps on the photo row of a GettingImagesFragment: a photo opens full screen, its delete button
 * asks the fragment to remove it.
 */
class PhotoListClickListener(private val context: Context, private val fragment: GettingImagesFragment) :
    PhotoListAdapter.PhotoListListener {

    override fun onImageClick(position: Int) {
        // A position outside the list is dropped rather than used to index past it, for example 3
        // when only three photos remain.
        if (position >= 0 && position < fragment.photoListSmallUri.size) {
            ViewUtil.showBigPhotoFromUriFragment(fragment.photoListSmallUri[position], "", fragment.childFragmentManager, context)
        }
    }

    override fun onBtnDelete(position: Int) {
        // This is the same bounds check; the fragment's dialog does the actual removal.
        if (position >= 0 && position < fragment.photoListSmallUri.size) {
            fragment.showAllertDialogDeleteImage(position)
        }
    }
}
