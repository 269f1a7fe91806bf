/*
 * Declares the task-details data operations. Suspending calls fetch, close, reassign or delete a
 * task by id and wrap the outcome in Result. Synchronous Realm calls apply offline task changes,
 * and a flag reports work-order-manager status.
 */
package com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.staff.tasks.DeleteTaskStaffResponse
import com.garlero.riseliving.ui.staff.taskManager.tasksOffline.TasksOfflineOperationModel
import io.realm.Realm

interface ITaskDetailsRepository {
    suspend fun getTaskDetails(taskID: String?): Result<out ResultTasks?>
    suspend fun closeTaskStaff(
        taskID: String,
        taskStatus: Int
    ): Result<out ResultTasks?>

    suspend fun updateTaskAssignee(taskID: String): Result<out ResultTasks?>
    suspend fun deleteTask(taskID: String): Result<DeleteTaskStaffResponse?>
    /**
     * This does not suspend, and it works on the Realm instance the caller passes in.
     */
    fun deleteTaskFromDB(realm: Realm, tasksOfflineHelperModel: TasksOfflineOperationModel)

    fun closeTaskFromDB(realm: Realm, tasksOfflineHelperModel: TasksOfflineOperationModel)


    fun isWorkOrderManager():Boolean
}
