/*
 * Sends a user-profile settings update to the server and reports the outcome as a Result. The
 * caller's request is filled with session and identity values from DataManager and sent through
 * serverAPI.updateUserProfile. The reply is then unwrapped by processNetworkCall and mapped to
 * Success or Failure.
 */
package com.garlero.riseliving.ui.common.settings

import android.content.Context

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.common.UpdateUserProfileRequest
import com.garlero.riseliving.models.resident.common.UpdateUserProfileResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.util.processNetworkCall
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager

import javax.inject.Inject

class SettingsRepositoryImpl @Inject constructor(
    val context: Context,
    val serverAPI: ServerAPI,
    val dataManager: DataManager,
    val dbHelper : DBHelper
): ISettingsRepository {

    override suspend fun uploadSettingsToServer(updateUserProfileRequest: UpdateUserProfileRequest): Result<UpdateUserProfileResponse> {
        return try {
            // These seven fields overwrite whatever the caller put in them, and the request object
            // is mutated in place, so the caller sees these values afterwards.
            updateUserProfileRequest.token = dataManager.token
            updateUserProfileRequest.userId = dataManager.userId
            updateUserProfileRequest.propertyId = dataManager.propertyId
            updateUserProfileRequest.firstname = dataManager.firstName
            updateUserProfileRequest.lastname = dataManager.lastName
            updateUserProfileRequest.phoneNo = dataManager.userPhone
            updateUserProfileRequest.email = dataManager.userEmail
            val updateUserSettingsPrefRequest = serverAPI.updateUserProfile(updateUserProfileRequest)
            // If processNetworkCall returns anything other than an UpdateUserProfileResponse, the
            // cast throws, and the catch below turns that into a Failure.
            val response = processNetworkCall(context, updateUserSettingsPrefRequest) as UpdateUserProfileResponse
            // Only code 200 counts as success. For example, a code of 401 or null becomes a
            // Failure carrying the server message, or the generic string if the message is null.
            if (response.code != null && response.code == 200) Result.Success(response) else Result.Failure(Exception(response.message?:context.resources.getString(R.string.common_something_went_wrong)))
        } catch (ex: Exception) {
            // Every exception becomes a Failure that keeps only its message, so the original
            // exception type is not passed on.
            Result.Failure(Exception(ex.message?:context.resources.getString(R.string.common_something_went_wrong)))
        }
    }
}
