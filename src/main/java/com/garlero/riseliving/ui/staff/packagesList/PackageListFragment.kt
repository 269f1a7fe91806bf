/*
 * Shows one page of the staff package list; the page type, 0 or 1, comes from the "package_type"
 * argument and is sent as the signed flag. The overrides supply the hooks of
 * BaseFragmentWithScrollRecyclerView: the adapter, the list size, the loading row and the loading
 * of a page by number. Filters come from the activity-scoped PackageFilterViewModel, and check
 * state is kept in PackageSelectViewModel. After each load it posts whether select-all should show
 * and calls the listener, so the host can read getTotalItemCount.
 */
package com.garlero.riseliving.ui.staff.packagesList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentPackageListBinding
import com.garlero.riseliving.models.staff.packages.AdditionalPackageItem
import com.garlero.riseliving.models.staff.packages.AdditionalPackageResponse
import com.garlero.riseliving.models.staff.packages.PackageFilter
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragmentWithScrollRecyclerView
import com.garlero.riseliving.ui.resident.packages.viewmodel.PackageSelectViewModel
import com.garlero.riseliving.ui.staff.packageDetails.PackageDetailsActivity
import com.garlero.riseliving.ui.staff.packageDetails.viewmodel.PackageAdditionalViewModel
import com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageFilterViewModel
import com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageViewModel
import com.garlero.riseliving.ui.staff.workordersManager.workorderList.RequestHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * One page of the staff package list: packages not picked up (type 0) or picked up (type 1) of the
 * property, page by page, with the search of the list screen.
 */
class PackageListFragment : BaseFragmentWithScrollRecyclerView() {

    fun interface Listener {
        fun onLoadListFinish()
    }

    /**
     * Shared by reference with PackageListAdapter. While a page is loading, its last element can
     * be loadingItem.
     */
    val pickedUnPickedPackageList = ArrayList<AdditionalPackageItem>()
    private var binding: FragmentPackageListBinding? = null
    private var listener: Listener? = null
    /**
     * Comes from the server's listCount. removeItem decrements it, and the host reads it through
     * getTotalItemCount.
     */
    private var totalItemCount = 0
    /**
     * The latest filter from the activity. It is null after loadDataAfterResetFilter until the
     * next emission, so requests then carry no filter parameters.
     */
    private var packageFilter: PackageFilter? = null
    /**
     * A single instance is reused, so remove(loadingItem) finds it. Its LOADING_ID keeps it out of
     * clicks and select-all.
     */
    private val loadingItem = AdditionalPackageItem().apply { id = LOADING_ID }
    private val packageAdditionalViewModel: PackageAdditionalViewModel by viewModels()
    private val packageFilterViewModel: PackageFilterViewModel by activityViewModels()
    private val packageSelectViewModel: PackageSelectViewModel by activityViewModels()
    private val packageViewModel: PackageViewModel by activityViewModels()

    /**
     * Defaults to 0, the not-picked page, when the arguments or the key are missing.
     */
    private val type: Int
        get() = arguments?.getInt("package_type") ?: 0

