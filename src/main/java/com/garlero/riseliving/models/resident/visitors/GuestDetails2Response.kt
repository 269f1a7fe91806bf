/*
 * Gson fills the reply, whose result holds the guest's contact record nested inside it; result
 * stays null when its key is missing, so callers check it before reading any names.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GuestDetails2Response {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("result")
    @Expose
    var result: Result? = null

    class Result {

        @SerializedName("firstname")
        @Expose
        var firstname: String? = null

        @SerializedName("lastname")
        @Expose
        var lastname: String? = null

        @SerializedName("email")
        @Expose
        var email: String? = null

        @SerializedName("phone_no")
        @Expose
        var phoneNo: String? = null

        /**
         * Extra addresses besides email; null rather than empty when the reply omits the key.
         */
        @SerializedName("secondary_emails")
        @Expose
        var secondaryEmails: ArrayList<String>? = null

        @SerializedName("secondary_phone_nos")
        @Expose
        var secondaryPhoneNos: ArrayList<String>? = null

        @SerializedName("profile_img")
        @Expose
        var profileImg: String? = null

        @SerializedName("last_modified")
        @Expose
        var lastModified: String? = null

        /**
         * Joins the same way as Guest.userDisplayName, dropping empty or null parts: "" and "Lee"
         * give "Lee".
         */
        val userDisplayName: String
            get() = listOfNotNull(firstname, lastname).filter { it.isNotEmpty() }.joinToString(" ")

        /**
         * Upper-cased first letters of the non-empty parts, so "ana" and "lee" give "AL"; empty
         * when both names are missing.
         */
        val symbolName: String
            get() = listOfNotNull(firstname, lastname).filter { it.isNotEmpty() }
                .joinToString("") { it.take(1).uppercase() }
    }
}
