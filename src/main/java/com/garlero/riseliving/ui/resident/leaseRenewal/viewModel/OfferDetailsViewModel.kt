/*
 * Holds the offer the resident is working on, shared at activity scope by the list, details,
 * options and summary screens. selectOffer sets the offer and the default choices. selectTerm and
 * each item's isSelected flag record what the resident changes. The totals are computed from those
 * choices each time they are asked for. acceptOffer and declineOffer send the current choices
 * through the repository, and notifyOfferChanged tells the list to reload afterwards.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOffer
import com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOfferActionResponse
import com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseTerm
import com.garlero.riseliving.ui.resident.leaseRenewal.model.RentableItem
import com.garlero.riseliving.ui.resident.leaseRenewal.repository.LeaseRenewalRepository

/**
 * The offer being looked at, shared (activity scope) by the list, the offer details, the lease
 * options sheet and the summary: the chosen term and rentable items, the monthly totals, and the
 * accept/decline calls. offerChanged fires after an offer was accepted or declined so the list
 * reloads.
 */
class OfferDetailsViewModel(private val leaseRenewalRepository: LeaseRenewalRepository) : ViewModel() {

    /**
     * Only selectOffer sets it, so the offer and its default choices always change together.
     */
    var selectedOffer: LeaseOffer? = null
        private set

    /**
     * Observable, so screens that show the term update when the options sheet changes it.
     */
    val selectedTerm = MutableLiveData<LeaseTerm?>()

    /**
     * Set to true after an accept or a decline. The list resets it to false once it has reloaded.
     */
    val offerChanged = MutableLiveData<Boolean>()

    // A new offer starts with its shortest term and the items already on the current lease
    fun selectOffer(offer: LeaseOffer) {
        selectedOffer = offer
        // Changes the flags on the offer's own item objects, so a reselected offer goes back to
        // its current items.
        offer.rentableItems?.forEach { it.isSelected = it.isCurrent == true }
        // A term without a month count sorts last. For example, terms of 12, 6 and null months
        // give the 6-month term. Null or empty terms give no selection.
        selectedTerm.value = offer.terms?.minByOrNull { it.months ?: Int.MAX_VALUE }
    }

    fun selectTerm(term: LeaseTerm?) {
        selectedTerm.value = term
    }

    fun rentableItems(): List<RentableItem> = selectedOffer?.rentableItems ?: emptyList()

    fun selectedRentableItems(): List<RentableItem> = rentableItems().filter { it.isSelected }

    /**
     * Items without a price add 0.0.
     */
    fun rentableItemsTotal(): Double = selectedRentableItems().sumOf { it.monthlyPrice ?: 0.0 }

    /**
     * Rent of the chosen term, or 0.0 with none, plus the selected items' total.
     */
    fun monthlyTotal(): Double = (selectedTerm.value?.monthlyRent ?: 0.0) + rentableItemsTotal()

    fun acceptOffer(): LiveData<LeaseOfferActionResponse> =
        leaseRenewalRepository.acceptOffer(selectedOffer?.id, selectedTerm.value?.id,
            selectedRentableItems().mapNotNull { it.id })

    fun declineOffer(): LiveData<LeaseOfferActionResponse> =
        leaseRenewalRepository.declineOffer(selectedOffer?.id)

    fun notifyOfferChanged() {
        offerChanged.value = true
    }
}
