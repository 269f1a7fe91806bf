package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsResponse
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.ui.resident.workorders.ValidationFieldItem
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel.AddWorkOrderViewModel
import com.garlero.riseliving.ui.staff.searchFilter.AssignedToFragment
import com.garlero.riseliving.ui.staff.searchFilter.Staff
import kotlinx.android.synthetic.main.activity_new_workorder.*

class AddWorkorderActivity : GettingImagesWithSelectActivity(), AddWorkorderContract.View {
    private lateinit var addWorkOrderViewModel: AddWorkOrderViewModel
    lateinit var assignedToFragment: AssignedToFragment
    private var entryNotesRequired = false
    lateinit var mPresenter: AddWorkorderPresenter
    val questionItems: MutableList<Any> = ArrayList()
    private var mWorkorderNormalDetailsResponse : WorkorderNormalDetailsResponse = WorkorderNormalDetailsResponse()
    private val validationFields = arrayListOf<ValidationFieldItem>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_workorder)

        assignedToFragment = AssignedToFragment.newInstance(1, 2, true)

        mPresenter = AddWorkorderPresenter(applicationContext, this, getDbHelper(), mRealm)
        addWorkOrderViewModel = ViewModelProvider(this)[AddWorkOrderViewModel::class.java]
        mPresenter.attachView(this)
        val propertyId = intent.getStringExtra("property_id")

        // The property filter for assignees is only applied when a property id was passed in the
        // intent.
        if(propertyId!=null) {
            mPresenter.setPropertyId(propertyId)
            assignedToFragment.setAssignedToPropertyId(arrayListOf(propertyId))
        }

        showProgress()
        mPresenter.viewIsReady()

        val mWorkorderNormalDetailsResponse1 = getDbHelper().getObjectByField(
            "id",
            intent.getStringExtra("service_id"),
            WorkorderNormalDetailsResponse()
        ) as WorkorderNormalDetailsResponse?

        if (mWorkorderNormalDetailsResponse1 != null)
            // If no saved record matches service_id, the empty default response is kept. Its
            // serviceData then skips the whole prefill.
            mWorkorderNormalDetailsResponse = mWorkorderNormalDetailsResponse1

        // A resident's unit comes from the stored session, and the additional-notify controls are
        // hidden. Staff get the unit from the intent extras instead.
        if (getDataManager().isResident()) {
            getDataManager().getUnitsId()?.let { mPresenter.setUnitId(it) }
            getDataManager().getUnitNumber()?.let { mPresenter.setUnitNumber(it) }
            tvAdditionalNotify.gone()
            switchAdditionalNotify.gone()
            dividerAdditionalNotify.gone()
        } else {
            // These values are only defaults. In edit mode they are overwritten by the unit stored
            // on the work order.
            intent.getStringExtra("unit_id_extra")?.let { mPresenter.setUnitId(it) }
            intent.getStringExtra("unit_number_extra")?.let { mPresenter.setUnitNumber(it) }
        }

        initUi()
        setAdditionalNotifyAdapter()
        // Required-field entries have to exist before the edit prefill below marks them valid.
        // Moving this call after the prefill would leave those fields flagged invalid.
        initRequiredFields()
        // Editing an existing work order: prefill the form from the saved details
        if (intent.getBooleanExtra("add_edit_item", false)) {
            ivSend.setColorFilter(ContextCompat.getColor(this, R.color.dividerColor))
            showProgress()
            tvTitle.text = resources.getString(R.string.edit_workorder)
            tiUnitNumber.visible()
            etUnitNumber.visible()
            ivUnitNumber.visible()
            ivUnitMandatory.visible()
            val workorderResponse = mWorkorderNormalDetailsResponse
            val item = workorderResponse.serviceData
            item?.let {
                edDescription.setText(item.description)

                try {
                    // Prefilled fields are marked valid without re-running validation. A field
                    // with no matching entry in validationFields is simply skipped, because
                    // firstOrNull returns null.
                    validationFields.firstOrNull { it.idField == edDescription.id }?.isValid =
                        true
                } catch (e: Exception) {
                }

                // The entry-notes field only counts as prefilled when entryNotesRequired is set.
                // That flag has to be settled before this point, since the flag is read here,
                // after initRequiredFields.
                if(entryNotesRequired) {
                    try {
                        validationFields.firstOrNull { it.idField == etEnterEntry.id }?.isValid =
                            true
                    } catch (e: Exception) {
                    }
                }

                item.havePet?.let {
                    switchPet.isChecked = it
                }

                item.estimateNeeded?.let {
                    switchQuote.isChecked = it
                }

                item.equipmentIdDetail?.id?.let { mPresenter.setEquipmentId(it) }
                item.equipmentIdDetail?.name?.let { edEquipment.setText(it) }


                item.equipmentCategoryIdDetail?.id?.let { mPresenter.setEquipmentCategoryId(it) }
                item.equipmentCategoryIdDetail?.name?.let { edEquipmentsCategory.setText(it) }

                item.additionNotify?.let {
                    switchAdditionalNotify.isChecked = it
                }

                item.entryNote?.let {
                    etEnterEntry.setText(it)
                }

                item.permissionToEnter?.let {
                    switchPremmision.isChecked = it
                    // The read-only text mirrors the switch state as a yes or no label.
                    if (it)
                        edRequiredPermissionToEnter.setText(resources.getString(R.string.common_yes))
                    else
                        edRequiredPermissionToEnter.setText(resources.getString(R.string.common_no))
                }

                item.assignedTo?.let { assignedTo ->
                    val assignedToName = assignedTo.userDisplayName
                    // A missing id becomes an empty string so Staff always receives a non-null id.
                    // The same applies to the group name and id below.
                    val assignedToId = assignedTo.id ?: ""
                    mPresenter.setSelectedStaffAndGroup(Staff(
                        assignedToName, assignedToId, false, true, false))
                }

                // When both a user and a group are present, the group is applied second. Whatever
                // setSelectedStaffAndGroup keeps from the last call is what
                // getSelectedStaffAndGroup returns further down.
                item.assignedToGroup?.let { group ->
                    val assignedToGroup = group.name ?: ""
                    val assignedToGrpId = group.id ?: ""
                    mPresenter.setSelectedStaffAndGroup(Staff(
                        assignedToGroup, assignedToGrpId, false, false, true))
                }

                item.unitsId?.unitNumber?.let {
                    etUnitNumber.setText(it)
                    mPresenter.setUnitNumber(it)

                    try {
                        validationFields.firstOrNull { it.idField == etUnitNumber.id }?.isValid =
                            true
                    } catch (e: Exception) {
                    }
                }

                item.unitsId?.id?.let { mPresenter.setUnitId(it) }


                item.categoryIdDetail?.let {
                    edCategory.setText(it.categoryName)
                    mPresenter.setCategoryId(it.id)
                    mPresenter.setCategoryName(it.categoryName)

                    try {
                        validationFields.firstOrNull { it.idField == edCategory.id }?.isValid =
                            true
                    } catch (e: Exception) {
                    }

                    // questionItems is cleared before it is rebuilt, so questions are never
                    // appended twice. The list only shows when the category produced at least one
                    // question.
                    val questionsList = item.customWorkOrdersQuestions
                    questionItems.clear()
                    initQuestionsList(questionsList)
                    if (questionItems.size > 0) rvCustomQuestion?.visible()
                    else rvCustomQuestion?.gone()
                }

                // When nothing is selected the id is an empty string, so getWorkOrderAssignee
                // always runs. It must come after the assignedTo and assignedToGroup blocks, which
                // set the selection it reads.
                var editAssigneeId = ""
                mPresenter.getSelectedStaffAndGroup()?.id?.let { editAssigneeId = it }

                getWorkOrderAssignee(editAssigneeId)


                item.problemIdDetail?.let {
                    edProblem.setText(it.problemName)
                    mPresenter.setProblemId(it.id)
                    it.problemName?.let { problemName -> mPresenter.setProblem(problemName) }
                    // problemSelected runs after both the problem id and the name have been set.
                    mPresenter.problemSelected()

                    try {
                        validationFields.firstOrNull { it.idField == edProblem.id }?.isValid =
                            true
                    } catch (e: Exception) {
                    }
                }

                try {
                    item.issueDetail?.let {
                        mPresenter.setIssueId(it.issueId)
                        it.issueName?.let { issueName -> edIssue.setText(issueName) }
                    }

                    item.location?.let {
                        edLocation.setText(it)
                    }

                } catch (e: Exception) {
                }


                getSelectedPhotoProfileItem().clear()
                getEventImageList().clear()
                getDeletedImageIdsList().clear()
                getDeletedDocumentIdsList().clear()
                item.images?.let {
                    getSelectedPhotoProfileItem().addAll(it)
                    getEventImageList().addAll(it)
                }

                // Each document becomes an Image with image = false and sits in the same lists as
                // photos. The photo adapter can then render both kinds, telling them apart by that
                // flag.
                item.documents?.let {
                    for (document in it) {
                        val image = Image()
                        document.id?.let { documentId -> image.id = documentId }
                        document.url?.let { url -> image.url = url }
                        image.image = false
                        getSelectedPhotoProfileItem().add(image)
                        getEventImageList().add(image)
                    }
                }

                getAdapterPhoto()?.notifyDataSetChanged()
            }

        } else {
            tvTitle.text = resources.getString(R.string.new_workorder)
        }

        // These run in both add and edit mode, after any prefill has set the unit.
        setUnitList()
        getSuites()
    }
}
