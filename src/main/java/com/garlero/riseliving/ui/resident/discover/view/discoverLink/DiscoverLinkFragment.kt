/*
 * Shows a paged list of discover links, or, when the argument "IS_CATEGORY_DETAIL_LISTING" is
 * true, a category's links taken from the activity-scoped DiscoverViewModel. In the top-level
 * mode, getListData asks the view model for 20 links per page and discoverLinkObserver appends
 * them to discoverList, which backs the adapter. The link and category counts from each response
 * are sent with the next page request. In category mode, getListData does nothing and
 * isLoadMoreInProgress always returns true, so only observeOnDiscoverLinkList fills the list. A
 * tapped row goes to handleDiscoverLinkClick, which either opens a category detail screen or acts
 * on the row's linkType.
 */
package com.garlero.riseliving.ui.resident.discover.view.discoverLink

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentDiscoverCategoryLinkBinding
import com.garlero.riseliving.databinding.FragmentDiscoverLinkBinding
import com.garlero.riseliving.interfaces.OnCacheLoadListener
import com.garlero.riseliving.models.resident.common.DiscoverLinkDetailResponse
import com.garlero.riseliving.models.resident.common.DiscoverLinksResponse
import com.garlero.riseliving.models.resident.discover.DiscoverLinkResult
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragmentWithScrollRecyclerView
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.common.webview.WebViewHelper
import com.garlero.riseliving.ui.resident.discover.viewmodel.DiscoverViewModel
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import java.util.ArrayList

class DiscoverLinkFragment : BaseFragmentWithScrollRecyclerView() {

    /**
     * Placeholder row that is appended at the end of the list while the next page loads;
     * onViewCreated sets its showLoading flag.
     */
    private val loadingItem = DiscoverLinkResult()
    private val discoverList: ArrayList<DiscoverLinkResult> = arrayListOf()
    private var fragmentDiscoverLinkBinding: FragmentDiscoverLinkBinding? = null
    private var fragmentDiscoverCategoryLinkBinding: FragmentDiscoverCategoryLinkBinding? = null
    private var discoverViewModel: DiscoverViewModel? = null
    /**
     * Set to 0 when page 1 is requested, sent with each page request, and then replaced by the
     * values in each successful response, which may be null.
     */
    private var unCategorizedLinksCount: Int? = null
    private var categoriesCount: Int? = null
    /**
     * Becomes true on the first successful server response. Until then, isLoadMoreInProgress
     * reports true, and onBottomNavigationTabSwitch retries the first load.
     */
    private var isServerDataLoaded: Boolean = false

