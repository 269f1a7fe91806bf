/*
 * Hosts a two-page ViewPager with a tab strip. onViewCreated builds the adapter with both child
 * fragments, links the tabs and may then jump to page 1 from the arguments. onResume logs a screen
 * view each time the screen comes back.
 */
package com.garlero.riseliving.ui.resident.reservations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.reservations.available.AmenityFragment
import com.garlero.riseliving.ui.resident.reservations.booked.BookedFragment

/**
 * The resident's reservations: the amenities to book and the bookings made. The argument
 * showBooked opens the bookings tab first.
 */
class ReservationsFragment : BaseFragment() {

    private var vpPager: ViewPager? = null

    companion object {
        fun newInstance(bundle: Bundle?) = ReservationsFragment().apply { arguments = bundle }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reservations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager ties the pages to this fragment's lifecycle, and the order of
        // the addFragment calls fixes the page indices used below.
        val adapter = ReservationsPagerAdapter(childFragmentManager, requireContext())
        adapter.addFragment(AmenityFragment(), getString(R.string.reservations_available))
        adapter.addFragment(BookedFragment(), getString(R.string.reservations_booked))
        vpPager = view.findViewById(R.id.vpPager)
        vpPager?.adapter = adapter
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle.
        view.findViewById<TabLayout>(R.id.tlTabs).setupWithViewPager(vpPager)
        if (arguments?.getBoolean("showBooked", false) == true) {
            // Index 1 is BookedFragment because it was added second; a missing bundle or flag
            // leaves page 0.
            vpPager?.currentItem = 1
        }
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentAmenityReservations)
    }
}
