/*
 * A role reference with only an id and a title, which Realm stores and which is Serializable. It
 * has no primary key, so each contact keeps its own embedded copy.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * A staff or resident role; title is shown next to the user name.
 */
open class UserRole : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null
}
