/*
 * Shows one reservation, loaded by the "service_id" extra, and lets a resident or staff user
 * confirm, reject, cancel or remove it, add it to a calendar, comment on it and reach its doors.
 * onCreate inflates the binding, gets the two view models and wires clicks in initUi. When online,
 * getDetails subscribes reservationDetailsObserver, which sends each response to setDetails; that
 * method stores serviceData, fills questions and layout, builds the door list and ends in
 * setBookingStatus, which sets the status label, the buttons and the scroll padding. Every action
 * observes a view model call whose observer leads to onProcessSuccess or onProcessFail; success
 * reloads the details and sets isReservationUpdate, so onBackPressed returns RESULT_OK. When doors
 * depend on beacons, a Bluetooth receiver and an event bus subscription step from enabling
 * Bluetooth to location permission to checkBLE.
 */
package com.garlero.riseliving.ui.resident.reservations.details.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityReservationsDetailsBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isGone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.resident.reservations.CancelBookingResponse
import com.garlero.riseliving.models.staff.details.ReservationsDetailsResponse
import com.garlero.riseliving.models.staff.reservations.CancelReservationsResponse
import com.garlero.riseliving.models.staff.reservations.ConfirmReservationResponse
import com.garlero.riseliving.models.staff.reservations.RejectReservationResponse
import com.garlero.riseliving.models.resident.doorAccess.DoorBeaconItem
import com.garlero.riseliving.ui.base.BaseActivityWithComment
import com.garlero.riseliving.ui.common.comments.view.CommentsFragment
import com.garlero.riseliving.ui.common.dialogs.ActionAlertDialog
import com.garlero.riseliving.ui.common.doorAccess.DoorAccessFragment
import com.garlero.riseliving.ui.common.doorAccess.viewModel.DoorAccessViewModel
import com.garlero.riseliving.ui.common.receiver.BluetoothBroadCastReceiver
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.common.scrollview.ObservableScrollViewCallbacks
import com.garlero.riseliving.ui.resident.reservations.details.viewModel.ReservationDetailsViewModel
import com.garlero.riseliving.ui.staff.reservations.reminder.ReservationsAlarmReceiver
import com.garlero.riseliving.ui.staff.reservations.reservationList.ReservationListActivity
import com.garlero.riseliving.ui.util.CommunicateUtil
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.CustomTextWatcher
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton
import timber.log.Timber

/**
 * Members used here without being declared in this class, such as dataManager, dbHelper,
 * commentViewModel and isScrollOnKeyBoardOpen, come from outside it; the scroll callbacks
 * interface lets nestedScroll report to this activity.
 */
class ReservationsDetailsActivity : BaseActivityWithComment(), ObservableScrollViewCallbacks {
    internal lateinit var binding: ActivityReservationsDetailsBinding
    /**
     * Assigned in onCreate; every call goes through ?., so an action does nothing while this is
     * null.
     */
    internal var reservationsDetailsViewModel: ReservationDetailsViewModel? = null
    private var doorAccessViewModel: DoorAccessViewModel? = null
    /**
     * The most recently loaded reservation. Click handlers and dialogs read it, and while it is
     * null their ?. chains do nothing, so actions have no effect before the first successful load.
     */
    internal var serviceData: ReservationsDetailsResponse.ServiceData? = null

    private var reservationCommentFragment: CommentsFragment? = null
    /**
     * Set by setBookingStatus for each status (190dp when action buttons may show, 110dp when none
     * do) and reused by displayCommentPostView when the comment block opens.
     */
    private var bottomPadding = 0
    private val scrollBounds = Rect()
    /**
     * Inputs for the calendar intent; setDetails fills the message and both times, and they keep
     * their empty or zero defaults until then.
     */
    private var messageToCalendar: String = ""
    private var startDateMs = 0L
    private var endDateMs = 0L
    private var isAllDayBooking = false
    /**
     * Set only after an action succeeds; onBackPressed then sets RESULT_OK so the caller can tell
     * the reservation changed.
     */
    private var isReservationUpdate = false
    /**
     * Reset to false on every setDetails and recomputed per door in setDoorAccessOption. It
     * decides whether the Bluetooth flow starts, whether the receiver is unregistered, whether the
     * bus handler asks for location and whether checkBLE starts the beacon service.
     */
    private var isDoorDependantOnBeacon = false
    /**
     * Set true when the confirm or reject dialog is shown and false only when its save button is
     * used; internal, so other code in the module can read them.
     */
    internal var isConfirmDialogShowed = false
    internal var isRejectDialogShowed = false

    // bluetooth
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Built once in initUi and reused each time beacon door access finds Bluetooth off.
     */
    private var actionAlertDialog: ActionAlertDialog? = null
    /**
     * Registered in addBluetoothReceiver and unregistered in onDestroy through
     * removeBluetoothReceiver.
     */
    private val bluetoothBroadcastReceiver = BluetoothBroadCastReceiver()
    /**
     * Holds the event bus subscription from addObservableEventBus; disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    private var isBluetoothEnabled = false
    /**
     * Makes sure checkLocationPermission runs only once. It is set either directly when Bluetooth
     * is already on or on the first "event_bluetooth_on" event.
     */
    private var isLocationPermissionAsked = false

