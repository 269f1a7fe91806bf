/*
 * Turns the key/value data of a push notification into an Intent that opens the matching screen.
 * There is one builder for staff users and one for residents, plus builders for grouped, summary
 * and launch-screen notifications. The two per-user builders start from LaunchActivity and run
 * independent category checks in order, so a later match replaces the Intent chosen earlier, along
 * with any extras already put on it. Each per-user builder ends by adding a Bundle that marks the
 * Intent as opened from a push and carries the raw data map. The key constants in the companion
 * are shared by all builders.
 */
package com.garlero.riseliving.network.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.garlero.riseliving.ui.common.launch.LaunchActivity
import com.garlero.riseliving.ui.common.messages.chatConversation.views.ChatActivity
import com.garlero.riseliving.ui.common.qrScan.QRCodeActivity
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.MarketplaceDetailsActivity
import com.garlero.riseliving.ui.resident.community.newsfeedDetails.NewsDetailsResidentActivity
import com.garlero.riseliving.ui.resident.concierge.orderHistoryList.details.OrderHistoryDetailsActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.bookingDetails.VendorServiceDetails
import com.garlero.riseliving.ui.resident.forms.formsDetails.FormDetailsActivity
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.resident.reservations.details.view.ReservationsDetailsActivity
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsInfo.GuestDetailsActivity
import com.garlero.riseliving.ui.resident.visitors.visitorsDetails.VisitorsDetailsActivity
import com.garlero.riseliving.ui.resident.workorders.workorderDetails.WorkorderDetailResidentActivity
import com.garlero.riseliving.ui.staff.activitiDetails.ActivityDetailsActivity
import com.garlero.riseliving.ui.staff.activityPollDetails.ActivityPoll
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import com.garlero.riseliving.ui.staff.packageDetails.PackageDetailsActivity
import com.garlero.riseliving.ui.staff.valetDetails.ValetDetailsActivity
import timber.log.Timber

/**
 * Holds only companion members, so callers use the builders without creating an instance.
 */
class GettingIntentHelper {

