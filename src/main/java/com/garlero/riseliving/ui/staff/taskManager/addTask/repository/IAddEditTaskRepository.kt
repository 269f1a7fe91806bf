/*
 * Suspend calls that save a task from one request body: adding is keyed by the work order id and
 * editing by the task id, and both return a Result of ResultTasks.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.repository

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.staff.AddEditTaskRequest

interface IAddEditTaskRepository {

    suspend fun addTask(workOrderId: String, addEditTaskRequest: AddEditTaskRequest): Result<ResultTasks>

    suspend fun editTask(taskId: String, addEditTaskRequest: AddEditTaskRequest): Result<ResultTasks>
}
