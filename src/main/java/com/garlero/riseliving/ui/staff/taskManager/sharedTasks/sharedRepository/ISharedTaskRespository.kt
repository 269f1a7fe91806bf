/*
 * Reads the queued offline task operations and deletes a single one from the database, identified
 * by a millisecond time value.
 */
package com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedRepository

import com.garlero.riseliving.ui.staff.taskManager.tasksOffline.TasksOfflineOperationModel

interface ISharedTaskRespository {

    /**
     * Task changes made offline and not yet sent.
     */
    fun getOperationsList(): List<TasksOfflineOperationModel>

    fun deleteOfflineOperationFromDB(timeMs: Long)
}
