/*
 * Reads and deletes queued offline task operations kept in the local Realm database through
 * DBHelper's Realm instance. Operations come back oldest first by timeMs, and a deletion removes
 * every stored operation with that timeMs.
 */
package com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedRepository

import android.content.Context

import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.staff.taskManager.tasksOffline.TasksOfflineOperationModel
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager

import io.realm.Sort

import javax.inject.Inject

class SharedTaskRespositoryImpl @Inject constructor(
    private val context: Context, private val serverAPI: ServerAPI, private val dbHelper: DBHelper,
    private val dataManager: DataManager
) : ISharedTaskRespository {

    override fun getOperationsList(): List<TasksOfflineOperationModel> {
        // copyFromRealm returns unmanaged copies, so callers can keep the list after the Realm
        // changes.
        return dbHelper.mRealm.copyFromRealm(
            dbHelper.mRealm.where(TasksOfflineOperationModel::class.java).sort("timeMs", Sort.ASCENDING).findAll()
        )
    }

    override fun deleteOfflineOperationFromDB(timeMs: Long) {
        dbHelper.mRealm.executeTransaction{
            dbHelper.mRealm.where(TasksOfflineOperationModel::class.java).equalTo("timeMs",timeMs).findAll().deleteAllFromRealm()
        }
    }
}
