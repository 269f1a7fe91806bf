package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/* A picture of a vendor, product or service; default marks the one shown first */
open class ProfileCarouselImage : RealmObject() {

    @SerializedName("default")
    @Expose
    var default: Boolean = false

    @SerializedName("media")
    @Expose
    var media: Media? = null

    open class Media : RealmObject() {

        @SerializedName("path")
        @Expose
        var path: String? = null

        @SerializedName("thumbnail")
        @Expose
        var thumbnail: String? = null
    }
}
