/*
 * Defines the fixed strings the app uses for analytics (screen names, event names and event
 * parameter keys), plus helpers that send Firebase Analytics events. Resident screen names start
 * with "R-" and staff screen names with "S-". Each log helper fills a Bundle with these keys and
 * passes it to sendFirebaseAnalyticsCustomEvent. The property name comes from the DataManager
 * passed in or, when none is passed, from App.dataManager. sendFirebaseAnalyticsCustomEvent is
 * where every helper's event leaves this class. It sets the user property and user id on the
 * analytics instance before logging, so each event is logged after the current property and user
 * are in place.
 */
package com.garlero.riseliving.network.constants

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.garlero.riseliving.AnalyticsApplication
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.feature.FeatureServiceCategory
import com.garlero.riseliving.models.resident.discover.DiscoverLinkResult
import com.garlero.riseliving.ui.staff.features.model.MenuItem
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil

import java.util.ArrayList

import kotlin.UninitializedPropertyAccessException

/**
 * Holds no mutable state, since every field is a fixed string. Any instance behaves the same, and
 * the helpers can be called on it in any order.
 */
class AnalyticsNames {
    /**
     * User property key that sendFirebaseAnalyticsCustomEvent sets on every send. It is a
     * different key from the "property" key that the helpers put inside event parameters.
     */
    private val propertyName = "property_name"

    //Common Analytics Event
    private val discoverEventTapped = "discover_button_tapped"

    /**
     * Event name shared by both logFeatureSelectEvent overloads, so remote and static feature
     * lists report under one event.
     */
    private val featureEventSelected = "feature_selected"

    //Components Screen names
    val introSliderActivity = "Intro Slider"
    val welcomeActivity = "Welcome Screen"
    val loginActivity = "Login Screen"
    val forgotPasswordActivity = "Forgot Password"
    val signUpStepOne = "SignUp Property Info"
    val signUpStepTwo = "SignUp User Info"
    val helloActivity = "Hello Screen"
    val launchActivity = "Launch Screen"
    val groupChatParticipants = "Group Chat Participants"
    val changePasswordActivity = "Change Password"
    val selectBaseUrlActivity = "Select Base Url"


    //Concierge Screen name prefix
    val conciergePrefix = "R-Concierge "
    /**
     * The two prefixes end with a space and the suffixes below start with one. Joining prefix,
     * name and suffix therefore gives a spaced screen name, e.g. conciergePrefix + "Spa" +
     * detailssuffix gives "R-Concierge Spa details".
     */
    val conciergeServicePrefix = "R-Concierge-s "

    //Concierge Screen name Suffix
    val detailssuffix = " details"
    /**
     * Starts with a space like the suffixes around it, so it appends after a prefix and name in
     * the same way.
     */
    val newBooking = " New Booking"
    val serviceOrderSuffix = " Service Order"
    val orderScreenSuffix = " Order Screen"

    //Resident Fragment names
    val residentVisitorsNotification = "R-Visitors Notification"
    val residentPackages = "R-Packages"
    val residentValet = "R-Valet"

    val residentReservations = "R-Reservations"
    val residentConcierge = "R-Concierge Home"
    val residentNewsFeed = "R-Newsfeed"
    val residentPollsDetails = "R-Poll Details"

    val residentMyPosts = "R-My Posts"
    val residentMyLikes = "R-My Likes"

    //Resident myprofile Screenname
    val residentMyProfile = "R-My Profile"
    val residentMyProfileEdit = "R-My Profile Edit"
    val residentMyProfileSupport = "R-My Profile Support"
    val residentMyProfileChangePassword = "R-My Profile ChangePassword"
    val residentMyProfileAboutApp = "R-My Profile AboutApp"
    val residentMyProfileSettings = "R-My Profile Settings"

    val residentAmenityItemDetails = "R-Amenity Item Details"
    val residentCreateChat = "R-Create Chat"
    val residentChatGroupInfo = "R-Chat Group Info"
    val residentChatsList = "R-Chats List"
    val residentGuestsList = "R-Guests List"
    val residentCallActivity = "R-Calling"
    val residentVideoCallActivity = "R-Video Calling"
    val residentAddBankAccountPlaid = "R-Add Bank Account Plaid"

