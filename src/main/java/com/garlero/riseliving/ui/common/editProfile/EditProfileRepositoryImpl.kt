/*
 * Sends a profile update to the server and, when image data is supplied, a separate picture
 * upload, then folds both outcomes into one Result. updateUserProfileInformation fills the
 * request's auth and preference fields from DataManager and calls the profile endpoint. Only after
 * a 200 reply does it call the private picture helper, and a picture failure replaces the overall
 * result. Exceptions thrown inside either method become a Failure carrying their message or a
 * generic resource string.
 */
package com.garlero.riseliving.ui.common.editProfile

import android.content.Context

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.common.UpdateUserProfilePictureRequest
import com.garlero.riseliving.models.resident.common.UpdateUserProfilePictureResponse
import com.garlero.riseliving.models.resident.common.UpdateUserProfileRequest
import com.garlero.riseliving.models.resident.common.UpdateUserProfileResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.ui.util.processNetworkCall

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditProfileRepositoryImpl @Inject constructor(
    val context: Context,
    val serverAPI: ServerAPI,
    val dbHelper: DBHelper,
    val dataManager: DataManager
) : IEditProfileRepository {

    override suspend fun updateUserProfileInformation(
        user: UpdateUserProfileRequest,
        imageData: String?
    ): Result<UpdateUserProfileResponse> {
        return try {
            // The caller's request object is changed in place, so it still holds the token, user
            // ID and flags after this call.
            user.token = dataManager.token
            user.userId = dataManager.userId

            user.availableForChat = dataManager.availableForChat
            user.availableForGroupChat = dataManager.availableForGroupChat
            // Comparing with true turns a null setting into false.
            user.enableCallForVisitor = dataManager.isUserEnableCallForVisitorPhone == true
            user.enableCallForVisitorVideo = dataManager.isUserEnableCallForVisitorVideo == true
            user.allowedInKiosk = dataManager.isAllowedInKiosk()

            val response = processNetworkCall(context, serverAPI.updateUserProfile(user))

            // Any code other than 200 returns here, so no picture is uploaded after a rejected
            // profile update.
            if (response.code != 200) {
                return Result.Failure(Exception(response.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }

            // upload the picture only when imageData is neither null nor empty
            if(!imageData.isNullOrEmpty()) {
                val pictureResult = updateUserProfilePicture(imageData)
                // A successful upload's response is dropped, and the overall Success still carries
                // the profile response.
                if (pictureResult is Result.Failure) return pictureResult
            }

            Result.Success(response)
        } catch (e: Exception) {
            Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
        }
    }

    /**
     * Runs the upload on Dispatchers.IO and turns a non-200 code or a thrown exception into
     * Failure, the same way as the profile call.
     */
    private suspend fun updateUserProfilePicture(imageData: String): Result<UpdateUserProfilePictureResponse> = withContext(Dispatchers.IO) {
        return@withContext try {
            val request = UpdateUserProfilePictureRequest().apply {
                this.token = dataManager.token
                this.userId = dataManager.userId
                this.imagedata = imageData
            }
            val response = processNetworkCall(context, serverAPI.updateUserProfilePicture(request))

            if (response.code != 200) {
                Result.Failure(Exception(response.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            } else {
               Result.Success(response)
            }
        } catch (exception: Exception) {
            Result.Failure(Exception(exception.message ?: context.resources.getString(R.string.common_something_went_wrong)))
        }
    }
}
