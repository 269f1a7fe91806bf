/*
 * Builds a two-page ViewPager of PackageListFragment pages inside the package layout, after hiding
 * the layout's own toolbar and staff controls. Every page gets the same Listener, which calls
 * setTotalPackageCount, and so does every page switch. setTotalPackageCount asks the current page
 * for its total and updates the count label. The binding exists only from onCreateView to
 * onDestroyView, which is why every use goes through a safe call.
 */
package com.garlero.riseliving.ui.resident.packages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentPackageBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.staff.packagesList.PackageListFragment
import com.garlero.riseliving.ui.staff.packagesList.PackagePagerAdapter
import com.garlero.riseliving.utils.Utils

/**
 * The resident's packages, opened from a quick action or the features tab inside the resident
 * host: two pages, packages waiting at the desk (0) and packages already picked up (1). The pages
 * are the package list pages; the resident gets no staff actions (scan, sign off, select all,
 * search), and the host shows the toolbar with the title passed in the arguments.
 */
class PackageFragment : BaseFragment() {

    private var binding: FragmentPackageBinding? = null
    private var adapter: PackagePagerAdapter? = null

    companion object {
        fun newInstance(bundle: Bundle?): PackageFragment {
            // The bundle becomes the fragment's arguments exactly as passed, null included.
            return PackageFragment().apply { arguments = bundle }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPackageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            toolbar.gone()
            btnScanPackage.gone()
            btnSignOff.gone()
            clPackageEventButton.gone()
            llSelectAll.gone()
            ivPackageSearch.gone()
            clFilter.gone()
        }

        // childFragmentManager makes the pages children of this fragment, so they are managed and
        // removed along with it.
        adapter = PackagePagerAdapter(childFragmentManager, requireContext())
        val listener = PackageListFragment.Listener { setTotalPackageCount() }
        // Pages are added in type order, so type 0 is tab 0 and type 1 is tab 1.
        // setTotalPackageCount relies on this when it looks up a page by currentItem.
        for (type in 0..1) {
            val fragment = PackageListFragment.newInstance(type)
            fragment.setListener(listener)
            adapter?.addFragment(fragment)
        }
        binding?.vpPager?.adapter = adapter
        binding?.tlPackageTabs?.setupWithViewPager(binding?.vpPager)
        binding?.tlPackageTabs?.setTabTextColors(
            ContextCompat.getColor(requireContext(), R.color.inactiveTabTextColor),
            ContextCompat.getColor(requireContext(), R.color.activeTabTextColor)
        )
        binding?.vpPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setTotalPackageCount()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentPackages)
    }

    /** "Total records: N" for the shown page, hidden while the page has no packages. */
    private fun setTotalPackageCount() {
        val pager = binding?.vpPager ?: return
        // With no adapter, or a null page from getFragment, the count is 0 and the label is
        // hidden. For example, 3 packages give the colon label, a space and 3.
        val count = adapter?.getFragment(pager.currentItem)?.getTotalItemCount() ?: 0
        binding?.tvPackageListCount?.text =
            Utils.getStringLabelWithColon(context, R.string.common_total_records) + ' ' + count
        binding?.tvPackageListCount?.setVisible(count > 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view tree be collected while the fragment lives on. A
        // later page callback then finds null and returns early.
        binding = null
    }
}
