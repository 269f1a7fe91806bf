/*
 * Fetches the property contact list for the property id held by the data manager, running the
 * network call on the IO dispatcher and wrapping the outcome in a Result.
 */
package com.garlero.riseliving.ui.resident.contacts.repository

import android.content.Context
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.ui.resident.contacts.model.PropertyContactResponse
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.ui.util.processNetworkCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PropertyContactRepositoryImpl(private val context: Context,
                                    private val dataManager: DataManager,
                                    private val serverResidentAPI: ServerResidentAPI) : IPropertyContactRepository {

    override suspend fun getPropertyContactList(): Result<PropertyContactResponse?> {
         return withContext(Dispatchers.IO) {
            try {
                 // The value from processNetworkCall is cast to the nullable response type; a
                 // value of any other type throws ClassCastException, which the catch below turns
                 // into a Failure.
                 Result.Success(processNetworkCall(
                     context, serverResidentAPI.getPropertyContactList(
                         dataManager.propertyId)
                 ) as PropertyContactResponse?)
            } catch (ex: Exception) {
                // When the caught exception has no message, the localized generic error text is
                // used, so callers get a Failure with a message.
                Result.Failure(Exception(ex.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }
    }
}
