/*
 * Task model mapped by Gson, persisted in Realm under its id, and Serializable so it can travel in
 * an Intent or Bundle. Nested objects and lists hold the assignee, assigner, equipment,
 * maintenance info, work order flags, estimations, closures and meter readings. They are
 * RealmObjects and RealmLists so Realm can store the whole graph. Dates stay server strings until
 * getDateInDDDMMYYYSlashFormatWithoutTimeZone formats one.
 */
package com.garlero.riseliving.models.common.tasks

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.user.AssignedTo
import com.garlero.riseliving.utils.TimeUtil
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

/**
 * A task of a work order, as listed, shown and cached in Realm. taskStatus: 1 open, 2 completed, 3
 * closed. showLoading marks the placeholder row of a paged list.
 */
open class ResultTasks : RealmObject(), Serializable {

    /**
     * Primary key: Realm keeps at most one row per task id.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("private_note")
    @Expose
    var privateNote: String? = null

    /**
     * created, finishBefore and the completion and close dates remain raw server strings, readable
     * by the date method below.
     */
    @SerializedName("created")
    @Expose
    var created: String? = null

    @SerializedName("finish_before")
    @Expose
    var finishBefore: String? = null

    /**
     * priority and taskType are nullable Int codes; this model gives no meaning to their values.
     */
    @SerializedName("priority")
    @Expose
    var priority: Int? = null

    @SerializedName("task_type")
    @Expose
    var taskType: Int? = null

    @SerializedName("task_status")
    @Expose
    var taskStatus: Int? = null

    @SerializedName("task_complete_date")
    @Expose
    var taskCompleteDate: String? = null

    @SerializedName("task_close_date")
    @Expose
    var taskCloseDate: String? = null

    /**
     * isClosed is a non-null flag kept next to taskStatus; both come from the server and are not
     * checked against each other here.
     */
    @SerializedName("is_closed")
    @Expose
    var isClosed: Boolean = false

    /**
     * A bare id string; the user and group objects below hold the expanded assignee, and either
     * may be null.
     */
    @SerializedName("assigned_to")
    @Expose
    var assignedTo: String? = null

    @SerializedName("assigned_to_user")
    @Expose
    var assignedToUser: AssignedTo? = null

    @SerializedName("assigned_to_group")
    @Expose
    var assignedToGroup: AssignedTo? = null

    @SerializedName("assigned_by_user")
    @Expose
    var assignedByUser: AssignedTo? = null

    @SerializedName("equipment")
    @Expose
    var equipment: EquipmentId? = null

    @SerializedName("pm_task_info")
    @Expose
    var pmTaskInfo: PmTaskInfo? = null

    @SerializedName("meter_readings")
    @Expose
    var meterReadings: RealmList<MeterReading>? = null

    @SerializedName("work_order")
    @Expose
    var workOrder: TaskWorkOrder? = null

    @SerializedName("estimation")
    @Expose
    var estimation: RealmList<Estimation>? = null

    /**
     * Unlike estimation, closure starts as an empty RealmList, so it is non-null when the key is
     * absent. It is null only if the JSON holds an explicit null that Gson writes in by
     * reflection.
     */
    @SerializedName("closure")
    @Expose
    var closure: RealmList<Closure> = RealmList()

    // Local state only, not part of the server payload
    var showLoading: Boolean = false

    /**
     * A server date as day/month/year ("dd/MM/yyyy"), read without time zone conversion; empty when
     * it cannot be read.
     */
    fun getDateInDDDMMYYYSlashFormatWithoutTimeZone(context: Context, date: String?): String {
        // Reads date with SERVER_DATE_TIME_FORMAT and writes it with
        // DAY_MONTH_YEAR_DATE_SLASH_FORMAT, with no time zone shift, so the calendar day in the
        // server string is kept; the context argument is not used.
        return TimeUtil.convertFormatToFormatWithoutAnyTimezones(
            TimeUtil.SERVER_DATE_TIME_FORMAT,
            TimeUtil.DAY_MONTH_YEAR_DATE_SLASH_FORMAT,
            date
        )
    }
}
