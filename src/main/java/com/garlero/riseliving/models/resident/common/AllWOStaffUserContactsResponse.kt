/*
 * This has the same shape as the user contacts reply, but result holds WOStaffUserContact items,
 * and each field stays null when its key is absent.
 */
package com.garlero.riseliving.models.resident.common

import com.garlero.riseliving.models.common.WOStaffUserContact
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AllWOStaffUserContactsResponse {

    /* Total number of contacts, over all pages */
    @SerializedName("count")
    @Expose
    var count: Int? = null

    @SerializedName("result")
    @Expose
    var result: ArrayList<WOStaffUserContact>? = null
}
