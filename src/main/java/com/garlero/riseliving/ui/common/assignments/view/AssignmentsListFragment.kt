/*
 * Shows assignments in a paged RecyclerView fed by the activity-wide AssignmentsViewModel.
 * onContentLoadStart resets paging and asks for page 1, and scrolling onto the last row asks for
 * the next page. Each answer either replaces assignmentsList (page 1) or extends it, and the
 * adapter reads that list directly. Edits and deletes made on the details screen come back through
 * the shared view model and trigger a reload. Staff adding an entry pick a category, then go
 * through SelectUnitActivity, and then reach AddAssignmentFragment.
 */
package com.garlero.riseliving.ui.common.assignments.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentAssignmentsListBinding
import com.garlero.riseliving.databinding.ItemAssignmentsBinding
import com.garlero.riseliving.models.common.assignments.AssignmentsListRequest
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.assignments.model.Assignments
import com.garlero.riseliving.ui.common.assignments.viewModel.AddAssignmentsViewModel
import com.garlero.riseliving.ui.common.assignments.viewModel.AssignmentsViewModel
import com.garlero.riseliving.ui.resident.assignments.addAssignment.AddAssignmentFragment
import com.garlero.riseliving.ui.resident.assignments.assignmentsDetails.AssignmentsDetailsFragment
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.staff.common.selectUnit.views.SelectUnitActivity
import com.garlero.riseliving.ui.staff.searchFilter.SearchCriteriaFragment
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * The assignments of the property (residents see those of their unit), newest first, 10 a page.
 * The cached list shows until the server answers; staff can narrow the list with the search form.
 */
class AssignmentsListFragment : BaseFragment() {

