/*
 * Shows the details of one preauthorized visitor pass to staff and lets them ask for approval,
 * send a notification or delete the pass. onCreate reads the schedule id, the edited flag and an
 * optional barcode from the intent. It fills the header from the local Realm cache and hides every
 * optional row, then loads the pass from the server. A non-empty barcode selects the barcode
 * lookup; otherwise getDetails loads by schedule id and chains getDetails2 for the guest's
 * contacts. Each response handler reveals the rows it has data for and sets visitorId and
 * isNeedApprove, which validingGuest later sends when either action button is pressed.
 */
package com.garlero.riseliving.ui.staff.visitorsPreauthorizedDetail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.visitors.DeleteGuestAuthorizationRequest
import com.garlero.riseliving.models.resident.visitors.DeleteGuestAuthorizationResponse
import com.garlero.riseliving.models.resident.visitors.Guest
import com.garlero.riseliving.models.resident.visitors.GuestDetails2Request
import com.garlero.riseliving.models.resident.visitors.GuestDetails2Response
import com.garlero.riseliving.models.resident.visitors.GuestDetailsRequest
import com.garlero.riseliving.models.staff.visitors.GuestDetailsFromBarcodeRequest
import com.garlero.riseliving.models.staff.visitors.GuestDetailsFromBarcodeResponse
import com.garlero.riseliving.models.staff.visitors.GuestDetailsResponse
import com.garlero.riseliving.models.staff.visitors.ValidingVisitorsRequest
import com.garlero.riseliving.models.staff.visitors.ValidingVisitorsResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsInfo.EditGuestFragment
import com.garlero.riseliving.ui.staff.visitorsSchedules.SchedulesVisitorsStaffActivity
import com.garlero.riseliving.ui.util.CommunicateUtil
import com.garlero.riseliving.utils.AppConstants
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.views.SnackbarUtil

import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_visitors_preauthorized_detail.*

import org.jetbrains.anko.alert

import retrofit2.Call

/**
 * Implements EditGuestFragment.Listener so that the edit sheet can call back into this activity to
 * delete the pass.
 */
class VisitorsPreauthorizedDetailActivity : BaseActivity(), EditGuestFragment.Listener {

    /**
     * Marked for injection, but onCreate also assigns it from App.appComponent before any request
     * is made, so both barcode lookup and approval calls have it set.
     */
    @Inject
    lateinit var serverAPI: ServerAPI

    /**
     * Starts as the "service_id" extra. The barcode lookup replaces it with the first result's
     * data id. getDetails and validingGuest send it as the schedule id, so after a barcode lookup
     * approvals use the id the server returned.
     */
    var visitorId: String? = null
    /**
     * Set only by the barcode lookup; setQuickInfo declares a local with the same name, which
     * shadows this field.
     */
    private var scheduleId: String? = null
    /**
     * First result's data from the barcode lookup, kept after the view has been filled.
     */
    private var guestDetailData: GuestDetailsFromBarcodeResponse.Data? = null
    /**
     * Copied from the response flag in both load paths; if the flag is null it keeps its previous
     * value (false at start). It picks which action button is shown and is sent as both flag
     * values in validingGuest.
     */
    private var isNeedApprove: Boolean = false
    /**
     * Only read here, as the constructor argument for each new EditGuestFragment.
     */
    private var isEditedOnce : Boolean = false
    /**
     * Last response of getDetails; stored before its null check, so it holds null after an empty
     * reply.
     */
    private var guestDetailsResponse: GuestDetailsResponse? = null
    /**
     * QR code from the "barcode" extra; onContentLoadStart uses the barcode lookup only when it is
     * non-empty.
     */
    private var barcode: String? = null

    /**
     * Lives on the class, so every instance shares it and other classes can read it without a
     * reference to this activity.
     */
    companion object {
        /**
         * Overwritten from the "IS_EDITED" extra on each onCreate, so the last opened detail
         * screen decides its value.
         */
        var isVisitorDetailsEdited = false
    }

