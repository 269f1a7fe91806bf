package com.garlero.riseliving.ui.common.workOrderDetails.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Used by the by activityViewModels() Kotlin property delegate */
internal class ActivityFactoryProvider4(private val fragment: Fragment) : Function0<ViewModelProvider.Factory>{
    /**
     * Resolved each call; requireActivity throws IllegalStateException if the fragment is not
     * attached yet.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
