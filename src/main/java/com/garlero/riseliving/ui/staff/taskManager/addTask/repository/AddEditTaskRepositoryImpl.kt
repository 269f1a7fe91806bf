/*
 * Sends task creation and task edits to the server on the IO dispatcher and wraps each outcome in
 * Result. The reply from processNetworkCall is cast to ResultTasks and returned as Success. Any
 * exception, including a failed cast, becomes a Failure carrying its message or a generic string
 * resource. Before sending, editTask fills blank assigner fields from DataManager; addTask sends
 * the request unchanged.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.repository

import android.content.Context
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.staff.AddEditTaskRequest
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.ui.util.processNetworkCall
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddEditTaskRepositoryImpl @Inject constructor(
    private val context: Context,
    private val serverAPI: ServerAPI,
    private val dbHelper: DBHelper,
    private val dataManager: DataManager
) : IAddEditTaskRepository {
    override suspend fun addTask(
        workOrderId: String,
        addEditTaskRequest: AddEditTaskRequest
    ): Result<ResultTasks> {
        // withContext moves the network work off the caller's thread, and each return@withContext
        // sets the block's result rather than leaving the function directly.
        return withContext(Dispatchers.IO) {
            try {
                return@withContext Result.Success(
                    processNetworkCall(
                        context,
                        serverAPI.addTaskStaff(
                            workOrderId = workOrderId,
                            addEditTaskRequest = addEditTaskRequest
                        )
                    ) as ResultTasks
                )
            } catch (e: Exception) {
                // An exception without a message falls back to the generic text, so the Failure's
                // exception always carries some message.
                return@withContext Result.Failure(
                    Exception(
                        e.message ?: context.resources.getString(R.string.common_something_went_wrong)
                    )
                )
            }
        }
    }

    override suspend fun editTask(
        taskId: String,
        addEditTaskRequest: AddEditTaskRequest
    ): Result<ResultTasks> {
        return withContext(Dispatchers.IO) {
            try {
                // This mutates the caller's request object in place, so the filled assignedBy is
                // still there afterwards. If userId is null, assignedBy stays empty and is sent
                // that way.
                if (addEditTaskRequest.assignedBy.isEmpty()){
                    dataManager.userId?.let { addEditTaskRequest.assignedBy = it }
                }

                // Unlike userId, userName is written with no null check or fallback, so whatever
                // DataManager holds replaces the empty name.
                if (addEditTaskRequest.assignedByName.isEmpty()){
                    addEditTaskRequest.assignedByName = dataManager.userName
                }

                return@withContext Result.Success(
                    processNetworkCall(
                        context,
                        serverAPI.editTask(
                            taskId = taskId,
                            addEditTaskRequest = addEditTaskRequest
                        )
                    ) as ResultTasks
                )
            } catch (e: Exception) {
                return@withContext Result.Failure(
                    Exception(
                        e.message ?: context.resources.getString(R.string.common_something_went_wrong)
                    )
                )
            }
        }
    }
}
