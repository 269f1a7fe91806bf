/*
 * Gathers app-wide helpers in one object: session checks and logout, door time windows, connection
 * and location checks, Gson conversion, time differences against the system clock, label strings,
 * and intents for screens, the browser, settings and mail. Stored values come through a
 * DataManager, either App.dataManager or one built over the "loginData" preferences. Logout runs
 * in a set order: the stored data is saved and wiped on the calling thread, then database cleanup,
 * toast and restart are posted to the main looper. The object holds no state apart from the
 * location permission name.
 */
package com.garlero.riseliving.utils

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garlero.riseliving.App
import com.garlero.riseliving.BuildConfig
import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.ui.util.data.DataManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object BaseUtil {

    /** True when now, in the property's time zone, falls on one of the door's days and inside its window. */
    fun isCurrentDayTimeInBetweenDoorDayTime(context: Context?, doorBeaconItem: com.garlero.riseliving.models.resident.doorAccess.DoorBeaconItem, dataManager: DataManager?): Boolean {
        // A door without a restriction is open at any time.
        val restriction = doorBeaconItem.restriction ?: return true
        // An empty or missing property zone falls back to the device's default zone, so "now" is
        // read on the property's wall clock wherever the phone is.
        val now = java.util.Calendar.getInstance(TimeZone.getTimeZone(dataManager?.propertyTimezone?.takeIf { it.isNotEmpty() } ?: TimeZone.getDefault().id))
        // The English full day name, such as "Monday", is matched against the restriction days
        // ignoring case; a null or empty day list lets every day through.
        val day = now.getDisplayName(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.LONG, java.util.Locale.ENGLISH)
        if (!restriction.days.isNullOrEmpty() && restriction.days?.none { it.equals(day, true) } == true) return false
        // Turns "HH:mm" text into minutes since midnight: "09:30" gives 570, and "08:15:00" gives
        // 495 because only the first two characters after the first colon are read. Text without a
        // colon, or with an unreadable hour, gives null; an unreadable minute counts as 0.
        fun minutes(time: String?) = time?.split(":")?.takeIf { it.size >= 2 }?.let { it[0].trim().toIntOrNull()?.times(60)?.plus(it[1].trim().take(2).toIntOrNull() ?: 0) }
        // A start or end time that can't be read leaves the door open, just like a missing
        // restriction.
        val from = minutes(restriction.startTime) ?: return true
        val to = minutes(restriction.endTime) ?: return true
        val current = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE)
        // Both ends are included. A start after the end is a window over midnight: 22:00 to 06:00
        // is 1320 to 360, so 23:30 (1410) and 05:00 (300) pass while 12:00 (720) does not.
        return if (from <= to) current in from..to else current >= from || current <= to
    }

    /**
     * Checked by isLocationSharingEnabled; callers can request the same permission name.
     */
    val locationPermission: String = Manifest.permission.ACCESS_FINE_LOCATION

    /**
     * Builds a new DataManager over the private "loginData" preferences on every call, for methods
     * that only get a context.
     */
    private fun getDataManager(context: Context): DataManager {
        return DataManager(context.getSharedPreferences("loginData", Context.MODE_PRIVATE))
    }

    @Suppress("DEPRECATION")
    fun checkConnection(context: Context?): Boolean {
        // Reports only whether the active network says it is connected; a null context or no
        // active network gives false.
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * The server address chosen for the app, as stored under "base_url".
     */
    fun getBaseUrl(context: Context?): String {
        // A null context, or no stored url, gives "".
        if (context == null) return ""
        return getDataManager(context).baseUrl ?: ""
    }

    fun getPlayMarketPath(): String {
        // Uses the application id of this build, so each build variant links to its own store
        // listing.
        return "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID
    }

    fun getBundleIdentifier(): String {
        return BuildConfig.APPLICATION_ID
    }

    /**
     * A user counts as logged in when a user id and an access token are stored.
     */
    fun isLoggedInUser(context: Context): Boolean {
        // Reads from the "loginData" preferences on every call, not from App.dataManager.
        val dataManager = getDataManager(context)
        // A non-empty user id is required, plus either a non-empty plain token or any bearer
        // token.
        return !dataManager.userId.isNullOrEmpty() &&
                (!dataManager.authToken.isNullOrEmpty() || dataManager.getAuthBearerToken() != null)
    }

    fun isValidJsonObject(json: String?): Boolean {
        if (json.isNullOrEmpty()) return false
        // Only a JSON object passes: array text such as "[1]", or a bare value, makes JSONObject
        // throw and gives false.
        return try {
            JSONObject(json)
            true
        } catch (e: JSONException) {
            false
        }
    }

    fun toJson(any: Any?): String {
        // Uses a new Gson with default settings on each call; a null value gives the text "null".
        return Gson().toJson(any)
    }

    fun <T> fromJson(json: String?, classOfT: Class<T>): T? {
        // Gson gives null for null text; malformed JSON is not caught here and throws to the
        // caller.
        return Gson().fromJson(json, classOfT)
    }

    /**
     * Ends the session on this device: the stored session data and the cache are wiped (the
     * email is kept as the previous user) and the notifications are removed. When the app is in
     * the foreground it starts again from its launcher screen. The message, or the text for the
     * code when no message is given, is shown only when isShowMessage is true.
     */
    fun logoutUnAuthorizedUser(
        context: Context,
        code: String?,
        isAppInForeground: Boolean = true,
        isShowMessage: Boolean = true,
        message: String? = null
    ) {
        // The code is only logged here; below it picks the message text.
        Timber.d("logoutUnAuthorizedUser code: $code")
        // Prefers the app's shared DataManager and builds one from the preferences only when none
        // is set.
        val dataManager = App.dataManager ?: getDataManager(context)
        // The email is read and saved as the previous user before clearAllData runs, so these two
        // calls must stay in this order.
        dataManager.setPreviousUser(dataManager.userEmail)
        dataManager.clearAllData()
        // The local database belongs to the main thread; a push arrives on a worker thread.
        val mainHandler = Handler(Looper.getMainLooper())
        // Even when the caller is on the main thread, the cleanup runs only after this method
        // returns.
        mainHandler.post { App.dbHelper?.removeBaseInfoAboutUserSession() }
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()

        if (isShowMessage) {
            // An explicit message wins. Otherwise "device_deleted_by_pm" picks the removed-device
            // text, and any other code, null included, picks the expired-session text.
            val text = message ?: if (code == "device_deleted_by_pm") {
                context.getString(R.string.logout_device_removed)
            } else {
                context.getString(R.string.logout_session_expired)
            }
            // Toast needs a looper thread, hence the post; the application context outlives the
            // screens that the restart below closes.
            mainHandler.post { Toast.makeText(context.applicationContext, text, Toast.LENGTH_LONG).show() }
        }
        if (isAppInForeground) {
            // Without a launch intent for the package nothing is started. Otherwise NEW_TASK with
            // CLEAR_TASK drops every open screen and starts the launcher screen in a fresh task,
            // posted after the toast.
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { intent ->
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                mainHandler.post { context.startActivity(intent) }
            }
        }
    }

    /**
     * Asks Firebase for the current messaging token and stores it. isNewToken only marks in the
     * log that Firebase issued a new token.
     */
    fun updateFirebaseToken(context: Context, isNewToken: Boolean = false) {
        Timber.d("updateFirebaseToken isNewToken: $isNewToken")
        val dataManager = getDataManager(context)
        // The request runs asynchronously and has only a success listener, so the token is stored
        // later and a failed request stores nothing.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
            result?.token?.let { dataManager.updateFcmToken(it) }
        }
    }

    /**
     * Minutes left until the given time in seconds since the epoch; negative once it has passed.
     */
    fun minutesDifferenceFromCurrentTime(timeInSeconds: Long): Long {
        // Seconds become milliseconds before subtracting. toMinutes truncates toward zero, so 90
        // seconds ahead gives 1 and 90 seconds past gives -1.
        return TimeUnit.MILLISECONDS.toMinutes(timeInSeconds * 1000 - System.currentTimeMillis())
    }

    /**
     * Minutes left until the given time in milliseconds since the epoch; negative once it has
     * passed.
     */
    fun minutesDifferenceFromCurrentTimeInMs(timeInMs: Long): Long {
        // Same truncation: 59999 ms ahead gives 0.
        return TimeUnit.MILLISECONDS.toMinutes(timeInMs - System.currentTimeMillis())
    }

    /**
     * Whole days passed since the given time in milliseconds since the epoch.
     */
    fun daysDifferenceFromCurrentTime(timeInMs: Long): Long {
        // toDays truncates, so 47 hours ago gives 1; a time in the future gives 0 or a negative
        // count.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timeInMs)
    }

    /**
     * Seconds passed since the date, read with the format in the property time zone: positive once
     * the date is past, negative before it. Text that can't be read gives 0.
     */
    fun secondsDifferenceFromCurrentDate(date: String?, format: String): Long {
        val parsed = parsePropertyDate(date, format) ?: return 0
        // Truncates to whole seconds: 90.5 seconds past gives 90.
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - parsed.time)
    }

    /**
     * Minutes passed since a "yyyy/MM/dd HH:mm:ss" date in the property time zone, negative
     * before it. Text that can't be read gives 0.
     */
    fun minutesDifferenceFromCurrentDate(date: String?): Int {
        val parsed = parsePropertyDate(date, TimeUtil.DATE_TIME_FORMAT) ?: return 0
        // Truncated to whole minutes, then narrowed to Int.
        return TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - parsed.time).toInt()
    }

    /**
     * Null or empty text gives null, and only ParseException is caught. The property zone applies
     * when App.dataManager holds a non-empty one; otherwise the device default zone does.
     */
    private fun parsePropertyDate(date: String?, format: String): Date? {
        if (date.isNullOrEmpty()) return null
        return try {
            // A new SimpleDateFormat on each call, since that class keeps mutable state and can't
            // be shared across threads; the app locale decides how month and day names are read.
            val simpleDateFormat = SimpleDateFormat(format, LocaleHelper.getAppLocale())
            App.dataManager?.propertyTimezone?.takeIf { it.isNotEmpty() }?.let {
                simpleDateFormat.timeZone = TimeZone.getTimeZone(it)
            }
            simpleDateFormat.parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Keeps the digits and the plus sign, so "+1 (555) 010-9999" becomes "+15550109999".
     */
    fun getPhoneNumberFormattedString(phoneNumber: String?): String {
        // Order is kept and a plus anywhere stays, so "1+2" remains "1+2"; null gives "".
        return phoneNumber?.filter { it.isDigit() || it == '+' } ?: ""
    }

    /**
     * True when location permission is granted and a location provider is on.
     */
    fun isLocationSharingEnabled(context: Context): Boolean {
        // Without the permission it returns false before the location service is asked.
        if (ContextCompat.checkSelfPermission(context, locationPermission) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        // Either the GPS provider or the network provider being on is enough.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    // Labels

    fun getResidentString(context: Context?): String {
        // Each label getter below returns "" for a null context and otherwise reads its string
        // resource through that context.
        return context?.getString(R.string.common_resident_label) ?: ""
    }

    fun getResidentsString(context: Context?): String {
        return context?.getString(R.string.common_residents_label) ?: ""
    }

    fun getUnitString(context: Context?): String {
        return context?.getString(R.string.common_unit_label) ?: ""
    }

    fun getUnitsString(context: Context?): String {
        return context?.getString(R.string.common_units_label) ?: ""
    }

    fun getUnitNumberString(context: Context?): String {
        return context?.getString(R.string.common_unit_number_label) ?: ""
    }

    fun getCommunityString(context: Context?): String {
        return context?.getString(R.string.common_community_label) ?: ""
    }

    fun getPropertyContacts(context: Context?): String {
        return context?.getString(R.string.common_property_contacts_label) ?: ""
    }

    /**
     * The title the property set for reservations, or the default label when it set none.
     */
    fun getReservationTitle(context: Context?, reservationTitle: String?): String {
        // An empty title counts as unset, the same as null.
        if (!reservationTitle.isNullOrEmpty()) return reservationTitle
        return context?.getString(R.string.common_reservations_label) ?: ""
    }

    /**
     * The LifeStart title the property set, or the default label when it set none.
     */
    fun getLifeStartTitle(): String {
        // With no App.dataManager, or an empty stored title, the string resource is used.
        val customTitle = App.dataManager?.lifeStartCustomTitle
        if (!customTitle.isNullOrEmpty()) return customTitle
        return ResourceProvider.getString(R.string.lifestart_title)
    }

    fun getAgreeTermAndPolicy(context: Context): String {
        return context.getString(R.string.welcome_agree_terms_and_policy)
    }

    // Starting screens

    fun startActivity(context: Context?, cls: Class<*>, bundle: Bundle?) {
        if (context == null) return
        val intent = Intent(context, cls)
        bundle?.let { intent.putExtras(it) }
        // A non-Activity context, such as the application, needs NEW_TASK to start an activity; an
        // Activity context starts it in its own task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Starts the screen without keeping it in the history: back returns to the screen below.
     */
    fun startActivityWhithoutHistory(context: Context?, cls: Class<*>, bundle: Bundle?) {
        if (context == null) return
        val intent = Intent(context, cls)
        bundle?.let { intent.putExtras(it) }
        // With NO_HISTORY the started screen is finished as soon as the user leaves it, so it
        // never appears again on back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The result comes back to this activity's onActivityResult under requestCode.
     */
    fun startActivityForResult(activity: Activity, cls: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(activity, cls)
        bundle?.let { intent.putExtras(it) }
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Goes back to the screen if it is already in the back stack, closing the screens above it and
     * opening it anew.
     */
    fun startActivityForBackToBackBackStack(context: Context, cls: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(context, cls)
        bundle?.let { intent.putExtras(it) }
        // NEW_TASK lets any context call this; CLEAR_TOP finishes the screens stacked above an
        // existing instance of the class.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /**
     * Opens the url in the browser; a url without a scheme is opened as http.
     */
    fun showWebPage(url: String?, context: Context) {
        if (url.isNullOrEmpty()) return
        val fullUrl = if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun openAppSettings(activity: Activity?) {
        if (activity == null) return
        // A "package:" uri naming this app opens its own details page, where the user can grant
        // permissions that were denied before.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }

    fun startMailComposer(context: Context, email: String, subject: String, body: String, attachment: Uri?) {
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type steers the share sheet toward mail apps.
        intent.type = "message/rfc822"
        // EXTRA_EMAIL takes an array of addresses, even when there is only one.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        attachment?.let {
            intent.putExtra(Intent.EXTRA_STREAM, it)
            // The read grant lets the chosen mail app open the attachment uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The chooser is titled with the subject. It gets NEW_TASK itself, because the flag on the
        // wrapped intent does not apply when the chooser is started.
        context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Mail to the app support with the user, property and device details.
     */
    fun startRiseSupport(context: Context, dataManager: DataManager) {
        // The arguments fill support_mail_body in this order: user name, email, property name,
        // device model, Android release, app version. A missing email or property becomes "".
        val body = context.getString(
            R.string.support_mail_body,
            dataManager.userName,
            dataManager.userEmail ?: "",
            dataManager.propertyName ?: "",
            android.os.Build.MODEL,
            android.os.Build.VERSION.RELEASE,
            BuildConfig.VERSION_NAME
        )
        // ACTION_SENDTO with a mailto uri reaches only apps that handle mailto, with the support
        // address as recipient.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.support_mail_address), null))
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.support_mail_subject))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startMailApp(context, intent)
    }

    /** Opens the mail app; a device without one only logs it. */
    fun startMailApp(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e("Error to open mail app %s", e.message)
        }
    }

    fun getVisitorInviteMailDescription(
        firstName: String?,
        residentFirstName: String?,
        residentLastName: String?,
        residentAddress: String?,
        validityString: String?,
        profileLink: String?
    ): String {
        // Fills the invite text in this order: visitor first name, resident full name, address,
        // validity, profile link; each null becomes "". The name is trimmed, so a resident with
        // only a last name gets no leading space.
        return String.format(
            ResourceProvider.getString(R.string.visitor_invite_mail_description),
            firstName ?: "",
            "${residentFirstName ?: ""} ${residentLastName ?: ""}".trim(),
            residentAddress ?: "",
            validityString ?: "",
            profileLink ?: ""
        )
    }

    fun sendVisitorInviteMail(
        context: Context,
        email: String,
        firstName: String?,
        residentFirstName: String?,
        residentLastName: String?,
        residentAddress: String?,
        validityString: String?,
        profileLink: String?
    ) {
        // The visitor's address goes in the mailto uri, so the mail app opens with it as the
        // recipient.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.visitor_invite_mail_subject))
        intent.putExtra(
            Intent.EXTRA_TEXT,
            getVisitorInviteMailDescription(firstName, residentFirstName, residentLastName, residentAddress, validityString, profileLink)
        )
        // As in startActivity, NEW_TASK is added only for a non-Activity context.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startMailApp(context, intent)
    }

    fun sendFirebaseAnalyticsScreenViewFragment(activity: Activity?, fragment: Fragment, screenName: String) {
        if (activity == null) return
        val dataManager = App.dataManager ?: getDataManager(activity)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        // Sets the property name and user id on every call, before the screen is logged, so the
        // screen view carries the current user.
        firebaseAnalytics.setUserProperty("property_name", dataManager.propertyName)
        firebaseAnalytics.setUserId(dataManager.userId)
        // The fragment's class name is sent as the screen class in place of the activity's.
        firebaseAnalytics.setCurrentScreen(activity, screenName, fragment.javaClass.simpleName)
    }

    // Colours and sizes

    fun getNotificationIconColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.colorPrimary)
    }

    /**
     * The colour resource as "#RRGGBB" text for HTML.
     */
    fun getTextStringColor(context: Context, @ColorRes color: Int): String {
        // Masking with 0xFFFFFF drops the alpha byte, and %06X pads to six hex digits: opaque red
        // 0xFFFF0000 gives "#FF0000", and 0xFF0000FF gives "#0000FF".
        return String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, color))
    }

    /**
     * Wraps the HTML body so it takes the given font size (in em) and text colour, and images fit
     * the width.
     */
    fun getHtmlContent(content: String, fontSize: Float, color: String): String {
        // The content is inserted as given, so it must already be HTML; the viewport tag makes the
        // page use the device width.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<style>body{font-size:${fontSize}em;color:$color;word-wrap:break-word;}" +
                "img{max-width:100%;height:auto;}</style></head><body>$content</body></html>"
    }

    fun getActionBarHeight(context: Context?): Int {
        if (context == null) return 0
        val typedValue = TypedValue()
        // Resolves actionBarSize from the context's theme and converts that dimension to pixels
        // for the screen density; a theme without the attribute gives 0.
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
        } else {
            0
        }
    }
}
