/*
 * Gives the home news screen its data by handing a single LiveData to
 * HomeRepository.getHomeNewsList.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.resident.home.homeFeed.HomeNewsListResponse
import com.garlero.riseliving.ui.resident.home.repository.HomeRepository

class HomePageFeedViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    /**
     * The LiveData is kept across reads, so each new result replaces the last one and a late
     * observer receives only the latest value.
     */
    private val mutableSocialPostFeed = MutableLiveData<HomeNewsListResponse?>()

    /**
     * Each read starts a fresh load into the same LiveData, so observers added on every refresh
     * receive the new value.
     */
    val socialPostFeed: MutableLiveData<HomeNewsListResponse?>
        get() {
            homeRepository.getHomeNewsList(mutableSocialPostFeed)
            return mutableSocialPostFeed
        }
}
