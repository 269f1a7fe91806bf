/*
 * Parses a work order details reply and stores it in Realm under the _id primary key, with the
 * service data nested as a ServiceDataWorkorderStaff.
 */
package com.garlero.riseliving.models.staff.details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class WorkorderNormalDetailsResponse : RealmObject() {
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    var id: String = ""

    @SerializedName("service_data")
    @Expose
    var serviceData: ServiceDataWorkorderStaff? = null
}
