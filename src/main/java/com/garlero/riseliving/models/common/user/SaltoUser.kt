/*
 * Realm object that Gson fills from a nested user object. Both flags are nullable, so a missing
 * key reads as null, not false.
 */
package com.garlero.riseliving.models.common.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * The user's account state in a Salto door system.
 */
open class SaltoUser : RealmObject() {

    @SerializedName("is_salto_user")
    @Expose
    var isSaltoUser: Boolean? = null

    @SerializedName("is_salto_login_required")
    @Expose
    var isSaltoLoginRequired: Boolean? = null

    @SerializedName("email")
    @Expose
    var email: String? = null
}
