/*
 * Shows the resident concierge home list, first from the local database cache and then from the
 * server in pages. onViewCreated builds the presenter and fills the list from the cache.
 * getListData asks the presenter for page numberOfPages. onConciergeResponse replaces the list on
 * page one, saving it to the database and putting the LifeStart tile back in, and appends later
 * pages. The list, numberOfPages, isServerDataFetched and isLastPage are shared by these methods,
 * and the basket count in the host activity is refreshed on resume and on tab switches.
 */
package com.garlero.riseliving.ui.resident.concierge.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garlero.riseliving.BuildConfig
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.base.BaseFragmentWithScrollRecyclerView
import com.garlero.riseliving.ui.resident.concierge.home.model.ConciergeHomePageResponse
import com.garlero.riseliving.ui.resident.concierge.home.presenter.ConciergeHomePresenter
import com.garlero.riseliving.ui.resident.concierge.home.presenter.ConciergeHomePresenterImpl
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import io.reactivex.disposables.CompositeDisposable

class ConciergeHomeFragment : BaseFragmentWithScrollRecyclerView(), ConciergeHomeView {

    private var conciergeHomePresenter: ConciergeHomePresenter? = null

    /**
     * Becomes true after any server response and goes back to false on a first-page error; while
     * false, isLoadMoreInProgress reports true, so no loader row is added before the first
     * response.
     */
    private var isServerDataFetched = false

    /**
     * The adapter gets this same instance in initAdapter, so every change here followed by
     * notifyDataSetChanged shows on screen; the list must be changed in place and never
     * reassigned.
     */
    private val conciergeResponseList = arrayListOf<ConciergeHomePageResponse>()
    /**
     * A single placeholder row flagged with showLoading in initUi; removeLoadMoreLoader finds and
     * removes it by that flag.
     */
    private val loadingItem = ConciergeHomePageResponse()

    private val compositeDisposableVendors = CompositeDisposable()

    /**
     * A reused tile row flagged in initUi and put at index 0 by checkLifeStartOption.
     */
    private val lifeStartItem = ConciergeHomePageResponse()

