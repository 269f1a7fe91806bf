package com.garlero.riseliving.ui.resident.profile.notificationsSettings

/**
 * One notification kind the resident can switch on or off. isChecked null means the setting is
 * not known yet.
 */
class NotificationItem(
    var name: String? = null,
    var isChecked: Boolean? = null,
)
