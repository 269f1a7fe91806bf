/*
 * Gson model of one notification. Each field carries the JSON key it is read from, and @Expose
 * marks it for Gson instances that only read exposed fields. Every field is a nullable String, so
 * numeric ids arrive as text.
 */
package com.garlero.riseliving.ui.resident.notifications.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One notification of the resident. serviceCategoryId tells which screen opens it; the other ids
 * name the item shown there. A row flagged showLoading is the paging loader.
 */
class NotificationsItem {

    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    @SerializedName("services_category_id")
    @Expose
    var serviceCategoryId: String? = null

    @SerializedName("schedule_id")
    @Expose
    var scheduleId: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("news_id")
    @Expose
    var newsId: String? = null

    @SerializedName("form_id")
    @Expose
    var formId: String? = null

    @SerializedName("polls_id")
    @Expose
    var pollsId: String? = null

    @SerializedName("concierge_service_id")
    @Expose
    var conciergeServiceId: String? = null

    @SerializedName("concierge_vendor_id")
    @Expose
    var conciergeVendorId: String? = null

    @SerializedName("concierge_reservation_id")
    @Expose
    var conciergeReservationId: String? = null

    /**
     * This field has no JSON annotations. NotificationsAdapter gives a row with this set to true
     * the loader layout instead of the notification layout.
     */
    var showLoading: Boolean = false
}