    companion object {

        fun newInstance(args: Bundle? = null): DiscoverLinkFragment {
            val fragment = DiscoverLinkFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onBottomNavigationTabSwitch() {
        super.onBottomNavigationTabSwitch()
        // Restarts loading on a tab switch only if no page has arrived yet and pagination is still
        // at the first page.
        if (!isServerDataLoaded && numberOfPages == 1) {
            if (isFragmentInitialized()) {
                onContentLoadStart()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.let {
            // Scoping the view model to the activity lets this fragment read a list that other
            // fragments in the same activity set on the view model.
            discoverViewModel = ViewModelProvider(it)[DiscoverViewModel::class.java]
        }
        // Each mode inflates its own layout. Only the top-level binding is used later, for the
        // background and the empty-results label.
        if (isCategoryDetailDiscoverListing()) {
            fragmentDiscoverCategoryLinkBinding = FragmentDiscoverCategoryLinkBinding.inflate(inflater, container, false)
            if (context == null) return fragmentDiscoverCategoryLinkBinding?.root
            return fragmentDiscoverCategoryLinkBinding?.root
        } else {
            fragmentDiscoverLinkBinding = FragmentDiscoverLinkBinding.inflate(inflater, container, false)
            if (context == null) return fragmentDiscoverLinkBinding?.root
            return fragmentDiscoverLinkBinding?.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingItem.showLoading = true
        loadCacheData()
        if (dataManager.getSelectedThemeMode == 1) {
            if ("exchangeeq" == "node" && !isCategoryDetailDiscoverListing()) {
                fragmentDiscoverLinkBinding?.clDiscoverLinksRoot?.apply {
                    setBackgroundMainLayout(this, R.drawable.background_node_discover)
                }
            }
        }
    }

    override fun getLayoutManager(): WrapContentLinearLayoutManager {
        return WrapContentLinearLayoutManager(activity)
    }

    override val dataListSize: Int get() {
        return discoverList.size
    }

    override fun initAdapter() {
        context?.let {
            val linkClick = object : OnRecyclerItemClickListener {

                override fun onItemClick(position: Int) {
                    if (checkInternetConnection()) {
                        // Rechecks the position against the current list, because the list can be
                        // cleared or replaced between layout and the click.
                        if (position >= 0 && discoverList.size > position) {
                            analyticsNames.logDiscoverEvent(
                                position,
                                getString(R.string.home_discover_label).lowercase(LocaleHelper.getAppLocale()),
                                discoverList,
                                dataManager
                            )
                            handleDiscoverLinkClick(discoverList[position])
                        }
                    }
                }
            }
            recyclerViewAdapter = DiscoverLinkAdapter(it, discoverList, linkClick)
        }
    }

    override fun getListData(page: Int) {
        if (!isCategoryDetailDiscoverListing()) {
            // A first-page request starts both counts from zero, so counts left over from an
            // earlier listing are not sent.
            if (page == 1) {
                unCategorizedLinksCount = 0
                categoriesCount = 0
            }
            // The final 20 is the page size that addDiscoverLinks uses to decide whether the last
            // page has been reached.
            discoverViewModel?.getDiscoverLinkList(page, unCategorizedLinksCount, categoriesCount, 1, 20)
                ?.observe(viewLifecycleOwner, discoverLinkObserver)
        }
    }

    override fun addLoaderInList() {
        // Adds at most one loader row. It adds none before the first server page or in category
        // mode, because isLoadMoreInProgress is true then.
        if (!isLoadMoreInProgress()) {
            discoverList.add(loadingItem)
        }
    }

    override fun isLoadMoreInProgress(): Boolean {
        val isRecordFound = discoverList.find { it.showLoading ?: false }
        // Returns true if a loader row is present, if no server data has loaded, or if the
        // fragment is in category mode.
        return isRecordFound?.showLoading ?: false || (!isServerDataLoaded) || isCategoryDetailDiscoverListing()
    }

    private fun removeLoadMoreLoader() {
        // Removes rows by their showLoading flag rather than by identity, so every row with the
        // flag set is dropped.
        discoverList.removeAll { it.showLoading ?: false }
        // Skips notifying the adapter when the list is empty, but onContentLoadEnd still runs in
        // every case.
        if (discoverList.isNotEmpty()) {
            recyclerViewAdapter?.notifyDataSetChanged()
        }
        onContentLoadEnd()
    }

    private fun isCategoryDetailDiscoverListing(): Boolean {
        return arguments?.getBoolean("IS_CATEGORY_DETAIL_LISTING", false) ?: false
    }

    private fun loadCacheData() {
        if (!isCategoryDetailDiscoverListing()) {
            dbHelper.getDataList(object : OnCacheLoadListener<DiscoverLinkResult> {
                override fun onResponse(response: List<DiscoverLinkResult>) {
                    if (!isServerDataLoaded) {
                    }
                }
            })
        } else {
            // In category mode the rows come only from the view model's shared list, not from the
            // cache.
            observeOnDiscoverLinkList()
        }
    }

    private fun observeOnDiscoverLinkList() {
        discoverViewModel?.observeOnDiscoverLinkList()?.observe(viewLifecycleOwner, object : Observer<ArrayList<DiscoverLinkResult>> {

            override fun onChanged(value: ArrayList<DiscoverLinkResult>) {
                // Each emission replaces the whole list, so the category listing always mirrors
                // the view model's latest value.
                discoverList.clear()
                discoverList.addAll(value)
                recyclerViewAdapter?.notifyDataSetChanged()
            }
        })
    }

    private fun handleDiscoverLinkClick(discoverLinkResult: DiscoverLinkResult) {
        // Category rows open the detail screen whatever their linkType is.
        if (discoverLinkResult.isDiscoverCategory) {
            redirectOnDiscoverCategoryDetailsScreen(discoverLinkResult.id)
        } else {
            when (discoverLinkResult.linkType) {
                // Type 1 fetches dynamic link details, type 2 shows the profile image enlarged,
                // and type 3 opens the PDF viewer. Any other type does nothing.
                1 -> {
                    showProgress()
                    discoverViewModel?.getDiscoverDynamicLink(discoverLinkResult.id)?.observe(viewLifecycleOwner, discoverDetailLinkObserver)
                }
                2 -> {
                    if (!discoverLinkResult.profileImage.isNullOrEmpty()) {
                        // The server-relative image path is prefixed with baseUrl to form a full
                        // address.
                        val imageUrl = "${if (context != null) baseUrl else null}${discoverLinkResult.profileImage}"
                        ViewUtil.showBigPhotoFragment(null, imageUrl, childFragmentManager)
                    }
                }
                3 -> {
                    val bundle = Bundle()
                    bundle.putString("pdf_url", discoverLinkResult.pdfUrl)
                    bundle.putString("name", discoverLinkResult.pdfTitle)
                    context?.let {
                        BaseUtil.startActivityWhithoutHistory(it, PdfViewActivity::class.java, bundle)
                    }
                }
            }
        }
    }

    private val discoverLinkObserver = object : Observer<DiscoverLinksResponse> {
        override fun onChanged(discoverLinksResponse: DiscoverLinksResponse?) {
            // The loader is removed before the result is checked, so a failed response also ends
            // the loading state.
            removeLoadMoreLoader()
            if (discoverLinksResponse?.errorMessage.isNullOrEmpty()) {
                isServerDataLoaded = true
                // These counts are stored so that the next getListData call can send them back
                // with the following page request.
                unCategorizedLinksCount = discoverLinksResponse?.documentCount?.unCategorizedLinksCount
                categoriesCount = discoverLinksResponse?.documentCount?.categoriesCount
                addDiscoverLinks(discoverLinksResponse?.discoverLinkList)
            } else {
                displayError(discoverLinksResponse?.errorMessage)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun addDiscoverLinks(discoverLinksList: List<DiscoverLinkResult>?) {
        discoverLinksList?.let {
            // numberOfPages is still 1 only for the first page, so pagination is reset and old or
            // cached rows are cleared before the new rows are added.
            if (numberOfPages == 1) {
                resetPagination()
                discoverList.clear()
            }
            // Fewer than 20 rows marks the end. For example, 13 rows sets isLastPage, while a full
            // 20 leaves paging open.
            if (it.isEmpty() || it.size < 20) {
                isLastPage = true
            }
            discoverList.addAll(it)
            recyclerViewAdapter?.notifyDataSetChanged()
            // The page counter advances only when the response carried a list. A null list leaves
            // it unchanged, so the same page is requested again.
            numberOfPages++
        }
        // The empty label is updated even when the response list is null, so it reflects whatever
        // rows remain.
        fragmentDiscoverLinkBinding?.tvNoResults?.setVisible(discoverList.isEmpty())
    }

    /**
     * Builds the arguments DiscoverDetailFragment needs: a back-icon toolbar, visible bottom tabs,
     * the category id and link type 1. The fragment is pushed onto the active menu's back stack.
     */
    private fun redirectOnDiscoverCategoryDetailsScreen(categoryId: String?) {
        val bundle = Bundle()
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        bundle.putBoolean("isDefaultToolbarVisible", false)
        bundle.putBoolean("isVisibleBottomTabs", true)
        bundle.putString("DISCOVER_CATEGORY_ID", categoryId)
        bundle.putInt("DISCOVER_LINK_TYPE", 1)
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, DiscoverDetailFragment.newInstance(bundle))
    }

    private val discoverDetailLinkObserver = object : Observer<DiscoverLinkDetailResponse> {
        override fun onChanged(discoverLinkDetailResponse: DiscoverLinkDetailResponse?) {
            // Closes the progress indicator that the type 1 branch opened before this request.
            hideProgress()
            if (discoverLinkDetailResponse?.errorMessage.isNullOrEmpty()) {
                discoverLinkDetailResponse?.let { data ->
                    data.discoverDynamicLinkData?.let { discoverDynamicLinkData ->
                        if (!discoverDynamicLinkData.dynamicLinkMethod.isNullOrEmpty()) {
                            discoverViewModel?.generateDynamicLinkRequest(discoverDynamicLinkData.dynamicUrl, discoverDynamicLinkData.dynamicLinkMethod, discoverDynamicLinkData.dynamicLink)
                                ?.observe(viewLifecycleOwner, generateDiscoverLinkObserver)
                        } else {
                            WebViewHelper.openWebUrl(context, discoverDynamicLinkData.dynamicUrl)
                        }
                    }
                }
            } else {
                displayError(discoverLinkDetailResponse?.errorMessage)
            }
        }
    }

    /**
     * The generated-link request reports back only a string, which this observer passes to
     * displayError.
     */
    private val generateDiscoverLinkObserver = object : Observer<String> {
        override fun onChanged(errorMessage: String?) {
            displayError(errorMessage)
        }
    }
}
