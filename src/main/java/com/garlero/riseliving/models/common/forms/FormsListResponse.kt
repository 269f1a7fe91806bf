/*
 * Gson reads the result array straight into FormListItem objects that Realm can hold but that are
 * not yet stored.
 */
package com.garlero.riseliving.models.common.forms

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FormsListResponse {

    @SerializedName("result")
    @Expose
    var result: ArrayList<FormListItem>? = null
}
