/*
 * Stores one concierge category as Gson reads it from the server and as Realm keeps it, keyed by
 * the server's id. The JSON fields fill the id, name and vendors; the rest is local list state.
 */
package com.garlero.riseliving.ui.resident.concierge.home.model

import com.garlero.riseliving.models.resident.concierge.Vendor
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A concierge category with the first vendors of it, cached in Realm for the concierge home. The
 * vendor row pages on by itself: vendorPageNumber is the last page loaded, loadMoreNeeded turns
 * false after a short page. A row flagged showLoading or isLifeStartOption is the loader or the
 * LifeStart tile, not a category.
 */
open class ConciergeHomePageResponse : RealmObject() {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var ccId: String? = null

    @SerializedName("name")
    @Expose
    var ccName: String? = null

    @SerializedName("vendors")
    @Expose
    var vendorsList: RealmList<Vendor>? = null

    /**
     * The fields from here down have no serialized name, so a server answer does not fill them;
     * they keep the defaults shown until the screen changes them.
     */
    var vendorPageNumber: Int = 1

    var loadMoreNeeded: Boolean = true

    var showLoading: Boolean = false

    var isLifeStartOption: Boolean = false
}
