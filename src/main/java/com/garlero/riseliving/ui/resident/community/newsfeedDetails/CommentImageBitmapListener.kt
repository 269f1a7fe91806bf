/*
 * Turns a loaded comment image into a content URI for the share e-mail, then counts down a counter
 * shared with the other image listeners. The e-mail is built only by the callback that brings the
 * count to zero, and only if sharing was asked for.
 */
package com.garlero.riseliving.ui.resident.community.newsfeedDetails

import android.graphics.Bitmap
import com.garlero.riseliving.interfaces.OnBitmapLoadListener
import com.garlero.riseliving.utils.ViewUtil
import kotlin.jvm.internal.Ref

/**
 * Collects a comment image (by its url) for the e-mail share, on the same countdown as the post
 * images.
 */
class CommentImageBitmapListener(
    private val imageUrl: String,
    private val activity: NewsDetailsResidentActivity,
    private val countResult: Ref.IntRef
) : OnBitmapLoadListener {

    override fun onBitmapSuccess(resource: Bitmap) {
        ViewUtil.getImageUri(activity.applicationContext, resource)?.let { activity.urisImages.add(it) }
        countDown()
    }

    override fun onBitmapError() {
        // A failed image still counts down, so one missing picture does not hold back the e-mail.
        countDown()
    }

    private fun countDown() {
        countResult.element--
        if (countResult.element == 0 && activity.isShareClick) activity.generateEmail()
    }
}
