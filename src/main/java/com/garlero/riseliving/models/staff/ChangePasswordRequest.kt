/*
 * Callers set the user id and both passwords; under Gson defaults, any left null is left out of
 * the body.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangePasswordRequest {
    @SerializedName("users_id")
    @Expose
    var usersId: String? = null

    @SerializedName("old_password")
    @Expose
    var oldPassword: String? = null

    @SerializedName("new_password")
    @Expose
    var newPassword: String? = null
}
