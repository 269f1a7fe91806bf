/*
 * One class serves both the network parser and the Realm database, so its fields carry Gson names
 * and use Realm types such as RealmList. Most fields are plain properties; the rest are private
 * and exposed through getters. The display helpers turn the stored strings into text through
 * TimeUtil and ResourceProvider. updateAttendanceStatus edits rsvpUsers in place, clone makes a
 * detached copy, and the nested classes model RSVP users, images and repeat rules.
 */
package com.garlero.riseliving.ui.common.events.list.model

import android.content.Context
import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.newsfeed.Document
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm-persisted event, also parsed by Gson. timefrom and timeto are server times (UTC).
 * eventRepeats is "never", "daily", "weekly", "every_two_weeks" or "monthly"; any value but
 * "never" makes a recurring event, whose dates come as EventOccurrence. RSVP answers are 1
 * (attending), 2 (not attending); a user without an answer counts as 3.
 */
open class EventItem : RealmObject() {

    /**
     * Realm primary key, so two stored events can never share an id.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    /**
     * Private with only a getter, so location changes only from inside this class, as in clone.
     */
    @SerializedName("location")
    @Expose
    private var location: String? = null

    @SerializedName("profile_image")
    @Expose
    var profileImage: String? = null

    /**
     * Kept as the server string; the date and time helpers below format it for display.
     */
    @SerializedName("timefrom")
    @Expose
    var timefrom: String? = null

    @SerializedName("timeto")
    @Expose
    var timeto: String? = null

    @SerializedName("all_day_event")
    @Expose
    var allDayEvent: Boolean? = null

    @SerializedName("public_event")
    @Expose
    var publicEvent: Boolean? = null

    @SerializedName("is_featured")
    @Expose
    var isFeatured: Boolean? = null

    /**
     * In isRecurringEvent, null or empty counts as not repeating, the same as "never".
     */
    @SerializedName("event_repeats")
    @Expose
    var eventRepeats: String? = null

    @SerializedName("event_repeat_data")
    @Expose
    var eventRepeatData: EventRepeatData? = null

    // Added by residentA: fields the event editor (NewEventActivity) reads back
    @SerializedName("track_rsvp_count")
    @Expose
    var trackRsvpCount: Boolean? = null

    @SerializedName("rsvp_max")
    @Expose
    var rsvpMax: Int? = null

    /**
     * clone copies this list, so adding or removing ids on the copy leaves this one alone.
     */
    @SerializedName("allowed_residents")
    @Expose
    var allowedResidents: RealmList<String>? = null

    @SerializedName("event_rsvp")
    @Expose
    var eventRsvp: Boolean? = null

    @SerializedName("is_rsvp_mail_allowed")
    @Expose
    var isRsvpMailAllowed: Boolean? = null

    @SerializedName("is_all_rsvp_disable")
    @Expose
    private var allRsvpDisable: Boolean? = null

    @SerializedName("hide_rsvp_attendee")
    @Expose
    private var hideRsvpAttendee: Boolean? = null

    /**
     * Read by getEventRsvpAttendingText and changed by updateAttendanceStatus. Entries are matched
     * to users by rsvpUserInfo.id.
     */
    @SerializedName("rsvp_users")
    @Expose
    private var rsvpUsers: RealmList<EventRsvpUser>? = null

    @SerializedName("is_comment_allowed")
    @Expose
    private var commentAllowed: Boolean? = null

    @SerializedName("is_cta_button")
    @Expose
    private var ctaButton: Boolean? = null

    @SerializedName("cta_button_label")
    @Expose
    var ctaButtonLabel: String? = null

    @SerializedName("cta_button_link")
    @Expose
    var ctaButtonLink: String? = null

    @SerializedName("images")
    @Expose
    private var images: RealmList<Image>? = null

    @SerializedName("documents")
    @Expose
    private var documents: RealmList<Document>? = null

    // Id of the user who created the event
    @SerializedName("users_id")
    @Expose
    private var usersId: String? = null

    /**
     * Stays false when the answer omits is_deleted; setDeleted changes it locally.
     */
    @SerializedName("is_deleted")
    @Expose
    private var isDeleted: Boolean = false

    // Marks the loader row of a list, never sent by the server
    var showLoading: Boolean = false

    fun getLocation(): String? = location

    fun getImages(): RealmList<Image>? = images

    fun getDocuments(): RealmList<Document>? = documents

    fun getRsvpUsers(): RealmList<EventRsvpUser>? = rsvpUsers

    fun getEventOwnerId(): String? = usersId

    fun isCommentAllowed(): Boolean? = commentAllowed

    fun isCtaButton(): Boolean? = ctaButton

    fun isAllRsvpDisable(): Boolean? = allRsvpDisable