    //Resident Concierge Services Screen name
    val residentOrderHistoryDetails = "R-Concierge "
    val residentOrderHistoryList = "R-Order History List"
    val residentTotalAmountBooking = "R-Total Amount Booking"
    val residentNumberOfGuest = "R-Make Reservation"
    val residentReservationDetails = "R-Reservation Details"
    val residentSBFCBarSubVendor = "R-SterlingBay Sub Vendor"
    val residentConciergeCategory = "R-Concierge Category"
    val residentHomeScreenSterlingBay = "R-HomeScreen SterlingBay"
    val residentDoNotDisturb = "R-Do Not Disturb"
    val residentVisitors = "R-Visitors"
    val residentTaskDetails = "R-Task Details"
    val residentNewsDetails = "R-News Details"
    val residentMarketplaceDetails = "R-Marketplace Details"
    val residentNewsFeedPost = "R-News Feed Post"
    val residentNewPostMarketplace = "R-New Marketplace Post"
    val residentChatDetails = "R-Chat Details"

    //Resident Notification Screen names
    val residentNotification = "R-Notification"
    val residentNotificationList = "R-Notification List"
    val residentValetDetails = "R-Valet Details"
    val residentFeaturesActivity = "R-Features Screen"
    val residentEditProfile = "R-Edit Profile"
    val residentAddGuestManually = "R-Add New Visitor"
    val residentGuestDetailsSchedule = "R-Visitor Details Schedule"
    val residentTimeSelectActivity = "R-Visitor Time Select"
    val residentCategorySelectActivity = "R-Visitor Category Select"

    val residentPackageDetails = "R-Package Details"

    val residentWorkOrderDetails = "R-WorkOrder Details"
    val residentWorkOrders = "R-WorkOrders"
    val residentAddWorkOrderActivity = "R-Add WorkOrder"
    val residentVendorList = "R-Vendor List"
    val residentReviewList = "R-Review List"
    val residentWriteReview = "R-Write Review"
    /**
     * Ends with a space, so like the concierge prefixes it reads as the start of a screen name
     * followed by a product name.
     */
    val residentProductDetails = "R-Concierge-p "
    val residentNotificationSettings = "R-Notification Settings"
    val residentAmenityReservations = "R-Amenity Reservations"
    val residentEventsListActivity = "R-Events List"
    val residentNewEventActivity = "R-New Event"
    val residentRentListActivity = "R-Payment Management"
    val residentSpecifyAmount = "R-Specify Amount"
    val residentEventDetails = "R-Event Details"
    val residentEventDateFilter = "R-Event Date Filter"
    val residentVisitorDetails = "R-Visitor Details"
    val residentGuestDetails = "R-Guest Details"
    val residentConfirmGuestDetails = "R-Confirm Visitor Details"
    val residentNewBookingFullDayDaily = "R-New Booking FullDay Daily"
    val residentCommentDetails = "R-Marketplace Comment Details"
    val residentEditGuestInfoActivity = "R-Edit Visitor Info"
    val residentAddBulkVisitor = "R-Add Bulk Visitor"
    val residentValidVisitor = "R-Valid Visitor"
    val residentAddAdminsActivity = "R-Add Group Admin"
    val residentChangeGroupName = "R-Change Group Name"
    val residentContactsActivity = "R-Property Contacts"
    val residentNewBookingFullDayHourly = "R-New Booking FullDay Hourly"
    val residentNewBookingHourly = "R-New Booking Hourly"
    val residentReservationsAvailableDetails = "R-Amenity Available Details"
    val residentAllowedResidents = "R-Allowed Residents"
    val residentInvitePeoplesActivity = "R-Invite Peoples"
    val residentAttendingEvents = "R-Attending Events"
    val residentDiscoverActivity = "R-Discover"
    val residentAssignmentsList = "R-Assignment List"
    val residentAssignmentDetails = "R-Assignment Details"
    val residentFormsList = "R-Forms List"
    val residentFormsDetails = "R-Forms Details"
    val residentInvitingBulkGuests = "R-Invite Bulk Visitor"
    val residentCardsList = "R-Card List"
    val residentAddCard = "R-Add Card"
    val residentBankAccountList = "R-Saved Bank Accounts"
    val residentAddBankAccounts = "R-Add Bank Account"
    val residentDocViewActivity = "R-Document View"

    //parent names concurrent for vendor service
    val residentVendorServiceBookStep1 = "R-Concierge-s "
    val residentSpecificTimeDoNotDisturb = "R-DND Specific Time"
    val residentAutoPayment = "R-Auto Payment"

