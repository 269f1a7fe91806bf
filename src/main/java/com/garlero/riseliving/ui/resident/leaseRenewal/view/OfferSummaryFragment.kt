/*
 * Shows the offer, term and rentable items chosen on the earlier screens and sends the acceptance.
 * Everything it shows comes from the activity-scoped OfferDetailsViewModel, so it must be opened
 * after an offer was selected there. The labels are filled once when the view is created. Accept
 * calls the view model and observes the answer. On success it raises offerChanged so the list
 * reloads, then pops two screens.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.RenewalOfferSummaryFragmentBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.leaseRenewal.viewModel.OfferDetailsViewModel

/**
 * The chosen renewal before it is accepted: term, lease dates, rent, rentable items and the
 * monthly total. Accepting needs the agreement box ticked; on success the offer and summary
 * screens close and the list reloads.
 */
class OfferSummaryFragment : BaseFragment() {

    private var binding: RenewalOfferSummaryFragmentBinding? = null
    /**
     * Shared with the list, details and options screens, so the offer and term picked there are
     * what this screen shows and sends.
     */
    private var offerDetailsViewModel: OfferDetailsViewModel? = null

    companion object {
        fun newInstance(bundle: Bundle?) = OfferSummaryFragment().apply { arguments = bundle }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RenewalOfferSummaryFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity scope gives back the same instance the earlier screens wrote to; a fragment
        // scope would give a new instance with no offer selected.
        offerDetailsViewModel = ViewModelProvider(requireActivity()).get(OfferDetailsViewModel::class.java)
        val viewModel = offerDetailsViewModel ?: return
        // Read once, so a term change made after this screen opens is not shown here and does not
        // affect the accept button.
        val term = viewModel.selectedTerm.value
        val items = viewModel.selectedRentableItems()
        binding?.apply {
            tvUnit.text = getString(R.string.lease_renewal_unit, viewModel.selectedOffer?.unitNumber ?: "")
            tvTerm.text = LeaseRenewalFormat.term(requireContext(), term)
            tvLeaseDates.text = LeaseRenewalFormat.termDates(requireContext(), term)
            tvMonthlyRent.text = getString(R.string.lease_renewal_monthly_rent, LeaseRenewalFormat.money(term?.monthlyRent))
            // With no selected items, both the item lines and their subtotal are hidden rather
            // than shown as an empty list and a zero total.
            if (items.isEmpty()) {
                tvRentables.gone()
                tvRentablesTotal.gone()
            } else {
                tvRentables.text = items.joinToString("\n") {
                    (it.name ?: "") + ": " + getString(R.string.lease_renewal_per_month, LeaseRenewalFormat.money(it.monthlyPrice))
                }
                tvRentablesTotal.text = getString(R.string.lease_renewal_rentables_total,
                    LeaseRenewalFormat.money(viewModel.rentableItemsTotal()))
            }
            // For example, a rent of 1500.0 plus items at 50.0 and 25.0 gives 1575.0; a missing
            // rent counts as 0.0.
            tvMonthlyTotal.text = getString(R.string.lease_renewal_monthly_total, LeaseRenewalFormat.money(viewModel.monthlyTotal()))
            // Accepting needs both the ticked box and a chosen term, so unticking disables the
            // button again.
            cbAgree.setOnCheckedChangeListener { _, checked -> btnAccept.isEnabled = checked && term != null }
            btnAccept.setOnClickListener { acceptOffer() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun acceptOffer() {
        showProgress()
        // Observed with the view's lifecycle, so an answer that arrives after the view is gone is
        // not delivered to it.
        offerDetailsViewModel?.acceptOffer()?.observe(viewLifecycleOwner) { response ->
            hideProgress()
            // An empty or absent error message counts as success.
            if (response?.errorMessage.isNullOrEmpty()) {
                showSnackBarMessage(response?.message ?: getString(R.string.lease_renewal_accepted))
                // Raised before leaving, so the list's observer sees true once it is visible again
                // and reloads.
                offerDetailsViewModel?.notifyOfferChanged()
                // Back past the offer details to the list
                activity?.onBackPressed()
                activity?.onBackPressed()
            } else {
                displayError(response?.errorMessage)
            }
        }
    }
}
