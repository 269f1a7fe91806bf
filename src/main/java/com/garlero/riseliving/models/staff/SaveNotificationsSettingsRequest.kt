/*
 * Sends the notification settings as a list of NotificationItem under notification_settings. A
 * null list leaves the key out, as Gson does by default.
 */
package com.garlero.riseliving.models.staff

import com.garlero.riseliving.ui.resident.profile.notificationsSettings.NotificationItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SaveNotificationsSettingsRequest {

    @SerializedName("notification_settings")
    @Expose
    var notificationSettings: List<NotificationItem>? = null
}
