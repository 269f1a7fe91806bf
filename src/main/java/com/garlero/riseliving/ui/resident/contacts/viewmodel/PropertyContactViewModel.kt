/*
 * Fetches the property contacts through the repository and publishes each state as LiveData for
 * the screen to observe.
 */
package com.garlero.riseliving.ui.resident.contacts.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.ui.resident.contacts.model.PropertyContactResponse
import com.garlero.riseliving.ui.resident.contacts.repository.IPropertyContactRepository
import kotlinx.coroutines.launch

class PropertyContactViewModel(private val propertyContactRepository: IPropertyContactRepository) : ViewModel() {

    /**
     * A Success posted here never holds null: a null body becomes an empty
     * PropertyContactResponse, so observers need no null check on the data.
     */
    val getPropertyContactListEvent = MutableLiveData<Result<PropertyContactResponse>>()

    // Posts Loading, then the contacts of the property or the failure
    fun getPropertyContactList() {
        // Set directly with value, so this must be called on the main thread; viewModelScope also
        // resumes on the main thread.
        getPropertyContactListEvent.value = Result.Loading
        viewModelScope.launch {
            // A Loading returned by the repository is ignored; the launch is cancelled when the
            // view model is cleared.
            when (val result = propertyContactRepository.getPropertyContactList()) {
                is Result.Success -> getPropertyContactListEvent.value = Result.Success(result.data ?: PropertyContactResponse())
                is Result.Failure -> getPropertyContactListEvent.value = result
                is Result.Loading -> {}
            }
        }
    }
}
