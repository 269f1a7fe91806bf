/*
 * Fetches Discover data from the server and hands each result to the caller as LiveData. Each
 * method creates a new MutableLiveData, queues a Retrofit call through ApiHelper.enqueueWithRetry,
 * and returns the LiveData at once. The value arrives later through the callback. A successful
 * payload has its link items prepared in place before it is published. A missing payload or a
 * failed call is published instead as an empty response object whose errorMessage holds a string
 * resource. The dynamic link request copies JSON headers into a map and picks the HTTP method from
 * a string, reporting only a "sent" or "failed" text.
 */
package com.garlero.riseliving.ui.resident.discover.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.DiscoverLinkDetailResponse
import com.garlero.riseliving.models.resident.common.DiscoverLinksResponse
import com.garlero.riseliving.models.resident.discover.DynamicLink
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.resident.discover.model.DiscoverCategoryDetailResponse
import com.garlero.riseliving.ui.util.data.DataManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import retrofit2.Call

/**
 * Hilt builds this class. The context is used only to read string resources, and dataManager
 * supplies the property id for the list call.
 */
class DiscoverRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val serverAPI: ServerAPI,
    private val dataManager: DataManager
) {
    /**
     Get discover link list
     */
    fun getDiscoverLinks(
        pageNumber: Int,
        unCategorizedLinksCount: Int?,
        categoriesCount: Int?,
        displayLink: Int?,
        discoverLimit: Int?
    ): MutableLiveData<DiscoverLinksResponse> {
        // Each call gets a new LiveData, so observers of an earlier call never receive this
        // result. The callbacks assign value directly, and LiveData allows that only on the main
        // thread.
        val data = MutableLiveData<DiscoverLinksResponse>()
        // The argument order differs from this method's parameter order: page, limit,
        // uncategorized count, category count, the stored property id, then displayLink. Null
        // values are passed through unchanged.
        val call = serverAPI.getDiscoverLinkList(
            pageNumber,
            discoverLimit,
            unCategorizedLinksCount,
            categoriesCount,
            dataManager.propertyId,
            displayLink
        )

        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<DiscoverLinksResponse> {
            override fun onResponse(response: DiscoverLinksResponse?) {
                // A null response or a null discoverLinkList counts as an error even when the call
                // succeeded. An empty list is published as a success with nothing to prepare.
                if (response?.discoverLinkList != null) {
                    // The items are changed in place before the value is set, so observers only
                    // ever see prepared items.
                    response.discoverLinkList?.forEach {
                        it.setDiscoverProfileImage()
                        it.setDiscoverPdfTitle()
                    }
                    data.value = response
                } else {
                    setDiscoverErrorDataValue(data)
                }
            }

            override fun onFailure(
                call: Call<DiscoverLinksResponse>,
                errorModel: ErrorModel,
                isRetryOption: Boolean
            ) {
                // errorModel is ignored, so observers get the generic unexpected-error text and
                // never the server's message.
                setDiscoverErrorDataValue(data)
            }
        })
        return data
    }

    /**
     Get discover category detail
     */
    fun getDiscoverCategoryDetail(
        categoryId: String?,
        displayLink: Int?
    ): MutableLiveData<DiscoverCategoryDetailResponse> {
        val data = MutableLiveData<DiscoverCategoryDetailResponse>()
        val call = serverAPI.getDiscoverCategoryDetail(
            categoryId, displayLink
        )

        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<DiscoverCategoryDetailResponse> {
            override fun onResponse(response: DiscoverCategoryDetailResponse?) {
                // Only the outer data object is checked. If categoryDetail or discoverLinkList is
                // null, the safe calls skip it, so a payload with both null is still published as
                // a success.
                if (response?.discoverCategoryDetailData != null) {
                    response.discoverCategoryDetailData?.categoryDetail?.setDiscoverProfileImage()
                    response.discoverCategoryDetailData?.categoryDetail?.setDiscoverPdfTitle()

                    response.discoverCategoryDetailData?.discoverLinkList?.forEach {
                        it.setDiscoverProfileImage()
                        it.setDiscoverPdfTitle()
                    }
                    data.value = response
                } else {
                    setDiscoverCategoryDetailErrorDataValue(data)
                }
            }

            override fun onFailure(
                call: Call<DiscoverCategoryDetailResponse>,
                errorModel: ErrorModel,
                isRetryOption: Boolean
            ) {
                setDiscoverCategoryDetailErrorDataValue(data)
            }
        })
        return data
    }

    /**
     Get discover link detail
     */
    fun getDiscoverDetail(discoverId: String?): MutableLiveData<DiscoverLinkDetailResponse> {
        val data = MutableLiveData<DiscoverLinkDetailResponse>()
        val call = serverAPI.getDiscoverLinkDetail(discoverId)

        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<DiscoverLinkDetailResponse> {
            override fun onResponse(response: DiscoverLinkDetailResponse?) {
                // Only discoverDynamicLinkData is checked. Its dynamic links are prepared before
                // observers see the response.
                if (response?.discoverDynamicLinkData != null) {
                    response.discoverDynamicLinkData?.setDynamicLinks()
                    data.value = response
                } else {
                    setDiscoverLinkDetailErrorDataValue(data)
                }
            }

            override fun onFailure(
                call: Call<DiscoverLinkDetailResponse>,
                errorModel: ErrorModel,
                isRetryOption: Boolean
            ) {
                setDiscoverLinkDetailErrorDataValue(data)
            }
        })
        return data
    }

    /**
     generate dynamic link request call; anything other than POST or PUT is sent as DELETE
     */
    fun generateDynamicLinkRequest(
        url: String?, methodType: String?,
        dynamicLink: DynamicLink?
    ): MutableLiveData<String> {
        val status = MutableLiveData<String>()
        val headers = HashMap<String, String>()
        // Headers are copied only when dynamicLinkHeaders is a JSON object. An array, a primitive
        // or null leaves the map empty, and the request is still sent without headers.
        if((dynamicLink?.dynamicLinkHeaders !=null) &&
            dynamicLink.dynamicLinkHeaders?.isJsonObject == true) {
            // If a value cannot be read as a string, for example a nested object or JSON null,
            // asString throws and the loop stops. Headers copied before that entry are kept, the
            // rest are dropped, and the request still goes out.
            try {
                val jsonObject = dynamicLink.dynamicLinkHeaders as? JsonObject

                jsonObject?.let {
                    it.entrySet().forEach { entry ->
                        val key = entry.key
                        val value = entry.value
                        headers[key] = value.asString
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The match is exact and case-sensitive. For example, "post", "GET" or null all fall
        // through to DELETE. Every branch passes the same body and headers.
        val call = when(methodType) {
            "POST" -> {
                serverAPI.makePostRequest(
                    url, dynamicLink?.dynamicLinkBody, headers
                )
            }
            "PUT" -> {
                serverAPI.makePutRequest(
                    url, dynamicLink?.dynamicLinkBody, headers
                )
            }
            else -> {
                serverAPI.makeDeleteRequest(
                    url, dynamicLink?.dynamicLinkBody, headers
                )
            }
        }

        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                // Any response counts as sent, including a null body. The content is never read.
                // postValue can be called from any thread.
                status.postValue(context.getString(R.string.home_request_sent))
            }

            override fun onFailure(
                call: Call<JsonElement>,
                errorModel: ErrorModel,
                isRetryOption: Boolean
            ) {
                // The failure details are dropped, and only the generic failed text is posted.
                status.postValue(context.getString(R.string.home_request_failed))
            }
        })
        return status
    }

    /**
     Api calling error error cases handling of discover links
     */
    fun setDiscoverErrorDataValue(
        data: MutableLiveData<DiscoverLinksResponse>,
        msg: String? = null
    ) {
        // An error is signalled by errorMessage on an otherwise empty object rather than by a null
        // value. Observers must check errorMessage to tell it apart from a real result.
        val discoverListModel = DiscoverLinksResponse()
        // The three fetch methods call this without msg, so the unexpected-error resource is
        // always used from within this class.
        val error = msg ?: context.resources.getString(R.string.common_unexpected_error)
        discoverListModel.errorMessage = error
        data.value = discoverListModel
    }

    /**
     Api calling error error cases handling of discover category detail
     */
    fun setDiscoverCategoryDetailErrorDataValue(
        data: MutableLiveData<DiscoverCategoryDetailResponse>,
        msg: String? = null
    ) {
        val discoverCategoryDetailModel = DiscoverCategoryDetailResponse()
        val error = msg ?: context.resources.getString(R.string.common_unexpected_error)
        discoverCategoryDetailModel.errorMessage = error
        data.value = discoverCategoryDetailModel
    }

    /**
     Api calling error error cases handling of discover link detail screen
     */
    fun setDiscoverLinkDetailErrorDataValue(
        data: MutableLiveData<DiscoverLinkDetailResponse>,
        msg: String? = null
    ) {
        val discoverDetailModel = DiscoverLinkDetailResponse()
        // This detail handler uses a different fallback text than the list and category handlers.
        val error = msg ?: context.resources.getString(R.string.common_something_went_wrong)
        discoverDetailModel.errorMessage = error
        data.value = discoverDetailModel
    }
}
