/*
 * Realm-storable Gson model with one nullable switch; it is open with a no-argument constructor as
 * Realm requires, and the value is null when the key is absent.
 */
package com.garlero.riseliving.models.staff.workorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class WorkOrderPropertyData : RealmObject() {
    @SerializedName("is_complete_work_order_enabled")
    @Expose
    var isCompleteWorkOrderEnabled: Boolean? = null
}
