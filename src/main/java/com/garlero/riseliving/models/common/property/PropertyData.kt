/*
 * Property-wide settings mapped by Gson and kept as a Realm object keyed by the property id.
 * Fields cover contact numbers, display settings, feature flags and nested per-integration objects
 * such as HID, CVPS, Salto, Schlage, Kastle, Schindler, Building Engines and Entrata. Each of
 * these nested objects is its own RealmObject, stored as a linked row. Nullable Booleans have
 * three states, and null means the key was absent, so every reader must choose a default. The
 * non-null Booleans instead default to false, so an omitted key reads as disabled.
 */
package com.garlero.riseliving.models.common.property

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.user.BuildingEngines
import com.garlero.riseliving.models.common.user.Entrata
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Settings of the current property as sent at log-in and by the home check; stored in Realm and
 * read through DBHelper.getValidateSettingPropertyData.
 */
open class PropertyData : RealmObject() {

    /**
     * Primary key: Realm keeps at most one PropertyData per id, so storing a second copy needs an
     * update-style insert. Being a nullable String, a single object with a null id is also
     * allowed.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("street")
    @Expose
    var street: String? = null

    @SerializedName("city")
    @Expose
    var city: String? = null

    /**
     * propertyImg and propertySquareImg are separate image strings, the second presumably a square
     * variant; this model does not check or load either.
     */
    @SerializedName("property_img")
    @Expose
    var propertyImg: String? = null

    @SerializedName("property_square_img")
    @Expose
    var propertySquareImg: String? = null

    /**
     * timezone is stored as the raw string the server sends; nothing here parses it or applies it
     * to the visitor times below.
     */
    @SerializedName("timezone")
    @Expose
    var timezone: String? = null

    @SerializedName("state")
    @Expose
    var state: String? = null

    @SerializedName("phone_no")
    @Expose
    var phoneNo: String? = null

    /**
     * appTheme and colour are kept as raw strings, and no parsing or validation happens in this
     * model.
     */
    @SerializedName("app_theme")
    @Expose
    var appTheme: String? = null

    /**
     * The three call numbers, plus emergencyPhone, are plain strings as sent; none is formatted or
     * validated here.
     */
    @SerializedName("call_management")
    @Expose
    var callManagement: String? = null

    @SerializedName("call_doorman")
    @Expose
    var callDoorman: String? = null

    @SerializedName("call_emergency")
    @Expose
    var callEmergency: String? = null

    // Added by residentA: the emergency number the resident work orders screen dials
    @SerializedName("emergency_phone")
    @Expose
    var emergencyPhone: String? = null

    @SerializedName("payment_url")
    @Expose
    var paymentUrl: String? = null

    @SerializedName("colour")
    @Expose
    var colour: String? = null

    /**
     * approveWorkorderEnable is nullable, so null (key absent) must be handled apart from false
     * wherever it is read.
     */
    @SerializedName("approve_workorder_enable")
    @Expose
    var approveWorkorderEnable: Boolean? = null

    /**
     * This flag pairs with valetAssignmentValetCategoryId below. The flag defaults to false while
     * the id stays null, so an absent section reads as off with no category.
     */
    @SerializedName("enable_assignment_valet_association")
    @Expose
    var enableAssignmentValetAssociation: Boolean = false

    @SerializedName("valet_assignment_valet_category_id")
    @Expose
    var valetAssignmentValetCategoryId: String? = null

    @SerializedName("show_ledger_to_resident")
    @Expose
    var showLedgerToResident: Boolean? = null

    @SerializedName("show_closing_notes_to_resident")
    @Expose
    var showClosingNotesToResident: Boolean? = null

    @SerializedName("show_permission_to_enter")
    @Expose
    var showPermissionToEnter: Boolean? = null

    @SerializedName("show_permission_to_enter_visitor")
    @Expose
    var showPermissionToEnterVisitor: Boolean? = null

    @SerializedName("show_amount_due_and_paid_details")
    @Expose
    var showAmountDueAndPaidDetails: Boolean? = null

