/*
 * Sends a password change to the server and wraps the outcome in a Result, turning thrown
 * exceptions into Result.Failure. It runs on whatever dispatcher the caller uses.
 */
package com.garlero.riseliving.ui.common.changePassword

import android.content.Context

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.staff.ChangePasswordRequest
import com.garlero.riseliving.models.staff.ChangePasswordResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.util.processNetworkCall
import com.garlero.riseliving.ui.util.data.DataManager

import javax.inject.Inject

class ChangePasswordRepositoryImpl @Inject constructor(
    val serverAPI: ServerAPI,
    val manager: DataManager,
    val context: Context
) : IChangePasswordRepository {
    override suspend fun savePasswordToServer(saveRequest: ChangePasswordRequest): Result<ChangePasswordResponse> {
        return try {
            // Writes the stored user id into the caller's request object before sending, so the
            // passed object is changed in place.
            saveRequest.usersId = manager.userId
            val getResponse =
                processNetworkCall(context, serverAPI.changePassword(saveRequest)) as ChangePasswordResponse
            // Only code 200 counts as success; for example, code 400 with a null message becomes a
            // Failure carrying the generic string.
            if (getResponse.code == 200) {
                Result.Success(getResponse)
            } else {
                Result.Failure(
                    Exception(
                        getResponse.message ?: context.resources.getString(R.string.common_something_went_wrong)
                    )
                )
            }
        } catch (e: Exception) {
            // Also catches a failed cast above, mapping any exception to a Failure with its
            // message or the generic string.
            Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
        }
    }
}
