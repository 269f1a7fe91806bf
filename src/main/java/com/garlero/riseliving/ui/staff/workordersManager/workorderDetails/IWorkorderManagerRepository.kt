/*
 * Suspending source of a property's labor rates and material lists, each wrapped in Result, for
 * WorkorderManagerViewModel.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.workorders.LaborsRateListResponse
import com.garlero.riseliving.models.common.workorders.MaterialsListResponse

interface IWorkorderManagerRepository {

    suspend fun getLabors(propertyId: String): Result<LaborsRateListResponse>

    suspend fun getMaterial(propertyId: String, userTypeId: String): Result<MaterialsListResponse>
}
