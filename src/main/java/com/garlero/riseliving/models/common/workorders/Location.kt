/*
 * Realm object with an id and a display name read by Gson. With no primary key, Realm allows
 * duplicate ids.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * A location of the property a work order can be placed at.
 */
open class Location : RealmObject() {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("text_name")
    @Expose
    var textName: String? = null
}
