/*
 * Shows one visitor's pass to a resident and lets the resident contact, edit or delete that guest.
 * onCreate takes either a "service_id" extra or a "guest_id" extra, and runs both paths if both
 * are set. The "service_id" path goes through getDetails, which on success calls getDetails2 with
 * the guest id from its result. The "guest_id" path calls getDetails2 directly. getDetails fills
 * guestDetailsResponse and the contact and invite fields that the email, SMS and call handlers
 * read later, and picks which date, time and day rows to show from the pass type. Deleting goes
 * from EditGuestFragment's listener to deleteVisitor, whose confirmation dialog closes the screen.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsInfo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.invisible
import com.garlero.riseliving.capitalizeFirstCharacter
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.ServiceDetailsRequest
import com.garlero.riseliving.models.resident.visitors.DeleteGuestAuthorizationRequest
import com.garlero.riseliving.models.resident.visitors.DeleteGuestAuthorizationResponse
import com.garlero.riseliving.models.resident.visitors.Guest
import com.garlero.riseliving.models.resident.visitors.GuestDetails2Request
import com.garlero.riseliving.models.resident.visitors.GuestDetails2Response
import com.garlero.riseliving.models.resident.visitors.GuestDetailsRequest
import com.garlero.riseliving.models.staff.visitors.GuestDetailsResponse
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.CircularImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.views.ExpandCollapseTextView
import com.garlero.riseliving.utils.views.SnackbarUtil

import javax.inject.Inject

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton

import retrofit2.Call

@Suppress("DEPRECATION")
class GuestDetailsActivity : BaseActivity(), EditGuestFragment.Listener {

    @Inject lateinit var serverAPIResident: ServerResidentAPI
    @Inject lateinit var serviceDetailsRequest: ServiceDetailsRequest
    /**
     * Only getDetails sets this. On the "guest_id"-only path it stays null, so setGuestCreatedDate
     * does nothing there.
     */
    var guestDetailsResponse: GuestDetailsResponse? = null

    private var scheduleId = ""
    /**
     * guestId comes only from the intent. The fields below it start empty, and only getDetails
     * overwrites them, and only with non-null server values. On the "guest_id"-only path, phone
     * therefore stays empty, and the call and SMS actions get an empty number.
     */
    var guestId: String = ""
    var phone: String = ""
    var firstName: String = ""
    var residentAddress: String = ""
    var validityString: String = ""
    var profileLink: String = ""
    var residentFirstName: String = ""
    var residentLastName: String = ""
    /**
     * Passed to every EditGuestFragment this screen creates. Nothing shown here changes it from
     * false.
     */
    var isEditedOnce = false

    companion object {
        /**
         * This lives in the companion, so it is one value shared by every instance. Each onCreate
         * overwrites it through isVisitorDetailsEdited.
         */
        private var isDetailsEdited = false

        var isVisitorDetailsEdited: Boolean
            get() = isDetailsEdited
            set(value) {
                isDetailsEdited = value
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_details)
        // This first label uses a plain format. When getDetails takes the flagged-property branch,
        // it replaces the label with the colon form from Utils.
        findViewById<TextView>(R.id.tvUnitLockAccessView).text = java.lang.String.format(
            getString(R.string.visitor_unit_lock_access),
            BaseUtil.getUnitString(this@GuestDetailsActivity)
        )

        // The injected fields are assigned again here from App.appResidentComponent, so they hold
        // values before any request is made.
        serverAPIResident = App.appResidentComponent.getServerResidentAPI()
        serviceDetailsRequest = App.appResidentComponent.serviceDetailsRequest

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        // Missing extra means false, so every new instance resets the shared flag.
        isVisitorDetailsEdited = intent.getBooleanExtra("IS_EDITED", false)

        if (checkConnection()) {
            // Any exception while reading the extra is swallowed. scheduleId then stays empty and
            // no details request is made for it.
            try {
                val tempScheduledId = intent.getStringExtra("service_id")
                if (tempScheduledId != null)
                    scheduleId = tempScheduledId
            } catch (e: Exception) {
            }
            if (scheduleId.isNotEmpty()) {
                // view6 is hidden on the "service_id" path and shown on the "guest_id" path. If
                // both extras are present, the later guest_id branch runs last, so view6 ends up
                // visible.
                findViewById<ImageView>(R.id.view6).gone()
                getDetails()
            }
            try {
                val tempScheduledId = intent.getStringExtra("guest_id")
                if (tempScheduledId != null)
                    guestId = tempScheduledId
            } catch (e: Exception) {
            }
            if (guestId.isNotEmpty()) {
                findViewById<ImageView>(R.id.view6).visible()
                getDetails2(guestId)
            }

        } else {
            // With no connection only this toast appears. No request is made, and the scroll view
            // hidden below never becomes visible.
            Toast.makeText(this@GuestDetailsActivity, resources.getString(R.string.common_enable_internet), Toast.LENGTH_SHORT).show()
        }

        // The button and both email rows send to whatever tvEmail shows, which is the primary
        // address, even when the secondary row is tapped.
        findViewById<Button>(R.id.btnSendEmail).setOnClickListener {
            BaseUtil.sendVisitorInviteMail(this@GuestDetailsActivity, findViewById<TextView>(R.id.tvEmail).text.toString(), firstName, residentFirstName, residentLastName, residentAddress, validityString, profileLink)
        }

        findViewById<Button>(R.id.btnSendMessage).setOnClickListener {
            // The "smsto:" URI carries phone as the recipient, and the invite text built from the
            // same fields as the email goes in "sms_body".
            val uri = Uri.parse("smsto:$phone")
            val smsIntent = Intent(Intent.ACTION_SENDTO, uri)
            smsIntent.putExtra("sms_body", BaseUtil.getVisitorInviteMailDescription(firstName, residentFirstName, residentLastName, residentAddress, validityString, profileLink))
            startActivity(smsIntent)
        }

        findViewById<LinearLayout>(R.id.llEmail).setOnClickListener {
            BaseUtil.sendVisitorInviteMail(this@GuestDetailsActivity, findViewById<TextView>(R.id.tvEmail).text.toString(), firstName, residentFirstName, residentLastName, residentAddress, validityString, profileLink)
        }

        findViewById<LinearLayout>(R.id.llEmailSecond).setOnClickListener {
            BaseUtil.sendVisitorInviteMail(this@GuestDetailsActivity, findViewById<TextView>(R.id.tvEmail).text.toString(), firstName, residentFirstName, residentLastName, residentAddress, validityString, profileLink)
        }

        // Both phone rows dial the primary phone field, even though the second row displays a
        // secondary number.
        findViewById<LinearLayout>(R.id.llPhone).setOnClickListener {
            runCall(phone)
        }

        findViewById<LinearLayout>(R.id.llPhoneSecond).setOnClickListener {
            runCall(phone)
        }

        findViewById<ImageView>(R.id.ivEdit).setOnClickListener {
            showEditGuestFragment()
        }

        // These rows start hidden. getDetails reveals the ones that fit the pass type and
        // scheduling type.
        findViewById<NestedScrollView>(R.id.svMainScroll).invisible()
        findViewById<TextView>(R.id.tvDays).gone()
        findViewById<TextView>(R.id.tvDaysView).gone()
        findViewById<TextView>(R.id.tvDaysOfMonth).gone()
        findViewById<TextView>(R.id.tvDaysOfMonthView).gone()
        findViewById<LinearLayout>(R.id.llPhoneSecond).gone()
        findViewById<LinearLayout>(R.id.llEmailSecond).gone()
        findViewById<TextView>(R.id.tvStartDate).gone()
        findViewById<TextView>(R.id.tvStartDateView).gone()
        findViewById<TextView>(R.id.tvEndDate).gone()
        findViewById<TextView>(R.id.tvEndDateView).gone()
        findViewById<TextView>(R.id.tvStartTime).gone()
        findViewById<TextView>(R.id.tvStartTimeView).gone()
        findViewById<TextView>(R.id.tvEndTime).gone()
        findViewById<TextView>(R.id.tvEndTimeView).gone()
        findViewById<LinearLayout>(R.id.llNotesStaff).gone()
        findViewById<TextView>(R.id.tvSpecificDateView).gone()
        findViewById<TextView>(R.id.tvSpecificDate).gone()

        findViewById<TextView>(R.id.tvTypeView)?.text = Utils.getStringLabelWithColon(this, R.string.common_type)
        findViewById<TextView>(R.id.tvCategoryView)?.text = Utils.getStringLabelWithColon(this, R.string.common_category)
        findViewById<TextView>(R.id.tvStartTimeView)?.text = Utils.getStringLabelWithColon(this, R.string.common_start_time)
        findViewById<TextView>(R.id.tvEndTimeView)?.text = Utils.getStringLabelWithColon(this, R.string.common_end_time)
        findViewById<TextView>(R.id.tvSpecificDateView)?.text = Utils.getStringLabelWithColon(this, R.string.common_specific_date)

        findViewById<Button>(R.id.btnSendEmail)?.text = resources.getString(R.string.common_send_email).capitalizeFirstCharacter()
        findViewById<TextView>(R.id.tvEmailLabel)?.text = Utils.getStringLabelWithColon(this, R.string.common_primary_email)
        findViewById<TextView>(R.id.tvEmailSecondLabel).text = Utils.getStringLabelWithColon(this, R.string.common_secondary_email)
        findViewById<TextView>(R.id.tvDaysOfMonthView).text = Utils.getStringLabelWithColon(this, R.string.visitor_day_of_month)
        findViewById<TextView>(R.id.tvDaysView).text = Utils.getStringLabelWithColon(this, R.string.common_days)
        findViewById<TextView>(R.id.tvSpecialInstructionLabel).text = Utils.getStringLabelWithColon(this, R.string.visitor_special_instructions)
        findViewById<TextView>(R.id.tvPhoneLabel).text = Utils.getStringLabelWithColon(this, R.string.common_primary_phone_number)
        findViewById<TextView>(R.id.tvPhoneSecondLabel).text = Utils.getStringLabelWithColon(this, R.string.common_secondary_phone_number)

        checkIsFromPush()

        // hasExtra plus a false default means the snackbar appears only when the extra is present
        // and true.
        if (intent.hasExtra("SHOW_EXISTING_GUEST_TIP") && intent.getBooleanExtra("SHOW_EXISTING_GUEST_TIP", false))
            SnackbarUtil.displaySnackbarLongTime(findViewById(R.id.root_view), resources.getString(R.string.visitor_existing_scheduling_message))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another screen view.
        sendFirebaseAnalyticsScreenView(analyticsNames.residentGuestDetails)
    }

    private fun runCall(number: String) {
        // An empty number, for example on the "guest_id"-only path where phone stays "", shows the
        // no-number alert instead of opening the dialer.
        if (number.isEmpty()) {
            showDialogAlert(resources.getString(R.string.common_no_phone_number))

        } else {
            // ACTION_DIAL only opens the dialer with the number filled in. The user still has to
            // place the call.
            val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
            callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(this, callIntent, null)
        }
    }

    private fun showEditGuestFragment() {
        // A fresh sheet is built on each tap, and its listener is attached here in code.
        val fragment = EditGuestFragment(isEditedOnce)
        fragment.listener = object : EditGuestFragment.Listener {
            override fun onDeleteGuest() {
                deleteVisitor()
            }
        }
        fragment.show(supportFragmentManager, "edit_guest")
    }

    /**
     * Deletes by the "service_id" extra. On the "guest_id" path that extra is absent, so the
     * request goes out with a null schedule id.
     */
    // The edit sheet, rebuilt after a rotation, reaches its host here.
    override fun onDeleteGuest() = deleteVisitor()

    /**
     * The progress indicator shown here is hidden on both the response and the failure path.
     */
    fun deleteVisitor() {
        showProgress()

        val deleteGuestAuthRequest = DeleteGuestAuthorizationRequest()
        deleteGuestAuthRequest.scheduleId = intent.getStringExtra("service_id")

        val call = serverAPIResident.deleteGuestAuthorization(deleteGuestAuthRequest)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<DeleteGuestAuthorizationResponse?> {
            override fun onResponse(response: DeleteGuestAuthorizationResponse?) {
                hideProgress()
                if (response != null) {
                    val serviceId = intent.getStringExtra("service_id")
                    if (serviceId != null)
                        // Removes the locally stored Guest rows whose scheduleId matches, so
                        // cached lists no longer show the deleted guest.
                        dbHelper.removeObjectByField("scheduleId", serviceId, Guest())

                    val message = response.message
                    if (message != null) {
                        // isDeleted = true makes the OK button finish the activity. If the
                        // response has no message, no dialog appears and the screen stays open.
                        showDialogAlert(message, true)
                    }
                } else {
                    handleError()
                }
            }

            override fun onFailure(
                call: Call<DeleteGuestAuthorizationResponse?>,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }

    /**
     * A null alertText becomes the text "null" through toString(). The dialog cannot be cancelled
     * by touching outside it or by pressing back, so only OK closes it. OK also finishes the
     * activity when isDeleted is true.
     */
    fun showDialogAlert(alertText: String?, isDeleted: Boolean = false) {
        val messageTitle = resources.getString(R.string.common_alert)
        val alert = alert(alertText.toString(), messageTitle) {
            okButton {
                if (isDeleted) finish()
            }
        }
        // Skipped while the activity is finishing, so no dialog is shown on a closing window.
        if (!isFinishing) {
            val dialog = alert.show()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
        }
    }

    /**
     * Sends "service_id" as both the guest id and the schedule id. The logged-in user id comes
     * from the "loginData" preferences under "users_id", and defaults to "" when absent.
     */
    fun getDetails() {
        showProgress()
        val sharedPreferences = applicationContext.getSharedPreferences("loginData", 0)

        val request = GuestDetailsRequest()
        request.setGuestId(intent.getStringExtra("service_id"))
        request.setScheduleId(intent.getStringExtra("service_id"))
        request.setLoggedinuserid(sharedPreferences.getString("users_id", ""))

        val guestDetails: Call<GuestDetailsResponse> = serverAPIResident.getGuestDetails(request)
        ApiHelper.enqueueWithRetry(guestDetails, object : OnCallbackListener<GuestDetailsResponse?> {
            override fun onResponse(response: GuestDetailsResponse?) {
                hideProgress()
                // The content is made visible before the code is checked, so an error response
                // still shows the scroll view with its default rows.
                findViewById<NestedScrollView>(R.id.svMainScroll).visible()
                guestDetailsResponse = response

                if (guestDetailsResponse != null) {
                    // A 401 code is rendered like a successful response
                    if ((guestDetailsResponse?.getCode() != 200) && (guestDetailsResponse?.getCode() != 401)) {
                        // For any other code, the server message is shown when present, and
                        // nothing below runs, including getDetails2.
                        guestDetailsResponse?.message?.let { showDialogAlert(it) }

                    } else {
                        if (intent.hasExtra("SHOW_EXISTING_SCHEDULING_TIP") && intent.getBooleanExtra("SHOW_EXISTING_SCHEDULING_TIP", false))
                            SnackbarUtil.displaySnackbarLongTime(findViewById(R.id.root_view), resources.getString(R.string.visitor_already_exists_edit_message))

                        // The result is written twice: once through the Realm transaction and once
                        // through dbHelper. Exceptions from the second write are ignored.
                        guestDetailsResponse?.let { details ->
                            mRealm.executeTransaction { realm ->
                                details.getResults()?.let { results -> realm.insertOrUpdate(results) }
                            }
                        }
                        try {
                            dbHelper.saveObjectToDB(guestDetailsResponse?.getResults())
                        } catch (e: Exception) {
                        }

                        // Each field is overwritten only when the server value is non-null.
                        // Otherwise it keeps its previous value, initially "".
                        if (guestDetailsResponse?.getResults()?.phoneNo != null)
                            guestDetailsResponse?.getResults()?.phoneNo?.let { phone = it }

                        if (guestDetailsResponse?.getResults()?.firstname != null)
                            guestDetailsResponse?.getResults()?.firstname?.let { firstName = it }

                        if (guestDetailsResponse?.getResults()?.smsData?.residentAddress != null) {
                            guestDetailsResponse?.getResults()?.smsData?.residentAddress?.let { residentAddress = it }
                        }

                        if (guestDetailsResponse?.getResults()?.smsData?.validityString != null) {
                            guestDetailsResponse?.getResults()?.smsData?.validityString?.let { validityString = it }
                        }

                        if (guestDetailsResponse?.getResults()?.smsData?.getProfileLink() != null) {
                            guestDetailsResponse?.getResults()?.smsData?.getProfileLink()?.let { profileLink = it }
                        }

                        if (guestDetailsResponse?.getResults()?.smsData?.residentFirstName != null) {
                            guestDetailsResponse?.getResults()?.smsData?.residentFirstName?.let { residentFirstName = it }
                        }

                        if (guestDetailsResponse?.getResults()?.smsData?.residentLastName != null) {
                            guestDetailsResponse?.getResults()?.smsData?.residentLastName?.let { residentLastName = it }
                        }

                        // The host row appears when either name is set. With first name A and last
                        // name B it reads "A B". With only A it reads "A", with no trailing space.
                        if (residentFirstName.isNotEmpty() || residentLastName.isNotEmpty()) {
                            findViewById<TextView>(R.id.tvHostView).text = resources.getString(R.string.visitor_host) + ":"
                            findViewById<TextView>(R.id.tvHost).text = residentFirstName + if(residentLastName.isNotEmpty()) " $residentLastName" else ""
                            findViewById<LinearLayout>(R.id.llHost)?.run { visible() }
                        }

                        // Only when this dbHelper flag is true does the lock-access row appear. It
                        // shows yes only when getUnitLockAccess() is exactly true; false or null
                        // shows no.
                        if (dbHelper.isSchlageProperty) {
                            findViewById<TextView>(R.id.tvUnitLockAccess)?.run {
                                text = if (guestDetailsResponse?.getResults()?.getUnitLockAccess() == true) resources.getString(R.string.common_yes)
                                else resources.getString(R.string.common_no)
                            }

                            findViewById<TextView>(R.id.tvUnitLockAccessView).text = Utils.getStringLabelWithColon(
                                this@GuestDetailsActivity,
                                R.string.visitor_unit_lock_access,
                                BaseUtil.getUnitString(this@GuestDetailsActivity)
                            )
                            findViewById<ConstraintLayout>(R.id.clUnitLockAccess).visible()
                        }
                        // Starts the second request before the rest of this response is rendered.
                        // Its callback later overwrites the phone, email, name and avatar set
                        // below. The guest id may be null here.
                        getDetails2(guestDetailsResponse?.getResults()?.getGuestId())

                        try {
                            // A null or empty phone hides both the phone row and the SMS button.
                            // Exceptions while doing so are ignored.
                            if ((guestDetailsResponse?.getResults()?.phoneNo == null) || (guestDetailsResponse?.getResults()?.phoneNo?.isEmpty() == true)) {
                                findViewById<LinearLayout>(R.id.llPhone).gone()
                                findViewById<Button>(R.id.btnSendMessage).gone()
                            } else {
                                findViewById<TextView>(R.id.tvPhone).text = guestDetailsResponse?.getResults()?.phoneNo
                            }
                        } catch (e: Exception) {
                        }

                        // The email row is touched only when email is non-null. An empty string
                        // hides the row and the email button, and null leaves both as the layout
                        // has them.
                        if (guestDetailsResponse?.getResults()?.email != null) {
                            if ((guestDetailsResponse?.getResults()?.email == null) || (guestDetailsResponse?.getResults()?.email?.isEmpty() == true)) {
                                findViewById<LinearLayout>(R.id.llEmail).gone()
                                findViewById<Button>(R.id.btnSendEmail).gone()
                            } else {
                                findViewById<TextView>(R.id.tvEmail).text = guestDetailsResponse?.getResults()?.email
                            }
                        }

                        findViewById<TextView>(R.id.tvCategory).text = guestDetailsResponse?.getResults()?.getCategory()
                        findViewById<TextView>(R.id.tvUserName).text = guestDetailsResponse?.getResults()?.userDisplayName
                        setGuestCreatedDate()

                        if (guestDetailsResponse?.getResults()?.profileImg != null)
                            // symbolName is passed through toString(), so a null value reaches
                            // loadInfoUser as the text "null".
                            guestDetailsResponse?.getResults()?.profileImg?.let { loadInfoUser(it, guestDetailsResponse?.getResults()?.symbolName.toString()) }

                        // This chooses only the type label. "Daily" and "Daily Pass" share a
                        // label. Any value not listed leaves tvType unchanged.
                        guestDetailsResponse?.getResults()?.getValidFor()?.let { validFor ->
                            when (validFor) {
                                "Today" -> {
                                    findViewById<TextView>(R.id.tvType).text = resources.getString(R.string.common_day_pass)
                                }

                                "Daily", "Daily Pass" -> {
                                    findViewById<TextView>(R.id.tvType).text = resources.getString(R.string.common_daily_pass)
                                }

                                "Weekly" -> {
                                    findViewById<TextView>(R.id.tvType).text = resources.getString(R.string.common_weekly_pass)
                                }

                                "Monthly" -> {
                                    findViewById<TextView>(R.id.tvType).text = resources.getString(R.string.common_monthly_pass)
                                }

                                "Indefinitely" -> {
                                    findViewById<TextView>(R.id.tvType).text = resources.getString(R.string.common_indefinitely)
                                }
                            }
                        }

                        // Texts are filled for all four date and time rows whatever their
                        // visibility. The blocks below decide which rows are shown.
                        setDate(guestDetailsResponse?.getResults()?.getPassValidStartDate(), true)
                        setDate(guestDetailsResponse?.getResults()?.getPassValidEndDate(), false)
                        setTime(guestDetailsResponse?.getResults()?.getPassValidStartTime(), true)
                        setTime(guestDetailsResponse?.getResults()?.getPassValidEndTime(), false)

                        // This chooses row visibility. It matches "Daily Pass" but not "Daily", so
                        // a pass valid for "Daily" gets the daily label above while its date and
                        // time rows stay hidden, unless the scheduling checks further down show
                        // them.
                        when (guestDetailsResponse?.getResults()?.getValidFor()) {
                            "Today" -> {
                                findViewById<TextView>(R.id.tvStartDate).visible()
                                findViewById<TextView>(R.id.tvStartDateView).visible()
                                findViewById<TextView>(R.id.tvEndDate).visible()
                                findViewById<TextView>(R.id.tvEndDateView).visible()
                                findViewById<TextView>(R.id.tvStartTime).visible()
                                findViewById<TextView>(R.id.tvStartTimeView).visible()
                                findViewById<TextView>(R.id.tvEndTime).visible()
                                findViewById<TextView>(R.id.tvEndTimeView).visible()
                            }

                            "Daily Pass" -> {
                                findViewById<TextView>(R.id.tvStartDate).visible()
                                findViewById<TextView>(R.id.tvStartDateView).visible()
                                findViewById<TextView>(R.id.tvEndDate).visible()
                                findViewById<TextView>(R.id.tvEndDateView).visible()
                                findViewById<TextView>(R.id.tvStartTime).visible()
                                findViewById<TextView>(R.id.tvStartTimeView).visible()
                                findViewById<TextView>(R.id.tvEndTime).visible()
                                findViewById<TextView>(R.id.tvEndTimeView).visible()
                            }

                            "Weekly" -> {
                                findViewById<TextView>(R.id.tvDays).visible()
                                findViewById<TextView>(R.id.tvDaysView).visible()

                                // Joins the days with ", " except after the last one. For example,
                                // ["Mon", "Tue", "Wed"] gives "Mon, Tue, Wed". The text is
                                // appended to whatever tvDays already holds.
                                if (guestDetailsResponse?.getResults()?.days != null) {
                                    var i = 0
                                    for (day: String in guestDetailsResponse?.getResults()?.days!!) {
                                        findViewById<TextView>(R.id.tvDays).text = findViewById<TextView>(R.id.tvDays).text.toString() + day

                                        if (guestDetailsResponse?.getResults()?.days != null) {
                                            if (i != guestDetailsResponse?.getResults()?.days!!.size - 1) {
                                                findViewById<TextView>(R.id.tvDays).text = findViewById<TextView>(R.id.tvDays).text.toString() + ", "
                                            }
                                        }

                                        i++
                                    }
                                }

                                findViewById<TextView>(R.id.tvStartDate).visible()
                                findViewById<TextView>(R.id.tvStartDateView).visible()
                                findViewById<TextView>(R.id.tvEndDate).visible()
                                findViewById<TextView>(R.id.tvEndDateView).visible()
                                findViewById<TextView>(R.id.tvStartTime).visible()
                                findViewById<TextView>(R.id.tvStartTimeView).visible()
                                findViewById<TextView>(R.id.tvEndTime).visible()
                                findViewById<TextView>(R.id.tvEndTimeView).visible()
                            }

                            "Monthly" -> {
                                findViewById<TextView>(R.id.tvStartDate).visible()
                                findViewById<TextView>(R.id.tvStartDateView).visible()
                                findViewById<TextView>(R.id.tvEndDate).visible()
                                findViewById<TextView>(R.id.tvEndDateView).visible()
                                findViewById<TextView>(R.id.tvStartTime).visible()
                                findViewById<TextView>(R.id.tvStartTimeView).visible()
                                findViewById<TextView>(R.id.tvEndTime).visible()
                                findViewById<TextView>(R.id.tvEndTimeView).visible()
                                findViewById<TextView>(R.id.tvDaysOfMonth).visible()
                                findViewById<TextView>(R.id.tvDaysOfMonthView).visible()

                                // The day of the month is shown as the server sends it, with no
                                // formatting.
                                findViewById<TextView>(R.id.tvDaysOfMonth).text = guestDetailsResponse?.getResults()?.getDayOfMonth()
                            }

                            "Indefinitely" -> {
                                findViewById<TextView>(R.id.tvDaysOfMonth).gone()
                                findViewById<TextView>(R.id.tvDaysOfMonthView).gone()
                                findViewById<TextView>(R.id.tvStartDate).gone()
                                findViewById<TextView>(R.id.tvStartDateView).gone()
                                findViewById<TextView>(R.id.tvEndDate).gone()
                                findViewById<TextView>(R.id.tvEndDateView).gone()
                                findViewById<TextView>(R.id.tvStartTime).gone()
                                findViewById<TextView>(R.id.tvStartTimeView).gone()
                                findViewById<TextView>(R.id.tvEndTime).gone()
                                findViewById<TextView>(R.id.tvEndTimeView).gone()
                            }
                        }

                        // Scheduling type 2 with option 1 shows the date and time rows and
                        // replaces the type label with the daily pass label, whatever validFor
                        // chose.
                        if ((guestDetailsResponse != null) && (guestDetailsResponse?.getResults()?.getSchedulingType() == 2) && (guestDetailsResponse?.getResults()?.getOption() == 1)) {
                            findViewById<TextView>(R.id.tvStartDate).visible()
                            findViewById<TextView>(R.id.tvStartDateView).visible()
                            findViewById<TextView>(R.id.tvEndDate).visible()
                            findViewById<TextView>(R.id.tvEndDateView).visible()
                            findViewById<TextView>(R.id.tvStartTime).visible()
                            findViewById<TextView>(R.id.tvStartTimeView).visible()
                            findViewById<TextView>(R.id.tvEndTime).visible()
                            findViewById<TextView>(R.id.tvEndTimeView).visible()
                            findViewById<TextView>(R.id.tvType).text = resources.getString(R.string.common_daily_pass)
                        }

                        // The special-instructions row appears only for non-empty notes, and the
                        // text goes through the expandable view.
                        if ((guestDetailsResponse?.getResults()?.getNotes() != null) && (guestDetailsResponse?.getResults()?.getNotes()?.isNotEmpty() == true)) {
                            findViewById<LinearLayout>(R.id.llNotesStaff).visible()
                            findViewById<ExpandCollapseTextView>(R.id.tvSpecialInstruction).displayExpandableText(guestDetailsResponse?.getResults()?.getNotes())
                        }

                        // Runs last, so scheduling type 4 wins over the label and rows chosen
                        // above. It hides the start and end date rows but leaves the time rows as
                        // they were set.
                        if (guestDetailsResponse?.getResults()?.getSchedulingType() == 4) {
                            findViewById<TextView>(R.id.tvType).text = resources.getString(R.string.common_specific_date)
                            findViewById<TextView>(R.id.tvStartDate).gone()
                            findViewById<TextView>(R.id.tvStartDateView).gone()
                            findViewById<TextView>(R.id.tvEndDate).gone()
                            findViewById<TextView>(R.id.tvEndDateView).gone()
                            findViewById<TextView>(R.id.tvSpecificDate).visible()
                            findViewById<TextView>(R.id.tvSpecificDateView).visible()

                            // Unlike setDate, the output pattern here has no space after the
                            // comma, and it uses the timezone-free conversion.
                            if (guestDetailsResponse?.getResults()?.getPassValidStartDate() != null) {
                                guestDetailsResponse?.getResults()?.getPassValidStartDate()?.let { passValidStartDate ->
                                    findViewById<TextView>(R.id.tvSpecificDate).text = TimeUtil.convertFormatToFormatWithoutAnyTimezones(
                                        "yyyy-MM-dd",
                                        "MMM d,yyyy",
                                        passValidStartDate
                                    )
                                }
                            }
                        }

                    }
                } else {
                    handleError()
                }
            }


            // On failure the progress bar is hidden and the error is shown, while the content stays
            // invisible. getDetails2 is not called.
            override fun onFailure(
                call: Call<GuestDetailsResponse?>,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }

        })
    }

    /**
     * Loads extra contact data for one guest. It is called from onCreate on the "guest_id" path
     * and from getDetails after a successful response. When both run, this response overwrites the
     * primary phone, email, name and avatar shown by getDetails.
     */
    fun getDetails2(guestId: String?) {
        showProgress()

        val request = GuestDetails2Request()
        request.setGuestId(guestId)

        val guestDetails: Call<GuestDetails2Response> = serverAPIResident.getGuestDetails2(request)
        ApiHelper.enqueueWithRetry(guestDetails, object : OnCallbackListener<GuestDetails2Response?> {
            override fun onResponse(response: GuestDetails2Response?) {

                // The content is shown before the response is checked, just as in getDetails.
                findViewById<NestedScrollView>(R.id.svMainScroll).visible()
                hideProgress()

                if (response != null) {
                    // Unlike getDetails, a 401 code here is treated as an error, and its message
                    // is shown.
                    if (response.code != 200) {
                        response.message?.let { showDialogAlert(it, false) }

                    } else {
                        // Only the first secondary phone number is shown, and the row stays hidden
                        // when the list is null or empty.
                        if (response.result?.secondaryPhoneNos != null) {
                            if ((response.result?.secondaryPhoneNos != null) && response.result?.secondaryPhoneNos?.isNotEmpty() == true) {
                                findViewById<LinearLayout>(R.id.llPhoneSecond).visible()
                                findViewById<TextView>(R.id.tvPhoneSecond).text = response.result?.secondaryPhoneNos?.get(0)
                            }
                        }

                        // Only the first secondary email is shown. The email actions still read
                        // tvEmail, not this address.
                        if (response.result?.secondaryEmails != null) {
                            if ((response.result?.secondaryEmails != null) && response.result?.secondaryEmails?.isNotEmpty() == true) {
                                findViewById<LinearLayout>(R.id.llEmailSecond).visible()
                                findViewById<TextView>(R.id.tvEmailSecond).text = response.result?.secondaryEmails?.get(0)
                            }
                        }

                        // An empty primary phone hides only the row, not the SMS button. This path
                        // also leaves the phone field unchanged.
                        if (response.result?.phoneNo != null) {
                            if ((response.result?.phoneNo == null) || (response.result?.phoneNo?.isEmpty() == true)) {
                                findViewById<LinearLayout>(R.id.llPhone).gone()
                            } else {
                                try {
                                    findViewById<TextView>(R.id.tvPhone).text = response.result?.phoneNo
                                } catch (e: Exception) {
                                }
                            }
                        }

                        // An empty primary email hides only the row, not the email button.
                        if (response.result?.email != null) {
                            if ((response.result?.email == null) || (response.result?.email?.isEmpty() == true)) {
                                findViewById<LinearLayout>(R.id.llEmail).gone()
                            } else {
                                findViewById<TextView>(R.id.tvEmail).text = response.result?.email
                            }
                        }

                        try {
                            // A null display name is shown as the text "null". setGuestCreatedDate
                            // reads guestDetailsResponse, not this response, so it does nothing
                            // unless getDetails has already stored one.
                            findViewById<TextView>(R.id.tvUserName).text = response.result?.userDisplayName.toString()
                            setGuestCreatedDate()
                        } catch (e: NullPointerException) {
                        }

                        try {
                            if (response.result?.profileImg != null) {
                                response.result?.profileImg?.let { loadInfoUser(it, response.result?.symbolName.toString()) }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    handleError()
                }
            }

            override fun onFailure(
                call: Call<GuestDetails2Response?>,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }

    /**
     * Passes the URL and symbol name, together with the avatar view, to ViewUtil.loadAvatarImage.
     * The two null arguments and the true flag are passed as they stand.
     */
    fun loadInfoUser(url: String, symbolsName: String) {
        ViewUtil.loadAvatarImage(
            url,
            symbolsName,
            findViewById<CircularImageView>(R.id.ivAvatar),
            this@GuestDetailsActivity,
            null,
            null,
            true
        )
    }

    /**
     * The pattern passed to TimeUtil depends on the time string itself: "HH:mm" when
     * TimeUtil.isTimeIn24HourFormat says the value is 24-hour, otherwise "hh:mm a". A null time
     * leaves the row's text unchanged.
     */
    fun setTime(time: String?, isStart: Boolean) {
        if (isStart) {
            if (time != null) {
                findViewById<TextView>(R.id.tvStartTime).text = TimeUtil.getTimeWithoutServerTimezone(
                    baseContext,
                    time,
                    if (TimeUtil.isTimeIn24HourFormat(time)) "HH:mm" else "hh:mm a"
                )
            }
        } else {
            if (time != null) {
                findViewById<TextView>(R.id.tvEndTime).text = TimeUtil.getTimeWithoutServerTimezone(
                    baseContext,
                    time,
                    if (TimeUtil.isTimeIn24HourFormat(time)) "HH:mm" else "hh:mm a"
                )
            }
        }
    }

    /**
     * Converts a "yyyy-MM-dd" value to the "MMM d, yyyy" pattern and sets the matching label. A
     * null date leaves both the value and the label as the layout has them.
     */
    fun setDate(date: String?, isStart: Boolean) {
        if (isStart) {
            if (date != null) {
                findViewById<TextView>(R.id.tvStartDate).text = TimeUtil.convertFormatToFormat(
                    "yyyy-MM-dd",
                    "MMM d, yyyy",
                    date
                )
                findViewById<TextView>(R.id.tvStartDateView).text = Utils.getStringLabelWithColon(this, R.string.common_start_date).toString()
            }

        } else {
            if (date != null) {
                findViewById<TextView>(R.id.tvEndDate).text = TimeUtil.convertFormatToFormat(
                    "yyyy-MM-dd",
                    "MMM d, yyyy",
                    date
                )
                findViewById<TextView>(R.id.tvEndDateView).text = Utils.getStringLabelWithColon(this, R.string.common_end_date).toString()
            }
        }
    }

    /**
     * Builds the pattern from TimeUtil.getTimePostfix followed by " - MMM d, yyyy" and applies it
     * to lastModified. It shows nothing when no getDetails response or date is present.
     */
    private fun setGuestCreatedDate() {
        guestDetailsResponse?.getResults()?.lastModified?.let {
            findViewById<TextView>(R.id.tvDate).text = TimeUtil.getDateByFormat(TimeUtil.getTimePostfix(applicationContext) + " - MMM d, yyyy", it, this)
        }
    }
}
