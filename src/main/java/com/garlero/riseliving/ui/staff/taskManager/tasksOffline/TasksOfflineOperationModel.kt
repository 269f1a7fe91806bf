/*
 * Realm-stored record of one task's text fields, attached images, a millisecond timestamp and
 * integer priority, type and operation codes.
 */
package com.garlero.riseliving.ui.staff.taskManager.tasksOffline

import com.garlero.riseliving.models.common.Image
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Open because Realm subclasses model classes; the default values give it the no-argument
 * constructor it needs.
 */
open class TasksOfflineOperationModel : RealmObject() {

    /**
     * As primary key, tasksId allows at most one stored record per task.
     */
    @PrimaryKey
    var tasksId: String = ""
    var serviceId: String = ""
    var partsUsed: String = ""
    var hoursEffort: String = ""
    var details: String = ""
    var description: String = ""
    var title: String = ""
    var photoList: RealmList<Image> = RealmList()
    var timeMs: Long = 0
    var cost: String = ""
    var priority: Int = 0
    var privateNote: String = ""
    var isAssignedToStaff: Boolean = true
    var priorityInt: Int = 0
    var assignedToId: String = ""
    var taskType: Int = 0
    var finishBefore: String = ""
    var operationType: Int = 0
}