    @SerializedName("is_neighbors_chat_allowed")
    @Expose
    var isNeighborsChatAllowed: Boolean? = null

    @SerializedName("is_lift_enabled")
    @Expose
    var isLiftEnabled: Boolean? = null

    @SerializedName("is_complete_work_order_enabled")
    @Expose
    var isCompleteWorkOrderEnabled: Boolean? = null

    @SerializedName("property_manager_locale")
    @Expose
    var propertyManagerLocale: String? = null

    @SerializedName("home_screen_link_section_title")
    @Expose
    var homeScreenLinkSectionTitle: String? = null

    /**
     * Both visitor default times stay server strings; no time parsing or zone conversion is done
     * in this model.
     */
    @SerializedName("visitor_default_start_time")
    @Expose
    var visitorDefaultStartTime: String? = null

    @SerializedName("visitor_default_end_time")
    @Expose
    var visitorDefaultEndTime: String? = null

    /**
     * Held as a nullable Int; this model states no unit for it, and it is null when the key is
     * absent.
     */
    @SerializedName("marketplace_keepalive")
    @Expose
    var marketplaceKeepalive: Int? = null

    @SerializedName("enable_emergency_work_orders")
    @Expose
    var enableEmergencyWorkOrders: Boolean? = null

    /**
     * Non-null with a false default, unlike most nearby flags, so a missing is_open_path_property
     * reads as false, never null.
     */
    @SerializedName("is_open_path_property")
    @Expose
    var isOpenPathProperty: Boolean = false

    @SerializedName("is_allow_news_feed_post")
    @Expose
    var isAllowNewsFeedPost: Boolean? = null

    @SerializedName("is_resident_event_post_allowed")
    @Expose
    var isResidentEventPostAllowed: Boolean? = null

    @SerializedName("is_hid_property")
    @Expose
    var isHidProperty: Boolean = false

    @SerializedName("is_user_integrated_property")
    @Expose
    var isUserIntegratedProperty: Boolean = false

    @SerializedName("vaccination_status")
    @Expose
    var vaccinationStatus: Boolean? = null

    /**
     * Null when hid_subscription is absent, which is distinct from a present object whose enabled
     * is false; readers should check both levels.
     */
    @SerializedName("hid_subscription")
    @Expose
    var hidSubscription: HIDSubscription? = null

    @SerializedName("is_rise_receive_property")
    @Expose
    var isRiseReceiveProperty: Boolean? = null

    @SerializedName("cvps_property")
    @Expose
    var cvpsProperty: CVPSProperty? = null

    @SerializedName("enable_call_for_visitor")
    @Expose
    var enableCallForVisitor: Boolean? = null

    @SerializedName("building_engines")
    @Expose
    var buildingEngines: BuildingEngines? = null

    @SerializedName("enable_tasks")
    @Expose
    var enableTasks: Boolean? = null

    @SerializedName("is_lifestart_integration")
    @Expose
    var isLifestartIntegration: Boolean? = null

    @SerializedName("is_realpage_property")
    @Expose
    var isRealpageProperty: Boolean? = null

    /**
     * saltoSvnProperty and saltoProperty (below) map different keys, salto_svn_property and
     * salto_property, to separate Realm objects, each with its own enabled flag.
     */
    @SerializedName("salto_svn_property")
    @Expose
    var saltoSvnProperty: SaltoSvnProperty? = null

    @SerializedName("is_yardi_lease_property")
    @Expose
    var isYardiLeaseProperty: Boolean = false

    @SerializedName("entrata")
    @Expose
    var entrata: Entrata? = null

    @SerializedName("is_wo_location_required")
    @Expose
    var isWoLocationRequired: Boolean? = null

    @SerializedName("is_beacon_enabled")
    @Expose
    var isBeaconEnabled: Boolean? = null

    @SerializedName("wo_quote_allowed")
    @Expose
    var woQuoteAllowed: Boolean? = null