    fun isHideRsvpAttendee(): Boolean? = hideRsvpAttendee

    fun setDeleted(isDeleted: Boolean) {
        this.isDeleted = isDeleted
    }

    fun isDeleted(): Boolean = isDeleted

    fun isRecurringEvent(): Boolean {
        // Example: "weekly" and "monthly" give true, while null, "" and "never" give false. Any
        // other value, known or not, also counts as recurring.
        return !eventRepeats.isNullOrEmpty() && eventRepeats != "never"
    }

    // Start date in the given pattern and the property time zone, "" when unknown
    fun getEventStartDate(context: Context?, format: String): String {
        return TimeUtil.getDateByFormat(format, timefrom, context)
    }

    fun getEventEndDate(context: Context?, format: String): String {
        return TimeUtil.getDateByFormat(format, timeto, context)
    }

    // The pattern names the weekday too, e.g. "EEE, MMM d" gives "Mon, Jan 8"
    fun getEventStartDateWithDay(context: Context?, format: String): String {
        // Adds nothing of its own: it delegates to getEventStartDate with the same pattern.
        return getEventStartDate(context, format)
    }

    fun isSameDayEvent(context: Context?): Boolean {
        // Decided by TimeUtil from the raw timefrom and timeto strings.
        return TimeUtil.isSameDate(context, timefrom, timeto)
    }

    // Start time ("10:00 AM" or "10:00"), "" for an all-day event
    fun getEventTimeFrom(): String {
        // Compared with == true, so a null allDayEvent still shows a time.
        if (allDayEvent == true) return ""
        // These getters take no context parameter, so the shared ResourceProvider context is used.
        val context = ResourceProvider.context
        return TimeUtil.getDateByFormat(TimeUtil.getTimePostfix(context), timefrom, context)
    }

    fun getEventTimeTo(): String {
        // Same rule as getEventTimeFrom, applied to timeto.
        if (allDayEvent == true) return ""
        val context = ResourceProvider.context
        return TimeUtil.getDateByFormat(TimeUtil.getTimePostfix(context), timeto, context)
    }

    /**
     * The repeat rule for the device calendar, e.g. "WEEKLY" or "WEEKLY;INTERVAL=2". An event that
     * does not repeat gives the "never" label in upper case, which the calendar helper skips.
     */
    fun getEventRepeatMode(): String {
        // Example: "every_two_weeks" gives "WEEKLY;INTERVAL=2", which is weekly with an interval
        // of two. Null and unknown values fall to the else branch, just like "never".
        return when (eventRepeats) {
            "daily" -> "DAILY"
            "weekly" -> "WEEKLY"
            "every_two_weeks" -> "WEEKLY;INTERVAL=2"
            "monthly" -> "MONTHLY"
            else -> ResourceProvider.getString(R.string.common_never).uppercase(LocaleHelper.getAppLocale())
        }
    }

    // The repeat label shown on the details, null for an event that does not repeat
    fun getEventRepeatInformation(): String? {
        // Example: "monthly" gives the monthly label, while "never", null and unknown values all
        // give null.
        return when (eventRepeats) {
            "daily" -> ResourceProvider.getString(R.string.common_daily)
            "weekly" -> ResourceProvider.getString(R.string.common_weekly)
            "every_two_weeks" -> ResourceProvider.getString(R.string.event_every_2_weeks)
            "monthly" -> ResourceProvider.getString(R.string.common_monthly)
            else -> null
        }
    }

    // "3 attending", or null when nobody attends
    fun getEventRsvpAttendingText(): String? {
        // Only answers of 1 are counted; 2 and null are left out. Example: answers 1, 2, 1 and
        // null give 2.
        val count = rsvpUsers?.count { it.isAttending() == 1 } ?: 0
        if (count <= 0) return null
        // The plural form is chosen from the count. The result is also null when ResourceProvider
        // has no context.
        return ResourceProvider.context?.resources?.getQuantityString(R.plurals.event_attending_count, count, count)
    }

    /**
     * Records the current user's RSVP answer in rsvpUsers, adding the user when missing. The
     * caller saves the event afterwards.
     */
    fun updateAttendanceStatus(context: Context?, attendanceStatus: Int?, dataManager: DataManager, dbHelper: DBHelper) {
        // When the event has no list, an empty one is created and stored first, so the new user is
        // kept on the event.
        val users = rsvpUsers ?: RealmList<EventRsvpUser>().also { rsvpUsers = it }
        // Matches on the signed-in user's id. A null userId matches entries whose user info or id
        // is null.
        val user = users.firstOrNull { it.rsvpUserInfo?.id == dataManager.userId }
        if (user != null) {
            // An existing answer is overwritten, so repeated calls keep one entry per user.
            user.setAttending(attendanceStatus)
        } else {
            // The new entry holds only the id and the names from DataManager. If this event is
            // managed by Realm, these changes need an open write transaction.
            val newUser = EventRsvpUser()
            newUser.rsvpUserInfo = EventRsvpUserInfo().apply {
                id = dataManager.userId
                firstname = dataManager.firstName
                lastname = dataManager.lastName
            }
            newUser.setAttending(attendanceStatus)
            users.add(newUser)
        }
    }

