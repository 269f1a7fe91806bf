/*
 * Wraps the staff task-detail server calls and the local Realm updates behind
 * ITaskDetailsRepository. Each suspend method switches to Dispatchers.IO, runs a ServerAPI call
 * through processNetworkCall and returns Result.Success or Result.Failure, so any Exception thrown
 * inside the block comes back as a value. The two DB methods take the caller's Realm. They first
 * store a TasksOfflineOperationModel, then delete or re-status the cached ResultTasks with the
 * same task id, logging any exception instead of rethrowing it.
 */
package com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository

import android.content.Context
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.staff.tasks.DeleteTaskStaffResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.staff.taskManager.tasksOffline.TasksOfflineOperationModel
import com.garlero.riseliving.ui.util.processNetworkCall
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import io.realm.Realm
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class TaskDetailRepositoryImpl @Inject constructor(
    private val context: Context,
    private val serverAPI: ServerAPI,
    internal val dbHelper: DBHelper,
    private val dataManager: DataManager
) : ITaskDetailsRepository {

    /**
     * True only when the user is not a resident and a feature with this slug is already stored in
     * the local DB; no network call is made.
     */
    override fun isWorkOrderManager(): Boolean {
        return !dataManager.isResident() && (dbHelper.getFeatureBySlugFromDB("wom") != null)
    }

    override suspend fun getTaskDetails(taskID: String?): Result<ResultTasks> =
        withContext(Dispatchers.IO) {
            try {
                val response = processNetworkCall(context, serverAPI.getTaskDetails(taskID))
                Result.Success(response)
            } catch (e: Exception) {
                // The Failure carries the caught exception's message, or the localized generic
                // error string when that message is null.
                Result.Failure(
                    Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong))
                )
            }
        }

    override suspend fun deleteTask(taskID: String): Result<DeleteTaskStaffResponse> =
        withContext(Dispatchers.IO) {
            try {
                val response = processNetworkCall(context, serverAPI.deleteTaskStaff(taskID))
                // The explicit return@withContext labels give the same result as the
                // last-expression style used by the other calls.
                return@withContext Result.Success(response)
            } catch (e: Exception) {
                return@withContext Result.Failure(
                    Exception(
                        e.message
                            ?: context.resources.getString(R.string.common_something_went_wrong)
                    )
                )
            }
        }


    override fun deleteTaskFromDB(
        realm: Realm,
        tasksOfflineHelperModel: TasksOfflineOperationModel
    ) {
        try {
            // The offline operation is committed in its own transaction first, so it stays stored
            // even if the delete below throws; that exception is only logged.
            realm.executeTransaction {
                realm.copyToRealm(tasksOfflineHelperModel)
            }
            realm.executeTransaction {
                // Removes every cached ResultTasks whose taskId equals the operation's tasksId;
                // with no match, nothing is deleted.
                realm.where(ResultTasks::class.java)
                    .equalTo(
                        "taskId",
                        tasksOfflineHelperModel.tasksId
                    )
                    .findAll()
                    .deleteAllFromRealm()
            }
        } catch (e: Exception) {
            Timber.d("Exception %s", e.message)
        }
    }

    override suspend fun updateTaskAssignee(taskID: String): Result<ResultTasks> =
        withContext(Dispatchers.IO) {
            try {
                val map = HashMap<String, String>()
                // A null userId is still sent, as an empty assigned_to value, rather than leaving
                // the field out.
                map["assigned_to"] = dataManager.userId ?: ""
                val response = processNetworkCall(context, serverAPI.updateTaskAssignee(taskID, map))
                Result.Success(response)
            } catch (e: Exception) {
                Result.Failure(
                    Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong))
                )
            }
        }

    override suspend fun closeTaskStaff(taskID: String, taskStatus: Int): Result<ResultTasks> =
        withContext(Dispatchers.IO) {
            try {
                val map = HashMap<String, Int>()
                // The caller's status code is passed through unchanged under the task_status key.
                map["task_status"] = taskStatus
                val response = processNetworkCall(context, serverAPI.closeTaskStaff(taskID, map))
                Result.Success(response)
            } catch (e: Exception) {
                Result.Failure(
                    Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong))
                )
            }
        }

    override fun closeTaskFromDB(
        realm: Realm,
        tasksOfflineHelperModel: TasksOfflineOperationModel
    ) {
        try {
            realm.executeTransaction {
                realm.copyToRealm(tasksOfflineHelperModel)
            }
            // findFirst returns null when no cached task matches, and then only the offline
            // operation is saved.
            val result = realm.where(ResultTasks::class.java)
                .equalTo(
                    "taskId",
                    tasksOfflineHelperModel.tasksId
                )
                .findFirst()
            if (result != null) {
                // Mark the locally stored task with the closed status
                realm.executeTransaction {
                    result.taskStatus = 3
                }
                // The changed object is then written through dbHelper.mRealm with
                // copyToRealmOrUpdate, which replaces any existing row with the same primary key.
                dbHelper.mRealm.executeTransaction {
                    dbHelper.mRealm.copyToRealmOrUpdate(result)
                }
            }
        } catch (e: Exception) {
            // Errors from either the offline insert or the status update end here, so callers get
            // no signal that the local change failed.
            Timber.d("Exception %s", e.message)
        }
    }
}