    /**
     * Order matters: the layout must be set before any synthetic view is touched, and barcode must
     * be read before onContentLoadStart chooses which request to send.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitors_preauthorized_detail)
        // Gives serverAPI a value directly, so the lateinit field is filled before
        // getVisitorsBarcodeDetails or validingGuest read it.
        serverAPI = App.appComponent.getServerAPI()

        // Holds the schedule id; setQuickInfo and deleteVisitor read this same extra again instead
        // of using visitorId.
        visitorId = intent.getStringExtra("service_id")
        isVisitorDetailsEdited = intent.getBooleanExtra("IS_EDITED", false)
        barcode = intent.getStringExtra("barcode")

        // setQuickInfo runs before initUi, so the cached header appears at once while initUi then
        // hides the main content until a server reply arrives.
        setQuickInfo()
        initUi()

        // Starts the network load, or only hides progress when there is no connection.
        onContentLoadStart()
    }

    override fun onResume() {
        super.onResume()

        // Logs the screen view on every resume, not just on first creation.
        sendFirebaseAnalyticsScreenView(analyticsNames.staffVisitorPreAuthorizeDetails)
    }

    @SuppressLint("SetTextI18n", "NewApi")
    override fun initUi() {
        /**
         * Init UI
         * */
        tvUnitLockAccessView.text = String.format(getString(R.string.visitor_unit_lock_access), BaseUtil.getUnitString(this))
        tvUnitNumberLabel.text = BaseUtil.getUnitString(this) + ":"
        ivBack.setOnClickListener {
            onBackPressed()
        }
        // Both buttons send the same current isNeedApprove; after a load only one of them is made
        // visible, chosen by that flag.
        btnGetApproval.setOnClickListener {
            validingGuest(isNeedApprove)
        }
        btnSendNoty.setOnClickListener {
            validingGuest(isNeedApprove)
        }
        // The dialer and mail helpers take the text currently shown, so these views must hold a
        // bare number or address.
        tvPhone.setOnClickListener { CommunicateUtil.runCallWithDialer(tvPhone.text.toString(), this) }
        tvPhoneSecond.setOnClickListener { CommunicateUtil.runCallWithDialer(tvPhoneSecond.text.toString(), this) }
        tvEmail.setOnClickListener { CommunicateUtil.sendMessage(tvEmail.text.toString(), "", "", this) }
        tvEmailSecond.setOnClickListener { CommunicateUtil.sendMessage(tvEmailSecond.text.toString(), "", "", this) }

        // Every optional row starts hidden; the load handlers and setDate/setTime reveal only the
        // rows they have values for. If a load fails or there is no connection, they stay hidden.
        llTimeFrom.gone()
        llTimeTo.gone()
        llEndDate.gone()
        llStartDate.gone()
        llSpecialInstruction.gone()

        llDayMonth.gone()
        llTimeValid.gone()

        llEmail.gone()
        llPhone.gone()

        llEmailSecond.gone()
        llPhoneSecond.gone()

        llDays.gone()
        llAddedBy.gone()
        llSpecificDate.gone()

        // Labels are built by Utils.getStringLabelWithColon from string resources, so the colon is
        // not part of the resource text.
        tvTypeLabel.text = Utils.getStringLabelWithColon(this, R.string.common_activity_type)
        tvEmailLabel?.text = Utils.getStringLabelWithColon(this, R.string.common_primary_email)
        tvEmailSecondLabel.text = Utils.getStringLabelWithColon(this, R.string.common_secondary_email)
        tvPermissionValueLabel.text = Utils.getStringLabelWithColon(this, R.string.common_permission_to_enter)
        tvTimeValidLabel.text = Utils.getStringLabelWithColon(this, R.string.common_time_valid)
        tvDayMonthLabel.text = Utils.getStringLabelWithColon(this, R.string.visitor_day_of_month)
        tvDaysLabel.text = Utils.getStringLabelWithColon(this, R.string.common_days)
        tvSpecialInstructionLabel.text = Utils.getStringLabelWithColon(this, R.string.visitor_special_instructions)
        tvAddedByLabel.text = Utils.getStringLabelWithColon(this, R.string.common_added_by)
        tvCategoryLabel.text = Utils.getStringLabelWithColon(this, R.string.common_category)
        tvSpecificDateLabel.text = Utils.getStringLabelWithColon(this, R.string.common_specific_date)
        tvStartDateLabel.text = Utils.getStringLabelWithColon(this, R.string.common_start_date)
        tvEndDateLabel.text = Utils.getStringLabelWithColon(this, R.string.common_end_date)
        tvTimeFromLabel.text = Utils.getStringLabelWithColon(this, R.string.common_time_from)
        tvTimeToLabel.text = Utils.getStringLabelWithColon(this, R.string.common_time_to)

        tvPhoneLabel.text = Utils.getStringLabelWithColon(this, R.string.common_primary_phone_number)
        tvPhoneSecondLabel.text = Utils.getStringLabelWithColon(this, R.string.common_secondary_phone_number)

        // INVISIBLE keeps the layout's space; only a 200 or 401 reply in either load path makes it
        // visible again.
        main_layout.invisible()

        btnEdit.setOnClickListener {
            showEditGuestFragment()
        }

