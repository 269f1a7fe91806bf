/*
 * Fetches each home-screen section for dataManager.propertyId and answers through the LiveData the
 * caller passes in. Both callbacks set that LiveData, so observers get either the body or an empty
 * response whose errorMessage is set. The home page and weather bodies replace their one stored
 * copy before being posted, while the news and social feed bodies are not stored. The calls are
 * independent and can be made in any order.
 */
package com.garlero.riseliving.ui.resident.home.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsListResponse
import com.garlero.riseliving.models.resident.home.property.HomePageResponse
import com.garlero.riseliving.models.resident.home.property.SocialFeedResponse
import com.garlero.riseliving.models.resident.home.weather.WeatherAPIResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import dagger.hilt.android.qualifiers.ApplicationContext
import retrofit2.Call
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * Loads the parts of the resident home screen for the current property into the given LiveData;
 * a failure posts a response carrying only errorMessage. The home page and the weather are also
 * kept in Realm for the next start.
 */
class HomeRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataManager: DataManager,
    private val dbHelper: DBHelper,
    retrofit: Retrofit
) {
    /**
     * The API is created once per repository from the injected Retrofit, so it shares that
     * instance's client and base URL.
     */
    private val homeAPI = retrofit.create(HomeAPI::class.java)

    /**
     * This uses the server's message when there is one, else the generic unexpected-error string.
     * errorText(null) serves a success whose body is empty.
     */
    private fun errorText(errorModel: ErrorModel?): String =
        errorModel?.msg ?: context.resources.getString(R.string.common_unexpected_error)

    fun getHomePage(data: MutableLiveData<HomePageResponse>) {
        ApiHelper.enqueueWithRetry(homeAPI.getHomePage(dataManager.propertyId), object : OnCallbackListener<HomePageResponse> {
            override fun onResponse(response: HomePageResponse?) {
                if (response != null) {
                    // Clearing the class first keeps exactly one stored HomePageResponse, the
                    // newest. A failed call or empty body leaves the earlier copy in place.
                    dbHelper.removeAllObjectsByClass(HomePageResponse())
                    dbHelper.saveObjectToDB(response)
                }
                // A null body is handled like a failure, so this LiveData never receives null,
                // which fits its non-null type.
                data.value = response ?: HomePageResponse().apply { errorMessage = errorText(null) }
            }

            override fun onFailure(call: Call<HomePageResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = HomePageResponse().apply { errorMessage = errorText(errorModel) }
            }
        })
    }

    /**
     * Unlike getHomePage, nothing is stored here, so the news list has no saved copy.
     */
    fun getHomeNewsList(data: MutableLiveData<HomeNewsListResponse?>) {
        ApiHelper.enqueueWithRetry(homeAPI.getHomeNewsList(dataManager.propertyId), object : OnCallbackListener<HomeNewsListResponse> {
            override fun onResponse(response: HomeNewsListResponse?) {
                data.value = response ?: HomeNewsListResponse().apply { errorMessage = errorText(null) }
            }

            override fun onFailure(call: Call<HomeNewsListResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = HomeNewsListResponse().apply { errorMessage = errorText(errorModel) }
            }
        })
    }

    fun getSocialFeed(data: MutableLiveData<SocialFeedResponse?>) {
        ApiHelper.enqueueWithRetry(homeAPI.getSocialFeed(dataManager.propertyId), object : OnCallbackListener<SocialFeedResponse> {
            override fun onResponse(response: SocialFeedResponse?) {
                data.value = response ?: SocialFeedResponse().apply { errorMessage = errorText(null) }
            }

            override fun onFailure(call: Call<SocialFeedResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = SocialFeedResponse().apply { errorMessage = errorText(errorModel) }
            }
        })
    }

    fun getWeather(data: MutableLiveData<WeatherAPIResponse?>) {
        ApiHelper.enqueueWithRetry(homeAPI.getWeather(dataManager.propertyId), object : OnCallbackListener<WeatherAPIResponse> {
            override fun onResponse(response: WeatherAPIResponse?) {
                if (response != null) {
                    // This follows the same rule as the home page: one stored copy, replaced only
                    // by a non-null body.
                    dbHelper.removeAllObjectsByClass(WeatherAPIResponse())
                    dbHelper.saveObjectToDB(response)
                }
                data.value = response ?: WeatherAPIResponse().apply { errorMessage = errorText(null) }
            }

            override fun onFailure(call: Call<WeatherAPIResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                data.value = WeatherAPIResponse().apply { errorMessage = errorText(errorModel) }
            }
        })
    }
}
