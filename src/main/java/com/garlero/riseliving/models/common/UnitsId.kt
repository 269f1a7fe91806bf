/*
 * A unit reference that Realm stores and that is Serializable. Its two flags are nullable
 * Booleans, so a missing key leaves null, which is neither true nor false.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * A unit as embedded in work orders and user contacts.
 */
open class UnitsId : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("unit_number")
    @Expose
    var unitNumber: String? = null

    @SerializedName("is_unit_enable")
    @Expose
    var isUnitEnable: Boolean? = null

    /**
     * Nothing here limits the default flag to a single unit.
     */
    @SerializedName("is_default_unit")
    @Expose
    var isDefaultUnit: Boolean? = null
}
