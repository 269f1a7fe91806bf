/*
 * A RecyclerView adapter for a concierge home screen that shows one row per entry in categoryList:
 * a progress loader, a fixed "life start" tile that opens BurbankListActivity, or a category row
 * holding a horizontal vendor list. Every row uses the nested ViewHolder, which looks up each of
 * its views optionally because each layout has only some of them. onBindViewHolder copies a
 * category's first vendor page into the holder's own list. The holder's endless scroll listener
 * then fetches later pages and appends them to both the holder list and the bound item, and it
 * logs vendor tiles as they become visible. bindView must run before any paging, so that late
 * responses can be matched against the item currently shown.
 */
package com.garlero.riseliving.ui.resident.concierge.home.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.concierge.Vendor
import com.garlero.riseliving.models.resident.concierge.VendorListRequest
import com.garlero.riseliving.models.resident.concierge.VendorListResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.network.constants.AnalyticsNames
import com.garlero.riseliving.ui.common.horizontalRecyclerView.HorizontalRecyclerAdapter
import com.garlero.riseliving.ui.resident.burbank.list.BurbankListActivity
import com.garlero.riseliving.ui.resident.concierge.home.model.ConciergeHomePageResponse
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.VendorServiceForBookingActivity
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.EndlessRecyclerViewScrollListener
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.views.InnerHorizontalRecyclerView

import io.reactivex.disposables.CompositeDisposable
import io.realm.RealmList

import retrofit2.Call

import timber.log.Timber

/**
 * The disposable, analytics and data manager are not used by the adapter itself; it hands them to
 * every ViewHolder it creates.
 */