    /**
     * An unmanaged copy; the lists are new lists holding the same items.
     */
    fun clone(): EventItem {
        // eventRepeatData is shared rather than copied, so edits to it show in both events.
        val copy = EventItem()
        copy.id = id
        copy.title = title
        copy.description = description
        copy.location = location
        copy.profileImage = profileImage
        copy.timefrom = timefrom
        copy.timeto = timeto
        copy.allDayEvent = allDayEvent
        copy.publicEvent = publicEvent
        copy.isFeatured = isFeatured
        copy.eventRepeats = eventRepeats
        copy.eventRepeatData = eventRepeatData
        copy.eventRsvp = eventRsvp
        copy.trackRsvpCount = trackRsvpCount
        copy.rsvpMax = rsvpMax
        // Example: removing an id from copy.allowedResidents leaves the original list at its old
        // size.
        copy.allowedResidents = allowedResidents?.let { RealmList<String>().apply { addAll(it) } }
        copy.isRsvpMailAllowed = isRsvpMailAllowed
        copy.allRsvpDisable = allRsvpDisable
        copy.hideRsvpAttendee = hideRsvpAttendee
        // The EventRsvpUser objects themselves are shared, so setAttending on one of them changes
        // both events.
        copy.rsvpUsers = rsvpUsers?.let { RealmList<EventRsvpUser>().apply { addAll(it) } }
        copy.commentAllowed = commentAllowed
        copy.ctaButton = ctaButton
        copy.ctaButtonLabel = ctaButtonLabel
        copy.ctaButtonLink = ctaButtonLink
        copy.images = images?.let { RealmList<Image>().apply { addAll(it) } }
        copy.documents = documents?.let { RealmList<Document>().apply { addAll(it) } }
        copy.usersId = usersId
        copy.isDeleted = isDeleted
        copy.showLoading = showLoading
        return copy
    }

    open class EventImage : RealmObject() {

        @SerializedName("url")
        @Expose
        var url: String = ""
    }

    /**
     * One RSVP entry: the user's info and the numeric answer, which isAttending returns as stored
     * and null when unanswered.
     */
    open class EventRsvpUser : RealmObject() {

        /**
         * The users_id key holds an object with the user's id and names, not a bare id string.
         */
        @SerializedName("users_id")
        @Expose
        var rsvpUserInfo: EventRsvpUserInfo? = null

        @SerializedName("is_attending")
        @Expose
        private var attending: Int? = null

        fun isAttending(): Int? = attending

        fun setAttending(attending: Int?) {
            this.attending = attending
        }
    }

    open class EventRsvpUserInfo : RealmObject() {

        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("firstname")
        @Expose
        var firstname: String? = null

        @SerializedName("lastname")
        @Expose
        var lastname: String? = null
    }

    /**
     * When and how a recurring event repeats. eventRepeatEndDate is a server time; data holds the
     * chosen interval.
     */
    open class EventRepeatData : RealmObject() {

        /* daily, weekly or monthly; the unit of a custom repeat */
        @SerializedName("repeat_type")
        @Expose
        var repeatType: String? = null

        /**
         * Kept as the server string; findEventRepeatEndDate formats it.
         */
        @SerializedName("end_date")
        @Expose
        var eventRepeatEndDate: String? = null

        @SerializedName("data")
        @Expose
        var data: RepeatData? = null

        // The end date in the given pattern and the property time zone, null when there is none
        fun findEventRepeatEndDate(format: String = "MMM d, yyyy"): String? {
            // Null or empty returns null before any formatting is tried.
            if (eventRepeatEndDate.isNullOrEmpty()) return null
            // Formats with ResourceProvider's context. The default pattern gives the abbreviated
            // month, the day and the four-digit year.
            return TimeUtil.getDateByFormat(format, eventRepeatEndDate, ResourceProvider.context)
        }
    }

    open class RepeatData : RealmObject() {

        @SerializedName("repeating_day")
        @Expose
        var repeatingDay: Int? = null

        @SerializedName("repeating_week")
        @Expose
        var repeatingWeek: Int? = null

        @SerializedName("repeating_month")
        @Expose
        var repeatingMonth: Int? = null

        @SerializedName("repeating_week_days")
        @Expose
        var repeatingWeekDays: RealmList<Int>? = null
    }
}
