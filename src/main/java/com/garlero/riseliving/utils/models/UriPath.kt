/*
 * A mutable pair of a uri and a path, both null until set.
 */
package com.garlero.riseliving.utils.models

import android.net.Uri

/**
 * A photo file as both its content URI (for the camera) and its absolute path (for EXIF).
 */
class UriPath {
    var uri: Uri? = null
    var path: String? = null
}
