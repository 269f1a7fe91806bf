/*
 * Shows a summary of a pending amenity reservation and books it, sometimes after a payment step.
 * onCreate takes the request from ReservationsAPIHelper and the amenity record from dbHelper, and
 * initUi then fills in the contact, date, layout and price sections and sets up the reserve
 * button. totalPrice holds the request total, and amountToPay holds what is left after any ledger
 * credit. The ledger balance may be fetched asynchronously, and isLedgerFetchedIfRequired keeps
 * booking disabled until it arrives. Pressing reserve goes through checkBookingOption and
 * checkForPaymentOption to a bottom sheet, to SpecifyAmountActivity, or straight to bookAmenity.
 */
package com.garlero.riseliving.ui.resident.reservations.confirm.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.garlero.riseliving.AppRater
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.user.UsersData
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.models.resident.payments.GetLedgerBalanceResponse
import com.garlero.riseliving.models.resident.reservations.AddReservationsRequest
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.bottomSheet.BottomSheetFragment
import com.garlero.riseliving.ui.common.dialogs.ActionAlertDialog
import com.garlero.riseliving.ui.resident.rent.SpecifyAmountActivity
import com.garlero.riseliving.ui.resident.reservations.confirm.model.AmenityPrice
import com.garlero.riseliving.ui.resident.reservations.confirm.viewModel.ReservationConfirmViewModel
import com.garlero.riseliving.ui.resident.reservations.details.view.ReservationsDetailsActivity
import com.garlero.riseliving.ui.staff.reservations.reservationsDetails.ReservationsAPIHelper
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible

import kotlinx.android.synthetic.main.activity_reservation_confirmation.*

class ReservationConfirmationActivity : BaseActivity() {

