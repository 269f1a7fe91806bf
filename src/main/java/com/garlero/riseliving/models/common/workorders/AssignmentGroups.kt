/*
 * Realm object that Gson fills from one group record. The _id key lands in assignmentGroupId,
 * which is the Realm primary key.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A staff group of a property work orders can be assigned to, cached in Realm.
 */
open class AssignmentGroups : RealmObject() {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var assignmentGroupId: String? = null

    @SerializedName("name")
    @Expose
    var assignmentGroupName: String? = null

    /**
     * Stored with each group, so cached groups from several properties can be told apart.
     */
    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null
}
