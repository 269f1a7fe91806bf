/*
 * The contract that the contacts view model calls to fetch all property contacts.
 */
package com.garlero.riseliving.ui.resident.contacts.repository

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.ui.resident.contacts.model.PropertyContactResponse

interface IPropertyContactRepository {

    /**
     * A suspend call whose Success may carry null data.
     */
    suspend fun getPropertyContactList(): Result<PropertyContactResponse?>
}
