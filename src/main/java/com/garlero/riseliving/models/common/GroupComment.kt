/*
 * Holds one comment of a thread as Gson reads it. Being Serializable, it can be passed whole
 * between screens, and its images go with it because Image is Serializable too.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A reply in a comment thread; usersId names the author, whose details are read from Realm.
 */
class GroupComment : Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("users_id")
    @Expose
    var usersId: String? = null

    @SerializedName("comment")
    @Expose
    var comment: String? = null

    @SerializedName("created")
    @Expose
    var created: String? = null

    /**
     * Null when the reply has no images key. ArrayList is itself Serializable, so the list keeps
     * the comment serializable.
     */
    @SerializedName("images")
    @Expose
    var images: ArrayList<Image>? = null
}
