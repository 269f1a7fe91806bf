/*
 * Realm-persisted work order flags nested in a task. Each is a nullable Boolean, so an absent key
 * stays null rather than false, and callers must pick a default.
 */
package com.garlero.riseliving.models.common.tasks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * The work order flags shown with a task.
 */
open class TaskWorkOrder : RealmObject(), Serializable {

    @SerializedName("permission_to_enter")
    @Expose
    var permissionToEnter: Boolean? = null

    @SerializedName("estimate_needed")
    @Expose
    var estimateNeeded: Boolean? = null

    @SerializedName("have_pet")
    @Expose
    var havePet: Boolean? = null
}
