/*
 * Builds a staff services request from the account in DataManager, the category, the page and
 * optional filters, and sends it through ApiHelper.enqueueWithRetry. Only the newest request stays
 * live: call holds it, and a new getList, detachView or disposing the screen's CompositeDisposable
 * cancels it. A successful answer gets its unread counts merged in, is saved through DBHelper and
 * then reaches showList. A failure shows an empty page and then the error text.
 */
package com.garlero.riseliving.ui.base.baseLists.staff

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.NotificationsStaffItem
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.GetServicesStaffRequest
import com.garlero.riseliving.models.staff.GetServicesStaffResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.mvp.PresenterBase
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.realm.Realm
import retrofit2.Call

/**
 * Loads a staff list of one service category page by page. Received items are kept in Realm, where
 * the details screens read them by id.
 */
class BaseStaffListsPresenter(
    private val serviceCategoryId: String,
    private val dbHelper: DBHelper,
    mRealm: Realm,
    private val dataManager: DataManager
) : PresenterBase<BaseStaffListContract.View>(), BaseStaffListContract.Presenter {

    /**
     * The latest call sent, kept so that getList and detachView can cancel it.
     */
    private var call: Call<GetServicesStaffResponse>? = null

    /** The screen asks for its first page itself (onContentLoadStart), so nothing loads here. */
    override fun viewIsReady() {}

    override fun getList(isSearch: Boolean, serviceCategoryId: String, page: Int, searchData: SearchData, compositeDisposable: CompositeDisposable) {
        val request = GetServicesStaffRequest()
        request.propertyId = dataManager.propertyId
        request.userId = dataManager.userId
        request.serviceCategoryId = serviceCategoryId
        request.page = page
        // Filters are copied only for a search, so a plain page load leaves them unset even when
        // searchData holds values.
        if (isSearch) {
            request.startDate = searchData.startDate
            request.endDate = searchData.endDate
            request.unitId = searchData.unitId
            request.serviceId = searchData.serviceId
            request.createdBy = searchData.createdBy
        }
        // A newer request replaces the one still running.
        call?.cancel()
        val newCall = App.appComponent.getServerAPI().getServices(request)
        call = newCall
        // The action captures newCall rather than the field, so disposing cancels this exact
        // request even after call points at a newer one.
        compositeDisposable.add(Disposables.fromAction { newCall.cancel() })
        ApiHelper.enqueueWithRetry(newCall, object : OnCallbackListener<GetServicesStaffResponse> {
            override fun onResponse(response: GetServicesStaffResponse?) {
                // A null response, or null results, gives an empty list.
                val items = response?.results ?: ArrayList()
                // The unread counts come in a separate list keyed by item id.
                response?.countData?.forEach { countData ->
                    items.firstOrNull { it.id == countData.id }?.countUnreadNotifications = countData.count
                }
                // Example: items A and B with countData [B: 3, C: 1] leave B with 3 unread and A
                // unchanged, and C is dropped because no item has its id. An empty page skips the
                // database write, and items are saved before showList runs.
                if (items.isNotEmpty()) {
                    dbHelper.saveArrayToDB(items)
                }
                view?.showList(items, response?.count)
            }

            override fun onFailure(call: Call<GetServicesStaffResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // Even on failure the view gets an empty page with a null count, then the error
                // text if there is any; isRetryOption is not used.
                view?.showList(ArrayList<NotificationsStaffItem>(), null)
                errorModel?.msg?.let { view?.showMessage(it) }
            }
        })
    }

    override fun detachView() {
        // The running request is also cancelled when the screen detaches, not only when a newer
        // one replaces it.
        call?.cancel()
        super.detachView()
    }
}
