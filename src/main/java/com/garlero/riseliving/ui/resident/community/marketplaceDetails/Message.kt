/*
 * Holds one chat message's sender, text, time and optional image or document attachments, and
 * derives the sender's display name and initials.
 */
package com.garlero.riseliving.ui.resident.community.marketplaceDetails

import android.graphics.Bitmap
import android.net.Uri

data class Message(
    var firstName: String,
    var lastName: String,
    var message: String,
    var time: String,
    var avatar: String = "",
    var user_type: String,
    var userColor: String,
    var dateVisible : Boolean = false,
    var imageList: ArrayList<String>? = null,
    var bitmapList: ArrayList<Bitmap>? = null,
    var imageListUri: ArrayList<Uri>? = null,
    var isSignatureAdded: Boolean = false,
    var isBackground: Boolean = true,
    var documentUri: Uri? = null,
    var documentUrl: String? = null
) {
    /**
     * Adds a space and the last name only when it is non-empty, so "Ana" with "" gives "Ana".
     */
    fun getUserDisplayName(): String {
        return firstName + (if (lastName.isNotEmpty()) " $lastName" else "")
    }

    /**
     * Joins the first letter of each name, so "Ana" "Lee" gives "AL"; an empty name adds nothing.
     */
    fun getSymbolName(): String {
        return firstName.take(1) + (if (lastName.isNotEmpty()) lastName.take(1) else "")
    }
}