    private var binding: FragmentAssignmentsListBinding? = null
    /**
     * Scoped to the activity, so the details screen sets its ids on this same instance.
     */
    private val assignmentsViewModel: AssignmentsViewModel by activityViewModels()
    private val assignmentsList = ArrayList<Assignments>()
    private val adapter = AssignmentsAdapter()
    private var searchFragment: SearchCriteriaFragment? = null
    /**
     * The next page to request. It is 1 after a reset and moves on only after a successful answer.
     */
    private var page = 1
    private var isLastPage = false
    /**
     * True while a page request is out, so the scroll listener cannot ask for the same page twice.
     */
    private var isLoading = false
    /**
     * Raised on every reset. An answer whose captured generation no longer matches is dropped, so
     * a slow page from before a refresh or a new search cannot mix into the new list.
     */
    private var loadGeneration = 0
    /**
     * Registered as a property because AndroidX allows registration only before the fragment is
     * created. A cancelled pick, or one with no extras, does nothing; otherwise the extras go to
     * AddAssignmentFragment as they are.
     */
    private val addLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.extras?.takeIf { result.resultCode == Activity.RESULT_OK }?.let {
            HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, AddAssignmentFragment.newInstance(it))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAssignmentsListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = WrapContentLinearLayoutManager(context)
        binding?.rvData?.layoutManager = layoutManager
        binding?.rvData?.adapter = adapter
        binding?.rvData?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: with 10 rows, scrolling down until row 9 is visible loads page 2.
                // Scrolling up, a load already in flight, or a reached last page does nothing.
                if (dy > 0 && !isLoading && !isLastPage && layoutManager.findLastVisibleItemPosition() == assignmentsList.size - 1) {
                    getAssignments()
                }
            }
        })
        binding?.refreshLayout?.setOnRefreshListener { onContentLoadStart() }
        view.findViewById<View>(R.id.btnAddNewEntry).apply {
            setVisible(!dataManager.isResident())
            setOnClickListener { addAssignment() }
        }
        // The cache never overwrites loaded rows, because it is copied only while assignmentsList
        // is empty.
        assignmentsViewModel.getAssignmentsListCache(cacheType()).observe(viewLifecycleOwner) { cached ->
            if (assignmentsList.isEmpty() && !cached.isNullOrEmpty()) {
                assignmentsList.addAll(cached)
                adapter.notifyDataSetChanged()
            }
        }
        // An assignment edited or deleted on its details screen reloads the list
        assignmentsViewModel.assignmentDeletedId.observe(viewLifecycleOwner) { onContentLoadStart() }
        // Both LiveData keep their last id. Returning to this view after an id was set therefore
        // fires a reload at once, in addition to the one below, and loadGeneration keeps only the
        // newer answer.
        assignmentsViewModel.assignmentEditedId.observe(viewLifecycleOwner) { onContentLoadStart() }
        onContentLoadStart()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(if (dataManager.isResident()) analyticsNames.residentAssignmentsList else analyticsNames.staffAssignmentsList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can stay in the back stack without a view. Dropping the binding lets those
        // views be freed, and every use goes through ?.
        binding = null
    }

    override fun onTabReselected() {
        binding?.rvData?.scrollToPosition(0)
    }

    override fun onContentLoadStart() {
        super.onContentLoadStart()
        // When offline, nothing is reset and the current rows stay.
        if (checkConnection(context)) {
            page = 1
            isLastPage = false
            loadGeneration++
            binding?.refreshLayout?.isRefreshing = true
            getAssignments()
        }
    }

    override fun onContentLoadEnd() {
        binding?.refreshLayout?.isRefreshing = false
    }

    /** Opens the search form; its criteria apply to every later page. */
    fun displaySearchForm() {
        val search = searchFragment ?: SearchCriteriaFragment().also { searchFragment = it }
        // A second tap while the form is showing is ignored, so the form is never added twice.
        if (search.isAdded) return
        search.setListener(object : SearchCriteriaFragment.SearchFragmentListener {
            override fun onClickSearch() {
                onContentLoadStart()
            }

            override fun onClearAll() {
                onContentLoadStart()
            }
        })
        search.show(childFragmentManager, SearchCriteriaFragment.TAG)
    }

    private fun cacheType() = if (dataManager.isResident()) "resident" else "staff"

    private fun getAssignments() {
        isLoading = true
        val request = AssignmentsListRequest()
        request.pageNumber = page
        // Criteria apply only once the form has been shown. Empty fields go out as null instead of
        // as empty strings.
        searchFragment?.takeIf { it.isWasShowed }?.let { search ->
            request.startdate = search.startDate.ifEmpty { null }
            request.enddate = search.endDate.ifEmpty { null }
            request.unitsId = search.unitId.ifEmpty { null }
            request.serviceNumber = search.serviceId.ifEmpty { null }
        }
        val generation = loadGeneration
        assignmentsViewModel.getAssignmentsList(request).observe(viewLifecycleOwner) { response ->
            if (generation != loadGeneration) return@observe
            isLoading = false
            onContentLoadEnd()
            if (response.errorMessage.isNullOrEmpty()) {
                val assignments = response.assignmentsList ?: arrayListOf()
                // Page 1 replaces every row, including any rows shown from the cache; later pages
                // append.
                if (page == 1) assignmentsList.clear()
                assignmentsList.addAll(assignments)
                // This counts the raw results, not the flattened rows. Example: 25 assignments
                // arrive as 10, 10 and 5, and the third answer sets isLastPage. With exactly 20,
                // an empty third page ends the list.
                if ((response.results?.size ?: 0) < 10) isLastPage = true
                // Because page advances only on success, a failed page is requested again on the
                // next scroll to the end.
                page++
                adapter.notifyDataSetChanged()
            } else {
                showErrorSnackBarWithAction(response.errorMessage)
            }
            // Runs after both success and failure, so an empty list after an error also shows the
            // no-results text.
            binding?.tvNoResults?.setVisible(assignmentsList.isEmpty())
        }
    }

    /** Staff pick a category, then a unit and its resident, then fill in the form. */
    private fun addAssignment() {
        // Scoped to this fragment, unlike the shared list view model. If the categories fail, only
        // the error is shown and no dialog opens.
        ViewModelProvider(this)[AddAssignmentsViewModel::class.java].getAssignmentCategories().observe(viewLifecycleOwner) { response ->
            val categories = response.data ?: return@observe showErrorSnackBarWithAction(response.errorMessage)
            // Rows list the category names in answer order, so index i picks categories[i]. That
            // category's id, name and resident-facing flag go to SelectUnitActivity, and its
            // result comes back through addLauncher.
            AlertDialog.Builder(requireContext()).setItems(categories.map { it.name }.toTypedArray()) { _, i ->
                addLauncher.launch(Intent(context, SelectUnitActivity::class.java).putExtra("service_type", 5)
                    .putExtra("property_id", dataManager.propertyId).putExtra("category_id", categories[i].id)
                    .putExtra("category_name", categories[i].name).putExtra("is_resident_facing", categories[i].isResidentFacing))
            }.show()
        }
    }

    private fun openAssignmentDetails(assignment: Assignments) {
        // The assignment id goes under service_id, with a back-arrow toolbar and hidden bottom
        // tabs. The screen is then pushed on the active menu's back stack.
        val bundle = Bundle()
        bundle.putString("service_id", assignment.id)
        bundle.putString("title", getString(R.string.assignments))
        bundle.putBoolean("isVisibleBottomTabs", false)
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, AssignmentsDetailsFragment.newInstance(bundle))
    }

    private inner class AssignmentsAdapter : RecyclerView.Adapter<AssignmentsAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemAssignmentsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount() = assignmentsList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = assignmentsList[position]
            holder.binding.assignmentsItem = item
            // Applies the bound item now rather than on the next frame, so a recycled row does not
            // briefly show the previous assignment.
            holder.binding.executePendingBindings()
            holder.binding.tvDate.text = TimeUtil.getFormattedTime(item.created)
            val context = holder.itemView.context
            // The image is loaded at 64dp square. Rows without an image get the placeholder, which
            // also replaces any picture left from a recycled row.
            if (!item.assignmentImage.isNullOrEmpty()) {
                ImageLoader.loadResizedImage(holder.binding.ivAssignment, BaseUtil.getBaseUrl(context) + item.assignmentImage,
                    context.resources.getDimensionPixelSize(R.dimen.dimen_64dp), context.resources.getDimensionPixelSize(R.dimen.dimen_64dp))
            } else {
                holder.binding.ivAssignment.setImageResource(R.drawable.no_image)
            }
            holder.itemView.setOnClickListener { openAssignmentDetails(item) }
        }

        inner class ViewHolder(val binding: ItemAssignmentsBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        fun newInstance(bundle: Bundle?): AssignmentsListFragment {
            return AssignmentsListFragment().apply { arguments = bundle }
        }
    }
}
