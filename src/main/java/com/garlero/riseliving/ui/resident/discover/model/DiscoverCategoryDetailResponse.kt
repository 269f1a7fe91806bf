/*
 * Gson model of a discover category answer: the data object holds the category and its list of
 * links, both as DiscoverLinkResult.
 */
package com.garlero.riseliving.ui.resident.discover.model

import com.garlero.riseliving.models.resident.discover.DiscoverLinkResult
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A discover category with its links. errorMessage is set only on the client when the call fails.
 */
class DiscoverCategoryDetailResponse {

    @SerializedName("data")
    @Expose
    var discoverCategoryDetailData: DiscoverCategoryDetailData? = null

    /**
     * Not mapped from JSON; DiscoverDetailFragment shows the data only when this is null or empty.
     */
    var errorMessage: String? = null

    class DiscoverCategoryDetailData {

        @SerializedName("category")
        @Expose
        var categoryDetail: DiscoverLinkResult? = null

        @SerializedName("results")
        @Expose
        var discoverLinkList: ArrayList<DiscoverLinkResult>? = null
    }
}
