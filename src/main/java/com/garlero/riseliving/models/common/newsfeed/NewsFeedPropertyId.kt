/*
 * Realm-persisted property reference holding the property id and its approve_newsfeed flag, a
 * nullable Boolean that stays null when the key is absent.
 */
package com.garlero.riseliving.models.common.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class NewsFeedPropertyId : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("approve_newsfeed")
    @Expose
    var approveNewsfeed: Boolean? = null
}