    //Vendor Service Screen name
    val residentVendorServiceForBooking = "R-Concierge-v "
    val residentVendorServiceBookStep3 = " Payment"
    val residentBookedServices = " Booking List"
    val residentVendorServiceDetails = "R-Concierge-s "
    val residentCartActivity = "R-Cart Payment"
    val residentPdfViewActivity = "R-Pdf View"
    val residentMobileKeyAccess = "R-Mobile key Access"
    val residentVideoPlayer = "R-Video Player"
    val residentHowItWorks = "R-Hid Instructions"
    val residentHomeActivity = "R-Home Screen"
    val residentQRCodeActivity = "R-Personal QR Code"
    val residentDoorAccess = "R-Door Access"
    val residentLifeStartClassList = "R-LifeStart Class List"
    val residentLifeStartClassDetails = "R-LifeStart Class Details"
    val residentPaymentHistoryFilter="R-Payment History Filter"

    //Resident webview Screen name
    val residentWebviewActivity = "R-WebView"

    //Staff Screen names
    val staffContacts = "S-Contacts List"
    val staffNewsfeed = "S-Newsfeed"
    val staffPollsDetails = "S-Poll Details"
    val staffTasksList = "S-Tasks List"
    val staffPackages = "S-Packages List"
    val staffValet = "S-Valet List"
    val staffVisitors = "S-Visitors List"
    val staffReservations = "S-Reservations List"

    val staffMyPosts = "S-My Posts"
    val staffMyLikes = "S-My Likes"

    //Staff myprofile Screenname
    val staffMyProfile = "S-My Profile"
    val staffMyProfileEdit = "S-My Profile Edit"
    val staffMyProfileSupport = "S-My Profile Support"
    val staffMyProfileChangePassword = "S-My Profile ChangePassword"
    val staffMyProfileAboutApp = "S-My Profile AboutApp"
    val staffMyProfileSettings = "S-My Profile Settings"
    val staffCalendarBooking = "S-Calendar Booking Time"
    val staffAmenityAvailability = "S-Amenity Availability"
    val staffAmenityItemDetails = "S-Amenity Item Details"
    val staffCreateChat = "S-Create Chat"
    val staffChatGroupInfo = "S-Chat Group Info"
    val staffChatsList = "S-Chats List"
    val staffManagementNews = "S-Management News"
    val staffAmenities = "S-Amenities"
    val staffActivities = "S-Activites List"
    val staffSelectProperty = "S-SelectProperty"
    val staffHomeActivity = "S-Home Screen"

    //Staff Notification screen names
    val staffManageNotifications = "S-Manage Notifications"
    val staffEnterGuestNameActivity = "S-Enter Guest Name"
    val staffSendVisitorNotification = "S-Send Visitor Notification"
    val staffVisitorsPreauthorizedList = "S-Visitor PreAuthorized List"
    /**
     * Same value as staffVisitorDetails, so both constants report the same screen name.
     */
    val staffVisitorPreAuthorizeDetails = "S-Visitor Details"
    val staffPackageScanActivity = "S-Package Scanner"
    val staffPackageEdit = "S-Scanning Instruction/Edit"
    val staffPackageDetails = "S-Package Details"
    val staffPackageSignature = "S-Package Signature"
    val staffValetDetails = "S-Valet Details"
    val staffReservationDetails = "S-Reservation Details"
    val staffAddTaskActivity = "S-Add Task"
    val staffTaskDetails = "S-Task Details"
    val staffTaskComplete = "S-Task Complete"
    val staffEditTask = "S-Edit Task"
    val staffActivityDetails = "S-Activity Details"
    val staffAddActivity = "S-Add Activity"
    val staffWorkOrdersDetails = "S-WorkOrder Details"
    val staffSelectUnit = "S-Select Unit"
    val staffPackageSelectUnit = "S-Package-Select Unit"
    val staffPackageSelectResident = "S-Package-Select Resident"
    val staffEditEntry = "S-Edit Entry"

    //Staff WebView Activity
    val staffWebviewActivity = "S-WebView"

    //Staff Components Screen Activity names
    val staffMyProfileActivity = "S-MyProfile View "
    val staffChangePassword = "S-Change Password"

