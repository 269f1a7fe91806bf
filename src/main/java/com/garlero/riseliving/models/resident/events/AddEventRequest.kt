/*
 * Collects everything needed to create or edit an event. The JSON part goes in AddEventData, and
 * the files go in three lists with no Gson annotations. Every list and nested object starts
 * non-null and empty, so callers can add to them at once. As a result, the JSON always carries
 * filters, repeat data and allowed residents, even when empty. Boolean flags default to false and
 * are always sent. With Gson's default settings, nullable fields left unset are not sent.
 */
package com.garlero.riseliving.models.resident.events

import android.net.Uri
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.newsfeed.Document
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A new or edited event. addEventData is sent as the "data" part; the images and documents (and
 * the Uris of the picked documents) go as files beside it.
 */
class AddEventRequest {

    /**
     * This starts as a fresh AddEventData, so its fields can be set without a null check.
     */
    var addEventData: AddEventData = AddEventData()

    var eventImageList: ArrayList<Image> = ArrayList()

    var eventDocumentList: ArrayList<Document> = ArrayList()

    var pdfUriList: ArrayList<Uri> = ArrayList()

    class AddEventData {

        /* Set when an event is edited */
        @SerializedName("service_id")
        @Expose
        var serviceId: String? = null

        @SerializedName("users_id")
        @Expose
        var usersId: String? = null

        @SerializedName("property_id")
        @Expose
        var propertyId: String? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("description")
        @Expose
        var description: String? = null

        @SerializedName("location")
        @Expose
        var location: String? = null

        @SerializedName("timefrom")
        @Expose
        var timefrom: String? = null

        @SerializedName("timeto")
        @Expose
        var timeto: String? = null

        @SerializedName("all_day_event")
        @Expose
        var allDayEvent: Boolean = false

        @SerializedName("comment_allowed")
        @Expose
        var commentAllowed: Boolean = false

        @SerializedName("rsvp_mail_allowed")
        @Expose
        var rsvpMailAllowed: Boolean = false

        @SerializedName("public_event")
        @Expose
        var publicEvent: Boolean = false

        @SerializedName("is_push_notification_required")
        @Expose
        var isPushNotificationRequired: Boolean = false

        @SerializedName("is_event_rsvp")
        @Expose
        var isEventRsvp: Boolean = false

        @SerializedName("track_rsvp_count")
        @Expose
        var trackRsvpCount: Boolean = false

        // Unlike the Boolean RSVP flags above, this cap is nullable, so a request may carry no
        // limit at all.
        @SerializedName("rsvp_max")
        @Expose
        var rsvpMax: Int? = null

        @SerializedName("featured")
        @Expose
        var featured: Boolean = false

        /* never, daily, weekly, every_two_weeks, monthly or custom */
        @SerializedName("event_repeats")
        @Expose
        var eventRepeats: String? = null

        // This object is always present, even when eventRepeats is never. Its data stays null
        // until a repeat pattern is filled in.
        @SerializedName("event_repeat_data")
        @Expose
        var eventRepeatData: EventRepeatData = EventRepeatData()

        /* Private events: the residents who may see it */
        @SerializedName("allowed_residents")
        @Expose
        var allowedResidents: ArrayList<String> = ArrayList()

        @SerializedName("filters")
        @Expose
        var filters: Filters = Filters()
    }

    class EventRepeatData {

        /* daily, weekly or monthly */
        @SerializedName("repeat_type")
        @Expose
        var repeatType: String? = null

        @SerializedName("event_repeat_end")
        @Expose
        var eventRepeatEnd: Boolean = false

        @SerializedName("event_repeat_end_date")
        @Expose
        var eventRepeatEndDate: String? = null

        /**
         * Holds the numbers for each pattern. For weekly repeats, these are repeatingWeek and
         * repeatingWeekDays.
         */
        @SerializedName("data")
        @Expose
        var data: Data? = null
    }

    class Filters {

        /**
         * The list starts empty and non-null, so it is sent as an empty array when nothing is
         * added.
         */
        @SerializedName("specific_users")
        @Expose
        var specificUsers: ArrayList<String> = ArrayList()
    }
}
