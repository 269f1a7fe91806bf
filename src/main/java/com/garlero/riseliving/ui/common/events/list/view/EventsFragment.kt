/*
 * Shows one tab's events in pages numbered from 1. onContentLoadStart resets paging and loads page
 * 1, and the scroll listener adds a loader row and loads the next page. Each reply replaces or
 * extends eventList, which the adapter reads directly. page, isLastPage, isLoading and loadRequest
 * are the shared paging state, and only the reply to the newest request is applied. Edits and
 * deletions made on the details screen arrive through the activity-wide EventCacheViewModel and
 * are patched into the list in place.
 */
package com.garlero.riseliving.ui.common.events.list.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.databinding.FragmentEventsBinding
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.events.detail.view.EventDetailsFragment
import com.garlero.riseliving.ui.common.events.list.model.EventItem
import com.garlero.riseliving.ui.common.events.list.view.adapter.EventListAdapter
import com.garlero.riseliving.ui.common.events.list.viewModel.EventCacheViewModel
import com.garlero.riseliving.ui.common.events.list.viewModel.EventListViewModel
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * One tab of the events list ("EVENTS_TYPE": all upcoming events, the ones the user goes to, or
 * the user's own), loaded 10 at a time as the list is scrolled, refreshed by a pull.
 */
class EventsFragment : BaseFragment() {

    private var binding: FragmentEventsBinding? = null
    private val eventListViewModel: EventListViewModel by viewModels()
    private val eventCacheViewModel: EventCacheViewModel by activityViewModels()
    private val eventList = ArrayList<EventItem>()
    /**
     * A single shared loader row. It is appended while a page loads and removed when that page's
     * reply arrives.
     */
    private val loadingItem = EventItem().apply { showLoading = true }
    private var eventListAdapter: EventListAdapter? = null
    private var page = 1
    private var isLastPage = false
    private var isLoading = false
    /**
     * Numbers each request. A reply whose number is not the latest is dropped, so a refresh
     * started mid-load is not overwritten by the older page.
     */
    private var loadRequest = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEventsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = WrapContentLinearLayoutManager(context)
        eventListAdapter = EventListAdapter(requireContext(), eventList, dataManager.userId, object : OnRecyclerItemClickListener {
            override fun onItemClick(position: Int) {
                // adapterPosition can be -1 or stale, so the range check comes first. The loader
                // row opens nothing.
                if (position in 0 until eventList.size && !eventList[position].showLoading) openEventDetails(eventList[position])
            }
        })
        binding?.rvData?.layoutManager = layoutManager
        binding?.rvData?.adapter = eventListAdapter
        binding?.rvData?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads more only when all of these hold: scrolling down, no load running, more
                // pages possible, and the last row visible.
                if (dy > 0 && !isLoading && !isLastPage && layoutManager.findLastVisibleItemPosition() == eventList.size - 1) {
                    eventList.add(loadingItem)
                    // Posted because RecyclerView does not accept adapter change notifications
                    // while it is inside a scroll callback.
                    recyclerView.post { eventListAdapter?.notifyDataSetChanged() }
                    getEvents()
                }
            }
        })
        binding?.refreshLayout?.setOnRefreshListener { onContentLoadStart() }
        // An event changed or deleted on its details screen is updated here too
        eventCacheViewModel.mutableEventUpdate.observe(viewLifecycleOwner) { changedEvent ->
            val index = eventList.indexOfFirst { it.id == changedEvent.id }
            // An event missing from this tab gives index -1 and changes nothing but the redraw.
            // LiveData also replays the last change whenever the view is recreated.
            if (index >= 0 && changedEvent.isDeleted()) eventList.removeAt(index)
            else if (index >= 0) eventList[index] = changedEvent
            eventListAdapter?.notifyDataSetChanged()
        }
        onContentLoadStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onTabReselected() {
        binding?.rvData?.scrollToPosition(0)
    }

    override fun onContentLoadStart() {
        super.onContentLoadStart()
        if (checkConnection(context)) {
            // The old rows stay on screen until page 1's reply clears them. isLastPage is reset so
            // scrolling can page again.
            page = 1
            isLastPage = false
            binding?.refreshLayout?.isRefreshing = true
            getEvents()
        }
    }

    override fun onContentLoadEnd() {
        binding?.refreshLayout?.isRefreshing = false
    }

    private fun getEvents() {
        isLoading = true
        // Pre-increment, so this request's number equals loadRequest until a newer request is
        // made.
        val request = ++loadRequest
        val type = arguments?.getString("EVENTS_TYPE")
        eventListViewModel.getEventsList(page, fetchMyEvents = type == TYPE_MY_EVENTS,
            fetchAttendingEvents = type == TYPE_ATTENDING).observe(viewLifecycleOwner) { response ->
            if (request != loadRequest) return@observe
            isLoading = false
            eventList.remove(loadingItem)
            onContentLoadEnd()
            if (response.errorMessage.isNullOrEmpty()) {
                val events = response.results ?: arrayListOf()
                // Page 1 replaces the whole list; later pages append to it.
                if (page == 1) eventList.clear()
                eventList.addAll(events.filter { it.id.isNullOrEmpty().not() })
                // Uses the raw count, before id-less items are filtered out. If 10 come back and
                // one lacks an id, 9 are shown and another page is still allowed. Fewer than 10
                // ends paging.
                if (events.size < 10) isLastPage = true
                // Advances only on success, so a failed page is requested again on the next
                // scroll.
                page++
            } else {
                showErrorSnackBarWithAction(response.errorMessage)
            }
            eventListAdapter?.notifyDataSetChanged()
            // The empty-state text shows after errors too, if nothing was loaded before.
            binding?.tvNoResults?.setVisible(eventList.isEmpty())
        }
    }

    private fun openEventDetails(eventItem: EventItem) {
        // Only the id goes into the arguments; the item itself is saved through dbHelper first.
        dbHelper.saveObjectToDBAsync(eventItem)
        val bundle = Bundle()
        bundle.putString("CONTENT_ID", eventItem.id)
        bundle.putBoolean("isDefaultToolbarVisible", false)
        bundle.putBoolean("isVisibleBottomTabs", false)
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, EventDetailsFragment.newInstance(bundle))
    }

    companion object {
        const val TYPE_ALL = "ALL"
        const val TYPE_ATTENDING = "ATTENDING"
        const val TYPE_MY_EVENTS = "MY_EVENTS"

        fun newInstance(type: String): EventsFragment {
            return EventsFragment().apply { arguments = Bundle().apply { putString("EVENTS_TYPE", type) } }
        }
    }
}
