/*
 * Gson fills dynamicLink from data.dynamic_link. dynamicUrl and dynamicLinkMethod stay null until
 * setDynamicLinks() is called after parsing.
 */
package com.garlero.riseliving.models.resident.common

import com.garlero.riseliving.models.resident.discover.DynamicLink
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* A discover link with its dynamic link. errorMessage is set only on the client. */
class DiscoverLinkDetailResponse {

    @SerializedName("data")
    @Expose
    var discoverDynamicLinkData: DiscoverDynamicLinkData? = null

    var errorMessage: String? = null

    class DiscoverDynamicLinkData {

        @SerializedName("dynamic_link")
        @Expose
        var dynamicLink: DynamicLink? = null

        /* Without a method the link is a plain URL opened in the browser */
        var dynamicUrl: String? = null

        var dynamicLinkMethod: String? = null

        /**
         * Copies url and method from dynamicLink; if dynamicLink is null, both become null and
         * replace any earlier values.
         */
        fun setDynamicLinks() {
            dynamicUrl = dynamicLink?.url
            dynamicLinkMethod = dynamicLink?.method
        }
    }
}
