/*
 * Turns a loaded post image into a URI and adds it to the activity's share attachments, then
 * counts down a counter shared with every other image listener of the post.
 */
package com.garlero.riseliving.ui.resident.community.newsfeedDetails

import android.graphics.Bitmap
import com.garlero.riseliving.interfaces.OnBitmapLoadListener
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.utils.ViewUtil
import kotlin.jvm.internal.Ref

/**
 * Collects a post image for the e-mail share; when the last pending image arrives (countResult
 * reaches 0) and sharing was asked for, the e-mail is built.
 */
class NewsImageBitmapListener(
    private val image: Image,
    private val activity: NewsDetailsResidentActivity,
    private val countResult: Ref.IntRef
) : OnBitmapLoadListener {

    override fun onBitmapSuccess(resource: Bitmap) {
        ViewUtil.getImageUri(activity.applicationContext, resource)?.let { activity.urisImages.add(it) }
        countDown()
    }

    override fun onBitmapError() {
        // A failed image still counts down, so the e-mail does not wait for it forever.
        countDown()
    }

    private fun countDown() {
        // Example: a counter that starts at 3 reaches 0 on the third callback, whether it is a
        // success or a failure, and only that callback can build the e-mail.
        countResult.element--
        if (countResult.element == 0 && activity.isShareClick) activity.generateEmail()
    }
}
