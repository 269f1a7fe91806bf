/*
 * Add and edit run as coroutines in viewModelScope, which runs on the main thread, so value can be
 * set directly. Clearing the view model cancels a pending call, and its result is never posted.
 * Categories pass straight through from the repository.
 */
package com.garlero.riseliving.ui.common.assignments.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.assignments.AddAssignmentResponse
import com.garlero.riseliving.models.common.assignments.AddAssignmentsRequest
import com.garlero.riseliving.models.common.assignments.CategoriesResponse
import com.garlero.riseliving.models.common.assignments.EditAssignmentsRequest
import com.garlero.riseliving.ui.common.assignments.repository.AssignmentsRepository
import kotlinx.coroutines.launch

/**
 * Creating or editing an assignment: its categories, then the add or edit call. Both calls post
 * Loading and then their Result to addAssignmentEvent.
 */
class AddAssignmentsViewModel(private val assignmentsRepository: AssignmentsRepository) : ViewModel() {

    private val mutableAddAssignment = MutableLiveData<Result<AddAssignmentResponse>>()
    /**
     * A read-only view of the private MutableLiveData, so only this class posts states.
     */
    val addAssignmentEvent: LiveData<Result<AddAssignmentResponse>> get() = mutableAddAssignment

    /**
     * Returns the repository's LiveData as it is.
     */
    fun getAssignmentCategories(): MutableLiveData<CategoriesResponse> {
        return assignmentsRepository.getAssignmentCategories()
    }

    fun addAssignment(request: AddAssignmentsRequest) {
        viewModelScope.launch {
            // Loading is posted first so an observer can show progress. The repository's Result
            // then replaces it, whether it reports success or failure.
            mutableAddAssignment.value = Result.Loading
            mutableAddAssignment.value = assignmentsRepository.addAssignment(request)
        }
    }

    fun editAssignment(request: EditAssignmentsRequest) {
        viewModelScope.launch {
            mutableAddAssignment.value = Result.Loading
            mutableAddAssignment.value = assignmentsRepository.editAssignment(request)
        }
    }
}
