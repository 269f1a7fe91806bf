/*
 * Runs a paginated list screen with pull-to-refresh. onViewCreated finds the list views by id,
 * attaches the subclass's adapter and layout manager to both the plain list and the
 * shimmer-wrapped list, adds one shared scroll listener to each, then starts the first load.
 * onContentLoadStart resets paging, shows a loading spinner or a shimmer mask, and asks
 * getListData for the current page. The scroll listener asks for another page when the last item
 * comes into view. The indicators stay up until onContentLoadEnd hides them.
 */
package com.garlero.riseliving.ui.base

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isGone
import com.garlero.riseliving.ui.common.shimmerRecylerView.view.ShimmerRecyclerFrameView
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.views.SnackbarUtil
import timber.log.Timber

/**
 * BaseFragmentWithScrollRecyclerView: base class of [BaseFragment], use it when you want to load
 * data in recyclerview with pagination and with SwipeRefreshLayout.
 * The layout should contain views with the ids veilRecyclerView, rvData, shimmerViewContainer and
 * refreshLayout for [ShimmerRecyclerFrameView], [RecyclerView], [ShimmerFrameLayout] and
 * [SwipeRefreshLayout].
 * Subclasses fetch the data of a page in [getListData].
 * */

abstract class BaseFragmentWithScrollRecyclerView : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Each view is nullable because a layout may leave out any of the ids, and then findViewById
     * returns null.
     */
    internal var refreshLayout: SwipeRefreshLayout? = null
    internal var veilRecyclerView: ShimmerRecyclerFrameView? = null
    var recyclerView: RecyclerView? = null
    var shimmerViewContainer: ShimmerFrameLayout? = null
    /**
     * Set in onViewCreated before the scroll listeners are added, so the listener always finds it
     * set; resetRecyclerViewManager can swap it.
     */
    private lateinit var layoutManager: WrapContentLinearLayoutManager
    var recyclerViewAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    /**
     * Page number passed to getListData; resetPagination puts it back to 1, and nothing in this
     * class increases it.
     */
    var numberOfPages = 1
    /**
     * When true, the scroll listener stops asking for pages until resetPagination clears it.
     */
    var isLastPage = false
    var isPageRefreshing = false

    /** [initAdapter]: create the adapter and set it as [recyclerViewAdapter]; it is attached to the list right after. */
    abstract fun initAdapter()
    /**
     * Called with numberOfPages on the first load, on refresh, on the snackbar retry, and when
     * scrolling reaches the end.
     */
    abstract fun getListData(page: Int)

    /** Set the actual size of your adapter data */
    abstract val dataListSize: Int
    /**
     * Posted to each list's message queue before a next-page request, so it runs after the current
     * scroll callback returns; the default does nothing.
     */
    open fun addLoaderInList() {}
    /**
     * Checked so that scrolling does not start a second page request while one is still running.
     */
    abstract fun isLoadMoreInProgress(): Boolean

    /** Layout manager used by the list. */
    abstract fun getLayoutManager(): WrapContentLinearLayoutManager

    /**
     * Minimum position the last visible item must reach before load-more can fire, so a short
     * first page never pages.
     */
    val pageLimitCount
        get() = 10

    class VerticalSpaceItemDecoration(private val verticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only a view tagged with the string "HIDE" gets no gap; untagged views and every
            // other tag get verticalSpaceHeight below them.
            if (view.tag == null || view.tag != "HIDE") {
                outRect.bottom = verticalSpaceHeight
            }
        }
    }

    class HorizontalSpaceItemDecoration(private val spaceHeight: Int, private val startSpace: Int?) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (view.tag == null || view.tag != "HIDE") {
                // Views not tagged "HIDE" get spaceHeight to their right.
                outRect.right = spaceHeight
                if (startSpace != null) {
                    startSpace.toInt()
                }
            }
        }
    }

    private val recyclerViewScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrolled(rvView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(rvView, dx, dy)
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            // For example, first visible 5 and last visible 9 give 5 visible items and totalItem
            // 10, which equals itemCount 10 when the last item is on screen.
            val visibleItemCount = layoutManager.findLastVisibleItemPosition() + 1 - firstVisibleItem
            val totalItem = firstVisibleItem + visibleItemCount
            isPageRefreshing = false
            val totalListSize = layoutManager.itemCount
            // Requires the end of the list to be visible, at least pageLimitCount items, and
            // non-empty adapter data.
            if (totalItem == totalListSize && totalItem >= pageLimitCount && dataListSize > 0) {
                // Skips when a page load or swipe refresh is running, or the last page is already
                // loaded.
                if (!isLoadMoreInProgress() && !isSRLRefreshing() && !isLastPage) {
                    Timber.d("OnScrollListener Load More true")
                    recyclerView?.post { addLoaderInList() }
                    // Both lists get the loader item, since either one may be the list on screen.
                    veilRecyclerView?.recyclerView?.post { addLoaderInList() }
                    getListData(numberOfPages)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        veilRecyclerView = view.findViewById(R.id.veilRecyclerView)
        recyclerView = view.findViewById(R.id.rvData)
        shimmerViewContainer = view.findViewById(R.id.shimmerViewContainer)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        refreshLayout?.setColorSchemeColors(ContextCompat.getColor(view.context, R.color.colorAccent))
        refreshLayout?.setOnRefreshListener(this)
        layoutManager = getLayoutManager()
        initAdapter()
        recyclerView?.adapter = recyclerViewAdapter
        recyclerView?.layoutManager = layoutManager
        // Item changes redraw without a cross-fade animation.
        recyclerView?.itemAnimator?.changeDuration = 0
        if (veilRecyclerView != null) {
            veilRecyclerView?.setAdapter(recyclerViewAdapter)
            veilRecyclerView?.setLayoutManager(layoutManager)
            // Fills the veil with 15 placeholder rows to show while the first page loads.
            veilRecyclerView?.addShimmerDataItems(15)
        }
        recyclerView?.addOnScrollListener(recyclerViewScrollListener)
        veilRecyclerView?.recyclerView?.addOnScrollListener(recyclerViewScrollListener)
        // The first load starts as soon as the views are bound.
        onContentLoadStart()
    }

    /**  Override if you want to add any functionality when tab selected  */
    override fun onTabReselected() {
        super.onTabReselected()
        recyclerView?.scrollToPosition(0)
        veilRecyclerView?.recyclerView?.scrollToPosition(0)
    }

    override fun onRefresh() {
        // Pull-to-refresh reruns the full first-page load, starting again at page 1.
        onContentLoadStart()
    }

    fun isSRLRefreshing(): Boolean {
        return refreshLayout != null && refreshLayout?.isRefreshing == true
    }

    fun startSwipeRefresh() {
        // Posted so the spinner state changes on a later pass of the message loop, not during the
        // current call.
        refreshLayout?.post {
            refreshLayout?.isRefreshing = true
        }
    }

    /**
     * Only the plain list and the scroll listener's manager change; the veil keeps the manager it
     * got in onViewCreated.
     */
    fun resetRecyclerViewManager(layoutManager: WrapContentLinearLayoutManager) {
        recyclerView?.layoutManager = layoutManager
        this.layoutManager = layoutManager
    }

    fun resetRecyclerViewAdapter() {
        recyclerView?.adapter = recyclerViewAdapter
    }

    fun setSpaceItemDecoration(spaceDimenRes: Int = R.dimen.dimen_10dp) {
        // Each call adds one more decoration, so calling it twice doubles the gap.
        recyclerView?.addItemDecoration(VerticalSpaceItemDecoration(resources.getDimensionPixelSize(spaceDimenRes)))
    }

    fun setHorizontalSpaceDecoration(spaceDimenRes: Int = R.dimen.dimen_8dp) {
        recyclerView?.addItemDecoration(HorizontalSpaceItemDecoration(resources.getDimensionPixelSize(spaceDimenRes), context?.resources?.getDimensionPixelSize(R.dimen.dimen_5dp)))
    }

    fun showSnackBarWithAction(message: String?) {
        // Does nothing if the fragment has no activity or the message is null; the snackbar action
        // retries the whole load.
        activity?.let { activity ->
            message?.let {
                val view: View = activity.findViewById(android.R.id.content)
                snackbar = SnackbarUtil.displaySnackbarWithAction(activity, view, message, object : SnackbarUtil.OnSnackbarActionClickListener {
                    override fun onSnackbarActionClick() {
                        onContentLoadStart()
                    }
                })
            }
        }
    }

    /*
    Reset Pagination
     */
    fun resetPagination() {
        // Clears any error snackbar still on screen before a new load.
        snackbar?.dismiss()
        isLastPage = false
        numberOfPages = 1
    }

    private fun cancelSwipeRefresh() {
        refreshLayout?.post {
            refreshLayout?.isRefreshing = false
        }
    }

    override fun onContentLoadStart() {
        view?.context?.let { context ->
            if (checkConnection(context)) {
                resetPagination()
                // The spinner shows only when no shimmer container is visible, so two loading
                // indicators never appear together.
                if (shimmerViewContainer == null || shimmerViewContainer?.isGone() == true) {
                    refreshLayout?.isRefreshing = true
                }
                if (dataListSize == 0) {
                    val shimmerRecyclerView = veilRecyclerView?.shimmerRecyclerView
                    val shimmerRecyclerViewAdapter = shimmerRecyclerView?.adapter
                    // With empty data and a veil present, the shimmer mask replaces the spinner
                    // set just above. This happens unless the shimmer list exists with an adapter
                    // that has zero items.
                    if (veilRecyclerView != null && (shimmerRecyclerView == null || shimmerRecyclerViewAdapter == null || shimmerRecyclerViewAdapter.itemCount != 0)) {
                        cancelSwipeRefresh()
                        veilRecyclerView?.showShimmerMask()
                    }
                }
                getListData(numberOfPages)
            } else
                onContentLoadEnd()
        }
    }

    override fun onContentLoadEnd() {
        super.onContentLoadEnd()
        // Skips UI work once the activity is gone or finishing.
        if (activity != null && activity?.isFinishing == false) {
            hideShimmerView()
            shimmerViewContainer?.gone()
            cancelSwipeRefresh()
        }
    }

    fun hideShimmerView() {
        // Hides only the veil mask; onContentLoadEnd hides shimmerViewContainer separately.
        veilRecyclerView?.hideShimmerMask()
    }
}
