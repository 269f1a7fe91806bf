/*
 * Gson model of a page of notifications. results stays null in the error responses that
 * NotificationsRepository builds, so callers check errorMessage first.
 */
package com.garlero.riseliving.ui.resident.notifications.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of the resident's recent notifications. errorMessage is set only on the client when
 * the call fails.
 */
class NotificationsRecentResponse {

    @SerializedName("results")
    @Expose
    var results: ArrayList<NotificationsItem>? = null

    var errorMessage: String? = null
}
