/*
 * Gson reads the data array into discoverLinkList and document_count into DocumentCount, and each
 * stays null when its key is absent.
 */
package com.garlero.riseliving.models.resident.common

import com.garlero.riseliving.models.resident.discover.DiscoverLinkResult
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* One page of discover categories and links. errorMessage is set only on the client. */
class DiscoverLinksResponse {

    @SerializedName("data")
    @Expose
    var discoverLinkList: ArrayList<DiscoverLinkResult>? = null

    @SerializedName("document_count")
    @Expose
    var documentCount: DocumentCount? = null

    var errorMessage: String? = null

    class DocumentCount {

        /**
         * Counts for uncategorized links and for categories come separately, and nothing here adds
         * them together.
         */
        @SerializedName("uncategorized_links_count")
        @Expose
        var unCategorizedLinksCount: Int? = null

        @SerializedName("categories_count")
        @Expose
        var categoriesCount: Int? = null
    }
}
