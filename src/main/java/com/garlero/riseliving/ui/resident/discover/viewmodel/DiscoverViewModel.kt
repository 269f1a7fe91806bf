/*
 * Pass-through from the discover screens to DiscoverRepository: each fetch returns the
 * repository's LiveData directly, and the view model keeps no copy of the results. Because one
 * instance is shared, its three LiveData fields let screens signal each other, such as the home
 * block publishing its size or being asked to reload.
 */
package com.garlero.riseliving.ui.resident.discover.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.resident.common.DiscoverLinkDetailResponse
import com.garlero.riseliving.models.resident.common.DiscoverLinksResponse
import com.garlero.riseliving.models.resident.discover.DiscoverLinkResult
import com.garlero.riseliving.models.resident.discover.DynamicLink
import com.garlero.riseliving.ui.resident.discover.model.DiscoverCategoryDetailResponse
import com.garlero.riseliving.ui.resident.discover.repository.DiscoverRepository

/**
 * Shared by the discover tab, the home discover block and the category detail screen (scoped to
 * the host activity).
 */
class DiscoverViewModel(private val discoverRepository: DiscoverRepository) : ViewModel() {

    // Size of the home discover list; 0 hides the home block
    val mutableDiscoverLinks = MutableLiveData<Int?>()
    // true asks the home discover list to load again
    val mutableDiscoverLinksRefresh = MutableLiveData<Boolean>()
    // Links of the category shown by the category detail screen
    private val mutableDiscoverLinkList = MutableLiveData<ArrayList<DiscoverLinkResult>>()

    /**
     * Forwards the arguments unchanged. For example, the home block asks for page 1, counts 0 and
     * 0, display link 2 and limit 20.
     */
    fun getDiscoverLinkList(
        pageNumber: Int,
        unCategorizedLinksCount: Int?,
        categoriesCount: Int?,
        displayLink: Int?,
        discoverLimit: Int?
    ): MutableLiveData<DiscoverLinksResponse> {
        return discoverRepository.getDiscoverLinks(pageNumber, unCategorizedLinksCount, categoriesCount, displayLink, discoverLimit)
    }

    fun getDiscoverCategoryDetail(categoryId: String?, displayLink: Int?): MutableLiveData<DiscoverCategoryDetailResponse> {
        return discoverRepository.getDiscoverCategoryDetail(categoryId, displayLink)
    }

    /**
     * Returns the mutable holder itself rather than a read-only view, so any caller can both
     * observe it and set it.
     */
    fun observeOnDiscoverLinkList(): MutableLiveData<ArrayList<DiscoverLinkResult>> = mutableDiscoverLinkList

    fun getDiscoverDynamicLink(discoverId: String?): MutableLiveData<DiscoverLinkDetailResponse> {
        return discoverRepository.getDiscoverDetail(discoverId)
    }

    /**
     * The home block shows the string this LiveData delivers through displayError.
     */
    fun generateDynamicLinkRequest(url: String?, methodType: String?, dynamicLink: DynamicLink?): MutableLiveData<String> {
        return discoverRepository.generateDynamicLinkRequest(url, methodType, dynamicLink)
    }
}
