/*
 * Completes or edits a staff task, either by sending it to the server or, when there is no
 * connection, by queuing it in Realm and marking the cached task done. completeTask splits the
 * request's images into uploaded file parts and already-stored ones, fills in missing names from
 * DataManager and posts everything as one multipart call. Offline, writeCompleteTaskToDB saves an
 * operation record, then updateTaskDetailsInDb rewrites the cached ResultTasks. Every public
 * suspend call runs on Dispatchers.IO and reports exceptions as Result.Failure rather than
 * throwing.
 */
package com.garlero.riseliving.ui.staff.taskManager.completeTask.repository

import android.content.Context
import android.webkit.MimeTypeMap

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.Closure
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.common.user.UsersData
import com.garlero.riseliving.models.common.workorders.LaborRateResponse
import com.garlero.riseliving.models.staff.tasks.CompleteTaskRequest
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.staff.taskManager.tasksOffline.TasksOfflineOperationModel
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.ui.util.processNetworkCall
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.TimeUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import java.io.File

import javax.inject.Inject

class CompleteTaskRepositoryImpl @Inject constructor
    (
    private val context: Context,
    private val serverAPI: ServerAPI,
    private val dbHelper: DBHelper,
    private val dataManager: DataManager
) : ICompleteTaskRepository {

    override fun getValidateSettingPropertyData() = dbHelper.getValidateSettingPropertyData()

    override fun getUserData(): UsersData? = dbHelper.getUserData()

    override suspend fun getLaborRateStaff(
        staffId: String?,
        userTypeId: String?,
        propertyId: String?,
    ): Result<LaborRateResponse> {
        // Any exception becomes a Failure carrying its message, or a generic string when the
        // message is null.
        return withContext(Dispatchers.IO) {
            try {
                val apiCall = processNetworkCall(context, serverAPI.getLaborRateStaff(staffId, userTypeId, propertyId))
                return@withContext Result.Success(apiCall)
            } catch (e: Exception) {
                return@withContext Result.Failure(
                    Exception(
                        e.message ?: context.resources.getString(R.string.common_something_went_wrong)
                    )
                )
            }
        }
    }

    override suspend fun completeTask(completeTaskRequest: CompleteTaskRequest, isEdit: Boolean)
        : Result<ResultTasks> {
        return withContext(Dispatchers.IO) {
            try {
                // Without a connection the completion is stored locally for later sync
                if (!BaseUtil.checkConnection(context)) {
                    // Realm instances may only be used on the thread that opened them, so the
                    // writes run on Main rather than on the IO thread.
                    withContext(Dispatchers.Main) {
                        writeCompleteTaskToDB(completeTaskRequest, isEdit)
                    }
                    // The caller gets a Failure with the offline message even though the
                    // completion was saved.
                    return@withContext Result.Failure(Exception(context.resources.getString(R.string.to_bo_offline)))
                }

                val imageList = ArrayList<MultipartBody.Part>()
                val serverImageList = ArrayList<Image>()

                // Local files are uploaded as parts, images without a file path stay in the request data
                completeTaskRequest.images?.let {
                    it.forEach { image ->
                        val extension = MimeTypeMap.getSingleton()
                        if (!image.filePath.isNullOrEmpty()) {
                            image.filePath?.let { filePath ->
                                val file = File(filePath)
                                // For "/x/photo.png" the index is past the dot and the extension
                                // is "png"; with no dot, lastIndexOf gives -1, so the whole path
                                // becomes the extension. An unknown extension then falls back to
                                // "image/jpeg".
                                val index = filePath.lastIndexOf(".") + 1
                                val extensionValue = filePath.substring(index)

                                val type = extension.getMimeTypeFromExtension(extensionValue) ?: "image/jpeg"
                                val fileBody: RequestBody = file.asRequestBody(type.toMediaTypeOrNull())
                                imageList.add(MultipartBody.Part.createFormData("images", file.name, fileBody))
                            }
                        } else {
                            serverImageList.add(image)
                        }
                    }
                }

                // The caller's request is changed in place, so afterwards its images hold only
                // entries without a file path, and the JSON sent as "data" leaves out the uploaded
                // files.
                completeTaskRequest.images?.clear()
                completeTaskRequest.images?.addAll(serverImageList)

                // Names are filled from DataManager only when blank, and only when DataManager has
                // a value.
                if (completeTaskRequest.firstname.isNullOrEmpty())
                    dataManager.firstName?.let { completeTaskRequest.firstname = it }
                if (completeTaskRequest.lastname.isNullOrEmpty())
                    dataManager.lastName?.let { completeTaskRequest.lastname = it }
                // The JSON form part is added after all image parts, so it is always the last
                // part.
                imageList.add(MultipartBody.Part.createFormData("data", BaseUtil.toJson(completeTaskRequest)))

                // serverAPI.completeTask is called in both cases, but its result is kept only when
                // isEdit is false; otherwise editCompleteTask supplies the call.
                val call = serverAPI.completeTask(completeTaskRequest.tasksId, imageList).takeIf { !isEdit }

                val complete = processNetworkCall(
                    context,
                    call ?: serverAPI.editCompleteTask(completeTaskRequest.tasksId, imageList)
                )
                Result.Success(complete)
            } catch (e: Exception) {
                Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }
    }

    // The request's images are copied here, before completeTask strips local file paths, so the
    // stored photo list keeps them. operationType is 1 for an edit and 4 otherwise.
    private fun writeCompleteTaskToDB(completeTaskRequest: CompleteTaskRequest, isEdit: Boolean) {

        TasksOfflineOperationModel().let { tasksOfflineOperationModel ->
            tasksOfflineOperationModel.tasksId = completeTaskRequest.tasksId
            tasksOfflineOperationModel.priority = completeTaskRequest.priority
            tasksOfflineOperationModel.details = completeTaskRequest.notes
            tasksOfflineOperationModel.hoursEffort = completeTaskRequest.hoursEffort
            tasksOfflineOperationModel.serviceId = completeTaskRequest.serviceId
            tasksOfflineOperationModel.partsUsed = completeTaskRequest.partsUsed
            tasksOfflineOperationModel.cost = completeTaskRequest.cost

            val operationType = if (isEdit) 1 else 4
            tasksOfflineOperationModel.operationType = operationType
            tasksOfflineOperationModel.timeMs = System.currentTimeMillis()

            completeTaskRequest.images?.let { tasksOfflineOperationModel.photoList.addAll(it) }
            completeTaskRequest.taskType?.let { tasksOfflineOperationModel.taskType = it }

            // This transaction and the task update that follows are separate, so the queued
            // operation stays stored even if the second write fails.
            dbHelper.mRealm.executeTransaction {
                dbHelper.mRealm.copyToRealm(tasksOfflineOperationModel)
            }
            updateTaskDetailsInDb(completeTaskRequest)
        }
    }

    private fun updateTaskDetailsInDb(completeTaskRequest: CompleteTaskRequest) {
        // If no cached task has this id, nothing is updated, but the queued operation is already
        // saved.
        val tasks = dbHelper.mRealm.where(ResultTasks::class.java).equalTo("id", completeTaskRequest.tasksId).findFirst()
        tasks?.let {
            // The unmanaged copy lets fields be changed outside a transaction; copyToRealmOrUpdate
            // then replaces the stored row that has the same primary key.
            val tasksTemp = dbHelper.mRealm.copyFromRealm(tasks)
            tasksTemp?.let { resultTasks ->
                resultTasks.taskStatus = 2
                // The completion date is the device's current time, formatted for the server.
                resultTasks.taskCompleteDate = TimeUtil.msToServerFormatCompleteTask(System.currentTimeMillis())
                // A Closure is added only when none exists; the values go on the first entry,
                // which the detail and complete screens read.
                if (resultTasks.closure.isEmpty()) resultTasks.closure.add(Closure())
                resultTasks.closure.first()?.notes = completeTaskRequest.notes
                resultTasks.closure.first()?.hours = completeTaskRequest.hoursEffort
                resultTasks.closure.first()?.parts = completeTaskRequest.partsUsed
                resultTasks.closure.first()?.cost = completeTaskRequest.cost

                dbHelper.mRealm.executeTransaction {
                    dbHelper.mRealm.copyToRealmOrUpdate(resultTasks)
                }
            }
        }
    }
}
