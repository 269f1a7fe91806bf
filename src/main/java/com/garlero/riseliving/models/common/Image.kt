/*
 * Realm stores and Gson parses this same class, so it is open and keeps a no-argument constructor,
 * which Realm needs.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * An attachment: a server image (id and url), a local photo (filePath), or a document shown in
 * the same lists with image = false.
 */
open class Image : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    /**
     * Defaults to an empty string rather than null, so a local photo that has no url still has a
     * non-null value.
     */
    @SerializedName("url")
    @Expose
    var url: String = ""

    @SerializedName("is_profile")
    @Expose
    var isProfile: Boolean = false

    @SerializedName("is_deleted")
    @Expose
    var isDeleted: Boolean = false

    // Local state only, not part of the server payload
    var filePath: String? = null

    /**
     * Defaults to true, so anything parsed from the server counts as an image until code sets it
     * to false for a document.
     */
    var image: Boolean = true

    fun isImage(): Boolean {
        return image
    }
}
