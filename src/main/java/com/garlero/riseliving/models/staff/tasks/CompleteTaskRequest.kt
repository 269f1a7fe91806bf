/*
 * Request body for completing or editing a staff task, which Gson maps to snake_case JSON keys
 * through each field's @SerializedName. It carries who did the work, the time logged, notes,
 * parts, cost, images, meter readings, and the task, service, user and property ids.
 */
package com.garlero.riseliving.models.staff.tasks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.Image

class CompleteTaskRequest {
    @SerializedName("is_edit")
    @Expose
    var isEdit = false

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    /**
     * loggedHours and loggedMinutes are integers, while the separate "hours" value below is sent
     * as free text.
     */
    @SerializedName("logged_hours")
    @Expose
    var loggedHours = 0

    @SerializedName("logged_minutes")
    @Expose
    var loggedMinutes = 0

    @SerializedName("meter_readings")
    @Expose
    var meterReadings: List<Any>? = null

    @SerializedName("priority")
    @Expose
    var priority = 0

    @SerializedName("tasks_id")
    @Expose
    var tasksId: String = ""

    @SerializedName("users_id")
    @Expose
    var usersId: String = ""

    var taskType: Int? = 0

    @SerializedName("notes")
    @Expose
    var notes: String = ""

    @SerializedName("hours")
    @Expose
    var hoursEffort: String = ""

    @SerializedName("parts")
    @Expose
    var partsUsed: String = ""

    @SerializedName("cost")
    @Expose
    var cost: String = ""

    @SerializedName("firstname")
    @Expose
    var firstname: String = ""

    @SerializedName("service_id")
    @Expose
    var serviceId: String = ""

    /**
     * Starts as an empty list rather than null, but callers may still assign null.
     */
    @SerializedName("images")
    @Expose
    var images: ArrayList<Image>? = arrayListOf()

    @SerializedName("task_complete_date")
    @Expose
    var taskCompleteDate: String = ""

    @SerializedName("property_id")
    @Expose
    var propertyId: String = ""
}
