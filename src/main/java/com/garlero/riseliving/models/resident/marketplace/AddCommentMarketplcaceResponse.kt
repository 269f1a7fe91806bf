/*
 * Gson-read answer to adding a marketplace comment; only its status code is kept.
 */
package com.garlero.riseliving.models.resident.marketplace

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddCommentMarketplcaceResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null
}
