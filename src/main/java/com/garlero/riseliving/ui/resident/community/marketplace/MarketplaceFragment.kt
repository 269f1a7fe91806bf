/*
 * Shows the marketplace posts in a two-column grid, filling it first from the local Realm cache
 * and then from paginated server requests. onViewCreated sets up the grid, the refresh control and
 * the scroll listener, then starts a page-0 fetch through onContentLoadStart and an asynchronous
 * cache read that lands in onDBDataLoaded. Each server page goes through getNews, whose callback
 * clears the list on page 0, appends the results and advances numberOfPages, while
 * onContentLoadEnd re-arms the loading flag for the next page. Tapping a post opens its details
 * screen and watches the cached Realm object so that later changes update the matching grid cell.
 * Returning with RESULT_OK from the details or new-post screen reloads from page 0.
 */
package com.garlero.riseliving.ui.resident.community.marketplace

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.newsfeed.NewsfeedItem
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.models.staff.NewsListRequest
import com.garlero.riseliving.models.staff.NewsListResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.MarketplaceDetailsActivity
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentGridLayoutManager

import io.realm.ObjectChangeSet
import io.realm.RealmObject
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults

import java.io.Serializable

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_marketplace.*

import retrofit2.Call

import timber.log.Timber

/**
 * The fragment passes itself to the DB helper and to the refresh layout, so those call the DB
 * listener methods and onRefresh.
 */
