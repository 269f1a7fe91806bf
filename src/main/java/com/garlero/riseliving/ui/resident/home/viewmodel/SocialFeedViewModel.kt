/*
 * Exposes the social feed to a screen. The repository writes results into one private LiveData,
 * and each read of socialFeed asks it to load again.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.resident.home.property.SocialFeedResponse
import com.garlero.riseliving.ui.resident.home.repository.HomeRepository

class SocialFeedViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    private val mutableSocialFeed = MutableLiveData<SocialFeedResponse?>()

    /**
     * Each read starts a fresh load into the same LiveData, so observers added on every refresh
     * receive the new value.
     */
    val socialFeed: MutableLiveData<SocialFeedResponse?>
        get() {
            // The load only starts here, so the new value reaches observers later through the
            // returned LiveData.
            homeRepository.getSocialFeed(mutableSocialFeed)
            return mutableSocialFeed
        }
}
