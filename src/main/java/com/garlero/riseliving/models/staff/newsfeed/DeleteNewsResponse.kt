/*
 * Holds the result code the server returns when a news item is deleted.
 */
package com.garlero.riseliving.models.staff.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteNewsResponse {
    @SerializedName("code")
    @Expose
    var code: Int? = null
}
