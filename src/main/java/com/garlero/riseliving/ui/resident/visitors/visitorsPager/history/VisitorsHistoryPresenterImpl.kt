/*
 * Shows a paged list of visitor history notifications, combining a local database cache with pages
 * fetched from the server. viewIsReady takes the API and request objects from the app component,
 * hands the shared visitorsItems list to the view's adapter, and then refreshes. onRefresh empties
 * the list and resets the page counter before asking getList for page 0. getList enqueues the
 * request, and for each returned item it builds the localized message, attaches the unread count
 * and parses the created time before appending it. Cached rows reach onDBDataLoaded, which fills
 * the list only until a server page has set alreadyLoaded.
 */
package com.garlero.riseliving.ui.resident.visitors.visitorsPager.history

import android.content.Context
import android.content.Intent

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.common.CountData
import com.garlero.riseliving.models.common.NotificationsResidentItem
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.NotificationsRequest
import com.garlero.riseliving.models.resident.common.NotificationsResponse
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.mvp.PresenterBaseNew
import com.garlero.riseliving.ui.resident.visitors.visitorsDetails.VisitorsDetailsActivity
import com.garlero.riseliving.ui.resident.visitors.visitorsPager.VisitorsPagerContract
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil

import io.realm.RealmObject
import io.realm.RealmResults

import javax.inject.Inject

import retrofit2.Call

/**
 * dbHelper both saves the first server page and loads cached items, and the presenter passes
 * itself to it as the listener that receives the cached results.
 */