    companion object{

        /**
         * Extra keys written by the builders below; TYPE_USER carries 3 from the staff builder and
         * 4 from the resident builder.
         */
        const val IS_OPEN_FROM_PUSH = "is_open_from_push"
        const val NOTY_DATA = "noty_data"
        const val REMOTE_MESSAGE = "remote_message"
        const val MESSAGE_SIZE = "message_size"
        const val IS_SUMMARY_NOTIFICATION = "is_summary_notification"
        const val TARGET_SCREEN = "target_screen"
        const val HEADER_TITLE = "HEADER_TITLE"
        const val TYPE_USER = "type_user"
        /**
         * Picks a staff screen mainly from the "category" value, with "$state" and
         * "notification_category" as alternate triggers for chat, activity and marketplace. It
         * starts with LaunchActivity, so a null map or an unrecognised category still yields an
         * Intent that opens the app.
         */
        fun getIntentForStaff(dataItems: HashMap<String, String>?, baseContext: Context): Intent {
            var intentRes = Intent(baseContext, LaunchActivity::class.java)
            Log.d("GettingIntentHelper-->", "false")

            // The chat check ignores case, while every other check in this builder is
            // case-sensitive: "CHAT" opens ChatActivity, but "visitors" falls through to
            // LaunchActivity. String?.equals returns false when the map or key is missing, so a
            // null map matches no branch.
            if (dataItems?.get("\$state").equals("chat", ignoreCase = true) || dataItems?.get("category").equals("chat", ignoreCase = true)) {
                intentRes = Intent(baseContext, ChatActivity::class.java)
            }

            if(dataItems?.get("category").equals("Visitors", ignoreCase = false)) {
                intentRes = Intent(baseContext, VisitorsDetailsActivity::class.java)
                // The comment flag depends only on a "message" key being present, whatever its
                // value; the same pattern repeats in most branches below.
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if(dataItems?.get("category").equals("Packages", ignoreCase = false)){
                intentRes = Intent(baseContext, PackageDetailsActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if(dataItems?.get("category").equals("Valet", ignoreCase = false)){
                intentRes = Intent(baseContext, ValetDetailsActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if(dataItems?.get("category").equals("Reservations", ignoreCase = false)){
                intentRes = Intent(baseContext, ReservationsDetailsActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            // Singular and plural work-order names all lead to the staff host screen. The text
            // must match exactly, including case and spacing.
            if (dataItems?.get("category").equals("Normal Work Order", ignoreCase = false) ||
              dataItems?.get("category").equals("Emergency Work Order", ignoreCase = false) ||
              dataItems?.get("category").equals("Normal Work Orders", ignoreCase = false) ||
              dataItems?.get("category").equals("Emergency Work Orders", ignoreCase = false)) {
                intentRes = Intent(baseContext, StaffHostActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            // Tasks also open the staff host screen, but the task-update flag and the "category"
            // extra are added only when a "message" key is present. Without that key, the Intent
            // carries just the common extras added at the end.
            if(dataItems?.get("category").equals("Tasks", ignoreCase = false)){
                intentRes = Intent(baseContext, StaffHostActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                    intentRes.putExtra("IS_TASK_UPDATED", true)
                    intentRes.putExtra("category", "Tasks")
                }
            }

            // Also matched when "$state" is "activity_details", so data without this category can
            // still reach the activity details screen.
            if(dataItems?.get("category").equals("Activity", ignoreCase = false) || dataItems?.get("\$state").equals("activity_details", ignoreCase = false)){
                intentRes = Intent(baseContext, ActivityDetailsActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if(dataItems?.get("category").equals("News", ignoreCase = false)){
                intentRes = Intent(baseContext, NewsDetailsResidentActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            // A "notification_category" of "market_place" is an alternate trigger for the same
            // screen.
            if(dataItems?.get("category").equals("Marketplace", ignoreCase = false) || dataItems?.get("notification_category").equals("market_place", ignoreCase = false)){
                intentRes = Intent(baseContext, MarketplaceDetailsActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            // Polls get no comment flag, even when "message" is present.
            if(dataItems?.get("category").equals("Polls", ignoreCase = false)){
                intentRes = Intent(baseContext, ActivityPoll::class.java)
            }

            if(dataItems?.get("category").equals("Events", ignoreCase = false)){
                intentRes = Intent(baseContext, StaffHostActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if(dataItems?.get("category").equals("Assignments", ignoreCase = false)){
                intentRes = Intent(baseContext, StaffHostActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            // Forms always get "type" set to 1, with no check for "message".
            if(dataItems?.get("category").equals("Forms", ignoreCase = false)){
                intentRes = Intent(baseContext, FormDetailsActivity::class.java)
                intentRes.putExtra("type",1)
            }

            // Runs after the category checks, so the property id lands on whichever Intent was
            // chosen above, and any later branch that builds a new Intent drops it. The action set
            // here is assigned again by the "state_id" step below.
            if(dataItems != null && dataItems.containsKey("property_id")){
                intentRes.putExtra("property_id", dataItems["property_id"])
                intentRes.action = dataItems["property_id"]
            }

            // This branch replaces the Intent after the property extras were added, so a "user"
            // push with "package_pin_code" reaches QRCodeActivity without "property_id". Without
            // that key, a "user" category keeps whatever Intent was chosen before.
            if(dataItems?.get("category").equals("user", ignoreCase = false)){
                if(dataItems != null && dataItems.containsKey("package_pin_code")){
                    intentRes = Intent(baseContext, QRCodeActivity::class.java)
                    // The pin code is saved to the "loginData" preferences under "packagePinCode"
                    // as a side effect of building the Intent. apply() writes it asynchronously.
                    val mySharedPerf = baseContext.getSharedPreferences("loginData", Context.MODE_PRIVATE)
                    val edit = mySharedPerf.edit()
                    edit.putString("packagePinCode", dataItems["package_pin_code"])
                    edit.apply()
                }
            }

            // A beacon alert whose "$state" is "chat" still ends on the staff host screen, because
            // this check comes after the chat check.
            if(dataItems?.get("category").equals("beacon_alert", ignoreCase = false)){
                intentRes = Intent(baseContext, StaffHostActivity::class.java)
            }

            // Always runs, so "service_id" and the action come from "state_id" on every staff
            // Intent. When "state_id" is absent, both become null, which also clears the action
            // taken from "property_id".
            intentRes.putExtra("service_id", dataItems?.get("state_id"));
            intentRes.action = dataItems?.get("state_id");

            // The Bundle is merged into the Intent's extras. Its "category" entry overwrites the
            // one set in the Tasks branch with the same value. NOTY_DATA holds the whole map as a
            // Serializable HashMap, or null when no map was given.
            val mBundle = Bundle()
            mBundle.putInt(TYPE_USER, 3);
            mBundle.putBoolean(IS_OPEN_FROM_PUSH, true)
            mBundle.putSerializable(NOTY_DATA, dataItems)
            mBundle.putString("category", dataItems?.get("category"))
            intentRes.putExtras(mBundle)
            return intentRes
        }

        /**
         * Resident counterpart of getIntentForStaff, with the same order of checks but resident
         * screens, a guest-details choice for Visitors, a Concierge branch and
         * FLAG_ACTIVITY_NEW_TASK on the result. Unlike the staff builder, chat is recognised only
         * through "$state", not through "category".
         */
        fun getIntentForResident( dataItems: HashMap<String, String>?,baseContext: Context): Intent {

            var intentRes = Intent(baseContext, LaunchActivity::class.java)
            if (dataItems?.get("\$state").equals("chat", ignoreCase = true)) {

                intentRes = Intent(baseContext, ChatActivity::class.java)
            }
            if(dataItems?.get("category").equals("Visitors", ignoreCase = false)) {
                // A "schedule_id" key selects guest details instead of visitor details; the
                // comment flag is then added to whichever was chosen.
                intentRes = if(dataItems != null && dataItems.containsKey("schedule_id"))
                    Intent(baseContext, GuestDetailsActivity::class.java)
                else
                    Intent(baseContext, VisitorsDetailsActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if(dataItems?.get("category").equals("Packages", ignoreCase = false)){
                intentRes = Intent(baseContext, PackageDetailsActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            // Valet, Events and Assignments open the resident host screen rather than a details
            // screen.
            if(dataItems?.get("category").equals("Valet", ignoreCase = false)){
                intentRes = Intent(baseContext, ResidentHostActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if(dataItems?.get("category").equals("Reservations", ignoreCase = false)){
                intentRes = Intent(baseContext, ReservationsDetailsActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if (dataItems?.get("category").equals("Normal Work Order", ignoreCase = false) ||
              dataItems?.get("category").equals("Emergency Work Order", ignoreCase = false) ||
              dataItems?.get("category").equals("Normal Work Orders", ignoreCase = false) ||
              dataItems?.get("category").equals("Emergency Work Orders", ignoreCase = false)) {
                intentRes = Intent(baseContext, WorkorderDetailResidentActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if(dataItems?.get("category").equals("News", ignoreCase = false)){
                intentRes = Intent(baseContext, NewsDetailsResidentActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if(dataItems?.get("category").equals("Marketplace", ignoreCase = false) || dataItems?.get("notification_category").equals("market_place", ignoreCase = false)){
                intentRes = Intent(baseContext, MarketplaceDetailsActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            // Resident polls also carry "deep_message" set to "poll".
            if(dataItems?.get("category").equals("Polls", ignoreCase = false)){
                intentRes = Intent(baseContext, ActivityPoll::class.java)
                intentRes.putExtra("deep_message", "poll")
            }

            if(dataItems?.get("category").equals("Events", ignoreCase = false)){
                intentRes = Intent(baseContext, ResidentHostActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if(dataItems?.get("category").equals("Assignments", ignoreCase = false)){
                intentRes = Intent(baseContext, ResidentHostActivity::class.java)
                if(dataItems != null && dataItems.containsKey("message")){
                    intentRes.putExtra("is_add_comment", true)
                }
            }

            if(dataItems?.get("category").equals("Forms", ignoreCase = false)){
                intentRes = Intent(baseContext, FormDetailsActivity::class.java)
                intentRes.putExtra("type",1)
            }

            // Same placement as in the staff builder: the property id stays only if no later
            // branch builds a new Intent.
            if(dataItems != null && dataItems.containsKey("property_id")){
                intentRes.putExtra("property_id", dataItems["property_id"])
                intentRes.action = dataItems["property_id"]
            }

            if(dataItems?.get("category").equals("user", ignoreCase = false)){
                if(dataItems != null && dataItems.containsKey("package_pin_code")){
                    intentRes = Intent(baseContext, QRCodeActivity::class.java)
                    val mySharedPerf = baseContext.getSharedPreferences("loginData", Context.MODE_PRIVATE)
                    val edit = mySharedPerf.edit()
                    edit.putString("packagePinCode", dataItems["package_pin_code"])
                    edit.apply()
                }
            }
            // These extras are set before the Concierge branch. A Concierge push therefore
            // replaces the Intent and loses them, together with "property_id".
            intentRes.putExtra("service_id", dataItems?.get("state_id"));
            intentRes.action = dataItems?.get("state_id");

            if (dataItems?.get("category").equals("Concierge", ignoreCase = false)) {
                // Case-sensitive substring check on "body": "your refund is ready" matches, but
                // "Refund issued" does not. A missing body goes to the else branch.
                if (dataItems != null && dataItems["body"]?.contains("refund", false)==true) {
                    intentRes = Intent(baseContext, OrderHistoryDetailsActivity::class.java)
                    // Here "service_id" comes from "order_id", not from "state_id" as in the other
                    // resident paths.
                    intentRes.putExtra("service_id", dataItems["order_id"]);
                    intentRes.putExtra("concierge_service_id", dataItems["concierge_vendor_id"]);
                } else {
                    // Any other Concierge push opens vendor service details with the reservation,
                    // vendor and service ids, each null when its key is missing.
                    intentRes = Intent(baseContext, VendorServiceDetails::class.java)
                    intentRes.putExtra("vendor_service_reservation_id", dataItems?.get("reservation_id"));
                    intentRes.putExtra("vendor_id", dataItems?.get("concierge_vendor_id"));
                    intentRes.putExtra("vendor_service_id", dataItems?.get("concierge_service_id"));
                    intentRes.putExtra("is_details_from_push", true)
                }
            }

            if(dataItems?.get("category").equals("beacon_alert", ignoreCase = false)){
                intentRes = Intent(baseContext, ResidentHostActivity::class.java)
            }

            // Same common extras as the staff builder, with TYPE_USER 4 instead of 3. They are
            // added after the Concierge and beacon branches, so every resident Intent carries
            // them.
            val mBundle = Bundle()
            mBundle.putInt(TYPE_USER, 4)
            mBundle.putBoolean(IS_OPEN_FROM_PUSH, true)
            mBundle.putSerializable(NOTY_DATA, dataItems)
            mBundle.putString("category", dataItems?.get("category"))
            intentRes.putExtras(mBundle)
            Timber.d("intentRes:- $intentRes")
            // Assigning flags replaces rather than adds, so every resident Intent ends with
            // FLAG_ACTIVITY_NEW_TASK as its only flag.
            intentRes.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intentRes
        }

        /**
         * Builds the Intent for a group of notifications of one category. It always opens
         * ResidentHostActivity on the notifications list, passing the category name as the header
         * and a fixed id string for that category as "service_id". NEW_TASK combined with
         * CLEAR_TASK clears the existing task before the host screen starts.
         */
        fun getMultipleNotificationIntent(dataItems: HashMap<String, String>?, baseContext: Context): Intent {
            val intentRes = Intent(baseContext, ResidentHostActivity::class.java)
            var categoryId=""
            // Names must match exactly, and only the singular work-order names are listed. For
            // example, "Normal Work Orders" or a missing category leaves categoryId as the empty
            // string it started with.
            when (dataItems?.get("category")?:"") {
                "Assignments" -> categoryId="5a1bd5b322af8403cf6e9250"
                "Chat" -> categoryId="59b8b9d1ba0297a60a76564b"
                "Events" -> categoryId="5b4dbdb17db7d2467366a86f"
                "Forms" -> categoryId="5be093dfd463f3130bb0f942"
                "General" -> categoryId="5787389761f925afa18240c5"
                "Marketplace" -> categoryId="578738bc61f925afa18240c6"
                "Normal Work Order" -> categoryId="5629c4a03949c780667d5c5d"
                "News" -> categoryId="56a9e78bd42aba0fd731b1df"
                "Packages" -> categoryId="5629c3cc3949c780667d5c5a"
                "Polls" -> categoryId="56ab40b8d42aba0fd731b1e4"
                "Emergency Work Order" -> categoryId="5629c4763949c780667d5c5c"
                "Reservations" -> categoryId="5629c5583949c780667d5c5f"
                "Valet" -> categoryId="5629c4de3949c780667d5c5e"
                "Visitors" -> categoryId="5629c38a3949c780667d5c59"
                else -> {}
            }

            val mBundle = Bundle()
            mBundle.putBoolean(IS_OPEN_FROM_PUSH, true)
            // Put even when no category matched, so the receiving screen gets an empty id rather
            // than no key.
            mBundle.putString("service_id", categoryId);
            // The header is null when the map or its "category" key is missing.
            mBundle.putString(HEADER_TITLE, dataItems?.get("category"));
            mBundle.putString(TARGET_SCREEN, "show_notifications")
            intentRes.putExtras(mBundle)

            Timber.d("GettingIntentHelper :: MultipleNotificationIntent: $intentRes")
            // Set the Activity to start in a new, empty task or Clear all Task change
            intentRes.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            return intentRes
        }

        /**
         * Opens the resident host on the notifications list with no category or id, for the
         * summary of grouped notifications. Extras are put directly on the Intent rather than
         * through a Bundle, with the same effect. CLEAR_TASK drops whatever task was running
         * before.
         */
        fun getSummaryNotificationIntent(baseContext: Context): Intent {

            val intentRes = Intent(baseContext, ResidentHostActivity::class.java)
            intentRes.putExtra(IS_OPEN_FROM_PUSH, true)
            intentRes.putExtra(TARGET_SCREEN, "show_notifications")

            // Set the Activity to start in a new, empty task or Clear all Task change
            intentRes.flags =
              Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intentRes
        }

        /**
         * Like the summary intent, but routes through LaunchActivity and also sets
         * IS_SUMMARY_NOTIFICATION, so the receiver can tell it apart from a single-message launch.
         */
        fun getLaunchScreenSummaryNotificationIntent(baseContext: Context): Intent {

            val intentRes = Intent(baseContext, LaunchActivity::class.java)
            intentRes.putExtra(IS_OPEN_FROM_PUSH, true)
            intentRes.putExtra(IS_SUMMARY_NOTIFICATION, true)

            // Set the Activity to start in a new, empty task or Clear all Task change
            intentRes.flags =
              Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intentRes
        }

        /**
         * Passes the message text and the size value to LaunchActivity unchanged; nothing here
         * parses the message, so its format is whatever the caller produced. Like the other
         * launch-screen and summary builders, it clears the existing task.
         */
        fun getLaunchScreenNotificationIntent(remoteMessage: String,baseContext: Context,size : Int): Intent {

            val intentRes = Intent(baseContext, LaunchActivity::class.java)
            val mBundle = Bundle()
            mBundle.putString(REMOTE_MESSAGE, remoteMessage)
            mBundle.putInt(MESSAGE_SIZE, size)
            mBundle.putBoolean(IS_OPEN_FROM_PUSH, true)
            intentRes.putExtras(mBundle)

            // Set the Activity to start in a new, empty task or Clear all Task change
            intentRes.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intentRes
        }

    }
}
