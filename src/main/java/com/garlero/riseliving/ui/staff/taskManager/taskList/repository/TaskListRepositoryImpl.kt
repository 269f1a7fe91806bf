/*
 * Serves staff task lists from the local Realm cache and from the server, and saves fetched tasks
 * back to the cache. Cache reads are asynchronous: the method returns a MutableLiveData at once,
 * and a listener later copies the Realm results into plain objects and posts them. Server fetches
 * run on the IO dispatcher and emit Loading, then Success or Failure. User, user ID and feature
 * lookups pass straight through to DBHelper or DataManager.
 */
package com.garlero.riseliving.ui.staff.taskManager.taskList.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.garlero.riseliving.R
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.ServiceCategoryData
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.common.user.UsersData
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.models.staff.lists.TaskListResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.util.processNetworkCall
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager

import io.realm.RealmObject
import io.realm.RealmResults

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

class TaskListRepositoryImpl @Inject constructor(
    private val context: Context,
    private val serverAPI: ServerAPI,
    private val dbHelper: DBHelper,
    private val dataManager: DataManager
) : ITaskListRepository {

    override fun getTaskListFromLocalCache(
        isMyTask: Boolean,
        priority: Int
    ): MutableLiveData<ArrayList<ResultTasks>> {
        // Returned before the query finishes, so observers see no value until the listener fires.
        val taskListLiveData = MutableLiveData<ArrayList<ResultTasks>>()
        val listener = object : OnDBDataLoadedListener {
            override fun onDBDataLoaded(realmObject: RealmResults<RealmObject>) {
                // copyFromRealm detaches the results from Realm so they can be used apart from the
                // Realm instance; the as? cast posts null when the copy is not an ArrayList.
                val myList = dbHelper.mRealm.copyFromRealm(realmObject)
                taskListLiveData.value = myList as? ArrayList<ResultTasks>
            }
        }

        // My-task mode also requires assignedTo to match the current user ID; otherwise tasks are
        // filtered by priority alone.
        if (isMyTask) {
            dbHelper.getObjectListByClassAndFieldsAsync(
                "priority",
                priority,
                "assignedTo",
                dataManager.userId ?: "",
                ResultTasks(),
                listener
            )
        } else {
            dbHelper.getObjectListByClassAndFieldsAsync(
                "priority",
                priority,
                ResultTasks(),
                listener
            )
        }
        return taskListLiveData
    }

    override fun getUserData(): UsersData? {
        return dbHelper.getUserData()
    }

    override fun getUserID(): String? {
        return dataManager.userId
    }

    override fun getFeatureBySlugFromDB(slug: String): ServiceCategoryData? {
        return dbHelper.getFeatureBySlugFromDB(slug)
    }

    override fun getTaskListFromServer(
        url: String,
        numberOfPages: Int,
    ): LiveData<com.garlero.riseliving.models.common.Result<TaskListResponse>> {
        // The block runs when the LiveData gains an active observer.
        return liveData(Dispatchers.IO) {
            try {
                emit(Result.Loading)
                val itemDetails: TaskListResponse =
                    processNetworkCall(context, serverAPI.getTasks(url))

                emit(Result.Success(itemDetails))
            } catch (e: Exception) {
                // A Failure keeps the exception's message and falls back to the generic localized
                // error string when that message is null.
                emit(
                    Result.Failure(
                        Exception(
                            e.message ?: context.resources
                                .getString(R.string.common_something_went_wrong)
                        )
                    )
                )
            }
        }
    }

    override fun saveTaskListIntoLocalDb(taskList: ArrayList<ResultTasks>) {
        // Fire-and-forget: the save completes asynchronously and the caller gets no completion
        // signal.
        dbHelper.saveArrayToDBAsync(taskList)
    }
}