    //Staff Change Screen names
    val staffCustomScanner = "S-BarCode Scanner"
    val staffMarketplaceDetails = "S-Marketplace Details"
    val staffNewsDetails = "S-News Details"
    val staffNewsFeedPost = "S-News Feed Post"
    val staffNewPostMarketplace = "S-New Marketplace Post"
    val staffChatDetails = "S-Chat Details"
    val staffEditProfile = "S-Edit Profile"
    val staffAddWorkOrderActivity = "S-Add WorkOrder"

    val staffNotificationSettings = "S-Notification Settings"
    val staffEventsListActivity = "S-Events List"
    val staffEventDetails = "S-Event Details"
    val staffEventDateFilter = "S-Event Date Filter"
    val staffVisitorDetails = "S-Visitor Details"

    val staffSelectResident = "S-Select Resident"

    val staffSubmitEmergencyWorkOrder = "S-Emergency WorkOrder"

    val staffReservationsCategory = "S-Reservation Category"

    val staffFullDayBookingDetails = "S-Full Day Booking Details"

    val staffNewBookingFullDayDaily = "S-New Booking FullDay Daily"
    val staffAddBulkVisitor = "S-Add Bulk Visitor"
    val staffValidVisitor = "S-Valid Visitor"
    val staffAddAdminsActivity = "S-Add Group Admin"
    val staffChangeGroupName = "S-Change Group Name"
    val staffNewBookingFullDayHourly = "S-New Booking FullDay Hourly"
    val staffNewBookingHourly = "S-New Booking Hourly"
    val staffReservationsAvailableDetails = "S-Amenity Available Details"
    val staffWorkOrders = "S-Work Orders"
    val staffAddNewVisitor = "S-Add New Visitor"
    val staffInvitePeoplesActivity = "S-Invite Peoples"
    val staffAttendingEvents = "S-Attending Events"
    val staffAssignmentsList = "S-Assignment List"
    val staffAssignmentDetails = "S-Assignment Details"
    val staffAddAssignment = "S-New Assignment"
    val staffAssignmentsCategorySelect = "S-Select Assignment Category"
    val staffFormsList = "S-Forms List"
    val staffFormsDetails = "S-Forms Details"
    val staffInvitingBulkGuests = "S-Invite Bulk Visitor"
    val staffGuestDetailsSchedule = "S-Visitor Details Schedule"
    val staffDocViewActivity = "S-Document View"
    val staffAddLaborActivity = "S-Add Labor"
    val staffAddMaterialActivity = "S-Add Material"
    val staffSpecificTimeDoNotDisturb = "S-DND Specific Time"
    val staffPdfViewActivity = "S-Pdf View"
    val staffQRCodeActivity = "S-Personal QR Code"
    val staffDoorAccess = "S-Door Access"
    val staffReservationFilter = "S-Reservation Search Screen"
    val staffVisitorFilter = "S-Visitor Search Screen"
    val staffPackageFilter = "S-Package Search Screen"
    val staffValetFilter = "S-Valet Search Screen"
    val staffWorkOrderFilter = "S-Workorder Search Screen"
    val staffTaskFilter = "S-Task Search Screen"
    val staffActivityFilter = "S-Activity Search Screen"
    val staffAssignmentFilter = "S-Assignment Search Screen"
    val staffMobileKeyAccess = "S-Mobile key Access"
    val residentSlotBooking = "R-Slot Booking"
    val staffSlotBooking = "S-Slot Booking"


    val staffPackageAutoScan = "S-Package Auto Scan"
    val staffPackageAutoScanFailed = "S-Package Auto Scan Failed"
    val staffPackageManualScan = "S-Package Manual Scan"

    //Common Analytics Event
    val managementCTAButtonEvent = "management_update_cta_button_event"
    val eventCTAButtonEvent = "event_cta_button_event"
    val quickActionButtonEvent = "shortcut_button_tapped"
    val packageTypeEvent = "package_type"
    val logoutEvent = "logout_"

    //Resident Community Specific Events
    val communityFeedPostedEvent = "community_feed_posted"
    val communityFeedDetailViewedEvent = "community_feed_detail_viewed"
    val conciergeVisibleEvent = "perks_visibile"
    val nfcTapped = "nfc_tapped"
    val tabSelected = "tab_selected"

    //Firebase Analytics Event Bundle Keys
    val serviceId = "serviceId"
    val serviceName = "serviceName"
    val ctaUrl = "ctaURL"
    val screenName = "screenName"
    val position = "position"
    val property = "property"
    val totalShortcutAvailable = "total_shortcuts_available"
    val quickActionName = "name"
    val isCustomQuickAction = "is_custom_quick_action"
    val scanType = "scan_type"
    val logoutReason = "logout_reason"

