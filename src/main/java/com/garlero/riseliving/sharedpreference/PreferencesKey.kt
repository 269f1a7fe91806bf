/*
 * Gathers the string keys under which the app saves and reads back its persisted settings, so
 * every place that touches one setting names the same slot. Only compile-time string constants
 * live here, grouped loosely by feature in blocks separated by blank lines or short comments.
 * Nothing in this object reads or writes storage; callers pass these keys to their own storage
 * calls and decide each value's type.
 */
package com.garlero.riseliving.sharedpreference

/**
 * Every member is a const val, so each use compiles the literal string in at the call site.
 * Changing a value takes effect only where code is rebuilt, and data already saved under the old
 * string is no longer found through the new key.
 */
object PreferencesKey {
    /**
     * The first five locale keys share one dotted prefix, while SELECTED_LOCALE uses a lower-case
     * underscore form. Only the stored string matters as a key, so both styles work side by side
     * as long as no two values are equal.
     */
    const val USER_LOCALE: String = "Locale.Helper.User.Locale"
    const val PROPERTY_MANAGER_LOCALE: String = "Locale.Helper.Property.Manager.Locale"
    const val DEVICE_LANGUAGE: String = "Locale.Helper.Device.Locale"
    const val SELECTED_LANGUAGE: String = "Locale.Helper.Selected.Language"
    const val SELECTED_COUNTRY: String = "Locale.Helper.Selected.Country"
    const val SELECTED_LOCALE = "selected_locale"

    //SharedPreferencesKeys
    const val AUTH_TOKEN = "auth_token"
    /**
     * The Kotlin name and the stored string often differ in case and wording, here and in many
     * lines below. When tracing a saved value, search for the string on the right, not the
     * constant name.
     */
    const val THEME_MODE = "theme_mode"
    /**
     * The bearer token and its expiration time are two separate entries. Nothing here ties them
     * together, so callers have to write both to keep them in step.
     */
    const val AUTH_BEARER_TOKEN = "AUTH_BEARER_TOKEN"
    const val AUTH_BEARER_TOKEN_EXPIRATION_TIME = "AUTH_BEARER_TOKEN_EXPIRATION_TIME"
    const val REFRESH_TOKEN = "REFRESH_TOKEN_AUTH"
    const val DWOLLA_CUSTOMER_ID = "dwollaCustomerId"
    const val RESIDENT_ROLE_ID = "resident_roles_id"
    const val IS_WORKORDER_MANAGER = "IS_WORKORDER_MANAGER"
    const val IS_DEFAULT_UNIT = "isDefaultUnit"
    const val IS_UNIT_LIST_LOADING = "IS_UNIT_LIST_LOADING"
    const val IS_UPDATE_ALLOWED = "isUpdateAllowed"
    const val IS_UNIT_LIST_LOADED = "IS_UNIT_LIST_LOADED"

    const val IS_IN_UNIT_PACKAGE_ENABLE = "isInUnitPackageEnable"
    const val IS_LIFT_ENABLED = "isLiftEnabled"
    const val IS_PERMISSION_TO_ENTER_VISITOR = "isPermissionToEnterVisitor"
    const val IS_RECEIVE_PROPERTY = "isReceiveProperty"
    const val AVAILABLE_FOR_CHAT = "available_for_chat"
    const val VALET_ASSIGNMENT_CATEGORY_ID = "valet_assignment_category_id"
    const val AVAILABLE_FOR_GROUP_CHAT = "available_for_group_chat"
    const val CART_PRODUCT_COUNT = "cart_product_count"
    const val IS_LEDGER_BALANCE_VISIBLE = "isLedgerBalaceVisible"

