/*
 * Loads the first page of featured events into a horizontal list. It posts how many it shows to
 * the activity-wide FeaturedEventViewModel, which the home also reads. A load runs when the view
 * is created and again whenever mutableFeaturedEventRefresh becomes true. A failed or offline load
 * keeps the previous list and posts no count. A tap saves the event and opens its details with
 * only the id as argument.
 */
package com.garlero.riseliving.ui.common.events.list.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.events.detail.view.EventDetailsFragment
import com.garlero.riseliving.ui.common.events.list.model.EventItem
import com.garlero.riseliving.ui.common.events.list.view.adapter.FeaturedEventAdapter
import com.garlero.riseliving.ui.common.events.list.viewModel.EventListViewModel
import com.garlero.riseliving.ui.common.events.list.viewModel.FeaturedEventViewModel
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * The horizontal strip of featured events on the resident home. It tells the home how many it
 * shows, and reloads when the home asks.
 */
class FeaturedEventFragment : BaseFragment() {

    private val eventListViewModel: EventListViewModel by viewModels()
    /**
     * Activity-scoped, so the count and the refresh signal are shared with the hosting home
     * screen.
     */
    private val featuredEventViewModel: FeaturedEventViewModel by activityViewModels()
    private val featuredEvents = ArrayList<EventItem>()
    private var featuredEventAdapter: FeaturedEventAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_featured_event, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        featuredEventAdapter = FeaturedEventAdapter(requireContext(), featuredEvents, object : OnRecyclerItemClickListener {
            override fun onItemClick(position: Int) {
                // A tap on a row that is mid-change can report -1, which the range check rejects.
                if (position in 0 until featuredEvents.size) openEventDetails(featuredEvents[position])
            }
        })
        view.findViewById<RecyclerView>(R.id.rvFeaturedEvents)?.let {
            it.layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.adapter = featuredEventAdapter
        }
        // A false value is ignored; only true starts a reload.
        featuredEventViewModel.mutableFeaturedEventRefresh.observe(viewLifecycleOwner) { if (it) onContentLoadStart() }
        onContentLoadStart()
    }

    override fun onContentLoadStart() {
        super.onContentLoadStart()
        if (!checkConnection(context)) return
        // Always requests page 1 only; this strip has no paging.
        eventListViewModel.getEventsList(1, isFeatured = true).observe(viewLifecycleOwner) { response ->
            if (response.errorMessage.isNullOrEmpty()) {
                featuredEvents.clear()
                // Id-less events are dropped. A null results field leaves the list empty after the
                // clear.
                response.results?.filter { !it.id.isNullOrEmpty() }?.let { featuredEvents.addAll(it) }
                featuredEventAdapter?.notifyDataSetChanged()
                // The count is taken after filtering: 5 results with one empty id post 4. An empty
                // page posts 0.
                featuredEventViewModel.mutableFeaturedEvent.postValue(featuredEvents.size)
            }
        }
    }

    private fun openEventDetails(eventItem: EventItem) {
        dbHelper.saveObjectToDBAsync(eventItem)
        val bundle = Bundle()
        bundle.putString("CONTENT_ID", eventItem.id)
        bundle.putBoolean("isDefaultToolbarVisible", false)
        bundle.putBoolean("isVisibleBottomTabs", false)
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, EventDetailsFragment.newInstance(bundle))
    }

    companion object {
        fun newInstance() = FeaturedEventFragment()
    }
}
