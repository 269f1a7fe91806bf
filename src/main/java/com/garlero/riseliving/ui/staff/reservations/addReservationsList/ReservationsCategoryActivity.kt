/*
 * Shows staff a two-column grid of bookable amenities: either the top-level list, or the members
 * of one category whose id arrives in the intent. Each reload resets paging and bumps a generation
 * counter. getList then shows matching cached database rows before asking the server, and drops
 * any success response that belongs to an older generation. Only category lists page, 30 items at
 * a time, through the endless scroll listener. Tapping an item opens a nested category screen, a
 * slot detail screen, a subcategory screen or a full-day booking screen, chosen from the item's
 * type fields.
 */
package com.garlero.riseliving.ui.staff.reservations.addReservationsList

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.getScreenWidthPixel
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.models.resident.reservations.ListAmenityResponse
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.reservations.amenityDetails.SlotAndHourlyAmenityDetailsActivity
import com.garlero.riseliving.ui.resident.reservations.available.AmenityAdapter
import com.garlero.riseliving.ui.staff.reservations.availableSubcategory.AvailableSubcategoryActivity
import com.garlero.riseliving.ui.staff.reservations.fullDayBooking.FullDayBookingDetailsActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.EndlessRecyclerViewScrollListener
import com.garlero.riseliving.utils.RvItemClickSupport
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_reservations_category_list.*
import retrofit2.Call

class ReservationsCategoryActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    var adapter: AmenityAdapter? = null
    /**
     * The grid adapter is built over this list. Every change clears or fills it in place and then
     * notifies the adapter.
     */
    var availableItems: ArrayList<AvailableReservationsItem> = ArrayList()
    /**
     * Null or empty means the top-level amenity list. It is set from the intent only when
     * IS_CATEGORY_AMENITIES is true.
     */
    var amenityCategoryId: String? = ""
    /**
     * The latest server response. Its count is what the scroll listener compares against to decide
     * whether more pages exist.
     */
    var listAmenityResponse: ListAmenityResponse? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null

    // api services
    @Inject
    lateinit var serverAPIResident: ServerResidentAPI

    // api variable
    private var numberOfPages: Int = 1
    /**
     * Incremented on every reload. numberOfPages above is the next page to request, and 1 means
     * the next response replaces the list instead of appending to it.
     */
    private var requestGeneration: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservations_category_list)
        initUi()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffReservationsCategory)
    }

    override fun initUi() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        //init service
        serverAPIResident = App.appResidentComponent.getServerResidentAPI()

        val bundle = intent
        if (bundle != null) {
            // A missing flag defaults to false, which keeps the screen on the top-level list.
            if (intent?.getBooleanExtra("IS_CATEGORY_AMENITIES", false) == true) {
                amenityCategoryId = intent?.getStringExtra("CATEGORY_ID")
            }
        }
        // Residents get a configured reservation title. Other users keep whatever title the
        // toolbar already has.
        if (dataManager.isResident()) {
            toolbar.title =
                BaseUtil.getReservationTitle(this@ReservationsCategoryActivity, dataManager.getReservationTitle())
        }

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this@ReservationsCategoryActivity, R.color.colorAccent))
        refreshLayout.setOnRefreshListener(this@ReservationsCategoryActivity)
        initAdapter()

        // Starts the first load, which also runs again on pull-to-refresh.
        onContentLoadStart()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun getList() {
        // The spinner is shown first. If cached rows fill the list, setDataFromLocal hides it
        // again before the network call returns.
        refreshLayout.isRefreshing = true
        setDataFromLocal()
        val call: Call<ListAmenityResponse>
        // The top-level request sends no page or size, so it is fetched as one response. The
        // category request asks for page numberOfPages with 30 items.
        if (amenityCategoryId.isNullOrEmpty()) {
            call = serverAPIResident.getListAmenity("bearer ${App.dataManager?.authToken}", App.dataManager?.propertyId)
        } else {
            call = serverAPIResident.getCategoryAmenityList("bearer ${App.dataManager?.authToken}", numberOfPages,
                30, App.dataManager?.propertyId, amenityCategoryId)
        }
        // Captures the generation at send time so a response can tell whether a reload happened
        // while it was in flight.
        val generation = requestGeneration
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<ListAmenityResponse> {
            override fun onResponse(responseBody: ListAmenityResponse?) {
                // A stale response would append old data to a list that onContentLoadStart has
                // just cleared, so it is discarded. The failure path below has no such check.
                if (generation != requestGeneration) {
                    return
                }
                if (responseBody != null) {
                    listAmenityResponse = responseBody
                    if (listAmenityResponse != null) {
                        val amenityItems = listAmenityResponse?.getResult()
                        if (!amenityItems.isNullOrEmpty()) {
                            // On page 1 the server data replaces anything setDataFromLocal put in
                            // from the cache.
                            if (numberOfPages == 1) {
                                availableItems.clear()
                            }
                            availableItems.addAll(amenityItems)
                            if (amenityCategoryId.isNullOrEmpty()) {
                                // The top-level list stores only the newly received items. A
                                // category stores the whole accumulated list for its id.
                                dbHelper.updateAmenitiesDBAsync(amenityItems)
                            } else {
                                dbHelper.updateCategoryAmenitiesDBAsync(amenityCategoryId, availableItems)
                            }
                            adapter?.notifyDataSetChanged()
                            // Advances only when items arrived. For example, after two full pages
                            // of 30 it is 3, and an empty page leaves it unchanged.
                            numberOfPages += 1
                        }
                    }

                    try {
                        refreshLayout.isRefreshing = false
                    } catch (e: Exception) {

                    }
                } else {
                    // A null body goes to handleError, and the spinner is not cleared on this
                    // path.
                    handleError()
                }
            }

            // Shows the error and stops the spinner. The list is left as it was.
            override fun onFailure(call: Call<ListAmenityResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                displayErrorFromErrorModel(errorModel)
                try {
                    refreshLayout.isRefreshing = false
                } catch (e: Exception) {

                }

            }
        })
    }

    fun initAdapter() {
        val layoutManager = GridLayoutManager(applicationContext, 2)
        rvData.layoutManager = layoutManager
        // Each cell is given half the screen width to match the two grid columns.
        adapter = AmenityAdapter(applicationContext, availableItems, this.getScreenWidthPixel() / 2)
        rvData.adapter = adapter
        rvData.isNestedScrollingEnabled = false

        RvItemClickSupport.addTo(rvData).setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                val pos = availableItems.size
                // Ignores taps on positions that are outside the list, such as after a reload has
                // cleared it.
                if (position < 0 || pos <= position) {
                    return
                }
                val bundle = Bundle().apply {
                    putString("service_id", availableItems[position].id)
                }
                val type = availableItems[position].getType()
                // A category entry opens another instance of this screen scoped to that category
                // id.
                if (!type.isNullOrEmpty() && type == "category") {
                    bundle.putBoolean("IS_CATEGORY_AMENITIES", true)
                    bundle.putString("CATEGORY_ID", availableItems[position].id)
                    BaseUtil.startActivity(applicationContext, ReservationsCategoryActivity::class.java, bundle)
                } else {
                    // Calendar items and amenity type 3 open a booking screen. Everything else
                    // goes to the subcategory screen with amenity_id.
                    if (availableItems[position].isCalendar() == true || availableItems[position].getAmenityType() == 3) {
                        // Only calendar items that are not daywise and not type 3 go to the slot
                        // screen. A daywise calendar item, or any type 3 item, falls through to
                        // the full-day booking screen below.
                        if (availableItems[position].bookingType != "daywise" &&
                            availableItems[position].getAmenityType() != 3) {
                            //slot detail screen
                            BaseUtil.startActivity(applicationContext, SlotAndHourlyAmenityDetailsActivity::class.java, bundle)
                            return
                        }
                    } else {
                        //amenity detail screen
                        val amenityBooking = Bundle().apply {
                            putString("amenity_id", availableItems[position].id)
                        }
                        BaseUtil.startActivity(applicationContext, AvailableSubcategoryActivity::class.java, amenityBooking)
                        return
                    }
                    BaseUtil.startActivity(applicationContext, FullDayBookingDetailsActivity::class.java, bundle)
                }
            }
        })
        // Paging is wired only for category lists, since only their request carries a page number.
        if (!amenityCategoryId.isNullOrEmpty()) {
            scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    // Before any response arrives the count is 0, so no extra page is requested.
                    val totalCount = listAmenityResponse?.getCount()?.toInt() ?: 0
                    // More is loaded only while the page stays within numberOfPages and fewer
                    // items are shown than the server count. For example, with a count of 75,
                    // another request goes out at 60 loaded items, but none at 75.
                    if (page <= numberOfPages && totalItemsCount < totalCount) {
                        getList()
                    }
                }
            }
            rvData.addOnScrollListener(scrollListener as EndlessRecyclerViewScrollListener)
        }
    }

    /**
     * Fills the list from the local database and returns true when it did. It acts only while the
     * list is empty and the first page is pending, so it never overwrites paged server data.
     */
    private fun setDataFromLocal(): Boolean {
        var isLoadedFromDB = false
        val data = dbHelper.getObjectListByClass(AvailableReservationsItem())
        if (data != null && availableItems.size == 0 && numberOfPages == 1) {
            val categoryData = data.filter { it is AvailableReservationsItem }
            // If the query returns anything other than AvailableReservationsItem rows, the cache
            // is skipped entirely.
            val dbAmenity = if (categoryData.size == data.size) categoryData else null
            if (dbAmenity != null) {
                // Copies the rows out of Realm so the list holds unmanaged objects.
                val list: List<AvailableReservationsItem>? = mRealm.copyFromRealm(dbAmenity as List<AvailableReservationsItem>)
                if (list != null) {
                    // Top-level rows are those without a category id. Category rows must match the
                    // current id exactly.
                    val filterItems: List<AvailableReservationsItem> = if (amenityCategoryId.isNullOrEmpty()) {
                        list.filter { it.getAmenityCategoryId().isNullOrEmpty() == true }
                    } else {
                        list.filter { it.getAmenityCategoryId() == amenityCategoryId }
                    }

                    val managelist = ArrayList<AvailableReservationsItem>()
                    val sortedList = filterItems.sortedWith(ReservationsCategorySortComparator())
                    for (item in sortedList) {
                        managelist.add(item)
                    }
                    if (managelist.isNotEmpty()) {
                        isLoadedFromDB = true
                        availableItems.clear()
                        availableItems.addAll(managelist)
                        adapter?.notifyDataSetChanged()
                        try {
                            refreshLayout.isRefreshing = false
                        } catch (e: Exception) {

                        }
                    }
                }
            }
            // Ends the loading state whenever the list already has content, whether from this
            // cache read or from earlier.
            if (availableItems.isNotEmpty()) {
                onContentLoadEnd()
            }
        }
        return isLoadedFromDB
    }

    override fun onContentLoadStart() {
        // Online, the screen resets paging, clears the grid and fetches from the server. Offline,
        // it shows only cached rows and ends loading.
        if (checkConnection()) {
            availableItems.clear()
            numberOfPages = 1
            // Bumping the generation makes any response still in flight from an earlier request be
            // ignored.
            requestGeneration += 1
            scrollListener?.clearPage()
            adapter?.notifyDataSetChanged()
            getList()
        } else {
            setDataFromLocal()
            onContentLoadEnd()
        }
    }

    /**
     * Pull-to-refresh performs the same full reset and reload as opening the screen.
     */
    override fun onRefresh() {
        onContentLoadStart()
    }
}