    //App Update
    const val PLAY_STORE_URL = "PLAY_STORE_URL"
    /**
     * Only key strings are defined here, so the type each entry is read back as is set by its
     * callers. With Android SharedPreferences, reading a key back as a type other than the one it
     * was saved with throws ClassCastException.
     */
    const val IS_FORCE_UPGRADE = "IS_FORCE_UPGRADE"
    const val CANCEL_APP_VERSION_FOR_UPDATE = "cancelAppVersionForUpdate"
    const val ANDROID_APP_VERSION = "androidAppVersion"
    const val IS_ANDROID_RELEASE_UPGRADABLE = "isAndroidReleaseUpgradadle"
    const val ANDROID_RELEASE_VERSION = "androidReleaseVersion"
    const val IS_ANDROID_RELEASE_FORCE_UPGRADE = "isAndroidReleaseForceUpgrade"
    const val APP_UPDATE_MESSAGE = "APP_UPDATE_MESSAGE"

    /**
     * Each timestamp has its own key, so saving one leaves the others untouched;
     * UNIT_API_TIMESTAMP and VALIDATE_API_LAST_TIME_STAMP below are further separate slots.
     */
    const val RESIDENT_API_TIMESTAMP = "residentApiTimestamp"
    const val WO_STAFF_API_TIMESTAMP = "woStaffApiTimestamp"
    const val PM_API_TIMESTAMP = "pmApiTimestamp"
    const val STAFF_API_TIMESTAMP = "staffApiTimestamp"

    const val VINGCARD_INVITATION_CODE = "vingCardInvitationCode"
    const val PACKAGE_PIN_CODE = "packagePinCode"

    const val VALIDATE_API_LAST_TIME_STAMP = "validateApiLastTimeStamp"
    const val SHOW_VINGCARD_KEY_REVOKED_MESSAGE = "SHOW_VINGCARD_KEY_REVOKED_MESSAGE"
    const val CONCIERGE_HEADER_TEXT = "conciergeHeaderText"
    const val HOME_SCREEN_LINK_SECTION_TITLE = "homeScreenLinkSectionTitle"
    const val MANAGEMENT_OFFICE_LINK = "management_office_link"
    const val LIFE_START_CUSTOM_TITLE = "lifestartCustomTitle"
    const val EMAIL_MANAGEMENT_OFFICE = "email_management_office"
    const val RESERVATION_TITLE = "RESERVATION_TITLE"
    const val PUSH_NOTIFICATION_DATA = "push_notification_data"
    const val HELLO_SCREEN_RESTARTED = "helloScreenRestarted"
    const val CALL_NOTIFICATION_ROOM = "CALL_NOTIFICATION_ROOM"
    const val CALL_NOTIFICATION_GUEST_ID = "CALL_NOTIFICATION_GUEST_ID"
    const val CALL_NOTIFICATION_SERVICE_ID = "CALL_NOTIFICATION_SERVICE_ID"
    const val CALL_NOTIFICATION_KIOSK_ID = "CALL_NOTIFICATION_KIOSK_ID"
    const val IS_VINGCARD_KEY_WAS_REVOKED = "isVingCardKeyWasRevoked"

    const val IS_BEACON_ENABLED = "IS_BEACON_ENABLED"
    const val ACH_PAYMENT_SOURCE = "achPaymentSource"
    const val CARD_PAYMENT_SOURCE = "cardPaymentSource"
    const val CURRENT_PAGE_UNIT_LIST = "CURRENT_PAGE_UNIT_LIST"
    const val IS_CUSTOM_PAYMENT_ENABLE = "isCustomPaymentEnable"
    const val CUSTOM_PAYMENT_URL = "customPaymentUrl"
    const val IS_SCHLAGE_CREDENTIALS_REVOKED = "isSchlageCredentialsRevoked"
    const val SHOW_SCHLAGE_CREDENTIALS_REVOKED_MESSAGE = "showSchlageCredentialsRevokedMessage"
    const val IS_PAYMENT_TERMS_AND_CONDITIONS_ACCEPTED = "isPaymentTermsAndConditionsAccepted"
    const val UNIT_API_TIMESTAMP = "UNIT_API_TIMESTAMP"
    const val IS_COMPLETE_WORKORDER_ENABLED = "isCompleteWorkOrderEnabled"
    const val OPEN_PATH_TOKEN_TIME = "OPEN_PATH_TOKEN_TIME"

