/*
 * The contract ChangePasswordViewModel suspends on to save a password change, returning a Result
 * that wraps the response.
 */
package com.garlero.riseliving.ui.common.changePassword

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.staff.ChangePasswordRequest
import com.garlero.riseliving.models.staff.ChangePasswordResponse

interface IChangePasswordRepository {

    suspend fun savePasswordToServer(saveRequest: ChangePasswordRequest): Result<ChangePasswordResponse>
}
