package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A bookable service of a concierge vendor, cached in Realm. A booking lasts from minTimeAllowed
 * to maxTimeAllowed minutes, in steps of timeSlotIncrement, within the business hours in the
 * service's timezone; priceType "PRICE_PER_DAY" books whole days.
 */
open class VendorService : RealmObject() {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String = ""

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("concierge_vendor_id")
    @Expose
    var conciergeVendorId: String = ""

    @SerializedName("media")
    @Expose
    var media: RealmList<ProfileCarouselImage>? = null

    @SerializedName("price_type")
    @Expose
    var priceType: String? = null

    @SerializedName("timezone")
    @Expose
    var timezone: Timezone? = null

    @SerializedName("min_time_allowed")
    @Expose
    var minTimeAllowed: Int? = null

    @SerializedName("max_time_allowed")
    @Expose
    var maxTimeAllowed: Int? = null

    @SerializedName("time_slot_increment")
    @Expose
    var timeSlotIncrement: Int? = null

    /* Seven entries, Sunday first */
    @SerializedName("business_hours")
    @Expose
    var businessHours: RealmList<BusinessHour>? = null

    @SerializedName("business_specific_dates")
    @Expose
    var businessSpecificDates: RealmList<BusinessSpecificDate>? = null

    /* Set on the client: the day shown is closed, the row is expanded, the tile is a placeholder */
    var isHoliday: Boolean? = null

    var isViewContent: Boolean? = null

    var showLoading: Boolean = false

    open class Timezone : RealmObject() {

        /* A zone id such as "America/New_York" */
        @SerializedName("name")
        @Expose
        var name: String? = null
    }
}