        // The snackbar appears only when the extra is present and true; a missing extra or false
        // shows nothing.
        if (intent.hasExtra("SHOW_EXISTING_GUEST_TIP")) {
            if (intent.getBooleanExtra("SHOW_EXISTING_GUEST_TIP", false)) {
                SnackbarUtil.displaySnackbarLongTime(root_view, resources.getString(R.string.visitor_existing_scheduling_message))
            }
        }
    }

    /**
     * Sends the logged-in user id, the property id and the QR code. A 200 or 401 reply fills the
     * screen from the first result, 202 shows the server message in an alert, a null reply goes to
     * handleError, and a transport failure shows the error model. Other codes only hide progress.
     */
    private fun getVisitorsBarcodeDetails() {
        showProgress()

        val request = GuestDetailsFromBarcodeRequest()

        request.setLoggedinuserid(dataManager.userId)
        request.setPropertyId(dataManager.propertyId)
        request.setQrCode(barcode)

        val call = serverAPI.getGuestDetailsFromBarcode(request)

        ApiHelper.enqueueWithRetry(
                call,
                object : OnCallbackListener<GuestDetailsFromBarcodeResponse> {
                    @SuppressLint("SetTextI18n", "NewApi")
                    override fun onResponse(result: GuestDetailsFromBarcodeResponse?) {
                        hideProgress()
                        if (result != null) {
                            when (result.code) {
                                // 401 is handled the same way as 200, so such a reply still fills
                                // and reveals the screen.
                                200, 401 -> {

                                    // The deleted alert uses the default isDeleted = false, so
                                    // pressing OK only closes this screen. Filling continues
                                    // beneath the dialog.
                                    if (result.isDeleted == true)
                                        result.message?.let { showDialogAlert(it) }

                                    main_layout.visible()
                                    toolbar.visible()
                                    // Same tip as in getDetails, shown only after a reply and only
                                    // when the extra is true.
                                    if (intent.hasExtra("SHOW_EXISTING_SCHEDULING_TIP")) {
                                        if (intent.getBooleanExtra("SHOW_EXISTING_SCHEDULING_TIP", false)) {
                                            SnackbarUtil.displaySnackbarLongTime(root_view, resources.getString(R.string.visitor_already_exists_edit_message))
                                        }
                                    }

                                    // Only the first result is read. An empty results list leaves
                                    // the details unfilled, because the safe-call only guards
                                    // against a null list.
                                    if (result.results?.isEmpty() == true) return
                                    // From here on visitorId is the server's id for this pass, so
                                    // a later approval request targets it rather than the id
                                    // passed in the intent.
                                    visitorId = result.results?.get(0)?.data?.id
                                    val profileUrl = result.results?.get(0)?.data?.guestId?.profileImg
                                    val symbolName = result.results?.get(0)?.data?.guestId?.symbolName
                                    ViewUtil.loadAvatarImage(profileUrl, symbolName.toString(), ivAvatar, applicationContext, progressBarAvatar)

                                    guestDetailData = result.results?.get(0)?.data
                                    scheduleId = result.results?.get(0)?.data?.id

                                    tvUserName.text = result.results?.get(0)?.data?.guestId?.userDisplayName.toString()
                                    tvUnitNumber.text = result.results?.get(0)?.data?.unitNumber.toString()
                                    tvCategory.text = result.results?.get(0)?.data?.category.toString()

                                    // A null permission leaves whatever text the layout already
                                    // holds.
                                    if (result.results?.get(0)?.data?.permissionToEnter != null) {
                                        if (result.results?.get(0)?.data?.permissionToEnter!!) {
                                            tvPermissionValue.text = getString(R.string.common_yes)
                                        } else {
                                            tvPermissionValue.text = getString(R.string.common_no)
                                        }
                                    }
                                    // The == true test treats a null setting as false, so the row
                                    // stays as laid out unless the setting is set.
                                    if (dataManager.isPermissionToEnterVisitor == true) {
                                        llVisitorPermission.visible()
                                    }

                                    result.results?.get(0)?.data?.lastModified?.let {
                                        tvDate.text =  TimeUtil.getDateFromLists(it)
                                    }

                                    // The let block ends in a when that yields Unit, so the elvis
                                    // hides the type row only when validFor is null. An unlisted
                                    // value such as "Daily Pass" keeps the row but leaves tvType
                                    // unchanged. Here "Indefinitely" maps to the all-day string,
                                    // while getDetails maps it to the indefinitely string.
                                    result.results?.get(0)?.data?.validFor?.let {
                                        when (result.results?.get(0)?.data?.validFor) {
                                            "Today" -> {
                                                tvType.text = resources.getString(R.string.common_day_pass)
                                            }
                                            "Daily" -> {
                                                tvType.text = resources.getString(R.string.common_daily_pass)
                                            }
                                            "Indefinitely" -> {
                                                tvType.text = resources.getString(R.string.common_all_day)
                                            }
                                            "Monthly" -> {
                                                tvType.text = resources.getString(R.string.common_monthly_pass)
                                            }
                                            "Weekly" -> {
                                                tvType.text = resources.getString(R.string.common_weekly_pass)
                                            }
                                        }
                                    }?: llType.gone()


                                    // A null flag keeps the previous isNeedApprove. Example: flag
                                    // true shows btnSendNoty, flag false shows btnGetApproval, and
                                    // both later call validingGuest with that value.
                                    result.flag?.let {
                                        isNeedApprove = it
                                    }
                                    if (isNeedApprove) {
                                        btnSendNoty.visible()
                                    } else {
                                        btnGetApproval.visible()
                                    }

                                    // Status text is set only for a non-null flag; a null flag
                                    // leaves tvStatus as laid out.
                                    result.flag?.let {
                                        validatePass(it)
                                    }
                                    if (!result.results?.get(0)?.data?.guestId?.email.isNullOrEmpty()) {
                                        llEmail.visible()
                                        tvEmail.text = result.results?.get(0)?.data?.guestId?.email
                                    }
                                    // Each field sits in its own try with an empty catch, so an
                                    // exception from one field skips only that field and the rest
                                    // of the screen still fills.
                                    try {
                                        if (!result.results?.get(0)?.data?.guestId?.phoneNo.isNullOrEmpty()) {
                                            llPhone.visible()
                                            tvPhone.text = result.results?.get(0)?.data?.guestId?.phoneNo
                                        }
                                    } catch (e: Exception) {
                                    }
                                    // setDate reveals the start or end row only for a non-null
                                    // value and formats it through TimeUtil; any exception stays
                                    // inside this try.
                                    try {
                                        setDate(result.results?.get(0)?.data?.passValidStartDate, true)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        setDate(result.results?.get(0)?.data?.passValidEndDate, false)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        setTime(result.results?.get(0)?.data?.passValidStartTime, true)
                                    } catch (e: Exception) {
                                    }
                                    try {
                                        setTime(result.results?.get(0)?.data?.passValidEndTime, false)
                                    } catch (e: java.lang.Exception) {
                                    }
                                    // Only when all four pass bounds are null or empty is the
                                    // validity shown as all day. Example: all four null means
                                    // setDate and setTime did nothing, so this is the only
                                    // validity row shown.
                                    if (result.results?.get(0)?.data?.passValidStartDate.isNullOrEmpty() &&
                                            result.results?.get(0)?.data?.passValidEndDate.isNullOrEmpty() &&
                                            result.results?.get(0)?.data?.passValidStartTime.isNullOrEmpty() &&
                                            result.results?.get(0)?.data?.passValidEndTime.isNullOrEmpty()) {
                                        tvTimeValid.text = resources.getString(R.string.common_all_day)
                                        llTimeValid.visible()
                                    }

                                    // Notes show only when non-empty, so a blank note never
                                    // reveals the row.
                                    if (!result.results?.get(0)?.data?.notes.isNullOrEmpty()) {
                                        tvSpecialInstruction.text = result.results?.get(0)?.data?.notes
                                        llSpecialInstruction.visible()
                                    }
                                }
                                // The alert's OK finishes this activity, so a 202 closes the
                                // screen without filling it.
                                202 -> {
                                    result.message?.let { showDialogAlert(it) }
                                }
                            }
                        } else handleError()
                    }

                    // Progress is hidden before the error is shown, so the spinner never stays up
                    // over the error.
                    override fun onFailure(
                            errorResponse: Call<GuestDetailsFromBarcodeResponse>,
                            errorModel: ErrorModel?,
                            retryOption: Boolean
                    ) {
                        hideProgress()
                        displayErrorFromErrorModel(errorModel)
                    }
                }
        )
    }

    /**
     * Loads the pass by schedule id through the resident API with the notification flag set. A 200
     * or 401 reply caches the results in Realm, fills and reveals the screen, and starts
     * getDetails2 for the guest's contacts. Any other code shows the server message in an alert
     * whose OK finishes the activity; a null reply goes to handleError.
     */
    fun getDetails() {
        showProgress()
        /**
         * get details
         */
        val request = GuestDetailsRequest()
        val mServerResidentAPI = App.appResidentComponent.getServerResidentAPI()
        request.setScheduleId(visitorId)
        request.setNotification(true)
        request.setLoggedinuserid(dataManager.userId)
        val call = mServerResidentAPI.getGuestDetails(request)
        ApiHelper.enqueueWithRetry(call, object :
            OnCallbackListener<GuestDetailsResponse> {
            @SuppressLint("NewApi", "SetTextI18n")
            override fun onResponse(result: GuestDetailsResponse?) {
                hideProgress()

                // Stored first so the later guestDetailsResponse!! reads inside the success branch
                // always see this reply.
                guestDetailsResponse = result
                if (guestDetailsResponse != null) {
                    when (guestDetailsResponse!!.getCode()) {

                        200, 401 -> {

                            if (intent.hasExtra("SHOW_EXISTING_SCHEDULING_TIP")) {
                                if (intent.getBooleanExtra("SHOW_EXISTING_SCHEDULING_TIP", false)) {
                                    SnackbarUtil.displaySnackbarLongTime(root_view, resources.getString(R.string.visitor_already_exists_edit_message))
                                }
                            }

                            // The results are written to Realm inside a transaction, replacing any
                            // stored copy with the same primary key.
                            guestDetailsResponse?.let { response ->
                                mRealm.executeTransaction { realm ->
                                    response.getResults()?.let { realm.insertOrUpdate(it) }
                                }
                            }

                            main_layout.visible()
                            toolbar.visible()

                            hideProgress()

                            if (guestDetailsResponse!!.getResults()?.getPermissionToEnter() != null) {
                                if (guestDetailsResponse!!.getResults()?.getPermissionToEnter() == true) {
                                    tvPermissionValue.text = getString(R.string.common_yes)
                                } else {
                                    tvPermissionValue.text = getString(R.string.common_no)
                                }
                            }
                            // The unit lock row is filled and shown only for Schlage properties. A
                            // true value shows yes; false or null shows no.
                            if (dbHelper.isSchlageProperty) {
                                tvUnitLockAccess?.let {
                                    val unitLockAccess = guestDetailsResponse?.getResults()?.getUnitLockAccess()
                                    it.text = if (unitLockAccess == true) {
                                        getString(R.string.common_yes)
                                    } else {
                                        getString(R.string.common_no)
                                    }
                                }
                                // Rebuilds the label through Utils so it ends with a colon,
                                // replacing the text set in initUi.
                                tvUnitLockAccessView.text = Utils.getStringLabelWithColon(
                                    context = this@VisitorsPreauthorizedDetailActivity,
                                    label = R.string.visitor_unit_lock_access,
                                    BaseUtil.getUnitString(this@VisitorsPreauthorizedDetailActivity)
                                )
                                clUnitLockAccess.visible()
                            }

                            if (dataManager.isPermissionToEnterVisitor!!) {
                                llVisitorPermission.visible()
                            }

                            // The row appears when the trimmed first name is non-empty, but it
                            // displays the separate display name field.
                            if (!guestDetailsResponse?.getResults()?.getAddedByFirstname()?.trim().isNullOrEmpty()) {
                                llAddedBy.visible()
                                tvAddedBy.text = guestDetailsResponse?.getResults()?.getAddedByUserDisplayName().toString()
                            }

                            // Contact details come from a second request keyed by guest id. This
                            // try covers only exceptions raised while that call is being set up,
                            // not its later callbacks.
                            try {
                                getDetails2(guestDetailsResponse?.getResults()?.getGuestId())
                            } catch (ex: Exception) {
                            }

                            try {
                                tvCategory.text = guestDetailsResponse?.getResults()?.getCategory()
                            } catch (ex: Exception) {
                            }

                            try {
                                tvUserName.text = guestDetailsResponse?.getResults()?.userDisplayName.toString()
                            } catch (ex: NullPointerException) {
                            }

                            tvUnitNumber.text = guestDetailsResponse?.getResults()?.getUnitNumber().toString()

                            /** load Avatar image */
                            val symbolName = guestDetailsResponse?.getResults()?.symbolName
                            ViewUtil.loadAvatarImage(guestDetailsResponse?.getResults()?.profileImg, symbolName, ivAvatar, applicationContext, progressBarAvatar)

                            // Same flag handling as the barcode path: a null flag keeps
                            // isNeedApprove, and the flag picks the visible button and the status
                            // colour.
                            guestDetailsResponse?.flag?.let {
                                isNeedApprove = it
                            }
                            if (isNeedApprove) {
                                btnSendNoty.visible()
                            } else {
                                btnGetApproval.visible()
                            }

                            guestDetailsResponse?.flag?.let { validatePass(it) }

                            // Unlike the barcode path, this mapping also accepts "Daily Pass" and
                            // maps "Indefinitely" to its own string; any other value leaves tvType
                            // unchanged.
                            when (guestDetailsResponse?.getResults()?.getValidFor()) {
                                "Monthly" -> {
                                    tvType.text = resources.getString(R.string.common_monthly_pass)
                                }
                                "Weekly" -> {
                                    tvType.text = resources.getString(R.string.common_weekly_pass)
                                }
                                "Indefinitely" -> {
                                    tvType.text = resources.getString(R.string.common_indefinitely)
                                }
                                "Today" -> {
                                    tvType.text = resources.getString(R.string.common_day_pass)
                                }
                                "Daily", "Daily Pass" -> {
                                    tvType.text = resources.getString(R.string.common_daily_pass)
                                }
                            }

                            // These reveal rows only for non-null values. The per-type block below
                            // can then reveal the same rows even when a value was null, so those
                            // rows show the layout's default text.
                            setDate(guestDetailsResponse?.getResults()?.getPassValidStartDate(), true)
                            setDate(guestDetailsResponse?.getResults()?.getPassValidEndDate(), false)
                            setTime(guestDetailsResponse?.getResults()?.getPassValidStartTime(), true)
                            setTime(guestDetailsResponse?.getResults()?.getPassValidEndTime(), false)

                            // Row layout depends on the pass type. Monthly adds the day of month,
                            // Weekly adds the day list, Indefinitely adds nothing, and "Daily
                            // Pass" matches no branch. Notes are shown only inside a matching
                            // branch.
                            if (guestDetailsResponse?.getResults()?.getValidFor() != null) {
                                when (guestDetailsResponse?.getResults()?.getValidFor()) {
                                    "Monthly" -> {
                                        llStartDate.visible()
                                        llEndDate.visible()
                                        llTimeFrom.visible()
                                        llTimeTo.visible()
                                        llDayMonth.visible()
                                        tvDayMonth.text = guestDetailsResponse?.getResults()?.getDayOfMonth()
                                        tvSpecialInstruction.text = guestDetailsResponse?.getResults()?.getNotes()

                                        // The null check and isNullOrEmpty both pass only for a
                                        // non-empty note, and only then is the notes row shown.
                                        if (guestDetailsResponse?.getResults()?.getNotes() != null && !guestDetailsResponse?.getResults()?.getNotes().isNullOrEmpty()) {
                                            llSpecialInstruction.visible()
                                        }
                                    }
                                    "Weekly" -> {
                                        llDays.visible()
                                        // Each day is appended to the existing text, with ", "
                                        // after every day except the last. Example: ["Mon", "Tue",
                                        // "Wed"] appends "Mon, Tue, Wed".
                                        guestDetailsResponse?.getResults()?.days?.let { days ->
                                            var i = 0
                                            for (day in days) {
                                                tvDays.text = tvDays.text.toString() + day
                                                guestDetailsResponse?.getResults()?.days?.let {
                                                    // The list is read again to find its size; i counts
                                                    // the days already written, so the separator is
                                                    // skipped only for the last one.
                                                    if (i != it.size - 1) {
                                                        tvDays.text = tvDays.text.toString() + ", "
                                                    }
                                                }
                                                i++
                                            }
                                        }

                                        llStartDate.visible()
                                        llEndDate.visible()
                                        llTimeFrom.visible()
                                        llTimeTo.visible()
                                        tvSpecialInstruction.text = guestDetailsResponse?.getResults()?.getNotes()
                                        if (guestDetailsResponse?.getResults()?.getNotes() != null && !guestDetailsResponse?.getResults()?.getNotes().isNullOrEmpty()) {
                                            llSpecialInstruction.visible()
                                        }
                                    }
                                    "Indefinitely" -> {

                                    }
                                    "Daily" -> {
                                        llStartDate.visible()
                                        llEndDate.visible()
                                        llTimeFrom.visible()
                                        llTimeTo.visible()
                                        tvSpecialInstruction.text = guestDetailsResponse?.getResults()?.getNotes()
                                        if (guestDetailsResponse?.getResults()?.getNotes() != null && !guestDetailsResponse?.getResults()?.getNotes().isNullOrEmpty()) {
                                            llSpecialInstruction.visible()
                                        }
                                    }
                                    "Today" -> {
                                        llStartDate.visible()
                                        llEndDate.visible()
                                        llTimeFrom.visible()
                                        llTimeTo.visible()
                                        // Only this branch guards the notes fill; an exception is
                                        // printed and the rows already revealed stay visible.
                                        try {
                                            tvSpecialInstruction.text = guestDetailsResponse?.getResults()?.getNotes()
                                            if (guestDetailsResponse?.getResults()?.getNotes() != null && !guestDetailsResponse?.getResults()?.getNotes().isNullOrEmpty()) {
                                                llSpecialInstruction.visible()
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                // Scheduling type 4 is checked only when validFor is non-null. It
                                // then replaces the type label and swaps the start/end rows for
                                // one date row. That date uses "MMM d,yyyy", with no space after
                                // the comma, unlike setDate's "MMM d, yyyy".
                                if (guestDetailsResponse?.getResults()?.getSchedulingType() != null && guestDetailsResponse?.getResults()?.getSchedulingType() == 4) {
                                    tvType.text = resources.getString(R.string.common_specific_date)
                                    llStartDate.gone()
                                    llEndDate.gone()
                                    llSpecificDate.visible()
                                    guestDetailsResponse?.let {
                                        it.getResults()?.getPassValidStartDate()?.let { startDate ->
                                            tvSpecificDate.text = TimeUtil.convertFormatToFormat("yyyy-MM-dd", "MMM d,yyyy", startDate)
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            // Covers every code other than 200 and 401; the alert's OK closes the
                            // screen.
                            guestDetailsResponse?.message?.let { showDialogAlert(it) }
                        }
                    }
                } else handleError()
            }

            // The retry boolean is ignored; the error model alone decides the message.
            override fun onFailure(call: Call<GuestDetailsResponse>, errorModel: ErrorModel?, s: Boolean) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }

    /**
     * Upper-cases with the default locale and reveals the matching row. Example: "9:30 am" shows
     * as "9:30 AM". A null time leaves the row hidden or as it was.
     */
    fun setTime(time: String?, isStart: Boolean) {
        if (isStart) {
            if (time != null) {
                tvTimeFrom.text = time.uppercase(Locale.getDefault())
                llTimeFrom.visible()
            }
        } else {
            if (time != null) {
                tvTimeTo.text = time.uppercase(Locale.getDefault())
                llTimeTo.visible()
            }
        }
    }

    /**
     * Converts a yyyy-MM-dd string into "MMM d, yyyy" through TimeUtil and reveals the matching
     * row; a null date changes nothing.
     */
    fun setDate(date: String?, isStart: Boolean) {
        if (isStart) {
            if (date != null) {
                tvStartDate.text = TimeUtil.convertFormatToFormat("yyyy-MM-dd", "MMM d, yyyy", date)
                llStartDate.visible()
            }
        } else {
            if (date != null) {
                tvEndDate.text = TimeUtil.convertFormatToFormat("yyyy-MM-dd", "MMM d, yyyy", date)
                llEndDate.visible()
            }
        }
    }

    /**
     * get guest details 2
     */
    fun getDetails2(GuestID: String?) {
        // Fetches the guest's contact record by guest id. On code 200 it overwrites the date and
        // fills or hides the phone and email rows. Any other code shows the server message in an
        // alert whose OK finishes the activity.
        showProgress()
        val request = GuestDetails2Request()
        val mServerResidentAPI = App.appResidentComponent.getServerResidentAPI()

        request.setGuestId(GuestID)
        val call = mServerResidentAPI.getGuestDetails2(request)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<GuestDetails2Response> {

            @SuppressLint("NewApi")
            override fun onResponse(result: GuestDetails2Response?) {
                hideProgress()
                if (result != null) {
                    if (result.code == 200) {

                        // Runs after getDetails has filled the screen, so this last-modified date
                        // replaces the one shown earlier.
                        result.result?.lastModified?.let {
                            tvDate.text = TimeUtil.getDateFromLists(it)
                        }

                        try {
                            // Only the first secondary number is shown. A null list throws at !!,
                            // and the empty catch leaves the row hidden.
                            if (result.result?.secondaryPhoneNos!!.isNotEmpty()) {
                                llPhoneSecond.visible()
                                tvPhoneSecond.text = result.result?.secondaryPhoneNos?.get(0)

                            }
                        } catch (ex: Exception) {
                        }

                        try {
                            // Same rule as for phones: only the first secondary email is shown,
                            // and a null list leaves the row hidden.
                            if (result.result?.secondaryEmails!!.isNotEmpty()) {
                                llEmailSecond.visible()
                                tvEmailSecond.text = result.result?.secondaryEmails?.get(0)
                            }
                        } catch (ex: Exception) {
                        }

                        try {
                            // Unlike the earlier fills, an empty value here hides the row, so this
                            // reply decides the final primary phone row.
                            if (result.result?.phoneNo.isNullOrEmpty()) {
                                llPhone.gone()
                            } else {
                                llPhone.visible()
                                tvPhone.text = result.result?.phoneNo
                            }
                        } catch (ex: Exception) {
                        }

                        try {
                            // Same final say for the primary email: empty hides the row, otherwise
                            // its text replaces any earlier address.
                            if (result.result?.email.isNullOrEmpty()) {
                                llEmail.gone()
                            } else {
                                llEmail.visible()
                                tvEmail.text = result.result?.email
                            }
                        } catch (ex: Exception) {
                        }
                        hideProgress()
                    } else {
                        result.message?.let { showDialogAlert(it) }
                    }
                } else handleError()
            }

            override fun onFailure(call: Call<GuestDetails2Response>, errorModel: ErrorModel?, s: Boolean) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }

    /**
     * OK always finishes this activity. With isDeleted true it first opens the staff schedules
     * list with schedule creation off. The dialog cannot be cancelled or dismissed by an outside
     * touch, so OK is the only way out. It is not shown while the activity is finishing, and any
     * exception is ignored.
     */
    fun showDialogAlert(alertText: String?, isDeleted: Boolean = false) {
        try {
            val dialog = alert(alertText.toString(), getString(R.string.common_alert)) {
                positiveButton(getString(R.string.common_ok)) {
                    if(isDeleted){
                        val intent = Intent(this@VisitorsPreauthorizedDetailActivity, SchedulesVisitorsStaffActivity::class.java).apply {
                            putExtra(AppConstants.IS_STAFF, true)
                            putExtra("is_create_schedule", false)
                        }
                        startActivity(intent)
                    }
                    finish()
                }
            }
            if (!this@VisitorsPreauthorizedDetailActivity.isFinishing) {
                val alertDialog = dialog.show()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setCancelable(false)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Sends the user id, schedule id, user type and the same boolean as both flag and
     * added-by-kiosk. The auth token from App.dataManager goes in the Bearer header.
     */
    private fun validingGuest(ApprovePass: Boolean) {
        showProgress()

        val request = ValidingVisitorsRequest()

        request.setLoggedinuserid(dataManager.userId)
        request.setScheduleId(visitorId)
        request.setUserTypeId(dataManager.userType)
        request.setFlag(ApprovePass)
        request.setAddedByKios(ApprovePass)

        val call = serverAPI.validingGuest("Bearer ${App.dataManager?.authToken}", request)

        ApiHelper.enqueueWithRetry(call,
            object : OnCallbackListener<ValidingVisitorsResponse> {
                @SuppressLint("NewApi")
                override fun onResponse(result: ValidingVisitorsResponse?) {
                    hideProgress()
                    if (result != null) {
                        // Any non-null reply shows the approval message regardless of its code,
                        // and dismissing that alert closes the screen.
                        showDialogAlert(resources.getString(R.string.common_approval_request_message))
                    } else handleError()
                }

                override fun onFailure(call: Call<ValidingVisitorsResponse>, errorModel: ErrorModel?, retryOption: Boolean) {
                    hideProgress()
                    displayErrorFromErrorModel(errorModel)
                }
            }
        )
    }

    private fun showEditGuestFragment() {
        // A new sheet is built on each tap, with isEditedOnce passed in and an EditListener
        // wrapping this activity as its listener.
        val editGuestDialogFragment = EditGuestFragment(isEditedOnce)
        editGuestDialogFragment.listener = EditListener(this)
        editGuestDialogFragment.show(supportFragmentManager, "edit_guest")
    }

    // The edit sheet, rebuilt after a rotation, reaches its host here.
    override fun onDeleteGuest() = deleteVisitor()

    /**
     * Deletes by the "service_id" extra rather than visitorId, so after a barcode lookup it still
     * uses the id from the intent.
     */
    fun deleteVisitor() {
        showProgress()

        val request = DeleteGuestAuthorizationRequest()
        request.scheduleId = intent.getStringExtra("service_id")

        val call = App.serverResidentAPI.deleteGuestAuthorization(request)

        ApiHelper.enqueueWithRetry(
            call,
            object : OnCallbackListener<DeleteGuestAuthorizationResponse> {
                @SuppressLint("NewApi")
                override fun onResponse(result: DeleteGuestAuthorizationResponse?) {
                    hideProgress()
                    if(result != null) {
                        // A reply with a message shows the alert in deleted mode, so OK opens the
                        // schedules list. A null message only hides progress.
                        result.message?.let { showDialogAlert(it, true) }
                    } else handleError()
                }

                override fun onFailure(call: Call<DeleteGuestAuthorizationResponse>, errorModel: ErrorModel?, b: Boolean) {
                    hideProgress()
                    displayErrorFromErrorModel(errorModel)
                }
            }
        )
    }

    override fun onContentLoadStart() {
        if (checkConnection()) {
            // Example: a null or empty barcode loads by schedule id through getDetails; any other
            // barcode uses the QR lookup. Without a connection only progress is hidden and the
            // content stays invisible.
            if(!barcode.isNullOrEmpty()) getVisitorsBarcodeDetails() else getDetails()
        } else {
            onContentLoadEnd()
        }
    }

    override fun onContentLoadEnd() {
        hideProgress()
    }

    @SuppressLint("SetTextI18n")
    private fun setQuickInfo() {
        try {
            val scheduleId = intent.getStringExtra("service_id")
            val realmObject = dbHelper.getObjectById(scheduleId, "scheduleId", Guest())
            val records = if (realmObject is Guest) realmObject as Guest else null
            if (records != null) {
                // The toolbar is shown early only when a cached record exists; otherwise it
                // appears with the first server reply.
                toolbar.visible()
                tvUserName.text = records.userDisplayName
                records.lastModified?.let {
                    tvDate.text = TimeUtil.getDateFromLists(it)
                }
                val profileUrl = records.profileImg
                val symbolName = records.symbolName
                ViewUtil.loadAvatarImage(profileUrl, symbolName, ivAvatar, applicationContext, progressBarAvatar)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * A true flag shows the valid text in green, false shows need-approval in red; both texts
     * start with a space.
     */
    private fun validatePass(isValid: Boolean) {
        if (isValid) {
            tvStatus.text = " ${resources.getString(R.string.visitor_pass_valid)}"
            tvStatus.setTextColor(ContextCompat.getColor(applicationContext,R.color.green))
        } else {
            tvStatus.text = " ${resources.getString(R.string.common_need_approval)}"
            tvStatus.setTextColor(ContextCompat.getColor(applicationContext,R.color.red))

        }
    }
}
