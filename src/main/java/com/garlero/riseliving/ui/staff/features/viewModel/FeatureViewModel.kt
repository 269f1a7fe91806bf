/*
 * Passes calls to FeatureRepository. Each call returns a new LiveData and starts a new load, so
 * calling a method twice builds the list twice. The cache call answers from stored data and the
 * other from the server.
 */
package com.garlero.riseliving.ui.staff.features.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.common.feature.FeatureServiceCategoryResponse
import com.garlero.riseliving.ui.staff.features.repository.FeatureRepository

class FeatureViewModel(private val featureRepository: FeatureRepository) : ViewModel() {

    fun getHomeCheckCache(): MutableLiveData<FeatureServiceCategoryResponse> {
        return featureRepository.getHomeCheckCacheResponse()
    }

    fun getHomeCheckResponse(): MutableLiveData<FeatureServiceCategoryResponse> {
        return featureRepository.getHomeCheckResponse()
    }
}
