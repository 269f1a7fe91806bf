/*
 * Gson model of a server reply carrying a numeric code, a message and a nested data object that
 * holds a list of Image entries; every field stays null when its key is absent.
 */
package com.garlero.riseliving.models.staff.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.Image

class AddImagesNewsResponse {
    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("data")
    @Expose
    var data: Data? = null

    /**
     * Nested class, so the images sit one level down and are read as data?.images.
     */
    class Data {
        @SerializedName("images")
        @Expose
        var images: ArrayList<Image>? = null
    }
}
