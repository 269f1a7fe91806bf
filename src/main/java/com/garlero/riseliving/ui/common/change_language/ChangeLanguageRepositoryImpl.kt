/*
 * Sends the chosen language's requestLocale to the server for the stored user id and returns the
 * reply as a Result. The call runs on Dispatchers.IO regardless of the caller's dispatcher.
 */
package com.garlero.riseliving.ui.common.change_language

import android.content.Context

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.ChangeLanguageRequest
import com.garlero.riseliving.models.common.ChangeLanguageResponse
import com.garlero.riseliving.models.common.LanguageMaster
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.util.processNetworkCall
import com.garlero.riseliving.ui.util.data.DataManager

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeLanguageRepositoryImpl @Inject constructor(
    val context: Context,
    val serverAPI: ServerAPI,
    val dataManager: DataManager
) : IChangeLanguageRepository {
    override suspend fun updateLanguage(languageMaster: LanguageMaster): Result<ChangeLanguageResponse> {
        return withContext(Dispatchers.IO) {
            try {
                val changeLanguageRequest = ChangeLanguageRequest()
                changeLanguageRequest.locale = languageMaster.requestLocale
                val getResponse =
                    processNetworkCall(
                        context,
                        serverAPI.updateLanguage(dataManager.userId, changeLanguageRequest)
                    ) as ChangeLanguageResponse
                // Any reply that casts to ChangeLanguageResponse is a Success; no response code is
                // checked here.
                Result.Success(getResponse)
            } catch (e: Exception) {
                // Exceptions, including a failed cast, become a Failure with their message, or
                // with the generic string when the message is null.
                Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }
    }
}
