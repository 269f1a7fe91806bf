/*
 * code stays a string even when it looks numeric, while responseCode is an Int.
 */
package com.garlero.riseliving.models.common.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Error body returned by the server. responseCode and errorResponse are not part of the body;
 * ApiHelper fills them with the HTTP code and the raw JSON.
 */
class ErrorModel {
    @SerializedName("code")
    @Expose
    var code: String? = null

    @SerializedName("msg")
    @Expose
    var msg: String? = null

    /**
     * Null unless the server includes a store link.
     */
    @SerializedName("play_store_url")
    @Expose
    var playStoreUrl: String? = null

    var responseCode: Int? = null

    var errorResponse: String? = null
}
