/*
 * One named custom field of an assignment, held as name and value strings. Realm stores it and it
 * is Serializable, with no primary key.
 */
package com.garlero.riseliving.models.common.assignments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class AssignmentCustomField : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("value")
    @Expose
    var value: String? = null
}
