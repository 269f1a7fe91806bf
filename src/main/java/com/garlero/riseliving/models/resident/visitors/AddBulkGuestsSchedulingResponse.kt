/*
 * Gson fills the private fields by reflection from the reply, and app code reads them only through
 * the getters, since there are no setters. Any field whose key is absent from the reply stays
 * null.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* Answer to scheduling several guests; results is a summary text */
class AddBulkGuestsSchedulingResponse {

    @SerializedName("code")
    @Expose
    private var code: Int? = null

    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("results")
    @Expose
    private var results: String? = null

    @SerializedName("guests_sms_data")
    @Expose
    private var guestsSMSData: ArrayList<GuestSMSData>? = null

    fun getCode(): Int? = code

    fun getMessage(): String? = message

    fun getResults(): String? = results

    fun getGuestsSMSData(): ArrayList<GuestSMSData>? = guestsSMSData

    /**
     * Wraps one Guest.SMSData under the key sms_data, so each list entry is an object that holds
     * that object, not the SMS data itself.
     */
    class GuestSMSData {

        @SerializedName("sms_data")
        @Expose
        private var smsData: Guest.SMSData? = null

        fun getSMSData(): Guest.SMSData? = smsData
    }
}