    companion object {

        fun newInstance(): ConciergeHomeFragment {
            val args = Bundle()
            val fragment = ConciergeHomeFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onBottomNavigationTabSwitch() {
        super.onBottomNavigationTabSwitch()

        // Retries only while the first page has not loaded, which happens after a first-page error
        // or before any response.
        if (!isServerDataFetched && numberOfPages == 1 && isFragmentInitialized()) {
            onContentLoadStart()
            checkProductsInBasket(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_concierge_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        conciergeHomePresenter = ConciergeHomePresenterImpl(this)
        initUi()

        loadCacheData()

    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentConcierge)
        checkProductsInBasket(false)
    }

    fun initUi() {

        if (dataManager.getSelectedThemeMode == 1 && BuildConfig.FLAVOR == "node") {
            setBackgroundMainLayout(requireView().findViewById<ConstraintLayout>(R.id.rootLayout), R.drawable.background_node_perks)
        }

        // The flags must be set before loadCacheData runs, because checkLifeStartOption may
        // already insert these items there.
        lifeStartItem.apply {
            isLifeStartOption = true
        }
        loadingItem.apply {
            showLoading = true
        }
    }

    override fun getLayoutManager(): WrapContentLinearLayoutManager {
        return WrapContentLinearLayoutManager(context)
    }

    override fun initAdapter() {
        context?.let {
            recyclerViewAdapter = ConciergeHomeAdapter(it, conciergeResponseList, compositeDisposableVendors, analyticsNames, dataManager)
        }
    }

    override fun getListData(page: Int) {

        if (isServiceCategoryAccess("concierge")) {
            // The spinner shows only over an empty list; cached rows stay visible while the
            // refresh runs.
            if (conciergeResponseList.isNullOrEmpty()) {
                requireView().findViewById<ProgressBar?>(R.id.pbContentLoading)?.bringToFront()
                requireView().findViewById<ProgressBar?>(R.id.pbContentLoading)?.visible()
            }
            // The page requested comes from numberOfPages, which onConciergeResponse increments,
            // not from the page argument.
            conciergeHomePresenter?.getConciergeHomePage(numberOfPages)
        } else {
            // With no concierge access, the end-of-load path runs, which shows the no-results text
            // if the list is empty.
            onLoadError()
        }
    }

    override fun isLoadMoreInProgress(): Boolean {
        // True when a loader row is present or no server response has come yet; for example, a
        // cached list shown before the first response still counts as loading.
        return conciergeResponseList.firstOrNull { it.showLoading == true }?.showLoading ?: false || !isServerDataFetched
    }

    override val dataListSize: Int
        get() = conciergeResponseList.size

    override fun addLoaderInList() {
        if (!isLoadMoreInProgress()) {
            // The check stops a second loader row being added while one is already present.
            conciergeResponseList.add(loadingItem)
        }
    }

    override fun onConciergeResponse(ccList: ArrayList<ConciergeHomePageResponse>?) {
        ccList?.let { list ->
            if (numberOfPages == 1) {
                // On page one, cached rows are replaced: the result is saved, the list cleared and
                // the LifeStart tile put back at the top before the new items are added after it.
                dbHelper.updateArrayListDBAsync(ccList)
                conciergeResponseList.clear()
                checkLifeStartOption()
                compositeDisposable.dispose()
            }

            if (list.isNotEmpty()) {
                conciergeResponseList.addAll(list)
                recyclerViewAdapter?.notifyDataSetChanged()
            }

            // A page with fewer than 10 items ends paging; for example, 7 items set isLastPage,
            // while exactly 10 allow another request.
            if (ccList.isEmpty() || ccList.size < 10) {
                isLastPage = true
            }

            // The page count advances only for a non-null response; a null one leaves it unchanged
            // but still marks data as fetched.
            numberOfPages++
        }
        onContentLoadEnd()
        isServerDataFetched = true
    }

    override fun onLoadError() {
        onContentLoadEnd()
        // Cleared on a first-page error so a later tab switch can retry the first page.
        if (numberOfPages == 1) isServerDataFetched = false
    }

    override fun removeLoadMoreLoader() {
        conciergeResponseList.removeAll { it.showLoading }
        if (conciergeResponseList.isNotEmpty()) recyclerViewAdapter?.notifyDataSetChanged()
        onContentLoadEnd()
    }

    override fun onContentLoadEnd() {
        super.onContentLoadEnd()
        // The no-results text is visible exactly when the list is empty.
        requireView().findViewById<TextView?>(R.id.tvNoResults)?.setVisible(conciergeResponseList.isNullOrEmpty())
        requireView().findViewById<ProgressBar?>(R.id.pbContentLoading)?.gone()
    }

    private fun checkProductsInBasket(isRequestFromAPI: Boolean) {
        // The safe cast gives null when the fragment has no activity, and then the count is
        // skipped.
        val activity = this.activity as ResidentHostActivity?
        activity?.getCountOfProduct(isRequestFromAPI)
    }

    private fun loadCacheData() {
        val serviceList = dbHelper.getObjectListByClass(ConciergeHomePageResponse())
        // The cache is used only before anything has been loaded or paged.
        if (serviceList != null && conciergeResponseList.size == 0 && numberOfPages == 1) {
            // Use the cache only if every cached object is a concierge item
            val servicesFilteredList = serviceList.filterIsInstance<ConciergeHomePageResponse>()
                .takeIf { it.size == serviceList.size }
            servicesFilteredList?.let { results ->
                conciergeResponseList.clear()
                (mRealm.copyFromRealm(results) as? ArrayList<ConciergeHomePageResponse>)?.let {
                    conciergeResponseList.addAll(it)
                }
                checkLifeStartOption()
                recyclerViewAdapter?.notifyDataSetChanged()

                if (conciergeResponseList.size != 0) {
                    requireView().findViewById<ProgressBar?>(R.id.pbContentLoading)?.gone()
                    requireView().findViewById<TextView?>(R.id.tvNoResults)?.gone()
                }
            }
        }
    }

    private fun checkLifeStartOption() {
        // The tile needs both integration set to true and hiding set explicitly to false; missing
        // settings mean no tile.
        if (dbHelper.getValidateSettingPropertyData()?.isLifestartIntegration == true) {
            if (dbHelper.getValidateSettingPropertyData()?.isHideLifeStartTile == false) {
                lifeStartItem.apply {
                    ccName = BaseUtil.getLifeStartTitle()
                }
                conciergeResponseList.add(0, lifeStartItem)
            }
        }
    }
}
