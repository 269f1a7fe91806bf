/*
 * Holds the Stripe key request behind a lazy property: the first read calls the repository, and
 * later reads, including after a configuration change, get the same LiveData.
 */
package com.garlero.riseliving.ui.resident.rent.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.models.resident.payments.StripeKeyResponse
import com.garlero.riseliving.ui.resident.rent.repository.PaymentsRepository

/**
 * The property's publishable Stripe key, fetched once per screen.
 */
class StripeViewModel(private val paymentsRepository: PaymentsRepository) : ViewModel() {

    val stripePublicKey: LiveData<StripeKeyResponse> by lazy { paymentsRepository.getStripePublicKey() }
}
