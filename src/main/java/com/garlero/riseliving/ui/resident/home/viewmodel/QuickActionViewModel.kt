/*
 * Supplies the home page response to its screen by handing a single LiveData to
 * HomeRepository.getHomePage, which also stores the body.
 */
package com.garlero.riseliving.ui.resident.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.resident.home.property.HomePageResponse
import com.garlero.riseliving.ui.resident.home.repository.HomeRepository

class QuickActionViewModel(private val homeRepository: HomeRepository) : ViewModel() {

    /**
     * The repository never posts null here: an empty body or a failure arrives as a
     * HomePageResponse with errorMessage set.
     */
    private val mutableQuickActionList = MutableLiveData<HomePageResponse>()

    /**
     * Each read starts a fresh load into the same LiveData, so observers added on every refresh
     * receive the new value.
     */
    val quickActionList: MutableLiveData<HomePageResponse>
        get() {
            homeRepository.getHomePage(mutableQuickActionList)
            return mutableQuickActionList
        }
}
