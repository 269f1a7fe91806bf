/*
 * Plain holder of a key's card number, end date and external id. It is filled from HID key data or
 * given directly by the VingCard ViewModel, and every field may be null.
 */
package com.garlero.riseliving.ui.resident.automation.ui.model

import java.util.Calendar

/**
 * The mobile key of the user on a door system (HID or VingCard). mobileKey is null until a key has
 * been issued to this phone.
 */
class MobileAccessKey(var mobileKey: MobileKey? = null) {

    class MobileKey(
        var cardNumber: String? = null,
        var endDate: Calendar? = null,
        var externalId: String? = null,
    )
}