class VisitorsHistoryPresenterImpl(val dbHelper: DBHelper) :
        PresenterBaseNew<VisitorsPagerContract.HistoryView>(), VisitorsPagerContract.HistoryPresenter,
        OnDBDataLoadedListener {

    /**
     * viewIsReady assigns both injected fields again from App.appResidentComponent, so getList
     * must not run before viewIsReady.
     */
    @Inject
    lateinit var notificationsRequest: NotificationsRequest
    @Inject
    lateinit var serverAPIResident: ServerResidentAPI

    /**
     * Counts the server pages appended so far and also serves as the page number sent next,
     * starting at 0. For example, after two successful responses with results it is 2.
     */
    private var numberOfPages = 0
    /**
     * Records the adapter position of the last click that passed the bounds check in
     * onVisitorClick.
     */
    private var selectedPos = 100500
    /**
     * The adapter receives this same instance in initAdapter, and the presenter changes it only in
     * place with clear and add before calling updateAdapter, so it must not be reassigned.
     */
    private var visitorsItems: ArrayList<NotificationsResidentItem> = ArrayList()
    /**
     * Becomes true after the first 200 response that has results and is never reset here. From
     * then on it stops the shimmer and blocks cached data.
     */
    private var alreadyLoaded = false

    override fun viewIsReady() {
        // These must be set before onRefresh, because getList reads both of them.
        serverAPIResident = App.appResidentComponent.getServerResidentAPI()
        notificationsRequest = App.appResidentComponent.getNotificationsRequest()

        view?.initAdapter(visitorsItems)
        onRefresh()
    }

    /** Called when its time to load next page */
    override fun onLoadMore(page: Int) {
        // With numberOfPages at 2, a page of 2 requests page 2, while a page of 3 is ignored.
        if (page <= numberOfPages)
            getList(numberOfPages)
    }

    /** Visitor clicked and we need to show details page */
    override fun onVisitorClick(adapterPos: Int) {
        val listSize: Int = visitorsItems.size
        // Rejects positions outside the list, such as -1 or a value equal to its size.
        if (adapterPos < 0 || listSize <= adapterPos) {
            return
        }

        selectedPos = adapterPos

        view?.activity?.let { activity ->
            val intent = Intent(activity, VisitorsDetailsActivity::class.java)
            intent.putExtra("service_id", visitorsItems[adapterPos].id)
            view?.startActivity(intent)
        }
    }

    /** This function is called when we want to refresh list */
    override fun onRefresh() {
        // Without an activity nothing runs, including the cache load.
        view?.activity?.let { act ->
            if (BaseUtil.checkConnection(act)) {
                view?.hideSnack()

                // Clear adapter
                visitorsItems.clear()
                // Resetting to 0 makes the next response act as the first page: it clears the list
                // again and saves its results to the database.
                numberOfPages = 0
                view?.clearPage()

                getList(numberOfPages)
            } else {
                // The snackbar action retries the whole refresh.
                view?.showConnectionErrorSnackbar { onRefresh() }
                onContentLoadEnd()
            }
            // The cache is requested in both branches, so items appear offline as long as no
            // server page has been loaded yet.
            setDataFromLocal()
        }
    }

    /** Get list of items */
    private fun getList(page: Int) {
        view?.setRefreshLayout(true)

        view?.applicationContext?.let { applicationContext ->
            val localContext = LocaleHelper.onAttach(applicationContext)
            localContext?.let {

                showShimmer()

                // Both values are written onto the shared request object before each call.
                notificationsRequest.servicesCategoryId = "5629c38a3949c780667d5c59"
                notificationsRequest.pageNumber = page.toString()
                setDataFromLocal()

                val searchResponseCall = serverAPIResident.getServices(
                    "Bearer ${App.dataManager?.authToken}",
                   notificationsRequest
                )

                ApiHelper.enqueueWithRetry(
                    searchResponseCall,
                    object : OnCallbackListener<NotificationsResponse> {
                        override fun onResponse(response: NotificationsResponse?) {
                            // Every response ends the loading state first, whatever its code.
                            onContentLoadEnd()

                            if (response != null) {
                                when (response.code) {
                                    200 -> {
                                        // On the first page this also drops any cached items that
                                        // onDBDataLoaded put in the list.
                                        if (numberOfPages == 0)
                                            visitorsItems.clear()

                                        response.results?.let { it ->
                                            for (itemResponse: NotificationsResidentItem in it) {
                                                updateMessageToBeDisplayed(
                                                    localContext,
                                                    itemResponse
                                                )

                                                //count unread messages and show this number
                                                val allUnreadNotificationCount: List<CountData>? = response.countData
                                                // The unread count is matched by id. When no entry
                                                // matches, countUnreadNotifications keeps whatever
                                                // value it had.
                                                if (allUnreadNotificationCount != null) {
                                                    val count =
                                                        allUnreadNotificationCount.firstOrNull { itemResponse.id == it.id }
                                                    count?.let {
                                                        itemResponse.countUnreadNotifications =
                                                            count.count
                                                    }
                                                }
                                                itemResponse.created?.let { created ->
                                                    val timeMs: Long? =
                                                        TimeUtil.getTimeMsFromServerTime(created)
                                                    itemResponse.createdMs = timeMs
                                                }

                                                visitorsItems.add(itemResponse)
                                            }

                                            // Only the first page is written to the local cache.
                                            if (numberOfPages == 0) {
                                                // save local
                                                dbHelper.saveArrayToDBAsync(it)
                                            }

                                            // This runs only when results is non-null. A 200
                                            // response without results leaves the page count
                                            // unchanged and alreadyLoaded false.
                                            numberOfPages++
                                            view?.updateAdapter()
                                            alreadyLoaded = true
                                        }
                                    }
                                    else -> view?.handleError()
                                }

                                //show message if visitorsItems is empty
                                if (visitorsItems.isEmpty()) {
                                    // This check runs for any non-null response, including ones
                                    // with error codes.
                                    view?.showNoResults()
                                } else {
                                    view?.hideNoResults()
                                }
                            }
                        }

                        override fun onFailure(
                            call: Call<NotificationsResponse>,
                            errorModel: ErrorModel,
                            isRetryOption: Boolean
                        ) {
                            onContentLoadEnd()
                            // A failure leaves the list and the page count as they were.
                            view?.handleError()
                        }
                    })
            }
        }
    }

    private fun updateMessageToBeDisplayed(
        context: Context?,
        itemResponse: NotificationsResidentItem
    ) {
        // Both the key and the dynamic keys are required. Otherwise the message stays as the
        // server sent it.
        if (itemResponse.messageKey.isNullOrEmpty()) {
            return
        }

        if (itemResponse.messageDynamicKeys.isNullOrEmpty()) {
            return
        }

        // The key is lowercased with the app locale before matching. Any key other than these two
        // leaves the message unchanged.
        when (itemResponse.messageKey?.toLowerCase(LocaleHelper.getAppLocale())) {
            "visitors_checked_in_full_name_message" -> {
                // The list is non-empty at this point, and its first element is the visitor name
                // placed into the format string.
                itemResponse.messageDynamicKeys?.get(0)?.let { visitorName: String ->
                    val message: String? = context?.resources?.getString(
                        R.string.visitors_checked_in_full_name_message,
                        visitorName
                    )
                    itemResponse.message = message
                }
            }

            "visitors_allow_entry_full_name_message" -> {
                itemResponse.messageDynamicKeys?.get(0)?.let { visitorName: String ->
                    val message: String? = context?.resources?.getString(
                        R.string.visitors_allow_entry_full_name_message,
                        visitorName
                    )
                    itemResponse.message = message
                }
            }
        }
    }

    /** Load cached data from db */
    private fun setDataFromLocal() {
        // The query is async, and its results come back through onDBDataLoaded.
        dbHelper.getObjectListByClassAndFieldAsync(
            fieldName = "catSlug",
            value = "bgfd",
            mClass = NotificationsResidentItem(),
            dbDataLoadedListener = this
        )
    }

    /** Local callback */
    override fun onDBDataLoaded(realmObject: RealmResults<RealmObject>) {
        if (!alreadyLoaded) {
            // Use the cached list only if every loaded object is a NotificationsResidentItem
            val serviceList: List<NotificationsResidentItem>? =
                realmObject.filterIsInstance<NotificationsResidentItem>()
                    .takeIf { it.size == realmObject.size }

            // For example, if 5 rows load and only 4 are NotificationsResidentItem, serviceList is
            // null and the list is left untouched. The shimmer is still hidden and the adapter is
            // still updated.
            serviceList?.let {
                visitorsItems.clear()
                visitorsItems.addAll(it)
            }

            view?.hideShimmer()
            view?.updateAdapter()
        }
    }

    /** Shimmer start */
    private fun showShimmer() {
        if (!alreadyLoaded) {
            // The call is posted to the UI thread because getList can also run from onLoadMore.
            view?.activity?.runOnUiThread { view?.showShimmer() }
        }
    }

    /** Shimmer end and close swipe down */
    private fun onContentLoadEnd() {
        // Only hideShimmer is posted to the UI thread. The other two view calls run on the calling
        // thread.
        view?.activity?.runOnUiThread { view?.hideShimmer() }
        view?.onContentLoadEnd()
        view?.setRefreshLayout(false)
    }
}
