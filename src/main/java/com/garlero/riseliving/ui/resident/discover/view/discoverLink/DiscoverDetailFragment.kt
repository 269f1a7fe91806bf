/*
 * Shows one discover category and passes its links to a child DiscoverLinkFragment. This fragment
 * and the child both use the activity's DiscoverViewModel. This one asks it for the category using
 * the DISCOVER_CATEGORY_ID and DISCOVER_LINK_TYPE arguments, binds the category to the layout, and
 * writes the links into the view model's link list. The load starts in onViewCreated, after the
 * child is attached; newInstance is the way to create this fragment with those arguments.
 */
package com.garlero.riseliving.ui.resident.discover.view.discoverLink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garlero.riseliving.databinding.FragmentDiscoverDetailBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.discover.model.DiscoverCategoryDetailResponse
import com.garlero.riseliving.ui.resident.discover.viewmodel.DiscoverViewModel
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.visible

/**
 * A discover category: its picture, title and description, then its links (a DiscoverLinkFragment
 * in category mode, fed through the shared DiscoverViewModel).
 */
class DiscoverDetailFragment : BaseFragment() {

    private var binding: FragmentDiscoverDetailBinding? = null
    private var discoverViewModel: DiscoverViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to the activity, so every fragment of that activity asking for DiscoverViewModel
        // gets this same instance; it stays null if there is no activity.
        activity?.let { discoverViewModel = ViewModelProvider(it)[DiscoverViewModel::class.java] }
        binding = FragmentDiscoverDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding?.toolbar?.setNavigationOnClickListener { activity?.onBackPressed() }
        val linksFragment = DiscoverLinkFragment.newInstance(Bundle().apply { putBoolean("IS_CATEGORY_DETAIL_LISTING", true) })
        // replace keeps a single child in the container; with no binding, the method returns
        // before any load starts.
        childFragmentManager.beginTransaction().replace(binding?.fcvDiscoverLink?.id ?: return, linksFragment).commit()
        onContentLoadStart()
    }

    override fun onContentLoadStart() {
        // Without a connection nothing is requested and the loader is not shown.
        if (!checkConnection(context)) return
        binding?.pbLoader?.visible()
        // DISCOVER_LINK_TYPE falls back to 1 when it is missing; with no arguments at all, both
        // values are null. The observer is removed together with the view.
        discoverViewModel?.getDiscoverCategoryDetail(
            arguments?.getString("DISCOVER_CATEGORY_ID"),
            arguments?.getInt("DISCOVER_LINK_TYPE", 1)
        )?.observe(viewLifecycleOwner, categoryDetailObserver)
    }

    /**
     * A property, so it exists from the fragment's construction and is ready before the first
     * observe.
     */
    private val categoryDetailObserver = Observer<DiscoverCategoryDetailResponse> { response ->
        binding?.pbLoader?.gone()
        // A null or empty errorMessage counts as success.
        if (response?.errorMessage.isNullOrEmpty()) {
            val category = response?.discoverCategoryDetailData?.categoryDetail
            binding?.discoverItem = category
            // Applies the binding at once, so the text shows before the image finishes loading.
            binding?.executePendingBindings()
            category?.profileImage?.let {
                // profileImage is appended to BaseUtil's base URL to form the full image address.
                ImageLoader.loadImage(binding?.ivProfile, BaseUtil.getBaseUrl(requireContext()) + it, null)
            }
            // Setting value on the shared link list hands the links over; a missing list becomes
            // empty, so the previous links are replaced even when the answer has none.
            discoverViewModel?.observeOnDiscoverLinkList()?.value =
                response?.discoverCategoryDetailData?.discoverLinkList ?: arrayListOf()
        } else {
            displayError(response?.errorMessage)
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): DiscoverDetailFragment {
            val fragment = DiscoverDetailFragment()
            // A null bundle leaves arguments null, and the load then asks for a null category id
            // and type.
            fragment.arguments = bundle
            return fragment
        }
    }
}
