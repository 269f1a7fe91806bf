/*
 * Shows the property's package rooms and lets staff choose one. The caller passes the analytics
 * names, a listener and the current room id through setListener before the sheet is shown.
 * onViewCreated wires the list and then calls loadRooms, which fetches the rooms for DataManager's
 * property id and marks the room whose id matches selectedRoomId. A tap flags only the tapped
 * room, closes the sheet and then calls the listener. The callback carries no arguments, so the
 * choice is left in the isSelectedRoom flags of the public packageRoomList.
 */
package com.garlero.riseliving.ui.staff.packageDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlero.riseliving.databinding.FragmentPackageLocationBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.property.PackageRoom
import com.garlero.riseliving.network.constants.AnalyticsNames
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.staff.packagesList.adapter.PackageRoomAdapter
import com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageLocationViewModel
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Picks the room a package is kept in; the current room is marked until another is tapped.
 */
@AndroidEntryPoint
class PackageLocationByFragment : Hilt_PackageLocationByFragment() {

    interface Listener {
        fun onPackageSelect()
    }

    @Inject
    lateinit var dataManager: DataManager

    /**
     * The adapter holds this same list object, so loads clear and refill it in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    val packageRoomList = ArrayList<PackageRoom>()
    private var binding: FragmentPackageLocationBinding? = null
    private var listener: Listener? = null
    private var analyticsNames: AnalyticsNames? = null
    /**
     * Compared with each room id when rooms arrive, so the matching room is marked. It holds the
     * value given to setListener until a tap replaces it.
     */
    private var selectedRoomId: String = ""
    private var adapter: PackageRoomAdapter? = null
    private val packageLocationViewModel: PackageLocationViewModel by viewModels()

    /**
     * Must run before the sheet is shown. Without it no room is marked on load, no screen view is
     * sent in onResume, and a tap reaches no listener.
     */
    fun setListener(analyticsNames: AnalyticsNames, listener: Listener, selectedRoomId: String) {
        this.analyticsNames = analyticsNames
        this.listener = listener
        this.selectedRoomId = selectedRoomId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPackageLocationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PackageRoomAdapter(context, packageRoomList)
        binding?.rvLocation?.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.rvLocation?.adapter = adapter
        binding?.rvLocation?.let { rvLocation ->
            RvItemClickSupport.addTo(rvLocation).setOnItemClickListener { _, position, _ ->
                if (position in packageRoomList.indices) {
                    // Every flag is cleared first, so at most one room is marked after a tap.
                    packageRoomList.forEach { it.isSelectedRoom = false }
                    packageRoomList[position].isSelectedRoom = true
                    // A room with a null id still gets its flag, but selectedRoomId keeps its
                    // previous value.
                    packageRoomList[position].id?.let { selectedRoomId = it }
                    // The sheet closes before the listener runs. The flags in packageRoomList stay
                    // set, because the list is a field of this fragment.
                    dismiss()
                    listener?.onPackageSelect()
                }
            }
        }
        binding?.ivClose?.setOnClickListener { dismiss() }
        loadRooms()
    }

    override fun onResume() {
        super.onResume()
        // The screen view is sent only when setListener supplied analytics names and the fragment
        // is attached to an activity.
        analyticsNames?.let {
            activity?.let { activity -> BaseUtil.sendFirebaseAnalyticsScreenViewFragment(activity, this, it.staffPackageEdit) }
        }
    }

    private fun loadRooms() {
        // With no property id nothing is requested: the progress bar is never shown and the
        // no-results text is left as it is.
        val propertyId = dataManager.propertyId ?: return
        binding?.progressBar?.setVisible(true)
        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed.
        packageLocationViewModel.getPackageLocations(propertyId).observe(viewLifecycleOwner) { response ->
            binding?.progressBar?.gone()
            // The list is cleared even when the result is null, so a failed response shows an
            // empty list and the no-results text.
            packageRoomList.clear()
            response.result?.let { rooms ->
                rooms.forEach { it.isSelectedRoom = it.id == selectedRoomId }
                packageRoomList.addAll(rooms)
            }
            adapter?.notifyDataSetChanged()
            binding?.tvNoResults?.setVisible(packageRoomList.isEmpty())
        }
    }
}
