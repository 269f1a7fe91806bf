/*
 * Task lists come from two sources here: a local cache, read as observable data keyed by the
 * own-tasks flag and the priority, and a server page fetched by URL and wrapped in Result. Fetched
 * tasks can be written back to the local database. The user, user id and feature lookups may
 * return null.
 */
package com.garlero.riseliving.ui.staff.taskManager.taskList.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.ServiceCategoryData
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.common.user.UsersData
import com.garlero.riseliving.models.staff.lists.TaskListResponse

interface ITaskListRepository {

    fun getTaskListFromLocalCache(isMyTask: Boolean, priority: Int): MutableLiveData<ArrayList<ResultTasks>>

    fun getUserData(): UsersData?

    fun getUserID(): String?

    fun getFeatureBySlugFromDB(slug: String): ServiceCategoryData?

    fun getTaskListFromServer(url: String, numberOfPages: Int): LiveData<Result<TaskListResponse>>

    fun saveTaskListIntoLocalDb(taskList: ArrayList<ResultTasks>)
}
