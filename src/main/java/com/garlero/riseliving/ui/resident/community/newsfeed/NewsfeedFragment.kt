/*
 * Shows a paged, searchable list of news posts for the category given in the "type" argument. Each
 * page from the server goes into newsItems, the full unfiltered store. showFiltered then rebuilds
 * newsfeedList, the rows the adapter draws, from newsItems and the search text. Likes are applied
 * locally and remembered in likedPosts, so a rebuilt row keeps the user's choice until page 0 is
 * loaded again. Scrolling to the end asks for the next page, while a refresh, a new post or an OK
 * from the details screen restarts from page 0.
 */
package com.garlero.riseliving.ui.resident.community.newsfeed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.newsfeed.NewsfeedItem
import com.garlero.riseliving.models.staff.NewsListResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.community.newsfeedDetails.NewsDetailsResidentActivity
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import retrofit2.Call

/**
 * The posts of one news category (1 management news, 2 emergency, 4 general), newest first, with
 * likes and a search box; residents of the community tab can write a new general post.
 */
class NewsfeedFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Every post loaded since the last page-0 answer, in server order; the search never removes
     * anything from it.
     */
    private val newsItems = ArrayList<NewsfeedItem>()
    /**
     * The rows on screen, which are the posts of newsItems that match the search. The adapter
     * holds this same list object, so it is refilled in place and never replaced.
     */
    private val newsfeedList = ArrayList<Newsfeed>()
    /**
     * Posts liked or unliked on this screen since page 0 was loaded, keyed by post id. toNewsfeed
     * uses them to override the server's like state and count.
     */
    private val likedPosts = HashMap<Any?, Newsfeed>()
    private var adapter: NewsfeedAdapter? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var tvNoResults: TextView? = null
    private var etSearch: EditText? = null
    /**
     * The next page to request; it equals the number of pages loaded since the last reset.
     */
    private var numberOfPages = 0
    /**
     * isLoading keeps repeated scroll events from sending a second page request while one is in
     * flight; isLastPage stops paging after a short page.
     */
    private var isLoading = false
    private var isLastPage = false
    /**
     * Turns true on the first answer that has a result; until then, becoming the visible page
     * starts a load.
     */
    private var isServerDataLoaded = false
    private var newsType = 4

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_newsfeed, container, false)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Loads on becoming visible only if no answer has arrived yet and isFragmentInitialized()
        // holds.
        if (menuVisible && !isServerDataLoaded && isFragmentInitialized()) onContentLoadStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to 4 when the argument or the whole bundle is missing.
        newsType = arguments?.getInt("type", 4) ?: 4
        refreshLayout = view.findViewById(R.id.refreshLayout)
        tvNoResults = view.findViewById(R.id.tvNoResults)
        etSearch = view.findViewById(R.id.etSearch)
        refreshLayout?.setOnRefreshListener(this)

        // Either of two argument keys hides the search bar.
        val hideSearch = arguments?.getBoolean("hideSearchContainer", false) == true || arguments?.getBoolean("isHideSearchView", false) == true
        view.findViewById<View>(R.id.clSearchContainer).setVisible(!hideSearch)
        // Each edit refilters the posts already loaded; no server call is made.
        etSearch?.doAfterTextChanged { showFiltered() }

        // Only residents write general posts, and not from the management screens
        val canPost = dataManager.isResident() && arguments?.getBoolean("showOnlyManagementNews", false) != true &&
                arguments?.getBoolean("staffHidePost", false) != true && newsType == 4
        val rlNewPost = view.findViewById<View>(R.id.rlNewPost)
        rlNewPost.setVisible(canPost)
        rlNewPost.setOnClickListener {
            startActivityForResult(Intent(context, NewPostNewsfeed::class.java), REQUEST_NEW_POST)
        }

        val rvData = view.findViewById<RecyclerView>(R.id.rvData)
        val layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvData.layoutManager = layoutManager
        // The flag passed is true for categories 1 and 2.
        adapter = NewsfeedAdapter(requireContext(), newsfeedList, newsType == 1 || newsType == 2, dbHelper)
        adapter?.setListener(object : NewsfeedAdapter.AdapterListener {
            override fun onClick(position: Int) {
                // A stale or out-of-range position is ignored, and so is a tap with no connection.
                if (position < 0 || position >= newsfeedList.size || !checkConnection(context)) return
                val intent = Intent(context, NewsDetailsResidentActivity::class.java)
                intent.putExtra("service_id", newsfeedList[position].id)
                intent.putExtra("POST_DETAIL_OPEN_FROM", getString(R.string.common_community))
                // An OK result from the details screen reloads from page 0 (see onActivityResult).
                startActivityForResult(intent, REQUEST_DETAILS)
            }

            override fun onClickLike(idPost: String?, isLiked: Boolean, position: Int) {
                // The adapter has already turned the row's like and count
                val item = newsfeedList.getOrNull(position) ?: return
                // Remembered so that later rebuilds by showFiltered keep this state instead of the
                // older server values, for example after the next page arrives or the search text
                // changes.
                likedPosts[item.id] = item
                adapter?.notifyItemChanged(position)
                // The server is told in the background; if that fails, the row keeps its local
                // state.
                NewsAPIHelper.updateLikeStatus(idPost, isLiked)
            }
        })
        rvData.adapter = adapter
        rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for the next page when scrolling down with the last row visible, no request
                // in flight and the last page not reached. Example: with 10 rows, once position 9
                // is visible, page 1 is requested.
                if (!isLoading && !isLastPage && dy > 0 && layoutManager.findLastVisibleItemPosition() >= newsfeedList.size - 1) {
                    getNews(numberOfPages)
                }
            }
        })
        // Starts the first load. Once an answer has arrived, isServerDataLoaded keeps a later
        // setMenuVisibility from loading again.
        onContentLoadStart()
    }

    override fun onRefresh() {
        onContentLoadStart()
    }

    override fun onContentLoadStart() {
        if (checkConnection(context)) {
            // Paging restarts, but the old rows stay until the page-0 answer replaces them.
            numberOfPages = 0
            isLastPage = false
            getNews(numberOfPages)
        } else {
            // With no connection nothing is requested; the spinner stops and the empty text shows
            // if there are no rows.
            onContentLoadEnd()
        }
    }

    override fun onContentLoadEnd() {
        refreshLayout?.isRefreshing = false
        tvNoResults?.setVisible(newsfeedList.isEmpty())
    }

    /**
     * Requests one page of this category using the stored session values. Values missing from
     * dataManager leave the request's own defaults, and a user type that is not a number is sent
     * as 0.
     */
    private fun getNews(page: Int) {
        isLoading = true
        refreshLayout?.isRefreshing = true
        val request = App.appComponent.getNewsListRequest()
        dataManager.token?.let { request.token = it }
        dataManager.propertyId?.let { request.property_id = it }
        dataManager.userId?.let { request.users_id = it }
        request.user_type_id = dataManager.userType?.toIntOrNull() ?: 0
        request.category = arrayOf(newsType)
        request.page_number = page
        request.my_posts = arguments?.getBoolean("myPosts", false) == true
        ApiHelper.enqueueWithRetry(serverAPI.getNews(request), object : OnCallbackListener<NewsListResponse> {
            override fun onResponse(response: NewsListResponse?) {
                isLoading = false
                val result = response?.result
                // A null result leaves the list as it was but still ends the loading state.
                if (result != null) {
                    isServerDataLoaded = true
                    // Page 0 replaces everything, including the local like overrides, since the
                    // server values are now current.
                    if (page == 0) {
                        newsItems.clear()
                        likedPosts.clear()
                    }
                    newsItems.addAll(result)
                    // Only the first page is written to the local database.
                    if (page == 0) dbHelper.saveArrayToDBAsync(ArrayList(result))
                    // Pages hold 10 posts, so a shorter page ends paging; for example, 7 posts
                    // means no further request. A last page of exactly 10 leads to one more
                    // request, whose shorter answer then ends paging.
                    isLastPage = result.size < 10
                    // Set only on success, so after a failed page the same page number is asked
                    // for again on the next scroll.
                    numberOfPages = page + 1
                    showFiltered()
                }
                onContentLoadEnd()
            }

            override fun onFailure(call: Call<NewsListResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                isLoading = false
                onContentLoadEnd()
                handleError()
            }
        })
    }

    // The posts whose title or text holds the search text
    private fun showFiltered() {
        // Blank search text shows every post. Otherwise matching is case-insensitive on title or
        // content, so "pool" matches "Pool closed".
        val query = etSearch?.text?.toString()?.trim()?.lowercase() ?: ""
        newsfeedList.clear()
        newsItems.filter { query.isEmpty() || it.title.lowercase().contains(query) || it.content.lowercase().contains(query) }
            .forEach { newsfeedList.add(toNewsfeed(it)) }
        // A full redraw, because the whole row list was rebuilt.
        adapter?.notifyDataSetChanged()
        tvNoResults?.setVisible(newsfeedList.isEmpty())
    }

    private fun toNewsfeed(item: NewsfeedItem): Newsfeed {
        val newsfeed = Newsfeed()
        newsfeed.id = item.id
        newsfeed.category = item.category
        newsfeed.title = item.title
        newsfeed.content = item.content
        // The first attached image is used; with no images, the item's default image is used.
        newsfeed.image = item.images?.firstOrNull()?.url ?: item.defaultImage
        newsfeed.firstName = item.users_id?.firstname
        newsfeed.lastName = item.users_id?.lastname
        newsfeed.avatar = item.users_id?.profile_img
        newsfeed.symbolsName = item.users_id?.symbolName
        newsfeed.postedOn = item.created?.let { TimeUtil.getDateFromLists(it) }
        newsfeed.createdUserId = item.users_id?.id
        // Liked if the user's id is in the item's like list; when that list is null, the item's
        // own flag is used.
        newsfeed.isLiked = item.likeUsersArr?.any { it.id == dataManager.userId } ?: item.isLiked
        newsfeed.countLikes = item.likesCount
        // A like made on this screen overrides both values until the next page-0 load.
        likedPosts[item.id]?.let {
            newsfeed.isLiked = it.isLiked
            newsfeed.countLikes = it.countLikes
        }
        newsfeed.countComments = item.commentsCount ?: 0
        newsfeed.views = item.views
        newsfeed.isCtaButton = item.isCtaButton
        newsfeed.ctaButtonLabel = item.ctaButtonLabel ?: ""
        newsfeed.ctaButtonLink = item.ctaButtonLink ?: ""
        newsfeed.pmApprovalStatus = item.pmApprovalStatus
        return newsfeed
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the new-post or details screen reloads; other results leave the
        // list alone.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_NEW_POST || requestCode == REQUEST_DETAILS)) {
            onRefresh()
        }
    }

    companion object {
        private const val REQUEST_NEW_POST = 1014
        private const val REQUEST_DETAILS = 1015

        /**
         * Builds the fragment with each option stored under its own argument key; onViewCreated
         * and getNews read these keys back.
         */
        fun newInstance(
            type: Int,
            hideSearchContainer: Boolean = false,
            isHideSearchView: Boolean = false,
            showOnlyManagementNews: Boolean = false,
            isFromMainCommunity: Boolean = true,
            showNewsfeed: Boolean = true,
            staffHidePost: Boolean = false
        ): NewsfeedFragment {
            val fragment = NewsfeedFragment()
            fragment.arguments = Bundle().apply {
                putInt("type", type)
                putBoolean("hideSearchContainer", hideSearchContainer)
                putBoolean("isHideSearchView", isHideSearchView)
                putBoolean("showOnlyManagementNews", showOnlyManagementNews)
                putBoolean("isFromMainCommunity", isFromMainCommunity)
                putBoolean("showNewsfeed", showNewsfeed)
                putBoolean("staffHidePost", staffHidePost)
            }
            return fragment
        }
    }
}
