/*
 * Shows the resident's feature service categories in a scrolling list whose loading is driven by
 * the base scroll-list fragment. initAdapter creates the view model and an adapter that holds the
 * same list instance this fragment fills. getListData then only subscribes to the view model's
 * cache and response LiveData. Every emission goes through one shared observer, which ends the
 * loading state, replaces the list contents on success or shows the error otherwise, and toggles
 * the no-results label. getListData relies on featureViewModel set in initAdapter; while it is
 * null, the safe calls do nothing.
 */
package com.garlero.riseliving.ui.resident.features.view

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
import com.garlero.riseliving.models.common.feature.FeatureServiceCategory
import com.garlero.riseliving.models.common.feature.FeatureServiceCategoryResponse
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragmentWithScrollRecyclerView
import com.garlero.riseliving.ui.common.recyclerViewDecorator.DividerItemDecorator
import com.garlero.riseliving.ui.resident.features.viewModel.FeatureViewModel
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

class FeaturesFragment : BaseFragmentWithScrollRecyclerView() {
    var binding: FragmentFeaturesBinding? = null
    private var featureViewModel: FeatureViewModel? = null
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place rather than
     * reassigned; assigning a new list would leave the adapter showing the old one.
     */
    var featureServiceCategoryList: ArrayList<FeatureServiceCategory?> = ArrayList()

    companion object {
        fun newInstance(): FeaturesFragment {
            val homeFragment = FeaturesFragment()
            // The flag is stored under the key isVisibleBottomTabs, so any code reading it must
            // use that exact key.
            val args = Bundle().apply { putBoolean("isVisibleBottomTabs", true) }
            homeFragment.arguments = args
            return homeFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFeaturesBinding.inflate(inflater, container, false)
        // Both branches return the inflated root, so the view is returned whether or not a context
        // is attached.
        return context?.let {
            binding?.root
        } ?: binding?.root
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentFeaturesActivity)
    }

    /**
     * Returns true on every call, regardless of page or list state.
     */
    override fun isLoadMoreInProgress(): Boolean {
        return true
    }

    override fun getLayoutManager(): WrapContentLinearLayoutManager {
        return WrapContentLinearLayoutManager(context)
    }

    override fun initAdapter() {
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        featureViewModel = ViewModelProvider(this)[FeatureViewModel::class.java]
        context?.let { context ->
            binding?.veilRecyclerView?.recyclerView?.addItemDecoration(
                DividerItemDecorator(
                    context,
                    ContextCompat.getDrawable(context, R.drawable.divider_line),
                    R.color.inactiveTabTextColor
                )
            )
            // The shimmer placeholder list gets the same divider, so the loading skeleton lines up
            // with the real rows.
            binding?.veilRecyclerView?.shimmerRecyclerView?.addItemDecoration(
                DividerItemDecorator(
                    context,
                    ContextCompat.getDrawable(context, R.drawable.divider_line),
                    R.color.inactiveTabTextColor
                )
            )
            // Created only when a context is attached; otherwise recyclerViewAdapter keeps
            // whatever value it had.
            recyclerViewAdapter = FeaturesAdapter(context, featureServiceCategoryList, analyticsNames, dataManager)
        }
    }

    override fun getListData(page: Int) {
        // With data already shown, a new cache subscription happens only if the list holds the
        // entry whose slug is rsvt, and the loading state ends at once either way. An empty list
        // subscribes to both the cache and the response source, so whichever emits fills the list.
        if (featureServiceCategoryList.isNotEmpty()) {
            val reservations = featureServiceCategoryList.find { it?.slug == "rsvt" }

            reservations?.let {
                featureViewModel?.getHomeCheckCache()?.observe(viewLifecycleOwner, featureServiceCategoryResponseObserver)
            }
            onContentLoadEnd()
        } else {
            featureViewModel?.getHomeCheckCache()?.observe(viewLifecycleOwner, featureServiceCategoryResponseObserver)
            featureViewModel?.getHomeCheckResponse()?.observe(viewLifecycleOwner, featureServiceCategoryResponseObserver)
        }
    }

    override val dataListSize: Int get() {
        return featureServiceCategoryList.size
    }

    override fun onBottomNavigationTabSwitch() {
        super.onBottomNavigationTabSwitch()
        // The loading indicator restarts only once the fragment is initialized, so a tab switch
        // before that changes nothing here.
        if (isFragmentInitialized()) {
            onContentLoadStart()
        }
    }

    private val featureServiceCategoryResponseObserver: Observer<FeatureServiceCategoryResponse?> =
        object : Observer<FeatureServiceCategoryResponse?> {
            override fun onChanged(response: FeatureServiceCategoryResponse?) {
                onContentLoadEnd()
                // A null response counts as success because its error message is null; the list is
                // then cleared and addAllListItem is passed a null list. On an error, the previous
                // items stay in place.
                if (response?.errorMessage.isNullOrEmpty()) {
                    featureServiceCategoryList.clear()
                    addAllListItem(featureServiceCategoryList, response?.featureServiceCategory)
                    recyclerViewAdapter?.notifyDataSetChanged()
                } else
                    displayError(response?.errorMessage)
                // This runs for success and error alike, so an error on an empty list also shows
                // the no-results text.
                binding?.tvNoResults?.setVisible(featureServiceCategoryList.isEmpty())
            }
        }
}
