/*
 * Lets staff create or edit an emergency work order with a description, a unit and, in office
 * builds, a suite. onCreate branches on the "add_edit_item" extra. In edit mode it prefills fields
 * from the cached Realm work order and loads the property's units; in add mode the unit comes
 * fixed from extras. getSuites observes the view model's suite list, and each successful load
 * rebuilds index-aligned name and id lists through initSuitList. The text watcher and the submit
 * check both read those lists. The send button posts either a request object (add) or a multipart
 * form (edit), and re-enables itself after validation errors or failure.
 */
package com.garlero.riseliving.ui.staff.workorderAddEmergency

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.garlero.riseliving.App
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.visible
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.workorders.AddEmergencyWorkorderRequest
import com.garlero.riseliving.models.common.workorders.AddEmergencyWorkorderResponse
import com.garlero.riseliving.models.resident.workorder.AddNormalWorkorderResponse
import com.garlero.riseliving.models.staff.UnitModel
import com.garlero.riseliving.models.staff.UnitsListResponse
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites.SuitInfo
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel.AddWorkOrderViewModel
import com.garlero.riseliving.ui.staff.common.selectUnit.viewModel.SelectUnitViewModel
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_add_description_workorder_emergency.*

import okhttp3.MultipartBody

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton
import org.jetbrains.anko.toast

import retrofit2.Call

import timber.log.Timber

class SubmitEmergencyWorkOrderActivity : BaseActivity() {

    var unitNumber: String? = null
    /**
     * An empty string means no unit is chosen; editEmergencyWorkOrder sends units_id only when
     * this is not empty.
     */
    var unitId = ""
    var propertyId: String? = ""
    /**
     * Set by the suite text watcher to the id at the same index as the matching name, or to ""
     * when the typed text matches no name.
     */
    var suitId: String? = ""
    var suitName: String? = ""
    /**
     * suiteNameList and suiteIdsList are filled and cleared together, so a name's index gives its
     * id; resetSuites empties both.
     */
    var suiteNameList = ArrayList<String>()
    var suiteIdsList = ArrayList<String>()
    /**
     * Index-aligned with unitIdList; setUnitList fills both.
     */
    private var unitList = ArrayList<String>()
    private var unitIdList = ArrayList<String>()
    private var suitesList = ArrayList<SuitInfo>()
    private var selectUnitViewModel: SelectUnitViewModel? = null

    @Inject
    lateinit var serverAPI: ServerAPI

    @Inject
    lateinit var addEmergencyWorkorderRequest: AddEmergencyWorkorderRequest

