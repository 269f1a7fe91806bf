/*
 * Realm-stored profile of the signed-in user that Gson fills from JSON. It holds identity, session
 * tokens, role ids and per-feature flags, along with nested Realm objects and lists. The id is the
 * Realm primary key, so saving a second copy with the same id through an insert-or-update replaces
 * the stored row instead of adding one. Most flags are nullable Booleans, so a key the server
 * leaves out reads as null; only isResidentAllowedInKiosk and isSuperStaff fall back to false.
 */
package com.garlero.riseliving.models.common.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.ServiceCategoryData
import com.garlero.riseliving.models.common.UnitsId
import com.garlero.riseliving.models.common.property.KastleProperty
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The signed-in user as sent at log-in and by the home check, with the features enabled for them;
 * stored in Realm.
 */
open class UsersData : RealmObject() {

    /**
     * Primary key: Realm rejects a plain insert of a second object with the same id, so later
     * copies must be written as updates.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("firstname")
    @Expose
    var firstname: String? = null

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("phone_no")
    @Expose
    var phoneNo: String? = null

    @SerializedName("profile_img")
    @Expose
    var profileImg: String? = null

    @SerializedName("user_type_id")
    @Expose
    var userTypeId: String? = null

    @SerializedName("staff_roles_id")
    @Expose
    var staffRolesId: String? = null

    @SerializedName("resident_roles_id")
    @Expose
    var residentRolesId: String? = null

    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("auth_token")
    @Expose
    var authToken: String? = null

    @SerializedName("refresh_token")
    @Expose
    var refreshToken: String? = null

    /**
     * Kept as the server's text, so any expiry check must parse it first.
     */
    @SerializedName("auth_token_expires_at")
    @Expose
    var authTokenExpiresAt: String? = null

    @SerializedName("unit")
    @Expose
    var unit: UnitsId? = null

    @SerializedName("user_locale")
    @Expose
    var userLocale: String? = null

    @SerializedName("available_for_chat")
    @Expose
    var availableForChat: Boolean? = null

    @SerializedName("available_for_group_chat")
    @Expose
    var availableForGroupChat: Boolean? = null

    @SerializedName("enable_call_for_visitor")
    @Expose
    var enableCallForVisitor: Boolean? = null

    @SerializedName("enable_call_for_visitor_video")
    @Expose
    var enableCallForVisitorVideo: Boolean? = null

    @SerializedName("dwolla_customer_id")
    @Expose
    var dwollaCustomerId: String? = null

    @SerializedName("is_payment_terms_and_conditions_accepted")
    @Expose
    var isPaymentTermsAndConditionsAccepted: Boolean? = null

    @SerializedName("packages_pin_code")
    @Expose
    var packagesPinCode: String? = null

    @SerializedName("is_open_path_user")
    @Expose
    var isOpenPathUser: Boolean? = null

    @SerializedName("is_tenant_admin")
    @Expose
    var isTenantAdmin: Boolean? = null

    /**
     * Non-null with a false default, so a missing key leaves false instead of null.
     */
    @SerializedName("is_resident_allowed_in_kiosk")
    @Expose
    var isResidentAllowedInKiosk: Boolean = false

    @SerializedName("super_staff_type")
    @Expose
    var isSuperStaff: Boolean = false

    @SerializedName("vaccination_status")
    @Expose
    var vaccinationStatus: Boolean? = null

    /**
     * Two separate accounts read from different keys, each with its own flags and email.
     */
    @SerializedName("salto_user")
    @Expose
    var saltoUser: SaltoUser? = null

    @SerializedName("salto_svn_user")
    @Expose
    var saltoSvnUser: SaltoUser? = null

    @SerializedName("kastle_property")
    @Expose
    var kastleProperty: KastleProperty? = null

    /**
     * Realm list whose entries compare by propertyId, so contains matches any entry with the same
     * id.
     */
    @SerializedName("associated_properties")
    @Expose
    var associatedProperties: RealmList<AssociatedProperty>? = null

    @SerializedName("service_category_data")
    @Expose
    var serviceCategoryDataList: RealmList<ServiceCategoryData>? = null

    /**
     * Computed on each read with no backing field, so neither Realm nor Gson stores it. Ann and
     * Lee give Ann Lee, and a null part is dropped.
     */
    val userDisplayName: String
        get() = listOfNotNull(firstname, lastname).joinToString(" ")
}
