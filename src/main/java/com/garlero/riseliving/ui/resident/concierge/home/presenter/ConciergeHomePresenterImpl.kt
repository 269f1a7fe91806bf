/*
 * Posts the property, user and page number to the concierge home endpoint and turns the answer
 * into a list of categories for the view. Every failure, a network error or an answer that cannot
 * be read, ends in the same two view calls: the load-more row is removed and an error is reported.
 */
package com.garlero.riseliving.ui.resident.concierge.home.presenter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.concierge.home.model.ConciergeHomePageResponse
import com.garlero.riseliving.ui.resident.concierge.home.view.ConciergeHomeView

import retrofit2.Call

/**
 * Asks the server for one page (10) of the property's concierge categories and hands them to the
 * view; a failed page removes the load-more row.
 */
class ConciergeHomePresenterImpl(private val view: ConciergeHomeView) : ConciergeHomePresenter {

    companion object {
        private const val CONCIERGE_HOME_URL = "api/concierges/home"
    }

    override fun getConciergeHomePage(pageNumber: Int) {
        val body = JsonObject()
        // A null id from dataManager is sent as a JSON null.
        body.addProperty("property_id", App.dataManager.propertyId)
        body.addProperty("users_id", App.dataManager.userId)
        body.addProperty("page_number", pageNumber)
        val call = App.appComponent.getServerAPI().makePostRequest(CONCIERGE_HOME_URL, body)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                // The list may sit under a "data" key or be the whole answer. An answer that is
                // not an object, or has no "data", is parsed as it is.
                val data = (response as? JsonObject)?.get("data") ?: response
                val categories: ArrayList<ConciergeHomePageResponse>? = try {
                    // A Gson error, such as an object where an array is expected, gives null
                    // instead of a crash.
                    Gson().fromJson(data, object : TypeToken<ArrayList<ConciergeHomePageResponse>>() {}.type)
                } catch (e: Exception) {
                    null
                }
                // An empty array still counts as a success and reaches the view as an empty list.
                if (categories != null) {
                    view.onConciergeResponse(categories)
                } else {
                    view.removeLoadMoreLoader()
                    view.onLoadError()
                }
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                view.removeLoadMoreLoader()
                view.onLoadError()
            }
        })
    }
}
