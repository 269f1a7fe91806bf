/*
 * Reads the signed-in user's stored profile and property settings. It also wraps the QR code, pin
 * code, profile info and logout requests into Result values. Each suspend request moves to the IO
 * dispatcher, sends its call through processNetworkCall and casts the reply to the expected
 * response type. Any thrown exception becomes Result.Failure, carrying the exception's message or
 * a generic localized string. A successful logout switches to the main dispatcher and runs
 * clearObjects, which tears down the local session. homeCheckApi refreshes stored data and only
 * logs failures.
 */
package com.garlero.riseliving.ui.common.userProfile

import android.app.NotificationManager
import android.content.Context

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.GetQRCodeResponse
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.UserProfileMaster
import com.garlero.riseliving.models.resident.common.GenerateAddPinCodeRequest
import com.garlero.riseliving.models.resident.common.GenerateAddPinCodeResponse
import com.garlero.riseliving.models.resident.common.GetProfileInfoResponse
import com.garlero.riseliving.models.staff.LogOutRequest
import com.garlero.riseliving.models.staff.LogOutResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.ui.common.beacon.BeaconHelper
import com.garlero.riseliving.ui.resident.automation.IntegrationHelper
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.ui.util.fetchHomeCheckData
import com.garlero.riseliving.ui.util.processNetworkCall
import com.garlero.riseliving.utils.CacheUtils

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.anko.doAsync

import timber.log.Timber

/**
 * The DB helper is nullable. When it is null, getUserProfile returns a master with both fields
 * null, and clearObjects skips removing the session info.
 */
class UserProfileRepositoryImpl @Inject constructor(private val context: Context,private val helper: DBHelper?, private val dataManager: DataManager, private val residentAPI: ServerResidentAPI, private val serverAPI: ServerAPI) : IUserProfileRepository {
    /**
     * Synchronous local read with no network call, so callers get whatever the last home check or
     * login stored.
     */
    override fun getUserProfile(): UserProfileMaster {
        return UserProfileMaster().apply {
            usersData = helper?.getUserData()
            propertyData = helper?.getValidateSettingPropertyData()
        }
    }

    override suspend fun getQRCode(): Result<GetQRCodeResponse> {
        return withContext(Dispatchers.IO) {
            try {
                // If the reply is not a GetQRCodeResponse, the cast throws ClassCastException. The
                // catch below turns that into a Failure carrying its message.
                val response = processNetworkCall(context, residentAPI.getQRCode()) as GetQRCodeResponse
                Result.Success(response)

            } catch (exception: Exception) {
                // A null exception message falls back to the generic "something went wrong"
                // string, so a Failure always carries readable text.
                Result.Failure(Exception(exception.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }
    }

    override suspend fun generatePinCode(): Result<GenerateAddPinCodeResponse> {
        return withContext(Dispatchers.IO) {
            try {
                // Request fields are filled from DataManager's current session values (user name,
                // property id and user id as staff id).
                val generateCode = GenerateAddPinCodeRequest()
                generateCode.pmUserName = dataManager.userName
                generateCode.propertyId = dataManager.propertyId
                generateCode.staffUserId = dataManager.userId

                val response = processNetworkCall(context, residentAPI.updatePinCode(generateCode)) as GenerateAddPinCodeResponse

                // Success depends only on pinCode being non-null; unlike logout and profile info,
                // the response code is not checked here.
                return@withContext if (response.pinCode != null) {
                    Result.Success(response)
                } else {
                    Result.Failure(Exception(context.resources.getString(R.string.common_something_went_wrong)))
                }
            } catch (exception: Exception) {
                Result.Failure(Exception(exception.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }
    }

    override suspend fun logoutUser(): Result<LogOutResponse> {
        return withContext(Dispatchers.IO) {
            try {
                val logOutRequest = LogOutRequest()
                // Each field is assigned only when DataManager has a non-null value; otherwise the
                // request keeps its default.
                dataManager.appType?.let {
                    logOutRequest.appType = it
                }
                dataManager.userId?.let {
                    logOutRequest.userId = it
                }
                dataManager.endPointID?.let {
                    logOutRequest.deviceInfo.endPointId = it
                }
                dataManager.getDeviceUUID()?.let {
                    logOutRequest.deviceInfo.uuid = it
                }

                val response = processNetworkCall(context, serverAPI.logOut(logOutRequest)) as LogOutResponse

                // Any code other than 200 is a failure using the server's message. In that case
                // clearObjects is not called, so the local session stays intact.
                return@withContext if (response.code != 200) {
                    Result.Failure(Exception(response.message?: context.resources.getString(R.string.common_something_went_wrong)))
                } else {
                    // Cleanup finishes before Success is returned. An exception thrown inside
                    // clearObjects is caught below and reported as Failure, even though the server
                    // already accepted the logout.
                    withContext(Dispatchers.Main) {
                        clearObjects()
                    }
                    Result.Success(response)
                }
            } catch (exception: Exception) {
                Result.Failure(Exception(exception.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }
    }

    /**
     * The steps run in order. Pending API calls are cancelled first, then the current email is
     * saved as the previous user before clearAllData runs at the end. After that, notifications
     * are dismissed and the mobile access and beacon services are stopped.
     */
    fun clearObjects() {
        ApiHelper.cancelOngoingApiCalls()
        dataManager.setPreviousUser(dataManager.userEmail)
        Timber.d("checkIfIsAnotherUser dataManager.previousUser ${dataManager.previousUser}")
        // The cache eviction runs on a background thread and is not awaited, so the following
        // steps do not wait for it.
        doAsync { clearObjectsTask() }
        val mNotificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancelAll()

        // The helper singletons are fetched with the application context; if it is null, both
        // services are left running.
        context.applicationContext?.apply {
            IntegrationHelper.getInstance(this).stopMobileAccessProcess()
            BeaconHelper.getInstance(this).stopBeaconService()
        }

        dataManager.clearAllData()
        helper?.removeBaseInfoAboutUserSession()
    }

    /**
     * Drops the in-memory caches (avatars, property image) the signed-out user left behind.
     */
    private fun clearObjectsTask() {
        CacheUtils.getInstance(context).lru.evictAll()
    }

    /**
     * Asks the server for the current user and property settings and stores them. A failure is
     * only logged; the stored data then stays as it was.
     */
    private suspend fun checkHomeApi(repository: UserProfileRepositoryImpl) {
        try {
            // Works through the passed repository's context and DataManager, which homeCheckApi
            // always supplies as this instance.
            repository.context.fetchHomeCheckData(repository.dataManager)
        } catch (e: Exception) {
            Timber.d("checkHomeApi failed: ${e.message}")
        }
    }

    override suspend fun homeCheckApi() {
        // Returns Unit, so callers cannot tell whether the refresh succeeded; failures surface
        // only in the debug log.
        withContext(Dispatchers.IO) {
            checkHomeApi(this@UserProfileRepositoryImpl)
        }
    }

    override suspend fun getProfileInfo(): Result<GetProfileInfoResponse> {
        return withContext(Dispatchers.IO) {
            try {

                val response =
                    processNetworkCall(
                        context,
                        residentAPI.getProfileInfo(dataManager.userId),
                    ) as GetProfileInfoResponse

                // Only code 200 yields Success. Any other code gives the generic message, and the
                // server's own message is ignored.
                when {
                    response.code == 200 -> {
                        Result.Success(response)
                    }

                    else -> {
                        Result.Failure(Exception(context.resources.getString(R.string.common_something_went_wrong)))
                    }
                }

            } catch (exception: Exception) {
                Result.Failure(Exception(exception.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }
    }
}
