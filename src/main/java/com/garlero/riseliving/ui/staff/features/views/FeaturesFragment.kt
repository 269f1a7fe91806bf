/*
 * Shows the staff features as a list. initAdapter gets FeatureViewModel and an adapter over
 * featureServiceCategoryList. getListData then observes the cached list and the server list
 * through one observer, which replaces the list's contents each time. After each successful list,
 * per-feature counts from the activity's NotificationCountViewModel are copied onto the tiles by
 * slug. Errors go to displayError, and the no-results text follows whether the list is empty.
 */
package com.garlero.riseliving.ui.staff.features.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garlero.riseliving.R
import com.garlero.riseliving.addAllListItem
import com.garlero.riseliving.databinding.FragmentFeaturesBinding
import com.garlero.riseliving.models.staff.notification.NotificationCountResponse
import com.garlero.riseliving.models.common.feature.FeatureServiceCategory
import com.garlero.riseliving.models.common.feature.FeatureServiceCategoryResponse
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragmentWithScrollRecyclerView
import com.garlero.riseliving.ui.common.recyclerViewDecorator.DividerItemDecorator
import com.garlero.riseliving.ui.resident.features.view.FeaturesAdapter
import com.garlero.riseliving.ui.staff.homeNavigation.viewmodel.NotificationCountViewModel
import com.garlero.riseliving.ui.staff.features.viewModel.FeatureViewModel
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * Home tab of the staff host: the staff features of the property, from the cached home check
 * first and then from the server.
 */
class FeaturesFragment : BaseFragmentWithScrollRecyclerView() {
    var binding: FragmentFeaturesBinding? = null
    private var featureViewModel: FeatureViewModel? = null
    var featureServiceCategoryList: ArrayList<FeatureServiceCategory?> = ArrayList()

    companion object {
        fun newInstance(): FeaturesFragment {
            return FeaturesFragment().apply {
                // Set here so the bottom tabs stay visible while this tab is shown.
                arguments = Bundle().apply { putBoolean("isVisibleBottomTabs", true) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFeaturesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffHomeActivity)
    }

    /** The menu is one page, so no further page is asked for. */
    override fun isLoadMoreInProgress(): Boolean {
        return true
    }

    override fun getLayoutManager(): WrapContentLinearLayoutManager {
        return WrapContentLinearLayoutManager(context)
    }

    override fun initAdapter() {
        // featureViewModel must be set before getListData runs; otherwise its safe calls skip both
        // loads and nothing is shown.
        featureViewModel = ViewModelProvider(this)[FeatureViewModel::class.java]
        context?.let { context ->
            binding?.veilRecyclerView?.recyclerView?.addItemDecoration(
                DividerItemDecorator(context, ContextCompat.getDrawable(context, R.drawable.divider_line), R.color.inactiveTabTextColor)
            )
            // The adapter holds featureServiceCategoryList itself, so the observers below mutate
            // that list and call notifyDataSetChanged instead of passing a new one.
            recyclerViewAdapter = FeaturesAdapter(context, featureServiceCategoryList, analyticsNames, dataManager)
        }
    }

    override fun getListData(page: Int) {
        // Both LiveData share one observer, and whichever posts last decides the tiles shown. The
        // cache usually fills the screen before the server answers.
        featureViewModel?.getHomeCheckCache()?.observe(viewLifecycleOwner, featureResponseObserver)
        featureViewModel?.getHomeCheckResponse()?.observe(viewLifecycleOwner, featureResponseObserver)
    }

    override val dataListSize: Int
        get() = featureServiceCategoryList.size

    override fun onBottomNavigationTabSwitch() {
        super.onBottomNavigationTabSwitch()
        // Coming back to this tab reloads the menu, but only once the fragment is set up.
        if (isFragmentInitialized()) {
            onContentLoadStart()
        }
    }

    private val featureResponseObserver = Observer<FeatureServiceCategoryResponse?> { response ->
        onContentLoadEnd()
        // A null response also counts as success: the list is cleared and nothing is added, so
        // only the no-results text shows.
        if (response?.errorMessage.isNullOrEmpty()) {
            featureServiceCategoryList.clear()
            addAllListItem(featureServiceCategoryList, response?.featureServiceCategory)
            recyclerViewAdapter?.notifyDataSetChanged()
            // Scoped to the activity so the counts are shared with the host. Reading
            // notificationCount starts a new request, so every successful list refreshes the
            // counts.
            ViewModelProvider(requireActivity())[NotificationCountViewModel::class.java].notificationCount
                .observe(viewLifecycleOwner, featureCountObserver)
        } else {
            displayError(response?.errorMessage)
        }
        binding?.tvNoResults?.setVisible(featureServiceCategoryList.isEmpty())
    }

    // The tiles show the open or unread counts the server sends per feature
    private val featureCountObserver = Observer<NotificationCountResponse> { response ->
        featureServiceCategoryList.forEach { it?.notificationCount = response.features?.get(it?.slug) }
        recyclerViewAdapter?.notifyDataSetChanged()
    }
}
