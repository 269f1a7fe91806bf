/*
 * Headers and body stay raw Gson JsonElements, so any JSON shape passes through without a fixed
 * class. A missing key leaves its field null.
 */
package com.garlero.riseliving.models.resident.discover

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A server-defined HTTP call behind a discover link: the request goes to url with method, and
 * headers (a JSON object) and body are sent as they came.
 */
class DynamicLink {

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("method")
    @Expose
    var method: String? = null

    @SerializedName("headers")
    @Expose
    var dynamicLinkHeaders: JsonElement? = null

    @SerializedName("body")
    @Expose
    var dynamicLinkBody: JsonElement? = null
}
