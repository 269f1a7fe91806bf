package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import com.garlero.riseliving.models.common.workorders.WorkOrderProblemCategory
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsResponse
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.ui.resident.workorders.ValidationFieldItem
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites.SuitInfo
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel.AddWorkOrderViewModel
import com.garlero.riseliving.ui.staff.searchFilter.AssignedToFragment
import com.garlero.riseliving.ui.staff.searchFilter.Staff
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.AdditionalNotifyAdapter
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Screen for creating a work order; passes "OTHER" to the image-picking base class and acts as the
 * View for AddWorkorderContract.
 */
class AddWorkorderActivity : GettingImagesWithSelectActivity("OTHER"), AddWorkorderContract.View {

    /**
     * Must be assigned before first access, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var assignedToFragment : AssignedToFragment
    /**
     * Holds one RxJava subscription at a time; keeping the reference lets it be disposed later.
     */
    private var disposable: Disposable? = null
    private var adapter: AdditionalNotifyAdapter? = null
    private var questionAdapter: MultiTypeAdapter? = null
    private val additionalNotifyList: ArrayList<String> = ArrayList()
    private var categoryList: ArrayList<WorkOrderProblemCategory> = ArrayList<WorkOrderProblemCategory>()
    private var suitesList: ArrayList<SuitInfo> = ArrayList()
    private var questionItems: List<Any> = arrayListOf()
    var staffAndAssignmentGroupsList : ArrayList<Staff> = arrayListOf()
    var mWorkorderNormalDetailsResponse: WorkorderNormalDetailsResponse =  WorkorderNormalDetailsResponse()
    /**
     * Kept in step with unitIdList: the same index should refer to the same unit in both lists.
     */
    private var unitList: java.util.ArrayList<String> = arrayListOf()
    private var unitIdList: java.util.ArrayList<String> = arrayListOf()
    private var addWorkOrderViewModel: AddWorkOrderViewModel? = null

    private var isRealPageProperty: Boolean = false
    var entryNotesRequired: Boolean = false
    var permissionToEnterRequired: Boolean = false
    private var isLocatonEnabled: Boolean = false
    var validationFields: ArrayList<ValidationFieldItem> = arrayListOf()
    /**
     * Must be assigned before any presenter call, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: AddWorkorderPresenter
    private var permissionToEnterEnter: String = ""

    /**
     * Starts true, unlike the other flags here, which start false.
     */
    var showPermissionToEnter: Boolean = true
}
