/*
 * Delegates the details screen's two calls to ValetRepository and returns its LiveData as is. A
 * null serviceId is passed through unchecked.
 */
package com.garlero.riseliving.ui.resident.valet.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.models.resident.valet.ResidentValetDetailsResponse
import com.garlero.riseliving.ui.resident.valet.repository.ValetRepository

/**
 * One valet request: its details and its cancelling.
 */
class ValetViewModel(private val valetRepository: ValetRepository) : ViewModel() {

    fun getValetDetail(serviceId: String?): LiveData<ResidentValetDetailsResponse> = valetRepository.getValetDetail(serviceId)

    fun cancelValetRequest(serviceId: String?): LiveData<ResidentValetDetailsResponse> = valetRepository.cancelValetRequest(serviceId)
}
