/*
 * Lets staff add a labor entry to a work order, or edit one, by choosing a labor rate, hours and
 * minutes, tax switches and a billable flag, then sends it to the server. Every change to the
 * rate, hour, minute or a tax switch reruns one of two calculators and then updateInfo.
 * calculateData is used when positionLaborRate points into the local rate list; otherwise
 * calculateDataForEdit uses the edited labor's stored rate and percentages. The calculators write
 * shared fields (laborCost, rate, percentages, basicTax, markUpTax, totalCost), which updateInfo
 * displays and addLabor or editLabor copy into the request. In edit mode the "add_edit_item" extra
 * is true, the labor comes from WorkorderOfflineHelper and the rate field is locked.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.labors

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.workorders.AddLaborRequest
import com.garlero.riseliving.models.common.workorders.AddLaborResponse
import com.garlero.riseliving.models.common.workorders.EditLaborRequest
import com.garlero.riseliving.models.common.workorders.EditLaborResponse
import com.garlero.riseliving.models.common.workorders.Labor
import com.garlero.riseliving.models.common.workorders.LaborRate
import com.garlero.riseliving.models.newApi.common.NewNotificationsStaffItem
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.WorkorderManagerViewModel
import com.garlero.riseliving.ui.staff.workordersManager.workorderOffline.WorkorderOfflineHelper
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil

import io.realm.RealmList

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_labor.*

import org.jetbrains.anko.alert

import retrofit2.Call

import timber.log.Timber

class AddLaborActivity : BaseActivity() {

    private lateinit var workorderManagerViewModel: WorkorderManagerViewModel
    /**
     * The labor being edited; it stays null in add mode, so calculateDataForEdit then leaves rate
     * and laborCost unchanged.
     */
    var labor: Labor? = null
    /**
     * Detached copies of the stored rates. Names are added to laborRateNameList in the same order,
     * so one index addresses both lists.
     */
    private var laborRateList: ArrayList<LaborRate>? = null

    /**
     * Index into laborRateList and laborRateNameList. It is NO_POSITION until a rate is picked, or
     * until updateSelectedPositionLabor resolves the edited labor's rate.
     */
    var positionLaborRate: Int = NO_POSITION
    var totalCost = 0f
    var rate = 0f

    /**
     * Names shown in the rate drop-down. Done is refused unless the rate field's text is one of
     * them. If two rates share a name, indexOf always picks the first.
     */
    private var laborRateNameList = RealmList<String>()
    /**
     * Index 0 holds the "select" hint and value n sits at index n + 1, so the hour list holds the
     * hint plus "0" to "200" and the minute list the hint plus "0" to "59".
     */
    private var laborHourList = ArrayList<String>()
    private var laborMinList = ArrayList<String>()
    /**
     * An empty id means no valid rate is chosen. The rate TextWatcher clears it for unknown text,
     * and the Done check rejects it.
     */
    private var laborRateId = ""
    private var laborCost = 0f
    var markupTaxPercentage = 0f
    var basicTaxPercentage = 0f
    private var basicTax = 0f
    private var markUpTax = 0f
    /**
     * An empty string means no valid hour is chosen. getHoursInFloat reads it as 0, but the Done
     * check refuses it.
     */
    private var laborSelectedHour = ""
    private var laborSelectedMinute = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_labor)
        ivBack.setOnClickListener {
            onBackPressed()
        }
        workorderManagerViewModel = ViewModelProvider(this).get(WorkorderManagerViewModel::class.java)

        // Edit mode fills notes and switches from the stored labor before initUi attaches
        // listeners, so these assignments trigger no recalculation.
        if (intent.getBooleanExtra("add_edit_item", false)) {
            tvTitle.text = resources.getString(R.string.edit_labor)
            labor = WorkorderOfflineHelper.getLaborData()

            labor?.laborRateId?.let {
                laborRateId = it
            }
            etNotes.setText(labor?.notes)
            switchMarkupTaxRate.isChecked = labor?.isMarkupTaxApplicable == true
            switchBasicTax.isChecked = labor?.isBasicTaxApplicable == true
            switchBillable.isChecked = labor?.isBillable == true

            // The rate cannot be changed while editing, so costs keep coming from the stored labor
            // through calculateDataForEdit unless a matching rate is resolved.
            disableFieldEditing(etLaborRate)
            disableDropImage(ivLaborRate)
        }

        // initLaborList must run before initUi. Its setText calls then happen before any
        // TextWatcher exists, and updateInfo shows the costs it computed.
        initLaborList()
        updateInfo()
        initUi()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffAddLaborActivity)
    }

    override fun initUi() {
        super.initUi()
        // Done needs a listed hour and minute, not both "0", a non-empty rate id and rate text
        // that matches a known name. For example, hour "0" with minute "0" is rejected, while hour
        // "1" with minute "0" passes.
        tvDone.setOnClickListener {
            if (laborSelectedHour.isEmpty()
                || laborSelectedMinute.isEmpty()
                || (laborSelectedHour == "0" && laborSelectedMinute == "0")
                || laborRateId.isEmpty()
                || (!laborRateNameList.contains(etLaborRate.text.toString()))) {
                showDialogAlert(resources.getString(R.string.common_field_validator), resources.getString(R.string.common_alert))
            } else {
                if (intent.getBooleanExtra("add_edit_item", false)) {
                    showProgress()
                    hideKeyboard()
                    editLabor()
                } else {
                    showProgress()
                    hideKeyboard()
                    addLabor()
                }
            }
        }

        loadInfoUser()

        // The chosen text comes from the adapter over laborRateNameList, so indexOf finds it.
        // Exceptions from the calculation are printed and swallowed, so the screen stays open.
        etLaborRate.setOnItemClickListener { parent, _, position, _ ->
            val selectedText = parent.getItemAtPosition(position) as String
            positionLaborRate = laborRateNameList.indexOf(selectedText)
            try {
                if (positionLaborRate != NO_POSITION) {
                    calculateData()
                } else {
                    calculateDataForEdit()
                }
                updateInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Typing an exact rate name selects it just as a pick would. Any other text clears
        // laborRateId, so Done is blocked until a listed name is chosen. positionLaborRate keeps
        // its last value, so costs still show the previous rate.
        etLaborRate.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    if (laborRateNameList.contains(s.toString())) {
                        positionLaborRate = laborRateNameList.indexOf(s.toString())
                        try {
                            if (positionLaborRate != NO_POSITION) {
                                calculateData()
                            } else {
                                calculateDataForEdit()
                            }
                            updateInfo()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        laborRateId = ""
                    }
                } else {
                    laborRateId = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

        // Only text found in laborMinList is accepted. Typing "75" is not in 0 to 59, so the
        // minute becomes empty and the totals are not recomputed.
        actMinute.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    if (laborMinList.contains(s.toString())) {
                        laborSelectedMinute = s.toString()

                        // Resolved before calculating, so in edit mode a rate that matches the
                        // stored labor's rate name sends the calculation to calculateData.
                        updateSelectedPositionLabor()
                        // Choosing the hint entry clears the field rather than showing the hint
                        // text. Clearing the text fires this same TextWatcher with an empty
                        // string.
                        if (laborMinList.indexOf(s.toString()) == 0 && laborSelectedMinute == resources.getString(R.string.select_minute)) {
                            laborSelectedMinute = "0"
                            actMinute.setText("")
                        }

                        if (positionLaborRate != NO_POSITION) {
                            calculateData()
                        } else {
                            calculateDataForEdit()
                        }
                        updateInfo()
                    } else {
                        laborSelectedMinute = ""
                    }
                } else {
                    laborSelectedMinute = ""
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The same rules as the minute watcher, with accepted values from 0 to 200.
        actHour.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    if (laborHourList.contains(s.toString())) {
                        laborSelectedHour = s.toString()

                        val positionHour = laborHourList.indexOf(s.toString())
                        updateSelectedPositionLabor()
                        if (positionHour == 0 && laborSelectedHour == resources.getString(R.string.select_hour)) {
                            laborSelectedHour = "0"
                            actHour.setText("")
                        }

                        if (positionLaborRate != NO_POSITION) {
                            calculateData()
                        } else {
                            calculateDataForEdit()
                        }
                        updateInfo()
                    } else {
                        laborSelectedHour = ""
                    }
                } else {
                    laborSelectedHour = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Opens the rate list on tap and hides the keyboard. In edit mode this image is disabled
        // by disableDropImage.
        ivLaborRate.setOnClickListener {
            if (!etLaborRate.isPopupShowing) {
                etLaborRate.showDropDown()
                hideKeyboard()
            }
        }

        // Runs when a row is picked from the hour drop-down; the minute listener below mirrors it.
        actHour.setOnItemClickListener { parent, _, position, _ ->
            laborSelectedHour = parent.getItemAtPosition(position) as String
            updateSelectedPositionLabor()

            if (position == 0 && laborSelectedHour == resources.getString(R.string.select_hour)) {
                laborSelectedHour = "0"
                actHour.setText("")
            }

            if (positionLaborRate != NO_POSITION) {
                calculateData()
            } else {
                calculateDataForEdit()
            }
            updateInfo()
        }

        ivHour.setOnClickListener {
            if (!actHour.isPopupShowing) {
                actHour.showDropDown()
                hideKeyboard()
            }
        }

        actMinute.setOnItemClickListener { parent, _, position, _ ->
            laborSelectedMinute = parent.getItemAtPosition(position) as String

            updateSelectedPositionLabor()
            if (position == 0 && laborSelectedMinute == resources.getString(R.string.select_minute)) {
                laborSelectedMinute = "0"
                actMinute.setText("")
            }

            if (positionLaborRate != NO_POSITION) {
                calculateData()
            } else {
                calculateDataForEdit()
            }
            updateInfo()
        }

        ivMinute.setOnClickListener {
            if (!actMinute.isPopupShowing) {
                actMinute.showDropDown()
                hideKeyboard()
            }
        }

        // The calculators recompute basicTax from the percentage whatever the switch state.
        // Zeroing it afterwards therefore has to come after the calculation, so the request sends
        // 0 when the tax is off.
        switchBasicTax.setOnCheckedChangeListener { _, isChecked ->
            try {
                if (positionLaborRate != NO_POSITION) {
                    calculateData()
                } else {
                    calculateDataForEdit()
                }
                if (!isChecked) {
                    basicTax = 0f
                }
                updateInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Same ordering as the basic tax switch: recalculate first, then zero markUpTax when the
        // markup switch is off.
        switchMarkupTaxRate.setOnCheckedChangeListener { _, isChecked ->
            try {
                if (positionLaborRate != NO_POSITION) {
                    calculateData()
                } else {
                    calculateDataForEdit()
                }

                if (!isChecked) {
                    markUpTax = 0f
                }
                updateInfo()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * method disable field edit text view
     */
    private fun disableFieldEditing(view: View) {
        // Also dims the view to 60% opacity as a visual hint that it cannot be changed.
        view.isClickable = false
        view.alpha = 0.6f
        view.isEnabled = false
    }

    /**
     * method disable drop down image
     */
    private fun disableDropImage(imageView: ImageView) {
        imageView.isClickable = false
        imageView.alpha = 0.6f
        imageView.isEnabled = false
        // Tints the drop-down arrow grey so it matches the dimmed rate field.
        imageView.setColorFilter(
            ContextCompat.getColor(applicationContext,
                R.color.grey),
            PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * method load info about user
     */
    private fun loadInfoUser() {
        tvUserName.text = dataManager.userName
        val avatar = dataManager.avatar
        val symbolName = dataManager.symbolName
        // Uses the stored symbol name and shows progressBarAvatar while the avatar loads.
        ViewUtil.loadAvatarImage(avatar, symbolName, ivAvatar, applicationContext, progressBarAvatar)
    }

    /**
     * method add labor
     */
    private fun addLabor() {
        // Builds the request from the shared fields the calculators last wrote, so it reflects
        // whatever updateInfo is showing.
        val addLaborRequest = AddLaborRequest()
        addLaborRequest.userId = dataManager.userId
        addLaborRequest.userTypeId = dataManager.userType?.toInt()

        addLaborRequest.propertyId = dataManager.propertyId
        // When service_id resolves to a stored notification, its propertyId replaces the user's
        // current property.
        val notification = dbHelper.getObjectById(intent.getStringExtra("service_id"), mClass =  NewNotificationsStaffItem())
        if (notification is NewNotificationsStaffItem) {
            addLaborRequest.propertyId = notification.propertyId
        }

        addLaborRequest.laborRateId = laborRateId
        addLaborRequest.basicTax = basicTax
        addLaborRequest.isBasicTaxApplicable = switchBasicTax.isChecked
        addLaborRequest.isMarkupTaxApplicable = switchMarkupTaxRate.isChecked
        // Decimal hours, for example 2 h 30 min gives 2.5.
        addLaborRequest.hours = getTimeInHours()
        addLaborRequest.isBillable = switchBillable.isChecked
        addLaborRequest.laborCost = laborCost
        addLaborRequest.laborRateId = laborRateId
        addLaborRequest.notes = etNotes.text.toString()
        addLaborRequest.markupTaxPercentage = markupTaxPercentage
        addLaborRequest.basicTaxPercentage = basicTaxPercentage
        addLaborRequest.markupTax = markUpTax
        addLaborRequest.rate = rate
        addLaborRequest.serviceId = intent.getStringExtra("service_id")
        // The total is rounded through MathUtil before sending, while laborCost and the taxes are
        // sent as computed.
        addLaborRequest.totalCost = MathUtil.roundToDigit(totalCost).toFloat()

        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().addLabor(addLaborRequest),
            object : OnCallbackListener<AddLaborResponse?> {
                override fun onResponse(response: AddLaborResponse?) {
                    // A 200 code shows the server message with isSuccess set, so pressing OK
                    // returns RESULT_OK and closes the screen. A null response shows no dialog,
                    // but the progress indicator is still hidden.
                    if (response?.code == 200) {
                        response.message?.let { showDialogAlert(it, getString(R.string.common_alert), true) }
                    } else {
                        response?.err?.let { showDialogAlert(it, getString(R.string.common_alert)) }
                    }
                    hideProgress()

                }

                // Network or server failure: the progress indicator is hidden and any error
                // message is shown as a short toast, keeping the screen open for another try.
                override fun onFailure(call: Call<AddLaborResponse?>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    hideProgress()
                    Timber.d("onFailure ${errorModel?.msg}")
                    errorModel?.msg?.let { Toast.makeText(this@AddLaborActivity, it, Toast.LENGTH_SHORT).show() }
                }
            })
    }

    /**
     * method edit labor
     */
    private fun editLabor() {
        // Identical to addLabor except for the index extra (default 0), which is sent with the
        // request.
        val editLaborRequest = EditLaborRequest()
        editLaborRequest.userId = dataManager.userId
        editLaborRequest.userTypeId = dataManager.userType?.toInt()

        editLaborRequest.propertyId = dataManager.propertyId
        val notification = dbHelper.getObjectById(intent.getStringExtra("service_id"), mClass =  NewNotificationsStaffItem())
        if (notification is NewNotificationsStaffItem) {
            editLaborRequest.propertyId = notification.propertyId
        }

        editLaborRequest.laborRateId = laborRateId
        editLaborRequest.basicTax = basicTax
        editLaborRequest.isBasicTaxApplicable = switchBasicTax.isChecked
        editLaborRequest.isMarkupTaxApplicable = switchMarkupTaxRate.isChecked
        editLaborRequest.hours = getTimeInHours()
        editLaborRequest.isBillable = switchBillable.isChecked
        editLaborRequest.laborCost = laborCost
        editLaborRequest.laborRateId = laborRateId
        editLaborRequest.notes = etNotes.text.toString()
        editLaborRequest.markupTaxPercentage = markupTaxPercentage
        editLaborRequest.basicTaxPercentage = basicTaxPercentage
        editLaborRequest.markupTax = markUpTax
        editLaborRequest.rate = rate
        editLaborRequest.index = intent.getIntExtra("index", 0)
        editLaborRequest.serviceId = intent.getStringExtra("service_id")
        editLaborRequest.totalCost = MathUtil.roundToDigit(totalCost).toFloat()

        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().editLabor(editLaborRequest),
            object : OnCallbackListener<EditLaborResponse?> {
                override fun onResponse(response: EditLaborResponse?) {
                    // A 200 response shows the server message, other responses show the error.
                    // The progress indicator is hidden either way.
                    if (response?.code == 200) {
                        response.message?.let { showDialogAlert(it, getString(R.string.common_alert), true) }
                    } else {
                        response?.err?.let { showDialogAlert(it, getString(R.string.common_alert)) }
                    }
                    hideProgress()

                }

                override fun onFailure(call: Call<EditLaborResponse?>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    hideProgress()
                    Timber.d("onFailure ${errorModel?.msg}")
                    errorModel?.msg?.let { Toast.makeText(this@AddLaborActivity, it, Toast.LENGTH_SHORT).show() }
                }
            })
    }

    /**
     * method init & set lists to the auto complete labor rate, hour and minute fields
     */
    private fun initLaborList() {
        // Rates are limited to the notification's property when service_id resolves; otherwise
        // every stored rate is loaded. If a cast fails, laborRateList becomes null and the rate
        // list stays empty.
        val notification = dbHelper.getObjectById(intent.getStringExtra("service_id"), mClass =  NewNotificationsStaffItem())
        laborRateList = ((
            if (notification is NewNotificationsStaffItem) {
            dbHelper.getObjectListByClassAndField(
                "propertyId",
                notification.propertyId,
                mClass = LaborRate()
            )
        } else  {
            dbHelper.getObjectListByClass(LaborRate())
        }) as? List<LaborRate>?)?.let { mRealm.copyFromRealm(it) } as? ArrayList<LaborRate>

        laborRateList?.let {
            for (item: LaborRate in it) {
                laborRateNameList.add(item.labor)
            }
        }
        // Called here because it needs laborRateNameList filled in order to resolve the edited
        // labor's rate.
        updateSelectedPositionLabor()

        val laborRateAdapter: ArrayAdapter<String?> = ArrayAdapter(this, R.layout.simple_list_item_1_black, laborRateNameList)
        etLaborRate.setAdapter(laborRateAdapter)

        laborHourList.add(resources.getString(R.string.select_hour))
        laborMinList.add(resources.getString(R.string.select_minute))

        // 0 to 200 inclusive adds 201 hour values after the hint.
        for (i in 0..200) {
            laborHourList.add(i.toString())
        }

        for (i in 0..59) {
            laborMinList.add(i.toString())
        }

        val laborHoursAdapter: ArrayAdapter<String> = ArrayAdapter(this, R.layout.simple_list_item_1_black, laborHourList)
        actHour.setAdapter(laborHoursAdapter)

        val laborMinAdapter: ArrayAdapter<String> = ArrayAdapter(this, R.layout.simple_list_item_1_black, laborMinList)
        actMinute.setAdapter(laborMinAdapter)

        if (intent.getBooleanExtra("add_edit_item", false)) {
            // Splits stored decimal hours into list entries. For example, 2.75 gives whole 2 and
            // fraction 165 - 120 = 45, which selects hour index 3 ("2") and minute index 46
            // ("45").
            labor?.hours?.let {
                val decimalValue = (it).toFloat()
                val whole = (decimalValue / 1).toInt()
                val fraction2 = ((decimalValue * 60) - whole * 60)
                val roundedFraction = fraction2.roundToInt()

                // the first entry of each list is the "select" hint, so values start at index 1
                laborSelectedHour = laborHourList[whole + 1]
                laborSelectedMinute = laborMinList[roundedFraction + 1]

                actHour.setText(laborSelectedHour)
                actMinute.setText(laborSelectedMinute)
            }


            // Shows the rate whose id matches the stored one, or leaves the field empty if none
            // matches. No TextWatcher is attached yet, so this sets text only.
            etLaborRate.setText(laborRateList?.firstOrNull { it.id == laborRateId }?.labor)
            // Computes costs from the stored labor's rate and percentages before the first
            // updateInfo.
            calculateDataForEdit()
        }
    }

    /**
     * method select position of the edited labor's rate in positionLaborRate field
     */
    private fun updateSelectedPositionLabor() {
        // Only in edit mode, with names loaded and no position yet, does it look up the stored
        // rate's name. If the name is missing, indexOf returns -1, which keeps NO_POSITION.
        if (intent.getBooleanExtra("add_edit_item", false) &&
            laborRateNameList.isNotEmpty() && positionLaborRate == NO_POSITION) {
            positionLaborRate = laborRateNameList.indexOf(labor?.laborRate?.labor)
        }
    }


    /**
     * method calculate data
     */
    fun calculateData() {
        // Requires a valid positionLaborRate. For example, rate 40 with 1 h 30 min gives laborCost
        // 60; an 8% tax gives basicTax 4.8 and a 10% markup gives 6, so the total is 70.8 with
        // both switches on.
        laborRateList?.get(positionLaborRate)?.rate?.let {
            laborCost =  getTimeInHours() * it.toFloat()
            rate = it.toFloat()
        }

        laborRateList?.get(positionLaborRate)?.id?.let { laborRateId = it }

        // Reset so a rate with no markup or no tax does not keep percentages from the previously
        // selected rate.
        markupTaxPercentage = 0f
        basicTaxPercentage = 0f

        if (laborRateList?.get(positionLaborRate)?.isMarkupRate == true) {
            laborRateList?.get(positionLaborRate)?.markupRate?.let {
                markupTaxPercentage  = it.toFloat()
        }
        }

        if (laborRateList?.get(positionLaborRate)?.isTaxable == true) {
            laborRateList?.get(positionLaborRate)?.tax?.let {
                basicTaxPercentage  = it.toFloat()
            }
        }

        // Both taxes are always computed; the switches only decide which of them totalCost
        // includes.
        basicTax = (basicTaxPercentage / 100) * laborCost
        markUpTax = (markupTaxPercentage / 100) * laborCost

        totalCost  = laborCost

        if (switchBasicTax.isChecked) {
            totalCost += basicTax
        }

        if (switchMarkupTaxRate.isChecked) {
            totalCost += markUpTax
        }

    }

    /**
     * method get time in hours
     */
    private fun getTimeInHours(): Float {
        // Minutes are turned into a fraction of an hour, for example 45 becomes 0.75.
        return getHoursInFloat() + getMinutesInFloat() / 60
    }

    /**
     * method get hours from user's selection
     */
    private fun getHoursInFloat(): Float {
        // An empty selection counts as 0. Only numeric list entries are stored here, so the parse
        // does not see the hint text.
        return if (laborSelectedHour.isNotEmpty()) {
            laborSelectedHour.toFloat()
        } else {
            0f
        }
    }

    /**
     * method get minutes from user's selection
     */
    private fun getMinutesInFloat(): Float {
        return if (laborSelectedMinute.isNotEmpty()) {
            laborSelectedMinute.toFloat()
        } else {
            0f
        }
    }

    /**
     * method calculate data for edit labor
     */
    fun calculateDataForEdit() {
        // Uses the stored labor's own rate and percentages rather than the rate list. In add mode
        // labor is null, so only the taxes and total are recomputed from the current fields.
        labor?.rate?.let { rate = it.toFloat() }
        labor?.markupTaxPercentage?.let { markupTaxPercentage = it.toFloat() }
        labor?.basicTaxPercentage?.let { basicTaxPercentage = it.toFloat() }
        labor?.rate?.let { rate ->
            laborCost =  getTimeInHours() * rate.toFloat()
        }
        basicTax = (basicTaxPercentage / 100) * laborCost
        markUpTax = (markupTaxPercentage / 100) * laborCost
        Timber.d("basicTaxPercentage $basicTaxPercentage")
        Timber.d("markupTaxPercentage $markupTaxPercentage")
        Timber.d("basicTax $basicTax")
        Timber.d("markUpTax $markUpTax")
        totalCost  = laborCost
        if (switchBasicTax.isChecked) {
            totalCost += basicTax
        }
        if (switchMarkupTaxRate.isChecked) {
            totalCost += markUpTax
        }
    }

    /**
     * method update info about cost
     */
    fun updateInfo() {
        // Converts back to whole minutes for display, for example 2.5 h gives 150 formatted by
        // TimeUtil.
        var timeInHours  = (getTimeInHours() * 60).roundToInt()
        // Shows the labor cost followed by the rate times the chosen duration.
        tvCost.text = "$${MathUtil.roundToDigit(laborCost)}($${rate}*${TimeUtil.getHoursMinutesFromMinutes(timeInHours)})"

        if (switchBasicTax.isChecked) {
            tvBasicTask.text = "$${MathUtil.roundToDigit(basicTax)}(${basicTaxPercentage}%)"
        } else {
            // When a switch is off its line shows "$0", even though the calculators still hold a
            // computed amount.
            tvBasicTask.text = "$0"
        }

        if (switchMarkupTaxRate.isChecked) {
            tvMarkUpTax.text = "$${MathUtil.roundToDigit(markUpTax)}($markupTaxPercentage%)"
        } else {
            tvMarkUpTax.text = "$0"
        }

        tvTotalCost.text = "$${MathUtil.roundToDigit(totalCost)}"
    }

    /**
     * method show alert dialog
     */
    fun showDialogAlert(alertText: String?,
                        title: String,
                        isSuccess: Boolean = false) {
        // A null alertText would be displayed as "null", but the callers in this file pass text
        // only when it is non-null. Only a success dialog ends the activity when OK is pressed.
        val alert = alert(alertText.toString(), title) {
            positiveButton(getString(R.string.common_ok)) {
                it.dismiss()
                if (isSuccess) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

        // Skips showing the dialog on an activity that is already finishing.
        if (!isFinishing) {
            alert.show()
        }
    }

    companion object {
        /**
         * Equals the -1 that indexOf returns for a missing item, so lookup results can be compared
         * with it directly.
         */
        private const val NO_POSITION = -1
    }
}
