/*
 * Thin layer between the valet list screen and ValetRepository. Both calls hand back the
 * repository's LiveData unchanged, so all the work of each call is done in the repository.
 */
package com.garlero.riseliving.ui.resident.valet.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.models.resident.common.NotificationsResponse
import com.garlero.riseliving.models.resident.valet.ResidentValetDetailsResponse
import com.garlero.riseliving.ui.resident.valet.repository.ValetRepository

/**
 * The resident's valet requests and a new request for the car.
 */
class ValetListViewModel(private val valetRepository: ValetRepository) : ViewModel() {

    fun getValetList(pageNumber: Int): LiveData<NotificationsResponse> = valetRepository.getValetList(pageNumber)

    fun addValetRequest(): LiveData<ResidentValetDetailsResponse> = valetRepository.addValetRequest()
}
