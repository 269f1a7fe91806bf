/*
 * Gson fills these classes from the JSON keys named in @SerializedName. The backup assignment is
 * nested inside data under the same staff and group keys as the main one, and any missing key
 * leaves its field null.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The staff member or group a new work order of a unit and category goes to by default, and the
 * backup ones. msg carries the server text, or the client's error text when the call fails.
 */
class WorkOrderAssigneeResponse {

    @SerializedName("data")
    @Expose
    var workOrderAssigneeData: WorkOrderAssigneeData? = null

    @SerializedName("msg")
    @Expose
    var msg: String? = null

    class WorkOrderAssigneeData {

        @SerializedName("assigned_to_staff")
        @Expose
        var assignedToStaff: String? = null

        @SerializedName("assigned_to_group")
        @Expose
        var assignedToGroup: String? = null

        @SerializedName("backup")
        @Expose
        var workOrderAssigneeBackupData: WorkOrderAssigneeBackupData? = null
    }

    /**
     * It has no backup key of its own, so the chain ends after one level.
     */
    class WorkOrderAssigneeBackupData {

        @SerializedName("assigned_to_staff")
        @Expose
        var assignedToStaff: String? = null

        @SerializedName("assigned_to_group")
        @Expose
        var assignedToGroup: String? = null
    }
}
