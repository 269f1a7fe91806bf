package com.garlero.riseliving.ui.common.workOrderDetails.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Used by the by activityViewModels() Kotlin property delegate */
internal class ActivityStoreProvider3(private val fragment: Fragment) : Function0<ViewModelStore>{
    /**
     * The store belongs to the host activity, so fragments sharing that activity share view
     * models.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