    companion object {
        private const val LOADING_ID = "loading"

        /**
         * The type is stored in the arguments, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(type: Int): PackageListFragment {
            return PackageListFragment().apply {
                arguments = Bundle().apply { putInt("package_type", type) }
            }
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPackageListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvData?.let { rvData ->
            RvItemClickSupport.addTo(rvData).setOnItemClickListener { _, position, _ ->
                pickedUnPickedPackageList.getOrNull(position)?.takeIf { it.id != LOADING_ID }?.let { openDetails(it) }
            }
        }
        packageFilterViewModel.mutablePackageFilter.observe(viewLifecycleOwner, Observer { filter ->
            packageFilter = filter
            // LiveData also delivers the current value as soon as the observer is registered. The
            // pager resumes only the visible page, so the isResumed check means only that page
            // reloads.
            if (filter.isPackageListRefresh && isResumed) searchPackagesData()
        })
        onContentLoadStart()
    }

    override fun getLayoutManager(): WrapContentLinearLayoutManager =
        WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

    /**
     * Type 0 maps to "NOT_PICKED"; any other type maps to "PICKED".
     */
    override fun initAdapter() {
        recyclerViewAdapter = PackageListAdapter(
            requireContext(), pickedUnPickedPackageList, packageSelectViewModel, dataManager,
            if (type == 0) "NOT_PICKED" else "PICKED"
        )
    }

    override val dataListSize: Int
        get() = pickedUnPickedPackageList.size

    override fun addLoaderInList() {
        // The check keeps the list to a single loading row.
        if (!isLoadMoreInProgress()) {
            pickedUnPickedPackageList.add(loadingItem)
            recyclerViewAdapter?.notifyItemInserted(pickedUnPickedPackageList.size - 1)
        }
    }

    override fun isLoadMoreInProgress(): Boolean {
        return pickedUnPickedPackageList.lastOrNull()?.id == LOADING_ID
    }

    override fun getListData(page: Int) {
        // When offline, loading is ended and no request is made.
        if (!checkConnection(context)) {
            onContentLoadEnd()
            return
        }
        // A page below 1 is treated as 1; a first-page request resets the base class's
        // numberOfPages.
        val requestPage = if (page < 1) 1 else page
        if (requestPage == 1) numberOfPages = 1
        // Each call observes a new LiveData from the ViewModel, tied to the view's lifecycle.
        packageAdditionalViewModel.getAdditionalPackageList(getRequestUrl(requestPage))
            .observe(viewLifecycleOwner, Observer { setPackageList(it, requestPage) })
    }

    /**
     * Runs the list again from the first page with the search of the list screen.
     */
    fun searchPackagesData() {
        // Paging is reset and the rows are cleared before page 1 is requested, so setPackageList
        // starts from an empty list.
        resetPagination()
        pickedUnPickedPackageList.clear()
        recyclerViewAdapter?.notifyDataSetChanged()
        getListData(1)
    }

    fun loadDataAfterResetFilter() {
        // Dropping the filter makes getRequestUrl send only the page, property and signed
        // parameters.
        packageFilter = null
        searchPackagesData()
    }

    fun setPackageSelectAll(isSelectAll: Boolean) {
        // Type 0 uses the not-picked selection; any other type uses the picked selection.
        val selected = if (type == 0) packageSelectViewModel.selectedUnpickedPackages else packageSelectViewModel.selectedPickedPackages
        selected.clear()
        // Only rows already loaded are selected, and the loading row is skipped.
        if (isSelectAll) pickedUnPickedPackageList.filter { it.id != LOADING_ID }.forEach { selected.add(it.id) }
        recyclerViewAdapter?.notifyDataSetChanged()
        // Posts the button as visible only for the picked page (type 1), whatever the selection
        // is.
        packageSelectViewModel.mutableButtonMarkedSignOffVisible.postValue(type == 1)
    }

    fun removeItem(id: String) {
        val index = pickedUnPickedPackageList.indexOfFirst { it.id == id }
        if (index >= 0) {
            pickedUnPickedPackageList.removeAt(index)
            recyclerViewAdapter?.notifyItemRemoved(index)
            // coerceAtLeast keeps the count from going below zero.
            totalItemCount = (totalItemCount - 1).coerceAtLeast(0)
            listener?.onLoadListFinish()
        }
        binding?.tvNoResults?.setVisible(pickedUnPickedPackageList.isEmpty())
    }

    fun getTotalItemCount(): Int = totalItemCount

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result reloads from page one, whatever the request code.
        if (resultCode == Activity.RESULT_OK) searchPackagesData()
    }

