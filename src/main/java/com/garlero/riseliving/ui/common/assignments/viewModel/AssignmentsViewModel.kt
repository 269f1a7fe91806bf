/*
 * Activity-wide hub for assignments. List pages and the cache pass through from
 * AssignmentsRepository as LiveData, and the detail load runs as a coroutine that posts Loading
 * and then its Result. Three plain MutableLiveData carry ids between screens. Because a LiveData
 * keeps its last value, an id set once is delivered again to every observer that registers later.
 */
package com.garlero.riseliving.ui.common.assignments.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.assignments.AssignmentDetailResponse
import com.garlero.riseliving.models.common.assignments.AssignmentsListRequest
import com.garlero.riseliving.models.common.assignments.DeleteAssignmentResponse
import com.garlero.riseliving.ui.common.assignments.model.AssignmentListResponse
import com.garlero.riseliving.ui.common.assignments.model.Assignments
import com.garlero.riseliving.ui.common.assignments.repository.AssignmentsRepository
import kotlinx.coroutines.launch

/**
 * Assignments list and details, shared by the list and the details screens of one activity: the
 * details report an edited or deleted assignment through its id, and the list refreshes.
 */
class AssignmentsViewModel(private val assignmentsRepository: AssignmentsRepository) : ViewModel() {

    private val mutableAssignmentDetails = MutableLiveData<Result<AssignmentDetailResponse>>()
    /**
     * A read-only view of the details state; only getAssignmentDetail writes it.
     */
    val getAssignmentDataDetails: LiveData<Result<AssignmentDetailResponse>> get() = mutableAssignmentDetails
    val assignmentEditedDetailsId = MutableLiveData<String>()
    val assignmentEditedId = MutableLiveData<String>()
    val assignmentDeletedId = MutableLiveData<String>()

    fun getAssignmentsList(request: AssignmentsListRequest?): MutableLiveData<AssignmentListResponse> {
        return assignmentsRepository.getAssignmentsList(request)
    }

    fun getAssignmentsListCache(type: String): MutableLiveData<List<Assignments>> {
        return assignmentsRepository.getAssignmentsListCache(type)
    }

    fun getAssignmentDetail(assignmentId: String) {
        viewModelScope.launch {
            mutableAssignmentDetails.value = Result.Loading
            // viewModelScope runs on the main thread, so value can be set directly, and clearing
            // the view model cancels a pending load.
            mutableAssignmentDetails.value = assignmentsRepository.getAssignmentData(assignmentId)
        }
    }

    /**
     * Returns the repository's LiveData for this delete. Reporting the deleted id is a separate
     * call to setAssignmentDeletedId.
     */
    fun deleteAssignment(assignmentId: String): MutableLiveData<DeleteAssignmentResponse> {
        return assignmentsRepository.deleteAssignment(assignmentId)
    }

    /**
     * Uses value, so it must run on the main thread. The list fragment observes this id and
     * reloads.
     */
    fun setAssignmentDeletedId(assignmentId: String) {
        assignmentDeletedId.value = assignmentId
    }

    fun setAssignmentEditedId(assignmentId: String) {
        assignmentEditedId.value = assignmentId
    }
}
