/*
 * Collects a visitor pass schedule (type, option, dates, times, category, notes and two access
 * switches) and sends it to the server, either creating a schedule for one or many guests or
 * editing an existing one. onCreate builds the three picker controllers, fills the form defaults
 * through initUi and then loads either the saved schedule (getDetails) or the host resident list.
 * The shared fields schedulingType and option drive both setTimeType's row visibility and the
 * fields each request builder sends. Save disables its button, addGuestSchedule routes to one
 * builder, and success navigates away through closeDialog or a delayed snackbar handler.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.garlero.riseliving.App
import com.garlero.riseliving.AppRater
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.user.UnitData
import com.garlero.riseliving.models.common.user.UnitResidentResponse
import com.garlero.riseliving.models.common.user.User
import com.garlero.riseliving.models.resident.common.ServiceDetailsRequest
import com.garlero.riseliving.models.resident.visitors.AddBulkGuestsSchedulingRequest
import com.garlero.riseliving.models.resident.visitors.AddBulkGuestsSchedulingResponse
import com.garlero.riseliving.models.resident.visitors.AddGuestScheduleRequest
import com.garlero.riseliving.models.resident.visitors.AddSheduleResponse
import com.garlero.riseliving.models.resident.visitors.EditGuestResponse
import com.garlero.riseliving.models.resident.visitors.EditGuestSchedulingRequest
import com.garlero.riseliving.models.resident.visitors.Guest
import com.garlero.riseliving.models.resident.visitors.GuestDetailsRequest
import com.garlero.riseliving.models.staff.visitors.GuestDetailsResponse
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.uiControllers.MonthlyPickerController
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.uiControllers.TimeDatePickerController
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.uiControllers.WeeklyPickerController
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.unitresident.viewmodel.UnitResidentViewModel
import com.garlero.riseliving.ui.resident.visitors.guestList.DBGuestsHelper
import com.garlero.riseliving.ui.resident.visitors.visitorsPager.VisitorsPagerActivity
import com.garlero.riseliving.ui.staff.visitorsPreauthorizedList.VisitorsPreauthorizedListActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.views.SnackbarUtil

import javax.inject.Inject

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivityForResult

import retrofit2.Call

import timber.log.Timber

class GuestDetailsScheduleActivity : BaseActivity() {
    /**
     * Request code passed to TimeSelectActivity; onActivityResult matches it to read back the
     * chosen "time_type" label. It must differ from categorySelectAction and from 100 and 101,
     * which onActivityResult handles separately when the result is not RESULT_OK.
     */
    private val scheduleTypeSelectAction = 2
    /**
     * Request code for CategorySelectActivity; its result replaces category and the tvCategory
     * label.
     */
    private val categorySelectAction = 1

    /**
     * onCreate reassigns this from App.appResidentComponent before initUi runs, so
     * addGuestSchedule(guestId) fills whatever object the component hands out rather than a fresh
     * one.
     */
    @Inject
    lateinit var addGuestScheduleRequest: AddGuestScheduleRequest

    /**
     * Also reassigned from App.appResidentComponent in onCreate.
     */
    @Inject
    lateinit var serviceDetailsRequest: ServiceDetailsRequest

    /**
     * Reassigned in onCreate from the component; every network call in this activity (details,
     * single add, staff add, bulk add, bulk edit and edit) goes through it.
     */
    @Inject
    lateinit var serverAPIResident: ServerResidentAPI

    /**
     * Owns the start, end and specific dates; its Server getters are read as "yyyy-MM-dd" text
     * that initUi, setDate and the request builders either reformat or send as they are. It must
     * exist before initUi, which reads its dates.
     */
    lateinit var timeDatePickerController: TimeDatePickerController

    /**
     * Obtained in onCreate through ViewModelProvider, so it outlives configuration changes of this
     * activity; only getUnitResident uses it, and only for tenant admins.
     */
    private var unitResidentViewModel: UnitResidentViewModel? = null

    /**
     * Holds dayListWeek, whose selected states map by index onto R.array.weekdays when a weekly
     * schedule is sent.
     */
    lateinit var weeklyPickerController: WeeklyPickerController

    /**
     * Holds the month-day grid; the index of a selected cell plus one is sent as the day of month.
     */
    lateinit var monthlyPickerController: MonthlyPickerController
    /**
     * Starts as the common_type_guest label set in initUi and is replaced by a
     * CategorySelectActivity result or by the loaded schedule. A new schedule is refused while it
     * is empty.
     */
    var category: String = ""
    /**
     * Only the value 2 lets option reach a request; for 1, 3 and 4 every builder sends option 1.
     * onActivityResult and getDetails are the only places that change it.
     */
    var schedulingType: Int = 1 //1 today, 2 range, 3 indefinitely, 4 specific date
    /**
     * Meaningful only with schedulingType 2: option 2 requires a checked weekday and option 3 a
     * checked day of month before any request is sent, and setTimeType shows the matching grid.
     */
    var option: Int = 1 //1 daily pass, 2 weekly, 3 Monthly
    /**
     * Last label returned by TimeSelectActivity; it is kept when a result carries no "time_type"
     * extra, and its default matches schedulingType 1.
     */
    private var timeType: String = "Today"
    /**
     * Set true once the bulk add call returns code 200; addBulkGuestSchedule then skips that call
     * on a later save, so a retry after a failed edit part resends only the edit.
     */
    var isAddBulkScheduleSucceed: Boolean = false

    /**
     * Read for the unit id and unit number when a resident schedules with a selected host.
     */
    internal var unitData: UnitData? = null
    /**
     * Host resident id taken from the loaded schedule's SMS data in getDetails, stored before
     * getUnitResident is called.
     */
    internal var hostResidentId: String? = null
    /**
     * Selected host; its id and names go into the requests. While it is null, tenant admins cannot
     * save (isHostSelected) and residents fall back to their own id and unit in the bulk path.
     * setSelectedHost writes it.
     */
    internal var hostResidentItem: User? = null

    /**
     * Filled from the guest first name in a successful response's SMS data; stays empty when the
     * response has none.
     */
    var firstName: String = ""
    /**
     * Filled from the profile link in a successful response's SMS data.
     */
    var linkPass: String = ""

    /**
     * Set true once the bulk edit call for inValidList returns code 200; later saves then skip
     * that call.
     */
    var isEditBulkScheduleSucceed: Boolean = false
    /**
     * getDetails sets it false right before writing the loaded note, so the text watcher leaves
     * the edit icon alone for that one change; the watcher sets it back to true after every
     * change.
     */
    var firstTimeEditNoteIconShown = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guest_details)
        // Controllers are built before initUi because initUi reads the controller dates and
        // initialises the weekly and monthly grids.
        timeDatePickerController = TimeDatePickerController(this, this, dbHelper)
        weeklyPickerController = WeeklyPickerController(this, this)
        monthlyPickerController = MonthlyPickerController(this, this)
        // Taken from App.appResidentComponent here, so the API and request objects exist before
        // any save or load can run.
        serverAPIResident = App.appResidentComponent.getServerResidentAPI()
        serviceDetailsRequest = App.appResidentComponent.serviceDetailsRequest
        addGuestScheduleRequest = App.appResidentComponent.getAddGuestScheduleRequest()
        unitResidentViewModel = ViewModelProvider(this).get(UnitResidentViewModel::class.java)
        // initUi runs even without a connection, so the form is still built; only the load step
        // below is skipped and a toast is shown instead.
        initUi()
        if (checkConnection()) {
            // Edit mode with no "time_type" extra loads the saved schedule; getDetails calls
            // getUnitResident itself once the details arrive, which is why this branch returns
            // early.
            if (intent.getBooleanExtra("is_edit_guest", false)) {
                if (intent.getStringExtra("time_type").isNullOrEmpty() ) {
                    getDetails()
                    return
                }
                if (intent.getStringExtra("time_type").isNullOrEmpty() ) {
                    getDetails()
                } else {
                    // Reached in edit mode when "time_type" is set, so the saved schedule is not
                    // fetched and the form keeps its defaults; only the host list is loaded.
                    getUnitResident()
                }
            } else {
                // New schedule: only the host list is loaded, and getUnitResident does nothing
                // unless the user is a tenant admin.
                getUnitResident()
            }
        } else {
            val error = resources.getString(R.string.common_enable_internet)
            val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * The toolbar up arrow behaves like the back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Routes a save tap. Edit mode goes to editGuestScheduling without the category check, while
     * new schedules need a non-empty category. Tenant admins must pick a host first:
     * isHostSelected shows an alert and re-enables the button when none is chosen. Other roles
     * skip the host check.
     */
    private fun addGuestSchedule() {
        if (intent.getBooleanExtra("is_edit_guest", false)) {
            if (dataManager.isTenantAdmin()) {
                if (isHostSelected()) {
                    editGuestScheduling()
                }
            } else {
                editGuestScheduling()
            }
        } else {
            if (category.isEmpty()) {
                val error = resources.getString(R.string.visitor_category_validation_error_message)
                val titleAlert = resources.getString(R.string.common_alert)
                showDialogAlert(error, titleAlert)
                // The click handler disabled the button before calling here, so it is re-enabled
                // for another attempt.
                findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
            } else {
                if (dataManager.isTenantAdmin()) {
                    if (isHostSelected()) {
                        addVisitorSchedule()
                    }
                } else {
                    addVisitorSchedule()
                }
            }
        }
    }

    /**
     * A bulk flag in the intent sends every guest held by DBGuestsHelper; otherwise the single
     * guest id is read from the "service_id" extra and sent by the resident or the staff builder.
     * With that extra empty, no request is built.
     */
    private fun addVisitorSchedule() {
        if (intent.getBooleanExtra("is_bulk_guests", false)) {
            addBulkGuestSchedule()
        } else {
            if (dataManager.isResident()) {
                if (!intent.getStringExtra("service_id")
                        .isNullOrEmpty()
                ) {
                    addGuestSchedule(intent.getStringExtra("service_id").toString())
                }
            } else {
                if (!intent.getStringExtra("service_id")
                        .isNullOrEmpty()
                ) {
                    addGuestScheduleStaff(intent.getStringExtra("service_id").toString())
                }
            }
        }
    }

    /**
     * The screen name sent to Firebase Analytics depends on the role and is sent each time the
     * screen resumes.
     */
    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentGuestDetailsSchedule)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffGuestDetailsSchedule)
        }
    }

    /**
     * Sets the toolbar and default form values, wires every click and text listener, and applies
     * the initial row visibility; onCreate runs it once before any data loads.
     */
    override fun initUi() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The label is formatted with the unit wording returned by BaseUtil.getUnitString.
        findViewById<TextView>(R.id.tvVisitorUnitLockAccess).text =
            String.format(getString(R.string.visitor_unit_lock_access), BaseUtil.getUnitString(this))
        // Property defaults are used only when both start and end times are set; if either is
        // missing, the fixed hours are used. The fixed text must match the device clock format,
        // because the staff and bulk builders later parse these labels with "HH:mm" or "hh:mm a"
        // chosen by the same is24HourFormat check: "18:00" parses only with HH:mm, "06:00 PM" only
        // with hh:mm a.
        if(!dbHelper.getValidateSettingPropertyData()?.visitorDefaultStartTime.isNullOrEmpty() && !dbHelper.getValidateSettingPropertyData()?.visitorDefaultEndTime.isNullOrEmpty()){
            dbHelper.getValidateSettingPropertyData()?.visitorDefaultStartTime?.let {
                findViewById<TextView>(R.id.tvStartTime).text = TimeUtil.getTimeFromServerTime(
                    it, this           )
            }
            dbHelper.getValidateSettingPropertyData()?.visitorDefaultEndTime?.let {
                findViewById<TextView>(R.id.tvEndTime).text = TimeUtil.getTimeFromServerTime(
                    it, this           )
            }
        } else if(android.text.format.DateFormat.is24HourFormat(applicationContext)) {
            findViewById<TextView>(R.id.tvStartTime).text ="08:00"
            findViewById<TextView>(R.id.tvEndTime).text = "18:00"
        } else {
            findViewById<TextView>(R.id.tvStartTime).text ="08:00 AM"
            findViewById<TextView>(R.id.tvEndTime).text = "06:00 PM"
        }

        // The default category is the guest label, so a new schedule passes the non-empty check
        // without visiting the category picker.
        category = resources.getString(R.string.common_type_guest)
        findViewById<TextView>(R.id.tvCategory).text = category
        // Controller dates are held as yyyy-MM-dd and shown as "MMM d,yyyy", so a stored day 05 is
        // shown as 5.
        findViewById<TextView>(R.id.tvStartDate).text = TimeUtil.convertFormatToFormat(
            "yyyy-MM-dd",
            "MMM d,yyyy",
            timeDatePickerController.getStartDateString()
        )
        findViewById<TextView>(R.id.tvEndDate).text = TimeUtil.convertFormatToFormat(
            "yyyy-MM-dd",
            "MMM d,yyyy",
            timeDatePickerController.getEndDateString()
        )
        findViewById<TextView>(R.id.tvSpecificDate).text = TimeUtil.convertFormatToFormat(
            "yyyy-MM-dd",
            "MMM d,yyyy",
            timeDatePickerController.getSpecificDate()
        )

        // Sends the current label to the picker; the chosen label comes back to onActivityResult
        // under scheduleTypeSelectAction and is turned into schedulingType and option there.
        findViewById<TextView>(R.id.tvTime).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val timeType = findViewById<TextView>(R.id.tvTime)
                startActivityForResult<TimeSelectActivity>(
                    scheduleTypeSelectAction,
                    "time_type" to timeType.text.toString(),
                    "is_guest_scheduling" to true
                )
            }

        })
        // The chosen category comes back to onActivityResult under categorySelectAction.
        findViewById<TextView>(R.id.tvCategory).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val categoryType = findViewById<TextView>(R.id.tvCategory)
                startActivityForResult<CategorySelectActivity>(
                    categorySelectAction,
                    "category_type" to categoryType.text.toString()
                )
            }
        })
        // Both grids are prepared here but hidden; setTimeType shows one of them only for a weekly
        // or monthly range.
        monthlyPickerController.initCalendar()
        weeklyPickerController.initWeakly()
        findViewById<GridView>(R.id.daySelector).gone()
        findViewById<GridView>(R.id.daySelectorWeakly).gone()
        // The start date picker opens only when the property settings and their
        // visitorPassValidity exist; that value is passed to the picker, and when it is missing a
        // tap does nothing. true selects the start date; the end date handler below passes false.
        findViewById<LinearLayout>(R.id.llStartDate).setOnClickListener { view ->
            dbHelper.getValidateSettingPropertyData()?.visitorPassValidity?.let {
                timeDatePickerController.showDatePicker(
                    true, it)
            }
        }

        findViewById<LinearLayout>(R.id.llEndDate).setOnClickListener { view ->
            dbHelper.getValidateSettingPropertyData()?.visitorPassValidity?.let {
                timeDatePickerController.showDatePicker(
                    false, it)
            }
        }

        // Time pickers open without any settings check; true edits the start time, false the end
        // time.
        findViewById<LinearLayout>(R.id.llStartTime).setOnClickListener { view -> timeDatePickerController.showTimePicker(true) }
        findViewById<LinearLayout>(R.id.llEndTime).setOnClickListener { view -> timeDatePickerController.showTimePicker(false) }
        // The specific date picker follows the same visitorPassValidity rule as the range pickers.
        findViewById<LinearLayout>(R.id.llSpecificDate).setOnClickListener {
            dbHelper.getValidateSettingPropertyData()?.visitorPassValidity?.let {
                timeDatePickerController.showSpecificDatePicker(
                    it)
            }
        }
        // Disabling first stops a second tap from sending a duplicate request; error paths
        // re-enable the button, and success leaves the screen.
        findViewById<Button>(R.id.btnSaveChanges).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                findViewById<Button>(R.id.btnSaveChanges).isEnabled = false
                hideKeyboard()
                addGuestSchedule()
            }
        })

        // The permission row appears only for residents allowed to enter visitors; the flag is
        // force-unwrapped, so for residents it must be non-null.
        if(dataManager.isResident()) {
            if(dataManager.isPermissionToEnterVisitor!!) {
                findViewById<LinearLayout>(R.id.llVisitorPermission).visible()
            }
        }
        // The unit lock row is shown only to residents, and only when the property flag on
        // dbHelper is set.
        if(dataManager.isResident() && dbHelper.isSchlageProperty) {
            findViewById<ConstraintLayout>(R.id.llUnitLockAcces).visible()
        }

        // schedulingType is still 1 here, so the form opens in the Today layout: no date rows,
        // time rows visible.
        setTimeType()
        // mutate keeps the tint from spreading to other users of the same drawable resource, and
        // explicit 20dp bounds are needed because setCompoundDrawables draws with the drawable's
        // own bounds rather than its intrinsic size.
        val etEditNoteDrawable = ContextCompat.getDrawable(this, R.drawable.edit)
        etEditNoteDrawable?.mutate()
        etEditNoteDrawable?.setBounds(
                0,
                0,
            resources.getDimensionPixelSize(R.dimen.dimen_20dp),
                resources.getDimensionPixelSize(R.dimen.dimen_20dp)
        )
        etEditNoteDrawable?.let { drawable ->
            DrawableCompat.setTint(
                DrawableCompat.wrap(drawable),
                ContextCompat.getColor(this, R.color.textColorSecondary)
            )
        }
        findViewById<EditText>(R.id.etNoteToStaff).setCompoundDrawables(null, null, etEditNoteDrawable, null)
        // Shows the edit icon while the note is empty and hides it once text is typed. When
        // getDetails writes a saved note, it first clears firstTimeEditNoteIconShown, so that
        // change leaves the icon in place; the flag is then restored and later edits toggle the
        // icon again. If no note is loaded, the first typed change is the one that gets skipped.
        findViewById<EditText>(R.id.etNoteToStaff)?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (firstTimeEditNoteIconShown) {
                    if (s.isNullOrEmpty()) {
                        findViewById<EditText>(R.id.etNoteToStaff)
                            .setCompoundDrawables(null, null, etEditNoteDrawable, null)
                    }
                    else {
                        findViewById<EditText>(R.id.etNoteToStaff)
                            .setCompoundDrawables(null, null, null, null)
                    }
                }
                firstTimeEditNoteIconShown = true
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Rebuilds the schedule rows from schedulingType and option. It is called from initUi, after a
     * new time type is picked and after a saved schedule is loaded, so both fields must be final
     * before each call.
     */
    fun setTimeType() {
        // Every row is first reset to the full range layout, so switching away from a type that
        // hid rows brings them back; each branch below then hides rows or adds a grid.
        findViewById<LinearLayout>(R.id.llStartDate).visible()
        findViewById<View>(R.id.dividerDate).visible()
        findViewById<View>(R.id.dividerDate2).visible()
        findViewById<LinearLayout>(R.id.llEndDate).visible()
        findViewById<View>(R.id.dividerDate3).visible()
        findViewById<LinearLayout>(R.id.llStartTime).visible()
        findViewById<View>(R.id.dividerRate).visible()
        findViewById<View>(R.id.dividerRate2).visible()
        findViewById<LinearLayout>(R.id.llEndTime).visible()
        findViewById<View>(R.id.dividerManagment2).visible()
        findViewById<GridView>(R.id.daySelector).gone()
        findViewById<GridView>(R.id.daySelectorWeakly).gone()
        findViewById<LinearLayout>(R.id.llSpecificDate).gone()

        // Range: the end date is written back through setDate so the label and the server value
        // agree before the option adds its grid.
        if (schedulingType == 2) {
            setDate(timeDatePickerController.getEndDateServer(), false)
            if (option == 1) {
                findViewById<TextView>(R.id.tvTime).text = this.resources.getString(R.string.common_daily_pass)
                findViewById<LinearLayout>(R.id.llStartDate).visible()
                findViewById<View>(R.id.dividerDate).visible()
                findViewById<View>(R.id.dividerDate2).visible()
                findViewById<LinearLayout>(R.id.llEndDate).visible()
                findViewById<View>(R.id.dividerDate3).visible()
            }
            // Weekly adds the weekday grid to the range rows.
            if (option == 2) {
                findViewById<TextView>(R.id.tvTime).text = this.resources.getString(R.string.common_weekly)
                findViewById<GridView>(R.id.daySelectorWeakly).visible()
                findViewById<LinearLayout>(R.id.llStartDate).visible()
                findViewById<View>(R.id.dividerDate).visible()
                findViewById<View>(R.id.dividerDate2).visible()
                findViewById<LinearLayout>(R.id.llEndDate).visible()
                findViewById<View>(R.id.dividerDate3).visible()
            }
            // Monthly adds the month-day grid and reapplies the stored day index, so a day loaded
            // by getDetails is highlighted.
            if (option == 3) {
                findViewById<TextView>(R.id.tvTime).text = this.resources.getString(R.string.common_monthly)
                findViewById<GridView>(R.id.daySelector).visible()
                findViewById<LinearLayout>(R.id.llStartDate).visible()
                findViewById<View>(R.id.dividerDate).visible()
                findViewById<View>(R.id.dividerDate2).visible()
                findViewById<LinearLayout>(R.id.llEndDate).visible()
                findViewById<View>(R.id.dividerDate3).visible()

                monthlyPickerController.setDayInMonth(monthlyPickerController.getDayOfMonth())
            }
        } else {
            // Today keeps the start and end time rows but shows no dates.
            if (schedulingType == 1) {
                findViewById<TextView>(R.id.tvTime).text = this.resources.getString(R.string.common_today)
                findViewById<LinearLayout>(R.id.llStartDate).gone()
                findViewById<View>(R.id.dividerDate).gone()
                findViewById<View>(R.id.dividerDate2).gone()
                findViewById<LinearLayout>(R.id.llEndDate).gone()
                findViewById<View>(R.id.dividerDate3).gone()
            }
            // Indefinitely hides both the date and the time rows, although the builders still read
            // and send those values.
            if (schedulingType == 3) {
                findViewById<TextView>(R.id.tvTime).text = this.resources.getString(R.string.common_indefinitely)
                findViewById<LinearLayout>(R.id.llStartDate).gone()
                findViewById<View>(R.id.dividerDate).gone()
                findViewById<View>(R.id.dividerDate2).gone()
                findViewById<LinearLayout>(R.id.llEndDate).gone()
                findViewById<View>(R.id.dividerDate3).gone()
                findViewById<LinearLayout>(R.id.llStartTime).gone()
                findViewById<View>(R.id.dividerRate).gone()
                findViewById<View>(R.id.dividerRate2).gone()
                findViewById<LinearLayout>(R.id.llEndTime).gone()
                findViewById<View>(R.id.dividerManagment2).gone()
            }
            // Specific Date swaps the range rows for the single specific date row. A
            // schedulingType outside 1 to 4 keeps the reset layout and leaves the tvTime label
            // unchanged.
            if (schedulingType == 4) {
                findViewById<TextView>(R.id.tvTime).text = this.resources.getString(R.string.common_specific_date)
                findViewById<LinearLayout>(R.id.llStartDate).gone()
                findViewById<View>(R.id.dividerDate).gone()
                findViewById<View>(R.id.dividerDate2).gone()
                findViewById<LinearLayout>(R.id.llEndDate).gone()
                findViewById<View>(R.id.dividerDate3).gone()
                findViewById<LinearLayout>(R.id.llSpecificDate).visible()
            }
        }
    }

    /**
     * Builds a new EditGuestSchedulingRequest from the form and sends it. The id comes from
     * "service_id" first, then from "guest_id"; with neither, no id is set. Unlike the staff and
     * bulk builders, the start and end times are sent as the displayed label text, without
     * conversion.
     */
    private fun editGuestScheduling() {
        this.showProgress()
        val editGuestScheduleRequest = EditGuestSchedulingRequest()
        if (!intent.getStringExtra("service_id")
                .isNullOrEmpty()
        ) {
            editGuestScheduleRequest.setGuestScheduleId(intent.getStringExtra("service_id").toString())
        } else if (!intent.getStringExtra("guest_id")
                .isNullOrEmpty()
        ) {
            editGuestScheduleRequest.setGuestScheduleId(intent.getStringExtra("guest_id").toString())
        }
        editGuestScheduleRequest.setSchedulingType(this.schedulingType)
        // Option defaults to 1 and is replaced by the field only for a range, so Today,
        // Indefinitely and Specific Date always send 1.
        editGuestScheduleRequest.setOption(1)
        editGuestScheduleRequest.setPermissionToEnter(findViewById<Switch>(R.id.switchVisitorPermission).isChecked)
        editGuestScheduleRequest.setUnitLockAccess(findViewById<Switch>(R.id.switchUnitLockAccess).isChecked)
        // With no host chosen, the resident id is left unset.
        hostResidentItem?.let {
            editGuestScheduleRequest.setResidentId(it.getId())
        }
        if (schedulingType == 2) editGuestScheduleRequest.setOption(this.option)
        // Each checked weekday adds the weekdays array entry at the same index, so dayListWeek and
        // R.array.weekdays must share order and length: if only index 1 is checked, the second
        // array entry is sent. With no checked day, the method stops here with an alert and sends
        // no request.
        if (option == 2 && schedulingType == 2) {
            var dayOfWeekSelected = false
            var i = 0
            val n: Int = this.weeklyPickerController.dayListWeek.size
            while (i < n) {
                if (this.weeklyPickerController.dayListWeek[i].state) {
                    editGuestScheduleRequest.getDays()
                        .add(this.resources.getStringArray(R.array.weekdays)[i])
                    dayOfWeekSelected = true
                }
                ++i
            }
            if (!dayOfWeekSelected) {
                this.hideProgress()
                showValidationErrorMessage(resources.getString(R.string.visitor_select_week_validation_error_message))
                return
            }
        }

        // Every checked cell overwrites the day of month with its index plus one, so with cells 2
        // and 14 checked the value sent is "15" and the last checked cell wins. With no checked
        // cell, the method stops with an alert.
        if (option == 3 && schedulingType == 2) {
            var dayOfMonthSelected = false
            var i = 0
            val n: Int = this.monthlyPickerController.getDayList().size
            while (i < n) {
                if (this.monthlyPickerController.getDayList()[i].state) {
                    editGuestScheduleRequest.setDayOfMonth((i + 1).toString())
                    dayOfMonthSelected = true
                }
                ++i
            }
            if (!dayOfMonthSelected) {
                this.hideProgress()
                showValidationErrorMessage(
                    this.resources.getString(R.string.visitor_select_day_validation_error_message)
                )
                return
            }
        }
        editGuestScheduleRequest.setStartTime(findViewById<TextView>(R.id.tvStartTime).text.toString())
        editGuestScheduleRequest.setEndTime(findViewById<TextView>(R.id.tvEndTime).text.toString())
        // Dates come from the controller as yyyy-MM-dd; the specific date is sent for every
        // scheduling type, not only type 4.
        editGuestScheduleRequest.setStartDate(timeDatePickerController.getStartDateServer())
        editGuestScheduleRequest.setEndDate(timeDatePickerController.getEndDateServer())
        editGuestScheduleRequest.setSpecificDate(timeDatePickerController.getSpecificDate())
        editGuestScheduleRequest.setCategory(category)
        // A failure while reading the note view is caught, so the request still goes out, without
        // notes.
        try {
            val etNotes = findViewById<EditText>(R.id.etNoteToStaff)
            etNotes.text.let {
                editGuestScheduleRequest.setNotes(it.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val editGuestCall = this.serverAPIResident.editGuestScheduling(editGuestScheduleRequest)
        ApiHelper.enqueueWithRetry(editGuestCall, object : OnCallbackListener<EditGuestResponse> {
            override fun onResponse(editGuestScheduleResponse: EditGuestResponse?) {
                hideProgress()
                // Code 200 shows an OK-only dialog whose button calls closeDialog; any other code
                // re-enables save and shows the server message, if there is one, in a snackbar.
                if (editGuestScheduleResponse != null) {
                    if (editGuestScheduleResponse.getCode() != null && editGuestScheduleResponse.getCode() == 200) {
                        val editVisitorMessage = resources.getString(R.string.visitor_schedule_update_message)
                        val titleAlert = resources.getString(R.string.common_alert)
                        showDialogAlert(editVisitorMessage, titleAlert, false)
                    } else {
                        findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
                        editGuestScheduleResponse.getMessage()?.let { error ->
                            displayErrorSnackBar(error)
                        }
                    }
                } else {
                    // A null response body re-enables save and leaves the reporting to
                    // handleError.
                    findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
                    handleError()
                }
            }

            // Call failure: the error model is shown and save is re-enabled.
            override fun onFailure(
                call: Call<EditGuestResponse>,
                errorModel: ErrorModel?,
                isRetryOption: Boolean,
            ) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
                findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
            }
        })
    }

    /**
     * Fills the component's request object rather than a new one, then posts it through
     * addGuestSheluling. Residents with a host send the host id and names plus the unit from
     * unitData; without a host none of these are set. Staff send the unit number and id from the
     * intent extras. Times are sent as label text.
     */
    private fun addGuestSchedule(guestId: String) {
        this.showProgress()
        this.addGuestScheduleRequest.setGuestId(guestId)
        this.addGuestScheduleRequest.setSchedulingType(this.schedulingType)
        this.addGuestScheduleRequest.setOption(1)
        try {
            val etNotes = findViewById<EditText>(R.id.etNoteToStaff)
            etNotes.text.let {
                addGuestScheduleRequest.setNotes(it.toString())
            }
        } catch (e: Exception) {
        }
        addGuestScheduleRequest.setPermissionToEnter(findViewById<Switch>(R.id.switchVisitorPermission).isChecked)
        addGuestScheduleRequest.setUnitLockAccess(findViewById<Switch>(R.id.switchUnitLockAccess).isChecked)
        if (!dataManager.isResident()) {
            this.addGuestScheduleRequest.setUnitNumber(
                intent.getStringExtra("unit_number_extra")
            )
            this.addGuestScheduleRequest.setUnitsId(
                intent.getStringExtra("unit_id_extra")
            )
        } else {
            if (hostResidentItem != null) {
                this.addGuestScheduleRequest.setResidentId(hostResidentItem?.getId())
                this.addGuestScheduleRequest.setResidentFirstname(hostResidentItem?.getFirstname())
                this.addGuestScheduleRequest.setResidentLastname(hostResidentItem?.getLastname())
                this.addGuestScheduleRequest.setUnitsId(unitData?.getUnitsId())
                this.addGuestScheduleRequest.setUnitNumber(unitData?.getUnitNumber())
            }
        }
        // The option rule here is the same as in the edit builder: only a range sends the chosen
        // option.
        if (this.schedulingType == 2) this.addGuestScheduleRequest.setOption(
            this.option
        )
        // Weekday mapping and the empty-selection stop work as in editGuestScheduling.
        if (this.option == 2 && this.schedulingType == 2) {
            var dayOfWeekSelected = false
            var i = 0
            val n: Int = this.weeklyPickerController.dayListWeek.size
            while (i < n) {
                if (this.weeklyPickerController.dayListWeek[i].state) {
                    this.addGuestScheduleRequest.getDays()
                        .add(this.resources.getStringArray(R.array.weekdays)[i])
                    dayOfWeekSelected = true
                }
                ++i
            }
            if (!dayOfWeekSelected) {
                this.hideProgress()
                showValidationErrorMessage(
                    this.resources.getString(R.string.visitor_select_week_validation_error_message)
                )
                return
            }
        }
        // Same last-checked-cell rule as the edit builder; no checked cell stops before any call.
        if (this.option == 3 && this.schedulingType == 2) {
            var dayOfMonthSelected = false
            var i = 0
            val n: Int = this.monthlyPickerController.getDayList().size
            while (i < n) {
                if (this.monthlyPickerController.getDayList()[i].state) {
                    this.addGuestScheduleRequest.setDayOfMonth((i + 1).toString())
                    dayOfMonthSelected = true
                }
                ++i
            }
            if (!dayOfMonthSelected) {
                this.hideProgress()
                showValidationErrorMessage(
                    this.resources.getString(R.string.visitor_select_day_validation_error_message)
                )
                return
            }
        }
        this.addGuestScheduleRequest.setStartTime(findViewById<TextView>(R.id.tvStartTime).text.toString())
        this.addGuestScheduleRequest.setEndTime(findViewById<TextView>(R.id.tvEndTime).text.toString())
        this.addGuestScheduleRequest.setStartDate(this.timeDatePickerController.getStartDateServer())
        this.addGuestScheduleRequest.setEndDate(this.timeDatePickerController.getEndDateServer())
        this.addGuestScheduleRequest.setSpecificDate(
            this.timeDatePickerController.getSpecificDate()
        )
        this.addGuestScheduleRequest.setCategory(category)
        try {
            val etNotes = findViewById<EditText>(R.id.etNoteToStaff)
            etNotes.text.let {
                addGuestScheduleRequest.setNotes(it.toString())
            }
        } catch (e: Exception) {
        }
        val addGuestCall = this.serverAPIResident.addGuestSheluling(this.addGuestScheduleRequest)
        ApiHelper.enqueueWithRetry(addGuestCall, object : OnCallbackListener<AddSheduleResponse> {
            override fun onResponse(addScheduleResponse: AddSheduleResponse?) {
                hideProgress()
                if (addScheduleResponse != null) {
                    // On code 200, the guest first name and the profile link are stored from the
                    // SMS data before the message is chosen.
                    if (addScheduleResponse.getCode() != null && addScheduleResponse.getCode() == 200) {
                        val smsData = addScheduleResponse.getSMSData()
                        smsData?.getGuestFirstName()?.let { firstName = it }
                        smsData?.getProfileLink()?.let { linkPass = it }
                        // The invite message is shown only when the response has email and phone
                        // fields and at least one of them is non-empty. Otherwise the created
                        // message is shown.
                        if (smsData != null && smsData.getGuestEmail() != null && smsData.getGuestPhone() != null) {
                            if (!smsData.getGuestEmail().isNullOrEmpty() || !smsData.getGuestPhone()
                                    .isNullOrEmpty()
                            ) {
                                // Snackbar first, then closeDialog after 2000 ms.
                                showVisitorInviteSentMessage()
                            } else {
                                val guestCreated =
                                    resources.getString(R.string.visitor_created_message)
                                val titleAlert = resources.getString(R.string.common_alert)
                                // The dialog stays until OK is pressed, which calls closeDialog.
                                showDialogAlert(guestCreated, titleAlert, true)
                            }
                        } else {
                            showDialogAlert(
                                resources.getString(R.string.visitor_created_message),
                                resources.getString(R.string.common_alert),
                                true
                            )
                        }
                    } else {
                        // Non-200 code: save is re-enabled and any server message is shown as a
                        // snackbar.
                        findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
                        addScheduleResponse.getMessage()?.let { error ->
                            displayErrorSnackBar(error)
                        }
                    }
                } else {
                    handleError()
                }
            }

            override fun onFailure(
                call: Call<AddSheduleResponse>,
                errorModel: ErrorModel?,
                isRetryOption: Boolean,
            ) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
                findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
            }
        })
    }

    /**
     * Staff single-guest scheduling posts through the bulk endpoint with one id in guest_Ids. web
     * is true, and addedByPm is true only when userType is the string "3". Start and end times are
     * converted to text in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z', while dateRangeStart and
     * dateRangeEnd are the raw yyyy-MM-dd values. The resident and unit come from intent extras.
     */
    private fun addGuestScheduleStaff(guestId: String) {
        this.showProgress()
        val addBulkGuestsSchedulingRequest = AddBulkGuestsSchedulingRequest()
        addBulkGuestsSchedulingRequest.setGuestId(guestId)
        addBulkGuestsSchedulingRequest.setWeb(true)
        addBulkGuestsSchedulingRequest.setAddedByPm(dataManager.userType == 3.toString())
        addBulkGuestsSchedulingRequest.setGuestCreator(dataManager.userName)
        addBulkGuestsSchedulingRequest.setSchedulingType(this.schedulingType)
        addBulkGuestsSchedulingRequest.setOption(1)
        addBulkGuestsSchedulingRequest.setCategory(category)
        addBulkGuestsSchedulingRequest.setUnitNumber(
            intent.getStringExtra("unit_number_extra")
        )
        addBulkGuestsSchedulingRequest.setUnitsId(
            intent.getStringExtra("unit_id_extra")
        )
        addBulkGuestsSchedulingRequest.setLoggedinuserid(dataManager.userId)
        addBulkGuestsSchedulingRequest.setPropertyId(dataManager.propertyId)
        val firstName = intent.getStringExtra("first_name")
        val lastName = intent.getStringExtra("last_name")
        // Joins first and last names with a space and drops the space when the last name is
        // missing or empty: "Ana" and "Lee" give "Ana Lee", while "Ana" and "" give "Ana".
        addBulkGuestsSchedulingRequest.setGuestName(firstName + if (lastName.isNullOrEmpty()) "" else " $lastName")
        addBulkGuestsSchedulingRequest.setResidentId(
            intent.getStringExtra("resident_id")
        )
        try {
            val etNotes = findViewById<EditText>(R.id.etNoteToStaff)
            etNotes.text.let {
                addBulkGuestsSchedulingRequest.setNotes(it.toString())
            }
        } catch (e: Exception) {
        }
        addBulkGuestsSchedulingRequest.setPermissionToEnter(findViewById<Switch>(R.id.switchVisitorPermission).isChecked)
        addBulkGuestsSchedulingRequest.setUnitLockAccess(findViewById<Switch>(R.id.switchUnitLockAccess).isChecked)
        // The same id is sent both as guestId and as the only guest_Ids entry.
        addBulkGuestsSchedulingRequest.getGuest_Ids().add(guestId)
        if (this.schedulingType == 2) addBulkGuestsSchedulingRequest.setOption(
            this.option
        )
        if (this.option == 2 && this.schedulingType == 2) {
            var dayOfWeekSelected = false
            var i = 0
            val n: Int = this.weeklyPickerController.dayListWeek.size
            while (i < n) {
                if (this.weeklyPickerController.dayListWeek[i].state) {
                    addBulkGuestsSchedulingRequest.getDays()
                        .add(this.resources.getStringArray(R.array.weekdays)[i])
                    dayOfWeekSelected = true
                }
                ++i
            }
            if (!dayOfWeekSelected) {
                this.hideProgress()
                showValidationErrorMessage(
                    this.resources.getString(R.string.visitor_select_week_validation_error_message)
                )
                return
            }
        }
        if (this.option == 3 && this.schedulingType == 2) {
            var dayOfMonthSelected = false
            var i = 0
            val n: Int = this.monthlyPickerController.getDayList().size
            while (i < n) {
                if (this.monthlyPickerController.getDayList()[i].state) {
                    addBulkGuestsSchedulingRequest.setDayOfMonth((i + 1).toString())
                    dayOfMonthSelected = true
                }
                ++i
            }
            if (!dayOfMonthSelected) {
                this.hideProgress()
                showValidationErrorMessage(
                    this.resources.getString(R.string.visitor_select_day_validation_error_message)
                )
                return
            }
        }
        // The parse pattern follows the device clock setting: a 12-hour device sends "<date> 08:00
        // AM" through "yyyy-MM-dd hh:mm a", and a 24-hour device sends "<date> 08:00" through
        // "yyyy-MM-dd HH:mm". A label written in the other format would not match its pattern.
        val isTime24Hours = android.text.format.DateFormat.is24HourFormat(applicationContext)
        val providedFormat = if (isTime24Hours) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd hh:mm a"
        var datetime = this.timeDatePickerController.getStartDateServer() + " " + findViewById<TextView>(
            R.id.tvStartTime
        ).text
        addBulkGuestsSchedulingRequest.setStartTime(
            TimeUtil.convertTimeForGuestSchedule(
                providedFormat,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                datetime,
                applicationContext
            )
        )
        // The end time is combined with the end date, not the start date, so a range spanning
        // several days keeps its own end day.
        datetime = this.timeDatePickerController.getEndDateServer() + " " + findViewById<TextView>(
            R.id.tvEndTime
        ).text
        addBulkGuestsSchedulingRequest.setEndTime(
            TimeUtil.convertTimeForGuestSchedule(
                providedFormat,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                datetime,
                applicationContext
            )
        )
        addBulkGuestsSchedulingRequest.setStartDate(this.timeDatePickerController.getStartDateServer())
        addBulkGuestsSchedulingRequest.setEndDate(this.timeDatePickerController.getEndDateServer())
        // The range bounds go out as raw yyyy-MM-dd values, unlike the bulk builder, which formats
        // them for display.
        addBulkGuestsSchedulingRequest.setDateRangeStart(this.timeDatePickerController.getStartDateServer())
        addBulkGuestsSchedulingRequest.setDateRangeEnd(this.timeDatePickerController.getEndDateServer())
        addBulkGuestsSchedulingRequest.setSpecificDate(
            this.timeDatePickerController.getSpecificDate()
        )
        val addGuestCall =
            this.serverAPIResident.addBulkGuestsScheduling(addBulkGuestsSchedulingRequest)
        ApiHelper.enqueueWithRetry(addGuestCall,
            object : OnCallbackListener<AddBulkGuestsSchedulingResponse> {
                override fun onResponse(addBulkScheduleResponse: AddBulkGuestsSchedulingResponse?) {
                    hideProgress()
                    if (addBulkScheduleResponse != null) {
                        // The invite message appears when the first guest's SMS data has non-null
                        // email and phone; unlike the resident single path, empty strings still
                        // count here. Otherwise the created dialog is shown.
                        if (addBulkScheduleResponse.getCode() != null && addBulkScheduleResponse.getCode() == 200) {
                            val smsData = addBulkScheduleResponse.getGuestsSMSData()
                            smsData?.firstOrNull()?.getSMSData()?.getGuestFirstName()?.let {
                                this@GuestDetailsScheduleActivity.firstName = it
                            }
                            smsData?.firstOrNull()?.getSMSData()?.getProfileLink()?.let {
                                linkPass = it
                            }
                            val singleGuestSMSData = smsData?.firstOrNull()?.getSMSData()
                            if (singleGuestSMSData != null && singleGuestSMSData.getGuestEmail() != null && singleGuestSMSData.getGuestPhone() != null) {
                                showVisitorInviteSentMessage()
                            } else {
                                val guestCreated =
                                    resources.getString(R.string.visitor_created_message)
                                val titleAlert = resources.getString(R.string.common_alert)
                                showDialogAlert(guestCreated, titleAlert, true)
                            }
                        } else {
                            // The server message is preferred, and the results text is used when
                            // there is none.
                            findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
                            (addBulkScheduleResponse.getMessage() ?: addBulkScheduleResponse.getResults())?.let { error ->
                                displayErrorSnackBar(error)
                            }
                        }
                    }
                }

                override fun onFailure(
                    call: Call<AddBulkGuestsSchedulingResponse>,
                    errorModel: ErrorModel?,
                    isRetryOption: Boolean,
                ) {
                    hideProgress()
                    displayErrorFromErrorModel(errorModel)
                    findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
                }
            })
    }

    /**
     * Schedules every guest held by DBGuestsHelper in up to two calls on one request object: valid
     * guests through addBulkGuestsScheduling, invalid guests through editBulkGuestsScheduling.
     * Each call is skipped once it has succeeded, so a repeated save resends only the part that
     * failed. Edit callbacks update the screen only when validList is empty, which leaves progress
     * and navigation to the add call when both run.
     */
    private fun addBulkGuestSchedule() {
        this.showProgress()
        val addBulkGuestsSchedulingRequest = AddBulkGuestsSchedulingRequest()
        addBulkGuestsSchedulingRequest.setStartDate(this.timeDatePickerController.getStartDateServer())
        addBulkGuestsSchedulingRequest.setEndDate(this.timeDatePickerController.getEndDateServer())
        // web is false here, unlike the staff single-guest path.
        addBulkGuestsSchedulingRequest.setWeb(false)
        addBulkGuestsSchedulingRequest.setGuestCreator(dataManager.userName)
        addBulkGuestsSchedulingRequest.setSchedulingType(this.schedulingType)
        addBulkGuestsSchedulingRequest.setLoggedinuserid(dataManager.userId)
        addBulkGuestsSchedulingRequest.setPermissionToEnter(findViewById<Switch>(R.id.switchVisitorPermission).isChecked)
        addBulkGuestsSchedulingRequest.setUnitLockAccess(findViewById<Switch>(R.id.switchUnitLockAccess).isChecked)
        addBulkGuestsSchedulingRequest.setAddedByPm(dataManager.userType == 3.toString())

        // The helper lists are copied into the activity and then cleared, so they are read only
        // once; a later save tap finds the helper empty and works from the copies kept in
        // validList and inValidList.
        validList.addAll(DBGuestsHelper.getValidGuestList())
        inValidList.addAll(DBGuestsHelper.getInValidGuestList())

        DBGuestsHelper.clearValidGuestListData()
        DBGuestsHelper.clearInValidGuestListData()
        if (!validList.isNullOrEmpty()) {
            // Valid guests without an id are skipped.
            for (item in validList) {
                item.getGuestId()?.let { guestId ->
                    addBulkGuestsSchedulingRequest.getGuest_Ids().add(guestId)
                }
            }
        }

        // Residents send the selected host as resident and notify target, together with unitData's
        // unit; with no host, their own user id and stored unit are used. Staff take the resident
        // and the unit from the intent extras.
        if (dataManager.isResident()) {
            if (hostResidentItem != null) {
                hostResidentItem?.let { host ->
                    addBulkGuestsSchedulingRequest.setResidentId(host.getId())
                    addBulkGuestsSchedulingRequest.setNotifyId(host.getId())
                    addBulkGuestsSchedulingRequest.setUnitsId(unitData?.getUnitsId())
                    addBulkGuestsSchedulingRequest.setUnitNumber(unitData?.getUnitNumber())
                }
            } else {
                addBulkGuestsSchedulingRequest.setResidentId(dataManager.userId)
                addBulkGuestsSchedulingRequest.setNotifyId(dataManager.userId)
                addBulkGuestsSchedulingRequest.setUnitsId(dataManager.unitsId)
                addBulkGuestsSchedulingRequest.setUnitNumber(dataManager.unitNumber)
            }
            try {
                val etNotes = findViewById<EditText>(R.id.etNoteToStaff)
                etNotes.text.let {
                    addBulkGuestsSchedulingRequest.setNotes(it.toString())
                }
            } catch (e: Exception) {
            }
        } else {
            addBulkGuestsSchedulingRequest.setNotifyId(
                intent.getStringExtra("resident_id")
            )

            addBulkGuestsSchedulingRequest.setResidentId(
                intent.getStringExtra("resident_id")
            )
            addBulkGuestsSchedulingRequest.setUnitsId(
                intent.getStringExtra("unit_id_extra")
            )
            addBulkGuestsSchedulingRequest.setUnitNumber(
                intent.getStringExtra("unit_number_extra")
            )
        }
        addBulkGuestsSchedulingRequest.setPropertyId(dataManager.propertyId)
        // Notes are set here for every role, after the resident-only block above.
        val etNotes = findViewById<EditText>(R.id.etNoteToStaff)
        etNotes.text.let {
            addBulkGuestsSchedulingRequest.setNotes(it.toString())
        }
        // Scheduling type and option follow the same rules as in the single builders. The weekly
        // and monthly checks run before either call is made, so a missing day sends nothing at
        // all.
        addBulkGuestsSchedulingRequest.setSchedulingType(this.schedulingType)
        addBulkGuestsSchedulingRequest.setSpecificDate(this.timeDatePickerController.getSpecificDate())
        if (this.schedulingType == 2) addBulkGuestsSchedulingRequest.setOption(
            this.option
        )
        addBulkGuestsSchedulingRequest.setCategory(category)
        if (this.option == 2 && this.schedulingType == 2) {
            var dayOfWeekSelected = false
            var i = 0
            val n: Int = this.weeklyPickerController.dayListWeek.size
            while (i < n) {
                if (this.weeklyPickerController.dayListWeek[i].state) {
                    addBulkGuestsSchedulingRequest.getDays()
                        .add(this.resources.getStringArray(R.array.weekdays)[i])
                    dayOfWeekSelected = true
                }
                ++i
            }
            if (!dayOfWeekSelected) {
                this.hideProgress()
                showValidationErrorMessage(
                    this.resources.getString(R.string.visitor_select_week_validation_error_message)
                )
                return
            }
        }
        if (this.option == 3 && this.schedulingType == 2) {
            var dayOfMonthSelected = false
            var i = 0
            val n: Int = this.monthlyPickerController.getDayList().size
            while (i < n) {
                if (this.monthlyPickerController.getDayList()[i].state) {
                    addBulkGuestsSchedulingRequest.setDayOfMonth((i + 1).toString())
                    dayOfMonthSelected = true
                }
                ++i
            }
            if (!dayOfMonthSelected) {
                this.hideProgress()
                showValidationErrorMessage(
                    this.resources.getString(R.string.visitor_select_day_validation_error_message)
                )
                return
            }
        }
        // Times are combined and converted exactly as in addGuestScheduleStaff, with the parse
        // pattern chosen by the device clock setting.
        val isTime24Hours = android.text.format.DateFormat.is24HourFormat(applicationContext)
        val providedFormat = if (isTime24Hours) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd hh:mm a"
        var datetime = this.timeDatePickerController.getStartDateServer() + " " + findViewById<TextView>(
            R.id.tvStartTime
        ).text.toString()
        addBulkGuestsSchedulingRequest.setStartTime(
            TimeUtil.convertTimeForGuestSchedule(
                providedFormat,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                datetime,
                applicationContext
            )
        )
        datetime = this.timeDatePickerController.getEndDateServer() + " " + findViewById<TextView>(
            R.id.tvEndTime
        ).text.toString()
        addBulkGuestsSchedulingRequest.setEndTime(
            TimeUtil.convertTimeForGuestSchedule(
                providedFormat,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                datetime,
                applicationContext
            )
        )
        // Unlike the staff builder, the range bounds here are display text: yyyy-MM-dd is
        // reformatted to "MMM dd,yyyy", so a day 05 keeps its leading zero.
        addBulkGuestsSchedulingRequest.setDateRangeStart(
            TimeUtil.convertFormatToFormat(
                "yyyy-MM-dd",
                "MMM dd,yyyy",
                this.timeDatePickerController.getStartDateServer()
            )
        )
        addBulkGuestsSchedulingRequest.setDateRangeEnd(
            TimeUtil.convertFormatToFormat(
                "yyyy-MM-dd",
                "MMM dd,yyyy",
                this.timeDatePickerController.getEndDateServer()
            )
        )
        // The add call is sent only when there are valid guests and it has not yet succeeded.
        if (!validList.isNullOrEmpty() && !this.isAddBulkScheduleSucceed) {
            val addBulkScheduleCall =
                this.serverAPIResident.addBulkGuestsScheduling(addBulkGuestsSchedulingRequest)
            ApiHelper.enqueueWithRetry(addBulkScheduleCall,
                object : OnCallbackListener<AddBulkGuestsSchedulingResponse> {
                    override fun onResponse(addBulkScheduleResponse: AddBulkGuestsSchedulingResponse?) {
                        hideProgress()
                        // Code 200 marks the add as done. With results and SMS data present, the
                        // invite snackbar is shown if any valid guest has an email or phone;
                        // otherwise the results text goes to an OK dialog, or the created message
                        // when the results text is null.
                        if (addBulkScheduleResponse?.getCode() != null && addBulkScheduleResponse.getCode() == 200) {
                            isAddBulkScheduleSucceed = true
                            if (addBulkScheduleResponse.getResults() != null && addBulkScheduleResponse.getGuestsSMSData() != null) {
                                if (validList.any { item ->
                                        !item.email.isNullOrEmpty() ||
                                                !item.phoneNo.isNullOrEmpty()
                                    }) {
                                            showVisitorInviteSentMessage()
                                } else {
                                    addBulkScheduleResponse.getResults()?.let { message ->
                                            showDialogAlert(
                                                message,
                                                resources.getString(R.string.common_alert),
                                                true
                                            )
                                    } ?: run {
                                        showDialogAlert(
                                            resources.getString(R.string.visitor_created_message),
                                            resources.getString(R.string.common_alert),
                                            true
                                        )
                                    }
                                }
                            } else {
                                // Without results or SMS data, any results text goes through the
                                // two-argument showDialogAlert, which navigates only when the text
                                // equals the created message.
                                val guestInvited = addBulkScheduleResponse?.getResults()
                                if (guestInvited != null) {
                                    showDialogAlert(
                                        guestInvited,
                                        resources.getString(R.string.common_alert)
                                    )
                                }
                            }
                        } else {
                            findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
                            addBulkScheduleResponse?.getMessage()?.let { error ->
                                displayErrorSnackBar(error)
                            }
                        }
                    }

                    // Add failure: progress is hidden and save re-enabled, and no error text is
                    // shown.
                    override fun onFailure(
                        call: Call<AddBulkGuestsSchedulingResponse>,
                        errorModel: ErrorModel?,
                        isRetryOption: Boolean,
                    ) {
                        hideProgress()
                        findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
                    }
                })
        }
        // Invalid guests go through the edit endpoint. Both id lists are emptied and refilled with
        // the invalid guests' ids, which replaces the valid ids used by the add request.
        if (!inValidList.isNullOrEmpty() && !this.isEditBulkScheduleSucceed) {
            addBulkGuestsSchedulingRequest.getGuest_Ids().clear()
            addBulkGuestsSchedulingRequest.getGuestIds().clear()
            for (item in inValidList) {
                item.getGuestId()?.let { guestId ->
                    addBulkGuestsSchedulingRequest.getGuest_Ids().add(guestId)
                    addBulkGuestsSchedulingRequest.getGuestIds().add(guestId)
                }
            }
            val editBuildGuestCall =
                this.serverAPIResident.editBulkGuestsScheduling(addBulkGuestsSchedulingRequest)
            ApiHelper.enqueueWithRetry(editBuildGuestCall,
                object : OnCallbackListener<AddBulkGuestsSchedulingResponse> {
                    override fun onResponse(addScheduleResponse: AddBulkGuestsSchedulingResponse?) {
                        Timber.d("editBuildGuestCall, addScheduleResponse $addScheduleResponse")
                        // Success marks the edit as done. When it is the only call, because there
                        // are no valid guests, its results text is shown in a toast and
                        // closeDialog leaves the screen.
                        if (addScheduleResponse?.getCode() != null && addScheduleResponse.getCode() == 200) {
                            isEditBulkScheduleSucceed = true
                            if (validList.isNullOrEmpty()) {
                                hideProgress()
                                Toast.makeText(
                                    this@GuestDetailsScheduleActivity,
                                    addScheduleResponse.getResults(),
                                    Toast.LENGTH_SHORT,
                                ).show()
                                closeDialog()
                            }
                        } else if (validList.isNullOrEmpty()) {
                            // A non-200 or null result is shown only when the add call is not also
                            // running: the server message if there is one, handleError otherwise.
                            hideProgress()
                            findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
                            addScheduleResponse?.getMessage()?.let { error ->
                                displayErrorSnackBar(error)
                            } ?: handleError()
                        }
                    }

                    override fun onFailure(
                        call: Call<AddBulkGuestsSchedulingResponse>,
                        errorModel: ErrorModel?,
                        isRetryOption: Boolean,
                    ) {
                        // The same gating applies to a call failure: the screen changes only when
                        // there are no valid guests.
                        if (validList.isNullOrEmpty()) {
                            hideProgress()
                            findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
                        }
                    }
                })
        }
    }

    /**
     * Shows the text as a snackbar; the title is not displayed. After 2000 ms it goes to
     * VisitorsPreauthorizedListActivity, clearing history, only when the text equals the literal
     * "Guest created successfully" or the visitor_created_message string; validation errors and
     * other messages simply stay on screen.
     */
    override fun showDialogAlert(alertText: String?, title: String) {
        SnackbarUtil.displaySnackbar(findViewById(android.R.id.content), alertText)
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (alertText == "Guest created successfully" ||
                    alertText == resources.getString(R.string.visitor_created_message)) {
                    BaseUtil.startActivityWhithoutHistory(applicationContext, VisitorsPreauthorizedListActivity::class.java, null)
                    AppRater.checkForShowRateDialog(this@GuestDetailsScheduleActivity)
                }
            }
        }, 2000)
    }

    /**
     * OK-only dialog whose button calls closeDialog; back and outside taps cannot dismiss it, so
     * OK is the only way out. It is not shown while the activity is finishing, and exceptions
     * while building or showing it are swallowed.
     */
    fun showDialogAlert(alertText: String, title: String, isNewGuest: Boolean) {
        try {
            val builder: AlertBuilder<AlertDialog> =
                alert(message = alertText, title = title) {
                    positiveButton(R.string.ok) {
                        closeDialog()
                    }
                }
            if (!isFinishing) {
                val alertDialog = builder.show()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setCancelable(false)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Copied from DBGuestsHelper by addBulkGuestSchedule and kept for later save taps. validList
     * feeds the add call and decides which callbacks update the screen; inValidList feeds the edit
     * call.
     */
    var inValidList: ArrayList<Guest> = ArrayList<Guest>()
    var validList: ArrayList<Guest> = ArrayList<Guest>()

    /**
     * Leaves the screen after a save: residents go to VisitorsPagerActivity through
     * startActivityForBackToBackBackStack, and everyone else to VisitorsPreauthorizedListActivity
     * with history cleared. Either way, AppRater then checks whether to ask for a rating.
     */
    internal fun closeDialog() {
        if (dataManager.isResident()) {
            BaseUtil.startActivityForBackToBackBackStack(applicationContext, VisitorsPagerActivity::class.java, null)
            AppRater.checkForShowRateDialog(this@GuestDetailsScheduleActivity)
        } else {
            BaseUtil.startActivityWhithoutHistory(applicationContext, VisitorsPreauthorizedListActivity::class.java, null)
            AppRater.checkForShowRateDialog(this@GuestDetailsScheduleActivity)
        }
    }

    /**
     * Keeps a date label and the controller's server value in step; date must be yyyy-MM-dd and is
     * shown as "MMM d,yyyy". isStart picks the start pair or the end pair.
     */
    fun setDate(date: String, isStart: Boolean) {
        if (isStart) {
            findViewById<TextView>(R.id.tvStartDate).text = TimeUtil.convertFormatToFormat(
                "yyyy-MM-dd",
                "MMM d,yyyy",
                date
            )
            timeDatePickerController.setStartDateServer(date)
        } else {
            findViewById<TextView>(R.id.tvEndDate).text = TimeUtil.convertFormatToFormat(
                "yyyy-MM-dd",
                "MMM d,yyyy",
                date
            )
            timeDatePickerController.setEndDateServer(date)
        }
    }

    /**
     * Loads a saved schedule into the form. The request carries the schedule id from "service_id",
     * or else the guest id from "guest_id", plus the logged-in user id from the "loginData"
     * preferences, which is "" when missing.
     */
    fun getDetails() {
        this.showProgress()
        val sharedPreferences = applicationContext.getSharedPreferences("loginData", 0)
        val request = GuestDetailsRequest()
        if (!intent.getStringExtra("service_id")
                .isNullOrEmpty()
        ) {
            request.setScheduleId(intent.getStringExtra("service_id").toString())
        } else if (!intent.getStringExtra("guest_id")
                .isNullOrEmpty()
        ) {
            request.setGuestId(intent.getStringExtra("guest_id").toString())
        }


        request.setLoggedinuserid(sharedPreferences.getString("users_id", ""))
        val guestCall = this.serverAPIResident.getGuestDetails(request)
        ApiHelper.enqueueWithRetry(guestCall, object : OnCallbackListener<GuestDetailsResponse> {
            override fun onResponse(guestDetailsResponse: GuestDetailsResponse?) {
                if (guestDetailsResponse != null) {
                    // Fields that decide the layout are read before setTimeType runs, so it shows
                    // the loaded type's rows. Non-200 codes change nothing on screen and only hide
                    // progress.
                    if (guestDetailsResponse.getCode() != null && guestDetailsResponse.getCode() == 200) {
                        guestDetailsResponse.getResults()?.getSchedulingType()?.let {
                            schedulingType = it
                        }
                        // The day of month arrives 1-based while the picker index is 0-based, so
                        // "15" becomes index 14. Text that is not a number is ignored.
                        guestDetailsResponse.getResults()?.getDayOfMonth()?.toIntOrNull()?.let {
                            monthlyPickerController.setDayOfMonth(it - 1)
                        }
                        guestDetailsResponse.getResults()?.getOption()?.let {
                            option = it
                        }
                        // The host id is stored before getUnitResident starts loading the host
                        // list.
                        guestDetailsResponse.getResults()?.smsData?.getResidentId()?.let { resident ->
                            hostResidentId = resident
                        }
                        getUnitResident()
                        // Weekday names are applied to the weekly grid and also kept in daysWeek.
                        guestDetailsResponse.getResults()?.days?.let { days ->
                            weeklyPickerController.setDayInWeek(days)
                            weeklyPickerController.daysWeek = days
                        }
                        guestDetailsResponse.getResults()?.getPermissionToEnter()?.let { permissionToEnter ->
                            findViewById<Switch>(R.id.switchVisitorPermission).isChecked = permissionToEnter
                        }
                        guestDetailsResponse.getResults()?.getUnitLockAccess()?.let { unitLockAccess ->
                            findViewById<Switch>(R.id.switchUnitLockAccess).isChecked = unitLockAccess
                        }
                        setTimeType()
                        guestDetailsResponse.getResults()?.getCategory()?.let {
                            findViewById<TextView>(R.id.tvCategory).text = it
                            category = it
                        }
                        guestDetailsResponse.getResults()?.getPassValidStartDate()?.let {
                            setDate(it, true)
                            timeDatePickerController.setStartDateString(it)
                        }
                        guestDetailsResponse.getResults()?.getPassValidEndDate()?.let {
                            setDate(it, false)
                            timeDatePickerController.setEndDateString(it)
                        }
                        // The start date also becomes the specific date, shown with "MMM d, yyyy",
                        // which has a space after the comma.
                        guestDetailsResponse.getResults()?.getPassValidStartDate()?.let {
                            findViewById<TextView>(R.id.tvSpecificDate).text =
                                TimeUtil.convertFormatToFormat("yyyy-MM-dd", "MMM d, yyyy", it)
                            timeDatePickerController.setSpecificDate(it)
                        }
                        // Times are uppercased so an am/pm marker matches; the pattern is HH:mm
                        // for 24-hour text and hh:mm a otherwise, and
                        // TimeUtil.getTimeWithoutServerTimezone then produces the label.
                        guestDetailsResponse.getResults()?.getPassValidStartTime()?.let {
                            val time = it.uppercase()
                            findViewById<TextView>(R.id.tvStartTime).text = TimeUtil.getTimeWithoutServerTimezone(baseContext, time,
                                if (TimeUtil.isTimeIn24HourFormat(time)) "HH:mm"
                                else "hh:mm a")
                        }
                        guestDetailsResponse.getResults()?.getPassValidEndTime()?.let {
                            val time = it.uppercase()
                            findViewById<TextView>(R.id.tvEndTime).text = TimeUtil.getTimeWithoutServerTimezone(baseContext, time,
                                if (TimeUtil.isTimeIn24HourFormat(time)) "HH:mm"
                                else "hh:mm a")
                        }
                        // Controller Date values are re-parsed from the labels just written, so
                        // the start and end picker state matches what is shown.
                        timeDatePickerController.setStartDate(DateUtils.getDateByFormat("MMM dd,yyyy", findViewById<TextView>(R.id.tvStartDate).text.toString()))
                        timeDatePickerController.setEndDate(DateUtils.getDateByFormat("MMM dd,yyyy", findViewById<TextView>(R.id.tvEndDate).text.toString()))

                        // Cleared so that writing the note below keeps the edit icon; the watcher
                        // set up in initUi restores the flag.
                        firstTimeEditNoteIconShown = false
                        guestDetailsResponse.getResults()?.getNotes()?.let { note ->
                            findViewById<EditText>(R.id.etNoteToStaff).setText(note)
                            // For staff, the note row is hidden when a note exists.
                            if (!dataManager.isResident()) {
                                findViewById<ConstraintLayout>(R.id.llNoteToStaff)?.gone()
                            }
                        }
                    }
                } else {
                    // A null response body is left to handleError.
                    handleError()
                }
                // Runs after both null and non-null responses, including non-200 codes.
                hideProgress()
            }

            override fun onFailure(
                call: Call<GuestDetailsResponse>,
                errorModel: ErrorModel?,
                isRetryOption: Boolean,
            ) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }

    /**
     * RESULT_OK results update the schedule type or the category. Any other result code closes the
     * screen through closeDialog, but only for request codes 100 and 101.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("GuestDetailsScheduleActivity, onActivityResult, requestCode $requestCode, resultCode $resultCode")
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    scheduleTypeSelectAction -> {
                        Timber.d("resultCode SCHEDULE_TYPE_SELECT_ACTION")
                        // A missing extra keeps the previous timeType.
                        timeType = data?.getStringExtra("time_type") ?: timeType
                        findViewById<TextView>(R.id.tvTime).text = data?.getStringExtra("time_type")
                        // Labels are compared as literal English strings, so TimeSelectActivity
                        // must return exactly these: "Weekly" sets a range (2) with option 2, and
                        // "Specific Date" sets 4. An unmatched label leaves both fields unchanged
                        // while tvTime still shows it. Indefinitely, Today and Specific Date leave
                        // option as it was, and the builders then send option 1.
                        when (timeType) {
                            "Daily Pass" -> {
                                schedulingType = 2
                                option = 1
                            }
                            "Weekly" -> {
                                schedulingType = 2
                                option = 2
                            }
                            "Monthly" -> {
                                schedulingType = 2
                                option = 3
                            }
                            "Indefinitely" -> schedulingType = 3
                            "Today" -> schedulingType = 1
                            "Specific Date" -> schedulingType = 4
                        }
                        Timber.d("timeType $timeType")
                        setTimeType()
                    }
                    categorySelectAction -> {
                        Timber.d("resultCode CATEGORY_SELECT_ACTION")
                        val categoryTypeExtra = data?.getStringExtra("category_type")
                        // A result without a category extra leaves the current category unchanged.
                        if (categoryTypeExtra != null) {
                            category = categoryTypeExtra
                            findViewById<TextView>(R.id.tvCategory).text = categoryTypeExtra
                        }
                    }
                }
            }
            else -> if (requestCode == 100 || requestCode == 101) closeDialog()
        }
    }

    /**
     * Shows the created message as a snackbar, then closes the screen through closeDialog after
     * 2000 ms.
     */
    private fun showVisitorInviteSentMessage() {
        showSnackBarMessage(resources.getString(R.string.visitor_created_message))
        Handler().postDelayed({
            closeDialog()
        }, 2000)
    }

    /**
     * Re-enables save, then shows the error as a snackbar through the two-argument
     * showDialogAlert.
     */
    private fun showValidationErrorMessage(error: String) {
        findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
        showDialogAlert(error, resources.getString(R.string.common_alert))
    }

    /**
     * One instance, built with this activity, is passed to every observe call in getUnitResident.
     */
    private val unitResidentListObserver: Observer<UnitResidentResponse> = UnitResidentObserver(this)

    /**
     * Only tenant admins load the host list; the observation is tied to this activity's lifecycle.
     */
    private fun getUnitResident(){
        if (dataManager.isTenantAdmin()) {
            unitResidentViewModel?.getUnitResident()?.observe(this,
                unitResidentListObserver)
        }
    }

    /**
     * Host display names and the matching User entries; displayHostDropDown reads the names and
     * setSelectedHost searches the users.
     */
    internal var hostNameList = ArrayList<String>()
    internal var hostResidentList = ArrayList<User>()

    /**
     * Opens the host suggestion list when the field gains focus, at least one name exists and the
     * popup is not already showing.
     */
    internal fun displayHostDropDown(hasFocus: Boolean) {
        if (hasFocus && hostNameList.isNotEmpty()) {
            findViewById<AutoCompleteTextView>(R.id.actHost).apply {
                if (!isPopupShowing)
                    showDropDown()
            }
        }
    }

    /**
     * Acts only in edit mode: it selects the user whose id matches and shows that user's display
     * name. The id must be present in hostResidentList.
     */
    internal fun setSelectedHost(hostResidentId: String?) {
        if (intent.getBooleanExtra("is_edit_guest", false)) {
            val i = hostResidentList.indexOfFirst { it.getId() == hostResidentId }
            hostResidentItem = hostResidentList[i]
            findViewById<AutoCompleteTextView>(R.id.actHost).setText(
                hostResidentItem?.getUserDisplayName().toString()
            )
        }
    }

    /**
     * Returns whether a host is chosen. When none is, it shows the select-host alert and
     * re-enables save, so callers only need to stop.
     */
    private fun isHostSelected(): Boolean {
        return if (hostResidentItem == null) {
            showDialogAlert(resources.getString(R.string.visitor_select_host),
                resources.getString(R.string.common_alert))
            findViewById<Button>(R.id.btnSaveChanges).isEnabled = true
            false
        } else {
            true
        }
    }
}
