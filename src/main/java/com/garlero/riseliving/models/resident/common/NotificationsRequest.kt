/*
 * pageNumber is a String, so the page goes out as JSON text such as "2", not as a number.
 */
package com.garlero.riseliving.models.resident.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* Page of the services list of one category (the visitors history uses it) */
class NotificationsRequest {

    @SerializedName("services_category_id")
    @Expose
    var servicesCategoryId: String? = null

    @SerializedName("page_number")
    @Expose
    var pageNumber: String? = null
}
