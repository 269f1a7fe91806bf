/*
 * The Gson and Realm model of a feature. FeatureServiceCategory's secondary constructor copies its
 * id, slug, name and profileImage into a tile.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * A feature enabled for the user (home check), found by its slug.
 */
open class ServiceCategoryData : RealmObject() {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * The lookup key for the feature; nothing here makes it unique.
     */
    @SerializedName("slug")
    @Expose
    var slug: String? = null

    @SerializedName("profile_image")
    @Expose
    var profileImage: String? = null
}
