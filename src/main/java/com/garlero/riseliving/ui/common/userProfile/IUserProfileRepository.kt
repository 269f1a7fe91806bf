/*
 * The data calls behind the profile screen. The stored profile is read without suspending. The QR
 * code, PIN, logout and profile info are suspend calls that each return a Result, and homeCheckApi
 * returns nothing.
 */
package com.garlero.riseliving.ui.common.userProfile

import com.garlero.riseliving.models.common.GetQRCodeResponse
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.UserProfileMaster
import com.garlero.riseliving.models.resident.common.GenerateAddPinCodeResponse
import com.garlero.riseliving.models.resident.common.GetProfileInfoResponse
import com.garlero.riseliving.models.staff.LogOutResponse

interface IUserProfileRepository {

    fun getUserProfile(): UserProfileMaster

    suspend fun getQRCode(): Result<GetQRCodeResponse>

    suspend fun generatePinCode(): Result<GenerateAddPinCodeResponse>

    suspend fun logoutUser(): Result<LogOutResponse>

    suspend fun homeCheckApi()

    suspend fun getProfileInfo(): Result<GetProfileInfoResponse>
}
