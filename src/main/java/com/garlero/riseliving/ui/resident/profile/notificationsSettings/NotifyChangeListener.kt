/*
 * One-method callback. NotificationsSettingsActivity implements it and hands itself to
 * NotificationSettingAdapter.
 */
package com.garlero.riseliving.ui.resident.profile.notificationsSettings

/**
 * Told the new state whenever one notification switch is toggled.
 */
interface NotifyChangeListener {
    fun changedTo(isChecked: Boolean)
}
