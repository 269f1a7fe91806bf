/*
 * A fragment-scoped AddAssignmentsViewModel sends the request. The activity-scoped
 * AssignmentsViewModel, shared with the details and list screens, supplies the loaded details and
 * carries the outcome back to those screens. One observer on addAssignmentEvent handles both add
 * and edit: it drives the progress bar and the submit button, then pops the screen. Custom fields
 * are shown read-only through CustomFieldsAdapter from a list the fragment refills in place.
 */
package com.garlero.riseliving.ui.resident.assignments.addAssignment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentAddAssignmentBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.assignments.AddAssignmentsRequest
import com.garlero.riseliving.models.common.assignments.AssignmentCustomField
import com.garlero.riseliving.models.common.assignments.EditAssignmentsRequest
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.assignments.viewModel.AddAssignmentsViewModel
import com.garlero.riseliving.ui.common.assignments.viewModel.AssignmentsViewModel
import com.garlero.riseliving.ui.resident.assignments.assignmentsDetails.CustomFieldsAdapter
import com.garlero.riseliving.visible

/**
 * Writes an assignment (staff). With ASSIGNMENT_ID it edits that assignment, taking the details
 * the details screen loaded into the shared AssignmentsViewModel; otherwise it adds one for the
 * unit, resident and category SelectResidentAssignmentsActivity returned (unit_id_extra,
 * unit_number_extra, resident_id, resident_name, category_id, category_name). The message is
 * required. After an edit the details screen reloads, after an add the list; either way the screen
 * closes on success.
 */
class AddAssignmentFragment : BaseFragment() {

    companion object {
        /**
         * A non-empty value under this key switches every branch in this fragment to edit mode.
         */
        const val ASSIGNMENT_ID = "assignment_id"

        /**
         * The bundle is used as it is, so it also carries the toolbar title and toolbar type.
         */
        fun newInstance(bundle: Bundle?) = AddAssignmentFragment().apply { arguments = bundle }
    }

    /**
     * Set to null in onDestroyView. Every access uses a safe call, so a result that arrives after
     * the view is gone changes nothing.
     */
    private var binding: FragmentAddAssignmentBinding? = null
    private var addAssignmentsViewModel: AddAssignmentsViewModel? = null
    /**
     * Scoped to the activity, so this is the same instance the details and list screens use. That
     * shared instance is how they learn the outcome.
     */
    private val assignmentsViewModel by activityViewModels<AssignmentsViewModel>()
    /**
     * CustomFieldsAdapter holds this exact list. fillFromDetails changes it in place and then
     * notifies the adapter.
     */
    private val customFields = ArrayList<AssignmentCustomField>()

    /**
     * Read from the arguments on every access. Null or empty means add mode.
     */
    private val assignmentId: String?
        get() = arguments?.getString(ASSIGNMENT_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAddAssignmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addAssignmentsViewModel = ViewModelProvider(this).get(AddAssignmentsViewModel::class.java)
        // The photo list is hidden in both modes.
        binding?.rvPhoto?.gone()
        binding?.rvCustomFields?.layoutManager = LinearLayoutManager(context)
        binding?.rvCustomFields?.adapter = CustomFieldsAdapter(customFields, requireContext())

        if (assignmentId.isNullOrEmpty()) {
            binding?.tvCategory?.text = arguments?.getString("category_name")
            binding?.tvUnit?.text = arguments?.getString("unit_number_extra")
            binding?.tvResident?.text = arguments?.getString("resident_name")
        } else {
            fillFromDetails()
        }

        addAssignmentsViewModel?.addAssignmentEvent?.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Loading -> {
                    binding?.progressBar?.visible()
                    binding?.btnSubmit?.isEnabled = false
                }
                is Result.Success -> {
                    binding?.progressBar?.gone()
                    binding?.btnSubmit?.isEnabled = true
                    showSnackBarMessage(result.data.message)
                    // The value tells the other screens what happened. An edit posts the edited id
                    // so the details screen reloads that assignment. An add sets an empty id so
                    // the list reloads.
                    assignmentId?.let { assignmentsViewModel.assignmentEditedDetailsId.value = it } ?: assignmentsViewModel.setAssignmentEditedId("")
                    // This pops the screen only after the shared view model is written, so the
                    // screen underneath sees the new value when it returns.
                    activity?.onBackPressed()
                }
                is Result.Failure -> {
                    binding?.progressBar?.gone()
                    binding?.btnSubmit?.isEnabled = true
                    // The button is enabled again, so the user can resend the same text.
                    displayError(result.exception.message)
                }
            }
        }
        binding?.btnSubmit?.setOnClickListener { submit() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // The details the details screen shows for this assignment
    private fun fillFromDetails() {
        // Only a Success value is used. If the details are still loading, failed or absent, the
        // fields stay as laid out and the message starts empty.
        val details = (assignmentsViewModel.getAssignmentDataDetails.value as? Result.Success)?.data ?: return
        binding?.tvCategory?.text = details.assignmentCategory?.name
        binding?.tvResident?.text = details.userName
        // The unit is hidden in edit mode. The edit request below carries no unit.
        binding?.tvUnit?.gone()
        binding?.etMessage?.setText(details.message)
        customFields.clear()
        details.assignmentCustomFields?.let { customFields.addAll(it) }
        // The whole list is redrawn, since any number of rows may have changed.
        binding?.rvCustomFields?.adapter?.notifyDataSetChanged()
    }

    private fun submit() {
        val message = binding?.etMessage?.text?.toString()?.trim()
        // Trimming comes first, so a message of only spaces counts as empty. The error appears on
        // the field and nothing is sent.
        if (message.isNullOrEmpty()) {
            binding?.etMessage?.error = getString(R.string.assignment_enter_message)
            return
        }
        hideKeyboard(binding?.etMessage)
        val id = assignmentId
        // This is the same test onViewCreated made, so a screen filled in edit mode also sends an
        // edit.
        if (id.isNullOrEmpty()) {
            val request = AddAssignmentsRequest()
            request.propertyId = dataManager.propertyId
            // These ids come from the arguments that the picker screen filled. A missing key
            // leaves that field null in the request.
            request.unitsId = arguments?.getString("unit_id_extra")
            request.notifyId = arguments?.getString("resident_id")
            request.assignmentCategoryId = arguments?.getString("category_id")
            request.message = message
            addAssignmentsViewModel?.addAssignment(request)
        } else {
            val request = EditAssignmentsRequest()
            // An edit sends only the id and the new message. Category, resident and custom fields
            // are not part of it.
            request.assignmentId = id
            request.message = message
            addAssignmentsViewModel?.editAssignment(request)
        }
    }
}
