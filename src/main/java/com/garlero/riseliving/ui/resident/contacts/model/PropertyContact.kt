/*
 * Gson model of one property contact; each field is read from JSON under its @SerializedName key
 * and stays null when the key is absent.
 */
package com.garlero.riseliving.ui.resident.contacts.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A contact of the property that residents may call or write to.
 */
class PropertyContact {

    @SerializedName("profile_image")
    @Expose
    var profileImage: String? = null

    // Phone number
    @SerializedName("contact")
    @Expose
    var contact: String? = null

    @SerializedName("contact_email")
    @Expose
    var contactEmail: String? = null

    @SerializedName("cc_emails")
    @Expose
    var ccEmailList: ArrayList<String>? = null
}