    /**
     * AddWorkOrder ViewModel
     */
    private val addWorkOrderViewModel: AddWorkOrderViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_description_workorder_emergency)

        initUi()
        // The injected fields are assigned here from App.appComponent, before any network call can
        // use them.
        serverAPI = App.appComponent.getServerAPI()
        selectUnitViewModel = ViewModelProvider(this@SubmitEmergencyWorkOrderActivity)[SelectUnitViewModel::class.java]
        addEmergencyWorkorderRequest = App.appComponent.getAddEmergencyWorkorderRequest()
        // When true this is edit mode: the title changes, fields are prefilled from Realm and the
        // unit picker is loaded; otherwise unit id and number come from extras.
        if (intent.getBooleanExtra("add_edit_item", false)) {

            tvTitle.text = resources.getString(R.string.edit_workorder)
            initDescription()
            getUnitForProperty()
        } else {
            unitId = intent.getStringExtra("unit_id_extra") ?: ""
            unitNumber = intent.getStringExtra("unit_number_extra")
        }

        (intent.getStringExtra("property_id") ?: dataManager.propertyId)?.let {
            // The intent's property id wins over the stored one; when both are null the request
            // gets no property id here.
            addEmergencyWorkorderRequest.setPropertyId(it)
        }

        // Only super staff use a property passed in the intent; other staff always use their
        // stored property, and this value drives the suite lookup.
        propertyId = if(dataManager.isSuperStaff == true){
            intent.getStringExtra("property_id") ?: dataManager.propertyId
        }else{
            dataManager.propertyId
        }
        // In edit mode initDescription has already set unitId from Realm, so suites load for the
        // saved unit.
        getSuites()

    }

    /**
     * The popup opens only when the field has focus, suites are loaded and the popup is not
     * already showing.
     */
    private fun displaySuiteDropDown(hasFocus : Boolean){
        if(hasFocus && suiteNameList.isNotEmpty()) {
            if (!edSuit.isPopupShowing) {
                edSuit.showDropDown()
            }
        }
    }

    private fun setTextChangeListenerOnSuits() {

        edSuit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Stops at the first name equal to the typed text, ignoring case under the app
                // locale; any non-matching name before it clears the selection. Example: typing
                // "suite a" against ["Lobby", "Suite A"] clears on "Lobby", then sets suitName
                // "Suite A" and the id at index 1. With an empty list the loop does not run and
                // the previous values stay.
                for (addSuiteName in suiteNameList) {

                    if (addSuiteName.lowercase(LocaleHelper.getAppLocale()) == s.toString().lowercase(LocaleHelper.getAppLocale())) {
                        // indexOf returns the first equal entry, so with duplicate names the first
                        // one's id is taken.
                        val index = suiteNameList.indexOf(addSuiteName)
                        suitName = suiteNameList[index]
                        suitId = suiteIdsList[index]
                        break
                    } else {
                        suitName = ""
                        suitId = ""
                        continue
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        edSuit.setOnClickListener {
            displaySuiteDropDown(true)
        }

        edSuit.setOnFocusChangeListener { _, hasFocus ->
            displaySuiteDropDown(hasFocus)
        }
    }

    fun initSuitList(suits: List<SuitInfo>?) {

        // Clearing first keeps the lists from growing across reloads triggered by picking another
        // unit.
        resetSuites()

        suits?.let {
            suitesList.addAll(it)

            suits.forEach {
                suiteNameList.add(it.name)
                suiteIdsList.add(it.id)
            }
        }
        val adapterSuit = ArrayAdapter(this, R.layout.simple_list_item_1_black, suiteNameList)
        edSuit.setAdapter(adapterSuit)

        // When a cached work order with the "service_id" extra exists and its suite id is among
        // the loaded suites, that suite is preselected; any exception here is swallowed so the
        // list still works.
        try {
            val serviceId = intent.getStringExtra("service_id")
            val data = mRealm.where(WorkorderNormalDetailsResponse::class.java).equalTo("id", serviceId).findFirst() as WorkorderNormalDetailsResponse?
            if(data != null) {
                data.serviceData?.let {
                    if (suiteIdsList.indexOf(it.suiteId) >= 0) {
                        this.suitName = suiteNameList[suiteIdsList.indexOf(it.suiteId)]
                        edSuit.setText(suitName)
                        suitId = it.suite?.id
                    }
                }
            }

        } catch (e: Exception) {
        }
        // Listeners are attached after the adapter and any preselected text are in place.
        setTextChangeListenerOnSuits()
    }

    private fun getSuites() {
        // Loading shows the suite spinner, failure toasts the exception message if there is one,
        // and success rebuilds the suite lists.
        addWorkOrderViewModel?.suitesListLiveData?.observe(this, { result ->
            when (result) {
                Result.Loading -> {
                    pbSuites.visible()
                }
                is Result.Failure -> {
                    result.exception.message?.let { error ->
                        toast(error)
                    }
                    pbSuites.gone()
                }
                is Result.Success -> {
                    initSuitList(result.data.suitListData.suitInfo)
                    pbSuites.gone()
                }
            }
        })
        // Uses propertyId and unitId as they are now; picking a unit calls this again after
        // updating unitId.
        addWorkOrderViewModel?.getSuites(propertyId, unitId)
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffSubmitEmergencyWorkOrder)
    }

    override fun initUi() {

        tiUnitNumber.hint = BaseUtil.getUnitString(this)

        ivBack.setOnClickListener { onBackPressed() }
        // With Building Engine enabled the suite marker is shown, matching the required-suite
        // check on send.
        if (dbHelper.isBuildingEngineEnabled) {
            ivStarSuit.visible()
        }
        edDescription.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Send is enabled only while the description is non-empty, and its tint follows
                // that state.
                if (edDescription.text.toString().isNotEmpty()) {
                    ivSend.isEnabled = true
                    ivSend.setColorFilter(ContextCompat.getColor(this@SubmitEmergencyWorkOrderActivity, R.color.dividerColor))
                } else {
                    ivSend.isEnabled = false
                    ivSend.setColorFilter(ContextCompat.getColor(this@SubmitEmergencyWorkOrderActivity, R.color.dividerListsGrey))
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Runs after the Building Engine check, so in non-office builds the suite controls and
        // marker are hidden even when that flag showed the marker.
        if (resources.getString(R.string.rise_app_type) == "office") {
            tiSuite.visible()
            ivSuit.visible()
            pbSuites.visible()
            ivStarSuit.visible()
        } else {
            tiSuite.gone()
            ivSuit.gone()
            pbSuites.gone()
            ivStarSuit.gone()
        }

        // Send starts disabled until a description is typed; each tap disables it at once to block
        // repeat submits, and every early return or failure re-enables it.
        ivSend.isEnabled = false
        ivSend.setOnClickListener {
            ivSend.isEnabled = false
            this.hideKeyboard()
            // The suite is checked only with Building Engine enabled: suites must be loaded and
            // the typed text must equal a name exactly, case included, unlike the watcher's
            // case-insensitive match.
            if(dbHelper.isBuildingEngineEnabled) {
                /*Suit Validation */
                if (suiteNameList.isNullOrEmpty()) {
                    displayErrorSnackBar(resources.getString(R.string.suits_empty))
                    ivSend.isEnabled = true
                    return@setOnClickListener
                }
                val isValidCell = edSuit.text.toString().isNotEmpty() && suiteNameList.contains(edSuit.text.toString())
                if (!isValidCell) {
                    displayErrorSnackBar(resources.getString(R.string.message_enter_valid_suit))
                    ivSend.isEnabled = true
                    return@setOnClickListener
                }
            }

            // The same extra that chose the mode in onCreate picks edit or add here.
            if(intent.getBooleanExtra("add_edit_item", false)){
                editEmergencyWorkOrder()
            }else{
                addWorkorder()
            }
        }
        progressBar.gone()
    }


    /**
     * Fills the shared request object: an empty subject, the description, unit name and id, the
     * suite id only in office builds, "resident_id" as the notify id, and the fixed category slug
     * "ewo".
     */
    fun addWorkorder() {

        progressBar.visible()
        addEmergencyWorkorderRequest.setSubject("")
        addEmergencyWorkorderRequest.setMessage(edDescription.text.toString())
        addEmergencyWorkorderRequest.setUnitname(unitNumber)
        addEmergencyWorkorderRequest.setUnitsId(unitId)
        if (resources.getString(R.string.rise_app_type) == "office") {
            addEmergencyWorkorderRequest.setSuiteId(suitId) }
        addEmergencyWorkorderRequest.setNotifyId(intent.getStringExtra("resident_id"))
        addEmergencyWorkorderRequest.setCatSlug("ewo")

        (intent.getStringExtra("property_id") ?: dataManager.propertyId)?.let {
            addEmergencyWorkorderRequest.setPropertyId(it)
        }
        val call = serverAPI.addEmergencyWorkOrder(addEmergencyWorkorderRequest)
        ApiHelper.enqueueWithRetry(
            call, object : OnCallbackListener<AddEmergencyWorkorderResponse> {
                // A dialog appears only when the response carries a details id; otherwise only the
                // progress bar is hidden and send stays disabled.
                override fun onResponse(response: AddEmergencyWorkorderResponse?) {
                    response?.let {response ->
                        response.getDetails()?.getId()?.let {serviceId ->
                            showSuccessDialog(response.getMessage(), serviceId)
                        }
                    }
                    progressBar.gone()
                }

                // Failure re-enables send without showing an error, unlike the edit path.
                override fun onFailure(call: Call<AddEmergencyWorkorderResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    ivSend.isEnabled = true
                    progressBar.gone()
                }
            }
        )
    }

    /**
     * Sends property_id when available, message always ("" when null), units_id only when
     * non-empty, and suite_id in office builds whenever suitId is not null, which includes "" when
     * no suite matched.
     */
    private fun editEmergencyWorkOrder() {
        progressBar.visible()
        val multipartRequests = arrayListOf<MultipartBody.Part>()

        (intent.getStringExtra("property_id") ?: dataManager.propertyId)?.let {
            multipartRequests.add(
                MultipartBody.Part.createFormData(
                    "property_id",
                    it
                )
            )
        }
        multipartRequests.add(MultipartBody.Part.createFormData("message", edDescription.text?.toString() ?: ""))


        if (unitId.isNotEmpty()) {
            multipartRequests.add(MultipartBody.Part.createFormData("units_id", unitId))
        }
        if (resources.getString(R.string.rise_app_type) == "office") {
            suitId?.let {
                multipartRequests.add(MultipartBody.Part.createFormData("suite_id", it))
            }
        }


        // The "service_id" extra names the work order being edited.
        val call =
            serverAPI.editWorkOrder(intent.getStringExtra("service_id"), multipartRequests)

        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddNormalWorkorderResponse> {
            // Any response, even null, toasts its message if present, returns RESULT_OK and leaves
            // the screen.
            override fun onResponse(response: AddNormalWorkorderResponse?) {
                progressBar.gone()
                response?.message?.let { toast(it) }
                this@SubmitEmergencyWorkOrderActivity.setResult(Activity.RESULT_OK)
                onBackPressed()
            }

            override fun onFailure(
                call: Call<AddNormalWorkorderResponse>,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                ivSend.isEnabled = true
                progressBar.gone()
                displayErrorSnackBar(errorModel?.msg)
            }
        })
    }


    /**
     * Prefills description, suite text, unit number and unitId from the cached work order whose id
     * is the "service_id" extra. The suite text is cleared again by resetSuites when suites
     * arrive, then restored by initSuitList if the saved suite is in the list. Exceptions are
     * swallowed.
     */
    private fun initDescription() {

        try {
            val serviceId = intent.getStringExtra("service_id")
            val data = mRealm.where(WorkorderNormalDetailsResponse::class.java).equalTo("id", serviceId).findFirst() as WorkorderNormalDetailsResponse?
            if(data != null) {
                data.serviceData?.let {
                    edDescription.setText(it.message)
                    edSuit.setText(it.suite?.name)
                    it.unitsId?.let { units ->
                        units.unitNumber?. let { unitNumber ->
                            etUnitNumber.setText(unitNumber)
                        }
                    }

                    it.unitsId?.let { units ->
                        units.id?. let { unitId ->
                            this.unitId = unitId
                        }
                    }
                }
            }

        }catch (e : Exception){}
    }


    /** Load init unit List   */
    private val unitListObserver = Observer { response: UnitsListResponse ->

        hideProgress()
        // An error message is only logged, and setUnitList is not called.
        if (response.errorMessage.isNullOrEmpty()) {
            response.result?.let { result ->
                setUnitList(result)
            }
        } else {

            Timber.d(" LoadUnitList Failed ${response.errorMessage}")
        }
    }

    private fun setUnitList(unitsList: ArrayList<UnitModel>) {

        // The unit picker is shown only once a unit list arrives.
        tiUnitNumber.visible()
        ivUnitNumber.visible()
        // The intent's property id is used when present for any staff, whereas getUnitForProperty
        // uses it only for super staff.
        val propertyId = intent.getStringExtra("property_id")
            ?: dataManager.propertyId

        // Only units of the current property are listed; unitList and unitIdList are filled
        // together and stay index-aligned, so a unit without a number or without an id is left
        // out of both.
        unitsList.filter { it.propertyId == propertyId }
            .forEach {
                val unit = it.unitNumber
                val id = it.id
                if (unit != null && id != null) {
                    unitList.add(unit)
                    unitIdList.add(id)
                }
            }

        val adapter =
            ArrayAdapter(applicationContext, R.layout.simple_list_item_1_black, unitList)
        etUnitNumber.setAdapter(adapter)
        etUnitNumber.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedItem: String = parent.getItemAtPosition(position) as String
                // Maps the picked text back to its id through the aligned lists; with duplicate
                // unit numbers the first id wins.
                val index: Int = unitList.indexOf(selectedItem)
                unitId = unitIdList[index]

                // A new unit clears the chosen suite and reloads suites for that unit.
                resetSuites()
                getSuites()
            }

        // The button opens the list and hides the keyboard, but only if the list is not already
        // open.
        ivUnitNumber.setOnClickListener {
            if (!etUnitNumber.isPopupShowing) {
                etUnitNumber.showDropDown()
                hideKeyboard()
            }
        }
    }

    /**
     * Clears the typed suite, the selection and all suite lists together, keeping names and ids
     * aligned.
     */
    private fun resetSuites(){

        edSuit.setText("")
        suitId = ""
        suitName = ""
        suitesList.clear()

        suiteNameList.clear()
        suiteIdsList.clear()
    }

    /**
     * Super staff use the intent's property id and others use the stored one; with a null id no
     * units are requested.
     */
    private fun getUnitForProperty() {
        val id = if(dataManager.isSuperStaff == true){
            intent.getStringExtra("property_id")
        }else{
            dataManager.propertyId
        }
        showProgress()
        id?.let {
            selectUnitViewModel?.getUnitsList(it)
                ?.observe(this@SubmitEmergencyWorkOrderActivity, unitListObserver)
        }

        /* Load Unit list */
        if (!dataManager.isUnitListLoading && !dataManager.isUnitListLoaded()) {
            // Starts loading the unit list into storage only when it is neither loading nor loaded
            // already.
            BaseServerDataHelper(this@SubmitEmergencyWorkOrderActivity).getUnitList(
                this@SubmitEmergencyWorkOrderActivity,
                dataManager,
                dbHelper
            )
        }
    }
    /**
     * The dialog can't be cancelled by back or an outside tap, so only OK, through
     * SuccessDialogAction, closes it; nothing is shown while the activity is finishing.
     */
    fun showSuccessDialog(alertText: String?, serviceId: String) {
        val alert = alert(alertText.toString()) {
            okButton(SuccessDialogAction(this@SubmitEmergencyWorkOrderActivity, serviceId))
        }
        if (!isFinishing) {
            val alertInterface = alert.show()
            alertInterface.setCanceledOnTouchOutside(false)
            alertInterface.setCancelable(false)
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For request 1028 the child's result code and data are passed on to this screen's caller
        // before closing.
        if (requestCode == 1028) {
            setResult(resultCode,data)
            finish()
        }
    }
}
