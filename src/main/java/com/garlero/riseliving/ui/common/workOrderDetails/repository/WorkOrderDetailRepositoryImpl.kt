/*
 * Wraps the work order detail API calls and the local Realm store behind one repository whose
 * suspend methods return Success or Failure. Every suspend method runs on the IO dispatcher and
 * turns any exception into a Failure whose message is the exception message or a generic fallback
 * string. Start, close and payment-report updates check connectivity first. When offline, they
 * queue a WorkorderOfflineOperation and change the local work order item in place. They then
 * return a locally built response, which is saved to the database the same way as a fetched
 * detail. Database writes from the detail fetch and the offline branches are switched onto
 * Dispatchers.Main.
 */
package com.garlero.riseliving.ui.common.workOrderDetails.repository

import android.content.Context
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.NotificationsStaffItem
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.ServiceCategoryData
import com.garlero.riseliving.models.common.property.PropertyData
import com.garlero.riseliving.models.common.tasks.ClosedBy
import com.garlero.riseliving.models.common.tasks.ReOpenedBy
import com.garlero.riseliving.models.common.tasks.StartedBy
import com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest
import com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderDetailsResponse
import com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderItemData
import com.garlero.riseliving.models.newApi.common.NewNotificationsStaffItem
import com.garlero.riseliving.models.staff.details.ServiceDataWorkorderStaff
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsResponse
import com.garlero.riseliving.models.staff.lists.TaskListResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.staff.workordersManager.workorderOffline.WorkorderOfflineOperation
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.ui.util.processNetworkCall
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.TimeUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class WorkOrderDetailRepositoryImpl @Inject constructor(
    private val context: Context, private val serverAPI: ServerAPI,
    private val dbHelper: DBHelper, private val dataManager: DataManager
): IWorkOrderDetailRepository {

    /**
     * Fetches one work order and, only when the call succeeds, caches it locally before returning
     * it. If saving throws, the result is a Failure even though the network call succeeded.
     */
    override suspend fun getWorkOrderDetails(workOrderId: String): Result<WorkOrderDetailsResponse> =
        withContext(Dispatchers.IO) {
            try {
                val response = processNetworkCall(
                    context, serverAPI.getWorkOrderDetails(
                        workOrderId
                    )
                )
                // The cache write runs on the main dispatcher, as the offline branches below also
                // do, and it must finish before Success is returned.
                withContext(Dispatchers.Main) {
                    saveWorkOrderDetailToDB(response)
                }
                Result.Success(response)

            } catch (e: Exception) {
                // A null exception message is replaced with the generic localized error string.
                // Every method below builds its Failure the same way.
                Result.Failure(
                    Exception(
                        e.message ?: context.resources.getString(R.string.common_something_went_wrong)
                    )
                )
            }
        }

    /**
     * Stores three records from one response: the raw item data, a staff detail record keyed by
     * the same id, and the notification entries.
     */
    private fun saveWorkOrderDetailToDB(workOrderDetailResponse: WorkOrderDetailsResponse?) {
        dbHelper.saveObjectToDB(workOrderDetailResponse?.data)

        val detailResponse = WorkorderNormalDetailsResponse()
        // A missing response or missing data gives an empty id rather than null.
        detailResponse.id = workOrderDetailResponse?.data?.id.orEmpty()
        detailResponse.serviceData =
            ServiceDataWorkorderStaff().copy(workOrderDetailResponse)
        dbHelper.saveObjectToDB(detailResponse)

        // The status and category slug come from the same response, so the notification entries
        // reflect the state that was just saved.
        saveNotificationDataItemToDB(
            workOrderDetailResponse?.data?.id,
            workOrderDetailResponse?.data?.workOrderStatus,
            workOrderDetailResponse?.data?.serviceCategory?.slug
        )
    }

    private fun saveNotificationDataItemToDB(
        id: String?,
        workOrderStatus: Int?,
        categorySlug: String?
    ) {
        // Looks up an existing staff notification with this id so that only a missing one gets
        // created.
        val notificationStaff = dbHelper.mRealm.where(
            NotificationsStaffItem::class.java
        ).equalTo("id", id).findFirst()
        // An existing NotificationsStaffItem is left untouched, so its stored workOrderStatus is
        // not updated here.
        if (notificationStaff == null) {
            val staffItem = NotificationsStaffItem()
            staffItem.id = id
            staffItem.workOrderStatus = workOrderStatus
            dbHelper.saveObjectToDB(staffItem)
        }
        // A NewNotificationsStaffItem is written on every call, whether or not the older item
        // existed.
        val staffItem = NewNotificationsStaffItem()
        staffItem.id = id
        staffItem.workOrderStatus = workOrderStatus
        // For example, slug "nwo" gives itemType "workorder_type1", while any other slug,
        // including null, gives "workorder_type2".
        val updateType = 1.takeIf { categorySlug == "nwo" } ?: 2
        staffItem.itemType = "workorder_type$updateType"
        dbHelper.saveObjectToDB(staffItem)
    }

    /**
     * The url is passed to the task endpoint unchanged, and the response is not cached.
     */
    override suspend fun getTaskList(url: String): Result<TaskListResponse> =
        withContext(Dispatchers.IO){
            try {
               val response = processNetworkCall(
                   context,
                   serverAPI.getTasks(url)
               )
                Result.Success(response)
            }
            catch (e: Exception) {
                Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }

    /**
     * The same server endpoint is called for a start and a reopen. isReopenCall only changes which
     * operation is queued when the device is offline.
     */
    override suspend fun startWorkOrder(workOrderItemData: WorkOrderItemData?, isReopenCall: Boolean): Result<WorkOrderDetailsResponse> =
        withContext(Dispatchers.IO){
            try {
                // The online result is returned without being written to the database.
                val response = if (BaseUtil.checkConnection(context)) {
                    processNetworkCall(
                        context,
                        serverAPI.startWorkOrder(
                            workOrderItemData?.id
                        )
                    )
                } else {
                    withContext(Dispatchers.Main) {
                        // 3 = reopen, 1 = start
                        val operation = if (isReopenCall) {
                            3
                        } else {
                            1
                        }
                        // No close request applies to a start or a reopen, so the queued operation
                        // gets the default zero amounts.
                        val saveResponse = writeWOOperationToDB(workOrderItemData,
                            null,
                            operation)
                        // Saving the locally built response keeps the cached detail and
                        // notification status consistent with the queued operation.
                        saveWorkOrderDetailToDB(saveResponse)
                        saveResponse
                    }

                }
                Result.Success(response)
            }
            catch (e: Exception) {
                Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }

    /**
     * Has no offline branch, so without a connection the call fails and a Failure is returned.
     */
    override suspend fun completeWorkOrder(workorderID: String?): Result<WorkOrderDetailsResponse> =
        withContext(Dispatchers.IO){
            try {
                val response = processNetworkCall(
                    context,
                    serverAPI.completeWorkOrder(
                        workorderID
                    )
                )
                Result.Success(response)
            }
            catch (e: Exception) {
                Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }

    /**
     * The server receives default zero amounts and an "add" closure type when no close request is
     * given.
     */
    override suspend fun closeWorkOrder(workOrderItemData: WorkOrderItemData?, updateCloseRequest: WorkorderEmergencyUpdateCloseRequest?): Result<WorkOrderDetailsResponse> =
        withContext(Dispatchers.IO){
            try {
                val response = if (BaseUtil.checkConnection(context)) {
                    processNetworkCall(
                        context,
                        serverAPI.closeWorkOrder(
                            workOrderItemData?.id,
                            updateCloseRequest ?: getDefaultCloseRequest()
                        )
                    )
                } else {
                    withContext(Dispatchers.Main){
                        // 2 = close
                        val operation = 2
                        // The original, possibly null, request is passed on. writeWOOperationToDB
                        // applies the defaults itself for the queued operation.
                        val saveResponse = writeWOOperationToDB(workOrderItemData, updateCloseRequest, operation)
                        saveWorkOrderDetailToDB(saveResponse)
                        saveResponse
                    }
                }
                Result.Success(response)
            }
            catch (e: Exception) {
                Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }

    /**
     * Calls a different endpoint than closeWorkOrder when online. Offline, it queues operation 2,
     * the same as a close, so the local item ends with status 3 and the closed message.
     */
    override suspend fun paymentReportUpdate(workOrderItemData: WorkOrderItemData?, updateCloseRequest: WorkorderEmergencyUpdateCloseRequest?): Result<WorkOrderDetailsResponse> =
        withContext(Dispatchers.IO){
            try {
                val response = if (BaseUtil.checkConnection(context)) {
                    processNetworkCall(
                        context,
                        serverAPI.paymentReportUpdate(
                            workOrderItemData?.id,
                            updateCloseRequest ?: getDefaultCloseRequest()
                        )
                    )
                } else {
                    withContext(Dispatchers.Main){
                        // 2 = close
                        val operation = 2
                        val saveResponse = writeWOOperationToDB(workOrderItemData, updateCloseRequest, operation)
                        saveWorkOrderDetailToDB(saveResponse)
                        saveResponse
                    }
                }
                Result.Success(response)
            }
            catch (e: Exception) {
                Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }

    /**
     * Network only, with no local caching and no offline queueing.
     */
    override suspend fun approveWorkOrder(workorderID: String?): Result<WorkOrderDetailsResponse> =
        withContext(Dispatchers.IO){
            try {
                val response = processNetworkCall(
                    context,
                    serverAPI.approveWorkOrder(
                        workorderID
                    )
                )
                Result.Success(response)
            }
            catch (e: Exception) {
                Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }

    override suspend fun declineWorkOrder(
        workorderID: String?,
        woDeclineReason: String
    ): Result<WorkOrderDetailsResponse> =
        withContext(Dispatchers.IO){
            try {
                // The decline reason is sent in a map under the key "wo_decline_reason", next to
                // the id.
                val map: HashMap<String, String> = HashMap()
                map["wo_decline_reason"] = woDeclineReason
                val response = processNetworkCall(
                    context,
                    serverAPI.declineWorkOrder(
                        workorderID, map
                    )
                )
                Result.Success(response)
            }
            catch (e: Exception) {
                Result.Failure(Exception(e.message ?: context.resources.getString(R.string.common_something_went_wrong)))
            }
        }

    /**
     * Always looks up the feature stored under the fixed slug "wom".
     */
    override fun getFeatureBySlugFromDB(): ServiceCategoryData? {
        return dbHelper.getFeatureBySlugFromDB("wom")
    }

    /**
     * Reads from the database synchronously on the caller's thread, unlike the suspend methods.
     */
    override fun getValidateSettingPropertyData(): PropertyData? {
        return dbHelper.getValidateSettingPropertyData()
    }

    /**
     * Queues an operation for later sync, then updates the caller's item object in place and
     * builds the response returned to the offline branches. Codes 1, 2 and 3 are start, close and
     * reopen.
     */
    private fun writeWOOperationToDB(orderItemData: WorkOrderItemData?, updateCloseReq: WorkorderEmergencyUpdateCloseRequest?,
                             operationType: Int): WorkOrderDetailsResponse {
        // The defaults only fill the queued operation. The untouched updateCloseReq, which may be
        // null, goes to updateWorkOrderDetailResponse.
        val closureInfo = updateCloseReq ?: getDefaultCloseRequest()
        // The fallback response carries the caller's item with no message and is returned as-is if
        // anything in the try block other than the amount conversion fails.
        var operationResponse = WorkOrderDetailsResponse()
        operationResponse.data = orderItemData
        try {
            val workOrderOfflineOperation = WorkorderOfflineOperation()
            // A missing amount stays null, and a non-numeric amount throws here, which the catch
            // below passes on to the caller, so nothing is queued and the caller gets a failure.
            workOrderOfflineOperation.amountDue = closureInfo.amountDue?.toFloat()
            workOrderOfflineOperation.amountPaid = closureInfo.amountPaid?.toFloat()
            workOrderOfflineOperation.notes = closureInfo.closureNote
            // A request whose closureType is null is still queued as "add".
            workOrderOfflineOperation.closureType = closureInfo.closureType ?: "add"
            workOrderOfflineOperation.operationType = operationType
            workOrderOfflineOperation.timeMs = System.currentTimeMillis()
            // A null item is queued with an empty serviceId.
            workOrderOfflineOperation.serviceId = orderItemData?.id ?: ""

            // The queued operation is committed before the item is changed, so it is already
            // stored if a later step fails.
            dbHelper.mRealm.beginTransaction()
            dbHelper.mRealm.copyToRealm(workOrderOfflineOperation)
            dbHelper.mRealm.commitTransaction()

            //Save current status of the workorder to database.
            if (orderItemData != null) {
                // This status is a first value only. For a close, updateWorkOrderDetailResponse
                // below sets it to 3.
                orderItemData.workOrderStatus = 2
                if (operationType == 3) {
                    val reOpenedBy = ReOpenedBy()
                    reOpenedBy.firstname = dataManager.firstName
                    reOpenedBy.lastname = dataManager.lastName
                    orderItemData.reOpenedDate =
                        TimeUtil.msToServerFormat(System.currentTimeMillis())
                    orderItemData.reOpenedBy = reOpenedBy
                } else if (operationType == 1) {
                    val startedBy = StartedBy()
                    startedBy.firstname = dataManager.firstName
                    startedBy.lastname = dataManager.lastName
                    orderItemData.startedDate =
                        TimeUtil.msToServerFormat(System.currentTimeMillis())
                    orderItemData.startedBy = startedBy
                }
            }

            // This replaces the fallback response. Its data is the same item object, now carrying
            // the status and message for the operation.
            operationResponse =
                updateWorkOrderDetailResponse(orderItemData, updateCloseReq, operationType)
            // The updated item is written back only when an item with this id is already stored,
            // so an item that was never cached is not added here.
            val existWolist = dbHelper.mRealm.where(
                WorkOrderItemData::class.java
            ).equalTo("id", orderItemData?.id).findFirst()
            if (existWolist != null) {
                val workOrderItemData =
                    dbHelper.mRealm.copyToRealmOrUpdate(operationResponse.data)
            }
        } catch (ignored: Exception) {
            // Any other failure is only logged. The caller then gets whichever response was
            // assigned last and still treats the operation as a success.
            Timber.d("Exception " + ignored.message)
            if (ignored is NumberFormatException) throw ignored
        }
        return operationResponse
    }

    /**
     * Builds the request used whenever none is given to a close or a payment update.
     */
    private fun getDefaultCloseRequest(): WorkorderEmergencyUpdateCloseRequest {
        val defaultReq = WorkorderEmergencyUpdateCloseRequest()
        // Amounts are strings, so "0" converts to 0.0f wherever they are turned into Float.
        defaultReq.amountDue = "0"
        defaultReq.amountPaid = "0"
        defaultReq.closureNote = ""
        defaultReq.closureType = "add"
        return defaultReq
    }

    /**
     * Stamps the current user and time for the operation, sets the resulting status, and pairs the
     * item with a localized message. Start and reopen lead to status 2, and close leads to status
     * 3.
     */
    private fun updateWorkOrderDetailResponse(
        orderItemData: WorkOrderItemData?,
        updateCloseReq: WorkorderEmergencyUpdateCloseRequest?,
        operationType: Int
    ): WorkOrderDetailsResponse {
        // Any other operation code leaves the message empty and the item unchanged.
        var operationMsg = ""
        val workOrderDetailsResponse = WorkOrderDetailsResponse()
        if (operationType == 1) {
            //WorkOrder started.
            if (orderItemData != null) {
                val startedBy = StartedBy()
                startedBy.firstname = dataManager.firstName
                startedBy.lastname = dataManager.lastName
                orderItemData.startedDate = TimeUtil.msToServerFormat(
                    System.currentTimeMillis()
                )
                orderItemData.startedBy = startedBy
            }
            // The status is only set when an item is present, because of the safe call.
            orderItemData?.workOrderStatus = 2
            operationMsg = context.resources.getString(R.string.started_workorder)
        } else if (operationType == 2) {
            if (orderItemData != null) {
                val closedBy = ClosedBy()
                closedBy.firstname = dataManager.firstName
                closedBy.lastname = dataManager.lastName
                orderItemData.serviceCloseDate = TimeUtil.msToServerFormat(
                    System.currentTimeMillis()
                )
                orderItemData.closedBy = closedBy
            }
            // For example, amountDue "12.5" becomes 12.5f. A null request clears the amounts and
            // the note on the item instead of keeping its earlier values.
            orderItemData?.amountDue = updateCloseReq?.amountDue?.toFloat()
            orderItemData?.amountPaid = updateCloseReq?.amountPaid?.toFloat()
            orderItemData?.closureNote = updateCloseReq?.closureNote
            // A close is the only operation that records amounts and a note, and the only one that
            // moves the status to 3.
            orderItemData?.workOrderStatus = 3
            operationMsg = context.resources.getString(R.string.closed_workorder)
        } else if (operationType == 3) {
            //WorkOrder reopened.
            if (orderItemData != null) {
                val reOpenedBy = ReOpenedBy()
                reOpenedBy.firstname = dataManager.firstName
                reOpenedBy.lastname = dataManager.lastName
                orderItemData.reOpenedDate = TimeUtil.msToServerFormat(
                    System.currentTimeMillis()
                )
                orderItemData.reOpenedBy = reOpenedBy
            }
            orderItemData?.workOrderStatus = 2
            operationMsg = context.resources.getString(R.string.reopened_alert)
        }
        // The response always holds the same item object the caller passed in, not a copy.
        workOrderDetailsResponse.msg = operationMsg
        workOrderDetailsResponse.data = orderItemData

        return workOrderDetailsResponse
    }
}