    /**
     * The fragment most recently placed in fcvDoorAccessFragment; each setDetails for a resident
     * replaces it.
     */
    private var doorAccessFragment: DoorAccessFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent and then set as the content view, so the binding's root
        // becomes the whole screen.
        binding =
            DataBindingUtil.inflate<ActivityReservationsDetailsBinding>(
                layoutInflater,
                R.layout.activity_reservations_details,
                null,
                false
            ).apply {
                setContentView(root)
            }
        // ViewModelProvider(this) scopes both view models to this activity, so they survive
        // configuration changes.
        reservationsDetailsViewModel =
            ViewModelProvider(this).get(ReservationDetailsViewModel::class.java)
        doorAccessViewModel = ViewModelProvider(this).get(DoorAccessViewModel::class.java)
        // initUi runs before getDetails so that the click listener and the comment count observer
        // exist before any data arrives.
        initUi()

        // When offline, only a toast is shown: the progress bar stays hidden and no request is
        // made.
        if (checkConnection()) {
            binding.progress.visible()
            getDetails()
        } else {
            resources?.getString(R.string.common_enable_internet)?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }
        // Runs whether or not the details request was started.
        checkIsFromPush()
    }

    override fun onResume() {
        super.onResume()
        // The screen view name depends on whether the current user is a resident or staff.
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentReservationDetails)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffReservationDetails)
        }
        // The alarm receiver is enabled only while this screen is resumed; onPause disables it
        // again, so these two calls must stay paired.
        ReservationsAlarmReceiver.enableBroadcastReceiver(this)
    }

    override fun onPause() {
        super.onPause()
        ReservationsAlarmReceiver.disableBroadcastReceiver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the event bus subscription before the receiver is removed.
        disposable?.dispose()
        removeBluetoothReceiver()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow goes through onBackPressed, so the RESULT_OK and "is_create"
        // rules below also apply to it.
        onBackPressed()
        return true
    }

    override fun initUi() {
        // Fills the label's format placeholder with the resident wording from BaseUtil.
        binding.tvNoteResidentLabel.text = String.format(getString(R.string.note_to_resident),
            BaseUtil.getResidentString(this))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        if (dataManager.isResident()) {
            // Only residents get a custom toolbar title, built from the stored reservation title.
            binding.toolbar.title = BaseUtil.getReservationTitle(this, dataManager.getReservationTitle())
        }

        binding.nestedScroll.setScrollViewCallbacks(this)
        // Fills scrollBounds with the scroll view's hit rectangle as it is at this point.
        binding.nestedScroll.getHitRect(scrollBounds)

        // Shows a zero count until commentViewModel emits the real count below.
        setCommentCount(0)
        // The comment block is given a 55dp height and 15dp right padding and starts hidden; while
        // it is hidden, setScrollViewBottomPadding subtracts 60dp from the bottom padding.
        binding.commentLayout.clCommentBlock?.layoutParams?.height =
            resources.getDimensionPixelSize(R.dimen.dimen_55dp)
        binding.commentLayout.clCommentBlock?.setPadding(0,
            0, resources.getDimensionPixelSize(R.dimen.dimen_15dp), 0)
        binding.commentLayout.clCommentBlock?.gone()

        // The positive action either turns Bluetooth on or opens the Bluetooth settings; see
        // checkForBluetoothAndLocationPermission.
        actionAlertDialog = ActionAlertDialog.Builder(this)
            .setTitle(R.string.enable_bluetooth)
            .setMessage(R.string.bluetooth_enable_description)
            .setCancelBtnLabel(R.string.common_cancel)
            .setActionBtnLabel(R.string.enable)
            .build()

        // All action buttons start hidden; setDetails and setBookingStatus decide which ones to
        // show.
        binding.btnCancel.gone()
        binding.btnContainer.gone()
        binding.btnRemoveBooking.gone()
        commentViewModel?.observeOnCommentCount()?.observe(this, Observer { this.setCommentCount(it) })
        // A single listener is handed to the binding, and the layout is expected to attach it to
        // each clickable view; the view id then chooses the action.
        binding.setClickListener(View.OnClickListener { v ->
            when (v.id) {
                binding.ivAddEventToCalendar.id -> {
                    // The HTML description is turned into plain text in compact mode; a missing or
                    // empty description falls back to addEventCalendar's default empty string.
                    if (serviceData?.propertyReservationId?.description.isNullOrEmpty()) {
                        addEventCalendar()
                    } else {
                        addEventCalendar(HtmlCompat.fromHtml(
                            serviceData?.propertyReservationId?.description!!,
                            HtmlCompat.FROM_HTML_MODE_COMPACT).toString())
                    }
                }
                binding.tvNewComment.id -> {
                    displayCommentPostView()
                }
                binding.ivDetailsArrow.id -> {
                    setDetailsViewVisibility()
                }
                binding.btnRemoveBooking.id -> {
                    removeBooking()
                }
                binding.btnCancel.id -> {
                    cancelBooking()
                }
                // A resident with the "rsvtapvr" feature whose booking has status 0 gets the
                // simple approver dialog. Everyone else, for example staff, or a resident whose
                // booking has status 1, goes to confirmBooking and its amount dialog.
                binding.btnConfirm.id -> {
                    if (dataManager.isResident()
                        && dbHelper.getFeatureBySlugFromDB("rsvtapvr") != null) {
                        if (serviceData?.isBooked() == 0) {
                            showConfirmReservationDialog()
                            // Returns early so the approver path does not also open the amount
                            // dialog below.
                            return@OnClickListener
                        }
                    }
                    confirmBooking()
                }
                binding.btnReject.id -> {
                    rejectBooking()
                }
            }
        })
    }

    private fun addEventCalendar(description: String = "") {
        // The calendar intent is built from the stored message and times, the "yearly" label
        // uppercased in the app locale, and the optional description.
        startActivity(CommunicateUtil.addBookingToLocalCalendar(this,
            messageToCalendar,
            isAllDayBooking,
            startDateMs,
            endDateMs, getString(R.string.common_yearly)
                .uppercase(LocaleHelper.getAppLocale()), dataManager, description))
    }

    override fun scrollToCommentBlock() {
        // Posted so that fullScroll runs after the current layout pass, once a newly shown comment
        // block has its size.
        binding.nestedScroll.post {
            binding.nestedScroll.fullScroll(View.FOCUS_DOWN)
        }
    }

    override fun scrollToView() {
        // Scrolling to a view always means scrolling to the comment block on this screen.
        scrollToCommentBlock()
    }

    fun getDetails() {
        // Each call observes the LiveData returned for the "service_id" extra with the same
        // observer; it runs from onCreate and after every successful action to reload the screen.
        reservationsDetailsViewModel?.observeOnReservationDetailsResponse(intent.getStringExtra("service_id"))
            ?.observe(this@ReservationsDetailsActivity, reservationDetailsObserver)
    }

    private val reservationDetailsObserver = Observer<ReservationsDetailsResponse> { response ->
        binding.progress.invisible()
        if (response.errorMessage.isNullOrEmpty()) {
            setDetails(response)
            initReservationCommentFragment()
        } else {
            showSnackBarWithAction(response.errorMessage)
        }
    }

    /**
     * All four action observers share one rule: an empty or null errorMessage leads to
     * onProcessSuccess with the server message, and anything else leads to onProcessFail with that
     * error.
     */
    internal val removeBookingResponseObserver =
        Observer<CancelBookingResponse> { response ->
            if (response.errorMessage.isNullOrEmpty()) {
                onProcessSuccess(response.message)
            } else {
                onProcessFail(response.errorMessage!!)
            }
        }

    internal val observeOnCancelBookingResponse =
        Observer<CancelReservationsResponse> { response ->
            if (response.errorMessage.isNullOrEmpty()) {
                onProcessSuccess(response.message)
            } else {
                onProcessFail(response.errorMessage!!)
            }
        }

    internal val observeOnRejectReservationResponse =
        Observer<RejectReservationResponse> { response ->
            if (response.errorMessage.isNullOrEmpty()) {
                onProcessSuccess(response.message)
            } else {
                onProcessFail(response.errorMessage!!)
            }
        }

    internal val observeOnConfirmReservationResponse =
        Observer<ConfirmReservationResponse> { response ->
            if (response.errorMessage.isNullOrEmpty()) {
                onProcessSuccess(response.message)
            } else {
                onProcessFail(response.errorMessage!!)
            }
        }

    private fun onProcessSuccess(message: String?) {
        // Hides the confirm and cancel buttons right away so they cannot be tapped again before
        // the reload. It then marks the reservation as changed, reloads the details and shows the
        // server message only when it is not null.
        hideKeyboard()
        hideProgress()
        binding.btnContainer.gone()
        binding.btnCancel.gone()
        isReservationUpdate = true
        getDetails()
        if (message != null) {
            showDialogAlert(message, "")
        }
    }

    private fun onProcessFail(message: String) {
        // Nothing is reloaded on failure, so the buttons and data stay as they were and the user
        // can try again.
        hideKeyboard()
        hideProgress()
        showDialogAlert(message, "")
    }

    /**
     * Fills the screen from one details response. The text-lint warning is suppressed because
     * tvLayout is built from a literal English template. It runs after every load, so each
     * visibility set here must be set again on every call.
     */
    @SuppressLint("SetTextI18n")
    fun setDetails(reservationDetailResponse: ReservationsDetailsResponse?) {
        binding.nestedScroll.visible()
        binding.progress.invisible()
        serviceData = reservationDetailResponse?.serviceData
        // executePendingBindings applies the layout's data binding expressions at once, before the
        // visibility changes below.
        binding.serviceData = reservationDetailResponse?.serviceData
        binding.executePendingBindings()

        // Cleared before setDoorAccessOption recomputes it, so an earlier load cannot leave beacon
        // handling on.
        isDoorDependantOnBeacon = false

        if (dataManager.isResident()) {
            // Remove booking shows only when the booking's user id equals the signed-in user id.
            // The approve/reject container shows only for a unit approver whose booking has status
            // 0.
            binding.btnRemoveBooking.setVisible(serviceData?.usersId?.id == dataManager.userId)
            binding.btnContainer.setVisible(if (isUnitApprover()) serviceData?.isBooked() == 0 else false)

            setDoorAccessOption(reservationDetailResponse?.serviceData)
        } else {
            // Staff never see door access.
            binding.fcvDoorAccessFragment.gone()
        }

        messageToCalendar = reservationDetailResponse?.serviceData?.message ?: ""
        // Becomes true when the reservation has a confirm date, a note, a reject reason, a closure
        // note, custom questions or a matching layout; only then are the expandable details
        // header, arrow and divider shown. For example, a reservation with just a note shows the
        // header, and one with all of these null and an empty question list does not.
        var isDetails = false

        val details = reservationDetailResponse?.serviceData
        if (details != null) {
            if (details.confirmDate != null) {
                isDetails = true
            }
            if (details.reservationNote != null) {
                isDetails = true
            }
            if (details.rejectReason != null) {
                isDetails = true
            }
            if (details.closureNote != null) {
                isDetails = true
            }
            details.customBookingQuestions?.let {
                if (it.isNotEmpty()) {
                    isDetails = true
                    binding.rvQuestions.visible()
                    binding.rvQuestions.layoutManager =
                        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    // Questions use a vertical list, and signature answers open through
                    // viewSignatureListener.
                    binding.rvQuestions.adapter =
                        ReservationQuestionsAdapter(this, it, viewSignatureListener())
                }
            }
            details.propertyReservationId?.apply {
                // The times are converted only when propertyReservationId is present. The end time
                // is first moved forward by one minute with addMinutesToTime12h before it becomes
                // endDateMs.
                reservationDetailResponse?.serviceData?.timefrom?.let {
                    startDateMs = TimeUtil.getTimeMsFromServerTime(it)
                }
                reservationDetailResponse?.serviceData?.timeto?.let {
                    endDateMs = TimeUtil.getTimeMsFromServerTime(TimeUtil.addMinutesToTime12h(1, it))
                }
                // Shows the first layout whose id equals selectedLayout.layoutId, and only if it
                // has both a name and a capacity; for example, "Hall" with capacity 40 becomes
                // "Hall (40 people max)".
                layouts?.let { layoutsList ->
                    layoutsList.firstOrNull { layout ->
                        layout.id == reservationDetailResponse?.serviceData?.selectedLayout?.layoutId
                    }?.apply {
                        if (name != null && capacity != null) {
                            binding.tvLayout.text = "$name ($capacity people max)"
                            binding.tvLayout.visible()
                            binding.tvLayoutLabel.visible()
                            isDetails = true
                        }
                    }
                }
            }
        }

        if (isDetails) {
            binding.tvDetailsLabel.visible()
            binding.ivDetailsArrow.visible()
            binding.dividerDetails.visible()
        }
        setBookingStatus(reservationDetailResponse?.serviceData?.isBooked(), reservationDetailResponse)
    }

    private fun setDoorAccessOption(serviceData: ReservationsDetailsResponse.ServiceData?) {
        // Runs only for residents and not while the activity is finishing. The fragment's type
        // depends on whether the reservation lists any beacons.
        if (isResident() && !isFinishing) {
            val propertyReservationId = serviceData?.propertyReservationId
            val doorAccessFragment =
                if (propertyReservationId?.beaconsList.isNullOrEmpty()) {
                    DoorAccessFragment.newInstance("DOOR_ACCESS_TYPE",
                        "5629c5583949c780667d5c5f",
                        ContextCompat.getColor(this, R.color.listItemBackground),
                        serviceData?.id)
                } else {
                    DoorAccessFragment.newInstance("DOOR_ACCESS_BOOKING_DETAIL_WITH_BEACON",
                        "5629c5583949c780667d5c5f",
                        ContextCompat.getColor(this, R.color.listItemBackground),
                        serviceData?.id)
                }
            this.doorAccessFragment = doorAccessFragment
            try {
                val fragmentManager = supportFragmentManager
                // commitAllowingStateLoss lets the replace go through even after the activity's
                // state has been saved, because this can run from a network callback.
                fragmentManager.beginTransaction()
                    .replace(R.id.fcvDoorAccessFragment, doorAccessFragment)
                    .commitAllowingStateLoss()
                val doorList = arrayListOf<DoorBeaconItem>()
                // Every door controller becomes one DoorBeaconItem, and every item holds the same
                // beacons list built from beaconsList.
                propertyReservationId?.doorControllerList?.let { door ->
                    val beacons = arrayListOf<DoorBeaconItem.Beacons>()
                    propertyReservationId.beaconsList?.forEach { beacon ->
                        val doorBeaconItem = DoorBeaconItem().Beacons()
                        doorBeaconItem.id = beacon.beaconId
                        doorBeaconItem.uuid = beacon.beaconUUID
                        doorBeaconItem.name = beacon.beaconName
                        doorBeaconItem.major = beacon.major
                        doorBeaconItem.minor = beacon.minor
                        beacons.add(doorBeaconItem)
                    }
                    door.forEach { doorControl ->
                        val doorBeaconItem = DoorBeaconItem()
                        doorBeaconItem.id = doorControl.doorId
                        doorBeaconItem.name = doorControl.doorName
                        doorBeaconItem.relayDelay = doorControl.relayDelay
                        doorBeaconItem.relayPulse = doorControl.relayPulse
                        // The two flags never hold together: with beacons, the door depends on
                        // them while the booking is confirmed and inside its time window; without
                        // beacons, the item is enabled directly. For example, status 2 inside the
                        // window with two beacons gives true and false, and the same booking with
                        // no beacons gives false and true.
                        isDoorDependantOnBeacon =
                            beacons.isNotEmpty() && isBookingConfirmed(serviceData?.isBooked()) && isCurrentTimeInBetweenReservationTime(serviceData)
                        doorBeaconItem.correspondingBeaconEnabled =
                            beacons.isEmpty() && isBookingConfirmed(serviceData?.isBooked()) && isCurrentTimeInBetweenReservationTime(serviceData)
                        doorBeaconItem.beacons = beacons
                        doorList.add(doorBeaconItem)
                    }
                }
                // Only when there are doors are the time window result and the door list posted to
                // the shared view model, the container shown and the Bluetooth flow started. With
                // a reservation but no doors the container is hidden; with a null
                // propertyReservationId its visibility stays unchanged.
                if (doorList.isNotEmpty()) {
                    doorAccessViewModel?.observeOnBookingDate()
                        ?.postValue(isBookingConfirmed(serviceData?.isBooked()) && isCurrentTimeInBetweenReservationTime(serviceData))
                    binding.fcvDoorAccessFragment.visible()
                    doorAccessViewModel?.observeOnDoorBeaconList()?.postValue(doorList)
                    checkForBluetoothAndLocationPermission()
                } else if (propertyReservationId != null) {
                    binding.fcvDoorAccessFragment.gone()
                }
            } catch (e: Exception) {
                // Any exception from the fragment transaction or the list building is printed, and
                // the door container keeps its previous state.
                e.printStackTrace()
            }
        }
    }

    /**
     * Filtering out booking states and checking if booking status is appropriate to show door access fragment
     */
    private fun isBookingConfirmed(isBooked: Int?): Boolean {
        // Statuses 2 and 10, the same pair setBookingStatus labels as confirmed, count as
        // confirmed; null and every other status give false.
        return isBooked == 2 ||
                isBooked == 10
    }

    private fun isCurrentTimeInBetweenReservationTime(serviceData: ReservationsDetailsResponse.ServiceData?): Boolean {
        // Both server times are parsed with the ISO pattern ending in a literal 'Z' and
        // reformatted with a timezone into the pattern BaseUtil expects.
        val startDate = TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy/MM/dd HH:mm:ss", serviceData?.timefrom)
        val endDate = TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy/MM/dd HH:mm:ss", serviceData?.timeto)
        val differenceInSecondsFromNow = BaseUtil.secondsDifferenceFromCurrentDate(startDate, "yyyy/MM/dd HH:mm:ss")
        val differenceInSecondsFromEnd = BaseUtil.secondsDifferenceFromCurrentDate(endDate, "yyyy/MM/dd HH:mm:ss")
        // True when the difference to the start is zero or more and the difference to the end is
        // zero or less; what the signs mean is set by BaseUtil.secondsDifferenceFromCurrentDate.
        return (differenceInSecondsFromNow >= 0 && differenceInSecondsFromEnd <= 0)
    }

    private fun checkForBluetoothAndLocationPermission() {
        // Does nothing unless a door depends on beacons. The receiver and the bus subscription are
        // set up first so that a later "event_bluetooth_on" event is caught.
        if (isDoorDependantOnBeacon) {
            addObservableEventBus()
            if (!checkBluetooth()) {
                actionAlertDialog?.show(object : ActionAlertDialog.OnActionClickListener {
                    override fun onActionClick() {
                        // A progress dialog covers the time until the adapter reports that it is
                        // on; the bus handler hides it. When enabling is refused, the Bluetooth
                        // settings open instead.
                        if (bluetoothAdapter?.enable() == true) {
                            showProgAlertDialog()
                        } else {
                            try {
                                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
            } else {
                // Bluetooth is already on, so location is requested here and the flag stops the
                // bus handler from asking a second time.
                isLocationPermissionAsked = true
                checkLocationPermission()
            }
        }
    }

    private fun checkBluetooth(): Boolean {
        // The adapter is fetched again on each call; getDefaultAdapter returns null on devices
        // without Bluetooth, and this method then returns false.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        isBluetoothEnabled = (bluetoothAdapter != null && bluetoothAdapter!!.isEnabled)
        Timber.d("ReservationDetailsActivity isBluetoothEnabled: $isBluetoothEnabled")
        return isBluetoothEnabled
    }

    private fun addBluetoothReceiver() {
        // Listens for Bluetooth adapter state changes with BluetoothBroadCastReceiver.
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(bluetoothBroadcastReceiver, filter)
    }

    private fun removeBluetoothReceiver() {
        // Unregisters only when the flag is set; unregistering a receiver that is not registered
        // throws, and that exception is caught and printed.
        if (isDoorDependantOnBeacon) {
            try {
                unregisterReceiver(bluetoothBroadcastReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun addObservableEventBus() {
        addBluetoothReceiver()
        // Only "event_bluetooth_on" is handled. It hides the progress dialog opened by the enable
        // action and asks for location once, if beacons still matter; stream errors are printed.
        disposable = EventBus.getEvents().subscribe(Consumer<Event> {
            when (it.event) {
                "event_bluetooth_on" -> {
                    hideProgAlertDialog()
                    if (isDoorDependantOnBeacon && !isLocationPermissionAsked) {
                        isLocationPermissionAsked = true
                        checkLocationPermission()
                    }
                }
            }
        }, Consumer<Throwable> { it.printStackTrace() })
    }

    private fun initValidationsForm(amountDue: Double?, dialogView: View) {
        // Validates the form once now and again after every edit. Editing the paid amount sets due
        // to amountDue minus paid, never below zero: with 100 due, typing 30 gives 70.0, typing
        // 150 gives 0.0, and text that does not parse, such as "abc", counts as 0.0 and gives
        // 100.0. Setting the due field also fires its own watcher, which validates again. When
        // amountDue is null, the due field is left alone.
        isValidForm(dialogView)
        dialogView.findViewById<EditText>(R.id.etAmount_paid).addTextChangedListener(object :
            CustomTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isValidForm(dialogView)
                amountDue?.let { amount ->
                    val amount_Paid = if ((s?.length ?: 0) > 0) {
                        s.toString().toDoubleOrNull() ?: 0.0
                    } else {
                        0.0
                    }
                    val due = if (amount_Paid > amount) {
                        0.0
                    } else {
                        amount - amount_Paid
                    }
                    val tvAmountDue = dialogView.findViewById<EditText>(R.id.etAmount_due)
                    tvAmountDue.setText(due.toString())
                }
            }
        })
        dialogView.findViewById<EditText>(R.id.etAmount_due).addTextChangedListener(object :
            CustomTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isValidForm(dialogView)
            }
        })
    }

    internal fun isValidForm(dialogView: View): Boolean {
        // Valid means both amount fields are non-empty. The save button is only dimmed to 0.5
        // alpha and stays clickable, so the save handler checks this again.
        val amountPaid = dialogView.findViewById<EditText>(R.id.etAmount_paid).text
        if (amountPaid.isNotEmpty()) {
            val amount_due = dialogView.findViewById<EditText>(R.id.etAmount_due).text
            if (amount_due.isNotEmpty()) {
                dialogView.findViewById<Button>(R.id.save_confirm).alpha = 1F
                return true
            }
        }
        dialogView.findViewById<Button>(R.id.save_confirm).alpha = 0.5F
        return false
    }

    private fun cancelBooking() {
        // Residents and staff get different warning texts; the request is sent only after the user
        // taps yes.
        val cancelString = resources.getString(
            if (dataManager.isResident()) R.string.cancel_booking_dialog
            else R.string.staff_cancel_booking_dialog
        )
        alert(cancelString, resources.getString(R.string.common_alert)) {
            yesButton {
                showProgress()
                reservationsDetailsViewModel?.observeOnCancelBookingResponse(serviceData?.id)
                    ?.observe(this@ReservationsDetailsActivity, observeOnCancelBookingResponse)
            }
            noButton { }
        }.show()
    }

    private fun rejectBooking() {
        // Nothing happens when isReservationPaymentOn is null, and the same holds for
        // confirmBooking.
        serviceData?.propertyReservationId?.isReservationPaymentOn?.let { showDialogReject(it) }
    }

    private fun confirmBooking() {
        serviceData?.propertyReservationId?.isReservationPaymentOn?.let { showDialogConfirm(it) }
    }

    private fun confirmByApprover() {
        showProgress()
        // Sends 2 when the reservation needs unit admin approval but not general approval, and 1
        // otherwise. For example, isApprovalRequired false with isUnitAdminApprovalRequired true
        // gives 2, and true with true gives 1.
        reservationsDetailsViewModel?.observeOnConfirmBookingByApproverResponse(
            if (serviceData?.propertyReservationId?.isApprovalRequired == false && serviceData?.propertyReservationId?.isUnitAdminApprovalRequired == true) {
                2
            } else {
                1
            }
        )?.observe(this@ReservationsDetailsActivity, observeOnConfirmReservationResponse)
    }

    private fun displayCommentPostView() {
        // The first tap shows the hidden comment block and restores the full bottom padding,
        // without the 60dp reduction used while the block is hidden.
        isScrollOnKeyBoardOpen = true

        openKeyBoardAndScroll()

        if (binding.commentLayout.clCommentBlock.isGone()) {
            binding.commentLayout.clCommentBlock.visible()
            setScrollViewBottomPadding(bottomPadding)
        }
    }

    private fun setDetailsViewVisibility() {
        // Toggles the expandable details and swaps the arrow icon to match.
        if (binding.clExpDetailsView.isVisible()) {
            binding.clExpDetailsView.gone()
            binding.ivDetailsArrow.setImageDrawable(ContextCompat.getDrawable(this@ReservationsDetailsActivity,
                R.drawable.ic_arrow_expand))
        } else {
            binding.clExpDetailsView.visible()
            binding.ivDetailsArrow.setImageDrawable(ContextCompat.getDrawable(this@ReservationsDetailsActivity,
                R.drawable.ic_arrow_collapse))
        }
    }

    private fun removeBooking() {
        // Uses the same warning texts as cancelBooking but calls the remove request and
        // removeBookingResponseObserver.
        val cancelString = resources.getString(
            if (dataManager.isResident()) R.string.cancel_booking_dialog
            else R.string.staff_cancel_booking_dialog
        )
        alert(cancelString, resources.getString(R.string.common_alert)) {
            yesButton {
                showProgress()
                reservationsDetailsViewModel?.observeOnRemoveBookingResponse(serviceData?.id)
                    ?.observe(this@ReservationsDetailsActivity, removeBookingResponseObserver)
            }
            noButton { }
        }.show()
    }

    /**
     * Each holds the view of the most recently shown dialog and is reassigned every time that
     * dialog opens.
     */
    private lateinit var alertDialogConfirm: View
    private lateinit var alertDialogReject: View

    private fun showDialogConfirm(isReservationPaymentOn: Boolean) {
        // With payment on, the paid field is disabled, so the prefilled amountPaid is sent as it
        // is. Both fields are prefilled with two decimals, or "0.0" when null. The watchers are
        // attached only after prefilling, so the setText calls here do not recompute the due
        // amount.
        val amountDue = serviceData?.amountDue
        val dialogBuilder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_confirm_reservations, nullParent)
        dialogBuilder.setView(dialogView)
        val dialogAlert = dialogBuilder.create()
        alertDialogConfirm = dialogView

        if (isReservationPaymentOn) {
            val etAmountPaid = dialogView.findViewById<EditText>(R.id.etAmount_paid)
            etAmountPaid.isEnabled = false
        }

        val cancelButton = dialogView.findViewById<Button>(R.id.cancel_confirm)
        cancelButton.setOnClickListener(confirmCancelClickListener(dialogAlert))
        val saveButton = dialogView.findViewById<Button>(R.id.save_confirm)
        saveButton.setOnClickListener(confirmSaveClickListener(
            dialogView,
            dialogAlert,
            isReservationPaymentOn,
            amountDue))
        dialogView.findViewById<EditText>(R.id.etAmount_due).setText(getValueInTwoDecimal(amountDue))
        dialogView.findViewById<EditText>(R.id.etAmount_paid).setText(getValueInTwoDecimal(
            serviceData?.amountPaid))
        initValidationsForm(amountDue, dialogView)
        dialogAlert.show()
        isConfirmDialogShowed = true
    }

    private fun confirmCancelClickListener(dialog: AlertDialog) = View.OnClickListener {
        dialog.dismiss()
    }

    private fun confirmSaveClickListener(
        dialogView: View,
        dialog: AlertDialog,
        isReservationPaymentOn: Boolean,
        amountDue: Double?,
    ) = View.OnClickListener {
        // Does nothing while the form is invalid. Otherwise it sends the raw field texts together
        // with the payment flag and the original amountDue.
        if (isValidForm(dialogView)) {
            dialog.dismiss()
            isConfirmDialogShowed = false
            showProgress()
            reservationsDetailsViewModel?.observeOnConfirmBookingResponse(
                dialogView.findViewById<EditText>(R.id.etAmount_paid).text.toString(),
                dialogView.findViewById<EditText>(R.id.etAmount_due).text.toString(),
                isReservationPaymentOn,
                amountDue
            )?.observe(this, observeOnConfirmReservationResponse)
        }
    }

    private fun showDialogReject(isReservationPaymentOn: Boolean) {
        // The reject reason is not checked, so an empty reason is sent as an empty string.
        val dialogBuilder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_reject_reservations, nullParent)
        dialogBuilder.setView(dialogView)
        val dialogAlert = dialogBuilder.create()
        alertDialogReject = dialogView

        val cancelButton = dialogView.findViewById<Button>(R.id.btnCancelReject)
        cancelButton.setOnClickListener(rejectCancelClickListener(dialogAlert))
        val saveButton = dialogView.findViewById<Button>(R.id.btnSaveReject)
        saveButton.setOnClickListener(rejectSaveClickListener(
            dialogAlert,
            dialogView,
            isReservationPaymentOn))

        dialogAlert.show()
        isRejectDialogShowed = true
    }

    private fun rejectCancelClickListener(dialog: AlertDialog) = View.OnClickListener {
        dialog.dismiss()
    }

    private fun rejectSaveClickListener(
        dialog: AlertDialog,
        dialogView: View,
        isReservationPaymentOn: Boolean,
    ) = View.OnClickListener {
        // Closes the dialog before the request, and the observer reports the result.
        dialog.dismiss()
        isRejectDialogShowed = false
        showProgress()
        reservationsDetailsViewModel?.observeOnRejectBookingResponse(
            dialogView.findViewById<EditText>(R.id.etRejectReason).text.toString(),
            isReservationPaymentOn
        )?.observe(this, observeOnRejectReservationResponse)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handles only request code 10 and checks the current permission state rather than
        // grantResults. With two or more permissions, either of the first two being granted is
        // enough; with one, it must be granted. Either way checkBLE follows.
        if (requestCode == 10) {
            if (grantResults.isNotEmpty() && permissions.size > 1) {
                if (ContextCompat.checkSelfPermission(this,
                        permissions[0]) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                        permissions[1]) == PackageManager.PERMISSION_GRANTED
                ) {
                    checkBLE()
                }
            } else if (grantResults.isNotEmpty() && ContextCompat.checkSelfPermission(this,
                    permissions[0]) == PackageManager.PERMISSION_GRANTED
            ) {
                checkBLE()
            }
        }
    }

    private fun checkBLE() {
        // The beacon service starts only if the door still depends on beacons and Bluetooth is on
        // at this moment.
        if (isDoorDependantOnBeacon && checkBluetooth()) {
            startBeaconService()
        }
    }

    override fun onBackPressed() {
        // RESULT_OK is set only after a change. When opened right after creating a booking,
        // residents finish with RESULT_OK, while staff are sent to ReservationListActivity and
        // super is skipped; other openings use the default back behavior.
        if (isReservationUpdate) {
            setResult(RESULT_OK)
        }
        if (intent.getBooleanExtra("is_create", false)) {
            if (dataManager.isResident()) {
                setResult(RESULT_OK)
                finish()
            } else {
                BaseUtil.startActivityForBackToBackBackStack(applicationContext, ReservationListActivity::class.java, null)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Maps the status to a label and a color: 0 your approval pending, 1 pending, 2 and 10
     * confirmed, 3 rejected, 4 cancellation pending, 5 canceled. The calendar icon shows only for
     * 2 and 10. For null or any other status, the label, the buttons and bottomPadding keep their
     * earlier values.
     */
    @SuppressLint("SetTextI18n")
    private fun setBookingStatus(status: Int?, reservationDetailResponse: ReservationsDetailsResponse?) {
        binding.ivAddEventToCalendar.gone()
        when (status) {
            0 -> {
                binding.tvBookingStatus.text = resources.getString(R.string.your_approval_pending)
                binding.tvBookingStatus.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.yellow)
                )
                if (!dataManager.isResident()) {
                    binding.btnContainer.gone()
                }
                bottomPadding = resources.getDimensionPixelSize(R.dimen.dimen_190dp)
            }
            2, 10 -> {
                binding.ivAddEventToCalendar.visible()
                binding.tvBookingStatus.text = resources.getString(R.string.confirmed)
                binding.tvBookingStatus.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.green)
                )
                binding.btnContainer.gone()
                if (!dataManager.isResident()) {
                    binding.btnCancel.visible()
                }
                bottomPadding = resources.getDimensionPixelSize(R.dimen.dimen_190dp)
                // A reminder alarm is scheduled from the start time for confirmed bookings; any
                // exception is ignored so the screen still renders.
                try {
                    ReservationsAlarmReceiver.setAlarmReceiver(reservationDetailResponse?.serviceData?.timefrom,
                        dataManager.userId,
                        reservationDetailResponse?.serviceData?.id,
                        reservationDetailResponse?.serviceData?.message, applicationContext)
                } catch (e: Exception) {
                }
            }
            3 -> {
                binding.btnRemoveBooking.gone()
                binding.btnContainer.gone()
                bottomPadding = resources.getDimensionPixelSize(R.dimen.dimen_110dp)
                binding.tvBookingStatus.text = resources.getString(R.string.rejected)
                binding.tvBookingStatus.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.red)
                )
            }
            1 -> {
                binding.tvBookingStatus.text = resources.getString(R.string.pending)
                binding.tvBookingStatus.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.yellow)
                )
                if (!dataManager.isResident()) {
                    binding.btnContainer.visible()
                }
                bottomPadding = resources.getDimensionPixelSize(R.dimen.dimen_190dp)
            }
            5 -> {
                binding.tvBookingStatus.text = resources.getString(R.string.common_canceled)
                binding.tvBookingStatus.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.red)
                )
                binding.btnRemoveBooking.gone()
                binding.btnContainer.gone()
                bottomPadding = resources.getDimensionPixelSize(R.dimen.dimen_110dp)
            }
            4 -> {
                binding.tvBookingStatus.text = resources.getString(R.string.cancelation_pending)
                binding.tvBookingStatus.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.red)
                )
                binding.btnRemoveBooking.gone()
                if (dataManager.isResident()) {
                    binding.btnCancel.gone()
                    bottomPadding = resources.getDimensionPixelSize(R.dimen.dimen_110dp)
                } else {
                    binding.btnCancel.visible()
                    binding.btnContainer.gone()
                    bottomPadding = resources.getDimensionPixelSize(R.dimen.dimen_190dp)
                }
            }
        }

        // For residents, once minutesDifferenceFromCurrentDate for the end time is positive,
        // remove and cancel are hidden and the padding drops to 110dp, whatever status branch ran
        // above.
        if (dataManager.isResident() && reservationDetailResponse?.serviceData?.timeto != null) {
            val datePast = TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy/MM/dd HH:mm:ss",
                reservationDetailResponse.serviceData?.timeto
            )
            val minute: Int = BaseUtil.minutesDifferenceFromCurrentDate(datePast)
            if (minute > 0) {
                binding.btnRemoveBooking.gone()
                binding.btnCancel.gone()
                bottomPadding = resources.getDimensionPixelSize(R.dimen.dimen_110dp)
            }
        }
        // Applied last so that it uses the padding chosen by the status and end time checks.
        setScrollViewBottomPadding(bottomPadding)
    }

    private fun setScrollViewBottomPadding(bottomPadding: Int) {
        // While the comment block is hidden, 60dp is taken off the bottom padding; for example,
        // 190dp becomes 130dp.
        binding.nestedScroll.setPadding(
            0,
            0,
            0,
            if (binding.commentLayout.clCommentBlock.isGone()) {
                bottomPadding - resources.getDimensionPixelSize(R.dimen.dimen_60dp)
            } else bottomPadding
        )
    }

    private fun initReservationCommentFragment() {
        // The null check adds the fragment only once per activity instance, even though every
        // reload calls this; without a "service_id" extra no fragment is added.
        if (reservationCommentFragment == null) {
            reservationCommentFragment = intent.getStringExtra("service_id")?.let {
                CommentsFragment.newInstance(it,
                    "5629c5583949c780667d5c5f")
            }
            if (reservationCommentFragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fcViewComment, reservationCommentFragment!!)
                    .commit()
            }
        }
    }

    private fun setCommentCount(commentCount: Int) {
        // Picks the plural form for the count and also inserts the count into the text.
        binding.tvActivity.text = resources.getQuantityString(R.plurals.common_comment_count, commentCount, commentCount)
    }

    private fun getValueInTwoDecimal(value: Double?): String {
        // Null becomes "0.0"; any other value is rounded to two places by MathUtil.
        return value?.let { MathUtil.roundAndShowDouble(it, 2) } ?: "0.0"
    }

    private fun viewSignatureListener(): ReservationQuestionsAdapter.ViewSignatureListener {
        return object : ReservationQuestionsAdapter.ViewSignatureListener {
            override fun viewSignature(url: String) {
                // The signature path is appended to the base URL and opened in the large photo
                // viewer.
                val imageUrl = BaseUtil.getBaseUrl(this@ReservationsDetailsActivity) + url
                ViewUtil.showBigPhotoFragment(null, imageUrl, supportFragmentManager)
            }
        }
    }

    private fun isUnitApprover(): Boolean {
        // True only when the "rsvtapvr" feature exists and the reservation needs unit admin
        // approval.
        return dbHelper.getFeatureBySlugFromDB("rsvtapvr") != null &&
                serviceData?.propertyReservationId?.isUnitAdminApprovalRequired == true
    }

    private fun showConfirmReservationDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(this.resources.getString(R.string.confirm_reservation))
        alertDialogBuilder.setMessage(this.resources.getString(R.string.confirm_reservation_msg))
        // Confirming closes the dialog and sends the approver confirmation; the dialog cannot be
        // dismissed by back or by touching outside.
        alertDialogBuilder.setPositiveButton(this.resources.getString(R.string.common_confirm)) { dialog, id ->
            dialog.dismiss()
            confirmByApprover()
        }
        alertDialogBuilder.setNegativeButton(this.resources.getString(R.string.common_cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.create().apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        alertDialogBuilder.show()
    }
}