    // Copied from the request's totalPrice in setAmenityTotalPrice. It is written back onto the
    // request in bookAmenity and sent as total_amount to the payment screen.
    private var totalPrice: Double = 0.0
    // The amount still owed after ledger credit. It is only set outside the userType "3" branch,
    // so there it stays 0.0. It decides the button label and whether the payment screen opens.
    private var amountToPay: Double = 0.0
    private var reservationConfirmViewModel: ReservationConfirmViewModel? = null
    // The backing list of amenityPriceAdapter. Lines added after the adapter is bound need
    // notifyDataSetChanged to appear.
    private val amenitiesPriceList = arrayListOf<AmenityPrice>()
    private var amenityPriceAdapter: AmenityPriceAdapter? = null
    var actionAlertDialog: ActionAlertDialog? = null
    var addReservationsRequest: AddReservationsRequest? = null
    var availableReservationsItem: AvailableReservationsItem? = null
    // Starts true so the button is not blocked when no fetch is needed. It becomes false while a
    // ledger request is pending and true again only on a successful response, so an error response
    // leaves booking disabled.
    private var isLedgerFetchedIfRequired = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservation_confirmation)

        reservationConfirmViewModel = ViewModelProvider(this).get(ReservationConfirmViewModel::class.java)
        addReservationsRequest = ReservationsAPIHelper.getReservationRequest()
        // The result is kept only if it is an AvailableReservationsItem. Otherwise the field stays
        // null, and every later ?. access skips the parts that depend on the amenity.
        dbHelper.getObjectById(addReservationsRequest?.amenityId, AvailableReservationsItem()).let {
            if (it != null && it is AvailableReservationsItem) {
                availableReservationsItem = it
            }
        }
        // For slotwise amenities, a non-empty RESERVATION_SLOT_ID extra replaces the stored
        // slotId. A missing or empty extra keeps the stored value.
        if (availableReservationsItem?.bookingType == "slotwise"
                && !intent.getStringExtra("RESERVATION_SLOT_ID").isNullOrEmpty()) {
            availableReservationsItem?.slotId = intent.getStringExtra("RESERVATION_SLOT_ID")
        }
        this.initUi()
    }

    override fun initUi() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Built with the amenity display name as its message, and it cannot be dismissed by back
        // or by an outside touch. It is kept in a public field rather than shown here.
        actionAlertDialog = ActionAlertDialog.Builder(this)
                .setTitle(R.string.booking_successful_text)
                .setMessage(availableReservationsItem?.amenityDisplayName)
                .setCancelBtnLabel(R.string.common_close)
                .setActionBtnLabel(R.string.view_details)
                .setActionBtnColor(R.color.blueTheme)
                .setCancelable(false)
                .setCancelableTouchOutSide(false)
                .build()

        if (!availableReservationsItem?.name.isNullOrEmpty()) {
            tvAmenityName.text = availableReservationsItem?.amenityDisplayName
        }

        if (isResident()) {
            clNoteToStaff.visible()
        } else {
            clNoteToStaff.gone()
        }

        cbTerms.setOnCheckedChangeListener { _, _ -> this.checkBookingOptionEnable() }
        tvTerms.setOnClickListener(TermsClickListener(this))

        // setAmenityPricing must run before setAmenityTotalPrice. applyLedger appends its credit
        // line to the list and adapter that setAmenityPricing creates, and the clear() in
        // setAmenityPricing would drop that line if the order were reversed.
        this.setupContactInformation()
        this.setupReservationDateTime()
        this.setLayoutInformation()
        this.setAmenityPricing()
        this.setAmenityTotalPrice()

        // Only an explicit false hides the terms section, so a null hasDisclaimer still requires
        // the checkbox. checkBookingOptionEnable uses the same rule.
        if (availableReservationsItem?.hasDisclaimer == false) {
            clTermConditions.gone()
        } else {
            clTermConditions.visible()
        }

        // Sets the button state before any user action. setAmenityTotalPrice has already run this
        // check once, and this call repeats it after the disclaimer visibility is set.
        this.checkBookingOptionEnable()

        btnReserve.setOnClickListener {
            this.checkBookingOption()
        }

        etNoteToStaff.hint = Utils.getStringWithEllipsize(this, R.string.enter_notes)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // Starts the ledger fetch when content loading begins. getLedgerBalance does nothing if the
    // balance is already cached.
    override fun onContentLoadStart() {
        super.onContentLoadStart()
        getLedgerBalance()
    }

    // While a ledger fetch is pending the button is disabled. Otherwise it is always enabled when
    // there is no disclaimer, and follows cbTerms when there is one. The label reads
    // continue-to-payment only for residents with payment on and a non-zero amountToPay. For
    // example, a total of 50 with a ledger balance of -20 leaves 30, so the label says continue. A
    // balance of -80 leaves 0, so it says confirm.
    private fun checkBookingOptionEnable() {
        if (isLedgerFetchedIfRequired) {
            if (availableReservationsItem?.hasDisclaimer == false) {
                ViewUtil.setClickableButton(btnReserve, true)
            } else {
                ViewUtil.setClickableButton(btnReserve, cbTerms.isChecked)
            }
        } else {
            ViewUtil.setClickableButton(btnReserve, false)
        }
        if (isResident()) {
            if (availableReservationsItem != null
                    && availableReservationsItem?.isReservationPaymentOn == true
                    && amountToPay.isNaN().not()
                    && amountToPay != 0.0) {
                btnReserve.text = resources.getString(R.string.continue_to_payment)
            } else {
                btnReserve.text = resources.getString(R.string.common_confirm)
            }
        } else {
            btnReserve.text = resources.getString(R.string.common_confirm)
        }
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentTotalAmountBooking)
    }

    // For non-residents whose request has a notifyId, the details come from that member's record,
    // with their unit number as the location. Otherwise the current user's data is used with
    // dataManager's unit number, which is replaced by propertyName when dataManager.isResident()
    // is false and propertyName is non-null.
    private fun setupContactInformation() {
        var fullName = ""
        var email = ""
        var phoneNumber = ""
        var location = ""

        val isResidentOrGuest: Boolean = isResident()
        val userId: String? = addReservationsRequest?.notifyId

        if(!isResidentOrGuest && !userId.isNullOrEmpty()) {
            val residentMember = dbHelper.getUserContactIdById(userId)
            if (residentMember != null) {
                fullName = residentMember.userDisplayName ?: ""
                email = residentMember.email ?: ""
                phoneNumber = residentMember.phoneNo ?: ""
                location = residentMember.unit?.unitNumber ?: ""
            }
        } else {
            val userData: UsersData? = dbHelper.getUserData()
            if (userData != null) {
                fullName = userData.userDisplayName ?: ""
                email = userData.email ?: ""
                phoneNumber = userData.phoneNo ?: ""
            }
            location = dataManager.unitNumber ?: ""
            if (!dataManager.isResident())
                location = dataManager.propertyName ?: location
        }
        // An empty value leaves that view as the layout defines it. The company and phone rows are
        // made visible only when they have a value.
        if (fullName.isNotEmpty()) {
            tvFullName.text = fullName
        }
        if (email.isNotEmpty()) {
            tvEmail.text = email
        }
        if (location.isNotEmpty()) {
            clCompany.visible()
            tvCompany.text = location
        }
        if (phoneNumber.isNotEmpty()) {
            clPhone.visible()
            tvPhone.text = phoneNumber
        }
    }

    // Builds tvDate from the server timestamps in ISO form. If either timefrom or timeto is
    // missing it returns early and tvDate keeps its layout text.
    private fun setupReservationDateTime() {
        if (availableReservationsItem?.bookingType == "slotwise" &&
                intent.hasExtra("RESERVATION_SLOT_TIME") &&
                !intent.getStringExtra("RESERVATION_SLOT_ID").isNullOrEmpty() &&
                !intent.getStringExtra("RESERVATION_SLOT_TIME").isNullOrEmpty()) {
            availableReservationsItem?.slotId = intent.getStringExtra("RESERVATION_SLOT_ID")
        }

        val fromTime = addReservationsRequest?.timefrom ?: return
        val toTime = addReservationsRequest?.timeto ?: return
        val isSameDate = TimeUtil.isSameDate(this, fromTime, toTime)
        var dateText : String
        // On a single date the text is the weekday, month and day, followed by the from and to
        // times. Full-day daywise bookings show only the date.
        if (isSameDate) {
            dateText = TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "EEEE MMMM d", fromTime)

            dateText += if (availableReservationsItem?.bookingType == "daywise" && availableReservationsItem?.isFulldayBooking == true) {
                ""
            } else {
                ", ${TimeUtil.getTimeFromServerTime(fromTime, this)} - " +
                        TimeUtil.getTimeFromServerTime(toTime, this)
            }
        } else {
            // Across dates, full-day daywise bookings show just the date range. Hourly bookings
            // with totalDays above 1 show the date range and then one shared time range.
            // Single-day hourly bookings and all other types pair each date with its own time,
            // e.g. Monday 22:00 to Tuesday 02:00.
            dateText = if (availableReservationsItem?.bookingType == "daywise" && availableReservationsItem?.isFulldayBooking == true) {
                "${TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "EEEE MMMM d", fromTime)} - ${TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "EEEE MMMM d", toTime)}"
            } else if (availableReservationsItem?.bookingType == "hourly") {
                if ((addReservationsRequest?.totalDays ?: 0) > 1) {
                    "${TimeUtil.convertFormatToFormatWithTimezone(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        "EEEE MMMM d", fromTime)} - ${TimeUtil.convertFormatToFormatWithTimezone(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        "EEEE MMMM d", toTime)}" + ", " + TimeUtil.getTimeFromServerTime(fromTime, this) +
                            " - " + TimeUtil.getTimeFromServerTime(toTime, this)
                } else {
                    "${TimeUtil.convertFormatToFormatWithTimezone(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        "EEEE MMMM d", fromTime)}, ${TimeUtil.getTimeFromServerTime(fromTime, this)} -" +
                            " ${TimeUtil.convertFormatToFormatWithTimezone(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "EEEE MMMM d", toTime)}, ${TimeUtil.getTimeFromServerTime(toTime, this)}"
                }
            } else {
                "${TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "EEEE MMMM d", fromTime)}, ${TimeUtil.getTimeFromServerTime(fromTime, this)} -" +
                        " ${TimeUtil.convertFormatToFormatWithTimezone(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "EEEE MMMM d", toTime)}, ${TimeUtil.getTimeFromServerTime(toTime, this)}"
            }
        }
        tvDate.text = dateText
    }

    // tvLayout is shown only when the amenity has a layout whose id matches idLayout and that
    // layout has both a name and a capacity. Otherwise the method returns without touching the
    // view.
    private fun setLayoutInformation() {
        val layout = availableReservationsItem?.layouts?.find {
            it.id == addReservationsRequest?.idLayout
        } ?: return

        val title = layout.name ?: return
        val capacity = layout.capacity ?: return
        tvLayout.text = ("$title ($capacity people max)")
        tvLayout.visible()
    }

    // Rebuilds the price list from scratch with the base price first and then one line per
    // requested add-on. Add-ons missing from addonAmenityAvailable are skipped.
    private fun setAmenityPricing() {
        amenitiesPriceList.clear()
        rvPrice.layoutManager = WrapContentLinearLayoutManager(this)
        amenityPriceAdapter = AmenityPriceAdapter(amenitiesPriceList)
        rvPrice.adapter = amenityPriceAdapter

        this.addBasePrice()
        var amenityPrice: AmenityPrice
        addReservationsRequest?.addonAmenities?.let {addonAmenities ->
            if (addonAmenities.isNotEmpty()) {
                availableReservationsItem?.let {
                    for (addonAmenity in addonAmenities) {
                        val selectedAmenity = it.addonAmenityAvailable?.find { temAddonAmenity ->
                            temAddonAmenity.addonAmenityId?.id == addonAmenity.addonAmenityId
                        } ?: continue

                        amenityPrice = AmenityPrice()
                        amenityPrice.amenityTitle = selectedAmenity.addonAmenityId?.addonAmenityTitle
                        amenityPrice.amenityPrice = selectedAmenity.flatPrice ?: 0.0

                        // With a non-zero quantity, the line price is quantity × flatPrice ×
                        // totalDays, e.g. 2 × 15.0 × 3 days = 90.0. Otherwise the line shows the
                        // flat price once, with no quantity.
                        if (addonAmenity.quantity != null && addonAmenity.quantity != 0) {
                            val quantity = addonAmenity.quantity!!
                            selectedAmenity.flatPrice?.let { price ->
                                addReservationsRequest?.let { request ->
                                    amenityPrice.amenityPrice = (quantity * price * request.totalDays)
                                    amenityPrice.amenityQuantity = quantity
                                }
                            }
                        }
                        amenitiesPriceList.add(amenityPrice)
                    }
                }
            }
        }
    }

    // The base line comes from the "totalPrice" intent extra, which defaults to 0.0. This is
    // separate from the request's totalPrice that drives the total.
    private fun addBasePrice() {
        val amenityPrice = AmenityPrice()
        amenityPrice.amenityPrice = intent.getDoubleExtra("totalPrice", 0.0)
        amenityPrice.amenityTitle = resources.getString(R.string.base_price)
        amenitiesPriceList.add(amenityPrice)
    }

    // Runs only when the request carries a totalPrice. For userType "3" the total is shown as is.
    // Otherwise amountToPay starts at the total, and when reservation payment is on applyLedger
    // may lower it before it is shown.
    private fun setAmenityTotalPrice() {
        addReservationsRequest?.let {
            it.totalPrice?.let { price ->
                totalPrice = price
                tvTotalPrice.visible()
                if (dataManager.userType == "3") {
                    tvTotalPrice.text = "$" + MathUtil.roundAndShowDouble(totalPrice, 2)
                } else {
                    amountToPay = totalPrice
                    availableReservationsItem?.let { item ->
                        if (item.isReservationPaymentOn) {
                            applyLedger()
                        } else {
                            tvTotalPrice.text = "$" + MathUtil.roundAndShowDouble(amountToPay, 2)
                        }
                    } ?: run {
                        tvTotalPrice.text = "$" + MathUtil.roundAndShowDouble(amountToPay, 2)
                    }
                }
                this.checkBookingOptionEnable()
            }
        }
        // Hides the amount section when the total is zero or NaN and there are no add-ons.
        // totalPrice stays 0.0 when the request has no total.
        if ((totalPrice.isNaN() || totalPrice == 0.0) && addReservationsRequest?.addonAmenities.isNullOrEmpty()) {
            clBookingAmount.gone()
        } else {
            clBookingAmount.visible()
        }
    }

    // Uses the cached balance only after it has been fetched. Otherwise it starts the fetch, whose
    // observer calls this method again. A negative balance counts as credit: with a total of 50, a
    // balance of -20 gives amountToPay 30, and a balance of -80 gives 0. A zero or positive
    // balance adds no line, but the total is still displayed.
    private fun applyLedger() {
        if (ReservationsAPIHelper.isLedgerBalanceFetched()) {
            val balance = dataManager.getLeadgerBalance()
            if (!balance.isNullOrEmpty()) {
                val balanceRemaining = balance.toDouble()
                var paidAmount: String

                if (balanceRemaining < 0.0) {
                    if ((balanceRemaining + totalPrice) <= 0.0) {
                        // total price is less that ledger amount now total price become zero
                        amountToPay = 0.0
                        paidAmount = "-$" + MathUtil.roundAndShowDouble(totalPrice, 2)
                    } else {
                        amountToPay = (balanceRemaining + totalPrice)
                        paidAmount = "-$" + MathUtil.roundAndShowDouble(balanceRemaining, 2)
                    }

                    val amenityPrice = AmenityPrice()
                    amenityPrice.amenityTitle = resources.getString(R.string.credit_ledger_amount)
                    amenityPrice.amenityDisplayablePrice = paidAmount
                    amenitiesPriceList.add(amenityPrice)
                    // Needed because the adapter is already bound to rvPrice when this credit line
                    // is appended.
                    amenityPriceAdapter?.notifyDataSetChanged()
                }
            }
            tvTotalPrice.text = "$" + MathUtil.roundAndShowDouble(amountToPay, 2)
        } else {
            getLedgerBalance()
        }
    }

    // Fetches only while no balance is cached. It shows progress and disables booking until the
    // view model's LiveData delivers a response.
    private fun getLedgerBalance() {
        if (!ReservationsAPIHelper.isLedgerBalanceFetched()) {
            isLedgerFetchedIfRequired = false
            showProgress()
            reservationConfirmViewModel?.observeOnLedgerBalance()
                    ?.observe(this, object : Observer<GetLedgerBalanceResponse> {
                        override fun onChanged(response: GetLedgerBalanceResponse?) {
                            hideProgress()
                            // A null response or an empty errorMessage both count as success here.
                            if (response?.errorMessage.isNullOrEmpty()) {
                                isLedgerFetchedIfRequired = true
                                // Reapplies the ledger only under the same conditions in which
                                // setAmenityTotalPrice would have called applyLedger.
                                if (dataManager.userType != "3"
                                        && availableReservationsItem?.isReservationPaymentOn == true
                                        && addReservationsRequest?.totalPrice != null) {
                                    applyLedger()
                                }
                                checkBookingOptionEnable()
                            } else {
                                showSnackBarWithAction(response!!.errorMessage)
                            }
                        }
                    })
        }
    }

    // For userType "3" with payment on, a bottom sheet asks how to proceed: a value of 1 books
    // with addChargeRequired true, and any other value books with it false. Every other case goes
    // to checkForPaymentOption.
    private fun checkBookingOption() {
        if (dataManager.userType == "3"
                && this.availableReservationsItem != null
                && this.availableReservationsItem!!.isReservationPaymentOn) {
            val bottomSheetFragment = BottomSheetFragment("STAFF_CREATE_CHARGE_RESERVATION")
            bottomSheetFragment.show(
                    this.supportFragmentManager,
                    BottomSheetFragment::class.java.name
            )
            bottomSheetFragment.setListener(object : BottomSheetFragment.FragmentListener {
                override fun onSetValue(value: Int) {
                    bookAmenity(value == 1)
                }
            })
        } else {
            this.checkForPaymentOption()
        }
    }

    // When payment is on but not required and money is owed, the sheet's value 1 opens the payment
    // screen and any other value books with the charge flag set. When payment is required, a
    // positive amount opens payment and anything else books with the flag set. When payment is
    // off, the booking is made without a charge.
    private fun checkForPaymentOption() {
        if (availableReservationsItem != null
                && !availableReservationsItem!!.isReservationPaymentRequired
                && availableReservationsItem?.isReservationPaymentOn == true) {
            if (amountToPay > 0) {
                val bottomSheetFragment = BottomSheetFragment("RESIDENT_RESERVATION_CONFIRM")
                bottomSheetFragment.show(this.supportFragmentManager, "TAG")
                bottomSheetFragment.setListener(object : BottomSheetFragment.FragmentListener {
                    override fun onSetValue(value: Int) {
                        if (value == 1) {
                            doReservationPayment()
                        } else {
                            bookAmenity(isCardCharged = true)
                        }
                    }
                })
            } else {
                bookAmenity(isCardCharged = true)
            }
        } else if (availableReservationsItem != null
                && availableReservationsItem!!.isReservationPaymentRequired
                && availableReservationsItem?.isReservationPaymentOn == true) {
            if (amountToPay > 0) {
                doReservationPayment()
            } else {
                bookAmenity(isCardCharged = true)
            }
        } else {
            bookAmenity(isCardCharged = false)
        }
    }

    // Passes the booking context to SpecifyAmountActivity, with the amenity serialized as JSON by
    // Gson and both the full and post-credit amounts. The result comes back to onActivityResult
    // under request code 1024.
    private fun doReservationPayment() {
        val gson = Gson()
        val intent = Intent(this, SpecifyAmountActivity::class.java)
        intent.putExtra("STAFF_NOTES", addReservationsRequest?.reservationNote)
        intent.putExtra("TIME_FROM_SERVER", addReservationsRequest?.timefrom)
        intent.putExtra("TIME_TO_SERVER", addReservationsRequest?.timeto)
        intent.putExtra("USERID", dataManager.userId)
        intent.putExtra("UNIT_NUMBER", dataManager.unitNumber)
        intent.putExtra("UNITS_ID", dataManager.unitsId)
        intent.putExtra("AVAILABLE_RESERVATION_OBJECT", gson.toJson(availableReservationsItem))
        intent.putExtra("total_amount", totalPrice)
        intent.putExtra("paid_amount", amountToPay)
        intent.putExtra("PAY_FROM", "reservation")
        intent.putExtra("RESERVATION_SLOT_ID", this.intent.getStringExtra("RESERVATION_SLOT_ID"))
        intent.putExtra("RESERVATION_SLOT_TIME", this.intent.getStringExtra("RESERVATION_SLOT_TIME"))
        startActivityForResult(intent, 1024)
    }

    // Writes the charge flag and the final total onto the shared request before posting it. The
    // staff note is taken from the field only for residents with non-empty input, and is trimmed.
    // BookAmenityObserver receives this activity to handle the response.
    private fun bookAmenity(isCardCharged: Boolean) {
        this.addReservationsRequest?.addChargeRequired = isCardCharged
        this.addReservationsRequest?.totalPrice = totalPrice
        if (isResident() && etNoteToStaff.text != null
                && etNoteToStaff.text!!.isNotEmpty()) {
            addReservationsRequest?.reservationNote = etNoteToStaff.text.toString().trim()
        }

        showProgress(false)
        reservationConfirmViewModel?.observeOnAddReservationResponse(addReservationsRequest)
                ?.observe(this, BookAmenityObserver(this))
    }

    // Request code 1024 serves both the payment screen and the details screen. On RESULT_OK the
    // RESERVATION_BOOKING_SCREEN_CLOSED flag is forwarded to the caller and this screen finishes.
    // Any other result leaves it open.
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1024 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val intent = Intent()
                    intent.putExtra("RESERVATION_BOOKING_SCREEN_CLOSED", data?.getBooleanExtra("RESERVATION_BOOKING_SCREEN_CLOSED", false))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    // Opens the details screen with is_create set to true under request code 1024, so an OK result
    // from it also closes this screen. It then runs the app rating check.
    internal fun redirectToBookingDetails(reservationId: String?) {
        val bundle = Bundle()
        bundle.putString("service_id", reservationId)
        bundle.putBoolean("is_create", true)
        val confirmationIntent = Intent(this, ReservationsDetailsActivity::class.java)
        confirmationIntent.putExtras(bundle)
        this.startActivityForResult(confirmationIntent, 1024)
        AppRater.checkForShowRateDialog(this)
    }

    // Closes this screen with RESERVATION_BOOKING_SCREEN_CLOSED set to true and RESULT_OK, so the
    // caller receives the same flag as on the payment path.
    internal fun redirectToAmenityListing() {
        val intent = Intent()
        intent.putExtra("RESERVATION_BOOKING_SCREEN_CLOSED", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
