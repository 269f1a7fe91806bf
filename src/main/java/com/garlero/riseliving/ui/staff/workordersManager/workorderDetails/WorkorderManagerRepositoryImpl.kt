/*
 * Fetches a property's labor rates and materials lists through ServerAPI and wraps each answer in
 * a Result. Both methods switch to the IO dispatcher, pass the API call through
 * processNetworkCall, and treat only a response code of 200 as success. Any other code, or any
 * Exception thrown on the way, comes back as a Failure.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails

import android.content.Context

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.workorders.LaborsRateListResponse
import com.garlero.riseliving.models.common.workorders.MaterialsListResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.ui.util.processNetworkCall

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkorderManagerRepositoryImpl @Inject constructor(val context: Context, val serverAPI: ServerAPI,
                                                         val dataManager: DataManager): IWorkorderManagerRepository {

    override suspend fun getLabors(propertyId: String): Result<LaborsRateListResponse> {
        return withContext(Dispatchers.IO) {
            try {
                val response = processNetworkCall(context, serverAPI.getLabors(propertyId))
                // A code other than 200 discards the response and reports a generic message.
                if (response.code == 200) {
                    Result.Success(response)
                } else {
                    Result.Failure(Exception(context.resources.getString(R.string.common_something_went_wrong)))
                }
            } catch (e: Exception) {
                // Keeps the thrown exception's message when it has one, otherwise uses the generic
                // string. Only that message is passed on, not the original exception.
                Result.Failure(Exception(if (e.message == null) context.resources.getString(R.string.common_something_went_wrong) else e.message))
            }
        }
    }

    /**
     * Works like getLabors, with userTypeId passed along to the materials request.
     */
    override suspend fun getMaterial(propertyId: String, userTypeId: String): Result<MaterialsListResponse> {
        return withContext(Dispatchers.IO) {
            try {
                val response = processNetworkCall(context, serverAPI.getMaterials(propertyId, userTypeId))
                if (response.code == 200) {
                    Result.Success(response)
                } else {
                    Result.Failure(Exception(context.resources.getString(R.string.common_something_went_wrong)))
                }
            } catch (e: Exception) {
                Result.Failure(Exception(if (e.message == null) context.resources.getString(R.string.common_something_went_wrong) else e.message))
            }
        }
    }

}
