/*
 * Gson fills the private fields from the single scheduling reply, and callers read them through
 * getters only; smsData has the same Guest.SMSData shape that the bulk reply nests in each entry.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* Answer to scheduling one guest, with what the invitation to the guest says */
class AddSheduleResponse {

    @SerializedName("code")
    @Expose
    private var code: Int? = null

    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("sms_data")
    @Expose
    private var smsData: Guest.SMSData? = null

    fun getCode(): Int? = code

    fun getMessage(): String? = message

    fun getSMSData(): Guest.SMSData? = smsData
}