    //Common Analytics Event Bundle Keys
    val totalAvailable = "total_available"
    val discoverName = "name"
    val linkType = "link_type"
    val locationFrom = "location_from"
    val featureName = "name"

    //Staff Specific Analytics Event Bundle Keys
    val residentType = "resident_type"

    //Community Specific Analytics Event Bundle Keys
    val hasAttachment = "has_attachment"
    val isManagementPost = "is_management_post"
    val isRisePost = "is_rise_post"

    //Concierge Specific Analytics Event Bundle Keys
    val visibleRow = "visible_row"
    val title = "title"
    val isSuccess = "is_success"

    //Common Analytics sendFirebaseAnalyticsCustomEvent
    fun sendFirebaseAnalyticsCustomEvent(eventName: String, bundle: Bundle, dataManager: DataManager? = null, fbAnalytics: FirebaseAnalytics? = null) {
        var propertiesName = ""
        var preference_userId = ""
        if (dataManager!=null){
            propertiesName = dataManager.propertyName ?: ""
            preference_userId = dataManager.userId ?: ""
        }else{
            propertiesName = App.dataManager.propertyName ?: ""
            preference_userId = App.dataManager.userId ?: ""
        }

        // Reading the application's analytics property before it is assigned throws
        // UninitializedPropertyAccessException. The catch swaps in the caller's fbAnalytics, which
        // may itself be null.
        val mFirebaseAnalytics = try{
                AnalyticsApplication.firebaseAnalytics
            }catch (e: UninitializedPropertyAccessException) {
                fbAnalytics
            }

        // With safe calls, a null instance makes the whole send a no-op that throws nothing and
        // drops the event. An empty user id string is passed to setUserId as is.
        mFirebaseAnalytics?.setUserProperty(propertyName, propertiesName)
        mFirebaseAnalytics?.setUserId(preference_userId)
        mFirebaseAnalytics?.logEvent(eventName, bundle)
    }

    //Common Event For Discover
    fun logDiscoverEvent(position: Int,discoverFrom:String,discoverItems:List<DiscoverLinkResult>, dataManager: DataManager? = null, fbAnalytics: FirebaseAnalytics? = null) {
        var propertiesName = ""
        if (dataManager!=null){
            propertiesName = dataManager.propertyName ?: ""
        }else{
            propertiesName = App.dataManager.propertyName ?: ""
        }
        // Inside apply, this is the Bundle, so the class's position key is reached with an
        // explicit label.
        val bundle = Bundle().apply {
            putInt(totalAvailable, discoverItems.size)
            putInt(this@AnalyticsNames.position , position.plus(1))
            putString(discoverName, discoverItems.get(position).linkTitle)
            // Reads propertiesName from the same source that sendFirebaseAnalyticsCustomEvent
            // uses, because the same dataManager is passed on below. The parameter and the user
            // property therefore match.
            putString(property, propertiesName)
            // A null linkType is logged as 0.
            putInt(linkType, discoverItems.get(position).linkType?:0)
            putString(locationFrom, discoverFrom)
        }
        sendFirebaseAnalyticsCustomEvent(discoverEventTapped, bundle, dataManager, fbAnalytics)
    }

    //Common Feature Remote Data Event...
    fun logFeatureSelectEvent(context: Context, position:Int, featureItemList:ArrayList<FeatureServiceCategory>, dataManager: DataManager? = null, fbAnalytics: FirebaseAnalytics? = null){
        val listCount = featureItemList.size
        if (position in 0 until listCount){
            val bundle = Bundle()
            var propertiesName = ""
            if (dataManager!=null){
                propertiesName = dataManager.propertyName ?: ""
                // resident_type is the label from BaseUtil.getResidentString when the user is a
                // resident, otherwise the common_staff_label string resource. Both branches do the
                // same work and differ only in which DataManager they read.
                bundle.putString(residentType, if (dataManager.isResident()) BaseUtil.getResidentString(context) else context.getString(R.string.common_staff_label))
                bundle.putInt(totalAvailable, featureItemList.size)
            }else{
                propertiesName = App.dataManager.propertyName ?: ""
                bundle.putString(residentType, if (App.dataManager.isResident()) BaseUtil.getResidentString(context) else context.getString(R.string.common_staff_label))
                bundle.putInt(totalAvailable, featureItemList.size)
            }
            // Converts the zero-based index to a one-based position, as logDiscoverEvent does.
            bundle.putInt(this@AnalyticsNames.position , position.plus(1))
            bundle.putString(featureName, featureItemList.get(position).name)
            bundle.putString(property, propertiesName)
            sendFirebaseAnalyticsCustomEvent(featureEventSelected, bundle, dataManager, fbAnalytics)
        }
    }

