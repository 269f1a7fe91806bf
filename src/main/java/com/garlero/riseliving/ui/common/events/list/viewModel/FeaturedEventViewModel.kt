/*
 * Holds two public LiveData fields that both sides write and observe directly. The class has no
 * logic of its own.
 */
package com.garlero.riseliving.ui.common.events.list.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Between the resident home and its featured events strip: the home asks for a refresh, the strip
 * reports how many featured events it shows (0 hides the section).
 */
class FeaturedEventViewModel : ViewModel() {
    /**
     * Nullable, so null can be posted as well as a count.
     */
    val mutableFeaturedEvent = MutableLiveData<Int?>()
    val mutableFeaturedEventRefresh = MutableLiveData<Boolean>()
}
