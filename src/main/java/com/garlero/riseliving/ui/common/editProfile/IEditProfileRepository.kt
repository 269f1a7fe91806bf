/*
 * Defines the contract that EditProfileViewModel is built with: one suspending call that sends the
 * profile changes and reports success or failure through the app's Result wrapper.
 */
package com.garlero.riseliving.ui.common.editProfile

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.common.UpdateUserProfileRequest
import com.garlero.riseliving.models.resident.common.UpdateUserProfileResponse

interface IEditProfileRepository {

    /**
     * imageData, when given, is uploaded as the new profile picture as well.
     */
    suspend fun updateUserProfileInformation(
        user: UpdateUserProfileRequest,
        imageData: String?
    ): Result<UpdateUserProfileResponse>
}
