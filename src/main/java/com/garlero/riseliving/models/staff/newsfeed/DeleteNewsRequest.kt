/*
 * Gson request body carrying only an id, serialized under the key "id".
 */
package com.garlero.riseliving.models.staff.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteNewsRequest {
    @SerializedName("id")
    @Expose
    var id: String? = null
}
