/*
 * Parses a unit from JSON and stores it in Realm, keyed by its id.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UnitModel : RealmObject() {
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    var id: String? = null

    @SerializedName("unit_number")
    @Expose
    var unitNumber: String? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    /**
     * This field has no JSON name and no Realm ignore mark, so Realm stores it as a column too; it
     * is false unless set.
     */
    var isSelected: Boolean = false
}
