/*
 * Collects the details of a new work order, or edits an existing one, on one form and passes them
 * to AddWorkorderPresenter for submission. onCreate sets up the presenter and
 * AddWorkOrderViewModel and loads any saved work order by "service_id". In edit mode it then fills
 * every field from that record. initUi sets field visibility from property settings and attaches
 * the dropdown listeners, and initRequiredFields keeps validationFields in step with the text
 * through RxTextView streams; initRequiredFields has to run after initUi because it reads the
 * flags initUi sets. The presenter holds the shared selection state: parallel name and id lists
 * for categories, problems, locations and suites, plus the chosen ids. The view callbacks such as
 * initCategoriesList and initLocationList fill that state, and the text watchers read it.
 * addWorkorder checks validationFields before calling addNormal or addEmergency, and a successful
 * result closes the screen through startDetails.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.AppRater
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.WOStaffUserContact
import com.garlero.riseliving.models.common.user.AssociatedProperty
import com.garlero.riseliving.models.common.workorders.AddNormalWorkOrderResponse
import com.garlero.riseliving.models.common.workorders.AssignmentGroups
import com.garlero.riseliving.models.common.workorders.EquipmentCategory
import com.garlero.riseliving.models.common.workorders.IssueId
import com.garlero.riseliving.models.common.workorders.Location
import com.garlero.riseliving.models.common.workorders.Questions
import com.garlero.riseliving.models.common.workorders.WorkOrderProblemCategory
import com.garlero.riseliving.models.resident.workorder.AddNormalWorkorderResponse
import com.garlero.riseliving.models.resident.workorder.GetRiseLocationsRespose
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsResponse
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.ui.resident.workorders.ValidationFieldItem
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.WorkOrderAssigneeResponse
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites.SuitInfo
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites.SuitesListResponse
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.CheckBoxBinders
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.DropdownBinders
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.EmptyBinders
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.MultiChoiceBinders
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.ParagraphAnswerBinders
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.questionsBinders.ShortAnswerBinders
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel.AddWorkOrderViewModel
import com.garlero.riseliving.ui.resident.workorders.workorderDetails.WorkorderDetailResidentActivity
import com.garlero.riseliving.ui.staff.searchFilter.AssignedToFragment
import com.garlero.riseliving.ui.staff.searchFilter.Staff
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.AdditionalNotifyAdapter
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TextInputAutoCompleteTextView
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.views.KArrayAdapter
import com.garlero.riseliving.utils.views.SnackbarUtil
import com.garlero.riseliving.visible
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.realm.RealmList
import io.realm.RealmResults
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_new_workorder.*
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.startActivityForResult
import timber.log.Timber

class AddWorkorderActivity : GettingImagesWithSelectActivity("OTHER"), AddWorkorderContract.View {

    /**
     * Picker dialog for staff and assignment groups. It is created once in onCreate, gets the
     * property id right after, and is reused every time the assign field or icon is tapped.
     */
    lateinit var assignedToFragment : AssignedToFragment
    /**
     * Subscription to the app EventBus that waits for staff contacts to finish loading. It is set
     * only by addObservableEventBus and disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    private var adapter: AdditionalNotifyAdapter? = null
    private var questionAdapter: MultiTypeAdapter? = null
    /**
     * Email rows for the additional notify feature. The same list instance is given to
     * AdditionalNotifyAdapter and returned by getAdditionalNotifyList, so edits made in the rows
     * are visible to the submit path without copying.
     */
    private val additionalNotifyList: ArrayList<String> = ArrayList()
    // category variables
    private var categoryList: ArrayList<WorkOrderProblemCategory> = ArrayList<WorkOrderProblemCategory>()
    // suites variables
    private var suitesList: ArrayList<SuitInfo> = ArrayList()
    /**
     * Custom questions shown in rvCustomQuestion. initAdapter sets this exact list as the
     * adapter's items, so callers clear and refill it in place and never replace it.
     */
    internal var questionItems: MutableList<Any> = arrayListOf()
    /**
     * Choices for the assignee picker. setAssignmentGroupsList inserts the property's assignment
     * groups at the front, so groups come before staff users. getWorkOrderAssignee searches this
     * list by id.
     */
    var staffAndAssignmentGroupsList : ArrayList<Staff> = arrayListOf()
    /**
     * Starts as an empty response whose serviceData is null, so every prefill block that reads
     * serviceData does nothing for a new work order. onCreate replaces it with the stored record
     * when one is found.
     */
    var mWorkorderNormalDetailsResponse: WorkorderNormalDetailsResponse =  WorkorderNormalDetailsResponse()
    /**
     * Parallel to unitIdList: the same index pairs a unit number with its unit id. Both lists only
     * grow together, in setUnitList, and only when a unit has both values.
     */
    private var unitList: java.util.ArrayList<String> = arrayListOf()
    private var unitIdList: java.util.ArrayList<String> = arrayListOf()
    private var addWorkOrderViewModel: AddWorkOrderViewModel? = null

    /**
     * Set in initUi from the property settings or the user's associated properties. When true, the
     * issue field is shown and required, and a location must come from the list.
     */
    private var isRealPageProperty: Boolean = false
    /**
     * True only when the entry notes setting equals 1. initRequiredFields then adds a required
     * entry for etEnterEntry that rejects text made only of spaces.
     */
    var entryNotesRequired: Boolean = false
    var permissionToEnterRequired: Boolean = false
    private var isLocatonEnabled: Boolean = false
    /**
     * Each entry pairs a field's view id with a validity flag and an error message. addWorkorder
     * shows the message of the first invalid entry in insertion order, so the order of the adds in
     * initRequiredFields sets which error the user sees first.
     */
    var validationFields: ArrayList<ValidationFieldItem> = arrayListOf()
    lateinit var mPresenter: AddWorkorderPresenter
    /**
     * Last text typed or picked in the required permission-to-enter dropdown.
     * getStatusPermissionEnter reads it in place of the switch.
     */
    private var permissionToEnterEnter: String = ""

    /**
     * Stays true unless the property settings say otherwise. When it is false, the
     * permission-to-enter validation passes whatever the field holds.
     */
    var showPermissionToEnter: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_workorder)

        // Created before the property id extra is read, so the property id can be passed to it
        // just below.
        assignedToFragment = AssignedToFragment.newInstance(1, 2, true)

        // The presenter receives the database helper and the Realm handle shared with this
        // activity. attachView follows so that later presenter callbacks can reach this view.
        mPresenter = AddWorkorderPresenter(applicationContext, this, dbHelper, mRealm)
        addWorkOrderViewModel = ViewModelProvider(this)[AddWorkOrderViewModel::class.java]
        mPresenter.attachView(this)
        // Optional extra. When it is present it overrides the property for both the presenter and
        // the picker, and initUi applies the same rule again for super staff.
        val propertyId = intent.getStringExtra("property_id")

        if(propertyId!=null) {
            mPresenter.propertyId = propertyId
            assignedToFragment.setAssignedToPropertyId(arrayListOf(propertyId))
        }

        // The progress indicator stays up until a later callback hides it, for example
        // initLocationList or loadContacts.
        showProgress()
        mPresenter.viewIsReady()

        // Looks up a stored work order whose "id" equals the "service_id" extra. The response
        // field keeps its empty default when the lookup returns null.
        val mWorkorderNormalDetailsResponse1 = dbHelper.getObjectByField(
            "id",
            intent.getStringExtra("service_id"),
            WorkorderNormalDetailsResponse()
        ) as WorkorderNormalDetailsResponse?

        if (mWorkorderNormalDetailsResponse1 != null)
            mWorkorderNormalDetailsResponse = mWorkorderNormalDetailsResponse1

        // Residents always file for their own unit taken from the stored session and cannot notify
        // extra emails. Staff get the unit id and number from intent extras, and each extra is
        // applied only when present.
        if (dataManager.isResident()) {
            dataManager.unitsId?.let { mPresenter.unitId = it }
            dataManager.unitNumber?.let { mPresenter.unitNumber = it }
            tvAdditionalNotify.gone()
            switchAdditionalNotify.gone()
            dividerAdditionalNotify.gone()
        } else {
            intent.getStringExtra("unit_id_extra")?.let { mPresenter.unitId = it }
            intent.getStringExtra("unit_number_extra")?.let { mPresenter.unitNumber = it }
        }

        // Order matters. initUi sets isRealPageProperty, isLocatonEnabled and entryNotesRequired,
        // which initRequiredFields reads. setAdditionalNotifyAdapter reads the stored response
        // loaded above.
        initUi()
        setAdditionalNotifyAdapter()
        initRequiredFields()
        // Editing an existing work order: prefill the form from the saved details
        if (intent.getBooleanExtra("add_edit_item", false)) {
            // Editing starts with the send icon in its active colour because the required fields
            // are about to be filled from the saved record.
            ivSend.setColorFilter(ContextCompat.getColor(this, R.color.dividerColor))
            showProgress()
            tvTitle.text = resources.getString(R.string.edit_workorder)
            // The unit field is shown only when editing. initRequiredFields also adds its
            // validation entry only in this mode.
            tiUnitNumber.visible()
            etUnitNumber.visible()
            ivUnitNumber.visible()
            ivUnitMandatory.visible()
            val workorderResponse = mWorkorderNormalDetailsResponse
            val item = workorderResponse.serviceData
            item?.let {
                edDescription.setText(item.description)

                // Each prefilled field also marks its own validation entry as valid. firstOrNull
                // leaves the list unchanged when no entry exists for that view, as for
                // etEnterEntry when notes are not required.
                try {
                    validationFields.firstOrNull { it.idField == edDescription.id }?.isValid =
                        true
                } catch (e: Exception) {
                }

                // The entry-notes validation entry exists only when entryNotesRequired is true, so
                // it is updated only then.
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

                item.equipmentIdDetail?.id?.let { mPresenter.equipmentId = it }
                item.equipmentIdDetail?.name?.let { edEquipment.setText(it) }


                item.equipmentCategoryIdDetail?.id?.let { mPresenter.equipmentCategoryId = it }
                item.equipmentCategoryIdDetail?.name?.let { edEquipmentsCategory.setText(it) }

                item.additionNotify?.let {
                    switchAdditionalNotify.isChecked = it
                }

                item.entryNote?.let {
                    etEnterEntry.setText(it)
                }

                // Fills both the switch and the Yes/No text, because initUi shows only one of
                // them, depending on the permissionToEnterRequired setting.
                item.permissionToEnter?.let {
                    switchPremmision.isChecked = it
                    if (it)
                        edRequiredPermissionToEnter.setText(resources.getString(R.string.common_yes))
                    else
                        edRequiredPermissionToEnter.setText(resources.getString(R.string.common_no))
                }

                // The group block below runs after this one, so when the record has both an
                // assigned staff member and an assigned group, the group ends up as
                // selectedStaffAndGroup.
                item.assignedTo?.let { assignedTo ->
                    val assignedToName = assignedTo.userDisplayName
                    val assignedToId = assignedTo.id ?: ""
                    mPresenter.selectedStaffAndGroup = Staff(
                        assignedToName, assignedToId, false, true, false)
                }

                item.assignedToGroup?.let { group ->
                    val assignedToGroup = group.name ?: ""
                    val assignedToGrpId = group.id ?: ""
                    mPresenter.selectedStaffAndGroup = Staff(
                        assignedToGroup, assignedToGrpId, false, false, true)
                }

                // Sets both the visible unit number and the presenter's copy, then marks the unit
                // entry valid. The unit id follows separately on the next block.
                item.unitsId?.unitNumber?.let {
                    etUnitNumber.setText(it)
                    mPresenter.unitNumber = it

                    try {
                        validationFields.firstOrNull { it.idField == etUnitNumber.id }?.isValid =
                            true
                    } catch (e: Exception) {
                    }
                }

                item.unitsId?.id?.let { mPresenter.unitId = it }


                // Selecting the saved category also restores the saved custom questions from the
                // work order itself, not from the category definition that the category text
                // watcher reads.
                item.categoryIdDetail?.let {
                    edCategory.setText(it.categoryName)
                    mPresenter.categoryId = it.id ?: ""
                    mPresenter.categoryName = it.categoryName ?: ""

                    try {
                        validationFields.firstOrNull { it.idField == edCategory.id }?.isValid =
                            true
                    } catch (e: Exception) {
                    }

                    // The questions list is cleared first because initQuestionsList only appends.
                    // The recycler is shown only when at least one question remains.
                    val questionsList = item.customWorkOrdersQuestions
                    questionItems.clear()
                    initQuestionsList(questionsList)
                    if (questionItems.size > 0) rvCustomQuestion?.visible()
                    else rvCustomQuestion?.gone()
                }

                // Passes the current assignee id, or an empty string when none is saved.
                // getWorkOrderAssignee then applies a fetched default only when it matches this
                // id, so a record with no assignee keeps none.
                var editAssigneeId = ""
                mPresenter.selectedStaffAndGroup?.id?.let { editAssigneeId = it }

                getWorkOrderAssignee(editAssigneeId)


                // Restores the saved problem name and id and then calls problemSelected on the
                // presenter, the same call the problem text stream makes when the user picks a
                // problem.
                item.problemIdDetail?.let {
                    edProblem.setText(it.problemName)
                    mPresenter.problemId = it.id ?: ""
                    it.problemName?.let { problemName -> mPresenter.problem = problemName }
                    mPresenter.problemSelected()

                    try {
                        validationFields.firstOrNull { it.idField == edProblem.id }?.isValid =
                            true
                    } catch (e: Exception) {
                    }
                }

                // The issue id and the location text are restored together. Any exception thrown
                // here is swallowed, leaving the rest of the prefill intact.
                try {
                    item.issueDetail?.let {
                        mPresenter.issueId = it.issueId ?: ""
                        it.issueName?.let { issueName -> edIssue.setText(issueName) }
                    }

                    item.location?.let {
                        edLocation.setText(it)
                    }

                } catch (e: Exception) {
                }


                // Clears the image and deleted-id lists kept by the base class before refilling
                // them. This stops a re-created activity from showing or deleting attachments
                // twice.
                selectedPhotoProfileItem.clear()
                eventImageList.clear()
                deletedImageIdsList.clear()
                deletedDocumentIdsList.clear()
                item.images?.let {
                    selectedPhotoProfileItem.addAll(it)
                    eventImageList.addAll(it)
                }

                // Saved documents are converted into Image entries with image set to false. The
                // shared attachment adapter can then show them next to the photos, and both lists
                // receive the same entries.
                item.documents?.let {
                    for (document in it) {
                        val image = Image()
                        document.id?.let { documentId -> image.id = documentId }
                        document.url?.let { url -> image.url = url }
                        image.image = false
                        selectedPhotoProfileItem.add(image)
                        eventImageList.add(image)
                    }
                }

                adapterPhoto?.notifyDataSetChanged()
            }

        } else {
            // For a new work order only the title changes; the fields keep their defaults.
            tvTitle.text = resources.getString(R.string.new_workorder)
        }

        // Both modes load the unit list and the suites. getSuites uses the presenter's unit id,
        // which is already set from the session, the extras or the saved record.
        setUnitList()
        getSuites()
    }

    override fun onResume() {
        super.onResume()
        // Screen-view analytics use a separate name for residents and for staff.
        if(dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentAddWorkOrderActivity)
        }else{
            sendFirebaseAnalyticsScreenView(analyticsNames.staffAddWorkOrderActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached before the presenter is destroyed, and then the EventBus
        // subscription is disposed.
        mPresenter.detachView()
        mPresenter.destroy()
        disposable?.dispose()
    }

    override fun initUi() {
        tiUnitNumber.hint = BaseUtil.getUnitString(this)
        // Optional fields such as the permission dropdown, the issue field and the location star
        // start hidden. The blocks below reveal them from the property settings.
        tiRequiredPermissionToEnter.gone()
        ivRequiredPermissionToEnter.gone()
        ivStarRequiredPermissionToEnter.gone()
        tiIssue.gone()
        ivIssue.gone()
        ivStarIssue.gone()
        ivStartLocation.gone()
        // The suite field appears only when the rise_app_type string resource equals "office".
        if(resources.getString(R.string.rise_app_type) == "office") {
            tiSuite.visible()
            ivSuit.visible()
            pbSuites.visible()
            ivStarSuit.visible()
        }else{
            tiSuite.gone()
            ivSuit.gone()
            pbSuites.gone()
            ivStarSuit.gone()
        }

        // The question adapter must exist before any caller adds questions and calls
        // notifyDataSetChanged on it.
        initAdapter()

        // When the property setting is present and true, the switch row is replaced by a required
        // Yes/No dropdown. When the setting is missing, permissionToEnterRequired keeps its false
        // default.
        val isPermissionRequired = dbHelper.getValidateSettingPropertyData()?.permissionToEnterRequired

        if(isPermissionRequired != null) {

            permissionToEnterRequired = isPermissionRequired

            if(isPermissionRequired) {
                tiRequiredPermissionToEnter.visible()
                tiRequiredPermissionToEnter.hint = Utils.getStringWithQuestionMark(this@AddWorkorderActivity, R.string.common_permission_to_enter)
                ivRequiredPermissionToEnter.visible()
                ivStarRequiredPermissionToEnter.visible()
                tvPermission.gone()
                tvPermissionDescription.gone()
                switchPremmision.gone()
                dividerPremmision.gone()

            }

        }

        // A false showPermissionToEnter hides both the dropdown and the switch row. It overrides
        // the block above even when permission is required.
        val isShowPermission = dbHelper.getValidateSettingPropertyData()?.showPermissionToEnter

        if(isShowPermission != null) {

            if (!isShowPermission) {
                tiRequiredPermissionToEnter.gone()
                ivRequiredPermissionToEnter.gone()
                ivStarRequiredPermissionToEnter.gone()
                tvPermission.gone()
                tvPermissionDescription.gone()
                switchPremmision.gone()
                dividerPremmision.gone()
            }
        }


        // Setting value 1 makes entry notes required and leaves the field as the layout shows it.
        // Value 3 hides the field, and any other value shows it. A missing setting changes
        // nothing.
        dbHelper.getValidateSettingPropertyData()?.permissionToEntryNotesWorkOrder?.let {
            when(it) {
                1 -> {
                    entryNotesRequired = true
                }
                3 -> tiEnterEntry.gone()
                else -> tiEnterEntry.visible()
            }
        }

        // Super staff may work on another property, passed in the intent
        if(dataManager.isSuperStaff == true) {
            // Super staff use the property id from the intent and fall back to the session
            // property. The isRealpageProperty flag then comes from the user's associated property
            // with that id.
            val propId = intent.getStringExtra("property_id")
            if(propId != null)
                mPresenter.propertyId = propId
            else
                mPresenter.propertyId = dataManager.propertyId

            // isRealPageProperty becomes true only when at least one associated property matches
            // the id and has the flag set. A null user or a null list leaves it false.
            val asociatedProperties = dbHelper.getUserData()?.associatedProperties?.filter { it.propertyId == mPresenter.propertyId && it.property?.isRealpageProperty == true }

            if(asociatedProperties?.isNotEmpty() == true) {
                isRealPageProperty = true
            }

        }else {

            mPresenter.propertyId = dataManager.propertyId
            isRealPageProperty = dbHelper.getValidateSettingPropertyData()?.isRealpageProperty == true
        }

        // Resolves the property id the same way again and derives isLocatonEnabled from
        // isWoLocationRequired. Super staff read it from the associated property, other users from
        // the property settings.
        if(dataManager.isSuperStaff == true) {
            val propId = intent.getStringExtra("property_id")
            if(propId != null)
                mPresenter.propertyId = propId
            else
                mPresenter.propertyId = dataManager.propertyId

            val asociatedProperties = dbHelper.getUserData()?.associatedProperties?.filter { it.propertyId == mPresenter.propertyId && it.property?.isWoLocationRequired == true }

            if (asociatedProperties?.isNotEmpty() == true) {
                isLocatonEnabled = true
            }
        }else{
            mPresenter.propertyId = dataManager.propertyId
            isLocatonEnabled = dbHelper.getValidateSettingPropertyData()?.isWoLocationRequired == true
        }

        // The presenter is told about the property type, and the issue field is shown with its
        // required star.
        if(isRealPageProperty) {
            mPresenter.isRealPageProperty = true
            tiIssue.visible()
            ivIssue.visible()
            ivStarIssue.visible()
            ivStartLocation.visible()
        }


        // The location star shows when either isEntrataEnabled or the location setting applies.
        // When editing with isEntrataEnabled, the saved problem id loads its locations straight
        // away.
        if (dbHelper.isEntrataEnabled || isLocatonEnabled) {
            ivStarLocation.visible()

            if (dbHelper.isEntrataEnabled) {
                mWorkorderNormalDetailsResponse.serviceData?.problemIdDetail?.id?.let { getEntrataLocations(problemId = it) }
            }
        }


        dbHelper.getValidateSettingPropertyData()?.showPermissionToEnter?.let {
            showPermissionToEnter = it
        }

        ivBack.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }

        })

        ivAttachment.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                showOptionBottomSheet()
            }

        })

        initPhotoAdapter()


        // Each tap creates a new AddWorkorderClickListener bound to this activity and passes the
        // click on to it.
        ivSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                AddWorkorderClickListener(this@AddWorkorderActivity).onClick(p0)
            }
        })

        // Both a tap and gaining focus open the category popup, and displayCategoryDropDown checks
        // that names exist and that the popup is closed.
        edCategory.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                displayCategoryDropDown(true)
            }

        })

        edSuit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                displaySuiteDropDown(true)
            }

        })

        edSuit.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                displaySuiteDropDown(p1)
            }

        })


        edCategory.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                displayCategoryDropDown(p1)
            }

        })

        // An empty suite list shows an alert. Otherwise the popup opens and the keyboard is
        // hidden, unless the popup is already showing.
        ivSuit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                if (mPresenter.suitesName.isEmpty()) {
                    showDialogAlert(resources.getString(R.string.suits_empty), resources.getString(R.string.common_alert))
                } else {

                    if (!edSuit.isPopupShowing) {
                        edSuit.showDropDown()
                        hideKeyboard()
                    } else
                        return
                }
            }

        })

        ivCategory.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (mPresenter.categorysName.isEmpty()) {
                    showDialogAlert(resources.getString(R.string.categories_empty), resources.getString(R.string.common_alert))
                } else {
                    if (!edCategory.isPopupShowing) {
                        edCategory.showDropDown()
                        hideKeyboard()
                    } else
                        return
                }
            }

        })

        // A problem can be chosen only after a category, because the problem list is built from
        // the selected category id.
        ivProblem.setOnClickListener(View.OnClickListener {
            if (mPresenter.categoryId.isEmpty()) {
                showDialogAlert("First select a category.", resources.getString(R.string.common_alert))
            } else if (mPresenter.problemsName.isEmpty()) {
                showDialogAlert(resources.getString(R.string.problems_empty), resources.getString(R.string.common_alert))
            } else {
                if (!edProblem.isPopupShowing) {
                    edProblem.showDropDown()
                    hideKeyboard()
                } else
                    return@OnClickListener
            }
        })

        edProblem.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                displayProblemDropDown(p1)
            }

        })

        edProblem.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                displayProblemDropDown(true)
            }

        })

        ivLocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                // The alert for missing locations appears only when no location names are loaded.
                // With isEntrataEnabled, an empty category or problem gets the more specific alert
                // and returns first.
                if (mPresenter.locationsName.isEmpty()) {
                    // With Entrata, locations are loaded only after a category and a problem are chosen
                    if(dbHelper.isEntrataEnabled) {
                        val cat = edCategory.text
                        val prob = edProblem.text

                        if(cat.isEmpty() || prob.isEmpty()) {
                            showDialogAlert(resources.getString(R.string.text_select_category_and_problem), resources.getString(R.string.common_alert))

                                return
                        }

                    }
                    showDialogAlert(resources.getString(R.string.locations_empty), resources.getString(R.string.common_alert))
                } else {
                    if (!edLocation.isPopupShowing) {
                        edLocation.showDropDown()
                        hideKeyboard()
                    } else
                        return
                }
            }

        })

        edLocation.setOnFocusChangeListener(object: View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                displayLocationDropDown(p1)
            }

        })

        edLocation.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                displayLocationDropDown(true)
            }
        })

        ivEquipmentsCategory.setOnClickListener(object: View.OnClickListener {

            override fun onClick(p0: View?) {

                if (mPresenter.locationsName.isEmpty()) {
                    showDialogAlert(resources.getString(R.string.equipments_empty), resources.getString(R.string.common_alert))
                } else {
                    if (!edEquipmentsCategory.isPopupShowing) {
                        edEquipmentsCategory.showDropDown()
                        hideKeyboard()
                    } else
                        return
                }
            }
        })

        edEquipmentsCategory.setOnFocusChangeListener(object: View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                displayEquipmentsCategoryDropDown(p1)
            }
        })

        edEquipmentsCategory.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                displayEquipmentsCategoryDropDown(true)
            }
        })

        ivEquipment.setOnClickListener(object: View.OnClickListener {

            override fun onClick(p0: View?) {

                if (mPresenter.locationsName.isEmpty()) {
                    showDialogAlert(resources.getString(R.string.equipment_empty), resources.getString(R.string.common_alert))
                } else {
                    if (!edEquipment.isPopupShowing) {
                        edEquipment.showDropDown()
                        hideKeyboard()
                    } else
                        return
                }
            }

        })

        edEquipment.setOnFocusChangeListener(object: View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                displayEquipmentDropDown(p1)
            }

        })

        edEquipment.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                displayEquipmentDropDown(true)
            }

        })

        // A typed location matching a known one takes its id; any other text is kept without an id
        RxTextView.textChanges(edLocation).subscribe(object : Consumer<CharSequence> {
            override fun accept(p0: CharSequence?) {
                try {
                    if (!p0.isNullOrEmpty()) {
                        // Matching ignores case, using the app locale. With locationsName ["Hall",
                        // "Bath"], typing "bath" gives index 1 and stores locationsIds[1]. Typing
                        // "Bat" leaves index at -1, so the list lookup throws and the catch stores
                        // "Bat" with an empty id.
                        var index = -1
                        for (i in mPresenter.locationsName.indices) {

                            if (mPresenter.locationsName[i].toString().toLowerCase(LocaleHelper.getAppLocale()).equals(p0.toString().toLowerCase(LocaleHelper.getAppLocale()))) {
                                index = i
                                break
                            }
                        }

                        mPresenter.location = mPresenter.locationsName[index]
                        mPresenter.locationId = mPresenter.locationsIds[index]
                        return
                    }
                    // Reached only for empty text, which clears both the location name and its id.
                    mPresenter.location = p0?.toString() ?: ""
                    mPresenter.locationId = ""
                } catch (e: Exception) {
                    mPresenter.location = p0?.toString() ?: ""
                    mPresenter.locationId = ""
                }
            }
        })

        // Starts or reuses loading of staff contacts and wires the assignee picker. This has to
        // happen before the picker can offer any choices.
        setStaffList()

        // Only for new work orders. When editing, initCategoriesList and initEquipmentsList attach
        // these watchers after they have filled in the saved values.
        if (!intent.getBooleanExtra("add_edit_item", false)) {
            setTextChangeListenerOnCategory()
            setTextChangeObserverOnEquipment()


        }

        // Empty text is filtered out, so clearing the problem field does not trigger a lookup. For
        // example, the category watcher clears it when the category changes.
        RxTextView.textChanges(edProblem).filter {
            it.isNotEmpty()
        }.subscribe(object: Consumer<CharSequence> {
            override fun accept(p0: CharSequence?) {
                try {
                    // Same case-insensitive match as for locations. A match stores the problem,
                    // calls problemSelected and clears the issue. With isEntrataEnabled it also
                    // reloads locations with loadPreviousLocation off, so the saved location is
                    // not restored for a new problem.
                    var index = -1
                    for (i in mPresenter.problemsName.indices) {

                        if (mPresenter.problemsName[i].toString().toLowerCase(LocaleHelper.getAppLocale()).equals(p0.toString().toLowerCase(LocaleHelper.getAppLocale()))) {
                            index = i
                            break
                        }
                    }

                    mPresenter.problem = mPresenter.problemsName[index]
                    mPresenter.problemId = mPresenter.problemsIds[index]
                    mPresenter.problemSelected()
                    edIssue.setText("")
                    if(dbHelper.isEntrataEnabled) {
                        resetLocation()
                        mPresenter.loadPreviousLocation = false
                        getEntrataLocations(problemId = mPresenter.problemId)
                    }
                } catch (e: Exception) {

                    // When no problem matches, index stays -1 and the lookup throws. With
                    // isEntrataEnabled only the location state is reset; the previous problem id
                    // stays in the presenter.
                    if(dbHelper.isEntrataEnabled) {
                        resetLocation()

                    }
                }
            }

        })

        // The pet question appears only when rise_app_type is "living".
        if(resources.getString(R.string.rise_app_type) != "living") {
            switchPet.gone()
            tvPet1.gone()
            tvPet.gone()
            dividerPet.gone()
        }

        // Residents never get the equipment fields from this block.
        if(dataManager.isResident()) {
            tiEquipmentsCategory.gone()
            ivEquipmentsCategory.gone()
            tiEquipment.gone()
            ivEquipment.gone()
        }

        // The quote question shows only when the property allows quotes. A missing setting counts
        // as not allowed.
        if(dbHelper.getValidateSettingPropertyData()?.woQuoteAllowed == true) {
            tvQuote.visible()
            tvQuote1.visible()
            switchQuote.visible()
            dividerQuote.visible()
        }else{
            tvQuote.gone()
            tvQuote1.gone()
            switchQuote.gone()
            dividerQuote.gone()
        }
        // The suite star follows isBuildingEngineEnabled, whatever the app type block above
        // decided.
        ivStarSuit.setVisible(dbHelper.isBuildingEngineEnabled)

        initPermissionToEnter()

        // The pet and quote labels put the app's resident wording into their strings.
        tvPet.text = Utils.getStringWithQuestionMark(this@AddWorkorderActivity, R.string.resident_has_pet, BaseUtil.getResidentString(this@AddWorkorderActivity))
        tvQuote.text = String.format(getString(R.string.resident_need_a_quote), BaseUtil.getResidentString(this@AddWorkorderActivity))
        tvTo.text = Utils.getStringLabelWithColon(this@AddWorkorderActivity, R.string.common_to)
    }

    /**
     * Acts only when focus is gained. Losing focus never closes an open popup.
     */
    private fun displayEquipmentDropDown(hasFocus: Boolean){
        if (hasFocus){
            if (mPresenter.locationsName.isNotEmpty() && !findViewById<AutoCompleteTextView>(R.id.edEquipment).isPopupShowing){
                findViewById<AutoCompleteTextView>(R.id.edEquipment).showDropDown()
            }
        }
    }
    private fun displayEquipmentsCategoryDropDown(hasFocus: Boolean){
        if (hasFocus){
            if (mPresenter.locationsName.isNotEmpty() && !findViewById<AutoCompleteTextView>(R.id.edEquipmentsCategory).isPopupShowing){
                findViewById<AutoCompleteTextView>(R.id.edEquipmentsCategory).showDropDown()
            }
        }
    }
    private fun displayLocationDropDown(hasFocus: Boolean){
        if (hasFocus){
            if (mPresenter.locationsName.isNotEmpty() && !findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).isPopupShowing){
                findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).showDropDown()
            }
        }
    }
    /**
     * An empty field or an empty list counts as valid. Otherwise the text must equal an entry
     * exactly, including case. For example, ["Pump"] with text "pump" returns false.
     */
    internal fun checkFieldIsValid(textView: AutoCompleteTextView, list: ArrayList<String>): Boolean{
        return if(textView.text.toString().isEmpty() || list.isEmpty()){
            true
        }else{
            list.contains(textView.text.toString())
        }

    }

    private fun displayCategoryDropDown(hasFocus: Boolean){
        if (hasFocus){
            if (mPresenter.categorysName.isNotEmpty() && !findViewById<AutoCompleteTextView>(R.id.edCategory).isPopupShowing){
                findViewById<AutoCompleteTextView>(R.id.edCategory).showDropDown()
            }
        }
    }
    private fun displaySuiteDropDown(hasFocus: Boolean){
        if (hasFocus){
            if (mPresenter.suiteName.isNotEmpty() && !findViewById<AutoCompleteTextView>(R.id.edSuit).isPopupShowing){
                findViewById<AutoCompleteTextView>(R.id.edSuit).showDropDown()
            }
        }
    }
    /**
     * The problem popup needs a selected category id as well as loaded problem names.
     */
    private fun displayProblemDropDown(hasFocus: Boolean){
        if (hasFocus){
            if (mPresenter.categoryId.isNotEmpty()){
                if (mPresenter.problemsName.isNotEmpty() && !findViewById<AutoCompleteTextView>(R.id.edProblem).isPopupShowing){
                    findViewById<AutoCompleteTextView>(R.id.edProblem).showDropDown()
                }
            }
        }
    }


    fun initAdapter(){
        questionAdapter = MultiTypeAdapter()
        // A single Questions class is registered to six binders. The class linker picks one from
        // question.type, and any type that is not listed is drawn by EmptyBinders.
        questionAdapter?.register(Questions::class.java)?.to(
            MultiChoiceBinders(this, mRealm),
            CheckBoxBinders(this, mRealm),
            DropdownBinders(this, mRealm),
            ShortAnswerBinders(this, mRealm),
            ParagraphAnswerBinders(this, mRealm),
            EmptyBinders()
        )?.withClassLinker { _, question ->
            // Picks the binder matching the question's answer type
            when (question.type) {
                "multiple_choice" -> MultiChoiceBinders::class.java
                "checkboxes" -> CheckBoxBinders::class.java
                "dropdown" -> DropdownBinders::class.java
                "short_answer" -> ShortAnswerBinders::class.java
                "paragraph" -> ParagraphAnswerBinders::class.java
                else -> EmptyBinders::class.java
            }
        }

        // The adapter's items point at questionItems itself. Later callers only mutate that list
        // and notify the adapter.
        findViewById<RecyclerView>(R.id.rvCustomQuestion)?.layoutManager = WrapContentLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCustomQuestion)?.adapter = questionAdapter
        questionAdapter?.items = questionItems
    }
    /**
     * Clears the presenter's suite names, ids and selection, the visible text and the local suite
     * copies. It runs before suites are reloaded for another unit and at the start of
     * initSuitList.
     */
    private fun resetSuites() {
        mPresenter.suitesName.clear()
        mPresenter.suitsIds.clear()
        mPresenter.suiteId = ""
        mPresenter.suiteName = ""
        findViewById<AutoCompleteTextView>(R.id.edSuit).setText("")
        suitesList.clear()
    }
    /**
     * Clears the chosen location and both parallel location lists. The adapter built on
     * locationsName then has nothing left to suggest.
     */
    private fun resetLocation() {
        mPresenter.locationId = ""
        mPresenter.location = ""
        mPresenter.locationsIds.clear()
        mPresenter.locationsName.clear()
        findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).setText("")
    }
    private fun setTextChangeListenerOnCategory() {
        findViewById<AutoCompleteTextView>(R.id.edCategory).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Runs on every edit of the category text. The questions are rebuilt first from the
            // category whose textName equals the text exactly, so a change in case alone leaves no
            // questions even though the id match below ignores case.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //clear all questions items of previous category
                questionItems.clear()
                (mPresenter.categories?.find { it.textName == s.toString() }
                    ?.customFrom?.questions as? List<Questions>)
                    ?.let {
                        initQuestionsList(it)
                    }
                if(questionItems.isNotEmpty()) findViewById<RecyclerView>(R.id.rvCustomQuestion)?.visible() else findViewById<RecyclerView>(R.id.rvCustomQuestion)?.gone()
                // Each name that does not match clears the selection, and the first match sets it
                // and stops the loop. Text that matches nothing therefore leaves the name and id
                // empty.
                for (name in mPresenter.categorysName) {
                    if (name.lowercase(LocaleHelper.getAppLocale()) == s.toString().lowercase(LocaleHelper.getAppLocale())) {
                        val i = mPresenter.categorysName.indexOf(name)
                        mPresenter.categoryName = mPresenter.categorysName[i]
                        mPresenter.categoryId = mPresenter.categorysIds[i]

                        // The assign field is visible only for work order managers, so only they
                        // trigger a new default-assignee request when the category changes.
                        if(findViewById<TextInputLayout>(R.id.tiAssignToStaff).isVisible()){
                            getWorkOrderAssignee()
                        }

                        break
                    } else {
                        mPresenter.categoryName = ""
                        mPresenter.categoryId = ""
                    }
                }
                // Any category change clears the problem, the issue and, with isEntrataEnabled,
                // the location. Each of these depends on the category.
                mPresenter.problemsIds.clear()
                mPresenter.problemsName.clear()
                findViewById<AutoCompleteTextView>(R.id.edProblem).setText("")
                mPresenter.problem = ""
                mPresenter.problemId = ""
                findViewById<AutoCompleteTextView>(R.id.edIssue).setText("")
                mPresenter.issueId = ""
                if (dbHelper.isEntrataEnabled){
                    resetLocation()
                }

                // Rebuilds the problem lists from the category with the selected id. When no
                // category matched, the id is empty and both lists stay empty.
                try {
                    mPresenter.categories?.find { it.id == mPresenter.categoryId }?.problems?.run {
                        forEach {
                            it.id?.let {id -> mPresenter.problemsIds.add(id) }
                            it.name?.let {name -> mPresenter.problemsName.add(name) }
                        }
                    }
                } catch (e: Exception) {
                }
                // A new adapter is set each time, built on the presenter's problem list as it is
                // after the rebuild.
                findViewById<AutoCompleteTextView>(R.id.edProblem).setAdapter(ArrayAdapter(this@AddWorkorderActivity, R.layout.simple_list_item_1_black, mPresenter.problemsName))
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun setTextChangeListenerOnSuits() {
        findViewById<AutoCompleteTextView>(R.id.edSuit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same rule as the category watcher: the loop clears the suite on each name that
                // does not match and stops at the first match, which ignores case.
                for (name in mPresenter.suitesName) {
                    if (name.lowercase(LocaleHelper.getAppLocale()) == s.toString().lowercase(LocaleHelper.getAppLocale())) {
                        val i = mPresenter.suitesName.indexOf(name)
                        mPresenter.suiteName = mPresenter.suitesName[i]
                        mPresenter.suiteId = mPresenter.suitsIds[i]
                        break
                    } else {
                        mPresenter.suiteName = ""
                        mPresenter.suiteId = ""
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    // Sets up the permission-to-enter dropdown: its adapter, its click and focus listeners,
    // and its text tracking.
    private fun initPermissionToEnter() {
        // The list holds three entries: an empty string, then "Yes" and "No". Picking the empty
        // entry leaves the text empty, which the permission validation treats as missing when the
        // answer is required.
        val edRequiredPermissionToEnterAdapter =
            KArrayAdapter(
                context = this,
                layoutId = R.layout.simple_list_item_1_black,
                data = arrayListOf("").also {
                    it.add("Yes")
                    it.add("No")
                }
            )

        findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).setAdapter(edRequiredPermissionToEnterAdapter)
        findViewById<ImageView>(R.id.ivRequiredPermissionToEnter).setOnClickListener {
            if (!findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).isPopupShowing) {
                findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).showDropDown()
                hideKeyboard()
            }
        }
        findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).setOnClickListener {
            displayPermissionToEnterDropDown(true)
        }

        findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).setOnFocusChangeListener { _, hasFocus ->
            displayPermissionToEnterDropDown(hasFocus)
        }

        edRequiredPermissionToEnterAdapter.filter.filter("", null)
        // Every change to the dropdown text is stored for getStatusPermissionEnter.
        RxTextView.textChanges(findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter)).subscribe {
            permissionToEnterEnter = it.toString()
        }
        findViewById<TextView>(R.id.tvPermission).text = Utils.getStringWithQuestionMark(this, R.string.common_permission_to_enter)

    }


    private fun displayPermissionToEnterDropDown(hasFocus: Boolean) {
        if (hasFocus) {
            if (!findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).isPopupShowing) {
                findViewById<TextInputAutoCompleteTextView>(R.id.edRequiredPermissionToEnter).showDropDown()
            }
        }
    }

    // Builds the validation entries for the form fields, keeps each entry's validity in sync
    // with its text and tints the send icon depending on whether all watched fields are valid.
    private fun initRequiredFields() {
        // The unit entry exists only when editing and starts invalid. The prefill in onCreate or
        // the unit stream below makes it valid.
        if (intent.getBooleanExtra("add_edit_item", false))
            validationFields.add(ValidationFieldItem(false, String.format(resources.getString(R.string.units_invalid_unit), BaseUtil.getUnitString(this).toLowerCase()),
                    etUnitNumber.id))

        // The suite entry is added as valid but is forced back to invalid further down, so with
        // isBuildingEngineEnabled a suite must always be chosen.
        if (dbHelper.isBuildingEngineEnabled) {
            validationFields.add(ValidationFieldItem(true, resources.getString(R.string.message_enter_valid_suit), edSuit.id))
        }
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_valid_category), edCategory.id))
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_valid_problem), edProblem.id))
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_issue), edIssue.id))
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_description), edDescription.id))
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_location), edLocation.id))
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_select_value_permission_to_enter), edRequiredPermissionToEnter.id))

        // When isRealPageProperty is false, location and issue start valid. The next block makes
        // location invalid again when it is required, so a property with only the location setting
        // needs a location but no issue.
        if (!isRealPageProperty) {
            validationFields.find { it.idField == edLocation.id }?.isValid = true
            validationFields.find { it.idField == edIssue.id }?.isValid = true
        }

        if (isLocatonEnabled || dbHelper.isEntrataEnabled) {
            validationFields.find { it.idField == edLocation.id }?.isValid = false
        }

        if (dbHelper.isBuildingEngineEnabled) {
            validationFields.find { it.idField == edSuit.id }?.isValid = false
        }

        // Work order managers get an assignee entry that starts valid. No stream in this method
        // changes it.
        if (isWorkOrderManager()) {
            validationFields.add(ValidationFieldItem(true, resources.getString(R.string.please_enter_valid_staff_name), etAssignToStaff.id))
            tiAssignToStaff.visible()
            if (!pbAssigneeLoader.isVisible()) {
                ivAssignToStaff.visible()
            }
        }

        Timber.d("showPermissionToEnter $showPermissionToEnter")

        // RxTextView textChanges emits the current text on subscribe, so each stream gives an
        // initial result as soon as it is subscribed. A category is valid only when its text
        // exactly equals a loaded name.
        val catValid = RxTextView.textChanges(edCategory).map { t ->
            mPresenter.categorysName.any {
                it == t.toString()
            }
        }

        val problemValid = RxTextView.textChanges(edProblem).map { t ->
            mPresenter.problemsName.any {
                it == t.toString()
            }
        }

        // A known issue name is always valid. Any other text, including empty, is valid only when
        // isRealPageProperty is false.
        val issueValid = RxTextView.textChanges(edIssue).map { t ->
            if (mPresenter.listIssueIds != null && (mPresenter.listIssueIds?.any { it.name == t.toString() } == true)) {
                true
            } else !isRealPageProperty
        }

        val suitValid = RxTextView.textChanges(edSuit).map { t ->
            mPresenter.suitesName.any {
                it == t.toString()
            }
        }

        val descValid = RxTextView.textChanges(edDescription).map {
            it.isNotEmpty()
        }

        // A listed name is always valid. Free text is accepted only when none of the three
        // location flags apply. For example, with isEntrataEnabled and text "Porch" not in the
        // list, the result is false.
        val locValid = RxTextView.textChanges(edLocation).map { t ->
            val isListed = mPresenter.locationsName.any {
                it == t.toString()
            }
            isListed || !(isRealPageProperty || dbHelper.isEntrataEnabled || isLocatonEnabled)
        }

        // Passes when the dropdown has text, or when the answer is hidden or not required.
        val valuePermissionToEnterValid = RxTextView.textChanges(edRequiredPermissionToEnter).map {
            it.isNotEmpty() || !showPermissionToEnter || !permissionToEnterRequired
        }

        // These streams only set the send icon colour. addWorkorder decides using
        // validationFields, which the separate subscriptions below keep updated.
        val sendIconChecks = ArrayList<Observable<Boolean>>()
        if (dbHelper.isBuildingEngineEnabled) sendIconChecks.add(suitValid)
        sendIconChecks.add(catValid)

        // The problem check joins the icon streams only when problem names are already loaded at
        // the time this method runs.
        if (mPresenter.problemsName.isNotEmpty()) sendIconChecks.add(problemValid)
        sendIconChecks.add(issueValid)
        sendIconChecks.add(descValid)
        sendIconChecks.add(locValid)
        sendIconChecks.add(valuePermissionToEnterValid)
        // Required entry notes show the star and add an entry that starts invalid. Text made only
        // of spaces stays invalid because it is trimmed before the check.
        if (entryNotesRequired) {
            ivEntryRequired.visible()
            validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_entry_notes), etEnterEntry.id))
            val entryNotesValid = RxTextView.textChanges(etEnterEntry).map {
                it.trim().isNotEmpty()
            }
            sendIconChecks.add(entryNotesValid)
            rxAddSubscription(entryNotesValid.subscribe {
                validationFields.find { it.idField == etEnterEntry.id }?.isValid = it
            })
        }

        // When editing, a unit is valid only when it exactly equals a listed unit number. The icon
        // check is added only when the unit list is not empty.
        if (intent.getBooleanExtra("add_edit_item", false)) {
            val unitValid = RxTextView.textChanges(etUnitNumber).map { t ->
                unitList.any {
                    it == t.toString()
                }
            }
            if (unitList.isNotEmpty()) sendIconChecks.add(unitValid)

            rxAddSubscription(unitValid.subscribe {
                validationFields.find { it.idField == etUnitNumber.id }?.isValid = it
            })
        }


        // Each subscription writes its stream's result into the matching validation entry. A find
        // that returns null, such as for the suite without isBuildingEngineEnabled, changes
        // nothing.
        rxAddSubscription(suitValid.subscribe {
            validationFields.find { it.idField == edSuit.id }?.isValid = it
        })

        rxAddSubscription(catValid.subscribe {
            validationFields.find { it.idField == edCategory.id }?.isValid = it
        })

        rxAddSubscription(problemValid.subscribe {
            validationFields.find { it.idField == edProblem.id }?.isValid = it
        })

        rxAddSubscription(descValid.subscribe {
            validationFields.find { it.idField == edDescription.id }?.isValid = it
        })
        rxAddSubscription(locValid.subscribe {
            validationFields.find { it.idField == edLocation.id }?.isValid = it
        })
        rxAddSubscription(issueValid.subscribe {
            validationFields.find { it.idField == edIssue.id }?.isValid = it
        })

        rxAddSubscription(valuePermissionToEnterValid.subscribe {
            validationFields.find { it.idField == edRequiredPermissionToEnter.id }?.isValid = it
        })

        // The send icon is highlighted only when every watched field is valid
        Observable.combineLatest(sendIconChecks, Function<Array<Any>, Boolean> { array ->
            array.all { it as Boolean }
        })
                .subscribe {
                    // combineLatest emits only after every source has emitted once, which
                    // textChanges does on subscribe. The icon shows dividerColor when every check
                    // is true and tintGrey when any check fails.
                    Timber.d("t $it")
                    if(it){
                        ivSend.setColorFilter(ContextCompat.getColor(this, R.color.dividerColor))
                    }else{
                        ivSend.setColorFilter(ContextCompat.getColor(this, R.color.tintGrey))
                    }
                }
    }

    fun addWorkorder() {

        // The "workorder_type" extra chooses the path: 1 goes to addNormal and 2 to addEmergency.
        // The default 0, like any other value, does nothing.
        val workOrderType = intent.getIntExtra("workorder_type", 0)
        when (workOrderType) {

            1 -> {

                // A local list with only the Questions items from the form's list. It shadows the
                // questionItems field inside this branch.
                val questionItems = arrayListOf<Questions>()
                this.questionItems.forEach {
                    if (it is Questions) {
                        questionItems.add(it)
                    }
                }

                // Shows the error of the first invalid field in insertion order. When that entry
                // has no message, the method returns without an alert.
                if (validationFields.any { it.isValid.not() }) {
                    validationFields.firstOrNull { it.isValid.not() }?.also {
                        showDialogAlert(it.textError ?: return, resources.getString(R.string.common_alert))
                    }
                    return
                }

                // Equipment category, equipment and location are checked with checkFieldIsValid
                // after the validation entries. Empty text or an empty list always passes.
                if (!checkFieldIsValid(findViewById<AutoCompleteTextView>(R.id.edEquipmentsCategory), mPresenter.equipmentCategoryNames)) {
                    showDialogAlert(resources.getString(R.string.message_enter_valid_equipment_category), resources.getString(R.string.common_alert))
                    return
                }

                if (!checkFieldIsValid(findViewById<AutoCompleteTextView>(R.id.edEquipment), mPresenter.equipmentNames)) {
                    showDialogAlert(resources.getString(R.string.message_enter_valid_equipment_name), resources.getString(R.string.common_alert))
                    return
                }

                if (!checkFieldIsValid(findViewById<TextInputAutoCompleteTextView>(R.id.edLocation), mPresenter.locationsName)) {
                    showDialogAlert(resources.getString(R.string.message_enter_valid_location_name), resources.getString(R.string.common_alert))
                    return
                }

                if (checkEmails()) {
                    // The property id sent is the intent extra for super staff and the session
                    // property for everyone else. The progress indicator is shown after the
                    // request is handed over.
                    mPresenter.addNormal(intent.getStringExtra("resident_id"),
                            intent.getBooleanExtra("is_resident_facing", false), questionItems, object : AddWorkorderPresenter.AddWorkorderPresenterListener {
                        override fun addWorkorderFinished(response: AddNormalWorkorderResponse?) {
                            hideProgress()
                        }

                        // A null response is reported as an error. Otherwise the feature list is
                        // marked for refresh and the details screen opens when the response holds
                        // an id. When it holds none, only the progress indicator is hidden.
                        override fun addNormalWorkOrder(response: AddNormalWorkOrderResponse?) {
                            hideProgress()
                            if (response == null) {
                                handleError()
                            } else {
                                try {
                                    dataManager.setFeatureListUpdateNeeded(true)
                                    response.data?.id?.let { orderId ->
                                        startDetails(orderId)
                                    }
                                } catch (e: Exception) {
                                    handleError()
                                }
                            }
                        }

                        override fun editWorkorderFinished(response: AddNormalWorkorderResponse) {
                        }

                        override fun onError() {
                            handleError()
                            hideProgress()
                        }
                    }, if (dataManager.isSuperStaff == true) intent.getStringExtra("property_id") else dataManager.propertyId)
                    showProgress()
                } else {
                    showDialogAlert(resources.getString(R.string.please_enter_valid_all_email), resources.getString(R.string.common_alert))
                }
            }

            // The second type skips all form validation and calls addEmergency directly, showing
            // progress first.
            2 -> {
                showProgress()
                mPresenter.addEmergency(object : AddWorkorderPresenter.AddWorkorderPresenterListener {
                    override fun addWorkorderFinished(response: AddNormalWorkorderResponse?) {
                        hideProgress()
                        if (response == null) {
                            handleError()
                        } else {
                            try {
                                // Only code 200 with an id opens the details. Any other code shows
                                // the server message under a fixed "Alert" title, and nothing is
                                // shown when the message is null.
                                if (response.code == 200) {
                                    response.details?.id?.let { orderId ->
                                        startDetails(orderId)
                                    }
                                } else {
                                    response.message?.let {
                                        showDialogAlert(it, "Alert")
                                    }
                                }
                            } catch (e: Exception) {
                                handleError()
                            }
                        }
                    }

                    override fun editWorkorderFinished(response: AddNormalWorkorderResponse) {
                    }

                    override fun onError() {
                        handleError()
                        hideProgress()
                    }
                })
            }
        }
    }

    fun checkEmails(): Boolean {
        return if (findViewById<Switch>(R.id.switchAdditionalNotify).isChecked && additionalNotifyList.isNotEmpty()) {
            additionalNotifyList.all { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
        } else {
            true
        }
    }

    private fun setStaffList() {
        // A page fetch starts only when contacts are neither loading nor loaded. The current page
        // number comes from the data manager.
        if (!dataManager.isWOStaffUsersLoading() && !dataManager.isWOStaffUsersLoaded) {
            App.baseServerDataHelper.getAllWorkOrderStaffContacts(dataManager.getWOSStaffLoadingCurrentPage())
        }

        // Contacts that are already loaded are used right away. Otherwise the screen waits for the
        // "wo_staff_contact_loaded" event.
        if (dataManager.isWOStaffUsersLoaded) {
            loadContacts()
        } else {
            addObservableEventBus()
        }

        // The picker is opened only when it is neither added nor already showing
        findViewById<ImageView>(R.id.ivAssignToStaff).setOnClickListener {
            // An empty choice list shows an alert instead of opening the picker.
            if (staffAndAssignmentGroupsList.isEmpty()) {
                showDialogAlert(resources.getString(R.string.staffs_empty), resources.getString(R.string.common_alert))
            } else if (!assignedToFragment.isAdded && (assignedToFragment.dialog?.let { it.isShowing.not() } != false)) {
                assignedToFragment.show(supportFragmentManager, "AssignedToFragment")
            }
        }
        findViewById<EditText>(R.id.etAssignToStaff).setOnClickListener {
            if (staffAndAssignmentGroupsList.isEmpty()) {
                showDialogAlert(resources.getString(R.string.staffs_empty), resources.getString(R.string.common_alert))
            } else if (!assignedToFragment.isAdded && (assignedToFragment.dialog?.let { it.isShowing.not() } != false)) {
                assignedToFragment.show(supportFragmentManager, "AssignedToFragment")
            }
        }

        assignedToFragment.setListener(object : AssignedToFragment.Listener {
            override fun onClickDone() {
                // Only the first selected item is used. When nothing is selected, the field and
                // the presenter keep their previous values.
                val selectedStaffItem = assignedToFragment.selectedStaffOrGroupList?.firstOrNull { it.isSelected }
                selectedStaffItem?.also {
                    findViewById<EditText>(R.id.etAssignToStaff).setText(it.name)
                    mPresenter.selectedStaffAndGroup = it
                }
            }
        })
    }

    private fun addObservableEventBus() {
        // Only the "wo_staff_contact_loaded" event is acted on. Events with a null name and any
        // other names are ignored.
        disposable = EventBus.getEvents().subscribe(Consumer<Event> { event ->
            if (event.event != null) {
                when (event.event) {
                    "wo_staff_contact_loaded" -> {
                        loadContacts()
                    }
                }
            }
        })
    }

    private fun loadContacts() {
        hideProgress()
        // Assignment groups are requested first. Both success and failure go on to read staff from
        // the local database, so groups already stored there are still used.
        BaseServerDataHelper(this).getAssignmentGroups(null, object : BaseServerDataHelper.AssignmentGroupsListener {
            override fun onAssignmentGroupsLoaded() {
                loadWOStaffContactsFromDB()
            }

            override fun onAssignmentGroupsFailed() {
                loadWOStaffContactsFromDB()
            }

        }, dataManager)
    }

    private fun loadWOStaffContactsFromDB() {
        dbHelper.getWOStaffContactList(object : BaseServerDataHelper.StaffUsersDataListener {
            override fun onUsersLoaded(users: ArrayList<WOStaffUserContact>?) {
                // Staff are applied only when the list is not empty and the activity is not
                // finishing. They are sorted by display name, and the groups are added after them.
                if (users != null && !users.isNullOrEmpty() && !isFinishing) {
                    setStaffList(users.sortedBy { it.userDisplayName })
                    setAssignmentGroupsList()
                }
            }

            override fun onUserDataFailed() {

            }
        })
    }

    private fun setStaffList(staffList: List<WOStaffUserContact>) {
        staffAndAssignmentGroupsList.clear()
        // The intent property id wins over the session property. A user is kept when their
        // associated properties contain an AssociatedProperty carrying only that property id, so
        // the match depends on that class's equality check.
        val propertyId = intent.getStringExtra("property_id") ?: dataManager.propertyId
        val associatedProperty = AssociatedProperty().apply {
            this.propertyId = propertyId
        }
        staffList.forEach { user ->
            if (user.associatedProperties?.contains(associatedProperty) == true) {
                val staffItem = Staff(user.userDisplayName, user.id
                        ?: "", false, true, false)
                staffAndAssignmentGroupsList.add(staffItem)
            }
        }
    }

    private fun setAssignmentGroupsList() {
        // Copies all stored assignment groups out of Realm and keeps those of the same property.
        // They are inserted at index 0 so they come before the staff users added earlier.
        val assignmentGroups = dbHelper.getObjectListByClass(AssignmentGroups())
        assignmentGroups?.let {
            val groupsList = mRealm.copyFromRealm(it) as? ArrayList<AssignmentGroups> ?: arrayListOf()
            val propertyId = intent.getStringExtra("property_id") ?: dataManager.propertyId
            val colorGroup = groupsList.filter { groups ->
                groups.propertyId == propertyId
            }
            val staffList = ArrayList<Staff>()
            colorGroup.forEach { groups ->
                staffList.add(
                    Staff(
                        groups.assignmentGroupName ?: "",
                        groups.assignmentGroupId ?: "", false, false, true
                    )
                )
            }

            if (staffList.isNotEmpty()) {
                staffAndAssignmentGroupsList.addAll(0, staffList)
            }
        }

        // When editing, the saved staff assignee and then the saved group are marked in the picker
        // and shown in the field. When both exist, the group's name is the text that remains.
        mWorkorderNormalDetailsResponse.serviceData?.let {
            it.assignedTo?.let { assignedTo ->
                assignedTo.id?.let {
                    assignedToFragment.setSelectedStaffId(
                        Staff(assignedTo.userDisplayName, it, true, true, false)
                    )
                }
                findViewById<EditText>(R.id.etAssignToStaff).setText(assignedTo.userDisplayName)
            }
        }

        mWorkorderNormalDetailsResponse.serviceData?.let {
            it.assignedToGroup?.let { assignedToGroup ->
                assignedToGroup.id?.let {
                    assignedToFragment.setSelectedStaffId(
                        Staff(assignedToGroup.name ?: "", it, true, false, true)
                    )
                }
                findViewById<EditText>(R.id.etAssignToStaff).setText(assignedToGroup.name)
            }
        }

        // Only new work orders managed by a work order manager request a default assignee here.
        // Edit mode makes its own request from onCreate.
        if (isWorkOrderManager() && !intent.getBooleanExtra("add_edit_item", false)) {
            getWorkOrderAssignee()
        }
    }

    private fun getWorkOrderAssignee(editAssigneeId: String? = null) {
        if (isWorkOrderManager()) {
            // Disables the picker while the request runs and cancels any earlier request from this
            // screen. The request uses the current unit, category and property.
            enableDisableAssigneeSelection(isEnabled = false)
            addWorkOrderViewModel?.cancelRequest()
            addWorkOrderViewModel?.getWorkOrderAssignee(
                mPresenter.unitId,
                mPresenter.categoryId,
                mPresenter.propertyId ?: dataManager.propertyId
            )?.observe(this,
                Observer<WorkOrderAssigneeResponse> { response ->
                    enableDisableAssigneeSelection(isEnabled = true)
                    response?.workOrderAssigneeData?.let { assigneeData ->
                        // Backup assignees take precedence over the default staff or group
                        var wOAssignee: String? = null
                        var staffName = ""
                        // For example, with no backup data and a default staff id of 7, wOAssignee
                        // becomes 7 and the label becomes the default_staff string.
                        when {
                            !assigneeData.workOrderAssigneeBackupData?.assignedToStaff.isNullOrEmpty() -> {
                                wOAssignee = assigneeData.workOrderAssigneeBackupData?.assignedToStaff
                                staffName = getString(R.string.backup)
                            }
                            !assigneeData.workOrderAssigneeBackupData?.assignedToGroup.isNullOrEmpty() -> {
                                wOAssignee = assigneeData.workOrderAssigneeBackupData?.assignedToGroup
                                staffName = getString(R.string.backup)
                            }
                            !assigneeData.assignedToStaff.isNullOrEmpty() -> {
                                wOAssignee = assigneeData.assignedToStaff
                                staffName = getString(R.string.default_staff)
                            }
                            !assigneeData.assignedToGroup.isNullOrEmpty() -> {
                                wOAssignee = assigneeData.assignedToGroup
                                staffName = getString(R.string.default_group)
                            }
                        }

                        if (!wOAssignee.isNullOrEmpty()) {
                            // The default is applied only when its id is in the choice list and no
                            // edit id was passed or the edit id equals it. The plain name is then
                            // stored in the field's tag, and the text shows the name followed by
                            // the label.
                            val position = staffAndAssignmentGroupsList.indexOfFirst { staff -> staff.id == wOAssignee }
                            if (position in 0 until staffAndAssignmentGroupsList.size && (editAssigneeId == null || editAssigneeId == wOAssignee)) {
                                val selectedStaff = staffAndAssignmentGroupsList[position]
                                mPresenter.selectedStaffAndGroup = selectedStaff
                                assignedToFragment.setSelectedStaffId(selectedStaff)
                                setActualStaffOrAssignmentGroupName(selectedStaff.name)
                                findViewById<EditText>(R.id.etAssignToStaff).setText("${selectedStaff.name} $staffName")
                            } else {
                                // When the default cannot be applied, the field falls back to the
                                // plain name stored earlier in its tag. When no tag exists, the
                                // text is left alone.
                                if (findViewById<EditText>(R.id.etAssignToStaff).tag != null)
                                    findViewById<EditText>(R.id.etAssignToStaff).setText("${findViewById<EditText>(R.id.etAssignToStaff).tag}")
                            }
                        } else {
                            if (findViewById<EditText>(R.id.etAssignToStaff).tag != null)
                                findViewById<EditText>(R.id.etAssignToStaff).setText("${findViewById<EditText>(R.id.etAssignToStaff).tag}")
                        }
                    }
                })
        }
    }

    private fun enableDisableAssigneeSelection(isEnabled: Boolean) {
        // The loader and the picker icon swap visibility, and the field cannot be tapped while a
        // request is running.
        findViewById<ProgressBar>(R.id.pbAssigneeLoader).setVisible(!isEnabled)
        findViewById<ImageView>(R.id.ivAssignToStaff).setVisible(isEnabled)
        findViewById<EditText>(R.id.etAssignToStaff).isClickable = isEnabled
        findViewById<EditText>(R.id.etAssignToStaff).isEnabled = isEnabled
    }

    private fun isWorkOrderManager(): Boolean {
        // Work order managers are non-resident users for whom the "wom" feature slug exists in the
        // local database.
        return !dataManager.isResident() && dbHelper.getFeatureBySlugFromDB("wom") != null
    }

    fun showDialogAlert(alertText: String, intent: Intent, isWOEdited: Boolean) {
        try {
            // The snackbar always shows. Only when isWOEdited is true does its dismissal return
            // RESULT_OK with the given intent and close the screen. Any exception is swallowed.
            SnackbarUtil.displaySnackbarShortWithListener(
                this,
                this.findViewById(android.R.id.content),
                alertText,
                object : SnackbarUtil.OnSnackbarDismissListener {
                    override fun onSnackbarDismissed() {
                        if (isWOEdited) {
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                })
        } catch (e: Exception) {
        }
    }

    fun startDetails(id: String) {
        // Residents return RESULT_OK and open the resident details screen with request code 4,
        // flagged as a new item.
        if (dataManager.isResident()) {
            setResult(RESULT_OK)
            finish()
            startActivityForResult<WorkorderDetailResidentActivity>(
                4,
                "is_add_new_item" to true,
                "service_id" to id
            )
            AppRater.checkForShowRateDialog(this)
        } else {
            // Staff return the new id, the property id and an "is_add_new_item" flag to the caller
            // instead of opening a screen. The property id is the intent extra for super staff.
            val propertyId = if (dataManager.isSuperStaff == true) {
                intent.getStringExtra("property_id")
            } else {
                dataManager.propertyId
            }

            val intent = Intent()
            intent.putExtra("service_id", id)
            intent.putExtra("property_id", propertyId)
            intent.putExtra("is_add_new_item", true)
            setResult(RESULT_OK, intent)
            finish()
            AppRater.checkForShowRateDialog(this)
        }
    }

    /**
     * Create the additional notify adapter
     */
    private fun setAdditionalNotifyAdapter() {
        // The rows, the add button and the "To" label stay hidden until the switch is turned on.
        // onCreate's edit prefill sets the switch after this listener is attached, so a saved true
        // shows the rows.
        ivAddField.gone()
        tvTo.gone()
        rvAdditionalNotify.gone()
        ivAddField.setOnClickListener {
            // Each tap appends an empty row and notifies only that last position.
            additionalNotifyList.add("")
            adapter?.notifyItemInserted(additionalNotifyList.size - 1)
        }

        // get all assigned email list
        mWorkorderNormalDetailsResponse.serviceData?.toEmails?.let { toEmails ->
            for (data in toEmails) {
                // When editing, the saved recipient emails fill the rows, skipping null ones. A
                // new work order instead gets a single empty row.
                data.email?.let {
                    additionalNotifyList.add(it)
                }
            }
        }
        // switch click
        switchAdditionalNotify.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ivAddField.visible()
                tvTo.visible()
                rvAdditionalNotify.visible()
            } else {
                ivAddField.gone()
                tvTo.gone()
                rvAdditionalNotify.gone()
            }
        }

        if (!intent.getBooleanExtra("add_edit_item", false)) {
            additionalNotifyList.add("")
        }
        adapter = AdditionalNotifyAdapter(additionalNotifyList, applicationContext)
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration =
            DividerItemDecoration(
                this,
                layoutManager.getOrientation()
            )
        adapter?.setListener(object : AdditionalNotifyAdapter.GuestAdapterListener{
            override fun onTextConfirmed(string: String, position: Int) {
                // A confirmed row appends the text as a new row only when the position is the
                // first, the last, equal to the size, or the list has one entry. For example, with
                // 3 rows, confirming row 1 appends nothing.
                if (position == additionalNotifyList.size || position == 0 || position == additionalNotifyList.size - 1 || additionalNotifyList.size == 1) {
                    additionalNotifyList.add(string)
                    adapter?.notifyItemInserted(additionalNotifyList.size - 1)
                }
            }

            override fun onBtnDelete(position: Int) {
                // After the removal, the rows from that position on are renumbered so later
                // callbacks report the new positions.
                additionalNotifyList.removeAt(position)
                adapter?.notifyItemRemoved(position)
                adapter?.notifyItemRangeChanged(position, additionalNotifyList.size)
            }

            override fun onTextChanged(string: String, position: Int) {
                // Every row in range, the first included, follows the typed text.
                if (position in 0 until additionalNotifyList.size) additionalNotifyList[position] = string
            }
        })
        rvAdditionalNotify.adapter = adapter
        rvAdditionalNotify.layoutManager = layoutManager
        rvAdditionalNotify.addItemDecoration(dividerItemDecoration)
    }

    // get the unit number array
    private fun setUnitList() {
        // Only units of the intent property, or else of the session property, are listed. Units
        // are copied out of Realm so the lists hold plain values.
        val propertyId = intent.getStringExtra("property_id") ?: dataManager.propertyId
        val unitModelResults = dbHelper.getObjectListByClass(UnitModel()) as? RealmResults<UnitModel>
        if (unitModelResults != null) {
            val unitModelList = mRealm.copyFromRealm(unitModelResults) as? ArrayList<UnitModel>
            unitModelList?.let { units ->
                unitList.apply {
                    val filterList: List<UnitModel> = units.filter { it.propertyId == propertyId }
                    for (data in filterList) {
                        val unit = data.unitNumber
                        val id = data.id
                        if (unit != null && id != null) {
                            add(unit)
                            unitIdList.add(id)
                        }
                    }
                }
            }

            val adapter = ArrayAdapter(this, R.layout.simple_list_item_1_black, unitList)
            etUnitNumber.setAdapter(adapter)
        }
        etUnitNumber.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                val selectedItem = adapterView.getItemAtPosition(i) as String
                // The tapped unit number is mapped back by its first index in unitList. The new
                // unit id then reloads the default assignee and, for the "office" app type, the
                // suites.
                val index = unitList.indexOf(selectedItem)
                mPresenter.unitId = unitIdList[index]
                getWorkOrderAssignee()
                if (resources.getString(R.string.rise_app_type) == "office") {
                    // get all suites
                    resetSuites()
                    getSuites()
                }
            }

        ivUnitNumber.setOnClickListener {
            if (!etUnitNumber.isPopupShowing) {
                etUnitNumber.showDropDown()
                hideKeyboard()
            }
        }
    }

    /**
     * The tag keeps the name without the backup or default label, so getWorkOrderAssignee can
     * restore the plain name later.
     */
    private fun setActualStaffOrAssignmentGroupName(actualNameStaffOrGroup: String) {
        etAssignToStaff.tag = actualNameStaffOrGroup
    }

    /**
     * Fill the equipment list for the selected equipment category and keep the selected
     * equipment category id and equipment id in the presenter.
     */
    private fun setTextChangeObserverOnEquipment() {
        edEquipmentsCategory.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Any change to the equipment category clears the chosen equipment text first. The
                // equipment choices are then rebuilt from the category whose name equals the text
                // exactly.
                edEquipment.setText("")

                val equipmentNames = arrayListOf<String>()
                try {
                    val equipmentSelected =
                        mPresenter.equipments?.firstOrNull { it.name == charSequence.toString() }
                    equipmentSelected?.equipments?.forEach {
                        it.name?.let { equipmentName ->
                            mPresenter.equipmentNames.add(equipmentName)
                            equipmentNames.add(equipmentName)
                        }
                    }

                    // The category id changes only when a category matches. Unknown text leaves
                    // the previous id in the presenter.
                    mPresenter.equipments
                        ?.firstOrNull { it.name == charSequence.toString() }?.id?.let {
                            mPresenter.equipmentCategoryId = it
                        }
                } catch (e: Exception) {
                }

                val adapter =
                    ArrayAdapter(this@AddWorkorderActivity, R.layout.simple_list_item_1_black, equipmentNames)
                edEquipment.setAdapter(adapter)
            }
        })

        edEquipment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val equipmentCategory =
                        mPresenter.equipments?.firstOrNull { it.name == edEquipmentsCategory.text.toString() }
                    // The equipment is looked up inside the category currently named in the
                    // category field. When nothing matches, the previous equipment id stays.
                    val equipmentSelected = equipmentCategory?.equipments?.firstOrNull { it.name == charSequence.toString() }
                    equipmentSelected?.id?.let { mPresenter.equipmentId = it }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Clears the issue suggestions in place. Nothing happens when the field's adapter is not an
     * ArrayAdapter.
     */
    override fun resetIssuesList() {
        (edIssue.adapter as? ArrayAdapter<*>)?.clear()
    }

    override fun initIssuesList(issuesList: RealmList<IssueId>?) {
        // Only issues with a name are listed. A tap maps the title back to the first issue of the
        // same name in the presenter's list and stores its id, and an exception clears the id.
        val issueTitleList = ArrayList<String>()
        issuesList?.let { list ->
            for (issueId in list) {
                issueId.name?.let {
                    issueTitleList.add(it)
                }
            }
        }
        val adapterIssues = ArrayAdapter(this@AddWorkorderActivity, R.layout.simple_list_item_1_black, issueTitleList)
        findViewById<AutoCompleteTextView>(R.id.edIssue).setAdapter(adapterIssues)
        Timber.d("initIssuesList size ${issueTitleList.size}")
        findViewById<AutoCompleteTextView>(R.id.edIssue).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val selectedIssueTitle = parent.getItemAtPosition(position) as String
                try {
                    mPresenter.listIssueIds?.let { issueIds ->
                        issueIds.firstOrNull { it.name == selectedIssueTitle }?.let {
                            it.id?.let { selectedIssueId ->
                                mPresenter.issueId = selectedIssueId
                            }
                        }
                    }
                } catch (exp: Exception) {
                    mPresenter.issueId = ""
                }
            }
        }

        findViewById<ImageView>(R.id.ivIssue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // While issues are loading the icon shows a wait message. An empty list shows a
                // different alert, and otherwise the popup opens.
                if (mPresenter.isIssuesLoading) {
                    showDialogAlert(resources.getString(R.string.wo_issue_loading), resources.getString(R.string.common_alert))
                } else if (mPresenter.listIssueIds.isNullOrEmpty()) {
                    showDialogAlert(resources.getString(R.string.issue_empty), resources.getString(R.string.common_alert))
                } else if (!findViewById<AutoCompleteTextView>(R.id.edIssue).isPopupShowing) {
                    findViewById<AutoCompleteTextView>(R.id.edIssue).showDropDown()
                    hideKeyboard()
                }
            }
        })
    }

    fun initSuitList(suitsList2: List<SuitInfo>?) {
        // Starts from a reset so that suites from an earlier unit do not remain. suitesList,
        // suitesName and suitsIds are then filled in the same order.
        resetSuites()
        suitsList2?.let {
            suitesList.addAll(it)

            for (suitInfo in it) {
                mPresenter.suitesName.add(suitInfo.name)
                mPresenter.suitsIds.add(suitInfo.id)
            }
        }
        val suitsAdapter = ArrayAdapter(this@AddWorkorderActivity, R.layout.simple_list_item_1_black, mPresenter.suitesName)
        findViewById<AutoCompleteTextView>(R.id.edSuit).setAdapter(suitsAdapter)
        try {
            mWorkorderNormalDetailsResponse.serviceData?.suite?.id?.let { suitid ->
                Timber.d("AddWorkorderActivity, initSuits suitid: $suitid")
                // When editing, the saved suite id is looked up in suitsIds and its name is put in
                // the field. If the id is missing, the lookup throws and the catch prints the
                // trace and hides progress, which also skips the watcher below.
                if (!mPresenter.suitsIds.isNullOrEmpty()) {
                    findViewById<AutoCompleteTextView>(R.id.edSuit).setText(mPresenter.suitesName[mPresenter.suitsIds.indexOf(suitid)])
                    mPresenter.suiteName = mPresenter.suitesName[mPresenter.suitsIds.indexOf(suitid)]
                }
            }
            // The suite watcher is attached after any prefill, so the prefilled text does not pass
            // through it.
            setTextChangeListenerOnSuits()
        } catch (exception: Exception) {
            exception.printStackTrace()
            hideProgress()
        }
    }

    override fun initCategoriesList(listCat: RealmList<WorkOrderProblemCategory>?) {
        listCat?.let {
            // Only categories with at least one problem enter the name and id lists that feed the
            // dropdown and the validation streams.
            categoryList.addAll(it)
            for (workOrderProblemCategory in it) {
                workOrderProblemCategory.problems?.let {
                    if (it.isNotEmpty()) {
                        workOrderProblemCategory.textName?.let { textName ->
                            mPresenter.categorysName.add(textName)
                        }
                        workOrderProblemCategory.id?.let { id ->
                            mPresenter.categorysIds.add(id)
                        }
                    }
                }
            }
        }
        val categoryAdapter = ArrayAdapter(this@AddWorkorderActivity, R.layout.simple_list_item_1_black, mPresenter.categorysName)
        findViewById<AutoCompleteTextView>(R.id.edCategory).setAdapter(categoryAdapter)
        try {
            mWorkorderNormalDetailsResponse.serviceData?.categoryIdDetail?.id?.let { serviceCategoryId ->
                Timber.d("AddWorkorderActivity, initCategoriesList categoryId: $serviceCategoryId")
                if (!mPresenter.categorysIds.isNullOrEmpty()) {
                    // When editing, the saved category is shown by its id. Its problems are loaded
                    // using the category id that onCreate already stored in the presenter, so the
                    // problem dropdown works before the watcher exists.
                    findViewById<AutoCompleteTextView>(R.id.edCategory).setText(mPresenter.categorysName[mPresenter.categorysIds.indexOf(serviceCategoryId)])
                    mPresenter.categoryName = mPresenter.categorysName[mPresenter.categorysIds.indexOf(serviceCategoryId)]
                    try {
                        mPresenter.categories?.firstOrNull { it.id == mPresenter.categoryId }?.problems?.let { listProblem ->
                            for (problem in listProblem) {
                                problem.id?.let { mPresenter.problemsIds.add(it) }
                                problem.name?.let { mPresenter.problemsName.add(it) }
                            }
                        }
                    } catch (e: Exception) {

                    }
                    val problemsAdapter = ArrayAdapter(this@AddWorkorderActivity,
                            R.layout.simple_list_item_1_black, mPresenter.problemsName)
                    findViewById<AutoCompleteTextView>(R.id.edProblem).setAdapter(problemsAdapter)
                }
            }
            // The category watcher is attached here for both modes, after any prefill.
            setTextChangeListenerOnCategory()

            if (dbHelper.isEntrataEnabled) {
                // With isEntrataEnabled, tapping a problem stores its id and refetches the default
                // assignee. Locations are then reloaded without restoring the saved one.
                findViewById<AutoCompleteTextView>(R.id.edProblem).onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        val selectedProblemName = parent.getItemAtPosition(position) as String
                        val problem_index: Int = mPresenter.problemsName.indexOf(selectedProblemName)
                        mPresenter.problemId = mPresenter.problemsIds[problem_index]
                        getWorkOrderAssignee()
                        resetLocation()
                        mPresenter.loadPreviousLocation = false
                        getEntrataLocations(mPresenter.problemId)
                    }
                }
            }
        } catch (exeption: Exception) {
            exeption.printStackTrace()
            hideProgress()
        }
    }

    override fun initEquipmentsList(equipmentCategoryList: RealmList<EquipmentCategory>?) {
        // The equipment fields are shown only when the list has at least one category and are
        // hidden otherwise.
        if (equipmentCategoryList.isNullOrEmpty()) {
            findViewById<TextInputLayout>(R.id.tiEquipment).gone()
            findViewById<TextInputLayout>(R.id.tiEquipmentsCategory).gone()
            findViewById<ImageView>(R.id.ivEquipment).gone()
            findViewById<ImageView>(R.id.ivEquipmentsCategory).gone()
        } else {
            findViewById<TextInputLayout>(R.id.tiEquipment).visible()
            findViewById<TextInputLayout>(R.id.tiEquipmentsCategory).visible()
            findViewById<ImageView>(R.id.ivEquipment).visible()
            findViewById<ImageView>(R.id.ivEquipmentsCategory).visible()
        }
        if (!equipmentCategoryList.isNullOrEmpty()) {
            val equipmentsListName = arrayListOf<String>()
            equipmentCategoryList.forEach {
                // Each equipment category and each of its equipment items is saved to the local
                // database before the names are collected.
                dbHelper.saveObjectToDB(it)
                it.equipments?.forEach { equipment ->
                    dbHelper.saveObjectToDB(equipment)
                }
                it.name?.let { name ->
                    mPresenter.equipmentCategoryNames.add(name)
                    equipmentsListName.add(name)
                }
            }
            val equipmentsCategoryAdapter: ArrayAdapter<String> =
                ArrayAdapter<String>(this, R.layout.simple_list_item_1_black, equipmentsListName)
            findViewById<AutoCompleteTextView>(R.id.edEquipmentsCategory).setAdapter(equipmentsCategoryAdapter)

            // When editing, the saved equipment category and equipment are restored, and the
            // watcher is attached afterwards so the prefill does not clear the equipment text.
            mWorkorderNormalDetailsResponse.serviceData?.let { serviceData ->
                serviceData.equipmentIdDetail?.id?.let {
                    mPresenter.equipmentId = it
                }
                serviceData.equipmentCategoryIdDetail?.id?.let {
                    mPresenter.equipmentCategoryId = it
                }
                serviceData.equipmentCategoryIdDetail?.name?.let {
                    findViewById<AutoCompleteTextView>(R.id.edEquipmentsCategory).setText(it)
                }
                serviceData.equipmentIdDetail?.name?.let {
                    findViewById<AutoCompleteTextView>(R.id.edEquipment).setText(it)
                }
                setTextChangeObserverOnEquipment()
            }
        }
    }

    override fun initLocationList(locationList: RealmList<Location>?) {
        // Both parallel lists are cleared first so that a reload replaces the old locations. Only
        // locations with a name are added, and a missing id is stored as an empty string.
        mPresenter.locationsIds.clear()
        mPresenter.locationsName.clear()
        if (locationList != null) {
            try {
                locationList.forEach { locationSs ->
                    locationSs.textName?.let { name ->
                        mPresenter.locationsName.add(name)
                        mPresenter.locationsIds.add(locationSs.id ?: "")
                    }
                }
                val commonNameAdapter =
                    ArrayAdapter(this, R.layout.simple_list_item_1_black, mPresenter.locationsName)
                findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).setAdapter(commonNameAdapter)

                // A tapped suggestion uses its position as the index into the presenter lists. Any
                // exception is printed and the selection is left as it was.
                findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).onItemClickListener =
                    AdapterView.OnItemClickListener { adapterView, _, position, l ->
                        try {
                            mPresenter.location = mPresenter.locationsName[position]
                            mPresenter.locationId = mPresenter.locationsIds[position]
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }

                // When restoring is on, the saved location text is shown and its id is found by
                // the name's index. A name not in the list throws, which the catch turns into
                // hiding progress.
                if (mPresenter.loadPreviousLocation) {
                    mWorkorderNormalDetailsResponse.serviceData?.location?.let {
                        findViewById<TextInputAutoCompleteTextView>(R.id.edLocation).setText(it)
                        mPresenter.locationId = 
                            mPresenter.locationsIds[mPresenter.locationsName.indexOf(it)]
                        
                    }
                }
            } catch (exception: Exception) {
                hideProgress()
            }
        }
        // Progress is hidden at the end in every case, including a null list.
        hideProgress()
    }

    private fun getSuites() {
        // The observer on the suites data is registered before the request starts. A failure shows
        // its message as a toast, and success fills the suite list only when the data is a
        // SuitesListResponse.
        addWorkOrderViewModel?.suitesListLiveData?.observe(this) { result ->
            when (result) {
                Result.Loading -> {
                    findViewById<ProgressBar>(R.id.pbSuites).visible()
                }
                is Result.Failure -> {
                    result.exception.message?.let {
                            msg -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    }
                    findViewById<ProgressBar>(R.id.pbSuites).gone()
                }
                is Result.Success -> {
                    val suitListData = result.data
                    if (suitListData is SuitesListResponse) initSuitList(suitListData.suitListData.suitInfo)
                    findViewById<ProgressBar>(R.id.pbSuites).gone()
                }
            }
        }
        addWorkOrderViewModel?.getSuites(mPresenter.propertyId, mPresenter.unitId)
    }

    // Loads the Entrata locations for the given problem and fills the location list
    private fun getEntrataLocations(problemId: String?) {
        // The observer is registered on every call. A successful GetRiseLocationsRespose fills the
        // list through initLocationList.
        addWorkOrderViewModel?.entrataLocationListLiveData?.observe(this) { result ->
            when (result) {
                Result.Loading -> {
                    findViewById<ProgressBar>(R.id.pbLocation).visible()
                }
                is Result.Failure -> {
                    result.exception.message?.let {
                            msg -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    }
                    findViewById<ProgressBar>(R.id.pbLocation).gone()
                }
                is Result.Success -> {
                    val locationRespose = result.data
                    if (locationRespose is GetRiseLocationsRespose) {
                        initLocationList(locationRespose.entrataLocationList)
                    }
                    findViewById<ProgressBar>(R.id.pbLocation).gone()
                }
            }
        }
        // No request starts when the problem id is null.
        problemId?.let { addWorkOrderViewModel?.getEntrataLocation(it) }
    }

    fun initQuestionsList(questionsList: List<Questions>?) {
        questionsList?.let {
            // Appends to the existing items and does not clear them. Callers clear questionItems
            // first when they replace the questions.
            questionItems.addAll(it)
            questionAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * View-contract getters read the widget state at the moment they are called, not a cached
     * copy.
     */
    override fun getDescription(): String {
        return findViewById<EditText>(R.id.edDescription).text.toString()
    }

    override fun getStatusHavePet(): Boolean {
        return findViewById<Switch>(R.id.switchPet).isChecked
    }

    override fun getStatusEstimateNeeded(): Boolean {
        return findViewById<Switch>(R.id.switchQuote).isChecked
    }

    // When the property requires permission to enter, the Yes/No answer is used instead of the switch
    override fun getStatusPermissionEnter(): Boolean {
        // When the property requires permission to enter, only "Yes" or the app's yes string gives
        // true. "No", an empty string or any other value gives false.
        return if (dbHelper.getValidateSettingPropertyData()?.permissionToEnterRequired != null &&
            dbHelper.getValidateSettingPropertyData()?.permissionToEnterRequired == true) {
            // Read fresh from the setting each time. A setting that is missing or false falls back
            // to the switch.
            when (permissionToEnterEnter) {
                "Yes", resources.getString(R.string.common_yes) -> true
                "No" -> false
                else -> false
            }
        } else {
        findViewById<Switch>(R.id.switchPremmision).isChecked
        }
    }

    override fun getStatusAdditionalNotify(): Boolean {
        return findViewById<Switch>(R.id.switchAdditionalNotify).isChecked
    }

    /**
     * Returns the live list, including any empty rows still in it.
     */
    override fun getAdditionalNotifyList(): MutableList<String> {
        return additionalNotifyList
    }

    /**
     * Returns the base class list that the edit prefill fills with both photos and converted
     * documents.
     */
    override fun getAttachmentList(): MutableList<Image> {
        return eventImageList
    }

    override fun getDeletedImageId(): MutableList<String> {
        return deletedImageIdsList
    }

    override fun getDeletedDocId(): MutableList<String> {
        return deletedDocumentIdsList
    }

    override fun getEntryNote(): String {
        return findViewById<EditText>(R.id.etEnterEntry).text.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1028 passes its result and data straight on to this screen's caller and
        // finishes. Code 4 finishes with RESULT_OK only when the result was OK.
        if (requestCode == 1028) {
            setResult(resultCode, data)
            finish()
        }else if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            Timber.d("ADD_NEW_ITEM_ACTION")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
