/*
 * Lets a resident create a new event or edit a stored one. It collects title, description,
 * location, photos, documents, dates, repeat rules, RSVP options and visibility, then sends them
 * through AddEditEventViewModel. onCreate builds the date/time controller, the document controller
 * and the view model, and initUi wires the rows and switches. When the intent carries isEdit,
 * setEventDetails fills the form from the EventItem stored under the service_id extra. Tapping
 * Done runs submitEventForm, which validates in a fixed order and then calls addEvent to build an
 * AddEventRequest; its observer saves the returned event locally and closes the screen with
 * RESULT_OK.
 */
package com.garlero.riseliving.ui.resident.events.addEvent

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.format.DateFormat
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garlero.riseliving.AppRater
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.common.newsfeed.Document
import com.garlero.riseliving.models.resident.events.AddEventRequest
import com.garlero.riseliving.models.resident.events.Data
import com.garlero.riseliving.ui.common.events.detail.model.EventDetailResponse
import com.garlero.riseliving.ui.common.events.list.model.EventItem
import com.garlero.riseliving.ui.resident.events.addEvent.fragments.PickerHowLongRepeatFragment
import com.garlero.riseliving.ui.resident.events.addEvent.fragments.PickerRepeatFragment
import com.garlero.riseliving.ui.resident.events.addEvent.viewmodel.AddEditEventViewModel
import com.garlero.riseliving.ui.resident.events.documents.DocumentsController
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.uiControllers.Day
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.views.SnackbarUtil
import io.realm.RealmList
import kotlinx.android.synthetic.main.activity_new_event.*
import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * Extends GettingImagesWithSelectActivity, whose members are used here directly:
 * selectedPhotoProfileItem, eventImageList, adapterPhoto, dbHelper, mRealm and dataManager. The
 * repeat settings are spread over several fields. repeatType picks the preset, customRepeatType
 * picks the unit when the preset is custom, and repeatingDays, repeatingWeeks and repeatingMonth
 * hold the interval for each unit. setRepeatMode and the picker callbacks keep these fields in
 * step with which rows are visible.
 */
class NewEventActivity : GettingImagesWithSelectActivity() {

    /**
     * Holds pdfItemList and pdfUriList. addEvent copies both into the request, and
     * setDocumentListToUri keeps their sizes matched in edit mode.
     */
    private var documentsController: DocumentsController? = null
    /**
     * Seven Day entries, Monday first, filled by initWeekly. Index i is sent as weekday number i +
     * 1, so Monday is 1 and Sunday is 7.
     */
    private var dayListWeek= ArrayList<Day>()
    /**
     * Set only in edit mode by setEventDetails. addEvent reads its allowedResidents when the event
     * is not public.
     */
    private var serviceData: EventItem? = null
    /**
     * Holds the view texts and server strings for the start, end and repeat end dates. This
     * activity reads them when it validates and when it builds the request.
     */
    private var timeDatePickerController: TimeDatePickerController? = null
    private var addEditEventViewModel: AddEditEventViewModel? = null
    private var weekDaysAdapter: WeeklyPickerAdapter? = null
    /**
     * Resident ids passed to AllowedResidentsActivity so it opens with the current selection.
     * addUserContact replaces it with the returned list.
     */
    private var allowedResidentsIdList: ArrayList<String> = ArrayList()
    /**
     * Local cache of all residents. addUserContact fills it from the database the first time it
     * runs, so later picks reuse it.
     */
    private var allResidentsList: ArrayList<UserContact> = ArrayList()
    /**
     * Loaded from the stored event and sent back unchanged on edit, because this form has no
     * control for it.
     */
    private var isFeaturedEvent = false
    // 1 never, 2 daily, 3 weekly, 4 every two weeks, 5 monthly, 6 custom
    private var repeatType = 1
    // 1 day, 2 week, 3 month
    private var customRepeatType = 1
    /**
     * Contacts matching allowedResidentsIdList, in the order of allResidentsList. addEvent sends
     * their ids for a new private event.
     */
    private var allowedResidentsList: ArrayList<UserContact> = ArrayList()
    /**
     * Interval for the custom daily unit (customRepeatType 1). It is reset to 1 whenever the unit
     * or the preset changes.
     */
    private var repeatingDays = 0
    /**
     * Interval for the weekly unit (customRepeatType 2), filled by the picker or by the stored
     * event.
     */
    private var repeatingWeeks = 0
    /**
     * Interval for the monthly unit (customRepeatType 3).
     */
    private var repeatingMonth = 0
    private var daysOfMonth = 0

