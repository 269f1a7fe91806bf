/*
 * Shows a paged list of staff work orders for one work-order type, loading pages from the server
 * and falling back to a local Realm cache. On view creation it waits for assignment groups to load
 * or fail before building the status chips, the RecyclerView and the first request.
 * Pull-to-refresh, shared view-model updates and callApiFilter all go through onContentLoadStart,
 * which clears the list and restarts at page 1. Requests come from the base filters or, once the
 * search dialog has been shown, from its criteria and the created-by and assigned-to pickers.
 * Responses are merged by id into the list shared with the adapter, and page 1 is also written to
 * the database.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.newApi.common.GetServicesStaffResponseNew
import com.garlero.riseliving.models.newApi.common.NewNotificationsStaffItem
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.sharedWorkOrder.SharedWorkOrderViewModel
import com.garlero.riseliving.ui.common.workOrderDetails.view.WorkOrderDetailFragment
import com.garlero.riseliving.ui.resident.events.filterDate.FilterDateItem
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.staff.searchFilter.AssignedToFragment
import com.garlero.riseliving.ui.staff.searchFilter.CreatedByFragment
import com.garlero.riseliving.ui.staff.workordersManager.WorkOrdersStaffFragment
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import io.reactivex.disposables.Disposable
import io.realm.RealmObject
import io.realm.RealmResults
import kotlinx.android.synthetic.main.fragment_services_workorders_resident.*
import retrofit2.Call
import timber.log.Timber
import org.jetbrains.anko.toast

class WorkordersStaffFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, OnDBDataLoadedListener {

    /**
     * Created in initUi, so it is uninitialised until the assignment-group callback has run;
     * initInfoForRequestWithSearch reads it.
     */
    lateinit var assignedToFragment: AssignedToFragment
    private var adapter: WorkordersStaffAdapter? = null
    /**
     * Set when a response for a page after the first arrives; from then on onDBDataLoaded ignores
     * cached results so they cannot replace server pages.
     */
    private var isServerDataLoaded = false
    /**
     * Backing list handed to the adapter by reference, so every add or clear here must be followed
     * by an adapter notify.
     */
    private val list = ArrayList<NewNotificationsStaffItem>()
    /**
     * Snapshots of the layout manager, taken in the scroll listener to decide whether the last
     * item is in view.
     */
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisiblesItems = 0
    /**
     * Page to request next; while it is 1 the next response replaces the list and is cached, and
     * setList increments it after each page.
     */
    private var numberOfPages = 1
    /**
     * Blocks overlapping page loads: cleared before a scroll-triggered getList and set back to
     * true in both network callbacks.
     */
    private var loading = true
    /**
     * Parent screen stored by showSearchCriteriaDialog and told of the completed-tab status by
     * setCompletedWorkOrderTab.
     */
    private var workOrdersStaffFragment: WorkOrdersStaffFragment? = null
    /**
     * Its isWasShowed flag switches getList from base requests to search-based requests.
     */
    val searchFragment = SearchCriteriaWorkordersFragment()
    val createdByFragment = CreatedByFragment()
    /**
     * Index of the last opened row, -1 until a row is clicked.
     */
    private var selectedPos = -1
    /**
     * Status chips built in initUi: Open first and selected, Completed only when enabled, then
     * Closed. Selected entries map to status codes in both request builders and in the cache
     * filter.
     */
    var filterList = ArrayList<FilterDateItem>()
    /**
     * Holds "WO_EMPTY", "WO_ENABLE" or "WO_DISABLE", as set by setCompletedWorkOrderTab for the
     * normal tab.
     */
    var completeTabStatusForNormalWO: String? = "WO_EMPTY"
    var completeTabStatusForEmergencyWO: String? = "WO_EMPTY"
    var call: Call<GetServicesStaffResponseNew>? = null
    /**
     * Compared against string resources in setCompletedWorkOrderTab to pick which tab status to
     * update.
     */
    var currentTabName: String = ""
    var disposable: Disposable? = null
    var woStatusArray = arrayListOf<Int>()

    /**
     * Scoped to the activity, so other screens posting to workOrderItemUpdate reach this fragment.
     */
    private val sharedWorkOrderViewModel: SharedWorkOrderViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_services_workorders_resident, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let{
            val baseServerDataHelper = BaseServerDataHelper(it)
            // initUi runs in both callbacks, so the screen is built whether or not the groups
            // load; with no context nothing is built.
            baseServerDataHelper.getAssignmentGroups(null, object: BaseServerDataHelper.AssignmentGroupsListener {
                override fun onAssignmentGroupsLoaded() {
                    initUi(view)
                }

                override fun onAssignmentGroupsFailed() {
                    initUi(view)
                }
            }, dataManager)
        }
        // A work order changed elsewhere reloads the list from page 1; the observer is tied to the
        // view lifecycle.
        sharedWorkOrderViewModel.workOrderItemUpdate.observe(viewLifecycleOwner, {
            onContentLoadStart()
        })
    }

    private fun initUi(view: View) {
        // The assignment-group callback may arrive after the fragment is detached, when resources
        // and views are unavailable.
        if (!isAdded) return
        assignedToFragment = AssignedToFragment.newInstance(1, arguments?.getInt("type_wo"), true)
        filterList.add(FilterDateItem(resources.getString(R.string.home_open), "", true, "WO_OPEN"))
        // Comparing with true treats a null setting as disabled, so no Completed chip is added.
        if (dataManager.isCompleteWorkOrderEnable() == true) {
            filterList.add(FilterDateItem(resources.getString(R.string.common_completed), "", false, "WO_COMPLETED"))
        }
        filterList.add(FilterDateItem(resources.getString(R.string.closed), "", false, "WO_CLOSED"))
        val myColor = ContextCompat.getColor(view.context, R.color.colorAccent)
        refreshLayout?.setColorSchemeColors(myColor)
        refreshLayout?.setOnRefreshListener(this)
        // The adapter must exist before the first load, because setList notifies it as rows are
        // inserted.
        initAdapter(view)
        onContentLoadStart()
    }

    private fun initAdapter(view: View) {
        adapter = WorkordersStaffAdapter(view.context, list, dbHelper)
        val layoutManager = WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvData?.adapter = adapter
        rvData?.layoutManager = layoutManager
        rvData?.isNestedScrollingEnabled = false
        RvItemClickSupport.addTo(rvData).setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, view: View) {
                // Drops clicks on positions that no longer exist after the list was cleared or
                // reloaded.
                if (position < 0 || position >= list.size) return
                selectedPos = position
                // Any exception while building or pushing the detail screen shows a toast instead
                // of crashing.
                try {
                    val bundle = Bundle()
                    bundle.putString("service_id", list[selectedPos].id.toString())
                    bundle.putString("property_id", list[selectedPos].propertyId.toString())
                    bundle.putBoolean("isDefaultToolbarVisible", false)
                    bundle.putBoolean("isVisibleBottomTabs", false)
                    HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, WorkOrderDetailFragment.newInstance(bundle))
                } catch (e: Exception) {
                    toast(resources.getString(R.string.error_opening_screen))
                }
            }
        })

        // Loads the next page once the list is scrolled to the bottom
        neested_scroll?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (v.getChildAt(v.childCount - 1) != null) {
                // Fires only on downward scrolls that reach the bottom: with the last child 3000
                // px tall and a 1000 px viewport, scrollY must be at least 2000.
                if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                    if (loading) {
                        // For example, 10 laid-out children starting at position 5 out of 15 items
                        // gives 10 + 5 >= 15, so the next page is requested.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            loading = false
                            getList()
                        }
                    }
                }
            }
        })
        // The shimmer stays until onContentLoadEnd runs or the cache delivers rows.
        shimmerViewContainer?.visible()
    }

    fun showSearchCriteriaDialog(workOrdersStaffFragment: WorkOrdersStaffFragment, currentTabName: String) {
        // Prevents showing the dialog a second time while it is attached or showing.
        if (searchFragment.isAdded || (searchFragment.dialog != null && searchFragment.dialog?.isShowing != false)) return
        this.currentTabName = currentTabName
        this.workOrdersStaffFragment = workOrdersStaffFragment
        searchFragment.setListener(SearchCriteriaDialogListener(this))
        // The dialog gets "OPEN" only when the first chip (Open) is selected; any other selection
        // is passed as "CLOSE".
        if (filterList[0].isSelected) {
            searchFragment.isOpenWO("OPEN")
        } else searchFragment.isOpenWO("CLOSE")
        activity?.supportFragmentManager?.let { it -> searchFragment.show(it, "search_criteria_search") }
    }

    fun clearList() {
        // Resetting to page 1 makes the next response replace the list and be saved to the
        // database.
        numberOfPages = 1
        list.clear()
        adapter?.notifyDataSetChanged()
    }

    private fun getList() {
        // After the search dialog has been shown once, every load uses its criteria and skips the
        // cache; otherwise the cache is queried alongside the base request so rows appear before
        // the network answers.
        if (searchFragment.isWasShowed) {
            getList(initInfoForRequestWithSearch())
        } else {
            getDataFromLocalCache()
            getList(null)
        }
    }

    /**
     * A null requestHelper builds the base request; the assigned-to filter below is then added to
     * whichever request is used.
     */
    internal fun getList(requestHelper: RequestHelper?) {
        try {
            // The refresh layout is reached through the synthetic view, so failures here are
            // ignored.
            refreshLayout?.isRefreshing = true
        } catch (e: Exception) {}
        val request = requestHelper ?: initBaseInfoForRequest()

        // The filter keys are percent-encoded brackets, e.g. filters[assigned_to]. type_wo 2 asks
        // for unassigned work orders. Super staff (true or null) and users with the "wom" feature
        // get their own id only for type_wo 1; everyone else always gets their own id.
        if (arguments?.getInt("type_wo") == 2) {
            request.setParam("filters%5Bassigned_to%5D", "unassigned_wo")
        } else {
            if (dataManager.isSuperStaff != false ||
                    dbHelper.getFeatureBySlugFromDB("wom") != null) {
                if (arguments?.getInt("type_wo") == 1) {
                    request.setParam("filters%5Bassigned_to%5D", dataManager.userId.toString())
                }
            } else {
                request.setParam("filters%5Bassigned_to%5D", dataManager.userId.toString())
            }
        }

        val url: String = request.url
        val call = App.appComponent.getServerAPI()
            .getWorkOrdersSuperStaff("Bearer " + dataManager.authToken, url)
        ApiHelper.enqueueWithRetry(call, object :
            OnCallbackListener<GetServicesStaffResponseNew> {
            override fun onResponse(response: GetServicesStaffResponseNew?) {
                // loading is restored before the isAdded check, so scroll paging is re-enabled
                // even if the response arrives after detaching.
                loading = true
                if (!isAdded) return
                if (response != null) {
                    // A null response leaves the list unchanged but still ends the loading UI.
                    setList(response)
                }
                onContentLoadEnd()
            }

            override fun onFailure(call: Call<GetServicesStaffResponseNew>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                loading = true
                if (!isAdded) return
                handleError()
                // The alert is shown only when the error model carries a message.
                errorModel?.msg?.let {
                    showDialogAlert(it, resources?.getString(R.string.common_alert))
                }
            }
        })
    }

    private fun setList(visitorsListResponse: GetServicesStaffResponseNew) {
        // A null results field is reported as an unexpected error; the list and page counter stay
        // unchanged.
        if (visitorsListResponse.results == null) {
            showDialogAlert(resources.getString(R.string.common_unexpected_error), resources.getString(R.string.common_alert))
            return
        }
        visitorsListResponse.results?.let {
            // The first page clears the list; any later page marks server data as loaded so cache
            // deliveries are ignored from then on.
            if (numberOfPages == 1) {
                clearList()
            } else isServerDataLoaded = true

            val listDb = ArrayList<NewNotificationsStaffItem>()
            for (visitor in it) {
                // The unread count comes from the countData entry with the same id; items without
                // a match keep their own value.
                visitorsListResponse.countData?.firstOrNull { it.id == visitor.id }?.let {
                    visitor.countUnreadNotifications = it.count
                }

                visitor.created?.let {
                    // createdMs is what onDBDataLoaded sorts cached rows by, newest first.
                    visitor.createdMs = TimeUtil.getTimeMsFromServerTime(it)
                }
                // itemType and woType are the keys getDataFromLocalCache queries by, so they must
                // be stamped exactly as that query builds them; workorder_type 2 gives
                // "workorder_type2".
                visitor.itemType = "workorder_type" + arguments?.getInt("workorder_type")
                visitor.assignedToUserName = getAssignedToBasedOnWorkorder(visitor)

                // Same branching as the assigned-to filter in getList, so cached rows are tagged
                // with the filter they were fetched under.
                if (arguments?.getInt("type_wo") == 2) {
                    visitor.woType = "unassigned_wo"
                } else {
                    if (dataManager.isSuperStaff != false ||
                        dbHelper.getFeatureBySlugFromDB("wom") != null) {
                        if (arguments?.getInt("type_wo") == 1) {
                            visitor.woType = dataManager.userId.toString()
                        }
                    } else {
                        visitor.woType = dataManager.userId.toString()
                    }
                }

                // Every item goes into the visible list and into listDb. Duplicates by id are
                // skipped, so an item already shown from a previous page is not inserted twice.
                if (!list.any { it.id == visitor.id }) {
                    list.add(visitor)
                    adapter?.notifyItemInserted(list.size-1)
                }
                listDb.add(visitor)
            }
            // Only the first page goes to the database, so the cache holds at most one page per
            // type and filter.
            if (numberOfPages == 1) {
                dbHelper.saveArrayToDBAsync(listDb)
            }
            // Advances even when every item on the page was already in the list.
            ++numberOfPages
        }
        try {
            // Toggles the no-results label; failures reaching the view are ignored.
            if (list.isEmpty()) {
                tvNoResults.visible()
            } else tvNoResults.gone()
        } catch (exception: Exception){}
    }

    /**
     * Builds the default query: page, a category id for types 1 and 2 (none otherwise), each of
     * the stored user's associated properties as a repeated property_id[] filter, and status codes
     * per selected chip. With only Open selected it sends statuses 1, 2 and 0.
     */
    private fun initBaseInfoForRequest(): RequestHelper {
        val request = RequestHelper("/api/workorders?")
        request.setParam("page", numberOfPages)
        // Service category id by workorder type
        val catId = when (arguments?.getInt("workorder_type")) {
            1 -> "5629c4a03949c780667d5c5d"
            2 -> "5629c4763949c780667d5c5c"
            else -> null
        }
        catId?.let { request.setParam("filters%5Bservices_category_id%5D", it) }
        // Without stored user data no property filter is added.
        dbHelper.getUserData()?.associatedProperties?.forEach {
            it.propertyId?.let { it1 -> request.setParam("filters%5Bproperty_id%5D%5B%5D", it1) }
        }

        filterList.filter { it.isSelected }.forEach {
            when (it.filterType) {
                "WO_OPEN" -> {
                    request.setParam("filters%5Bwork_order_status%5D%5B%5D", 1)
                    request.setParam("filters%5Bwork_order_status%5D%5B%5D", 2)
                    request.setParam("filters%5Bwork_order_status%5D%5B%5D", 0)
                }
                "WO_COMPLETED" -> request.setParam("filters%5Bwork_order_status%5D%5B%5D", 4)
                "WO_CLOSED" -> request.setParam("filters%5Bwork_order_status%5D%5B%5D", 3)
            }
        }
        return request
    }

    /**
     * Prefers the assigned user's display name when that user has a non-empty id, then the group
     * name plus the group indicator, and otherwise returns an empty string.
     */
    private fun getAssignedToBasedOnWorkorder(object_list: NewNotificationsStaffItem): String? {
        return when {
            object_list.assignedUser?.id?.isNotEmpty() == true -> object_list.assignedUser?.userDisplayName
            object_list.assignedGroup?.id?.isNotEmpty() == true -> object_list.assignedGroup?.name + resources.getString(R.string.common_group_indicator)
            else -> ""
        }
    }

    /**
     * Like initBaseInfoForRequest, but properties come from the dialog's selection and Open
     * statuses come from its approval filter. Status 0 is added only when both 1 and 2 are chosen:
     * [1] sends 1, while [1, 2] sends 1, 2 and 0.
     */
    internal fun initInfoForRequestWithSearch(): RequestHelper {
        val request = RequestHelper("/api/workorders?")
        request.setParam("page", numberOfPages)
        // Service category id by workorder type
        val catId = when (arguments?.getInt("workorder_type")) {
            1 -> "5629c4a03949c780667d5c5d"
            2 -> "5629c4763949c780667d5c5c"
            else -> null
        }
        catId?.let { request.setParam("filters%5Bservices_category_id%5D", it) }

        searchFragment.associatedProperties.filter { it.isSelected }.forEach {
            it.propertyId?.let { it1 -> request.setParam("filters%5Bproperty_id%5D%5B%5D", it1) }
        }
        filterList.filter { it.isSelected }.forEach {
            when (it.filterType) {
                "WO_OPEN" ->{
                    searchFragment.approvalStatusFilter.forEach { it ->
                        request.setParam("filters%5Bwork_order_status%5D%5B%5D", it)
                    }
                   if (searchFragment.approvalStatusFilter.any { it == 1 } && searchFragment.approvalStatusFilter.any { it == 2 }) {
                       request.setParam("filters%5Bwork_order_status%5D%5B%5D", 0)
                   }
                }
                "WO_COMPLETED" -> request.setParam("filters%5Bwork_order_status%5D%5B%5D", 4)
                "WO_CLOSED" -> request.setParam("filters%5Bwork_order_status%5D%5B%5D", 3)
            }
        }

        // Unit, service number and dates are sent only when the dialog holds non-empty strings.
        val unitId = searchFragment.unitId
        if (unitId.isNotEmpty() == true) request.setParam("filters%5Bunits_id%5D", unitId)

        val serviceId = searchFragment.serviceId
        if (serviceId.isNotEmpty() == true) request.setParam("filters%5Bservice_number%5D", serviceId)

        // Each selected creator becomes a repeated users_id[] filter.
        createdByFragment.staffList.filter { it.isSelected }.forEach {
            request.setParam("filters%5Busers_id%5D%5B%5D", it.id)
        }
        // Only the first selected assignee is used: staff go to assigned_to, groups to
        // assigned_to_group.
        assignedToFragment.selectedStaffOrGroupList?.firstOrNull { it.isSelected }?.let {
            if (it.isStaff) request.setParam("filters%5Bassigned_to%5D", it.id)
            else request.setParam("filters%5Bassigned_to_group%5D", it.id)
        }


        val startTime = searchFragment.startDate
        if (startTime.isNotEmpty() == true) request.setParam("filters%5Bstartdate%5D", startTime)

        val endDate = searchFragment.endDate
        if (endDate.isNotEmpty() == true) request.setParam("filters%5Benddate%5D", endDate)

        return request
    }

    private fun getDataFromLocalCache() {
        // Uses the same itemType and woType values that setList stamps on items, plus the chip
        // status codes. Results arrive in onDBDataLoaded through this listener.
        val queryParams = HashMap<String, String>()
        val workorderType = arguments?.getInt("workorder_type")
        val isFromManager = arguments?.getInt("type_wo")

        queryParams["itemType"] = "workorder_type" +workorderType
        if (isFromManager == 2) {
            queryParams["woType"] = "unassigned_wo"
        } else {
            if (dataManager.isSuperStaff != false ||
                dbHelper.getFeatureBySlugFromDB("wom") != null) {
                if (arguments?.getInt("type_wo") == 1) {
                    queryParams["woType"] = dataManager.userId.toString()
                }
            } else {
                queryParams["woType"] = dataManager.userId.toString()
            }
        }

        dbHelper.getWOListByClassAndParameterAsync(queryParams, getWoStatusDBFilterList(), NewNotificationsStaffItem(), this)
    }

    override fun onDBDataLoaded(realmObject: RealmResults<RealmObject>) {
        // Once a later server page has been merged, cached rows would overwrite it, so they are
        // dropped.
        if (isServerDataLoaded) return

        val dbList = (realmObject).filterIsInstance<NewNotificationsStaffItem>()

        // Applied only when every result is a NewNotificationsStaffItem.
        if (dbList.size == realmObject.size) {
            // Copies the rows out of Realm and sorts them by createdMs, newest first.
            val list = (mRealm.copyFromRealm(dbList) as? ArrayList<NewNotificationsStaffItem>)?.sortedByDescending { it.createdMs }
            list?.let { it ->
                this.list.clear()
                // Filters by itemType again and replaces the whole visible list with the cached
                // rows.
                this.list.addAll(it.filter { it.itemType == "workorder_type" + arguments?.getInt("workorder_type") })
                if (this.list.size > 0) shimmerViewContainer?.gone()
                adapter?.notifyDataSetChanged()
            }
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            Timber.d(javaClass.simpleName + " is NOT on screen")
        } else {
            Timber.d(javaClass.simpleName + " is on screen")
        }
    }

    /**
     * Pull-to-refresh takes the same path as every other reload.
     */
    override fun onRefresh() {
        onContentLoadStart()
    }

    /**
     * Online: dismiss the snackbar, reset to page 1, dispose any pending work, then fetch.
     * Offline: show cached rows and end the loading UI at once.
     */
    override fun onContentLoadStart() {
        if (checkConnection(context)) {
            snackbar?.dismiss()
            clearList()
            disposable?.dispose()
            // The list is cleared even when detached, but no request is sent.
            if (!isAdded) return
            getList()
        } else {
            getDataFromLocalCache()
            onContentLoadEnd()
        }
    }


    override fun onContentLoadEnd() {
        shimmerViewContainer?.gone()
        try {
            refreshLayout?.isRefreshing = false
        } catch (e: Exception) {}
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 1006 and 1028 with RESULT_OK reload the list and, when data is returned,
        // open the detail screen for the returned service and property ids.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1006, 1028 -> {
                    onContentLoadStart()
                    data?.let {
                        selectedPos = 0
                        val bundle = Bundle()
                        bundle.putString("service_id", it.getStringExtra("service_id"))
                        bundle.putString("property_id", it.getStringExtra("property_id"))
                        bundle.putBoolean("isDefaultToolbarVisible", false)
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, WorkOrderDetailFragment.newInstance(bundle))
                    }
                }
            }
        }
    }

    /**
     * Maps selected chips to the same status codes initBaseInfoForRequest sends, so cached and
     * server lists filter alike.
     */
    private fun getWoStatusDBFilterList(): Array<Int> {
        woStatusArray.clear()

        arrayListOf<Int>().apply {
            filterList.filter { it.isSelected }.forEach {
                when (it.filterType) {
                    "WO_OPEN" -> {
                        add(1)
                        add(2)
                        add(0)
                    }
                    "WO_COMPLETED" -> add(4)
                    "WO_CLOSED" -> add(3)
                }
            }
            // Returns from inside apply, so the list built here is the result.
            return toTypedArray()
        }
    }

    internal fun setCompletedWorkOrderTab() {
        // Runs only when isSuperStaff is exactly true.
        if (dataManager.isSuperStaff != true) return
        var isCompleteWorkOrderEnabled = false
        // The tab counts as enabled if any selected property has completed work orders enabled;
        // the loop stops at the first one.
        for (property in searchFragment.associatedProperties.filter { it.isSelected }) {
            isCompleteWorkOrderEnabled = property.property?.isCompleteWorkOrderEnabled ?: false
            if (isCompleteWorkOrderEnabled) break
        }
        // No selected properties gives WO_EMPTY; otherwise WO_ENABLE or WO_DISABLE. The status is
        // stored for the normal or emergency tab and sent to the parent; other tab names change
        // nothing.
        if (this.currentTabName == resources.getString(R.string.home_normal)) {
            val assocPropList = searchFragment.associatedProperties.filter { it.isSelected }
            val status = if (assocPropList.size == 0) {
                "WO_EMPTY"
            } else if (isCompleteWorkOrderEnabled) "WO_ENABLE" else "WO_DISABLE"
            completeTabStatusForNormalWO = status
            workOrdersStaffFragment?.setCompletedWOTab(status)
        } else if (this.currentTabName == resources.getString(R.string.common_emergency)) {
            val assocPropList = searchFragment.associatedProperties.filter { it.isSelected }
            val status = if (assocPropList.size == 0) {
                "WO_EMPTY"
            } else if (isCompleteWorkOrderEnabled) "WO_ENABLE" else "WO_DISABLE"
            completeTabStatusForEmergencyWO = status
            workOrdersStaffFragment?.setCompletedWOTab(status)
        }
    }



    /**
     * Reloads the list from the first page with the current chips and search.
     */
    fun callApiFilter() {
        if (isAdded) onContentLoadStart()
    }

    companion object {
        /**
         * type is stored as workorder_type, which picks the category id and itemType; typeWO is
         * stored as type_wo, which drives the assigned-to filter.
         */
        fun newInstance(type: Int, typeWO: Int): WorkordersStaffFragment {
            val args = Bundle()
            args.putInt("workorder_type", type)
            args.putInt("type_wo", typeWO)
            val fragment = WorkordersStaffFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
