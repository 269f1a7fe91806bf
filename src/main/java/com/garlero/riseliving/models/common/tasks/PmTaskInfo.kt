/*
 * Realm-persisted preventive maintenance details. The steps are kept in a RealmList so Realm can
 * store them in order with their task.
 */
package com.garlero.riseliving.models.common.tasks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import java.io.Serializable

/**
 * Preventive maintenance details of a task: where it is done and its steps.
 */
open class PmTaskInfo : RealmObject(), Serializable {

    @SerializedName("location")
    @Expose
    var location: String? = null

    @SerializedName("steps")
    @Expose
    var steps: RealmList<PmTaskStep>? = null
}
