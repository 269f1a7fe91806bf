package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.util.Patterns
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.models.common.WOStaffUserContact
import com.garlero.riseliving.models.common.user.AssociatedProperty
import com.garlero.riseliving.models.common.workorders.AddNormalWorkOrderResponse
import com.garlero.riseliving.models.common.workorders.Questions
import com.garlero.riseliving.models.resident.workorder.AddNormalWorkorderResponse
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.ui.resident.workorders.ValidationFieldItem
import com.garlero.riseliving.ui.staff.searchFilter.AssignedToFragment
import com.garlero.riseliving.ui.staff.searchFilter.Staff
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.TextInputAutoCompleteTextView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

open class AddWorkorderActivity : GettingImagesWithSelectActivity(), AddWorkorderContract.View {

    private var validationFields = ArrayList<ValidationFieldItem>()
    lateinit var assignedToFragment: AssignedToFragment
    lateinit var mPresenter: AddWorkorderPresenter
    private val additionalNotifyList = ArrayList<String>()
    private var questionItems: List<Any> = ArrayList()
    private var disposable: Disposable? = null
    var staffAndAssignmentGroupsList: ArrayList<Staff> = arrayListOf()


    fun addWorkorder() {

        // Only types 1 (normal) and 2 (emergency) submit anything. A missing extra reads as 0, and
        // so does any other value, so the tap does nothing.
        val workOrderType = intent.getIntExtra("workorder_type", 0)
        when (workOrderType) {

            1 -> {

                // questionItems is typed List<Any>. Only the Questions entries are passed to the
                // presenter, and any other element is dropped.
                val questionItems = arrayListOf<Questions>()
                this.questionItems.forEach {
                    if (it is Questions) {
                        questionItems.add(it)
                    }
                }

                if (validationFields.any { it.isValid().not() }) {
                    // Only the first invalid field is reported. If its textError is null, the
                    // return exits addWorkorder itself, because also is inline. The submit is then
                    // stopped without any alert.
                    validationFields.firstOrNull { it.isValid().not() }?.also {
                        showDialogAlert(it.textError ?: return, resources.getString(R.string.common_alert))
                    }
                    return
                }

                // Typed text must match one of the presenter's known names. The checks run in
                // order (equipment category, equipment, location), and only the first failure is
                // shown.
                if (!checkFieldIsValid(findViewById<AutoCompleteTextView>(R.id.edEquipmentsCategory), mPresenter.getEquipmentCategoryNames())) {
                    showDialogAlert(resources.getString(R.string.message_enter_valid_equipment_category), resources.getString(R.string.common_alert))
                    return
                }

                if (!checkFieldIsValid(findViewById<AutoCompleteTextView>(R.id.edEquipment), mPresenter.getEquipmentNames())) {
                    showDialogAlert(resources.getString(R.string.message_enter_valid_equipment_name), resources.getString(R.string.common_alert))
                    return
                }

                if (!checkFieldIsValid(findViewById<TextInputAutoCompleteTextView>(R.id.edLocation), mPresenter.getLocationsName())) {
                    showDialogAlert(resources.getString(R.string.message_enter_valid_location_name), resources.getString(R.string.common_alert))
                    return
                }

                // Additional notify addresses are checked last, after all field checks pass.
                if (checkEmails()) {
                    mPresenter.addNormal(intent.getStringExtra("resident_id"),
                            intent.getBooleanExtra("is_resident_facing", false), questionItems, object : AddWorkorderPresenter.AddWorkorderPresenterListener {
                        override fun addWorkorderFinished(response: AddNormalWorkorderResponse?) {
                            hideProgress()
                        }

                        override fun addNormalWorkOrder(response: AddNormalWorkOrderResponse?) {
                            hideProgress()
                            if (response == null) {
                                handleError()
                            } else {
                                try {
                                    // The feature list is flagged for refresh before navigating. A
                                    // response whose data or id is null leaves the user on this
                                    // screen with no message.
                                    dataManager.isFeatureListUpdateNeeded = true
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
                    }, if (dataManager.isSuperStaff() == true) intent.getStringExtra("property_id") else dataManager.propertyId)
                    // The listener callbacks call hideProgress, which pairs with this
                    // showProgress.
                    showProgress()
                } else {
                    showDialogAlert(resources.getString(R.string.please_enter_valid_all_email), resources.getString(R.string.common_alert))
                }
            }

            2 -> {
                showProgress()
                mPresenter.addEmergency(object : AddWorkorderPresenter.AddWorkorderPresenterListener {
                    override fun addWorkorderFinished(response: AddNormalWorkorderResponse?) {
                        hideProgress()
                        if (response == null) {
                            handleError()
                        } else {
                            try {
                                // Any code other than 200 counts as a rejection. The server
                                // message is shown if present, and otherwise nothing is shown.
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
        // Emails are validated only when the switch is on and the list has entries. An off switch
        // or an empty list passes.
        return if (findViewById<Switch>(R.id.switchAdditionalNotify).isChecked && additionalNotifyList.isNotEmpty()) {
            additionalNotifyList.all { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
        } else {
            true
        }
    }

    private fun setStaffList() {
        // Paging is started only once. When loading is already under way or finished, no second
        // request is made.
        if (!dataManager.isWOStaffUsersLoading && !dataManager.isWOStaffUsersLoaded) {
            App.baseServerDataHelper.getAllWorkOrderStaffContacts(dataManager.wosStaffLoadingCurrentPage)
        }

        // If contacts are already loaded they are used right away. Otherwise the screen waits for
        // the "wo_staff_contact_loaded" event.
        if (dataManager.isWOStaffUsersLoaded) {
            loadContacts()
        } else {
            addObservableEventBus()
        }

        // The picker is opened only when it is neither added nor already showing
        findViewById<ImageView>(R.id.ivAssignToStaff).setOnClickListener {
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
                // Only the first selected entry is applied, even if the list holds several.
                val selectedStaffItem = assignedToFragment.getSelectedStaffOrGroupList()?.firstOrNull { it.isSelected }
                selectedStaffItem?.also {
                    findViewById<EditText>(R.id.etAssignToStaff).setText(it.name)
                    mPresenter.setSelectedStaffAndGroup(it)
                }
            }
        })
    }

    private fun addObservableEventBus() {
        // Every "wo_staff_contact_loaded" event reloads the contacts, so the list is rebuilt each
        // time one arrives.
        disposable = EventBus.events.subscribe(Consumer<Event> { event ->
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
        // Success and failure both go on to the database load. The staff list is still filled when
        // assignment groups can't be fetched.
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
                // The update is skipped when the activity is finishing, and also when the list is
                // null or empty. In those cases any earlier list is kept.
                if (users != null && !users.isNullOrEmpty() && !isFinishing) {
                    // Staff are sorted by display name before being filtered by property.
                    setStaffList(users.sortedBy { it.userDisplayName })
                    setAssignmentGroupsList()
                }
            }

            override fun onUserDataFailed() {

            }
        })
    }

    private fun setStaffList(staffList: List<WOStaffUserContact>) {
        // Cleared first, so repeated loads replace the list instead of appending to it.
        staffAndAssignmentGroupsList.clear()
        // Uses the intent property when present, and falls back to dataManager.propertyId
        // otherwise.
        val propertyId = intent.getStringExtra("property_id") ?: dataManager.propertyId
        val associatedProperty = AssociatedProperty().apply {
            setPropertyId(propertyId)
        }
        // contains relies on AssociatedProperty equality. A user is kept only if one of their
        // properties equals an instance carrying just this property id.
        staffList.forEach { user ->
            if (user.associatedProperties?.contains(associatedProperty) == true) {
                // A null user id becomes "", so the entry is still listed.
                val staffItem = Staff(user.userDisplayName, user.id
                        ?: "", false, true, false)
                staffAndAssignmentGroupsList.add(staffItem)
            }
        }
    }
}
