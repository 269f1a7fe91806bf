/*
 * Shows up to 20 home discover links in a horizontal list and routes a tapped item by its kind.
 * Loading starts in onViewCreated and runs again whenever mutableDiscoverLinksRefresh emits. Each
 * result replaces discoverList in place, which is the same list the adapter reads, and then
 * publishes its size. A tap opens a category's detail screen, or, by linkType, follows a dynamic
 * link, shows the picture, or opens the PDF viewer.
 */
package com.garlero.riseliving.ui.resident.discover.view.homeDiscoverLink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentHomeDiscoverLinkBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.resident.common.DiscoverLinkDetailResponse
import com.garlero.riseliving.models.resident.common.DiscoverLinksResponse
import com.garlero.riseliving.models.resident.discover.DiscoverLinkResult
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.common.webview.WebViewHelper
import com.garlero.riseliving.ui.resident.discover.view.discoverLink.DiscoverDetailFragment
import com.garlero.riseliving.ui.resident.discover.viewmodel.DiscoverViewModel
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible

/**
 * The discover block of the home screen: the links shown on home (display link 2) in a row. Their
 * count goes to DiscoverViewModel.mutableDiscoverLinks so the home screen hides an empty block.
 */
class HomeDiscoverLinkFragment : BaseFragment() {

    private var binding: FragmentHomeDiscoverLinkBinding? = null
    private var discoverViewModel: DiscoverViewModel? = null
    /**
     * Shared by reference with the adapter, so it must only be changed in place (clear and addAll)
     * and never reassigned.
     */
    private val discoverList = ArrayList<DiscoverLinkResult>()
    private var adapter: HomeDiscoverLinkAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the fragment has no activity, the view model stays null and every later call on it
        // is skipped.
        activity?.let { discoverViewModel = ViewModelProvider(it)[DiscoverViewModel::class.java] }
        binding = FragmentHomeDiscoverLinkBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = HomeDiscoverLinkAdapter(requireContext(), discoverList, object : OnRecyclerItemClickListener {
            override fun onItemClick(position: Int) {
                // Guards against NO_POSITION and against a stale index after a refill between
                // layout and tap. With no connection the tap is ignored, analytics included.
                if (position >= 0 && position < discoverList.size && checkInternetConnection()) {
                    analyticsNames.logDiscoverEvent(
                        position,
                        getString(R.string.home_text).lowercase(LocaleHelper.getAppLocale()),
                        discoverList,
                        dataManager
                    )
                    handleDiscoverLinkClick(discoverList[position])
                }
            }
        })
        binding?.rvDiscoverLinks?.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding?.rvDiscoverLinks?.adapter = adapter
        // Any value reruns the load, whether true or false. LiveData also hands this observer the
        // last value once the view starts, so a refresh set earlier triggers a load as well.
        discoverViewModel?.mutableDiscoverLinksRefresh?.observe(viewLifecycleOwner, Observer { onContentLoadStart() })
        onContentLoadStart()
    }

    override fun onContentLoadStart() {
        if (!checkConnection(context)) return
        binding?.pbLoader?.visible()
        // Asks for page 1 with no uncategorized-link or category counts, display link 2 and a
        // limit of 20. The observer is tied to the view's lifecycle.
        discoverViewModel?.getDiscoverLinkList(1, 0, 0, 2, 20)?.observe(viewLifecycleOwner, discoverLinkObserver)
    }

    private val discoverLinkObserver = Observer<DiscoverLinksResponse> { response ->
        binding?.pbLoader?.gone()
        // On an error the old items stay, and their count is still published below.
        if (response?.errorMessage.isNullOrEmpty()) {
            discoverList.clear()
            response?.discoverLinkList?.let { discoverList.addAll(it) }
            adapter?.notifyDataSetChanged()
        }
        discoverViewModel?.mutableDiscoverLinks?.value = discoverList.size
    }

    private fun handleDiscoverLinkClick(discoverLinkResult: DiscoverLinkResult) {
        // A category is checked before linkType and always opens DiscoverDetailFragment on the
        // active menu's back stack with link type 2. Its linkType is never read.
        if (discoverLinkResult.isDiscoverCategory) {
            val bundle = Bundle()
            bundle.putString("toolbarType", "toolbarWithBackIcon")
            bundle.putBoolean("isDefaultToolbarVisible", false)
            bundle.putBoolean("isVisibleBottomTabs", true)
            bundle.putString("DISCOVER_CATEGORY_ID", discoverLinkResult.id)
            bundle.putInt("DISCOVER_LINK_TYPE", 2)
            HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, DiscoverDetailFragment.newInstance(bundle))
            return
        }
        // linkType 1 fetches a dynamic link, 2 shows the picture and 3 opens the PDF. Any other
        // value does nothing.
        when (discoverLinkResult.linkType) {
            1 -> {
                showProgress()
                discoverViewModel?.getDiscoverDynamicLink(discoverLinkResult.id)?.observe(viewLifecycleOwner, discoverDetailLinkObserver)
            }
            2 -> {
                // A picture link with no image path is ignored.
                if (!discoverLinkResult.profileImage.isNullOrEmpty()) {
                    ViewUtil.showBigPhotoFragment(null, "$baseUrl${discoverLinkResult.profileImage}", childFragmentManager)
                }
            }
            3 -> {
                val bundle = Bundle()
                bundle.putString("pdf_url", discoverLinkResult.pdfUrl)
                bundle.putString("name", discoverLinkResult.pdfTitle)
                context?.let { BaseUtil.startActivityWhithoutHistory(it, PdfViewActivity::class.java, bundle) }
            }
        }
    }

    private val discoverDetailLinkObserver = Observer<DiscoverLinkDetailResponse> { response ->
        hideProgress()
        if (response?.errorMessage.isNullOrEmpty()) {
            response?.discoverDynamicLinkData?.let { data ->
                if (!data.dynamicLinkMethod.isNullOrEmpty()) {
                    discoverViewModel?.generateDynamicLinkRequest(data.dynamicUrl, data.dynamicLinkMethod, data.dynamicLink)
                        ?.observe(viewLifecycleOwner, Observer { displayError(it) })
                } else {
                    WebViewHelper.openWebUrl(context, data.dynamicUrl)
                }
            }
        } else {
            displayError(response?.errorMessage)
        }
    }

    companion object {
        fun newInstance(): HomeDiscoverLinkFragment = HomeDiscoverLinkFragment()
    }
}
