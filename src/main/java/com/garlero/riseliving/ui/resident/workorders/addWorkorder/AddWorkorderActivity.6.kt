package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.R
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.ui.resident.workorders.ValidationFieldItem
import com.garlero.riseliving.utils.BaseUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import timber.log.Timber

class AddWorkorderActivity: GettingImagesWithSelectActivity(), AddWorkorderContract.View {

    private var disposable: Disposable? = null

    private var entryNotesRequired: Boolean = false

    private var isLocatonEnabled: Boolean = false

    private var isRealPageProperty: Boolean = false

    lateinit var mPresenter: AddWorkorderPresenter

    private var unitList = ArrayList<String>()

    var validationFields = ArrayList<ValidationFieldItem>()

    var showPermissionToEnter = true

    // Builds the validation entries for the form fields, keeps each entry's validity in sync
    // with its text and tints the send icon depending on whether all watched fields are valid.
    private fun initRequiredFields() {
        // The unit entry exists only in add/edit mode and starts invalid, so a unit has to be
        // picked from the list before it counts as valid.
        if (intent.getBooleanExtra("add_edit_item", false))
            validationFields.add(ValidationFieldItem(false, String.format(resources.getString(R.string.units_invalid_unit), BaseUtil.getUnitString(this).toLowerCase()),
                    etUnitNumber.id))

        if (dbHelper.isBuildingEngineEnabled()) {
            // Added as valid here but forced invalid further down, so whether it is valid depends
            // on both steps running in this order.
            validationFields.add(ValidationFieldItem(true, resources.getString(R.string.message_enter_valid_suit), edSuit.id))
        }
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_valid_category), edCategory.id))
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_valid_problem), edProblem.id))
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_issue), edIssue.id))
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_description), edDescription.id))
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_location), edLocation.id))
        validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_select_value_permission_to_enter), edRequiredPermissionToEnter.id))

        // Properties that are not RealPage do not require location or issue, so both start valid.
        if (!isRealPageProperty) {
            validationFields.find { it.idField == edLocation.id }?.isValid = true
            validationFields.find { it.idField == edIssue.id }?.isValid = true
        }

        // This runs after the RealPage step on purpose: an enabled location field or Entrata makes
        // location required again, even on a property that is not RealPage.
        if (isLocatonEnabled || dbHelper.isEntrataEnabled()) {
            validationFields.find { it.idField == edLocation.id }?.isValid = false
        }

        if (dbHelper.isBuildingEngineEnabled()) {
            validationFields.find { it.idField == edSuit.id }?.isValid = false
        }

        if (isWorkOrderManager()) {
            // The staff entry starts valid and has no text observable in the list below, so it
            // never affects the send icon.
            validationFields.add(ValidationFieldItem(true, resources.getString(R.string.please_enter_valid_staff_name), etAssignToStaff.id))
            tiAssignToStaff.visible()
            if (!pbAssigneeLoader.isVisible()) {
                ivAssignToStaff.visible()
            }
        }

        Timber.d("showPermissionToEnter $showPermissionToEnter")

        // Matching is exact and case-sensitive against the presenter's names. Partial text or text
        // with different spacing counts as invalid.
        val catValid = RxTextView.textChanges(edCategory).map { t ->
            val forall = mPresenter.getCategorysName().any {
                it == t.toString()
            }
            forall
        }

        val problemValid = RxTextView.textChanges(edProblem).map { t ->
            val forall = mPresenter.getProblemsName().any {
                it == t.toString()
            }
            forall
        }

        val issueValid = RxTextView.textChanges(edIssue).map { t ->
            val forall = if (mPresenter.getListIssueIds() != null && (mPresenter.getListIssueIds()?.any { it.name == t.toString() } == true)) {
                true
            } else !isRealPageProperty
            forall
        }

        val suitValid = RxTextView.textChanges(edSuit).map { t ->
            val forall = mPresenter.getSuitesName().any {
                it == t.toString()
            }
            forall
        }

        val descValid = RxTextView.textChanges(edDescription).map {
            it.isNotEmpty()
        }

        val locValid = RxTextView.textChanges(edLocation).map { t ->
            val forall = mPresenter.getLocationsName().any {
                it == t.toString()
            }
            // Location falls back to valid only when RealPage, Entrata and the location flag are
            // all off. This matches the required rule set up above.
            forall || !(isRealPageProperty || dbHelper.isEntrataEnabled() || isLocatonEnabled)
        }

        val valuePermissionToEnterValid = RxTextView.textChanges(edRequiredPermissionToEnter).map {
            // An empty value passes when the field is hidden or permission to enter is not
            // required.
            val isValid = it.isNotEmpty() || !showPermissionToEnter || !getPermissionToEnterRequired()
            isValid
        }

        // This list decides only the send icon tint. Fields left out of it still have their
        // validity tracked through the subscriptions below.
        val f = ArrayList<Observable<Boolean>>()
        if (dbHelper.isBuildingEngineEnabled()) f.add(suitValid)
        f.add(catValid)

        // Problem validity counts for the icon only if problem names were already loaded when this
        // method ran.
        if (mPresenter.getProblemsName().isNotEmpty()) f.add(problemValid)
        f.add(issueValid)
        f.add(descValid)
        f.add(locValid)
        f.add(valuePermissionToEnterValid)
        if (entryNotesRequired) {
            ivEntryRequired.visible()
            validationFields.add(ValidationFieldItem(false, resources.getString(R.string.please_enter_entry_notes), etEnterEntry.id))
            val entryNotesValid = RxTextView.textChanges(etEnterEntry).map {
                val isValid = it.trim().isNotEmpty()
                isValid
            }
            f.add(entryNotesValid)
            rxAddSubscription(entryNotesValid.subscribe {
                validationFields.find { it.idField == etEnterEntry.id }?.isValid = it
            })
        }

        if (intent.getBooleanExtra("add_edit_item", false)) {
            val unitValid = RxTextView.textChanges(etUnitNumber).map { t ->
                val forall = unitList.any {
                    it == t.toString()
                }
                forall
            }
            // With an empty unit list, the unit field does not affect the icon, but its validity
            // entry is still updated.
            if (unitList.isNotEmpty()) f.add(unitValid)

            rxAddSubscription(unitValid.subscribe {
                validationFields.find { it.idField == etUnitNumber.id }?.isValid = it
            })
        }


        // This subscription runs even when there is no suite entry. In that case find returns null
        // and nothing is updated.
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
        Observable.combineLatest(f, Function<Array<Any>, Boolean> { array ->
            array.all { it as Boolean }
        })
                .subscribe {
                    Timber.d("t $it")
                    if(it){
                        // Every gated field is valid.
                        ivSend.setColorFilter(ContextCompat.getColor(this, R.color.dividerColor))
                    }else{
                        ivSend.setColorFilter(ContextCompat.getColor(this, R.color.tintGrey))
                    }
                }
    }

}
