/*
 * Loads the resident's lease renewal offers into a list and opens one when it is tapped. Loading
 * goes through a fragment-scoped RenewalListViewModel, while the selected offer is handed to the
 * activity-scoped OfferDetailsViewModel that the details and summary screens also read. The list
 * reloads on pull-to-refresh, when the view is created, and when that shared view model signals
 * through offerChanged that an offer was accepted or declined. Each load replaces the whole offers
 * list and refreshes the adapter.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.LeaseRenewalListItemBinding
import com.garlero.riseliving.databinding.RenewalListFragmentBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseOffer
import com.garlero.riseliving.ui.resident.leaseRenewal.viewModel.OfferDetailsViewModel
import com.garlero.riseliving.ui.resident.leaseRenewal.viewModel.RenewalListViewModel
import com.garlero.riseliving.visible

/**
 * The lease renewal offers of the resident's unit (opened from the features screen on Yardi lease
 * properties, with the "title" and "toolbarType" arguments). A tap opens the offer; the list
 * reloads when an offer was accepted or declined.
 */
class RenewalListFragment : BaseFragment() {

    private var binding: RenewalListFragmentBinding? = null
    private var renewalListViewModel: RenewalListViewModel? = null
    private var offerDetailsViewModel: OfferDetailsViewModel? = null
    /**
     * Backing list for the adapter; getOffers clears and refills it on every load, so the adapter
     * always reads from this one list.
     */
    private val offers = ArrayList<LeaseOffer>()
    private val adapter = LeaseOffersAdapter()

    companion object {
        fun newInstance(bundle: Bundle?) = RenewalListFragment().apply { arguments = bundle }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RenewalListFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fragment scope, because loading the list concerns only this screen.
        renewalListViewModel = ViewModelProvider(this).get(RenewalListViewModel::class.java)
        // Activity scope, so selecting an offer here is visible to the details and summary
        // screens.
        offerDetailsViewModel = ViewModelProvider(requireActivity()).get(OfferDetailsViewModel::class.java)
        offerDetailsViewModel?.offerChanged?.observe(viewLifecycleOwner) { changed ->
            if (changed == true) {
                // Reset to false before reloading, so a later observer, such as this view when it
                // is recreated, does not receive true again and trigger another reload.
                offerDetailsViewModel?.offerChanged?.value = false
                getOffers()
            }
        }
        binding?.rvOffers?.layoutManager = LinearLayoutManager(context)
        binding?.rvOffers?.adapter = adapter
        // Pull-to-refresh runs the same load as the first display.
        binding?.refreshLayout?.setOnRefreshListener { getOffers() }
        getOffers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun getOffers() {
        // The spinner shows while loading and is cleared when the answer arrives, whether it has
        // data or an error.
        binding?.refreshLayout?.isRefreshing = true
        renewalListViewModel?.getLeaseOffers()?.observe(viewLifecycleOwner) { response ->
            binding?.refreshLayout?.isRefreshing = false
            offers.clear()
            // A response without data leaves the list empty, which then shows the no-results text.
            response?.data?.let { offers.addAll(it) }
            adapter.notifyDataSetChanged()
            if (offers.isEmpty()) binding?.tvNoResults?.visible() else binding?.tvNoResults?.gone()
            // An error is shown in addition to the cleared or partial list, not instead of it.
            if (!response?.errorMessage.isNullOrEmpty()) {
                displayError(response?.errorMessage)
            }
        }
    }

    private fun openOffer(offer: LeaseOffer) {
        // Selecting resets the offer's chosen term and items in the shared view model before the
        // details screen reads them.
        offerDetailsViewModel?.selectOffer(offer)
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.lease_renewal_offer))
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        // Pushed onto the back stack of the current menu tab, so back returns to this list.
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, OfferDetailsFragment.newInstance(bundle))
    }

    inner class LeaseOffersAdapter : RecyclerView.Adapter<LeaseOffersAdapter.ViewHolder>() {

        inner class ViewHolder(val itemBinding: LeaseRenewalListItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LeaseRenewalListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val offer = offers[position]
            val context = holder.itemView.context
            /**
             * Feeds the data-bound fields of the row layout. The fields below that need formatting
             * are set by hand.
             */
            holder.itemBinding.leaseOffers = offer
            holder.itemBinding.tvLeaseEnd.text =
                context.getString(R.string.lease_renewal_lease_ends, LeaseRenewalFormat.date(offer.leaseEndDate))
            /**
             * A missing or empty expiry date hides the line, so a recycled row does not keep
             * another offer's date.
             */
            if (offer.offerExpiresOn.isNullOrEmpty()) {
                holder.itemBinding.tvExpires.gone()
            } else {
                holder.itemBinding.tvExpires.visible()
                holder.itemBinding.tvExpires.text =
                    context.getString(R.string.lease_renewal_offer_expires, LeaseRenewalFormat.date(offer.offerExpiresOn))
            }
            /**
             * Null terms count as 0. For example, 3 terms pass 3 both to pick the plural form and
             * as the shown number.
             */
            val termCount = offer.terms?.size ?: 0
            holder.itemBinding.tvTerms.text =
                context.resources.getQuantityString(R.plurals.lease_renewal_term_options, termCount, termCount)
            /**
             * Applies the binding now, not on the next frame, so the row is complete before it is
             * measured.
             */
            holder.itemBinding.executePendingBindings()
            /**
             * Each bind captures the offer at this position, so a recycled row opens the offer it
             * now shows.
             */
            holder.itemView.setOnClickListener { openOffer(offer) }
        }

        override fun getItemCount() = offers.size
    }
}
