/*
 * Loads the lease renewal offers for the list screen by passing the request straight to
 * LeaseRenewalRepository.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOffersResponse
import com.garlero.riseliving.ui.resident.leaseRenewal.repository.LeaseRenewalRepository

/**
 * The renewal offers list.
 */
class RenewalListViewModel(private val leaseRenewalRepository: LeaseRenewalRepository) : ViewModel() {

    /**
     * Each call asks the repository again, so every refresh observes its own LiveData.
     */
    fun getLeaseOffers(): LiveData<LeaseOffersResponse> = leaseRenewalRepository.getLeaseOffers()
}
