/*
 * Passes the repository's feature category data through to the features screen; each call returns
 * the repository's LiveData unchanged.
 */
package com.garlero.riseliving.ui.resident.features.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.common.feature.FeatureServiceCategoryResponse
import com.garlero.riseliving.ui.resident.features.repository.FeatureRepository

/**
 * The repository arrives through the constructor; FeatureViewModel_AssistedFactory supplies it.
 */
class FeatureViewModel(private val featureRepository: FeatureRepository) : ViewModel() {

    // Categories from the stored user data, without a network call
    fun getHomeCheckCache(): MutableLiveData<FeatureServiceCategoryResponse> {
        return featureRepository.getHomeCheckCacheResponse()
    }

    // Categories from a fresh home check
    fun getHomeCheckResponse(): MutableLiveData<FeatureServiceCategoryResponse> {
        return featureRepository.getHomeCheckResponse()
    }
}
