/*
 * A task body filled through public properties. assignedBy and assignedByName default to "" and so
 * are always sent. Every other field, including the numeric priority and taskType, is nullable
 * and, under Gson defaults, stays out of the body until a caller sets it.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddEditTaskRequest {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("private_note")
    @Expose
    var privateNote: String? = null

    @SerializedName("assigned_to")
    @Expose
    var assignedTo: String? = null

    @SerializedName("assigned_to_group")
    @Expose
    var assignedToGroup: String? = null

    @SerializedName("finish_before")
    @Expose
    var finishBefore: String? = null

    @SerializedName("assigned_by")
    @Expose
    var assignedBy: String = ""

    @SerializedName("assigned_by_name")
    @Expose
    var assignedByName: String = ""

    @SerializedName("priority")
    @Expose
    var priority: Int? = null

    @SerializedName("task_type")
    @Expose
    var taskType: Int? = null
}