    /**
     * A RealmList, because Realm cannot persist a plain ArrayList field; it is null when
     * auto_pay_date_list is absent.
     */
    @SerializedName("auto_pay_date_list")
    @Expose
    var autoPayDateList: RealmList<Int>? = null

    /**
     * pin is held as a String, so leading zeros and any non-digit characters survive as sent.
     */
    @SerializedName("pin")
    @Expose
    var pin: String? = null

    @SerializedName("is_custom_payment_url")
    @Expose
    var isCustomPaymentUrl: Boolean? = null

    /**
     * isVingcardProperty, like isHidProperty and isYardiLeaseProperty above, is non-null and reads
     * false when its key is missing.
     */
    @SerializedName("is_vingcard_property")
    @Expose
    var isVingcardProperty: Boolean = false

    @SerializedName("schlage_property")
    @Expose
    var schlageProperty: SchlageProperty? = null

    @SerializedName("kastle_property")
    @Expose
    var kastleProperty: KastleProperty? = null

    @SerializedName("is_hide_life_start_tile")
    @Expose
    var isHideLifeStartTile: Boolean? = null

    @SerializedName("life_start_heat_map")
    @Expose
    var lifeStartHeatMap: String? = null

    @SerializedName("life_start_information")
    @Expose
    var lifeStartInformation: String? = null

    @SerializedName("lifestart_clubcode")
    @Expose
    var lifestartClubcode: String? = null

    @SerializedName("lifestart_custom_title")
    @Expose
    var lifestartCustomTitle: String? = null

    @SerializedName("is_in_unit_package")
    @Expose
    var isInUnitPackage: Boolean? = null

    @SerializedName("concierge_header_text")
    @Expose
    var conciergeHeaderText: String? = null

    @SerializedName("approve_newsfeed")
    @Expose
    var approveNewsfeed: Boolean? = null

    /**
     * showWoAmountFieldsTo and showWoClosingNotesTo are Int codes; this model gives no meaning to
     * their values, and null means the key was absent.
     */
    @SerializedName("show_wo_amount_fields_to")
    @Expose
    var showWoAmountFieldsTo: Int? = null

    @SerializedName("show_wo_closing_notes_to")
    @Expose
    var showWoClosingNotesTo: Int? = null

    @SerializedName("hrs_min_required_closing_tasks")
    @Expose
    var hrsMinRequiredClosingTasks: Boolean? = null

    /**
     * Non-null with a false default, so reservations are treated as untracked when the key is
     * missing.
     */
    @SerializedName("track_reservations_on_ledger")
    @Expose
    var trackReservationsOnLedger: Boolean = false

    @SerializedName("show_reply_section_mgmt_newsfeed")
    @Expose
    var showReplySectionMgmtNewsfeed: Boolean? = null

    @SerializedName("reservation_text")
    @Expose
    var reservationText: String? = null

    /**
     * reservationChargeCodeId is an id string, kept without any lookup here.
     */
    @SerializedName("reservation_charge_code_id")
    @Expose
    var reservationChargeCodeId: String? = null

    /**
     * A nullable Int with no unit stated in this model.
     */
    @SerializedName("visitor_pass_validity")
    @Expose
    var visitorPassValidity: Int? = null

    @SerializedName("enable_call_for_visitor_video")
    @Expose
    var enableCallForVisitorVideo: Boolean? = null

    @SerializedName("permission_to_enter_required")
    @Expose
    var permissionToEnterRequired: Boolean? = null

    /**
     * An Int code, not a Boolean like permissionToEnterRequired above, so it cannot be tested as a
     * flag.
     */
    @SerializedName("permission_to_entry_notes_work_order")
    @Expose
    var permissionToEntryNotesWorkOrder: Int? = null

    @SerializedName("salto_property")
    @Expose
    var saltoProperty: SaltoProperty? = null

    /**
     * Null when schindler_property is absent; the nested flag is itself nullable, so readers face
     * two levels of null.
     */
    @SerializedName("schindler_property")
    @Expose
    var schindlerProperty: SchindlerProperty? = null
}
