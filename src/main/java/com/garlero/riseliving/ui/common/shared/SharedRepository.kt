/*
 * Wraps the resident server calls that shared screens need: a home data check, regenerating the
 * package pin code, and fetching a QR code. Each method gets a call from ServerResidentAPI (or
 * fetchHomeCheckData), passes it with the context to processNetworkCall, and casts the result to
 * the expected response type. DataManager supplies the user name, property id and user id for the
 * pin request and receives any returned pin. The methods report failure differently: false,
 * nothing, or a Result.Failure.
 */
package com.garlero.riseliving.ui.common.shared

import android.content.Context
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.GetQRCodeResponse
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.common.GenerateAddPinCodeRequest
import com.garlero.riseliving.models.resident.common.GenerateAddPinCodeResponse
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.ui.util.fetchHomeCheckData
import com.garlero.riseliving.ui.util.processNetworkCall
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SharedRepository @Inject constructor(val context: Context,
                                           val helper: DBHelper,
                                           val dataManager: DataManager,
                                           val residentAPI: ServerResidentAPI
                                                 ) {

    // True only when both user and property data came back
    suspend fun homeCheckApi(): Boolean {
        // Any exception from the fetch ends in false, so a network error looks the same as
        // incomplete data.
        return try {
            val homeCheckResponse: HomeCheckResponse = context.fetchHomeCheckData(dataManager)
            homeCheckResponse.usersData != null && homeCheckResponse.propertyData != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    suspend fun resetPinCode() {
        try {
            // The pin request takes all three fields from DataManager, with the user id sent as
            // staffUserId.
            val generateAddPinCodeRequest = GenerateAddPinCodeRequest().apply {
                pmUserName = dataManager.userName
                propertyId = dataManager.propertyId
                staffUserId = dataManager.userId
            }
            val netWorkCall = residentAPI.updatePinCode(generateAddPinCodeRequest)
            val residentResident = processNetworkCall(context, netWorkCall)
            (residentResident as GenerateAddPinCodeResponse)?.pinCode?.let {
                dataManager.setPackagePinCode(it)
            }
        } catch (e: Exception) {
            // The error is only printed, so callers cannot tell whether the pin was reset.
            e.printStackTrace()
        }
    }

    suspend fun getQRCode(): com.garlero.riseliving.models.common.Result<GetQRCodeResponse> {
        // Runs the call on the IO dispatcher, so callers may invoke it from the main thread.
        return withContext(Dispatchers.IO) {
            try {
                val netWorkCall = residentAPI.getQRCode()
                val response = processNetworkCall(context, netWorkCall)
                Result.Success(response as GetQRCodeResponse)
            } catch (e: Exception) {
                // Keeps the exception message, falling back to the localized generic text when it
                // is null; the original exception is not attached as a cause.
                Result.Failure(Exception(e.message?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }
    }
}
