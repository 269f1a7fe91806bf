package com.garlero.riseliving.models.resident.home.property

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/* A quick action button of the home page; resId is the icon picked on the client from slug */
open class QuickActions : RealmObject() {

    @SerializedName("slug")
    @Expose
    var slug: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    /* Custom buttons open this URL */
    @SerializedName("link")
    @Expose
    var link: String? = null

    @SerializedName("is_custom_quick_action_button")
    @Expose
    var isCustomQuickActionButton: Boolean? = null

    var resId: Int = 0
}
