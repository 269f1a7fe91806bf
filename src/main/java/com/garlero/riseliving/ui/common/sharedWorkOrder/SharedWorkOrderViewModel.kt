/*
 * Holds one work order item and two LiveData signals for screens that share this ViewModel
 * instance. One screen must call the setter before another reads the item; until then the getter
 * returns null.
 */
package com.garlero.riseliving.ui.common.sharedWorkOrder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderItemData

class SharedWorkOrderViewModel : ViewModel() {
    /**
     * Keeps the last item set; nothing here clears it.
     */
    private var workOrderItemData: WorkOrderItemData? = null
    val workOrderItemUpdate = MutableLiveData<Boolean>()
    val resetCommentFragmentEvent = MutableLiveData<Boolean>()

    fun setWorkOrderItemData(item: WorkOrderItemData) {
        workOrderItemData = item
    }

    fun getWorkOrderItemData(): WorkOrderItemData? {
        return workOrderItemData
    }

    /**
     * Key and distinct action codes for starting, closing or reopening a work order.
     */
    companion object {
        const val TYPE_ACTION_WORKORDER = "type_action_workorder"
        const val START_WORKORDER = 1
        const val CLOSE_WORKORDER = 2
        const val REOPEN_WORKORDER = 3
    }
}