class ConciergeHomeAdapter(
    val context: Context, var categoryList: List<ConciergeHomePageResponse>,
    private val compositeDisposableVendors: CompositeDisposable,
    private val analyticsNames: AnalyticsNames, private val dataManager: DataManager
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val CATEGORY_LIST_TYPE = 1
    private val LIFE_START_TYPE = 2
    private val LOADER_TYPE = 3
    private var mRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * The checks run in order, so an item with both showLoading and isLifeStartOption set is shown
     * as a loader.
     */
    override fun getItemViewType(position: Int): Int {
        return if (categoryList[position].showLoading) {
            LOADER_TYPE
        } else if (categoryList[position].isLifeStartOption) {
            LIFE_START_TYPE
        } else {
            CATEGORY_LIST_TYPE
        }
    }

    /**
     * Any view type other than the category or life-start codes gets the progress loader layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == CATEGORY_LIST_TYPE) parent.inflate(R.layout.item_concierge_category_list, false)
        else if (viewType == LIFE_START_TYPE)
            parent.inflate(R.layout.item_life_start, false)
        else
            parent.inflate(R.layout.item_progress_loader, false)

        // All three layouts share one holder class; any view that is missing from the inflated
        // layout is left null.
        return ViewHolder(context, view, compositeDisposableVendors, analyticsNames, dataManager)
    }

    override fun getItemCount() = categoryList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = categoryList[position]
        when(getItemViewType(position)) {
            CATEGORY_LIST_TYPE -> {
                val holder = viewHolder as ViewHolder
                // Records the item on the holder first, so that paging responses started for an
                // earlier row can detect that the holder has been reused.
                holder.bindView(position, item)
                holder.tvTitle?.text = item.ccName

                // A null ccId leaves the holder's current category id unchanged.
                item.ccId?.let {
                    holder.conciergeCategoryId = it
                }

                // Rows with a null or empty vendor list have their horizontal list hidden.
                if(item.vendorsList != null && !item.vendorsList.isNullOrEmpty()) {
                    holder.rvVendor?.visible()
                    item.vendorsList?.let { vendors ->
                        // A short first page means there is nothing more to load
                        if(vendors.size < 10){
                            item.loadMoreNeeded = false
                        }
                        // The list is emptied and refilled instead of being replaced, because
                        // vendorAdapter was built around this exact list instance.
                        holder.vendorsList.clear()
                        holder.vendorsList.addAll(vendors)
                    }
                    holder.vendorAdapter?.notifyDataSetChanged()
                } else {
                    holder.rvVendor?.gone()
                }
            }
            LIFE_START_TYPE -> {
                val holder = viewHolder as ViewHolder
                holder.bindView(position, item)

                holder.tvTitle?.text = item.ccName
                holder.tvSubTitle?.text = context.resources.getString(R.string.classes)
                holder.ivLifeStart?.setImageResource(R.drawable.lifestat_tile)
                // A new click listener is set on every bind and replaces the previous one.
                // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an Activity.
                holder.itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        val intent = Intent(context, BurbankListActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                    }
                })
                // Logs the row with a 1-based position each time it is bound.
                item.ccName?.let { name ->
                    analyticsNames.conciergeVisibleRowEventLog(context, position + 1, name, dataManager)
                }
            }
            else -> {
                val holder = viewHolder as ViewHolder
                holder.pbLoader?.visible()
            }
        }
    }

    /**
     * Holds the views for whichever row layout it was created with, along with that row's vendor
     * paging state. For category rows it also owns the nested vendor adapter and the scroll
     * listener.
     */
    class ViewHolder(
        val context: Context, itemView: View,
        var compositeDisposable: CompositeDisposable,
        val analyticsNames: AnalyticsNames, val dataManager: DataManager
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The safe casts give null for any view that is not part of this holder's layout.
         */
        val pbLoader = itemView.findViewById<View>(R.id.pbLoader) as? ProgressBar
        val ivLifeStart = itemView.findViewById<View>(R.id.ivLifeStart) as? ImageView
        val tvSubTitle = itemView.findViewById<View>(R.id.tvSubTitle) as? TextView
        val tvTitle = itemView.findViewById<View>(R.id.tvConciergeTitle) as? TextView
        val rvVendor = itemView.findViewById<View>(R.id.rvVendors) as? InnerHorizontalRecyclerView
        /**
         * This list is shared by reference with vendorAdapter, so it is changed in place and then
         * followed by notifyDataSetChanged.
         */
        var vendorsList = ArrayList<Vendor>()
        var vendorAdapter: HorizontalRecyclerAdapter? = null
        private var bindItemPosition: Int = 0
        private var bindItem: ConciergeHomePageResponse? = null
        var conciergeCategoryId: String = ""
        /**
         * A placeholder vendor flagged as loading. Removing it from the bound item's list depends
         * on object identity.
         */
        private val loadingItem = Vendor()
        private var scrollListener: EndlessRecyclerViewScrollListener? = null
        /**
         * The highest vendor index logged so far; zero means the first-visibility branch still
         * applies.
         */
        private var lastConciergeLoggedIndex = 0

        init {
            loadingItem.showLoading = true
            val layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rvVendor?.layoutManager = layoutManager

            vendorAdapter = HorizontalRecyclerAdapter(
                context,
                100,
                vendorsList,
                object : OnItemClickListener {
                    // Taps outside the list, or on a loading placeholder, are ignored. Any other
                    // tap opens booking with the vendor id passed as "service_id".
                    override fun onClick(position: Int) {
                        if (position < vendorsList.size) {
                            if(!vendorsList[position].showLoading) {
                                val intent = Intent(context, VendorServiceForBookingActivity::class.java)
                                intent.putExtra("service_id", vendorsList[position].id)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                context.startActivity(intent)
                            }
                        }
                    }
                })
            rvVendor?.adapter = vendorAdapter

            scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager,
                lastVisibleIndexListener = object : EndlessRecyclerViewScrollListener.LastVisibleIndexListener {
                    // Logs every vendor tile once, as it first becomes visible
                    override fun getLastVisibleIndex(lastVisibleIndex: Int) {
                        // Traced: a first report of 3 logs indices 0 through 3 and stores 3; a
                        // later report of 4 logs only index 4; a report of 3 or less logs nothing.
                        if (lastConciergeLoggedIndex == 0 && lastVisibleIndex >= 0) {
                            lastConciergeLoggedIndex = lastVisibleIndex
                            if (lastVisibleIndex >= 0) {
                                for (i in 0..lastVisibleIndex) {
                                    logCategoryEventOnFirebase(i)
                                }
                            }
                        } else if(lastVisibleIndex > lastConciergeLoggedIndex) {
                            lastConciergeLoggedIndex = lastVisibleIndex
                            logCategoryEventOnFirebase(lastVisibleIndex)
                        }
                    }
                }) {

                // The page number the listener supplies goes straight into the vendor request.
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    loadVendorNextPageData(page)
                }
            }
            // The listener is given a visible threshold of 2 and is attached to the vendor list.
            scrollListener?.setVisibleThreshold(2)
            rvVendor?.addOnScrollListener(scrollListener!!)
        }

        /**
         * Indices outside the current vendor list are skipped. The row title shown on screen is
         * used as the category name in the event.
         */
        private fun logCategoryEventOnFirebase(index: Int) {
            val size = vendorsList.size
            if (index >= 0 && size > index) {
                analyticsNames.conciergeVisibleRowEventLog(
                    context, index + 1, tvTitle?.text.toString(), dataManager
                )
            }
        }

        /**
         * Builds a vendor page request from the data manager's session values and this holder's
         * category id, then sends it with retry.
         */
        fun loadVendorNextPageData(pageNumber: Int) {
            Timber.d("loadVendorNextPageData, numberOfPages :" + pageNumber)

            val vendorListRequest = VendorListRequest()
            vendorListRequest.propertyId = dataManager.propertyId
            vendorListRequest.token = dataManager.token
            vendorListRequest.usersId = dataManager.userId
            vendorListRequest.conciergeCategoryId = conciergeCategoryId
            vendorListRequest.pageNumber = pageNumber
            vendorListRequest.excludeRelatedProperties = false

            // Captures the item this request was made for, so the check below can compare it on
            // response.
            val requestItem = bindItem
            val call = App.serverResidentAPI.getVendorList(vendorListRequest)
            ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<VendorListResponse?> {
                override fun onResponse(response: VendorListResponse?) {
                    // A page that arrives after this holder was bound to another row is dropped.
                    if (bindItem !== requestItem) return
                    // Only responses with code 200 and non-null data change anything; every other
                    // response is dropped silently.
                    if (response?.code != null && response.code == 200) {
                        val data = response.data
                        if (data != null) {
                            // For example, a page of 10 vendors advances vendorPageNumber by one,
                            // while a page of 4 turns loadMoreNeeded off.
                            if (data.isEmpty() || data.size < 10) {
                                bindItem?.loadMoreNeeded = false
                            } else {
                                bindItem?.let {
                                    it.vendorPageNumber = it.vendorPageNumber + 1
                                }
                            }
                            // If a loading placeholder sits at the end, it is removed from both
                            // lists before the new page is appended.
                            if (vendorsList.isNotEmpty() && (vendorsList[vendorsList.size - 1].showLoading)) {
                                bindItem?.vendorsList?.remove(loadingItem)
                                vendorsList.removeAt(vendorsList.size - 1)
                            }
                            vendorsList.addAll(data)
                            vendorAdapter?.notifyDataSetChanged()
                            // Mirroring the page into the bound item means a later rebind, which
                            // copies item.vendorsList, restores every page loaded so far.
                            bindItem?.vendorsList?.addAll(data)
                        }
                    }
                }

                // On failure, a trailing placeholder is removed, the list is refreshed and
                // clearPage is called on the scroll listener. Nothing happens if the last vendor
                // is not a placeholder.
                override fun onFailure(call: Call<VendorListResponse?>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    if (vendorsList.isNotEmpty() && (vendorsList[vendorsList.size - 1].showLoading)) {
                        bindItem?.vendorsList?.remove(loadingItem)
                        vendorsList.removeAt(vendorsList.size - 1)
                        vendorAdapter?.notifyDataSetChanged()
                        scrollListener?.clearPage()
                    }
                }
            })
        }

        /**
         * Must be called on every bind, because paging responses compare bindItem by identity to
         * decide whether they still apply.
         */
        fun bindView(position: Int, item: ConciergeHomePageResponse) {
            bindItemPosition = position
            bindItem = item
        }
    }
}
