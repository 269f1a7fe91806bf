/*
 * Builds the tabbed events screen: a ViewPager of EventsFragment tabs held by EventPagerAdapter, a
 * toolbar titled from the "title" argument, and an add button. Staff get two tabs and residents
 * three. The add button opens NewEventActivity for a result. A successful add, matched by request
 * code 5, reloads every tab. A reselect of the bottom tab is passed on to the tab on screen.
 */
package com.garlero.riseliving.ui.common.events.list.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentEventsPagerBinding
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.events.list.view.adapter.EventPagerAdapter
import com.garlero.riseliving.ui.resident.events.addEvent.NewEventActivity
import org.jetbrains.anko.intentFor

/**
 * The events screen: tabs of upcoming events, the ones the user goes to and, for residents, their
 * own events, which they may add to.
 */
class EventsPagerFragment : BaseFragment() {

    private var binding: FragmentEventsPagerBinding? = null
    private var pagerAdapter: EventPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEventsPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.title = arguments?.getString("title") ?: getString(R.string.events)
        binding?.toolbar?.setNavigationIcon(R.drawable.ic_back_black)
        binding?.toolbar?.setNavigationOnClickListener { activity?.onBackPressed() }
        binding?.ivAddEvent?.setVisible(dataManager.isResident())
        binding?.ivAddEvent?.setOnClickListener {
            // Request code 5 must match the check in onActivityResult.
            startActivityForResult(requireActivity().intentFor<NewEventActivity>("isEdit" to false), 5)
        }
        // Because childFragmentManager is used, the tab fragments belong to this fragment and go
        // away with it.
        pagerAdapter = EventPagerAdapter(requireContext(), childFragmentManager).apply {
            addFragment(getString(R.string.event_tab_upcoming), EventsFragment.newInstance(EventsFragment.TYPE_ALL))
            addFragment(getString(R.string.event_tab_attending), EventsFragment.newInstance(EventsFragment.TYPE_ATTENDING))
            if (dataManager.isResident()) {
                addFragment(getString(R.string.event_tab_my_events), EventsFragment.newInstance(EventsFragment.TYPE_MY_EVENTS))
            }
        }
        binding?.vpPager?.adapter = pagerAdapter
        // There are at most three tabs, so keeping two pages alive on each side leaves every tab's
        // fragment and view created. The reload loop and reselect therefore reach live views.
        binding?.vpPager?.offscreenPageLimit = 2
        binding?.tlTabs?.setupWithViewPager(binding?.vpPager)
    }

    override fun onResume() {
        super.onResume()
        // The screen name sent to analytics depends on whether the user is a resident or staff.
        sendFirebaseAnalyticsScreenView(if (dataManager.isResident()) analyticsNames.residentEventsListActivity else analyticsNames.staffEventsListActivity)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new event shows up in every tab after a reload
        if (requestCode == 5 && resultCode == android.app.Activity.RESULT_OK) {
            // Each tab resets to page 1 inside its own onContentLoadStart.
            for (i in 0 until (pagerAdapter?.count ?: 0)) pagerAdapter?.getFragment(i)?.onContentLoadStart()
        }
    }

    override fun onTabReselected() {
        // Only the visible tab scrolls to its top.
        binding?.vpPager?.currentItem?.let { pagerAdapter?.getFragment(it)?.onTabReselected() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(bundle: Bundle?): EventsPagerFragment {
            return EventsPagerFragment().apply { arguments = bundle }
        }
    }
}
