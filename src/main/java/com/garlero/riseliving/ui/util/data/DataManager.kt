/*
 * Keeps the signed-in user's profile, property settings, feature flags, permission-prompt state,
 * door-access credentials, paging state and auth tokens as key-value pairs in one injected
 * SharedPreferences instance. The keys are the private constants in the companion object. Getters
 * query the preferences on every access, so they see the latest value written through commit or
 * apply. Writers all put into one Editor taken at construction, and most of them commit at once,
 * so a put one method leaves pending is written by whichever method commits next. clearAllData
 * deletes every stored key except a chosen set, then writes the mobile access choice back.
 */
package com.garlero.riseliving.ui.util.data

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.util.Base64
import com.garlero.riseliving.App
import com.garlero.riseliving.utils.LocaleHelper
import dagger.Module
import javax.inject.Inject

/**
 * Every access goes through a safe call on a nullable SharedPreferences and a nullable editor.
 * With no preferences injected, each getter returns null or its elvis fallback and each writer
 * does nothing. Many getters have no matching setter in this class.
 */
@Module
class DataManager @Inject constructor(val loginSharedPreferences: SharedPreferences?) {
    /**
     * One editor is shared by every writer. Puts accumulate on it until something calls commit or
     * apply, and that call flushes all pending puts, including ones left by other methods.
     * Assigning a new editor drops whatever was still pending on the old one.
     */
    var editor: SharedPreferences.Editor? = null

    /**
     * Runs once per instance and takes the editor from the injected preferences. It stays null
     * when no preferences were given.
     */
    init {
        if (editor == null) {
            editor = loginSharedPreferences?.edit()
        }
    }

    /**
     * The chat availability flags read false when their key is unset. They read null, not false,
     * when no preferences exist.
     */
    val availableForChat: Boolean?
        get() = loginSharedPreferences?.getBoolean(AVAILABLE_FOR_CHAT,false)

    val availableForGroupChat: Boolean?
        get() = loginSharedPreferences?.getBoolean(AVAILABLE_FOR_GROUP_CHAT,false)

    /**
     * Written by updateFcmToken. It is an empty string until the first token is stored.
     */
    val firebaseToken: String?
        get() = loginSharedPreferences?.getString(FCM_TOKEN, "")

    val appType: String?
        get() = loginSharedPreferences?.getString(APP_TYPE, "")