class MarketplaceFragment : BaseFragment(), OnDBDataLoadedListener,
    SwipeRefreshLayout.OnRefreshListener {

    var adapter: MarketplaceAdapter? = null
    /**
     * Set once any server page succeeds. After that, cached results that arrive late are ignored
     * and becoming visible no longer triggers a reload.
     */
    private var isServerDataLoaded = false

    @Inject
    lateinit var newsListRequest: NewsListRequest
    /**
     * Index of the next page to request. It is reset to 0 on refresh and set to currentPageNumber
     * + 1 after a successful response.
     */
    private var numberOfPages = 0
    private var pastVisibleItems = 0
    private var selectedNews: NewsfeedItem? = null
    var totalItemCount = 0
    var visibleItemCount = 0
    /**
     * Gate for scroll-triggered paging. It is cleared just before a page request and set again in
     * onContentLoadEnd, so reaching the bottom fires one request until that request finishes.
     */
    private var loading = true
    /**
     * List shared with the adapter. Every change to it here is followed by an adapter notify call.
     */
    var marketplaceItems = ArrayList<NewsfeedItem>()

    companion object {
        // The myPosts flag hides the new-post button and is sent as my_posts in every request.
        fun newInstance(myPosts: Boolean): MarketplaceFragment {
            val fragment = MarketplaceFragment()
            val args = Bundle()
            args.putBoolean("myPosts", myPosts)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The DB callbacks other than onDBDataLoaded only defer to the interface defaults.
     */
    override fun onDBDataSaved() {
        super<OnDBDataLoadedListener>.onDBDataSaved()
    }

    override fun onPropertyDBDataSaved(homeCheckResponse: HomeCheckResponse) {
        super<OnDBDataLoadedListener>.onPropertyDBDataSaved(homeCheckResponse)
    }

    override fun onUserDBDataSaved(homeCheckResponse: HomeCheckResponse) {
        super<OnDBDataLoadedListener>.onUserDBDataSaved(homeCheckResponse)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // A page-0 fetch starts when the fragment becomes visible in its host and no server page
        // has loaded yet.
        if (menuVisible && !isServerDataLoaded) onContentLoadStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_marketplace, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rlNewMarketplace.setOnClickListener {
            // Request code 1013 is matched in onActivityResult to reload the list.
            startActivityForResult(
                Intent(context, NewPostMarketplace::class.java),
                1013
            )
        }

        if (arguments != null) {
            if (requireArguments().getBoolean("myPosts", false)) {
                rlNewMarketplace.gone()
            }
        }

        refresh_layout.setColorSchemeColors(
            ContextCompat.getColor(
                view.context,
                R.color.colorAccent
            )
        )
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setProgressViewOffset(
            false,
            resources.getDimensionPixelSize(R.dimen.refresher_offset),
            resources.getDimensionPixelSize(R.dimen.refresher_offset_end)
        )

        // The request object comes from the app component here and replaces whatever the field
        // held. getNews rewrites its fields on every call.
        newsListRequest = App.appComponent.getNewsListRequest()

        initAdapter(view)

        activity?.let { activity ->
            hideKeyboard(activity)
        }
        loadInfoUser(view)
        // The server fetch and the cache read run side by side. Cache results are dropped if a
        // server page has already arrived.
        onContentLoadStart()

        getMarketPlaceListFromCache()

        // Only residents keep the new-post button.
        if (!dataManager.isResident()) {
            rlNewMarketplace.gone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        selectedNews?.removeAllChangeListeners()
    }

    fun initAdapter(view: View) {
        adapter = MarketplaceAdapter(view.context, marketplaceItems, dataManager)
        val layoutManager = WrapContentGridLayoutManager(context, 2)
        rvData.setHasFixedSize(true)
        rvData.adapter = adapter
        rvData.layoutManager = layoutManager
        // Nested scrolling is off, so the grid moves with neested_scroll. This is why paging is
        // driven by that view's scroll listener rather than by the RecyclerView.
        rvData.isNestedScrollingEnabled = false
        var itemAnimator = rvData.itemAnimator
        // A zero change duration makes notifyItemChanged from updateOneItem redraw the cell
        // without a crossfade.
        itemAnimator?.changeDuration = 0
        RvItemClickSupport.addTo(rvData).setOnItemClickListener { recyclerView, position, v ->

            if (position < 0 || marketplaceItems.size <= position) return@setOnItemClickListener
            // Details open only when there is a connection.
            if (checkConnection(context)) {

                val validateSettingPropertyData =
                    dbHelper.getValidateSettingPropertyData()

                var approveNewsfeed = false
                // Stays false when no property settings are cached, so the approval check below is
                // skipped.
                validateSettingPropertyData?.approveNewsfeed?.let { approveNewsfeed = it }

                if (marketplaceItems[position].pmApprovalStatus?.isApproved != null && approveNewsfeed && !dataManager.userIdEqualsCurrentUser(
                        marketplaceItems[position].users_id?.id
                    )
                ) {
                    // Another user's post: opened only while its approval status is not 1
                    val approved = marketplaceItems[position].pmApprovalStatus?.isApproved
                    if (approved != null && approved != 1) {
                        runDetailsAndSetListenerToChangeItem(position)
                    }
                } else runDetailsAndSetListenerToChangeItem(position)
            }
        }

        neested_scroll.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            // on scroll change we are checking when users scroll as bottom.
            if (v.getChildAt(v.childCount - 1) != null) {
                // Fires only when scrolling downward at the bottom. With a 3000px content child
                // and a 1000px scroll view, a scrollY of 2000 or more qualifies.
                if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v
                        .measuredHeight && scrollY > oldScrollY
                ) {
                    // reading the current position of the grid before loading the next page.
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    // With 6 items visible from position 14 and 20 items loaded, 6 + 14 >= 20, so
                    // the next page is requested.
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                    // below if condition is checking if
                    // we have scrolled to bottom.
                    if (loading && visibleItemCount + pastVisibleItems >= totalItemCount
                    ) {
                        // calling get data method and passing our page number
                        // as a parameter to it.
                        loading = false
                        getNews(numberOfPages)
                    }
                }
            }
        }
    }

    private fun runDetailsAndSetListenerToChangeItem(position: Int) {
        if(checkConnection(context)) {
            Timber.d("runDetailsAndSetListenerToChangeItem ")
            val item_id = marketplaceItems[position].id
            // Looks up the Realm-managed copy of the tapped post by id. If it is not cached,
            // selectedNews is null and no listener is attached.
            selectedNews = mRealm.where(NewsfeedItem::class.java)?.equalTo("id", item_id)?.findFirst()
            // Each change written to that Realm object is pushed into the grid by updateOneItem.
            selectedNews?.addChangeListener(object : RealmObjectChangeListener<NewsfeedItem> {
                override fun onChange(element: NewsfeedItem, changeSet: ObjectChangeSet?) {
                    Timber.d("RealmObjectChangeListener ")
                    updateOneItem(element)
                }

            })

            // Request code 1012 triggers a reload on RESULT_OK. The flags from this fragment's
            // arguments go along as Serializable extras, together with the post id.
            startActivityForResult(Intent(view?.context, MarketplaceDetailsActivity::class.java).apply {
                putExtra("myPosts", arguments?.getBoolean("myPosts") as Serializable?)
                putExtra("myLikes", arguments?.getBoolean("myLikes") as Serializable?)
                putExtra("service_id", item_id)
            }, 1012)
        }
    }

    /**
     * Replaces the list entry whose id matches the changed object and redraws only that cell. If
     * no entry matches, indexOfFirst returns -1, the assignment throws, and the catch leaves the
     * list unchanged.
     */
    @Synchronized
    private fun updateOneItem(element: NewsfeedItem) {
        try {
            val index = marketplaceItems.indexOfFirst { it.id == element.id }
            marketplaceItems[index] = element
            adapter?.notifyItemChanged(index)
        } catch (e: Exception) {
        }
    }

    private fun loadInfoUser(view: View) {
        val avatarUrl = dataManager.avatar
        val userName = dataManager.symbolName
        ViewUtil.loadAvatarImage(
            avatarUrl, userName, ivAvatar, view.context, progressBarAvatar
        )
    }


    /**
     * Asks the DB helper for cached NewsfeedItem rows whose category is 3, the same category sent
     * to the server. The results arrive asynchronously in onDBDataLoaded.
     */
    private fun getMarketPlaceListFromCache() {
        val list : ArrayList<Int> = ArrayList()
        list.add(3)
        dbHelper.getObjectListByClassAndParameterAsync("category", list, NewsfeedItem(), this)

    }
    override fun onDBDataLoaded(realmObject: RealmResults<RealmObject>) {
        // Cached rows are applied only while no server page has arrived.
        if(!isServerDataLoaded){
            val list: MutableList<NewsfeedItem> = ArrayList()
            for (model in realmObject) {
                if (model is NewsfeedItem) {
                    list.add(model)
                }
            }
            // Every row must be a NewsfeedItem. If any row has another type, the whole batch is
            // skipped rather than shown in part.
            if (list.size == realmObject.size) {
                marketplaceItems.addAll(list)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun getNews(currentPageNumber: Int) {
        // in this method we are fetching the paginated data.
        try {
            // The try keeps an unavailable refresh view from stopping the request.
            refresh_layout.isRefreshing = true
        } catch (e: Exception) {
        }
        // Only non-null session values overwrite the request's fields, so a missing token,
        // property or user keeps the value already held.
        dataManager.token?.let { newsListRequest.token = it }
        dataManager.propertyId?.let { newsListRequest.property_id = it }
        dataManager.userId?.let { newsListRequest.users_id = it }
        newsListRequest.user_type_id = 3
        newsListRequest.category = arrayOf(3)
        newsListRequest.page_number = currentPageNumber
        arguments?.let { newsListRequest.my_posts = it.getBoolean("myPosts", false) }
        newsListRequest.services_category_id = "578738bc61f925afa18240c6"
        // clearNotification is set only when the user type is 4.
        if (dataManager.userType == 4.toString()) {
            newsListRequest.clearNotification = true
        }

        // on below line we are making a call.
        val call: Call<NewsListResponse> = serverAPI.getNews(newsListRequest)
        // calling a method to create a callback and passing our call to it.
        ApiHelper.enqueueWithRetry<NewsListResponse>(
            call,
            object : OnCallbackListener<NewsListResponse> {
                override fun onResponse(responseBody: NewsListResponse?) {
                    try {
                        // Results are used only with code 200 and a non-null result. Any other
                        // response leaves the list and the page count unchanged but still ends the
                        // loading state.
                        if (responseBody?.result != null && responseBody.code == 200) {
                            isServerDataLoaded = true
                            // Page 0 replaces the whole list and is the only page written to the
                            // cache.
                            if (currentPageNumber == 0) {
                                marketplaceItems.clear()
                                //Cache the first page.
                                responseBody.result?.let { dbHelper.saveArrayToDBAsync(it) }
                            }
                            responseBody.result?.let { marketplaceItems.addAll(it) }
                            adapter?.notifyDataSetChanged()
                            // After page 2 succeeds, the next bottom scroll requests page 3.
                            numberOfPages = currentPageNumber + 1
                        }
                    } catch (exception: Exception) {
                        // Any exception while applying the response goes to handleError, and
                        // onContentLoadEnd still runs afterwards.
                        handleError()
                    }
                    onContentLoadEnd()
                }

                override fun onFailure(
                    call: Call<NewsListResponse>,
                    errorModel: ErrorModel?,
                    isRetryOption: Boolean
                ) {
                    // On failure the list keeps its previous contents and the loading state ends.
                    onContentLoadEnd()
                    handleError()
                }
            })
    }

    override fun onRefresh() {
        onContentLoadStart()
    }

    /**
     * Without a connection no request is made and the loading state ends at once, which stops the
     * refresh spinner.
     */
    override fun onContentLoadStart() {
        if (checkConnection(context)) {
            snackbar?.dismiss()
            numberOfPages = 0
            getNews(numberOfPages)
        } else
            onContentLoadEnd()
    }

    override fun onContentLoadEnd() {
        // Re-arming the flag lets the next bottom scroll request another page.
        loading = true
        // Null-checked view access lets this run when the views are absent, for example after the
        // view is destroyed.
        refresh_layout?.isRefreshing = false
        if (marketplaceItems.isEmpty()) tvNoResults?.visible() else tvNoResults?.gone()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Both the new-post screen (1013) and the details screen (1012) reload the list
                // from page 0 when they finish with RESULT_OK.
                1013, 1012 -> {
                    onRefresh()
                }
            }
        }
    }
}
