/*
 * Replays task operations that were stored while offline against the server, and reports when the
 * whole batch has been answered. getOperationsCount reads the stored list from the shared
 * repository, sets a shared counter to its size, and dispatches each entry by operation type to
 * one of four senders. Each sender launches a coroutine in viewModelScope, removes the stored
 * entry on success, and decrements the counter on success or failure. When the counter reaches
 * zero, offlineOperationFinishedEvent is set to true.
 */
package com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.staff.AddEditTaskRequest
import com.garlero.riseliving.models.staff.tasks.CompleteTaskRequest
import com.garlero.riseliving.ui.staff.taskManager.addTask.repository.IAddEditTaskRepository
import com.garlero.riseliving.ui.staff.taskManager.completeTask.repository.ICompleteTaskRepository
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedRepository.ISharedTaskRespository
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.repository.ITaskDetailsRepository
import com.garlero.riseliving.ui.staff.taskManager.tasksOffline.TasksOfflineOperationModel
import com.garlero.riseliving.utils.TimeUtil
import kotlinx.coroutines.launch

class SharedTaskViewModel(private val sharedTaskRepo: ISharedTaskRespository,
                          private val completeTaskRepo: ICompleteTaskRepository,
                          private val addEditTaskRepo: IAddEditTaskRepository,
                          private val taskDetailRepo: ITaskDetailsRepository): ViewModel() {
    /**
     * Operation type codes matched against TasksOfflineOperationModel.operationType. CLOSE_TASK is
     * also passed as the second argument to closeTaskStaff.
     */
    companion object{
        const val EDIT_ENTRY = 1
        const val EDIT_TASK = 2
        const val CLOSE_TASK = 3
        const val COMPLETE_TASK = 4
        const val DELETE_TASK = 5
    }
    var taskItem: ResultTasks? = null

    var updateTasksDetailEvent = MutableLiveData<String>()
    var taskItemCloseEvent = MutableLiveData<Int>()

    /**
     * Number of replayed operations whose server call has not yet returned Success or Failure. It
     * is shared by all four senders.
     */
    private var countOperation = 0

    private var mutableOfflineOperationFinished = MutableLiveData<Boolean>()
    /**
     * Read-only view for observers. It is set on the main thread, because viewModelScope runs on
     * the main dispatcher.
     */
    val offlineOperationFinishedEvent: LiveData<Boolean> get() = mutableOfflineOperationFinished

    /**
     * Starts the replay and returns the count right away, while the calls are still in flight. For
     * example, three stored operations set the counter to 3 and return 3.
     */
    fun getOperationsCount(): Int {
        val  operationsList = sharedTaskRepo.getOperationsList()
        // A null list leaves the previous count in place. executeTasks then receives null and
        // sends nothing.
        countOperation = operationsList?.size?:countOperation
        if(countOperation>0){
            executeTasks(operationsList)
        }
        return countOperation
    }

    /**
     * An entry whose type matches none of the branches sends nothing and leaves the counter as it
     * is.
     */
    private fun executeTasks(operationModelList: List<TasksOfflineOperationModel>?) {
        operationModelList?.forEach {
            when(it.operationType){
                EDIT_TASK ->{
                    editTask(it)
                }
                CLOSE_TASK -> {
                    closeTask(it)
                }
                // Both types build the same request. Only the flag passed to completeTask tells
                // them apart.
                COMPLETE_TASK, EDIT_ENTRY -> {
                    completeTask(it)
                }
                DELETE_TASK -> {
                    deleteTask(it)
                }
            }
        }
    }


    private fun completeTask(operationModel: TasksOfflineOperationModel) {
        val completeTasksRequest = CompleteTaskRequest()
        completeTasksRequest.tasksId = operationModel.tasksId
        completeTasksRequest.serviceId = operationModel.serviceId
        // The completion date is the time of the replay, not the time the operation was recorded.
        completeTasksRequest.taskCompleteDate =
            TimeUtil.msToServerFormat(System.currentTimeMillis())
        completeTasksRequest.priority = operationModel.priority
        completeTasksRequest.notes = operationModel.details
        completeTasksRequest.hoursEffort = operationModel.hoursEffort
        completeTasksRequest.partsUsed = operationModel.partsUsed
        completeTasksRequest.cost = operationModel.cost
        completeTasksRequest.taskType = operationModel.taskType
        // Photos are copied only into an existing images list. If images is null, they are not
        // sent.
        operationModel.photoList.forEach { image ->
            completeTasksRequest.images?.let {
                it.add(image)
            }
        }

        viewModelScope.launch {
            // The second argument is true only for EDIT_ENTRY operations.
            when(completeTaskRepo.completeTask(completeTasksRequest, operationModel.operationType == EDIT_ENTRY)){
                is Result.Success-> {
                    // Only an operation the server took leaves the local store; a failed one is
                    // sent again on the next replay.
                    sharedTaskRepo.deleteOfflineOperationFromDB(operationModel.timeMs)
                    countOperation--
                    if(countOperation == 0){
                        mutableOfflineOperationFinished.value = true
                    }
                }
                is Result.Failure -> {
                    // A failure still counts as answered, so the finished event fires once every
                    // call has returned. For example, with 3 operations and 1 failure, the counter
                    // goes 3→0 and the event is set, while one entry stays stored.
                    countOperation--
                    if(countOperation == 0){
                        mutableOfflineOperationFinished.value = true
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Rebuilds the edit request from the stored fields and sends it for the stored task id.
     */
    private fun editTask(operationModel: TasksOfflineOperationModel) {
        val addEditTaskRequest = AddEditTaskRequest()
        addEditTaskRequest.title = operationModel.title
        addEditTaskRequest.description = operationModel.description
        addEditTaskRequest.privateNote = operationModel.privateNote
        addEditTaskRequest.taskType = operationModel.taskType
        addEditTaskRequest.priority = operationModel.priorityInt
        // assignedToId goes into either the staff field or the group field, depending on the flag.
        // The other field is left at its default.
        if(operationModel.isAssignedToStaff)
            addEditTaskRequest.assignedTo = operationModel.assignedToId
        else
            addEditTaskRequest.assignedToGroup = operationModel.assignedToId
        addEditTaskRequest.finishBefore = operationModel.finishBefore

        viewModelScope.launch {
            // A result that is neither Success nor Failure neither removes the entry nor
            // decrements the counter.
            when(addEditTaskRepo.editTask(operationModel.tasksId, addEditTaskRequest)){
                is Result.Success -> {
                    // timeMs identifies which stored operation to remove.
                    sharedTaskRepo.deleteOfflineOperationFromDB(operationModel.timeMs)
                    countOperation--
                    if(countOperation == 0){
                        mutableOfflineOperationFinished.value = true
                    }
                }
                is Result.Failure -> {
                    countOperation--
                    if(countOperation == 0){
                        mutableOfflineOperationFinished.value = true
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Deletes the task by its stored id and applies the same counter and cleanup rules as the
     * other senders.
     */
    private fun deleteTask(operationModel: TasksOfflineOperationModel) {
        viewModelScope.launch {
            when(taskDetailRepo.deleteTask(operationModel.tasksId)){
                is Result.Success ->{
                    sharedTaskRepo.deleteOfflineOperationFromDB(operationModel.timeMs)
                    countOperation--
                    if(countOperation == 0){
                        mutableOfflineOperationFinished.value = true
                    }
                }
                is Result.Failure -> {
                    countOperation--
                    if(countOperation == 0){
                        mutableOfflineOperationFinished.value = true
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Sends the close through the staff close call, using the CLOSE_TASK code.
     */
    private fun closeTask(operationModel: TasksOfflineOperationModel) {
        viewModelScope.launch {
            when(taskDetailRepo.closeTaskStaff(operationModel.tasksId, CLOSE_TASK)){
                is Result.Success ->{
                    sharedTaskRepo.deleteOfflineOperationFromDB(operationModel.timeMs)
                    countOperation--
                    if(countOperation == 0){
                        mutableOfflineOperationFinished.value = true
                    }
                }
                is Result.Failure -> {
                    countOperation--
                    if(countOperation == 0){
                        mutableOfflineOperationFinished.value = true
                    }
                }
                else -> {}
            }
        }
    }
}
