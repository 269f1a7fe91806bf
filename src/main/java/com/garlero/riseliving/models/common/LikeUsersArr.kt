/*
 * Keeps only the id and has no primary key, so Realm stores each liker as a separate row,
 * duplicates included.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * A user who liked a post.
 */
open class LikeUsersArr : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null
}
