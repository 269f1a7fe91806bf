/*
 * Forwards add and edit requests to AddEditEventRepository. Each call gets a new LiveData from the
 * repository, so the caller must observe the instance that call returns to see its result.
 */
package com.garlero.riseliving.ui.resident.events.addEvent.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.resident.events.AddEventRequest
import com.garlero.riseliving.ui.common.events.detail.model.EventDetailResponse
import com.garlero.riseliving.ui.resident.events.addEvent.repository.AddEditEventRepository

class AddEditEventViewModel(private val addEditEventRepository: AddEditEventRepository) : ViewModel() {

    // Creates the event, or updates it when isEdit is true
    fun observeOnEventAddUpdateProcess(isEdit: Boolean, request: AddEventRequest): MutableLiveData<EventDetailResponse> {
        return addEditEventRepository.addOrEditEvent(isEdit, request)
    }
}
