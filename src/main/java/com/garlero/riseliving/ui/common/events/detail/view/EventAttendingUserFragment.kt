/*
 * Full-screen dialog listing the attendees. onViewCreated resets the paging state and asks for
 * page 1, and the scroll listener asks for the next page when the last row comes into view. Each
 * answer appends rows to the list the adapter reads. page, isLastPage and isLoading together gate
 * the scroll listener, so it never starts a second request while one is still pending.
 */
package com.garlero.riseliving.ui.common.events.detail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.databinding.FragmentEventAttendingGuestsBinding
import com.garlero.riseliving.databinding.ListItemGuestBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.base.BaseDialogFragment
import com.garlero.riseliving.ui.common.events.detail.viewModel.EventDetailViewModel
import com.garlero.riseliving.ui.common.events.list.model.EventItem
import com.garlero.riseliving.visible

/**
 * The users going to an event, or to one date of a recurring event ("EVENT_OCCURRENCE_ID", set
 * before each showing), loaded page by page as the list is scrolled.
 */
class EventAttendingUserFragment : BaseDialogFragment() {

    private var binding: FragmentEventAttendingGuestsBinding? = null
    private var eventDetailViewModel: EventDetailViewModel? = null
    /**
     * The adapter holds this same list instance, so rows added here appear once
     * notifyDataSetChanged is called.
     */
    private val attendingUsers = ArrayList<EventItem.EventRsvpUser>()
    private val adapter = GuestAdapter(attendingUsers)
    /**
     * The next page to request. It starts at 1 and rises only after a successful answer.
     */
    private var page = 1
    /**
     * Set once a page returns fewer than 20 users. If the last page holds exactly 20, one more
     * request is made, and its empty answer sets the flag.
     */
    private var isLastPage = false
    /**
     * Raised before each request and lowered when its answer arrives, whether it succeeded or
     * failed.
     */
    private var isLoading = false

    override fun onStart() {
        super.onStart()
        // Makes the dialog window cover the whole screen instead of its default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment, so this view model is separate from any other screen's
        // instance.
        eventDetailViewModel = ViewModelProvider(this).get(EventDetailViewModel::class.java)
        binding = FragmentEventAttendingGuestsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        binding?.rvData?.layoutManager = layoutManager
        binding?.rvData?.adapter = adapter
        binding?.ivClose?.setOnClickListener { dismiss() }
        binding?.rvData?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: with 40 users loaded, a request fires only while scrolling down with
                // position 39 as the last visible row.
                if (dy > 0 && !isLoading && !isLastPage && layoutManager.findLastVisibleItemPosition() == attendingUsers.size - 1) {
                    getAttendingUsers()
                }
            }
        })
        // Each showing starts again from page 1, as the date may have changed
        page = 1
        isLastPage = false
        // Clearing before the first request keeps rows from an earlier showing off the screen
        // while page 1 loads.
        attendingUsers.clear()
        adapter.notifyDataSetChanged()
        getAttendingUsers()
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.let {
            // The screen name sent to analytics depends on whether the signed-in user is a
            // resident or staff.
            it.sendFirebaseAnalyticsScreenView(if (dataManager.isResident()) it.analyticsNames.residentAttendingEvents else it.analyticsNames.staffAttendingEvents)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks see a null binding and skip their view updates.
        binding = null
    }

    private fun getAttendingUsers() {
        // Without CONTENT_ID nothing is requested, and isLoading stays false.
        val eventId = arguments?.getString("CONTENT_ID") ?: return
        // A missing EVENT_OCCURRENCE_ID is sent as an empty string.
        val occurrenceId = arguments?.getString("EVENT_OCCURRENCE_ID") ?: ""
        // Set before the request so that further scroll events do not ask for the same page again.
        isLoading = true
        binding?.pbLoader?.visible()
        binding?.tvNoResults?.gone()
        // The observer is tied to the view's lifecycle, so it is removed when the view is
        // destroyed.
        eventDetailViewModel?.getEventAttendingUsers(eventId, occurrenceId, page)?.observe(viewLifecycleOwner) { response ->
            isLoading = false
            binding?.pbLoader?.gone()
            if (response.errorMessage.isNullOrEmpty()) {
                val users = response.results ?: arrayListOf()
                // 20 is taken as the page size: a shorter page means there is nothing more to
                // fetch.
                if (users.size < 20) isLastPage = true
                // A page-1 answer replaces the list, so a repeated first request cannot duplicate
                // rows.
                if (page == 1) attendingUsers.clear()
                attendingUsers.addAll(users)
                // Advanced only on success, so after a failure the next scroll retries the same
                // page.
                page++
                adapter.notifyDataSetChanged()
                // The no-results text shows only when the list is still empty after this page.
                binding?.tvNoResults?.setVisible(attendingUsers.isEmpty())
            } else {
                (activity as? BaseActivity)?.displayErrorSnackBar(response.errorMessage)
            }
        }
    }

    /**
     * Reads the fragment's list directly instead of keeping a copy.
     */
    private class GuestAdapter(private val users: ArrayList<EventItem.EventRsvpUser>) : RecyclerView.Adapter<GuestAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ListItemGuestBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.eventAttendingUser = users[position]
            // Applies the binding at once, so a recycled row does not briefly show the previous
            // user.
            holder.binding.executePendingBindings()
        }

        override fun getItemCount() = users.size

        class ViewHolder(val binding: ListItemGuestBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        /**
         * Only CONTENT_ID is stored. Without it, getAttendingUsers returns before making any
         * request.
         */
        fun newInstance(eventId: String): EventAttendingUserFragment {
            return EventAttendingUserFragment().apply {
                arguments = Bundle().apply { putString("CONTENT_ID", eventId) }
            }
        }
    }
}