    /**
     * Legacy marker read by setHidDataFromOldSetup, which clears it after migrating. clearAllData
     * takes this key out of its snapshot, so the marker survives a wipe.
     */
    val isEndpointHIDUpdated: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_ENDPOINT_HID_UPDATED_KEY,false)

    /**
     * VingCard counterpart of the HID marker, consumed by setVingCardDataFromOldSetup. Unlike the
     * HID marker, clearAllData deletes it if present.
     */
    val isEndpointVingCardUpdated: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_ENDPOINT_VINGCARD_UPDATED_KEY,false)

    /**
     * The endpoint id survives clearAllData because its key is removed from the wipe snapshot
     * before the removal loop runs.
     */
    val endPointID: String?
        get() = loginSharedPreferences?.getString(HID_ENDPOINT_ID_KEY, "")

    /**
     * Written by setHIDInvitationCode. resetHidData stores an empty string here rather than
     * removing the key, so both paths read back as "".
     */
    val hidInvitationCode: String?
        get() = loginSharedPreferences?.getString(HID_INVITATION_CODE_KEY, "")

    /**
     * Written by setVingCardInvitationCode and blanked to "" by resetVingCardData.
     */
    val vingCardInvitationCode: String?
        get() = loginSharedPreferences?.getString(VINGCARD_INVITATION_CODE_KEY, "")

    /**
     * Property image, timezone and name are read with an empty-string default. This class has no
     * setter for these keys.
     */
    val propertyImg: String?
        get() = loginSharedPreferences?.getString(PROPERTY_IMG, "")

    val propertyTimezone: String?
        get() = loginSharedPreferences?.getString(PROPERTY_TIMEZONE, "")

    val propertyName: String?
        get() = loginSharedPreferences?.getString(PROPERTY_NAME, "")
    val staffRoleId: String?
        get() = loginSharedPreferences?.getString(STAFF_ROLE_ID, "")

    val userEmail: String?
        get() = loginSharedPreferences?.getString(EMAIL, "")

    val userPhone: String?
        get() = loginSharedPreferences?.getString(PHONE_NO, "")

    /**
     * Raw user type id as stored text. isResident reads and parses this same key.
     */
    val userType: String?
        get() = loginSharedPreferences?.getString(USER_TYPE_ID, "")


    val avatar: String?
        get() = loginSharedPreferences?.getString(PROFILE_IMG, "")

    /**
     * Compared against a given id by userIdEqualsCurrentUser.
     */
    val userId: String?
        get() = loginSharedPreferences?.getString(USERS_ID, "")


    val unitsId: String?
        get() = loginSharedPreferences?.getString(UNITS_ID, "")

    val unitNumber: String?
        get() = loginSharedPreferences?.getString(UNIT_NUMBER, "")

    val propertyId: String?
        get() = loginSharedPreferences?.getString(PROPERTY_ID, "")

    /**
     * Reads the "token" key, which is separate from the "auth_token" key behind authToken.
     */
    val token: String?
        get() = loginSharedPreferences?.getString(TOKEN, "")

    /**
     * Joins first and last name with a single space, and adds the space only when a last name is
     * stored. Example: first "Ab", last "Cd" gives "Ab Cd"; first "Ab", last empty gives "Ab".
     */
    val userName: String
        get() {
            return "" + firstName + if (!lastName.isNullOrEmpty()) {
                " " + lastName
            } else {
                ""
            }
        }

    /**
     * Takes the first character of each name with no separator. Example: "Ab" and "Cd" give "AC".
     * An empty last name contributes nothing, so "Ab" alone gives "A".
     */
    val symbolName: String
        get() {
            return "" + firstName?.take(1) + if (!lastName.isNullOrEmpty()) {
                "" + lastName?.take(1)
            } else {
                ""
            }
        }

    /**
     * Written by setLoginLifestart. clearAllData deletes it if it is present.
     */
    val loginLifeStart: String?
        get() = loginSharedPreferences?.getString(LOGIN_LIFESTART, "")

    val firstName: String?
        get() = loginSharedPreferences?.getString(FIRST_NAME, "")

    val lastName: String?
        get() = loginSharedPreferences?.getString(LAST_NAME, "")

    val pincode: String?
        get() = loginSharedPreferences?.getString(PINCODE, "")

    /**
     * Written by setBaseUrl. It is one of the keys clearAllData keeps.
     */
    val baseUrl: String?
        get() = loginSharedPreferences?.getString(BASE_URL, "")

    val colour: String?
        get() = loginSharedPreferences?.getString(COLOUR, "")

    /**
     * Returns the plain string stored by setAuthBearerToken(String). The ByteArray overload stores
     * Base64 text under a different key, read by getAuthBearerToken.
     */
    val authToken: String?
        get() = loginSharedPreferences?.getString(AUTH_TOKEN, "")

    /**
     * Integer settings read with a default of 0 when unset.
     */
    val marketplaceKeepalive: Int?
        get() = loginSharedPreferences?.getInt(MARKETPLACE_KEEPALIVE, 0)

    /**
     * Holds whatever count setCountError500 last stored. Incrementing is done by callers; this
     * class only saves the value it is given.
     */
    val countError500: Int?
        get() = loginSharedPreferences?.getInt(COUNT_ERROR_500, 0)

    /**
     * Written by setAskedAboutLocation and setAskedAboutBluetooth. Both read false until set.
     */
    val askedAboutLocation: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_ASKED_ABOUT_LOCATION, false)

    val askedAboutBluetooth: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_ASKED_ABOUT_BLUETOOTH, false)

    /**
     * The three mobile access choices are stored as independent flags, each with its own setter.
     * The only place that writes all three together is the restore step at the end of
     * clearAllData.
     */
    val isUserWantsUseMobileAccess: Boolean?
        get() = loginSharedPreferences?.getBoolean(USER_WANTS_USE_MOBILE_ACCESS, false)

    val isUserAllowedMobileAccess: Boolean?
        get() = loginSharedPreferences?.getBoolean(USER_ALLOWS_MOBILE_ACCESS, false)

    val isUserDoNotWantsUseMobileAccess: Boolean?
        get() = loginSharedPreferences?.getBoolean(USER_DO_NOT_WANTS_USE_MOBILE_ACCESS, false)

    val isActive: Boolean?
        get() = loginSharedPreferences?.getBoolean(KEY_USER_IS_ACTIVE, false)

    /**
     * Written by setPreviousUser. clearAllData keeps this key.
     */
    val previousUser: String?
        get() = loginSharedPreferences?.getString(PREVIOUS_USER, "")

    /**
     * VingCard revocation flags. resetVingCardData clears the first one but not the message flag.
     */
    val isVingCardKeyWasRevoked: Boolean?
        get() = loginSharedPreferences?.getBoolean(VINGCARD_KEY_WAS_REVOKED, false)

    val isShowVingCardKeyRevokedMessage: Boolean?
        get() = loginSharedPreferences?.getBoolean(SHOW_VINGCARD_KEY_REVOKED_MESSAGE, false)

    /**
     * Value written by setPackagePinCode, the one setter here that uses apply rather than commit.
     */
    fun getPackagePinCodeValue(): String? =
        loginSharedPreferences?.getString(PACKAGE_PIN_CODE, "")

    val conciergeHeaderText: String?
        get() = loginSharedPreferences?.getString(CONCIERGE_HEADER_TEXT, "")

    fun isRiseRecivePropertySetting(): Boolean? =
        loginSharedPreferences?.getBoolean(IS_RECEIVE_PROPERTY, false)

    val isLiftEnableSetting: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_LIFT_ENABLED, false)

    val lifeStartCustomTitle: String?
        get() = loginSharedPreferences?.getString(LIFESTART_CUSTOM_TITLE, "")

    /**
     * Feeds isBeaconAutomationEnabled together with the resident check.
     */
    val isBeaconEnable: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_BEACON_ENABLED, false)

    /**
     * True only when isResident holds and the stored beacon flag is true. A null beacon flag, from
     * missing preferences, counts as false through the equality check.
     */
    val isBeaconAutomationEnabled: Boolean
        get() {
            return isResident() && isBeaconEnable != null && isBeaconEnable == true
        }
    /**
     * Unlike most flags here, this one defaults to true both when the key is unset and when no
     * preferences exist. The setter commits at once.
     */
    var isBeaconBackGroundPermissionGranted: Boolean
        get() = loginSharedPreferences?.getBoolean(IS_BEACON_BG_RUN_PERMISSION_GRANTED, true) ?: true
        set(value) {
            editor?.putBoolean(IS_BEACON_BG_RUN_PERMISSION_GRANTED, value)
            editor?.commit()
        }

    /**
     * Defaults to false when unset or when no preferences exist. Assignment commits at once.
     */
    var isBeaconLocationPermissionShown: Boolean
        get() = loginSharedPreferences?.getBoolean(IS_BEACON_LOCATION_PERMISSION_SHOWN, false)
            ?: false
        set(value) {
            editor?.putBoolean(IS_BEACON_LOCATION_PERMISSION_SHOWN, value)
            editor?.commit()
        }

    /**
     * Non-null view of the flag: false when unset or when no preferences exist.
     */
    var isAssignmentApiCalled: Boolean
        get() = loginSharedPreferences?.getBoolean(IS_ASSIGNMENT_API_CALLED, false) ?: false
        set(value) {
            editor?.putBoolean(IS_ASSIGNMENT_API_CALLED, value)
            editor?.commit()
        }

    val isUserIntegratedProperty: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_USER_INTEGRATED_PROPERTY, false)

    val isPermissionToEnterVisitor: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_PERMISSION_TO_ENTER_VISITOR, false)

    val isInUnitPackageEnable: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_IN_UNIT_PACKAGE_ENABLED, false)

    val isDefaultUnit: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_DEFAULT_UNIT, false)

    /**
     * This flag defaults to true when unset. With no preferences it is null.
     */
    val isUpdateAllowed: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_UPDATE_ALLOWED, true)

    val isLedgerBalanceVisible: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_LEDGER_BALANCE_ENABLED, false)


    val isCustomPaymentEnable: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_CUSTOM_PAYMENT_ENABLED, false)

    /**
     * Empty string when unset, so callers cannot tell an unset URL from an empty one.
     */
    val customPaymentUrl: String?
        get() = loginSharedPreferences?.getString(CUSTOM_PAYMENT_URL, "")

    fun isCompleteWorkOrderEnable(): Boolean? =
        loginSharedPreferences?.getBoolean(IS_COMPLETE_WORKORDER_ENABLED, false)

    val isYardiLeaseProperty: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_YARDI_LEASE_PROPERTY, false)

    /**
     * Payment source integers written by setAchPaymentSource and setCardPaymentSource. They read 0
     * when unset.
     */
    val achPaymentSource: Int?
        get() = loginSharedPreferences?.getInt(ACH_PAYMENT_SOURCE, 0)

    val cardPaymentSource: Int?
        get() = loginSharedPreferences?.getInt(CARD_PAYMENT_SOURCE, 0)

    /**
     * Written by setDwollaCustomerId, with an empty-string default.
     */
    val dwollaCustomerId: String?
        get() = loginSharedPreferences?.getString(DWOLLA_CUSTOMER_ID, "")

    val isPaymentTermsAndConditionsAccepted: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_PAYMENT_T_AND_C_ACCEPT, false)

    /**
     * Uses structural equality on nullable strings. With no preferences, userId is null, so
     * passing null returns true. An unset id reads as "" and matches only an empty argument.
     */
    fun userIdEqualsCurrentUser(id: String?): Boolean {
        return userId == id
    }

    /**
     * Checks for emptiness first, so an unset key returns false without parsing. The key is read
     * again and parsed with toInt: "4" gives true and "3" gives false. Text that is not numeric,
     * such as "4a", makes toInt throw NumberFormatException.
     */
    fun isResident(): Boolean {
        val userTypeId = loginSharedPreferences?.getString(USER_TYPE_ID, "")
        // Residents have user type id 4
        return !userTypeId.isNullOrEmpty() &&
                loginSharedPreferences?.getString(USER_TYPE_ID, "")?.toInt() == 4
    }

    /**
     * User-level and property-level visitor call switches are kept as four separate flags. This
     * class does not combine them.
     */
    val isUserEnableCallForVisitorVideo: Boolean?
        get() = loginSharedPreferences?.getBoolean(USER_ENABLE_CALL_FOR_VISITOR_VIDEO, false)

    val isUserEnableCallForVisitorPhone: Boolean?
        get() = loginSharedPreferences?.getBoolean(USER_ENABLE_CALL_FOR_VISITOR_PHONE, false)

    val isPropertyEnableCallForVisitorVideo: Boolean?
        get() = loginSharedPreferences?.getBoolean(PROPERTY_ENABLE_CALL_FOR_VISITOR_VIDEO, false)

    val isPropertyEnableCallForVisitorPhone: Boolean?
        get() = loginSharedPreferences?.getBoolean(PROPERTY_ENABLE_CALL_FOR_VISITOR_PHONE, false)

    val homeScreenLinkSectionTitle: String?
        get() = loginSharedPreferences?.getString(HOME_SCREEN_LINK_SECTION_TITLE, "")

    val emailManagementOffice: String?
        get() = loginSharedPreferences?.getString(EMAIL_MANAGEMENT_OFFICE, "")


    /**
     * Valet settings, with no setter in this class.
     */
    val valetAssignmentCategoryId: String?
        get() = loginSharedPreferences?.getString(VALET_ASSIGNMENT_CATEGORY_ID, "")

    val isEnableAssignmentValetAssociation: Boolean?
        get() = loginSharedPreferences?.getBoolean(ENABLE_ASSIGNMENT_VALET_ASSOCIATION, false)


    /**
     * clearAllData keeps this key.
     */
    val isSuperStaff: Boolean?
        get() = loginSharedPreferences?.getBoolean(SUPER_STAFF_TYPES, false)
    val managementOfficeLink: String?
        get() = loginSharedPreferences?.getString(MANAGEMENT_OFFICE_LINK, "")

    /**
     * The stored language wins. When the key is unset, the default is the language of
     * LocaleHelper.getAppLocale(), which is evaluated on every call even when a value exists.
     * "en-US" applies only when no preferences were injected.
     */
    fun getAppLanguage(): String {
        return loginSharedPreferences?.getString(KEY_SELECTED_LANGUAGE, LocaleHelper.getAppLocale().language) ?: "en-US"
    }

    /**
     * Setters in this pattern put into the shared editor and commit synchronously on the calling
     * thread. The Boolean that commit returns to report success is ignored.
     */
    fun setAskedAboutLocation(bool: Boolean) {
        editor?.putBoolean(IS_ASKED_ABOUT_LOCATION, bool)
        editor?.commit()
    }

    fun setAskedAboutBluetooth(bool: Boolean) {
        editor?.putBoolean(IS_ASKED_ABOUT_BLUETOOTH, bool)
        editor?.commit()
    }

    /**
     * Each mobile access setter writes one flag only. Keeping wants, allows and do-not-want
     * consistent is up to the caller, except in the clearAllData restore step.
     */
    fun setUserWantsUseMobileAcess(bool: Boolean) {
        editor?.putBoolean(USER_WANTS_USE_MOBILE_ACCESS, bool)
        editor?.commit()
    }

    fun setUserAllowsMobileAccess(bool: Boolean) {
        editor?.putBoolean(USER_ALLOWS_MOBILE_ACCESS, bool)
        editor?.commit()
    }

    fun setDoNotUserWantsUseMobileAcess(bool: Boolean) {
        editor?.putBoolean(USER_DO_NOT_WANTS_USE_MOBILE_ACCESS, bool)
        editor?.commit()
    }

    /**
     * Overwrites the stored count with the given value.
     */
    fun setCountError500(count: Int) {
        editor?.putInt(COUNT_ERROR_500, count)
        editor?.commit()
    }

    /**
     * The base URL survives clearAllData, so the value set here outlasts a data wipe.
     */
    fun setBaseUrl(url: String) {
        editor?.putString(BASE_URL, url)
        editor?.commit()
    }

    fun setPinCode(pinCode: String) {
        editor?.putString(PINCODE, pinCode)
        editor?.commit()
    }

    /**
     * clearAllData does not keep this key, so after a wipe isFirstTimeLaunch reads its default
     * again.
     */
    fun setFirstTimeLaunch(isFirstTime: Boolean) {
        editor?.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime)
        editor?.commit()
    }

    /**
     * Defaults to true, so a fresh store reports first launch until false is stored. It is null
     * when no preferences exist.
     */
    fun isFirstTimeLaunch() = loginSharedPreferences?.getBoolean(IS_FIRST_TIME_LAUNCH, true)

    /**
     * Stores the resident unread notification count read back by
     * getTotalUnreadNotificationsCountResident, which defaults to 0.
     */
    fun setTotalUnreadNotificationsCountResident(count: Int) {
        editor?.putInt(NOTY_COUNT_RESIDENT, count)
        editor?.commit()
    }

    /**
     * Stores the value read by loginLifeStart.
     */
    fun setLoginLifestart(login: String) {
        editor?.putString(LOGIN_LIFESTART, login)
        editor?.commit()
    }


    fun getTotalUnreadNotificationsCountResident() =
            loginSharedPreferences?.getInt(NOTY_COUNT_RESIDENT, 0)

    /**
     * Removes only the public_key_stripe entry and commits. Every other key stays in place.
     */
    fun resetData() {
        editor?.remove(KEY_USER_PUBLIC_KEY_STRIPE)?.commit()
    }

    /**
     * clearAllData calls this with an empty string and the registration setter with false before
     * its removal loop.
     */
    fun setKastleUserGUID(kastleUserGUID: String) {
        editor?.putString(KASTLE_USER_GUID, kastleUserGUID)
        editor?.commit()
    }

    fun getKastleUserGUID() = loginSharedPreferences?.getString(KASTLE_USER_GUID, "")

    fun setKastleUserRegistered(isUserRegister: Boolean) {
        editor?.putBoolean(IS_KASTLE_USER_REEGISTERED, isUserRegister)
        editor?.commit()
    }

    /**
     * Non-null result: false when unset or when no preferences exist.
     */
    fun isUserRegisteredOnKastle() =
            loginSharedPreferences?.getBoolean(IS_KASTLE_USER_REEGISTERED, false) ?: false


    /**
     * The ledger balance is stored as text exactly as given. getLeadgerBalance returns "" when
     * unset.
     */
    fun setLadgerBalance(ledgerBalance: String) {
        editor?.putString(LEADGER_BALANCE_PRES, ledgerBalance)
        editor?.commit()
    }

    fun getLeadgerBalance() = loginSharedPreferences?.getString(LEADGER_BALANCE_PRES, "")

    /**
     * apply updates the in-memory map at once and writes to disk in the background, unlike the
     * commit used by nearly every other writer. It also flushes any puts other methods left
     * pending on the shared editor.
     */
    fun setPackagePinCode(packagePinCode: String) {
        editor?.putString(PACKAGE_PIN_CODE, packagePinCode)
        editor?.apply()
    }

    /**
     * Overwrites the stored FCM token that firebaseToken reads.
     */
    fun updateFcmToken(fcmToken: String) {
        editor?.putString(FCM_TOKEN, fcmToken)
        editor?.commit()
    }

    /**
     * Schlage revocation state, nullable when no preferences exist.
     */
    fun isSchlageCredentialsRevoked(): Boolean? =
        loginSharedPreferences?.getBoolean(IS_SCHLAGE_CREDENTIALS_REVOKED, false)

    val isShowSchlageCredentialsRevokedMessage: Boolean?
        get() = loginSharedPreferences?.getBoolean(SHOW_SCHLAGE_CREDENTIALS_REVOKED_MESSAGE, false)

    /**
     * 0 when unset or when no preferences exist. The unit is whatever
     * setSchlageCredentialsExpiryTime was given.
     */
    val getSchlageCredentialsExpiryTime: Long
        get() = loginSharedPreferences?.getLong(SCHLAGE_CREDENTIALS_EXPIRY_TIME, 0L) ?: 0L

    /**
     * Non-null result: false when unset or when no preferences exist.
     */
    fun isUserRegisteredOnSchlage() =
            loginSharedPreferences?.getBoolean(IS_SCHLAGE_REGISTERED, false) ?: false

    /**
     * The Schlage tokens and ids are plain strings with an empty default. Unlike the auth tokens
     * further down, they are not Base64-encoded.
     */
    val getSchlageIdToken: String?
        get() = loginSharedPreferences?.getString(SCHLAGE_ID_TOKEN, "")

    val getSchlageAccessToken: String?
        get() = loginSharedPreferences?.getString(SCHLAGE_ACCESS_TOKEN, "")

    val getSchlageUserGUID: String?
        get() = loginSharedPreferences?.getString(SCHLAGE_USER_GUID, "")

    val getSchlageSubscriptionKey: String?
        get() = loginSharedPreferences?.getString(SCHLAGE_SUBSCRIPTION_KEY, "")

    val getSchlageIntegrationID: String?
        get() = loginSharedPreferences?.getString(SCHLAGE_INTEGRATION_ID, "")

    /**
     * Schlage setters each commit their own single key. None of them is touched by clearAllData
     * apart from deletion in its removal loop.
     */
    fun setIsSchlageCredentialsRevoked(isSchlageCredentialsRevoked: Boolean) {
        editor?.putBoolean(IS_SCHLAGE_CREDENTIALS_REVOKED, isSchlageCredentialsRevoked)
        editor?.commit()
    }

    fun setShowSchlageCredentialsRevokedMessage(showSchlageCredentialsRevokedMessage: Boolean) {
        editor?.putBoolean(SHOW_SCHLAGE_CREDENTIALS_REVOKED_MESSAGE, showSchlageCredentialsRevokedMessage)
        editor?.commit()
    }

    fun setSchlageUserRegistered(isUserRegister: Boolean) {
        editor?.putBoolean(IS_SCHLAGE_REGISTERED, isUserRegister)
        editor?.commit()
    }

    /**
     * The expiry value is stored unchanged as a Long.
     */
    fun setSchlageCredentialsExpiryTime(expiryTime: Long) {
        editor?.putLong(SCHLAGE_CREDENTIALS_EXPIRY_TIME, expiryTime)
        editor?.commit()
    }

    fun setSchlageIdToken(idToken: String) {
        editor?.putString(SCHLAGE_ID_TOKEN, idToken)
        editor?.commit()
    }

    fun setSchlageAccessToken(accessToken: String) {
        editor?.putString(SCHLAGE_ACCESS_TOKEN, accessToken)
        editor?.commit()
    }

    fun setSchlageUserGUID(guid: String) {
        editor?.putString(SCHLAGE_USER_GUID, guid)
        editor?.commit()
    }

    fun setSchlageSubscriptionKey(subscriptionKey: String) {
        editor?.putString(SCHLAGE_SUBSCRIPTION_KEY, subscriptionKey)
        editor?.commit()
    }

    fun setSchlageIntegrationId(integrationId: String) {
        editor?.putString(SCHLAGE_INTEGRATION_ID, integrationId)
        editor?.commit()
    }

    /**
     * Deletes nearly every stored key while keeping some settings across the wipe. The steps run
     * in order: take a snapshot of all keys, capture the mobile access and HID state, take kept
     * keys out of the snapshot, write resets, delete each key still in the snapshot, then write
     * the captured mobile access state back.
     */
    fun clearAllData() {
        // Snapshot of every key stored at this moment. The loop below deletes only keys still in
        // this map, so removing a key from the map is how a key is kept.
        val allEntries: MutableMap<String, *>? = loginSharedPreferences?.all
        // These three values are read before anything is deleted, because the restore step at the
        // end needs their pre-wipe state.
        val mobileAccess = isUserWantsUseMobileAccess
        val hidEndPoint = isHidEndPointSetup
        val hidCard = isHidCardSaved()
        // Base URL, previous user and super staff type are kept across the wipe.
        allEntries?.remove(BASE_URL)
        allEntries?.remove(PREVIOUS_USER)
        allEntries?.remove(SUPER_STAFF_TYPES)
        // On VingCard properties both mobile access choice flags are kept. Elsewhere they are
        // deleted and are written back only by the restore step, and only when the wants flag was
        // true.
        if (App.dbHelper.isVingCardProperty) {
            allEntries?.remove(USER_WANTS_USE_MOBILE_ACCESS)
            allEntries?.remove(USER_DO_NOT_WANTS_USE_MOBILE_ACCESS)
        }
        // HID endpoint markers and the validate-settings timestamp are kept as well.
        allEntries?.remove(IS_ENDPOINT_HID_UPDATED_KEY)
        allEntries?.remove(HID_ENDPOINT_ID_KEY)
        allEntries?.remove(KEY_VALIDATE_API_LAST_TIME_STAMP)

        // These resets run before the removal loop. Each value written here survives only if its
        // key was absent from the snapshot. If the key was already present, the loop removes it
        // again, except the Salto login-required flag, which is taken out of the snapshot.
        allEntries?.remove(IS_SALTO_LOGIN_REQUIRED)
        resetSalto()
        // 0 is the value isOpenPathUserIdExist treats as no user. The OpenPath token is removed by
        // the null put, and provisioning reads false.
        setOpenPathUserId(0)
        setOpenPathMobileAccessToken(null)
        setOpenPathProvision(false)
        setKastleUserGUID("")
        setKastleUserRegistered(false)
        //empty app upgrade shared preferences
        clearAppUpgradePreferences()
        if (allEntries != null) {
            // Each key is removed and committed separately, so there is one synchronous write per
            // key. The first commit also flushes the reset puts above if any are still pending.
            for (entry in allEntries.entries) {
                editor?.remove(entry.key)?.commit()
            }
        }
        // mobileAccess is nullable, so null from missing preferences skips the restore. When it
        // was true, the flags are written back as allowed, wants and not do-not-want, and the HID
        // setup and card flags captured earlier are rewritten.
        if (mobileAccess == true) {
            setUserAllowsMobileAccess(true)
            setUserWantsUseMobileAcess(true)
            setDoNotUserWantsUseMobileAcess(false)
            setHidEndPointSetup(hidEndPoint)
            setHidCardSaved(hidCard)

        }

    }

    /**
     * putString with null removes the key, so afterwards isForceUpgrade reads false and the two
     * strings read null. The removal works for IS_FORCE_UPGRADE even though setForceUpgrade stores
     * a boolean there.
     */
    fun clearAppUpgradePreferences() {
        editor?.putString(IS_FORCE_UPGRADE, null)
        editor?.putString(PLAY_STORE_URL, null)
        editor?.putString(APP_UPDATE_MESSAGE, null)
        editor?.commit()
    }

    /**
     * Stores the boolean read by isForceUpgrade, which defaults to false.
     */
    fun setForceUpgrade(isForceUpgrade: Boolean) {
        editor?.putBoolean(IS_FORCE_UPGRADE, isForceUpgrade)
        editor?.commit()
    }

    /**
     * Passing null deletes the key, and playStoreUrl then returns null.
     */
    fun setPlayStoreUrl(playStoreUrl: String?) {
        editor?.putString(PLAY_STORE_URL, playStoreUrl)
        editor?.commit()
    }

    fun setAppUpdateMessage(appUpgradeMessage: String?) {
        editor?.putString(APP_UPDATE_MESSAGE, appUpgradeMessage)
        editor?.commit()
    }

    val isForceUpgrade: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_FORCE_UPGRADE, false)

    val playStoreUrl: String?
        get() = loginSharedPreferences?.getString(PLAY_STORE_URL, null)

    val appUpdateMessage: String?
        get() = loginSharedPreferences?.getString(APP_UPDATE_MESSAGE, null)

    /**
     * The header logo setters store strings with no getter in this class. They can be read through
     * getPreferenceValueByKey if their raw key names are known.
     */
    fun setHeaderLogoType(type: String) {
        editor?.putString(APP_HEADER_LOGO_TYPE, type)
        editor?.commit()
    }

    fun setHeaderLogo(logo: String) {
        editor?.putString(APP_HEADER_LOGO, logo)
        editor?.commit()
    }


    fun setHeaderLogoPosition(position: String) {
        editor?.putString(APP_HEADER_LOGO_POSITION, position)
        editor?.commit()
    }

    /**
     * Reads any key as a string with an empty default. SharedPreferences throws ClassCastException
     * if that key holds a non-string value, such as one of the boolean flags here.
     */
    fun getPreferenceValueByKey(key: String): String? {
        return loginSharedPreferences?.getString(key, "")
    }

    /**
     * A null argument removes the key.
     */
    fun setPropertyCover(type: String?) {
        editor?.putString(APP_PROPERTY_COVER, type)
        editor?.commit()
    }


    fun setPropertyLogo(logo: String?) {
        editor?.putString(APP_PROPERTY_LOGO, logo)
        editor?.commit()
    }

    /**
     * A null argument removes the previous-user key. Otherwise the value survives clearAllData.
     */
    fun setPreviousUser(string: String?) {
        editor?.putString(PREVIOUS_USER, string)
        editor?.commit()
    }

    /**
     * Writes the flag that isShowSwipeEffectDemo reads.
     */
    fun showSwipeEffectDemo(bool: Boolean) {
        editor?.putBoolean(IS_SWIPE_EFFECT_DEMO_SHOWN, bool)
        editor?.commit()
    }

    /**
     * Defaults to true, so this returns true until a value is stored. It returns null when no
     * preferences exist.
     */
    fun isShowSwipeEffectDemo() = loginSharedPreferences?.getBoolean(IS_SWIPE_EFFECT_DEMO_SHOWN, true)

    fun showOpenPathSwipeEffectDemo(bool: Boolean) {
        editor?.putBoolean(IS_OPEN_PATH_SWIPE_EFFECT_DEMO_SHOWN, bool)
        editor?.commit()
    }

    /**
     * Same true default as the general swipe demo, but kept under its own key.
     */
    fun isShowOpenPathSwipeEffectDemo() = loginSharedPreferences?.getBoolean(IS_OPEN_PATH_SWIPE_EFFECT_DEMO_SHOWN, true)

    fun showSchlageSwipeEffectDemo(bool: Boolean) {
        editor?.putBoolean(IS_SCHLAGE_SWIPE_EFFECT_DEMO_SHOWN, bool)
        editor?.commit()
    }

    /**
     * Same true default, kept under the Schlage demo key.
     */
    fun isShowSchlageSwipeEffectDemo() = loginSharedPreferences?.getBoolean(IS_SCHLAGE_SWIPE_EFFECT_DEMO_SHOWN, true)

    /**
     * Read-only here: this class never writes the uuid key, and an unset key returns "".
     */
    fun getDeviceUUID() = loginSharedPreferences?.getString(DEVICE_UUID, "")

    /**
     * The timestamp is text and is one of the keys clearAllData keeps.
     */
    fun setValidateSettingLastValidateTimeStamp(lastTimeStamp: String) {
        editor?.putString(KEY_VALIDATE_API_LAST_TIME_STAMP, lastTimeStamp)
        editor?.commit()
    }

    /**
     * The disclosure and permission-asked flags are independent booleans. Their getters are
     * non-null and default to false.
     */
    fun setLocationBackgroundPermissionAsked(isLocationBackgroundPermissionAsked: Boolean) {
        editor?.putBoolean(IS_ASKED_BG_PERMISSION, isLocationBackgroundPermissionAsked)
        editor?.commit()
    }

    fun isLocationBackgroundPermissionAsked(): Boolean {
        return loginSharedPreferences?.getBoolean(IS_ASKED_BG_PERMISSION, false) ?: false
    }

    fun setLocationDisclosureShown(isLocationDisclosureShown: Boolean) {
        editor?.putBoolean(IS_LOCATION_DISCLOSURE_SHOWN, isLocationDisclosureShown)
        editor?.commit()
    }

    fun isLocationDisclosureShown(): Boolean {
        return loginSharedPreferences?.getBoolean(IS_LOCATION_DISCLOSURE_SHOWN, false) ?: false
    }

    fun setBgLocationDisclosureShown(isBgLocationDisclosureShown: Boolean) {
        editor?.putBoolean(IS_BG_LOCATION_DISCLOSURE_SHOWN, isBgLocationDisclosureShown)
        editor?.commit()
    }

    fun isBgLocationDisclosureShown(): Boolean {
        return loginSharedPreferences?.getBoolean(IS_BG_LOCATION_DISCLOSURE_SHOWN, false) ?: false
    }

    fun setPhoneStateDisclosureShown(isPhoneStateDisclosureShown: Boolean) {
        editor?.putBoolean(IS_PHONE_STATE_DISCLOSURE_SHOWN, isPhoneStateDisclosureShown)
        editor?.commit()
    }
    fun isPhoneStateDisclosureShown(): Boolean {
        return loginSharedPreferences?.getBoolean(IS_PHONE_STATE_DISCLOSURE_SHOWN, false) ?: false
    }

    fun setPhysicalActivityDisclosureShown(isPhysicalActivityDisclosureShown: Boolean) {
        editor?.putBoolean(IS_PHYSICAL_ACTIVITY_DISCLOSURE_SHOWN, isPhysicalActivityDisclosureShown)
        editor?.commit()
    }
    /**
     * Same false default and non-null result as the other disclosure getters.
     */
    fun isPhysicalActivityDisclosureShown() = loginSharedPreferences?.getBoolean(IS_PHYSICAL_ACTIVITY_DISCLOSURE_SHOWN, false) ?: false

    /**
     * Start - Flows to reset mobile key data
     *
     */

    fun resetHidData() {
        // Three separate commits: the invitation code is blanked to "" and both setup flags are
        // set false. The legacy updated marker and endPointID are left untouched.
        setHIDInvitationCode("")
        setHidEndPointSetup(false)
        setHidCardSaved(false)
    }

    /**
     * This method is used to set endpoint state, when entpoint setup has been done
     *
     * @param isHidEndPointSetup
     */
    fun setHidEndPointSetup(isHidEndPointSetup: Boolean) {
        editor?.putBoolean(HID_END_POINT_SETUP, isHidEndPointSetup)
        editor?.commit()
    }

    /**
     * This method is used to check endpoint setup has been done or not
     *
     * @return [isHidEndPointSetup]
     *  false - if setup is not done
     *  true - if setup is done
     */
    val isHidEndPointSetup get() = loginSharedPreferences?.getBoolean(HID_END_POINT_SETUP, false) ?: false

    /**
     * This method is used to set card state, when card is saved successfully
     *
     * @param isHidCardSaved
     */
    fun setHidCardSaved(isHidCardSaved: Boolean) {
        editor?.putBoolean(HID_CARD_SAVED, isHidCardSaved)
        editor?.commit()
    }

    /**
     * This method is used to check card has been saved or not
     *
     * @return [isHidCardSaved]
     *  false - if card is not saved
     *  true - if card is saved
     */
    fun isHidCardSaved() = loginSharedPreferences?.getBoolean(HID_CARD_SAVED, false) ?: false

    fun setHIDInvitationCode(hidInvitationCode: String) {
        editor?.putString(HID_INVITATION_CODE_KEY, hidInvitationCode)
        editor?.commit()
    }

    fun setIsEndpointHIDUpdated(bool: Boolean) {
        editor?.putBoolean(IS_ENDPOINT_HID_UPDATED_KEY, bool)
        editor?.commit()
    }


    /**
     * One-shot migration. When the legacy marker is true, it marks both the endpoint and the card
     * as set up, then clears the marker, so a second call does nothing. The marker is cleared
     * last, so if the process stops between commits the next call repeats the same writes.
     */
    fun setHidDataFromOldSetup() {

        if (isEndpointHIDUpdated == true) {
            setHidEndPointSetup(true)
            setHidCardSaved(true)
            //Reset now onwards from old setup
            setIsEndpointHIDUpdated(false)
        }
    }

    /**
     * End - Flows to reset mobile key data
     *
     */
    /**
     * Start - Flows to reset mobile key data
     *
     */


    fun resetVingCardData() {
        // Like the HID reset, but it also clears the revoked flag, for four commits in total. The
        // revoked-message flag is not changed.
        setVingCardInvitationCode("")
        setVingCardEndPointSetup(false)
        setVingCardCredentialsSaved(false)
        setIsVingCardKeyWasRevoked(false)
    }

    /**
     * This method is used to set endpoint state, when entpoint setup has been done
     *
     * @param isVingCardEndPointSetup
     */
    fun setVingCardEndPointSetup(isVingCardEndPointSetup: Boolean) {
        editor?.putBoolean(VINGCARD_END_POINT_SETUP, isVingCardEndPointSetup)
        editor?.commit()
    }

    /**
     * This method is used to check endpoint setup has been done or not
     *
     * @return [isVingCardEndPointSetup]
     * false - if setup is not done
     * true - if setup is done
     */
    val isVingCardEndPointSetup get() = loginSharedPreferences?.getBoolean(VINGCARD_END_POINT_SETUP, false) ?: false

    /**
     * This method is used to set card state, when card is saved successfully
     *
     * @param isVingCardCredentialsSaved
     */
    fun setVingCardCredentialsSaved(isVingCardCredentialsSaved: Boolean) {
        editor?.putBoolean(VINGCARD_CARD_SAVED, isVingCardCredentialsSaved)
        editor?.commit()
    }

    /**
     * This method is used to check card has been saved or not
     *
     * @return [isVingCardCredentialsSaved]
     * false - if card is not saved
     * true - if card is saved
     */
    val isVingCardCredentialsSaved get() = loginSharedPreferences?.getBoolean(VINGCARD_CARD_SAVED, false) ?: false

    /**
     * Writes the flag read by isVingCardKeyWasRevoked.
     */
    fun setIsVingCardKeyWasRevoked(isVingCardKeyWasRevoked: Boolean) {
        editor?.putBoolean(VINGCARD_KEY_WAS_REVOKED, isVingCardKeyWasRevoked)
        editor?.commit()
    }

    fun setShowVingCardKeyRevokedMessage(bool: Boolean) {
        editor?.putBoolean(SHOW_VINGCARD_KEY_REVOKED_MESSAGE, bool)
        editor?.commit()
    }

    fun setVingCardInvitationCode(vingCardInvitationCode: String) {
        editor?.putString(VINGCARD_INVITATION_CODE_KEY, vingCardInvitationCode)
        editor?.commit()
    }

    fun setIsEndpointVingCardUpdated(bool: Boolean) {
        editor?.putBoolean(IS_ENDPOINT_VINGCARD_UPDATED_KEY, bool)
        editor?.commit()
    }

    /**
     * Same one-shot migration as the HID version, driven by the VingCard legacy marker.
     */
    fun setVingCardDataFromOldSetup() {
        if (isEndpointVingCardUpdated == true) {
            setVingCardEndPointSetup(true)
            setVingCardCredentialsSaved(true)
            //Reset now onwards from old setup
            setIsEndpointVingCardUpdated(false)
        }
    }

    /**
     * End - Flows to reset mobile key data
     *
     */

    /**
     * Start - Flows to Salto
     *
     */
    fun resetSaltoMkeyData() {
        // putString with null deletes the key, so getSaltoMKeyData returns null afterwards.
        editor?.putString(MKEY_DATA, null)
        editor?.commit()
    }

    /**
     * SharedPreferences has no byte type, so the bytes are stored as Base64 text. DEFAULT wraps
     * lines and adds a trailing newline, and decode with DEFAULT accepts that form.
     */
    fun setSaltoMKeyData(mKey: ByteArray) {
        editor?.putString(MKEY_DATA, Base64.encodeToString(mKey, Base64.DEFAULT))
        editor?.commit()
    }

    /**
     * Null when unset or when no preferences exist. Base64.decode throws IllegalArgumentException
     * if the stored text is not valid Base64.
     */
    fun getSaltoMKeyData(): ByteArray? {
        return loginSharedPreferences?.getString(MKEY_DATA, null)?.let {
            Base64.decode(it, Base64.DEFAULT)
        }
    }

    /**
     * The IV is stored as Base64 under its own key. This class does not link it to the key data
     * written by setSaltoMKeyData, so callers must write and read both.
     */
    fun setMkeyCipherIV(iv: ByteArray) {
        val encryptedIV = Base64.encodeToString(iv, Base64.DEFAULT)
        editor?.putString(KEY_INITIALIZATION_VECTOR_SALTO_MKEY, encryptedIV)
        editor?.commit()
    }

    /**
     * Returns null when no IV is stored; otherwise it returns the decoded bytes.
     */
    fun getMkeyCipherIV(): ByteArray? {
        return loginSharedPreferences?.getString(KEY_INITIALIZATION_VECTOR_SALTO_MKEY, null)
                ?.let {
                    Base64.decode(it, Base64.DEFAULT)
                }
    }

    /**
     * Returns "" when unset, which includes after resetSalto removes the key through its null put.
     */
    fun getSaltoSdkApiKey(): String? {
        return loginSharedPreferences?.getString(SALTO_SDK_API_KEY, "")
    }

    fun setSaltoSdkApiKey(saltoSdkApiKey: String?) {
        editor?.putString(SALTO_SDK_API_KEY, saltoSdkApiKey)
        editor?.commit()
    }

    val isSaltoUser: Boolean get() {
        return loginSharedPreferences?.getBoolean(IS_SALTO_USER, false) ?: false
    }

    fun setSaltoUserRegistered(isSaltoUser: Boolean) {
        editor?.putBoolean(IS_SALTO_USER, isSaltoUser)
        editor?.commit()
    }

    /**
     * resetSalto sets this to true. clearAllData keeps the key, so the true written during a wipe
     * persists.
     */
    var isSaltoLoginRequired: Boolean get() {
        return loginSharedPreferences?.getBoolean(IS_SALTO_LOGIN_REQUIRED, false) ?: false
    }

        set(isSaltoLoginRequired) {
        editor?.putBoolean(IS_SALTO_LOGIN_REQUIRED, isSaltoLoginRequired)
        editor?.commit()
    }


    /**
     * Non-null result: false when unset or when no preferences exist.
     */
    fun isSaltoEmailExist(): Boolean {
        val emailExist = loginSharedPreferences?.getBoolean(EMAIL_ALREADY_EXIST, false)
        return emailExist ?: false
    }

    fun setSaltoUserEmailExist(isSaltoUser: Boolean) {
        editor?.putBoolean(EMAIL_ALREADY_EXIST, isSaltoUser)
        editor?.commit()
    }

    fun isSaltoUserLoggedIn(): Boolean {
        return loginSharedPreferences?.getBoolean(IS_SALTO_USER_LOGGED_IN, false) ?: false
    }

    fun setSaltoUserLoggedIn(isSaltoUserLoggedIn: Boolean) {
        editor?.putBoolean(IS_SALTO_USER_LOGGED_IN, isSaltoUserLoggedIn)
        editor?.commit()
    }

    fun getSaltoUserEmailId(): String? {
        return loginSharedPreferences?.getString(SALTO_USER_EMAIL_ID, "")
    }

    /**
     * A null argument removes the stored email id.
     */
    fun setSaltoUserEmailId(saltoUserEmailId: String?) {
        editor?.putString(SALTO_USER_EMAIL_ID, saltoUserEmailId)
        editor?.commit()
    }

    /**
     * Five commits: login required becomes true, logged-in and email-exists become false, and the
     * SDK key and the mkey data are removed. IS_SALTO_USER, the mkey IV and the email id are left
     * as they were.
     */
    fun resetSalto() {
        isSaltoLoginRequired = true
        setSaltoUserLoggedIn(false)
        setSaltoUserEmailExist(false)
        setSaltoSdkApiKey(null)
        resetSaltoMkeyData()
    }

    /**
     * End - Flows to Salto
     *
     */
    /**
     * Start - Salto Svn
     *
     */

    fun resetSaltoSvnMkeyData() {
        // The null put deletes the SVN mkey, so getSaltoSvnMKeyData returns null afterwards.
        editor?.putString(SALTO_SVN_MKEY_DATA, null)
        editor?.commit()
    }

    /**
     * Stored as Base64 text, the same encoding as the non-SVN mkey but under a separate key.
     */
    fun setSaltoSvnMKeyData(mKey: ByteArray) {
        editor?.putString(SALTO_SVN_MKEY_DATA, Base64.encodeToString(mKey, Base64.DEFAULT))
        editor?.commit()
    }

    fun getSaltoSvnMKeyData(): ByteArray? {
        return loginSharedPreferences?.getString(SALTO_SVN_MKEY_DATA, null)?.let {
            Base64.decode(it, Base64.DEFAULT)
        }
    }

    /**
     * The IV for the SVN mkey, kept apart from the non-SVN mkey IV.
     */
    fun setSaltoSvnMkeyCipherIV(iv: ByteArray) {
        val encryptedIV = Base64.encodeToString(iv, Base64.DEFAULT)
        editor?.putString(KEY_INITIALIZATION_VECTOR_SALTO_SVN_MKEY, encryptedIV)
        editor?.commit()
    }

    fun getSaltoSvnMkeyCipherIV(): ByteArray? {
        return loginSharedPreferences?.getString(KEY_INITIALIZATION_VECTOR_SALTO_SVN_MKEY, null)
                ?.let {
                    Base64.decode(it, Base64.DEFAULT)
                }
    }

    fun isSaltoSvnUser(): Boolean {
        return loginSharedPreferences?.getBoolean(IS_SALTO_SVN_USER, false) ?: false
    }

    fun setSaltoSvnUser(isSaltoSvnUser: Boolean) {
        editor?.putBoolean(IS_SALTO_SVN_USER, isSaltoSvnUser)
        editor?.commit()
    }

    /**
     * Returns 0 when unset or when no preferences exist.
     */
    fun getSaltoSvnMkeyExpiration(): Long {
        return loginSharedPreferences?.getLong(SALTO_SVN_MKEY_DATA_EXPIRATION, 0) ?: 0
    }

    /**
     * null is stored as 0, the same value the getter returns when unset, so the two cases cannot
     * be told apart.
     */
    fun setSaltoSvnMkeyExpiration(expirationTime: Long?) {
        editor?.putLong(SALTO_SVN_MKEY_DATA_EXPIRATION, expirationTime ?: 0L)
        editor?.commit()
    }

    /**
     * Defaults to true until setSaltoSvnSwipeDoorDemoShow stores a value.
     */
    fun isShowSaltoSvnSwipeDoorDemo(): Boolean {
        return loginSharedPreferences?.getBoolean(SHOW_SALTO_SVN_DOOR_SWIPE_DEMO, true) ?: true
    }

    fun setSaltoSvnSwipeDoorDemoShow(isSaltoSwipeDemoShown: Boolean) {
        editor?.putBoolean(SHOW_SALTO_SVN_DOOR_SWIPE_DEMO, isSaltoSwipeDemoShown)
        editor?.commit()
    }

    /**
     * Zeroes the expiration and removes the SVN mkey data. The SVN IV, the SVN user flag and the
     * demo flag stay.
     */
    fun resetSaltoSvn() {
        setSaltoSvnMkeyExpiration(null)
        resetSaltoSvnMkeyData()
    }

    /**
     * End - Salto Svn
     *
     */
    /**
     * Start - Flows to open path
     *
     */
    fun setOpenPathUserId(openPathUserId: Int) {
        // clearAllData stores 0 here, and isOpenPathUserIdExist treats 0 as no user.
        editor?.putInt(OPEN_PATH_USER_ID, openPathUserId)
        editor?.commit()
    }

    /**
     * Returns 0 when unset and null when no preferences exist.
     */
    fun getOpenPathUserId(): Int? {
        return loginSharedPreferences?.getInt(OPEN_PATH_USER_ID, 0)
    }

    val isOpenPathUserRegistered: Boolean?
        get() = loginSharedPreferences?.getBoolean(IS_OPEN_PATH_USER_REGISTERED, false)

    fun setOpenPathUserRegister(isOpenUserRegister: Boolean) {
        editor?.putBoolean(IS_OPEN_PATH_USER_REGISTERED, isOpenUserRegister)
        editor?.commit()
    }

    /**
     * A null argument removes the key, and the getter then returns "".
     */
    fun setOpenPathMobileAccessToken(openPathMobileAccessToken: String?) {
        editor?.putString(OPEN_PATH_MOBILE_ACCESS_TOKEN, openPathMobileAccessToken)
        editor?.commit()
    }

    fun getOpenPathMobileAccessToken(): String? {
        return loginSharedPreferences?.getString(OPEN_PATH_MOBILE_ACCESS_TOKEN, "")
    }

    /**
     * Only the value 0 counts as missing, and 0 is also the default for an unset key. Example: a
     * stored 0 or no entry gives false, and a stored 15 gives true. With no preferences the id is
     * null and this returns true.
     */
    fun isOpenPathUserIdExist(): Boolean {
        val openPathUserId = getOpenPathUserId()

        return if (openPathUserId==null)
            true
        else
            openPathUserId!=0
    }

    /**
     * Nullable flag written by setOpenPathProvision. clearAllData sets it false before its removal
     * loop.
     */
    val isOpenPathProvisionSet: Boolean? get() {
        return loginSharedPreferences?.getBoolean(IS_OPEN_PATH_PROVISION_SET, false)
    }

    fun setOpenPathProvision(isOpenPathProvisionSet: Boolean) {
        editor?.putBoolean(IS_OPEN_PATH_PROVISION_SET, isOpenPathProvisionSet)
        editor?.commit()
    }

    /**
     * Stores the time exactly as given. getOpenPathTokenCreatedTime returns 0 when unset.
     */
    fun setOpenPathTokenCreatedTime(time: Long) {
        editor?.putLong(OPEN_PATH_TOKEN_TIME, time)
        editor?.commit()
    }

    fun getOpenPathTokenCreatedTime(): Long {
        return loginSharedPreferences?.getLong(OPEN_PATH_TOKEN_TIME, 0) ?: 0L
    }

    /**
     * End - Flows to open path
     *
     */



    fun saveAppVersion(versionCode: Int) {
        // This class never reads the key written here.
        editor?.putInt(ANDROID_APP_VERSION, versionCode)
        editor?.commit()
    }

    /**
     * The four call notification setters accept null, which removes the key. Their getters default
     * to null.
     */
    fun setCallNotificationRoom(roomId: String?) {
        editor?.putString(CALL_NOTIFICATION_ROOM, roomId)
        editor?.commit()
    }

    fun getCallNotificationRoom(): String? {
        return loginSharedPreferences?.getString(CALL_NOTIFICATION_ROOM, null)
    }

    fun setCallNotificationGuestId(roomId: String?) {
        editor?.putString(CALL_NOTIFICATION_GUEST_ID, roomId)
        editor?.commit()
    }

    fun getCallNotificationGuestId(): String? {
        return loginSharedPreferences?.getString(CALL_NOTIFICATION_GUEST_ID, null)
    }

    fun setCallNotificationKioskId(roomId: String?) {
        editor?.putString(CALL_NOTIFICATION_KIOSK_ID, roomId)
        editor?.commit()
    }

    fun getCallNotificationKioskId(): String? {
        return loginSharedPreferences?.getString(CALL_NOTIFICATION_KIOSK_ID, null)
    }

    fun setCallNotificationServiceId(roomId: String?) {
        editor?.putString(CALL_NOTIFICATION_SERVICE_ID, roomId)
        editor?.commit()
    }

    fun getCallNotificationServiceId(): String? {
        return loginSharedPreferences?.getString(CALL_NOTIFICATION_SERVICE_ID, null)
    }

    fun getValidateSettingLastValidateTimeStamp(): String? {
        return loginSharedPreferences?.getString(KEY_VALIDATE_API_LAST_TIME_STAMP, null)
    }


    /**
     * Removes all four call keys with null puts, each committed separately. The getters then
     * return null.
     */
    fun clearCallNotificationPref() {
        setCallNotificationRoom(null)
        setCallNotificationGuestId(null)
        setCallNotificationKioskId(null)
        setCallNotificationServiceId(null)
    }

    /**
     * Sets the loaded and loading flags to false for residents, staff and work-order staff, with
     * one commit each. The current page counters are not reset.
     */
    fun resetDataLoadUsers() {
        setResidentUsersLoaded(false)
        setStaffUsersLoaded(false)
        setWOStaffUsersLoaded(false)
        setResidentUsersLoading(false)
        setStaffUsersLoading(false)
        setWOStaffUsersLoading(false)
        // This put is not committed here. It stays on the shared editor until the next commit or
        // apply made by any method, and it is lost if the editor is never flushed.
        editor?.putString(PASSWORD, null)
    }

    /**
     * Stores the plain token read by authToken under "auth_token".
     */
    fun setAuthBearerToken(bearerToken: String) {
        editor?.putString(AUTH_TOKEN, bearerToken)
        editor?.commit()
    }

    /**
     * Stored unchanged. getAuthBearerTokenExpirationTime returns 0 when unset or when no
     * preferences exist.
     */
    fun setAuthBearerTokenExpirationTime(time: Long) {
        editor?.putLong(AUTH_BEARER_TOKEN_EXPIRATION_TIME, time)
        editor?.commit()
    }

    fun getAuthBearerTokenExpirationTime(): Long {
        return loginSharedPreferences?.getLong(AUTH_BEARER_TOKEN_EXPIRATION_TIME, 0) ?: 0L
    }

    /**
     * The byte form goes under a different key, AUTH_BEARER_TOKEN, as Base64 text. It does not
     * replace the string stored by the other overload.
     */
    fun setAuthBearerToken(authToken: ByteArray) {
        editor?.putString(AUTH_BEARER_TOKEN, Base64.encodeToString(authToken, Base64.DEFAULT))
        editor?.commit()
    }

    fun getAuthBearerToken(): ByteArray? {
        return loginSharedPreferences?.getString(AUTH_BEARER_TOKEN, null)?.let {
            Base64.decode(it, Base64.DEFAULT)
        }
    }

    /**
     * Refresh token bytes are stored as Base64 text. The matching IV goes through
     * setRefreshCipherIV.
     */
    fun setRefreshToken(refreshToken: ByteArray) {
        editor?.putString(REFRESH_TOKEN_AUTH, Base64.encodeToString(refreshToken, Base64.DEFAULT))
        editor?.commit()
    }

    fun getRefreshToken(): ByteArray? {
        return loginSharedPreferences?.getString(REFRESH_TOKEN_AUTH, null)?.let {
            Base64.decode(it, Base64.DEFAULT)
        }
    }

    /**
     * Stores the auth IV, which getAuthChiperIV decodes back to bytes.
     */
    fun setAuthCipherIV(iv: ByteArray) {
        editor?.putString(KEY_INITIALIZATION_VECTOR_AUTH, Base64.encodeToString(iv, Base64.DEFAULT))
        editor?.commit()
    }

    fun getAuthChiperIV(): ByteArray? {
        return loginSharedPreferences?.getString(KEY_INITIALIZATION_VECTOR_AUTH, null)?.let {
            Base64.decode(it, Base64.DEFAULT)
        }
    }

    /**
     * Stores the refresh IV, which getRefreshChiperIV decodes back to bytes.
     */
    fun setRefreshCipherIV(iv: ByteArray) {
        editor?.putString(KEY_INITIALIZATION_VECTOR_REFRESH, Base64.encodeToString(iv, Base64.DEFAULT))
        editor?.commit()
    }

    fun getRefreshChiperIV(): ByteArray? {
        return loginSharedPreferences?.getString(KEY_INITIALIZATION_VECTOR_REFRESH, null)?.let {
            Base64.decode(it, Base64.DEFAULT)
        }
    }

    /**
     * Non-null result: false when unset or when no preferences exist.
     */
    fun isAllowedInKiosk(): Boolean {
        return loginSharedPreferences?.getBoolean(IS_RESIDENT_ALLOWED_IN_KIOSK, false) ?: false
    }

    fun setAllowedInKiosk(isAllowedInKiosk: Boolean) {
        editor?.putBoolean(IS_RESIDENT_ALLOWED_IN_KIOSK, isAllowedInKiosk)
        editor?.commit()
    }

    /**
     * Read-only here, with an empty-string default.
     */
    fun getResidentRoleId(): String? {
        return loginSharedPreferences?.getString(RESIDENT_ROLE_ID, "")
    }

    fun setAchPaymentSource(achPaymentSource: Int) {
        editor?.putInt(ACH_PAYMENT_SOURCE, achPaymentSource)
        editor?.commit()
    }

    fun setCardPaymentSource(cardPaymentSource: Int) {
        editor?.putInt(CARD_PAYMENT_SOURCE, cardPaymentSource)
        editor?.commit()
    }

    fun setDwollaCustomerId(dwollaCustomerId: String) {
        editor?.putString(DWOLLA_CUSTOMER_ID, dwollaCustomerId)
        editor?.commit()
    }

    fun setIsPaymentTermsAndConditionsAccepted(isPaymentTermsAndConditionsAccepted: Boolean) {
        editor?.putBoolean(IS_PAYMENT_T_AND_C_ACCEPT, isPaymentTermsAndConditionsAccepted)
        editor?.commit()
    }

    /**
     * Returns -1 when unset or when no preferences exist.
     */
    val getSelectedThemeMode: Int get() {
        return loginSharedPreferences?.getInt(THEME_MODE, -1) ?: -1
    }

    fun setSelectedThemeMode(themeMode: Int) {
        editor?.putInt(THEME_MODE, themeMode)
        editor?.commit()
    }


    /**
     * Non-null flag, false by default. Assignment commits at once.
     */
    var isHelloScreenRestarted: Boolean get() {
        return loginSharedPreferences?.getBoolean(HELLO_EXPERIENCE_RESTARTED, false) ?: false
    }

        set(isHelloScreenRestarted) {
        editor?.putBoolean(HELLO_EXPERIENCE_RESTARTED, isHelloScreenRestarted)
        editor?.commit()
    }

    /**
     * Returns 0 when unset. updateCartProductCount replaces the value instead of adding to it.
     */
    fun getGetCartProductCount(): Int {
        return loginSharedPreferences?.getInt(CART_PRODUCT_COUNT, 0) ?: 0
    }

    fun updateCartProductCount(count: Int) {
        editor?.putInt(CART_PRODUCT_COUNT, count)
        editor?.commit()
    }

    /**
     * Residents, staff and work-order staff each have a loaded flag, a loading flag and a current
     * page counter. resetDataLoadUsers clears the flags but leaves the counters.
     */
    fun setResidentUsersLoaded(bool: Boolean) {
        editor?.putBoolean(IS_RESIDENT_LOADED, bool)
        editor?.commit()
    }

    val isResidentUsersLoaded: Boolean get() {
        return loginSharedPreferences?.getBoolean(IS_RESIDENT_LOADED, false) ?: false

    }

    fun setResidentUsersLoading(bool: Boolean) {
        editor?.putBoolean(IS_RESIDENT_LOADING, bool)
        editor?.commit()
    }

    val isResidentUsersLoading: Boolean get() {
        return loginSharedPreferences?.getBoolean(IS_RESIDENT_LOADING, false) ?: false

    }

    fun setResidentLoadingCurrentPage(pageNumber: Int) {
        editor?.putInt(CURRENT_PAGE_RESIDENT, pageNumber)
        editor?.commit()
    }

    /**
     * Page counters start at 1 when unset, including when no preferences exist.
     */
    val residentLoadingCurrentPage: Int get() {
        return loginSharedPreferences?.getInt(CURRENT_PAGE_RESIDENT, 1) ?: 1
    }

    fun setStaffUsersLoaded(bool: Boolean) {
        editor?.putBoolean(IS_STAFF_LOADED, bool)
        editor?.commit()
    }

    val isStaffUsersLoaded: Boolean get() {
        return loginSharedPreferences?.getBoolean(IS_STAFF_LOADED, false) ?: false

    }

    fun setStaffUsersLoading(bool: Boolean) {
        editor?.putBoolean(IS_STAFF_LOADING, bool)
        editor?.commit()
    }

    val isStaffUsersLoading: Boolean get() {
        return loginSharedPreferences?.getBoolean(IS_STAFF_LOADING, false) ?: false

    }

    fun setStaffLoadingCurrentPage(pageNumber: Int) {
        editor?.putInt(CURRENT_PAGE_STAFF, pageNumber)
        editor?.commit()
    }

    /**
     * Same start value of 1 for the staff page counter.
     */
    val staffLoadingCurrentPage: Int get() {
        return loginSharedPreferences?.getInt(CURRENT_PAGE_STAFF, 1) ?: 1
    }

    fun setWOStaffUsersLoaded(bool: Boolean) {
        editor?.putBoolean(IS_WO_STAFF_LOADED, bool)
        editor?.commit()
    }

    val isWOStaffUsersLoaded: Boolean get() {
        return loginSharedPreferences?.getBoolean(IS_WO_STAFF_LOADED, false) ?: false

    }

    fun setWOStaffLoadingCurrentPage(pageNumber: Int) {
        editor?.putInt(CURRENT_PAGE_WO_STAFF, pageNumber)
        editor?.commit()
    }

    /**
     * The work-order staff page counter also defaults to 1.
     */
    fun getWOSStaffLoadingCurrentPage(): Int {
        return loginSharedPreferences?.getInt(CURRENT_PAGE_WO_STAFF, 1) ?: 1
    }

    fun setWOStaffUsersLoading(bool: Boolean) {
        editor?.putBoolean(IS_WO_STAFF_LOADING, bool)
        editor?.commit()
    }

    fun isWOStaffUsersLoading(): Boolean {
        return loginSharedPreferences?.getBoolean(IS_WO_STAFF_LOADING, false) ?: false

    }

    /**
     * The API timestamps are opaque strings with a null default. Passing null to a setter removes
     * the stored timestamp.
     */
    fun getResidentAPITimestamp(): String? {
        return loginSharedPreferences?.getString(RESIDENT_API_TIMESTAMP, null)
    }

    fun setResidentAPITimestamp(lastTimestamp: String?) {
        editor?.putString(RESIDENT_API_TIMESTAMP, lastTimestamp)
        editor?.commit()
    }

    fun getStaffAPITimestamp(): String? {
        return loginSharedPreferences?.getString(STAFF_API_TIMESTAMP, null)
    }

    fun setStaffAPITimestamp(lastTimestamp: String?) {
        editor?.putString(STAFF_API_TIMESTAMP, lastTimestamp)
        editor?.commit()
    }

    fun getPmApiTimestamp(): String? {
        return loginSharedPreferences?.getString(PM_API_TIMESTAMP, null)
    }

    fun setPmAPITimestamp(lastTimestamp: String?) {
        editor?.putString(PM_API_TIMESTAMP, lastTimestamp)
        editor?.commit()
    }

    fun getWOStaffAPITimestamp(): String? {
        return loginSharedPreferences?.getString(WO_STAFF_API_TIMESTAMP, null)
    }

    fun setWOStaffAPITimestamp(lastTimestamp: String?) {
        editor?.putString(WO_STAFF_API_TIMESTAMP, lastTimestamp)
        editor?.commit()
    }

    /**
     * The caller supplies the key, so this shares one namespace with every fixed key in this
     * class. Passing the text "CURRENT_PAGE_STAFF" reads the same value as
     * staffLoadingCurrentPage. getInt throws ClassCastException if that key holds a non-int value.
     * The default is 1.
     */
    fun getCurrentLoadedPage(currentPageType: String): Int {
        return loginSharedPreferences?.getInt(currentPageType, 1) ?: 1
    }

    /**
     * Writes any integer under a caller-chosen key and commits. It can overwrite a key used by
     * another accessor here.
     */
    fun setCurrentLoadedPage(currentPage: Int, currentPageType: String) {
        editor?.putInt(currentPageType, currentPage)
        editor?.commit()
    }

    /**
     * Unit list paging uses the same pattern as the user lists: a loading flag, a loaded flag, a
     * page counter starting at 1, and a text timestamp.
     */
    val isUnitListLoading: Boolean get() {
        return loginSharedPreferences?.getBoolean(IS_UNIT_LIST_LOADING, false) ?: false
    }

    fun setUnitListLoading(isUnitListLoading: Boolean) {
        editor?.putBoolean(IS_UNIT_LIST_LOADING, isUnitListLoading)
        editor?.commit()
    }

    fun isUnitListLoaded(): Boolean {
        return loginSharedPreferences?.getBoolean(IS_UNIT_LIST_LOADED, false) ?: false
    }

    fun setUnitListLoaded(isUnitListLoaded: Boolean) {
        editor?.putBoolean(IS_UNIT_LIST_LOADED, isUnitListLoaded)
        editor?.commit()
    }

    fun getCurrentUnitListPage(): Int {
        return loginSharedPreferences?.getInt(CURRENT_PAGE_UNIT_LIST, 1) ?: 1
    }

    fun setCurrentUnitListPage(currentUnitListPage: Int) {
        editor?.putInt(CURRENT_PAGE_UNIT_LIST, currentUnitListPage)
        editor?.commit()
    }

    fun getUnitListApiTimeStamp(): String? {
        return loginSharedPreferences?.getString(UNIT_API_TIMESTAMP, null)
    }

    fun setUnitListApiTimeStamp(unitListApiTimeStamp: String?) {
        editor?.putString(UNIT_API_TIMESTAMP, unitListApiTimeStamp)
        editor?.commit()
    }

    /**
     * Non-null result: false when unset or when no preferences exist.
     */
    fun isTenantAdmin(): Boolean {
        return loginSharedPreferences?.getBoolean(IS_TENANT_ADMIN, false) ?: false
    }

    fun setTenantAdmin(isTenantAdmin: Boolean) {
        editor?.putBoolean(IS_TENANT_ADMIN, isTenantAdmin)
        editor?.commit()
    }

    fun setRequestHeaderLocale(locale: String) {
        editor?.putString(KEY_SELECTED_LOCALE, locale)
        editor?.commit()
    }

    /**
     * "en-US" is both the default for an unset key and the fallback when no preferences exist.
     */
    fun getRequestHeaderLocale(): String {
        return loginSharedPreferences?.getString(KEY_SELECTED_LOCALE, "en-US")
                ?: "en-US"
    }

    /**
     * A null argument removes the user locale, and getUserLocale then returns null.
     */
    fun setUserLocale(language: String?) {
        editor?.putString(USER_LOCALE, language)
        editor?.commit()
    }

    fun setPropertyManagerLocale(language: String?) {
        editor?.putString(PROPERTY_MANAGER_LOCALE, language)
        editor?.commit()
    }

    fun getUserLocale(): String? {
        return loginSharedPreferences?.getString(USER_LOCALE, null)
    }

    fun getPropertyManagerLocale(): String? {
        return loginSharedPreferences?.getString(PROPERTY_MANAGER_LOCALE, null)
    }

    /**
     * Read back by getAppLanguage, which otherwise falls back to the LocaleHelper locale.
     */
    fun setAppLanguage(language: String) {
        editor?.putString(KEY_SELECTED_LANGUAGE, language)
        editor?.commit()
    }

    /**
     * A null argument removes the stored device language.
     */
    fun setDeviceLanguage(language: String?) {
        editor?.putString(KEY_DEVICE_LANGUAGE, language)
        editor?.commit()
    }

    fun getDeviceLanguage(): String? {
        return loginSharedPreferences?.getString(KEY_DEVICE_LANGUAGE, null)
    }

    fun setReservationTitle(reservationTitle: String?) {
        editor?.putString(RESERVATION_TITLE, reservationTitle)
        editor?.commit()
    }

    fun getReservationTitle(): String? {
        return loginSharedPreferences?.getString(RESERVATION_TITLE, null)
    }

    /**
     * Non-null result: false when unset or when no preferences exist.
     */
    fun isFeatureListUpdateNeeded(): Boolean {
        return loginSharedPreferences?.getBoolean(IS_FEATURES_LIST_UPDATE_NEEDED, false) ?: false
    }

    fun setFeatureListUpdateNeeded(isFeatureListUpdateNeeded: Boolean) {
        editor?.putBoolean(IS_FEATURES_LIST_UPDATE_NEEDED, isFeatureListUpdateNeeded)
        editor?.commit()
    }

    /**
     * The annotation silences Android lint's suggestion to use apply. Removal still commits
     * synchronously and also flushes any puts pending on the shared editor.
     */
    @SuppressLint("ApplySharedPref")
    fun remove(key: String) {
        editor?.remove(key)?.commit()
    }

    /**
     * These strings are the names stored on the device. Changing one makes existing installs lose
     * the value stored under the old name. All constants are private, so outside code reaches raw
     * keys only through getPreferenceValueByKey, remove and the page methods that take a key.
     */
    companion object {

        private const val IS_ASSIGNMENT_API_CALLED = "is_assignment_api_called"

        /**
         * Only resetDataLoadUsers touches this key, with a removal it leaves uncommitted.
         */
        private const val PASSWORD = "password"

        private const val DEVICE_UUID = "uuid"

        private const val EMAIL_ALREADY_EXIST = "email_already_exist"
        private const val USER_WANTS_USE_MOBILE_ACCESS = "user_wants_use_mobile_access"
        private const val USER_ALLOWS_MOBILE_ACCESS = "user_allows_mobile_access"
        private const val USER_DO_NOT_WANTS_USE_MOBILE_ACCESS = "user_do_not_wants_use_mobile_access"

        /**
         * clearAllData does not keep this key, which is why first launch reads true again after a
         * wipe.
         */
        private const val IS_FIRST_TIME_LAUNCH="IsFirstTimeLaunch"
        private const val AVAILABLE_FOR_CHAT = "available_for_chat"
        private const val AVAILABLE_FOR_GROUP_CHAT = "available_for_group_chat"

        private const val BASE_URL = "base_url"

        private const val FCM_TOKEN = "fcm_token_string"
        private const val APP_TYPE = "app_type_string"
        private const val EMAIL = "email"
        private const val PHONE_NO = "phone_no"
        private const val USER_TYPE_ID = "user_type_id"
        private const val PROFILE_IMG = "profile_img"
        private const val TOKEN = "token"
        private const val LOGIN_LIFESTART = "login_lifestart"
        private const val FIRST_NAME = "firstname"
        private const val LAST_NAME = "lastname"
        /**
         * PINCODE ("pincode") and PIN_CODE ("pinCode") are different keys. setPinCode and the
         * pincode getter both use the first one.
         */
        private const val PINCODE = "pincode"
        private const val COLOUR = "colour"
        private const val KEY_USER_IS_ACTIVE = "isActive"
        private const val CONCIERGE_HEADER_TEXT = "conciergeHeaderText"
        private const val LIFESTART_CUSTOM_TITLE = "lifestartCustomTitle"
        private const val IS_BEACON_ENABLED = "IS_BEACON_ENABLED"
        private const val IS_PERMISSION_TO_ENTER_VISITOR = "isPermissionToEnterVisitor"
        private const val IS_IN_UNIT_PACKAGE_ENABLED = "isInUnitPackageEnable"
        private const val IS_DEFAULT_UNIT = "isDefaultUnit"
        private const val IS_UPDATE_ALLOWED = "isUpdateAllowed"
        private const val IS_LEDGER_BALANCE_ENABLED = "isLedgerBalaceVisible"
        private const val IS_CUSTOM_PAYMENT_ENABLED = "isCustomPaymentEnable"
        private const val CUSTOM_PAYMENT_URL = "customPaymentUrl"
        private const val IS_COMPLETE_WORKORDER_ENABLED = "isCompleteWorkOrderEnabled"
        private const val IS_YARDI_LEASE_PROPERTY = "is_yardi_lease_property"
        private const val ACH_PAYMENT_SOURCE = "achPaymentSource"
        private const val CARD_PAYMENT_SOURCE = "cardPaymentSource"
        private const val DWOLLA_CUSTOMER_ID = "dwollaCustomerId"
        private const val USER_ENABLE_CALL_FOR_VISITOR_VIDEO = "user_enable_call_for_visitor_video"
        private const val USER_ENABLE_CALL_FOR_VISITOR_PHONE = "user_enable_call_for_visitor_phone"
        private const val PROPERTY_ENABLE_CALL_FOR_VISITOR_VIDEO = "property_enable_call_for_visitor_video"
        private const val PROPERTY_ENABLE_CALL_FOR_VISITOR_PHONE = "property_enable_call_for_visitor_phone"
        private const val HOME_SCREEN_LINK_SECTION_TITLE = "homeScreenLinkSectionTitle"
        private const val EMAIL_MANAGEMENT_OFFICE = "email_management_office"
        private const val VALET_ASSIGNMENT_CATEGORY_ID = "valet_assignment_category_id"
        private const val ENABLE_ASSIGNMENT_VALET_ASSOCIATION = "enable_assignment_valet_association"
        private const val KEY_SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"
        private const val NOTY_COUNT_RESIDENT = "user_resident_noty_count"
        private const val KEY_USER_PUBLIC_KEY_STRIPE = "public_key_stripe"
        private const val KEY_VALIDATE_API_LAST_TIME_STAMP = "validateApiLastTimeStamp"
        private const val HID_END_POINT_SETUP = "HID_END_POINT_SETUP"
        private const val HID_CARD_SAVED = "HID_CARD_SAVED"
        private const val VINGCARD_END_POINT_SETUP = "VINGCARD_END_POINT_SETUP"
        private const val KEY_INITIALIZATION_VECTOR_SALTO_SVN_MKEY = "KEY_INITIALIZATION_VECTOR_SALTO_SVN_MKEY"
        private const val IS_SALTO_SVN_USER = "IS_SALTO_SVN_USER"
        private const val OPEN_PATH_USER_ID = "OPEN_PATH_USER_ID"
        private const val IS_OPEN_PATH_USER_REGISTERED = "IS_OPEN_PATH_USER_REGISTERED"
        private const val OPEN_PATH_MOBILE_ACCESS_TOKEN = "OPEN_PATH_MOBILE_ACCESS_TOKEN"
        private const val IS_OPEN_PATH_PROVISION_SET = "isOpenPathProvisionSet"
        private const val OPEN_PATH_TOKEN_TIME = "OPEN_PATH_TOKEN_TIME"
        private const val ANDROID_APP_VERSION = "androidAppVersion"
        private const val RESIDENT_ROLE_ID = "resident_roles_id"
        private const val CART_PRODUCT_COUNT = "cart_product_count"
        private const val IS_RESIDENT_LOADED = "IS_RESIDENT_LOADED"
        private const val IS_RESIDENT_LOADING = "IS_RESIDENT_LOADING"
        private const val CURRENT_PAGE_RESIDENT = "CURRENT_PAGE_RESIDENT"
        private const val IS_STAFF_LOADED = "IS_STAFF_LOADED"
        private const val IS_STAFF_LOADING = "IS_STAFF_LOADING"
        private const val CURRENT_PAGE_STAFF = "CURRENT_PAGE_STAFF"
        private const val IS_WO_STAFF_LOADED = "IS_WO_STAFF_LOADED"
        private const val IS_WO_STAFF_LOADING = "IS_WO_STAFF_LOADING"
        private const val CURRENT_PAGE_WO_STAFF = "CURRENT_PAGE_WO_STAFF"
        private const val RESIDENT_API_TIMESTAMP = "residentApiTimestamp"
        private const val STAFF_API_TIMESTAMP = "staffApiTimestamp"
        private const val PM_API_TIMESTAMP = "pmApiTimestamp"
        private const val WO_STAFF_API_TIMESTAMP = "woStaffApiTimestamp"
        private const val IS_UNIT_LIST_LOADING = "IS_UNIT_LIST_LOADING"
        private const val IS_UNIT_LIST_LOADED = "IS_UNIT_LIST_LOADED"
        private const val CURRENT_PAGE_UNIT_LIST = "CURRENT_PAGE_UNIT_LIST"
        private const val UNIT_API_TIMESTAMP = "UNIT_API_TIMESTAMP"
        private const val IS_TENANT_ADMIN = "IS_TENANT_ADMIN"
        private const val KEY_SELECTED_LOCALE = "selected_locale"
        private const val USER_LOCALE = "Locale.Helper.User.Locale"
        private const val PROPERTY_MANAGER_LOCALE = "Locale.Helper.Property.Manager.Locale"
        private const val KEY_DEVICE_LANGUAGE = "Locale.Helper.Device.Locale"
        private const val RESERVATION_TITLE = "RESERVATION_TITLE"
        private const val IS_FEATURES_LIST_UPDATE_NEEDED = "is_features_list_update_needed"
        private const val IS_SCHLAGE_CREDENTIALS_REVOKED = "isSchlageCredentialsRevoked"
        private const val SHOW_SCHLAGE_CREDENTIALS_REVOKED_MESSAGE = "showSchlageCredentialsRevokedMessage"
        private const val SCHLAGE_CREDENTIALS_EXPIRY_TIME = "schlageCredentialsExpiryTime"
        private const val IS_SCHLAGE_REGISTERED = "IS_SCHLAGE_REGISTERED"
        private const val SCHLAGE_ID_TOKEN = "SCHLAGE_ID_TOKEN"
        private const val SCHLAGE_ACCESS_TOKEN = "SCHLAGE_ACCESS_TOKEN"
        private const val SCHLAGE_USER_GUID = "SCHLAGE_USER_GUID"
        private const val SCHLAGE_SUBSCRIPTION_KEY = "SCHLAGE_SUBSCRIPTION_KEY"
        private const val SCHLAGE_INTEGRATION_ID = "SCHLAGE_INTEGRATION_ID"

        private const val MKEY_DATA = "SALTO_MKEY_DATA"
        private const val KEY_INITIALIZATION_VECTOR_SALTO_MKEY = "KEY_INITIALIZATION_VECTOR_SALTO_MKEY"
        private const val KEY_INITIALIZATION_VECTOR_AUTH = "KEY_INITIALIZATION_VECTOR_AUTH"
        private const val KEY_INITIALIZATION_VECTOR_REFRESH = "KEY_INITIALIZATION_VECTOR_REFRESH"
        private const val AUTH_BEARER_TOKEN = "AUTH_BEARER_TOKEN"
        private const val AUTH_BEARER_TOKEN_EXPIRATION_TIME = "AUTH_BEARER_TOKEN_EXPIRATION_TIME"
        private const val REFRESH_TOKEN_AUTH = "REFRESH_TOKEN_AUTH"
        private const val SALTO_SDK_API_KEY = "SALTO_SDK_API_KEY"
        private const val IS_SALTO_USER = "IS_SALTO_USER"
        private const val IS_SALTO_LOGIN_REQUIRED = "IS_SALTO_LOGIN_REQUIRED"
        private const val IS_SALTO_USER_LOGGED_IN = "IS_SALTO_USER_LOGGED_IN"
        private const val SALTO_USER_EMAIL_ID = "SALTO_USER_EMAIL"
        private const val AUTH_TOKEN = "auth_token"
        private const val THEME_MODE = "theme_mode"
        private const val HELLO_EXPERIENCE_RESTARTED = "helloScreenRestarted"
        private const val IS_SWIPE_EFFECT_DEMO_SHOWN = "isSwipeEffectDemoShown"
        private const val IS_OPEN_PATH_SWIPE_EFFECT_DEMO_SHOWN = "isOpenPathSwipeEffectDemoShown"
        private const val IS_SCHLAGE_SWIPE_EFFECT_DEMO_SHOWN = "isSchlageSwipeEffectDemoShown"
        private const val IS_PAYMENT_T_AND_C_ACCEPT = "isPaymentTermsAndConditionsAccepted"
        private const val IS_ENDPOINT_HID_UPDATED_KEY = "isEndpointHIDUpdated"
        private const val IS_ENDPOINT_VINGCARD_UPDATED_KEY = "isEndpointVingCardUpdated"
        private const val HID_INVITATION_CODE_KEY = "hidInvitationCode"
        /**
         * The constant name and the stored string differ. The string is what is persisted, and
         * clearAllData keeps it.
         */
        private const val HID_ENDPOINT_ID_KEY = "endPointID"
        private const val COUNT_ERROR_500 = "count_error_500"
        private const val MARKETPLACE_KEEPALIVE = "marketplace_keepalive"
        private const val IS_ASKED_ABOUT_LOCATION = "is_asked_about_location"
        private const val IS_ASKED_ABOUT_BLUETOOTH = "is_asked_about_bluetooth"
        private const val IS_BEACON_BG_RUN_PERMISSION_GRANTED = "IS_BEACON_BG_RUN_PERMISSION_GRANTED"


        private const val IS_ASKED_BG_PERMISSION = "IS_ASKED_BG_PERMISSION"
        private const val VINGCARD_INVITATION_CODE_KEY = "vingCardInvitationCode"

        private const val APP_UPDATE_MESSAGE = "APP_UPDATE_MESSAGE"
        private const val PLAY_STORE_URL = "PLAY_STORE_URL"
        private const val IS_FORCE_UPGRADE = "IS_FORCE_UPGRADE"

        private const val APP_HEADER_LOGO="APP_HEADER_LOGO"
        private const val APP_HEADER_LOGO_TYPE="APP_HEADER_LOGO_TYPE"
        private const val APP_HEADER_LOGO_POSITION="APP_HEADER_LOGO_POSITION"
        private const val APP_PROPERTY_COVER="APP_PROPERTY_COVER"
        private const val APP_PROPERTY_LOGO="APP_PROPERTY_LOGO"

        private const val PREVIOUS_USER = "previous_user"

        private const val PIN_CODE = "pinCode"
        private const val KASTLE_USER_GUID = "KASTLE_USER_GUID"
        /**
         * The stored string is "IS_KASTLE_REGISTERED". Only that string matters for data already
         * on the device.
         */
        private const val IS_KASTLE_USER_REEGISTERED = "IS_KASTLE_REGISTERED"
        private const val LEADGER_BALANCE_PRES = "LEADGER_BALANCE_PRES"
        private const val PACKAGE_PIN_CODE = "packagePinCode"


        private const val MANAGEMENT_OFFICE_LINK = "management_office_link"
        private const val IS_USER_INTEGRATED_PROPERTY = "is_user_integrated_property"


        private const val IS_RECEIVE_PROPERTY = "isReceiveProperty"
        private const val PROPERTY_IMG = "property_img"
        private const val PROPERTY_NAME = "property_name"
        private const val PROPERTY_TIMEZONE = "property_timezone"
        private const val STAFF_ROLE_ID = "staff_roles_id"

        private const val IS_LIFT_ENABLED = "isLiftEnabled"
        private const val SUPER_STAFF_TYPES = "super_staff_type"

        private const val CALL_NOTIFICATION_ROOM = "CALL_NOTIFICATION_ROOM"
        private const val CALL_NOTIFICATION_GUEST_ID = "CALL_NOTIFICATION_GUEST_ID"
        private const val CALL_NOTIFICATION_KIOSK_ID = "CALL_NOTIFICATION_KIOSK_ID"
        private const val CALL_NOTIFICATION_SERVICE_ID = "CALL_NOTIFICATION_SERVICE_ID"
        private const val IS_RESIDENT_ALLOWED_IN_KIOSK = "IS_RESIDENT_ALLOWED_IN_KIOSK"

        private const val SALTO_SVN_MKEY_DATA = "SALTO_SVN_MKEY_DATA"
        private const val SALTO_SVN_MKEY_DATA_EXPIRATION = "SALTO_SVN_MKEY_DATA_EXPIRATION"


        private const val VINGCARD_CARD_SAVED = "VINGCARD_CARD_SAVED"

        private const val USERS_ID = "users_id"
        private const val UNITS_ID = "units_id"
        private const val UNIT_NUMBER = "unit_number"
        private const val PROPERTY_ID = "property_id"
        private const val IS_BEACON_LOCATION_PERMISSION_SHOWN = "IS_BEACON_LOCATION_PERMISSION_SHOWN"
        private const val IS_LOCATION_DISCLOSURE_SHOWN = "IS_LOCATION_DISCLOSURE_SHOWN"
        private const val IS_BG_LOCATION_DISCLOSURE_SHOWN = "IS_BG_LOCATION_DISCLOSURE_SHOWN"
        private const val IS_PHONE_STATE_DISCLOSURE_SHOWN = "IS_PHONE_STATE_DISCLOSURE_SHOWN"
        private const val IS_PHYSICAL_ACTIVITY_DISCLOSURE_SHOWN = "IS_PHYSICAL_ACTIVITY_DISCLOSURE_SHOWN"

        private const val SHOW_SALTO_SVN_DOOR_SWIPE_DEMO = "SHOW_SALTO_SVN_DOOR_SWIPE_DEMO"

        private const val VINGCARD_KEY_WAS_REVOKED = "isVingCardKeyWasRevoked"
        private const val SHOW_VINGCARD_KEY_REVOKED_MESSAGE = "SHOW_VINGCARD_KEY_REVOKED_MESSAGE"

    }
}