    //Common Old Feature Static Event...
    fun logFeatureSelectEvent(context: Context, position:Int, featureItemList:List<MenuItem>, dataManager: DataManager? = null, fbAnalytics: FirebaseAnalytics? = null){
        val listCount = featureItemList.size
        if (position in 0 until listCount){
            val bundle = Bundle()
            var propertiesName = ""
            if (dataManager!=null){
                propertiesName = dataManager.propertyName ?: ""
                // Same resident or staff choice as the remote overload, read from the passed
                // dataManager.
                bundle.putString(residentType, if (dataManager.isResident()) BaseUtil.getResidentString(context) else context.getString(R.string.common_staff_label))
                bundle.putInt(totalAvailable, featureItemList.size)
            }else{
                propertiesName = App.dataManager.propertyName ?: ""
                bundle.putString(residentType, if (App.dataManager.isResident()) BaseUtil.getResidentString(context) else context.getString(R.string.common_staff_label))
                bundle.putInt(totalAvailable, featureItemList.size)
            }
            bundle.putInt(this@AnalyticsNames.position , position.plus(1))
            bundle.putString(featureName, featureItemList.get(position).name)
            bundle.putString(property, propertiesName)
            sendFirebaseAnalyticsCustomEvent(featureEventSelected, bundle, dataManager, fbAnalytics)
        }
    }

    //Resident Feature Event...
    fun conciergeVisibleRowEventLog(context: Context, visibleRowValue:Int, categoryTitle:String, dataManager: DataManager, fbAnalytics: FirebaseAnalytics? = null) {
        val bundle = Bundle()
        // .let { it } returns its receiver unchanged, so nPropertiesName is simply
        // dataManager.propertyName.
        var nPropertiesName = dataManager.propertyName.let { it }
        if (nPropertiesName != null) {
            bundle.putString(property, nPropertiesName)
        }
        bundle.putString(residentType, if (dataManager.isResident()) BaseUtil.getResidentString(context) else context.getString(R.string.common_staff_label))
        // visible_row and title are logged exactly as passed, with no offset or check.
        bundle.putInt(visibleRow, visibleRowValue)
        bundle.putString(title, categoryTitle)
        sendFirebaseAnalyticsCustomEvent(conciergeVisibleEvent, bundle, dataManager, fbAnalytics)
    }

    //Resident NFC Feature Event...
    fun nfcDoorAccessEventLog(isDoorOpen:Boolean, dataManager: DataManager, fbAnalytics: FirebaseAnalytics? = null) {
        val bundle = Bundle()
        // As in the concierge helper, a null property name leaves the key out rather than writing
        // an empty string.
        var nPropertiesName = dataManager.propertyName.let { it }
        if (nPropertiesName != null) {
            bundle.putString(property, nPropertiesName)
        }
        bundle.putBoolean(isSuccess, isDoorOpen)
        sendFirebaseAnalyticsCustomEvent(nfcTapped, bundle, dataManager, fbAnalytics)
    }

    //Common Event To Click on each tab
    fun tabBarClickEventLog(context: Context, position:Int, tabName:String, dataManager: DataManager, fbAnalytics: FirebaseAnalytics? = null) {
            val bundle = Bundle()
            var nPropertiesName = dataManager.propertyName.let { it }
            if (nPropertiesName != null) {
                bundle.putString(property, nPropertiesName)
            }
        // resident_type is worked out as in the feature helpers, but only from the passed
        // dataManager.
        bundle.putString(residentType, if (dataManager.isResident()) BaseUtil.getResidentString(context) else context.getString(R.string.common_staff_label))
            bundle.putInt(this@AnalyticsNames.position , position)
            bundle.putString(featureName, tabName)
        sendFirebaseAnalyticsCustomEvent(tabSelected, bundle, dataManager, fbAnalytics)
    }

}
