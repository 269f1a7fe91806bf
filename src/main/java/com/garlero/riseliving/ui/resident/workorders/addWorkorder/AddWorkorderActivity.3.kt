package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.view.View
import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsResponse
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.Utils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_add_workorder.*

class AddWorkorderActivity: GettingImagesWithSelectActivity(), AddWorkorderContract.View {
    lateinit var mPresenter: AddWorkorderPresenter
    private var disposable: Disposable? = null
    var mWorkorderNormalDetailsResponse: WorkorderNormalDetailsResponse = WorkorderNormalDetailsResponse()
    var isLocatonEnabled = false
    var showPermissionToEnter = true
    private var isRealPageProperty = false
    var permissionToEnterRequired = false
    private var entryNotesRequired = false

    override fun onResume() {
        super.onResume()
        if(dataManager.isResident) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentAddWorkOrderActivity)
        }else{
            sendFirebaseAnalyticsScreenView(analyticsNames.staffAddWorkOrderActivity)
        }
    }

    // The presenter is detached and destroyed after super.onDestroy; the stored disposable, if
    // any, is disposed last.
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        mPresenter.destroy()
        disposable?.dispose()
    }

    override fun initUi() {
        tiUnitNumber.hint = BaseUtil.getUnitString(this)
        tiRequiredPermissionToEnter.gone()
        ivRequiredPermissionToEnter.gone()
        ivStarRequiredPermissionToEnter.gone()
        tiIssue.gone()
        ivIssue.gone()
        ivStarIssue.gone()
        ivStartLocation.gone()
        // Suite fields and their star appear only in the "office" app type; the Building Engine
        // setting below can change the star again.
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

        initAdapter()

        // A null setting leaves the permission defaults untouched; only an explicit value changes
        // them.
        val isPermissionRequired = dbHelper.validateSettingPropertyData?.permissionToEnterRequired

        if(isPermissionRequired != null) {

            permissionToEnterRequired = isPermissionRequired

            // When permission to enter is required, the text field with a star replaces the
            // switch, its description and divider.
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

        // Hiding permission to enter runs after the required check, so an explicit false hides
        // both the field and the switch even when permission is required.
        val isShowPermission = dbHelper.validateSettingPropertyData?.showPermissionToEnter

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


        // A value of 1 makes entry notes required, 3 hides them, and any other value shows them; a
        // null setting keeps the layout default.
        dbHelper.validateSettingPropertyData?.permissionToEntryNotesWorkOrder?.let {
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
            val propId = intent.getStringExtra("property_id")
            if(propId != null)
                mPresenter.setPropertyId(propId)
            else
                mPresenter.setPropertyId(dataManager.propertyId)

            // For super staff the RealPage flag comes from the user's associated property whose id
            // equals the chosen property id, not from the current property's settings.
            val asociatedProperties = dbHelper.userData?.associatedProperties?.filter { it.propertyId == mPresenter.propertyId && it.property?.isRealPageProperty == true }

            if(asociatedProperties?.isNotEmpty() == true) {
                isRealPageProperty = true
            }

        }else {

            mPresenter.setPropertyId(dataManager.propertyId)
            isRealPageProperty = dbHelper.validateSettingPropertyData?.isRealpageProperty == true
        }

        // This repeats the property id choice made above with the same inputs, so the presenter
        // ends with the same id; this pass only decides whether location is required.
        if(dataManager.isSuperStaff == true) {
            val propId = intent.getStringExtra("property_id")
            if(propId != null)
                mPresenter.setPropertyId(propId)
            else
                mPresenter.setPropertyId(dataManager.propertyId)

            val asociatedProperties = dbHelper.userData?.associatedProperties?.filter { it.propertyId == mPresenter.propertyId && it.property?.isWoLocationRequired == true }

            if (asociatedProperties?.isNotEmpty() == true) {
                isLocatonEnabled = true
            }
        }else{
            mPresenter.setPropertyId(dataManager.propertyId)
            isLocatonEnabled = dbHelper.validateSettingPropertyData?.isWoLocationRequired == true
        }

        // RealPage properties show the issue field and mark issue and location with a star; the
        // flag is also passed to the presenter.
        if(isRealPageProperty) {
            mPresenter.setRealPageProperty(true)
            tiIssue.visible()
            ivIssue.visible()
            ivStarIssue.visible()
            ivStartLocation.visible()
        }


        // Location gets a star when Entrata is on or the property requires it; Entrata locations
        // are loaded right away only if the details response already holds a problem id.
        if (dbHelper.isEntrataEnabled || isLocatonEnabled) {
            ivStarLocation.visible()

            if (dbHelper.isEntrataEnabled) {
                // With a fresh, empty response there is no problem id, so nothing is fetched here;
                // loading then waits for a problem to be picked.
                mWorkorderNormalDetailsResponse.serviceData?.problemIdDetail?.id?.let { getEntrataLocations(problemId = it) }
            }
        }


        // showPermissionToEnter stays true unless the setting gives a value.
        dbHelper.validateSettingPropertyData?.showPermissionToEnter?.let {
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


        ivSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onAddWorkOrder()
            }
        })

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

        ivSuit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                // The suite picker opens only when the presenter has suite names; otherwise an
                // alert is shown.
                if (mPresenter.getSuitesName().isEmpty()) {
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
                if (mPresenter.getCategorysName().isEmpty()) {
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

        ivProblem.setOnClickListener(View.OnClickListener {
            // A category must be chosen before the problem list can be shown, since problems
            // depend on it.
            if (mPresenter.categoryId.isEmpty()) {
                showDialogAlert("First select a category.", resources.getString(R.string.common_alert))
            } else if (mPresenter.getProblemsName().isEmpty()) {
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

                // An empty location list under Entrata usually means category or problem is unset,
                // so that alert is shown first and the generic one is skipped.
                if (mPresenter.getLocationsName().isEmpty()) {
                    // With Entrata, locations are loaded only after a category and a problem are chosen
                    if(dbHelper.isEntrataEnabled) {
                        val cat = edCategory.text
                        val prob = edProblem.text

                        // The check reads the field text, not the presenter ids, so typed but
                        // unmatched text counts as filled in.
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

                // Both equipment pickers check the location names list, not an equipment list,
                // before opening.
                if (mPresenter.getLocationsName().isEmpty()) {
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

                if (mPresenter.getLocationsName().isEmpty()) {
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
                        var index = -1
                        for (i in mPresenter.getLocationsName().indices) {

                            if (mPresenter.getLocationsName()[i].toString().toLowerCase(LocaleHelper.appLocale).equals(p0.toString().toLowerCase(LocaleHelper.appLocale))) {
                                index = i
                                break
                            }
                        }

                        // When no name matches, index stays -1 and this lookup throws; the catch
                        // below then keeps the typed text with an empty id, the same result as for
                        // empty input.
                        mPresenter.setLocation(mPresenter.getLocationsName()[index])
                        mPresenter.setLocationId(mPresenter.getLocationsIds()[index])
                        return
                    }
                    mPresenter.setLocation(p0?.toString() ?: "")
                    mPresenter.setLocationId("")
                } catch (e: Exception) {
                    mPresenter.setLocation(p0?.toString() ?: "")
                    mPresenter.setLocationId("")
                }
            }
        })

        setStaffList()

        // Category and equipment watchers are attached only when the add_edit_item extra is false
        // or missing.
        if (!intent.getBooleanExtra("add_edit_item", false)) {
            setTextChangeListenerOnCategory()
            setTextChangeObserverOnEquipment()


        }

        // Empty text is filtered out, so clearing the problem field keeps the last problem id and
        // does not reset the location.
        RxTextView.textChanges(edProblem).filter {
            it.isNotEmpty()
        }.subscribe(object: Consumer<CharSequence> {
            override fun accept(p0: CharSequence?) {
                try {
                    var index = -1
                    for (i in mPresenter.getProblemsName().indices) {

                        if (mPresenter.getProblemsName()[i].toString().toLowerCase(LocaleHelper.appLocale).equals(p0.toString().toLowerCase(LocaleHelper.appLocale))) {
                            index = i
                            break
                        }
                    }

                    // If the typed text matches no problem, index stays -1 and this throws, so no
                    // problem id is set and, with Entrata, only the location is cleared in the
                    // catch.
                    mPresenter.setProblem(mPresenter.getProblemsName()[index])
                    mPresenter.setProblemId(mPresenter.problemsIds[index])
                    // Order matters here: the problem id must be set before problemSelected runs
                    // and before Entrata locations are requested with that id.
                    mPresenter.problemSelected()
                    edIssue.setText("")
                    if(dbHelper.isEntrataEnabled) {
                        resetLocation()
                        // Locations are cleared before the new problem's locations are fetched, so
                        // a location chosen for the previous problem is never kept.
                        mPresenter.setLoadPreviousLocation(false)
                        getEntrataLocations(problemId = mPresenter.problemId)
                    }
                } catch (e: Exception) {

                    if(dbHelper.isEntrataEnabled) {
                        resetLocation()

                    }
                }
            }

        })

        // The pet question is shown only in the "living" app type.
        if(resources.getString(R.string.rise_app_type) != "living") {
            switchPet.gone()
            tvPet1.gone()
            tvPet.gone()
            dividerPet.gone()
        }

        // Residents never see the equipment category or equipment fields.
        if(dataManager.isResident) {
            tiEquipmentsCategory.gone()
            ivEquipmentsCategory.gone()
            tiEquipment.gone()
            ivEquipment.gone()
        }

        if(dbHelper.validateSettingPropertyData?.woQuoteAllowed == true) {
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
        // The suite star follows Building Engine being enabled, overriding the office check above.
        ivStarSuit.setVisible(dbHelper.isBuildingEngineEnabled)

        initPermissionToEnter()

        tvPet.text = Utils.getStringWithQuestionMark(this@AddWorkorderActivity, R.string.resident_has_pet, BaseUtil.getResidentString(this@AddWorkorderActivity))
        tvQuote.text = String.format(getString(R.string.resident_need_a_quote), BaseUtil.getResidentString(this@AddWorkorderActivity))
        tvTo.text = Utils.getStringLabelWithColon(this@AddWorkorderActivity, R.string.common_to)
    }

}