    private fun openDetails(item: AdditionalPackageItem) {
        val intent = Intent(context, PackageDetailsActivity::class.java)
        intent.putExtra("service_id", item.id)
        // A null isSigned is sent as false.
        intent.putExtra("isPackageSigned", item.isSigned == true)
        activity?.startActivityForResult(intent, 1001)
    }

    private fun setPackageList(response: AdditionalPackageResponse?, page: Int) {
        // The loading row is removed first, so it is not counted in the list size and does not
        // stay at the end.
        pickedUnPickedPackageList.remove(loadingItem)
        onContentLoadEnd()
        // A null response or a non-empty error message shows the error and keeps the rows already
        // loaded.
        if (response == null || !response.errorMessage.isNullOrEmpty()) {
            displayError(response?.errorMessage)
        } else {
            if (page == 1) pickedUnPickedPackageList.clear()
            // Items whose ids are already listed are skipped, so pages that overlap do not add
            // duplicates.
            response.getResults()?.filter { item -> pickedUnPickedPackageList.none { it.id == item.id } }?.let {
                pickedUnPickedPackageList.addAll(it)
                // Only the first page of results is saved through dbHelper.
                if (page == 1) dbHelper.saveArrayToDBAsync(ArrayList(it))
            }
            // For example, listCount "45" with 45 rows loaded sets isLastPage. A missing or
            // non-numeric listCount falls back to the list size, which ends paging at once.
            totalItemCount = response.listCount?.toIntOrNull() ?: pickedUnPickedPackageList.size
            isLastPage = pickedUnPickedPackageList.size >= totalItemCount
            // numberOfPages advances only when the page returned items, so an empty page does not
            // move it forward.
            if (response.getResults()?.isNotEmpty() == true) numberOfPages = page + 1
        }
        recyclerViewAdapter?.notifyDataSetChanged()
        binding?.tvNoResults?.setVisible(pickedUnPickedPackageList.isEmpty())
        packageViewModel.mutableShowHideSelectAll.postValue(pickedUnPickedPackageList.isNotEmpty())
        listener?.onLoadListFinish()
    }

    private fun getRequestUrl(page: Int): String {
        // Every request carries the page, the page size, the property id and the signed flag,
        // taken from type.
        val helper = RequestHelper("api/packages?")
        helper.setParam("page", page)
        helper.setParam("per_page", pageLimitCount)
        helper.setParam("filters%5Bproperty_id%5D%5B%5D", dataManager.propertyId)
        helper.setParam("filters[is_signed]", type)
        // Filter values are added only when isWasShowed is set; null or empty values are skipped.
        packageFilter?.takeIf { it.isWasShowed }?.let { filter ->
            filter.startDate?.takeIf { it.isNotEmpty() }?.let { helper.setParam("filters%5Bstartdate%5D", it) }
            filter.endDate?.takeIf { it.isNotEmpty() }?.let { helper.setParam("filters%5Benddate%5D", it) }
            filter.unitId?.takeIf { it.isNotEmpty() }?.let { helper.setParam("filters%5Bunits_id%5D%5B%5D", it) }
            filter.residentId?.takeIf { it.isNotEmpty() }?.let { helper.setParam("filters[notify_id][]", it) }
            filter.serviceId?.takeIf { it.isNotEmpty() }?.let { helper.setParam("filters%5Bservice_number%5D", it) }
            filter.packageLocationId?.takeIf { it.isNotEmpty() }?.let { helper.setParam("filters%5Bpackage_room_id%5D%5B%5D", it) }
            filter.carrier?.takeIf { it.isNotEmpty() }?.let { helper.setParam("filters%5Bcarrier%5D%5B%5D", it) }
            // createdBy holds comma-separated ids, and each id is added as its own repeated
            // parameter.
            filter.createdBy?.takeIf { it.isNotEmpty() }?.split(",")?.forEach { helper.setParam("filters%5Bauthor%5D%5B%5D", it) }
        }
        return helper.url
    }
}
