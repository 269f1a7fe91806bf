/*
 * Declares what the complete-task screen needs: cached property settings and user data, a staff
 * labor-rate lookup, and task completion that returns a Result instead of throwing.
 */
package com.garlero.riseliving.ui.staff.taskManager.completeTask.repository

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.property.PropertyData
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.common.user.UsersData
import com.garlero.riseliving.models.common.workorders.LaborRateResponse
import com.garlero.riseliving.models.staff.tasks.CompleteTaskRequest

interface ICompleteTaskRepository {

    fun getValidateSettingPropertyData(): PropertyData?

    fun getUserData(): UsersData?

    suspend fun getLaborRateStaff(
        staffId: String?,
        userTypeId: String?,
        propertyId: String?,
    ): Result<LaborRateResponse>

    /**
     * isEdit selects between completing a task and editing an existing completion; offline, the
     * implementation stores the change locally and still returns a Failure.
     */
    suspend fun completeTask(
        completeTaskRequest: CompleteTaskRequest,
        isEdit: Boolean
    ): Result<ResultTasks>
}
