/*
 * Gson body with one nullable locale, written under the JSON key "locale".
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangeLanguageRequest {

    @SerializedName("locale")
    @Expose
    var locale: String? = null
}