    /**
     * The controllers and the view model must exist before initUi runs, because initUi registers a
     * listener on timeDatePickerController and setEventDetails writes into both controllers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_event)
        timeDatePickerController = TimeDatePickerController(this, applicationContext)
        documentsController = DocumentsController(this,this)
        addEditEventViewModel = ViewModelProvider(this).get(AddEditEventViewModel::class.java)
        initUi()
        // Runs after initUi, so any documents that setEventDetails added in edit mode are already
        // in pdfItemList.
        documentsController?.initFilesCont()
    }

    override fun onResume() {
        super.onResume()

        sendFirebaseAnalyticsScreenView(analyticsNames.residentNewEventActivity)
    }

    /**
     * The order matters here. Listeners are set first, then initWeekly fills dayListWeek, then the
     * repeat and resident rows are hidden. Only after that can setEventDetails show the rows and
     * weekday states that a stored event needs.
     */
    override fun initUi() {
        initPhotoAdapter()
        ivBack.setOnClickListener {
            onBackPressed()
        }
        llAddPictures.setOnClickListener {
            showDialogSourceImage()
        }
        // Each date pick re-checks whether repeating is allowed. An event that spans more than one
        // calendar day is forced back to never.
        timeDatePickerController?.setOnDateSelectedListener(object : TimeDatePickerController.OnDateSelectedListener {
            override fun onDateSelected() {
                checkEventCanBeRepeatable()
            }
        })
        llStartDate.setOnClickListener {
            timeDatePickerController?.setStartDateTimePicker()
        }
        llEndDate.setOnClickListener {
            timeDatePickerController?.setEndDateTimePicker()
        }
        llRepeat.setOnClickListener {
            showPickerRepeat()
        }
        llCustomRepeatType.setOnClickListener {
            showCustomRepeatPicker()
        }
        llHowLongRepeat.setOnClickListener {
            showPickerHowLongRepeat()
        }
        llRepeatEndDate.setOnClickListener {
            timeDatePickerController?.showRepeatDatePicker()
        }
        // Changing track RSVP only affects the max-count field. That field is shown only when both
        // switches are on, as decided by setRsvpTrackMaxCountVisibility.
        switchTrackRSVP.setOnCheckedChangeListener { _, _ ->
            setRsvpTrackMaxCountVisibility()
        }
        // Turning RSVP off hides the track and email rows. The max-count visibility is then
        // recalculated, because it depends on llTrackRSVP being visible.
        switchRSVP.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                llTrackRSVP.visible()
                llSEndEmail.visible()
            }
            else{
                llSEndEmail.gone()
                llTrackRSVP.gone()
            }
            setRsvpTrackMaxCountVisibility()
        }
        // A public event has no resident list, so the picker row and the chosen names are hidden
        // while the switch is on.
        switchPublicEvent.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                tvAllowedResidents.gone()
                allowedResidents.gone()
            }
            else{
                tvAllowedResidents.visible()
                allowedResidents.visible()
            }
        }

        // The controller keeps separate display texts for all-day and timed dates. Toggling this
        // switch only swaps which pair is shown and does not change the chosen dates.
        switchAllDayEvent.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                tvStartDate?.text = timeDatePickerController?.startDateViewAllDay
                tvEndDate?.text = timeDatePickerController?.endtDateViewAllDay
            }else{
                tvStartDate?.text = timeDatePickerController?.startDateView
                tvEndDate?.text = timeDatePickerController?.endtDateView
            }
        }

        // Request code 6 is matched in onActivityResult, which passes the returned id list to
        // addUserContact.
        tvAllowedResidents.setOnClickListener {
            val allowedUserIntent = Intent(this,AllowedResidentsActivity::class.java)
            allowedUserIntent.putStringArrayListExtra("list", allowedResidentsIdList)
            startActivityForResult(allowedUserIntent, 6)
        }
        initWeekly()

        // Repeat detail rows and resident rows start hidden. setRepeatMode, the custom picker, the
        // public switch and setEventDetails show them when they apply.
        llHowLongRepeat?.gone()
        llRepeatEndDate?.gone()
        daySelectorWeakly?.gone()
        tvAllowedResidents?.gone()
        allowedResidents?.gone()
        tvWeekRepeatSelection?.gone()
        ivRepeatWeekDayMandatorySelection?.gone()

        ViewUtil.loadInfoAboutCurrentUser(tvUserName, ivAvatar, applicationContext, progressBarAvatar)
        // In edit mode, setEventDetails runs before the title is set so the form is filled while
        // initUi is still running.
        tvTitle.text = if (intent.getBooleanExtra("isEdit", false)) {
            setEventDetails()
            getString(R.string.event_edit)
        } else {
            getString(R.string.event_new)
        }

        tvDone.setOnClickListener {
            submitEventForm()
        }

        llAddPdfs.setOnClickListener {
            documentsController?.openDocument()
        }

        tvAllowedResidents.text = Utils.getStringWithQuestionMark(this,R.string.common_allowed_residents, BaseUtil.getResidentsString(this))

    }

    /**
     * Repeating is blocked when both dates are set and fall on different days. In that case the
     * repeat row stops taking clicks and the mode goes back to never. For example, a start at
     * 22:00 and an end at 02:00 the next day leaves repeat disabled. A same-day event, or one with
     * a date still empty, makes the row clickable again.
     */
    private fun checkEventCanBeRepeatable() {
        if (tvStartDate.text.isNotEmpty() && tvEndDate.text.isNotEmpty() && !isSameDayEvent()) {
            llRepeat.isClickable = false
            tvRepeat.text = resources.getString(R.string.common_never)
            setRepeatMode(1)
        } else {
            llRepeat.isClickable = true
        }
    }

    /**
     * Compares only the calendar day. Both dates are formatted as yyyyMMdd, so 09:00 and 17:00 on
     * the same day give equal strings. It reads the all-day or the timed server strings to match
     * the switch. If either string cannot be parsed it returns false, which
     * checkEventCanBeRepeatable treats like a multi-day event.
     */
    private fun isSameDayEvent(): Boolean {
        val endDate: String?
        val startDate: String?
        if (switchAllDayEvent.isChecked) {
            endDate = timeDatePickerController?.endtDateServerAllDay
            startDate = timeDatePickerController?.startDateServerAllDay
        } else {
            endDate = timeDatePickerController?.endtDateServer
            startDate = timeDatePickerController?.startDateServer
        }
        val fromDate = TimeUtil.getDateFromServerTypeWithTimezone(startDate, applicationContext)
        val toDate = TimeUtil.getDateFromServerTypeWithTimezone(endDate, applicationContext)
        if (fromDate != null && toDate != null) {
            val sdf = SimpleDateFormat("yyyyMMdd", LocaleHelper.getAppLocale())
            return sdf.format(fromDate) == sdf.format(toDate)
        }
        return false
    }

    /**
     * The repeat end must be later than the start and must fall on a different calendar day. A
     * start at 10:00 with a repeat end at 18:00 on the same day fails, even though it is later. If
     * either date does not parse, the result is false and submitEventForm shows the deadline
     * alert.
     */
    private fun isValidRepeatEndDate(): Boolean {
        val startDate = if (switchAllDayEvent.isChecked) {
            timeDatePickerController?.startDateServerAllDay
        } else {
            timeDatePickerController?.startDateServer
        }
        val fromDate = TimeUtil.getDateFromServerTypeWithTimezone(startDate, applicationContext)
        val endDate = timeDatePickerController?.repeatEndDateServer
        val toDate = TimeUtil.getDateFromServerTypeWithTimezone(endDate, applicationContext)
        if (fromDate != null && toDate != null) {
            val sdf = SimpleDateFormat("yyyyMMdd", LocaleHelper.getAppLocale())
            return (toDate.time > fromDate.time && sdf.format(fromDate) != sdf.format(toDate))
        }
        return false
    }

    private fun showAlert(messageRes: Int) {
        showDialogAlert(getString(messageRes), getString(R.string.common_alert))
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported before returning. The
     * repeat end checks apply only when repeatType is not never. The weekday check applies when
     * customRepeatType is 2, because setRepeatMode resets that type to 1 for the presets.
     */
    private fun submitEventForm() {
        if (etEnterTitle.text.toString().isEmpty()) {
            showAlert(R.string.event_title_validation)
            return
        }
        if (tvStartDate.text.toString().isEmpty()) {
            showAlert(R.string.event_start_time_validation)
            return
        }
        if (tvEndDate.text.toString().isEmpty()) {
            showAlert(R.string.event_end_time_validation)
            return
        }
        if (tvRepeat.text.toString().isEmpty()) {
            showAlert(R.string.event_repeat_validation)
            return
        }
        if (etDescription.text.toString().isEmpty()) {
            showAlert(R.string.event_description_validation)
            return
        }
        if (etLocation.text.toString().isEmpty()) {
            showAlert(R.string.event_location_validation)
            return
        }
        if (selectedPhotoProfileItem.isEmpty()) {
            showAlert(R.string.event_photo_validation)
            return
        }
        // A photo must be marked as the profile image. Deleting a photo clears its profile flag,
        // so removing the profile photo triggers this alert.
        if (!eventImageList.any { it.isProfile }) {
            showAlert(R.string.event_profile_image_validation)
            return
        }
        if (repeatType != 1 && tvRepeatEndDate.text.isEmpty()) {
            showAlert(R.string.event_repeat_end_validation)
            return
        }
        if (customRepeatType == 2 && !dayListWeek.any { it.state }) {
            showAlert(R.string.event_week_selection_validation)
            return
        }
        if (repeatType != 1 && !isValidRepeatEndDate()) {
            showAlert(R.string.event_deadline_validation)
            return
        }

        hideKeyboard()

        // A null controller gives null here, not false, so this check is skipped in that case.
        if (timeDatePickerController?.isTimeValid == false) {
            showAlert(R.string.common_invalid_date)
            return
        }

        // The max count is required only while the field is visible, which means RSVP and track
        // RSVP are both on.
        if (switchTrackRSVP.isChecked && etTrackRSVP.isVisible() && etTrackRSVP.text.toString().isEmpty()) {
            showAlert(R.string.event_max_rsvp_validation)
            return
        }

        // Progress is shown before the request starts. The observer hides it again on both success
        // and error.
        showProgress()

        val isEdit = intent.getBooleanExtra("isEdit", false)
        addEvent(isEdit)
    }


    /**
     * Does nothing if the chosen type equals the current one, so picking the same preset again
     * keeps the custom settings. A real change resets the custom unit to day with an interval of 1
     * and shows the repeat end row. Never (1) then hides that row again, and custom (6) shows the
     * interval and unit rows. The other presets keep only the end date row.
     */
    private fun setRepeatMode(repeatType: Int) {
        if (this.repeatType != repeatType) {
            this.repeatType = repeatType
            customRepeatType = 1
            llRepeatEndDate?.visible()
            ivRepeatEndMandatorySelection?.visible()
            llCustomRepeatType?.gone()
            ivCustomRepeatMandatorySelection?.gone()
            daySelectorWeakly?.gone()
            llHowLongRepeat?.gone()
            tvWeekRepeatSelection?.gone()
            ivRepeatWeekDayMandatorySelection?.gone()
            tvCustomRepeatType?.text = resources.getString(R.string.common_day)
            repeatingDays = 1
            tvHowLongRepeat?.text = resources.getQuantityString(
                R.plurals.common_days_count,
                repeatingDays,
                repeatingDays
            )
            when (repeatType) {
                1 -> {
                    llRepeatEndDate?.gone()
                    ivRepeatEndMandatorySelection?.gone()
                }
                6 -> {
                    llHowLongRepeat?.visible()
                    llCustomRepeatType?.visible()
                    ivCustomRepeatMandatorySelection?.visible()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The picker reports both the label to display and the numeric code. The code is one of the
     * repeatType values listed on the field.
     */
    private fun showPickerRepeat() {
        val fragmentDialog =
            PickerRepeatFragment(
                repeatType,
                false,
                object : PickerRepeatFragment.FragmentListener {
                    override fun onSetValue(value: String, code: Int) {
                        tvRepeat?.text = value
                        setRepeatMode(code)
                    }
                })
        fragmentDialog.show(supportFragmentManager, "PickerTypetaskFragment")
    }

    /**
     * The same picker in custom mode returns unit codes 1 day, 2 week and 3 month. Choosing the
     * current unit again is ignored, so its interval and weekday picks are kept.
     */
    private fun showCustomRepeatPicker() {
        val fragmentDialog =
            PickerRepeatFragment(
                customRepeatType,
                true,
                object : PickerRepeatFragment.FragmentListener {
                    override fun onSetValue(value: String, code: Int) {
                        // A new unit resets its own interval to 1 and hides the weekday selector.
                        // Only the week unit shows the selector again, so weekday picks matter
                        // only for weekly custom repeats.
                        if (customRepeatType != code) {
                            customRepeatType = code
                            tvCustomRepeatType?.text = value
                            daySelectorWeakly?.gone()
                            tvWeekRepeatSelection?.gone()
                            ivRepeatWeekDayMandatorySelection?.gone()
                            llHowLongRepeat?.visible()
                            when (code) {
                                1 -> {
                                    repeatingDays = 1
                                    tvHowLongRepeat?.text =
                                        resources.getQuantityString(
                                            R.plurals.common_days_count,
                                            repeatingDays,
                                            repeatingDays
                                        )
                                }
                                2 -> {
                                    repeatingWeeks = 1
                                    tvHowLongRepeat?.text =
                                        resources.getQuantityString(
                                            R.plurals.common_week_count,
                                            repeatingWeeks,
                                            repeatingWeeks
                                        ).lowercase(LocaleHelper.getAppLocale())
                                    daySelectorWeakly?.visible()
                                    tvWeekRepeatSelection?.visible()
                                    ivRepeatWeekDayMandatorySelection?.visible()
                                }
                                3 -> {
                                    repeatingMonth = 1
                                    tvHowLongRepeat?.text =
                                        resources.getQuantityString(
                                            R.plurals.common_months_count,
                                            repeatingMonth,
                                            repeatingMonth
                                        )
                                }
                                else -> {
                                }
                            }
                        }
                    }
                },
            )
        fragmentDialog.show(supportFragmentManager, "PickerTypetaskFragment")
    }

    /**
     * The interval picker starts at the stored count for the active unit. The returned code
     * becomes that unit's new count, and the returned value is shown as its label.
     */
    private fun showPickerHowLongRepeat() {
        val fragmentDialog =
            PickerHowLongRepeatFragment(
                customRepeatType,
                object : PickerHowLongRepeatFragment.FragmentListener {
                    override fun onSetValue(value: String, code: Int) {
                        when (customRepeatType) {
                            1 -> repeatingDays = code
                            2 -> repeatingWeeks = code
                            3 -> repeatingMonth = code
                            else -> {
                            }
                        }
                        tvHowLongRepeat?.text = value
                    }
                },
            )
        when (customRepeatType) {
            1 -> fragmentDialog.setRepeatCount(repeatingDays)
            2 -> fragmentDialog.setRepeatCount(repeatingWeeks)
            3 -> fragmentDialog.setRepeatCount(repeatingMonth)
            else -> {
            }
        }
        fragmentDialog.show(supportFragmentManager, "PickerTypetaskFragment")
    }

    /**
     * The cells are filled Monday through Sunday in one row of seven columns. Each tap flips that
     * day's state and refreshes the grid. A day can be tapped on and off any number of times.
     */
    private fun initWeekly() {
        dayListWeek.add(Day(resources.getString(R.string.common_weekday_abbreviation_monday), false))
        dayListWeek.add(Day(resources.getString(R.string.common_weekday_abbreviation_tuesday), false))
        dayListWeek.add(Day(resources.getString(R.string.common_weekday_abbreviation_wednesday), false))
        dayListWeek.add(Day(resources.getString(R.string.common_weekday_abbreviation_thursday), false))
        dayListWeek.add(Day(resources.getString(R.string.common_weekday_abbreviation_friday), false))
        dayListWeek.add(Day(resources.getString(R.string.common_weekday_abbreviation_saturday), false))
        dayListWeek.add(Day(resources.getString(R.string.common_weekday_abbreviation_sunday), false))
        weekDaysAdapter = WeeklyPickerAdapter(applicationContext, dayListWeek)
        daySelectorWeakly.adapter = weekDaysAdapter
        daySelectorWeakly.numColumns = 7
        daySelectorWeakly.setOnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
            dayListWeek[i].state = !dayListWeek[i].state
            weekDaysAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Removes a photo at a shown position. An image with a server id stays in eventImageList,
     * marked deleted and no longer the profile image, so it still goes into the request. A new
     * image with an empty id is removed from the list. Any exception in this block is swallowed,
     * and the dialog closes with no change shown.
     */
    override fun showAlertDialogDeleteImage(position: Int, imageId: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.common_alert))
        builder.setMessage(resources.getString(R.string.common_delete_image))
        builder.setNegativeButton(resources.getString(R.string.common_cancel)) { _: DialogInterface?, _: Int -> }
        builder.setPositiveButton(resources.getString(R.string.common_ok)) { _: DialogInterface?, _: Int ->
            try {
                selectedPhotoProfileItem.removeAt(position)
                if (imageId.isNotEmpty()) {
                    eventImageList.find { it.id == imageId }?.also { obj ->
                        with(obj) {
                            isDeleted = true
                            isProfile = false
                        }
                    }
                } else {
                    // Entries flagged as deleted stay in eventImageList, so only the entries still
                    // shown are counted to find the matching position.
                    eventImageList.indices.filter { eventImageList[it].isDeleted != true }
                        .getOrNull(position)?.let { eventImageList.removeAt(it) }
                }
                adapterPhoto?.notifyDataSetChanged()
            } catch (e: Exception) {
            }
        }
        builder.create()
        builder.show()
    }


    /**
     * The snackbar shows at once, and the result is set 2000 ms later. An update ends with
     * RESULT_OK and onBackPressed. A new event ends only when alertText equals the
     * event_service_request_registered string, and then it finishes and may offer the rate dialog.
     * Any other message leaves the screen open.
     */
    fun showMessage(alertText: String?, isEventUpdate: Boolean? = false) {
        SnackbarUtil.displaySnackbar(
            findViewById(android.R.id.content),
            alertText,
        )
        val handler = Handler()
        handler.postDelayed({
            if (isEventUpdate == true) {
                setResult(Activity.RESULT_OK)
                onBackPressed()
            } else if (alertText == getString(R.string.event_service_request_registered)) {
                setResult(Activity.RESULT_OK)
                finish()
                AppRater.checkForShowRateDialog(this)
            }
        }, 2000)
    }

    /**
     * A non-null list replaces the stored id selection and rebuilds the name views from the
     * residents cache. Contacts are added in the order of allResidentsList, not in the order of
     * the ids. A null list only redraws the names already in allowedResidentsList, which was
     * cleared just before, so no views are added.
     */
    private fun addUserContact(list: ArrayList<String>?) {
        allowedResidentsList.clear()
        allowedResidents.removeAllViews()
        if (list != null) {
            allowedResidentsIdList = list
            if (allResidentsList.isNullOrEmpty()) {
                // The first call loads all residents from Realm. copyFromRealm detaches the
                // results from the database, and the cache is filled only if the result casts to
                // ArrayList.
                dbHelper.getAllResidents()?.let {
                    (mRealm.copyFromRealm(it) as? ArrayList<UserContact>)?.let { residents ->
                        allResidentsList.addAll(residents)
                    }
                }
            }
            for (contact in allResidentsList) {
                if (list.contains(contact.id)) {
                    allowedResidentsList.add(contact)
                    addUserContactView(contact)
                }
            }
        } else {
            for (contact in allowedResidentsList) {
                addUserContactView(contact)
            }
        }


    }

    /**
     * Adds one grey name line with 10 dp above and below it to the allowedResidents container. A
     * null contact shows the text "null".
     */
    private fun addUserContactView(userContact: UserContact?) {
        val tvAllowedResident = TextView(applicationContext)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        params.topMargin = ViewUtil.dpToPx(10, applicationContext)
        params.bottomMargin = ViewUtil.dpToPx(10, applicationContext)
        tvAllowedResident.layoutParams = params
        tvAllowedResident.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.grey
            )
        )
        tvAllowedResident.text = userContact?.userDisplayName.toString()
        allowedResidents.addView(tvAllowedResident)
    }

    /**
     * Works on the result of clone() from the stored EventItem found under the service_id extra.
     * Nothing is filled in if that item has no id. The public-event row is hidden, so the
     * visibility of a stored event cannot be changed here. Dates, repeat rules, images, RSVP
     * fields and documents are copied into the form, and into the controller fields that
     * submitEventForm and addEvent read later.
     */
    private fun setEventDetails() {
        llPublicEvent.gone()
        serviceData =
            (dbHelper.getObjectById(intent.getStringExtra("service_id"), EventItem()) as? EventItem)?.clone()
        if (!serviceData?.id.isNullOrEmpty()) {
            etEnterTitle.setText(serviceData?.title)
            etDescription.setText(serviceData?.description)
            etLocation.setText(serviceData?.getLocation())
            serviceData?.isFeatured?.let { featured ->
                isFeaturedEvent = featured
            }
            serviceData?.eventRsvp?.let { switchRSVP.isChecked = it }
            if (switchRSVP.isChecked) {
                llSEndEmail.visible()
            }
            serviceData?.isRsvpMailAllowed?.let { switchSendEmail.isChecked = it }
            serviceData?.allDayEvent?.let { switchAllDayEvent.isChecked = it }
            serviceData?.isCommentAllowed()?.let { switchEnableComments.isChecked = it }
            serviceData?.eventRsvp?.let { switchRSVP.isChecked = it }
            // The controller's view texts for the all-day or timed mode follow the device's
            // 12/24-hour setting. This lets the all-day switch listener restore the correct text.
            if (DateFormat.is24HourFormat(applicationContext)) {
                serviceData?.timefrom?.let {
                    tvStartDate?.text =
                        TimeUtil.getDateByFormat("EEE MMM d, yyyy HH:mm", it, applicationContext)
                    if (switchAllDayEvent.isChecked) {
                        timeDatePickerController?.startDateViewAllDay = tvStartDate?.text.toString()
                    } else {
                        timeDatePickerController?.startDateView = tvStartDate?.text.toString()
                    }
                }
                serviceData?.timeto?.let {
                    tvEndDate?.text =
                        TimeUtil.getDateByFormat("EEE MMM d, yyyy HH:mm", it, applicationContext)
                    if (switchAllDayEvent.isChecked) {
                        timeDatePickerController?.endtDateViewAllDay = tvEndDate?.text.toString()
                    } else {
                        timeDatePickerController?.endtDateView = tvEndDate?.text.toString()
                    }
                }
            } else {
                serviceData?.timefrom?.let {
                    tvStartDate?.text =
                        TimeUtil.getDateByFormat("EEE MMM d, yyyy hh:mm a", it, applicationContext)
                    if (switchAllDayEvent.isChecked) {
                        timeDatePickerController?.startDateViewAllDay = tvStartDate?.text.toString()
                    } else {
                        timeDatePickerController?.startDateView = tvStartDate?.text.toString()
                    }
                }
                serviceData?.timeto?.let {
                    tvEndDate?.text =
                        TimeUtil.getDateByFormat("EEE MMM d, yyyy hh:mm a", it, applicationContext)
                    if (switchAllDayEvent.isChecked) {
                        timeDatePickerController?.endtDateViewAllDay = tvEndDate?.text.toString()
                    } else {
                        timeDatePickerController?.endtDateView = tvEndDate?.text.toString()
                    }
                }
            }
            serviceData?.timefrom?.let { timeDatePickerController?.startDateServer = it }
            serviceData?.timeto?.let { timeDatePickerController?.endtDateServer = it }
            serviceData?.eventRepeatData?.eventRepeatEndDate?.let {
                timeDatePickerController?.repeatEndDateServer = it
            }
            serviceData?.publicEvent?.let { switchPublicEvent?.isChecked = it }
            try {
                // Formatting failures are ignored so a missing or bad repeat end date leaves the
                // field empty and the rest of the form still loads.
                tvRepeatEndDate?.text = TimeUtil.getDateByFormat("EEE MMM d, yyyy", timeDatePickerController?.repeatEndDateServer, applicationContext)
            } catch (ignored: Exception) {
            }

            val timefrom = serviceData?.timefrom
            val timeto = serviceData?.timeto
            // Sets the shown dates again so an all-day event shows dates without times. The same
            // server strings also go into both the all-day and the timed controller fields, so
            // either switch state sends the stored dates.
            if (timefrom != null && timeto != null) {
                if (switchAllDayEvent.isChecked) {
                    tvStartDate?.text = TimeUtil.getDateByFormat("EEE MMM d, yyyy", timefrom, applicationContext)
                    tvEndDate?.text = TimeUtil.getDateByFormat("EEE MMM d, yyyy", timeto, applicationContext)
                } else if (DateFormat.is24HourFormat(applicationContext)) {
                    tvStartDate?.text = TimeUtil.getDateByFormat("EEE MMM d, yyyy HH:mm", timefrom, applicationContext)
                    tvEndDate?.text = TimeUtil.getDateByFormat("EEE MMM d, yyyy HH:mm", timeto, applicationContext)
                } else {
                    tvStartDate?.text = TimeUtil.getDateByFormat("EEE MMM d, yyyy hh:mm a", timefrom, applicationContext)
                    tvEndDate?.text = TimeUtil.getDateByFormat("EEE MMM d, yyyy hh:mm a", timeto, applicationContext)
                }
                timeDatePickerController?.startDateServer = timefrom
                timeDatePickerController?.endtDateServer = timeto
                timeDatePickerController?.startDateServerAllDay = timefrom
                timeDatePickerController?.endtDateServerAllDay = timeto
            }

            serviceData?.eventRepeatData?.eventRepeatEndDate?.let {
                timeDatePickerController?.repeatEndDateServer = it
            }

            try {
                tvRepeatEndDate?.text = TimeUtil.getDateByFormat("EEE MMM d, yyyy", timeDatePickerController?.repeatEndDateServer, applicationContext)
            } catch (ignored: Exception) {
            }

            // A stored repeat end date shows its row even before the repeat type is known.
            if (!timeDatePickerController?.repeatEndDateServer.isNullOrEmpty()) {
                llRepeatEndDate?.visible()
                ivRepeatEndMandatorySelection?.visible()
            }

            // Maps the stored eventRepeats string to a repeatType code. For example,
            // "every_two_weeks" becomes 4, and any string not listed, such as "custom", becomes 6.
            // A null value leaves the defaults in place. The repeat type is set directly rather
            // than through setRepeatMode, so the stored custom unit and interval are not reset to
            // day and 1.
            when (serviceData?.eventRepeats) {
                null -> {
                }

                "weekly" -> {
                    repeatType = 3
                    tvRepeat?.text = resources.getString(R.string.common_weekly)
                    serviceData?.eventRepeatData?.data?.repeatingWeek?.let { repeatingWeeks = it }
                }

                "daily" -> {
                    repeatType = 2
                    tvRepeat?.text = resources.getString(R.string.common_daily)
                    repeatingDays = serviceData?.eventRepeatData?.data?.repeatingDay ?: 0
                }

                "never" -> {
                    repeatType = 1
                    tvRepeat?.text = resources.getString(R.string.common_never)
                    // A stored never event goes through the same multi-day check as a fresh date
                    // pick.
                    checkEventCanBeRepeatable()
                }

                "every_two_weeks" -> {
                    repeatType = 4
                    tvRepeat?.text = resources.getString(R.string.event_every_2_weeks)
                    serviceData?.eventRepeatData?.data?.repeatingWeek?.let {
                        repeatingWeeks = it
                    }
                }

                "monthly" -> {
                    repeatType = 5
                    tvRepeat?.text = resources.getString(R.string.common_monthly)
                    serviceData?.eventRepeatData?.data?.repeatingMonth?.let {
                        repeatingMonth = it
                    }
                    serviceData?.eventRepeatData?.data?.repeatingDay?.let {
                        daysOfMonth = it
                    }
                }

                else -> {

                    // In custom mode the unit comes from eventRepeatData.repeatType. Interval
                    // labels are rebuilt from the stored counts, and an unknown unit leaves the
                    // label empty.
                    repeatType = 6
                    tvRepeat?.text = resources.getString(R.string.common_custom)
                    tvHowLongRepeat?.text = ""
                    llHowLongRepeat?.visible()
                    llCustomRepeatType?.visible()
                    ivCustomRepeatMandatorySelection?.visible()
                    daySelectorWeakly?.gone()
                    tvWeekRepeatSelection?.gone()
                    ivRepeatWeekDayMandatorySelection?.gone()
                    when (serviceData?.eventRepeatData?.repeatType) {
                        "monthly" -> {
                            customRepeatType = 3
                            tvCustomRepeatType.text = resources.getString(R.string.common_month)
                            serviceData?.eventRepeatData?.data?.repeatingMonth?.let { month ->
                                repeatingMonth = month
                            }
                            serviceData?.eventRepeatData?.data?.repeatingDay?.let { day ->
                                daysOfMonth = day
                            }
                            tvHowLongRepeat?.text = resources.getQuantityString(R.plurals.common_months_count, repeatingMonth, repeatingMonth)
                        }

                        "daily" -> {
                            customRepeatType = 1
                            tvCustomRepeatType?.text = resources.getString(R.string.common_day)
                            repeatingDays = serviceData?.eventRepeatData?.data?.repeatingDay ?: 0
                            tvHowLongRepeat?.text = resources.getQuantityString(R.plurals.common_days_count, repeatingDays, repeatingDays)
                        }
                        "weekly" -> {
                            customRepeatType = 2

                            tvCustomRepeatType.text = resources.getString(R.string.common_week)

                            serviceData?.eventRepeatData?.data?.repeatingWeek?.let { week ->
                                repeatingWeeks = week
                            }
                            serviceData?.eventRepeatData?.data?.repeatingWeekDays?.let { weekDays ->
                                for (day in weekDays) {
                                    // Stored weekday numbers are 1-based with Monday as 1,
                                    // matching how addEvent writes them. For example, 1 and 3 turn
                                    // on Monday and Wednesday.
                                    dayListWeek[day - 1].state = true
                                }
                            }
                            serviceData?.eventRepeatData?.data?.repeatingWeek?.let {
                                tvHowLongRepeat.text = resources.getQuantityString(R.plurals.common_week_count, it, it)
                                    .lowercase(LocaleHelper.getAppLocale())
                            }
                            weekDaysAdapter?.notifyDataSetChanged()
                            daySelectorWeakly?.visible()
                            tvWeekRepeatSelection?.visible()
                            ivRepeatWeekDayMandatorySelection?.visible()
                        }
                    }
                }
            }

            // Both image lists are replaced by the stored images, so the shown photos and the list
            // sent in the request start out the same.
            serviceData?.getImages()?.let { images ->
                selectedPhotoProfileItem.clear()
                eventImageList.clear()

                selectedPhotoProfileItem.addAll(images)
                eventImageList.addAll(images)
                adapterPhoto?.notifyDataSetChanged()
            }

            serviceData?.trackRsvpCount?.let { switchTrackRSVP.isChecked = it }
            serviceData?.rsvpMax?.let { etTrackRSVP.setText(it.toString()) }

            // Stored documents are added to the controller, and one placeholder Uri is added for
            // each. The file area is then refreshed.
            serviceData?.getDocuments()?.let {
                documentsController?.pdfItemList?.addAll(it)
                setDocumentListToUri(it)
                documentsController?.initFilesCont()
            }
        }
    }

    /**
     * An empty or missing pdfUriList is replaced first. Then Uri.EMPTY is added once per stored
     * document, so for two documents the Uri list grows by two.
     */
    private fun setDocumentListToUri(documentList: RealmList<Document>) {
        if (documentsController?.pdfUriList.isNullOrEmpty()) {
            documentsController?.pdfUriList = ArrayList()
        }

        for (document in documentList) {
            documentsController?.pdfUriList?.add(Uri.EMPTY)
        }
    }

    /**
     * Builds the request from the form and the controllers. The all-day switch decides which pair
     * of server date strings is sent. Photos and documents are copied into the request. Repeat
     * fields are filled per repeatType, and resident visibility is added last. The view model's
     * LiveData is then observed by this activity.
     */
    private fun addEvent(isEdit: Boolean) {
        val request = AddEventRequest()
        request.addEventData.description = etDescription.text.toString()
        request.addEventData.commentAllowed = switchEnableComments.isChecked

        if (switchAllDayEvent.isChecked) {
            request.addEventData.timeto = timeDatePickerController?.endtDateServerAllDay
            request.addEventData.timefrom = timeDatePickerController?.startDateServerAllDay
        } else {
            request.addEventData.timeto = timeDatePickerController?.endtDateServer
            request.addEventData.timefrom = timeDatePickerController?.startDateServer
        }

        request.addEventData.allDayEvent = switchAllDayEvent.isChecked
        request.addEventData.rsvpMailAllowed = switchSendEmail.isChecked
        request.addEventData.publicEvent = switchPublicEvent.isChecked
        request.addEventData.isPushNotificationRequired = switchSendPushNotifications.isChecked
        request.addEventData.isEventRsvp = switchRSVP.isChecked
        request.addEventData.title = etEnterTitle.text.toString()
        request.addEventData.location = etLocation.text.toString()

        request.eventImageList.clear()
        request.eventImageList.addAll(eventImageList)
        request.eventDocumentList.clear()
        documentsController?.pdfItemList?.let { request.eventDocumentList.addAll(it) }
        request.pdfUriList.clear()
        documentsController?.pdfUriList?.let { request.pdfUriList = it }

        request.addEventData.usersId = dataManager.userId
        request.addEventData.propertyId = dataManager.propertyId

        // With RSVP off, tracking is always sent as false, even if its switch was left on.
        request.addEventData.trackRsvpCount = if (switchRSVP.isChecked) {
            switchTrackRSVP.isChecked
        } else {
            false
        }

        // Only an edit sends the service id and the featured flag. A new event leaves both unset.
        if (isEdit) {
            request.addEventData.serviceId = intent.getStringExtra("service_id")
            request.addEventData.featured = isFeaturedEvent
        }

        // max RSVP count
        if (switchTrackRSVP.isChecked && etTrackRSVP.isVisible() && etTrackRSVP.text.toString().isNotEmpty()) {
            request.addEventData.rsvpMax = etTrackRSVP.text.toString().toInt()
        }

        // A fresh Data object is always attached, so the repeat branches below can fill it. For
        // never, it stays empty.
        request.addEventData.eventRepeatData.data = Data()

        // Every repeating mode sends the repeat end flag and the repeat end date. Never sends
        // neither.
        if (repeatType != 1) {
            request.addEventData.eventRepeatData.eventRepeatEnd = true
            request.addEventData.eventRepeatData.eventRepeatEndDate = timeDatePickerController?.repeatEndDateServer
        }

        // The presets send fixed intervals. For example, every two weeks sends weekly with
        // repeatingWeek 2 and no weekdays. Monthly derives repeatingDay from the start date, so a
        // start on the 15th repeats on day 15. Custom sends the unit and the interval the user
        // picked.
        when (repeatType) {
            1 -> {
                request.addEventData.eventRepeats = "never"
            }

            2 -> {
                request.addEventData.eventRepeats = "daily"
                request.addEventData.eventRepeatData.repeatType = "daily"
                request.addEventData.eventRepeatData.data?.repeatingDay = 1
            }
            3 -> {
                request.addEventData.eventRepeats = "weekly"
                request.addEventData.eventRepeatData.repeatType = "weekly"
                request.addEventData.eventRepeatData.data?.repeatingWeek = 1
                request.addEventData.eventRepeatData.data?.repeatingWeekDays = RealmList()
            }
            4 -> {
                request.addEventData.eventRepeats = "every_two_weeks"
                request.addEventData.eventRepeatData.repeatType = "weekly"
                request.addEventData.eventRepeatData.data?.repeatingWeek = 2
                request.addEventData.eventRepeatData.data?.repeatingWeekDays = RealmList()
            }
            5 -> {
                request.addEventData.eventRepeats = "monthly"
                request.addEventData.eventRepeatData.repeatType = "monthly"
                request.addEventData.eventRepeatData.data?.repeatingMonth = 1
                val dayOfMonth = TimeUtil.getDayOfMonthFromDate(request.addEventData.timefrom, dataManager)
                request.addEventData.eventRepeatData.data?.repeatingDay = dayOfMonth?.toInt()
            }
            else -> {
                request.addEventData.eventRepeats = "custom"

                when (customRepeatType) {
                    1 -> {
                        request.addEventData.eventRepeatData.repeatType = "daily"
                        request.addEventData.eventRepeatData.data?.repeatingDay = repeatingDays
                    }
                    2 -> {
                        request.addEventData.eventRepeatData.repeatType = "weekly"
                        request.addEventData.eventRepeatData.data?.repeatingWeek = repeatingWeeks
                        request.addEventData.eventRepeatData.data?.repeatingWeekDays = RealmList()
                        // Each selected day is sent as its index plus one. Selecting Monday and
                        // Wednesday gives [1, 3].
                        for ((index, day) in dayListWeek.withIndex()) {
                            if (day.state) {
                                request.addEventData.eventRepeatData.data?.repeatingWeekDays?.add(index + 1)
                            }
                        }
                    }
                    3 -> {
                        request.addEventData.eventRepeatData.repeatType = "monthly"
                        request.addEventData.eventRepeatData.data?.repeatingMonth = repeatingMonth
                        val dayOfMonth = TimeUtil.getDayOfMonthFromDate(request.addEventData.timefrom, dataManager)
                        request.addEventData.eventRepeatData.data?.repeatingDay = dayOfMonth?.toInt()
                    }
                    else -> {
                    }
                }
            }
        }

        // Private events need a resident list. An edit sends the list already stored on the loaded
        // event. A new event sends the ids picked in the allowed residents screen. Either way the
        // same ids are copied into filters.specificUsers. Public events send neither.
        if (!switchPublicEvent.isChecked) {
            if (isEdit) {
                if (!serviceData?.id.isNullOrEmpty()) {
                    serviceData?.allowedResidents?.let { request.addEventData.allowedResidents.addAll(it) }
                }
            } else {
                request.addEventData.allowedResidents = ArrayList()

                for (contact in allowedResidentsList) {
                    contact.id?.let {
                        request.addEventData.allowedResidents.add(it)
                    }
                }
                // the current user is always among the allowed residents
                if (allowedResidentsList.none { it.id == dataManager.userId }) {
                    dataManager.userId?.let { request.addEventData.allowedResidents.add(it) }
                }
            }

            request.addEventData.filters.specificUsers.addAll(request.addEventData.allowedResidents)
        }

        addEditEventViewModel?.observeOnEventAddUpdateProcess(isEdit, request)?.observe(this, observeOnEventAddUpdateProcess)
    }

    /**
     * Handles the add or update result. On success the returned event is saved to the local
     * database. An edit with a server message then shows it and closes after the delay in
     * showMessage. Any other success returns the new service_id with RESULT_OK and finishes at
     * once. An error message shows a snackbar and keeps the form open.
     */
    private val observeOnEventAddUpdateProcess: Observer<EventDetailResponse> =
        Observer { eventDetailResponse ->
            hideProgress()
            eventDetailResponse?.let {
                if (it.errorMessage.isNullOrEmpty()) {
                    updateEventDetailsInDB(it.eventData)
                    if (it.isEventEdit == true && !it.message.isNullOrEmpty()) {
                        showMessage(eventDetailResponse.message, it.isEventEdit)
                    } else {
                        val resultIntent = Intent()
                        resultIntent.putExtra("service_id", eventDetailResponse.eventData?.id)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                } else {
                    displayErrorSnackBar(eventDetailResponse.errorMessage)
                }
            }
        }

    /**
     * Results are handled only when resultCode is RESULT_OK. Request code 6 carries the allowed
     * resident ids. Request code 4 closes this screen with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                if (data != null) {
                    val strings = data.getStringArrayListExtra("list")
                    strings?.let { addUserContact(it) }
                }
            } else if (requestCode == 4) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * A null event is skipped. Otherwise it is written with the asynchronous save on dbHelper.
     */
    private fun updateEventDetailsInDB(eventItem: EventItem?) {
        eventItem?.let {
            dbHelper.saveObjectToDBAsync(it)
        }
    }

    /**
     * The max-count field shows only when track RSVP is on and its row is visible. Its row is
     * visible only while RSVP is on.
     */
    private fun setRsvpTrackMaxCountVisibility() {
        if (switchTrackRSVP.isChecked && llTrackRSVP.isVisible()) {
            etTrackRSVP.visible()
        } else {
            etTrackRSVP.gone()
        }
    }
}
