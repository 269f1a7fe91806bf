/*
 * Shows the resident's valet requests in a pull-to-refresh list, sends a new car request and opens
 * a request's details. Data comes through ValetListViewModel into valetItems, and the inner
 * adapter reads that same list, so every reload clears and refills it in place before notifying
 * the adapter. A reload runs when the view is created, on a pull, after a request is sent, and
 * whenever the activity-scoped ValetSharedViewModel signals that a request changed on another
 * screen.
 */
package com.garlero.riseliving.ui.resident.valet.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ItemValetResidentBinding
import com.garlero.riseliving.databinding.ValetFragmentBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.NotificationsResidentItem
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.resident.valet.viewmodel.ValetListViewModel
import com.garlero.riseliving.ui.resident.valet.viewmodel.ValetSharedViewModel
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.visible

/**
 * The resident's valet requests, newest first, and the button that asks for the car. A request
 * opens its details.
 */
class ValetFragment : BaseFragment() {

    /**
     * Set in onCreateView; every use goes through ?. so a missing binding skips the call instead
     * of failing.
     */
    private var binding: ValetFragmentBinding? = null
    private var valetListViewModel: ValetListViewModel? = null
    /**
     * Backing list of ValetAdapter, which reads it directly, so it is changed in place and never
     * replaced.
     */
    private val valetItems = ArrayList<NotificationsResidentItem>()
    private val adapter = ValetAdapter()

    companion object {
        fun newInstance(bundle: Bundle?) = ValetFragment().apply { arguments = bundle }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ValetFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        valetListViewModel = ViewModelProvider(this).get(ValetListViewModel::class.java)
        // Taken from the activity rather than this fragment, so a details screen in the same
        // activity shares this instance and its update signal reaches this list.
        ViewModelProvider(requireActivity()).get(ValetSharedViewModel::class.java).observeOnItemUpdate()
            .observe(viewLifecycleOwner) { getValetList() }
        binding?.rvData?.layoutManager = LinearLayoutManager(context)
        binding?.rvData?.adapter = adapter
        binding?.refreshLayout?.setOnRefreshListener { getValetList() }
        binding?.btnRequestCar?.setOnClickListener { requestCar() }
        getValetList()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentValet)
    }

    /**
     * Shows the spinner, then replaces the whole list with page 0 of the results; a null response
     * or null results leaves the list empty and shows the no-results text.
     */
    private fun getValetList() {
        binding?.refreshLayout?.isRefreshing = true
        valetListViewModel?.getValetList(0)?.observe(viewLifecycleOwner) { response ->
            binding?.refreshLayout?.isRefreshing = false
            valetItems.clear()
            response?.results?.let { valetItems.addAll(it) }
            adapter.notifyDataSetChanged()
            if (valetItems.isEmpty()) binding?.tvNoResults?.visible() else binding?.tvNoResults?.gone()
        }
    }

    /**
     * Sends the request behind a progress indicator. Any response with a null or empty
     * errorMessage counts as sent and triggers a list reload; otherwise the message is shown.
     */
    private fun requestCar() {
        showProgress()
        valetListViewModel?.addValetRequest()?.observe(viewLifecycleOwner) { response ->
            hideProgress()
            if (response?.errorMessage.isNullOrEmpty()) {
                showSnackBarMessage(getString(R.string.valet_request_sent))
                getValetList()
            } else {
                displayError(response?.errorMessage)
            }
        }
    }

    /**
     * Pushes the details screen onto the active menu's back stack, passing the request's id as
     * service_id along with the title and toolbar style.
     */
    private fun openDetails(item: NotificationsResidentItem) {
        val bundle = Bundle()
        bundle.putString("title", getString(R.string.valet_request))
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        bundle.putString("service_id", item.id)
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, ValetDetailsFragment.newInstance(bundle))
    }

    inner class ValetAdapter : RecyclerView.Adapter<ValetAdapter.ViewHolder>() {

        inner class ViewHolder(val itemBinding: ItemValetResidentBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemValetResidentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * The click listener captures the item bound now, so a recycled row gets a fresh listener
         * for its new item on its next bind.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = valetItems[position]
            holder.itemBinding.item = item
            holder.itemBinding.tvDate.text = item.created?.let { TimeUtil.getDateFromLists(it) }
            holder.itemBinding.executePendingBindings()
            holder.itemView.setOnClickListener { openDetails(item) }
        }

        override fun getItemCount() = valetItems.size
    }
}
