/*
 * Fills one tab with paging from BaseFragmentWithScrollRecyclerView through the overridden
 * initAdapter, getListData, addLoaderInList and dataListSize. Page 1 rebuilds doorItems as two
 * header rows followed by the server's locks; later pages drop the loader row and append. The
 * search text comes from the activity-scoped SchlageViewModel, so all tabs under one activity
 * share it, and each change resets paging and reloads page 1. nearbyDoorFragment is set before
 * super.onViewCreated because initAdapter hands it to the adapter, so it must exist whenever the
 * adapter is built.
 */
package com.garlero.riseliving.ui.resident.automation.schlage.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentSchlageStaffDoorBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseFragmentWithScrollRecyclerView
import com.garlero.riseliving.ui.resident.automation.schlage.SchlageDoorAdapter
import com.garlero.riseliving.ui.resident.automation.schlage.model.SchlageDevice
import com.garlero.riseliving.ui.resident.automation.schlage.model.SchlageDeviceResponse
import com.garlero.riseliving.ui.resident.automation.schlage.viewmodels.SchlageViewModel
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible

import retrofit2.Call

/**
 * One tab of the staff door list: doorType 1 holds the common doors, 2 the unit doors. The first
 * row holds the locks found nearby, then the server's locks page by page, filtered by the search
 * text of the screen.
 */
class SchlageStaffDoorFragment : BaseFragmentWithScrollRecyclerView() {

    private var binding: FragmentSchlageStaffDoorBinding? = null
    private val doorItems = ArrayList<SchlageDevice>()
    /**
     * Any value other than 2 is treated as common doors, since the heading and the server flag
     * both test doorType == 2.
     */
    private var doorType: Int = 1
    /**
     * null means no filter; blank text from the screen is turned into null.
     */
    private var searchTerm: String? = null
    /**
     * Set for the whole request and cleared in both callbacks; the base class reads it through
     * isLoadMoreInProgress.
     */
    private var isLoading = false
    private var nearbyDoorFragment: SchlageStaffNearbyDoorFragment? = null

    companion object {
        private const val DOOR_TYPE = "DOOR_TYPE"

        /**
         * Kept in the arguments so the type survives recreation of the fragment; onCreateView
         * falls back to 1 when it is absent.
         */
        fun newInstance(doorType: Int) = SchlageStaffDoorFragment().apply {
            arguments = Bundle().apply { putInt(DOOR_TYPE, doorType) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        doorType = arguments?.getInt(DOOR_TYPE, 1) ?: 1
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_schlage_staff_door, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nearbyDoorFragment = SchlageStaffNearbyDoorFragment.newInstance(doorType)
        super.onViewCreated(view, savedInstanceState)
        binding?.tvHeading?.text = if (doorType == 2) {
            getString(R.string.schlage_unit_doors)
        } else {
            getString(R.string.schlage_common_doors)
        }
        // The observer is tied to the activity's view model, so the filter outlives this tab. When
        // the filter already has a value, the new observer receives it at once and page 1 loads
        // from here.
        ViewModelProvider(requireActivity())[SchlageViewModel::class.java].observeOnDeviceFilter()
            .observe(viewLifecycleOwner) { text ->
                searchTerm = text?.takeIf { it.isNotBlank() }
                resetPagination()
                getListData(1)
            }
    }

    override fun initAdapter() {
        val adapter = SchlageDoorAdapter(
            requireContext(), false, doorType, dataManager, doorItems, childFragmentManager,
            nearbyDoorFragment, object : OnItemClickListener {
                override fun onClick(position: Int) {
                    Toast.makeText(context, getString(R.string.schlage_door_not_nearby), Toast.LENGTH_SHORT).show()
                }
            }
        )
        // The base class field takes RecyclerView.Adapter<RecyclerView.ViewHolder>, so the typed
        // adapter is cast unchecked to fit it.
        @Suppress("UNCHECKED_CAST")
        recyclerViewAdapter = adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
    }

    override fun getListData(page: Int) {
        isLoading = true
        // Sends doorType == 2 as the unit flag, the page number, the base class's page size and
        // the search text, which is null for no filter.
        val call = serverAPI.getSchlageDeviceList(doorType == 2, true, page, pageLimitCount, searchTerm)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<SchlageDeviceResponse> {
            override fun onResponse(response: SchlageDeviceResponse?) {
                isLoading = false
                val doors = response?.results ?: ArrayList()
                // Page 1 starts over, with the two header rows first, so the nearby row and the
                // online section title stay at the top.
                if (page == 1) {
                    doorItems.clear()
                    doorItems.add(SchlageDevice().apply { isNearbyDoorHeader = true })
                    doorItems.add(SchlageDevice().apply { isOnlineSectionHeader = true })
                }
                // The loader row added by addLoaderInList is removed before appending, so it never
                // sits between two pages.
                doorItems.removeAll { it.showLoading }
                doorItems.addAll(doors)
                // A page shorter than the limit ends paging. If pageLimitCount were 20, a page of
                // 20 keeps paging open and a page of 19 closes it; an exact multiple costs one
                // more, empty, request.
                isLastPage = doors.size < pageLimitCount
                recyclerViewAdapter?.notifyDataSetChanged()
                // More than two items means at least one door besides the headers, so a search
                // with no matches shows the no-results text.
                if (doorItems.size > 2) binding?.tvNoResults?.gone() else binding?.tvNoResults?.visible()
                onContentLoadEnd()
            }

            override fun onFailure(call: Call<SchlageDeviceResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                isLoading = false
                // On failure the loader row goes but the loaded pages stay, and isLastPage is left
                // as it was.
                doorItems.removeAll { it.showLoading }
                recyclerViewAdapter?.notifyDataSetChanged()
                onContentLoadEnd()
                showSnackBarWithAction(errorModel?.msg)
            }
        })
    }

    /**
     * Counts only real doors, so the headers and the loader row never count toward paging.
     */
    override val dataListSize: Int
        get() = doorItems.count { !it.isNearbyDoorHeader && !it.isOnlineSectionHeader && !it.showLoading }

    /**
     * Appended at the end and announced with notifyItemInserted, so only that row is laid out;
     * getListData removes it by its showLoading flag.
     */
    override fun addLoaderInList() {
        doorItems.add(SchlageDevice().apply { showLoading = true })
        recyclerViewAdapter?.notifyItemInserted(doorItems.size - 1)
    }

    override fun isLoadMoreInProgress(): Boolean = isLoading

    override fun getLayoutManager(): WrapContentLinearLayoutManager = WrapContentLinearLayoutManager(context)
}
