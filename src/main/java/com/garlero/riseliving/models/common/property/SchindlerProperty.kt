/*
 * Realm-persisted Schindler settings nested in PropertyData. Unlike the other integration objects,
 * its one flag is nullable, so an absent key reads as null, not false.
 */
package com.garlero.riseliving.models.common.property

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class SchindlerProperty : RealmObject() {

    @SerializedName("is_physical_presence_compliance_enable")
    @Expose
    var isPhysicalPresenceComplianceEnable: Boolean? = null
}
