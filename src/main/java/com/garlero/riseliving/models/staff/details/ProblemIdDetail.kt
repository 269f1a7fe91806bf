/*
 * Holds a problem id and name as a Realm object with no primary key, filled from _id and
 * problem_name.
 */
package com.garlero.riseliving.models.staff.details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ProblemIdDetail : RealmObject() {
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("problem_name")
    @Expose
    var problemName: String? = null
}
