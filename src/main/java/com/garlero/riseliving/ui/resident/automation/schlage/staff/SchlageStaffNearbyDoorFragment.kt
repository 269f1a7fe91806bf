/*
 * Shows the Schlage locks that SchlageHelper currently sees near the phone, in a list under a
 * heading that says whether any were found. The fragment owns one list that it hands to
 * SchlageDoorAdapter and later refills in place, so the adapter always reads the same object. It
 * watches the door-count LiveData of the activity-scoped SchlageViewModel only as a trigger. Each
 * change reloads the list from SchlageHelper and does not use the posted number.
 */
package com.garlero.riseliving.ui.resident.automation.schlage.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentSchlageStaffNearByDoorBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.automation.schlage.SchlageDoorAdapter
import com.garlero.riseliving.ui.resident.automation.schlage.SchlageHelper
import com.garlero.riseliving.ui.resident.automation.schlage.model.SchlageDevice
import com.garlero.riseliving.ui.resident.automation.schlage.viewmodels.SchlageViewModel
import com.garlero.riseliving.visible

/**
 * The locks found near the phone, at the top of a staff door list; it refreshes after each scan.
 */
class SchlageStaffNearbyDoorFragment : BaseFragment() {

    private var binding: FragmentSchlageStaffNearByDoorBinding? = null
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and never
     * replaced.
     */
    private val nearbyDoors = ArrayList<SchlageDevice>()
    private var schlageDoorAdapter: SchlageDoorAdapter? = null
    private var doorType: Int = 1

    companion object {
        private const val DOOR_TYPE = "DOOR_TYPE"

        /**
         * The door type goes into the arguments so it survives fragment recreation, and
         * onViewCreated falls back to 1 when it is absent.
         */
        fun newInstance(doorType: Int) = SchlageStaffNearbyDoorFragment().apply {
            arguments = Bundle().apply { putInt(DOOR_TYPE, doorType) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_schlage_staff_near_by_door, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doorType = arguments?.getInt(DOOR_TYPE, 1) ?: 1
        schlageDoorAdapter = SchlageDoorAdapter(requireContext(), true, doorType, dataManager, nearbyDoors, childFragmentManager)
        binding?.rvData?.layoutManager = LinearLayoutManager(context)
        binding?.rvData?.adapter = schlageDoorAdapter
        // The ViewModel comes from the activity, so counts posted by other screens of the same
        // activity reach this observer. The posted Int is ignored.
        ViewModelProvider(requireActivity())[SchlageViewModel::class.java].observeOnSchlageDoorList()
            .observe(viewLifecycleOwner) { updateNearbyDoors() }
        // LiveData calls a new observer at once only when it already holds a value, so this direct
        // call fills the list even before any count has been posted.
        updateNearbyDoors()
    }

    private fun updateNearbyDoors() {
        // Returns without touching the list or views when the fragment is no longer attached to a
        // context.
        val appContext = context?.applicationContext ?: return
        nearbyDoors.clear()
        nearbyDoors.addAll(SchlageHelper.getInstance(appContext).nearbyDevices)
        schlageDoorAdapter?.notifyDataSetChanged()
        // An empty result keeps the heading visible with the no-door text and hides the list, so
        // the screen never looks blank.
        if (nearbyDoors.isEmpty()) {
            binding?.tvHeadingNearBy?.text = getString(R.string.schlage_no_nearby_door)
        } else {
            binding?.tvHeadingNearBy?.text = getString(R.string.schlage_nearby_doors)
        }
        binding?.tvHeadingNearBy?.visible()
        if (nearbyDoors.isEmpty()) binding?.rvData?.gone() else binding?.rvData?.visible()
    }
}
