/*
 * Shows one renewal offer from the activity-scoped OfferDetailsViewModel and lets a pending offer
 * be edited. The term arrives from LeaseOptionsBottomSheet through the shared selectedTerm
 * LiveData. Its observer refreshes the term texts, the Review button and the monthly total. Item
 * checkboxes write straight into each RentableItem and refresh the total. Review pushes
 * OfferSummaryFragment onto the active tab; a successful decline goes back.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.RenewalOfferDetailsFragmentBinding
import com.garlero.riseliving.databinding.RentableListItemBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.resident.leaseRenewal.viewModel.OfferDetailsViewModel
import com.garlero.riseliving.visible

/**
 * One renewal offer: the lease term (changed in LeaseOptionsBottomSheet), the rentable items to
 * keep or add, and the monthly total. "Review" opens the summary; a pending offer can also be
 * declined.
 */
class OfferDetailsFragment : BaseFragment() {

    /**
     * The binding is null between onDestroyView and the next onCreateView, which is why every
     * access uses ?.
     */
    private var binding: RenewalOfferDetailsFragmentBinding? = null
    private var offerDetailsViewModel: OfferDetailsViewModel? = null
    /**
     * The adapter is created once per fragment and attached again when the view is recreated. Its
     * rows read the items from the view model on every bind.
     */
    private val rentablesAdapter = RentablesAdapter()

    companion object {
        fun newInstance(bundle: Bundle?) = OfferDetailsFragment().apply { arguments = bundle }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RenewalOfferDetailsFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, not this fragment, so the bottom sheet and
        // this screen share the selected offer and term.
        offerDetailsViewModel = ViewModelProvider(requireActivity()).get(OfferDetailsViewModel::class.java)
        val offer = offerDetailsViewModel?.selectedOffer
        binding?.apply {
            tvUnit.text = getString(R.string.lease_renewal_unit, offer?.unitNumber ?: "")
            tvLeaseEnd.text = getString(R.string.lease_renewal_lease_ends, LeaseRenewalFormat.date(offer?.leaseEndDate))
            if (offer?.offerExpiresOn.isNullOrEmpty()) {
                tvExpires.gone()
            } else {
                tvExpires.text = getString(R.string.lease_renewal_offer_expires, LeaseRenewalFormat.date(offer?.offerExpiresOn))
            }

            rvRentables.layoutManager = LinearLayoutManager(context)
            rvRentables.isNestedScrollingEnabled = false
            rvRentables.adapter = rentablesAdapter
            // The title and the list are hidden when the view model has no rentable items.
            if (offerDetailsViewModel?.rentableItems().isNullOrEmpty()) {
                tvRentablesTitle.gone()
                rvRentables.gone()
            }

            val pending = offer?.isPending == true
            // The term can be changed only on a pending offer with more than one term. Example: a
            // pending offer with 3 terms enables the button, while one with 1 term, or an accepted
            // offer, disables it.
            btnLeaseOptions.isEnabled = pending && (offer?.terms?.size ?: 0) > 1
            // Review is enabled here before any term is known, and the selectedTerm observer then
            // also requires a term.
            btnReview.isEnabled = pending
            if (pending) btnDecline.visible() else btnDecline.gone()

            btnLeaseOptions.setOnClickListener {
                LeaseOptionsBottomSheet().show(childFragmentManager, LeaseOptionsBottomSheet.TAG)
            }
            btnReview.setOnClickListener { openSummary() }
            btnDecline.setOnClickListener { confirmDecline() }
        }
        offerDetailsViewModel?.selectedTerm?.observe(viewLifecycleOwner) { term ->
            binding?.tvSelectedTerm?.text = LeaseRenewalFormat.term(requireContext(), term)
            binding?.tvTermDates?.text = LeaseRenewalFormat.termDates(requireContext(), term)
            // Review needs both a selected term and a pending offer.
            binding?.btnReview?.isEnabled = term != null && offerDetailsViewModel?.selectedOffer?.isPending == true
            // The total is shown again whenever the term changes.
            showMonthlyTotal()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showMonthlyTotal() {
        binding?.tvMonthlyTotal?.text = getString(R.string.lease_renewal_monthly_total,
            LeaseRenewalFormat.money(offerDetailsViewModel?.monthlyTotal()))
    }

    private fun openSummary() {
        val bundle = Bundle()
        // These arguments reach the host through HandleBackStack's OnBackStackUpdate callback.
        bundle.putString("title", getString(R.string.lease_renewal_summary))
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        // The summary is pushed with screenId 0, so a later push never replaces it.
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, OfferSummaryFragment.newInstance(bundle))
    }

    private fun confirmDecline() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.lease_renewal_decline)
            .setMessage(R.string.lease_renewal_decline_message)
            .setPositiveButton(R.string.lease_renewal_decline) { _, _ -> declineOffer() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun declineOffer() {
        showProgress()
        offerDetailsViewModel?.declineOffer()?.observe(viewLifecycleOwner) { response ->
            hideProgress()
            // Success means a null or empty errorMessage. The server's message is shown when
            // present, and a fixed text otherwise.
            if (response?.errorMessage.isNullOrEmpty()) {
                showSnackBarMessage(response?.message ?: getString(R.string.lease_renewal_declined))
                offerDetailsViewModel?.notifyOfferChanged()
                activity?.onBackPressed()
            } else {
                displayError(response?.errorMessage)
            }
        }
    }

    /**
     * Lists the offer's rentable items by indexing straight into the view model's rentableItems()
     * on each bind.
     */
    inner class RentablesAdapter : RecyclerView.Adapter<RentablesAdapter.ViewHolder>() {

        inner class ViewHolder(val itemBinding: RentableListItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(RentableListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            /**
             * A position out of range returns early and leaves the row unbound.
             */
            val item = offerDetailsViewModel?.rentableItems()?.getOrNull(position) ?: return
            holder.itemBinding.rentableItems = item
            holder.itemBinding.tvPrice.text = holder.itemView.context.getString(R.string.lease_renewal_per_month,
                LeaseRenewalFormat.money(item.monthlyPrice))
            /**
             * executePendingBindings applies the new item at once, so a reused row does not
             * briefly show the previous item's data.
             */
            holder.itemBinding.executePendingBindings()
            val editable = offerDetailsViewModel?.selectedOffer?.isPending == true
            holder.itemBinding.cbSelected.isEnabled = editable
            /**
             * A click listener runs only on user taps, unlike a checked-change listener, so
             * binding a reused row does not write into isSelected.
             */
            holder.itemBinding.cbSelected.setOnClickListener {
                // The item object itself is changed, and then the total is redrawn.
                item.isSelected = holder.itemBinding.cbSelected.isChecked
                showMonthlyTotal()
            }
        }

        override fun getItemCount() = offerDetailsViewModel?.rentableItems()?.size ?: 0
    }
}
