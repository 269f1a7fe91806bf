/*
 * Write-only: callers use the three setters, and Gson reads the private fields by reflection. app
 * is Boolean?, so leaving it unset omits the key under Gson defaults instead of sending false.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ForgotPasswordRequest {
    @SerializedName("email")
    @Expose
    private var email: String? = null

    @SerializedName("bundle_identifier")
    @Expose
    private var bundleIdentifier: String? = null

    @SerializedName("app")
    @Expose
    private var app: Boolean? = null

    fun setEmail(email: String?) {
        this.email = email
    }

    fun setBundleIdentifier(bundleIdentifier: String?) {
        this.bundleIdentifier = bundleIdentifier
    }

    fun setApp(app: Boolean?) {
        this.app = app
    }
}
