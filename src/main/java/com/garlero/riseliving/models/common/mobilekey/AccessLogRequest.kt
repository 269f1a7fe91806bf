/*
 * Request body Gson builds when a door opening is logged: the platform code and success flag, plus
 * a nested ReaderInfo with the reader's id and name.
 */
package com.garlero.riseliving.models.common.mobilekey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A door opening attempt logged for a mobile key platform; readerInfo is sent when the SDK names
 * the reader.
 */
class AccessLogRequest {

    @SerializedName("platform_type")
    @Expose
    var platformType: Int? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    /**
     * Gson leaves null fields out by default, so keeping readerInfo null drops reader_info from
     * the body unless the Gson instance serializes nulls.
     */
    @SerializedName("reader_info")
    @Expose
    var readerInfo: ReaderInfo? = null

    class ReaderInfo {
        @SerializedName("reader_id")
        @Expose
        var readerId: String? = null

        @SerializedName("reader_name")
        @Expose
        var readerName: String? = null
    }
}
