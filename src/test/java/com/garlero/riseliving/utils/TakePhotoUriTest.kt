/*
 * Gets a timestamped photo file from Utils and checks that its uri is a content uri under the
 * app's provider authority.
 */
package com.garlero.riseliving.utils

import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// S14: the camera file the comment box's "Take photo" hands to the camera gets a content Uri
// from the manifest's FileProvider.
@RunWith(RobolectricTestRunner::class)
class TakePhotoUriTest {

    @Test
    fun takePhotoFileGetsContentUriOfTheAppProvider() {
        val app = RuntimeEnvironment.getApplication()
        val uriPath = Utils.generateTimeStampPhotoFileUriPath(app)!!
        val uri = uriPath.uri!!
        assertEquals("content", uri.scheme)
        assertEquals("com.garlero.exchangeeq.com.garlero.riseliving.provider", uri.authority)
        // getUriForFile rebuilds the uri from the path and throws IllegalArgumentException if the
        // file lies outside the provider's configured paths, so this equality ties the uri and the
        // path to one file.
        assertEquals(uri, FileProvider.getUriForFile(app, uri.authority!!, java.io.File(uriPath.path!!)))
    }
}
