/*
 * Holds the images in a LiveData that details screens set and ImageCarouselFragment observes.
 */
package com.garlero.riseliving.ui.common.carousel.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.ui.common.carousel.model.CarouselImage

/**
 * Activity-wide hand-over of the images a details screen shows in its ImageCarouselFragment.
 */
class CarouselViewModel : ViewModel() {

    var mutableCarouselImage = MutableLiveData<ArrayList<CarouselImage>>()

    /**
     * A new details screen starts without the images of the previous one.
     */
    fun resetPreviousInstance() {
        // Observers registered after this see the new, empty holder and get nothing until images
        // are posted to it.
        mutableCarouselImage = MutableLiveData()
    }
}