    //kastle keys
    const val IS_KASTLE_REGISTERED = "IS_KASTLE_REGISTERED"
    /**
     * Registration flags, user ids and tokens for an integration are each stored under a separate
     * string. Clearing everything for one integration therefore means removing each of its keys in
     * turn.
     */
    const val KASTLE_USER_GUID = "KASTLE_USER_GUID"
    const val IS_RESIDENT_ALLOWED_IN_KIOSK = "IS_RESIDENT_ALLOWED_IN_KIOSK"

    const val IS_SCHLAGE_REGISTERED = "IS_SCHLAGE_REGISTERED"
    const val SCHLAGE_SUBSCRIPTION_KEY = "SCHLAGE_SUBSCRIPTION_KEY"
    const val SCHLAGE_USER_GUID = "SCHLAGE_USER_GUID"
    const val SCHLAGE_ACCESS_TOKEN = "SCHLAGE_ACCESS_TOKEN"
    const val SCHLAGE_ID_TOKEN = "SCHLAGE_ID_TOKEN"
    const val SCHLAGE_CREDENTIALS_EXPIRY_TIME = "schlageCredentialsExpiryTime"

    /**
     * The two initialization-vector entries have slots of their own, apart from the auth and
     * refresh token keys above.
     */
    const val KEY_INITIALIZATION_VECTOR_AUTH = "KEY_INITIALIZATION_VECTOR_AUTH"
    const val KEY_INITIALIZATION_VECTOR_REFRESH = "KEY_INITIALIZATION_VECTOR_REFRESH"
    const val IS_ASSIGNMENT_API_CALLED = "is_assignment_api_called"
    const val IS_FETURE_LIST_UPDATE_NEEDED = "is_features_list_update_needed"
    const val IS_ASKED_BG_PERMISSION = "IS_ASKED_BG_PERMISSION"
    const val IS_BEACON_BG_RUN_PERMISSION_GRANTED = "IS_BEACON_BG_RUN_PERMISSION_GRANTED"

    const val SCHLAGE_INTEGRATION_ID = "SCHLAGE_INTEGRATION_ID"
    const val IS_HID_SUBSCRIPTION_CARD_SETUP = "IS_HID_SUBSCRIPTION_CARD_SETUP"
    const val ENABLE_ASSIGNMENT_VALET_ASSOCIATION = "enable_assignment_valet_association"
    const val HID_CARD_SAVED = "HID_CARD_SAVED"
    const val IS_LOCATION_DISCLOSURE_SHOWN = "IS_LOCATION_DISCLOSURE_SHOWN"
    const val IS_BEACON_LOCATION_PERMISSION_SHOWN = "IS_BEACON_LOCATION_PERMISSION_SHOWN"


    /**
     * Each disclosure or permission prompt has its own shown-flag key, so one prompt's state is
     * tracked independently of the others.
     */
    const val IS_BG_LOCATION_DISCLOSURE_SHOWN = "IS_BG_LOCATION_DISCLOSURE_SHOWN"
    const val VINGCARD_END_POINT_SETUP = "VINGCARD_END_POINT_SETUP"
    const val VINGCARD_CARD_SAVED = "VINGCARD_CARD_SAVED"

    const val HID_INVITATION_CODE = "hidInvitationCode"
    const val HID_END_POINT_SETUP = "HID_END_POINT_SETUP"
    const val IS_USER_INTEGRATED_PROPERTY = "is_user_integrated_property"
    const val IS_YARDI_LEASE_PROPERTY = "is_yardi_lease_property"
    const val IS_PHYSICAL_ACTIVITY_DISCLOSURE_SHOWN = "IS_PHYSICAL_ACTIVITY_DISCLOSURE_SHOWN"
    const val IS_PHONE_STATE_DISCLOSURE_SHOWN = "IS_PHONE_STATE_DISCLOSURE_SHOWN"

}
