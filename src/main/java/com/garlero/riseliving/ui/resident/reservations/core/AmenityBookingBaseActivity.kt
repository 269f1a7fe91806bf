/*
 * Base for booking screens. Subclasses supply the slot, time, date, cost and amenity details
 * through abstract getters, and handleReservationBooking copies them into a shared add-reservation
 * request. The filled request goes to ReservationsAPIHelper. The next screen is then started for a
 * result: MakeAmenityActivity when the amenity has add-ons, layouts or custom questions, and
 * ReservationConfirmationActivity otherwise. When that screen returns RESULT_OK, this activity
 * passes a close flag to its own caller and finishes. Subclass state must be ready before
 * handleReservationBooking runs, because the call reads every getter.
 */
package com.garlero.riseliving.ui.resident.reservations.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.reservations.SlotDetail
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.reservations.confirm.view.ReservationConfirmationActivity
import com.garlero.riseliving.ui.resident.reservations.makeAmenity.MakeAmenityActivity
import com.garlero.riseliving.ui.staff.reservations.reservationsDetails.ReservationsAPIHelper

abstract class AmenityBookingBaseActivity : BaseActivity() {

    /**
     * Read only on the "slotwise" path. It supplies the slot id for the request and the slot id
     * and time for the extras.
     */
    abstract fun getBookingSlot(): SlotDetail?

    abstract fun getBookingTotalCost(): Double

    abstract fun getFormattedStartDate(): String?

    abstract fun getFormattedEndDate(): String?

    abstract fun getTotalBookingDay(): Int

    abstract fun getTotalTime(): String?

    abstract fun isBookingStartingOnNextDay(): Boolean

    abstract fun isBookingEndingOnNextDay(): Boolean

    /**
     * Nullable. A null item leaves amenityId, bookingType and fulldayBooking null and makes the
     * custom-question check false.
     */
    abstract fun getAvailableReservationsItem(): AvailableReservationsItem?

    fun handleReservationBooking(bookingType: String = "slotwise") {
        // The request object comes from the app component rather than being built here. Any field
        // this call does not set keeps the value that instance already has.
        val addReservationsRequestResident = App.appResidentComponent.getAddReservationsRequestResident()
        // "slotwise" sets only the slot id. The three full-day and hourly types set total time and
        // the full-day flag the same way. Any other string sets none of these fields, but the
        // common fields below are still filled.
        when (bookingType) {
            "slotwise" -> addReservationsRequestResident.slotId = getBookingSlot()?.slotId
            "FullDayHourly" -> {
                addReservationsRequestResident.totalTime = getTotalTime()
                addReservationsRequestResident.fulldayBooking = getAvailableReservationsItem()?.isFulldayBooking
            }
            "FullDayDaily" -> {
                addReservationsRequestResident.totalTime = getTotalTime()
                addReservationsRequestResident.fulldayBooking = getAvailableReservationsItem()?.isFulldayBooking
            }
            "HourlyBooking" -> {
                addReservationsRequestResident.totalTime = getTotalTime()
                addReservationsRequestResident.fulldayBooking =
                    getAvailableReservationsItem()?.isFulldayBooking
            }
        }
        addReservationsRequestResident.amenityId = getAvailableReservationsItem()?.id
        addReservationsRequestResident.timezone = dataManager.propertyTimezone
        addReservationsRequestResident.startingOnNextDay = isBookingStartingOnNextDay()
        addReservationsRequestResident.endingOnNextDay = isBookingEndingOnNextDay()
        // Residents book for themselves using their stored user data. Otherwise the unit and the
        // user to notify come from extras on the launching intent, and a missing extra gives null.
        if (dataManager.isResident()) {
            addReservationsRequestResident.notifyId = dataManager.userId
            addReservationsRequestResident.unitNumber = dataManager.unitNumber
            addReservationsRequestResident.unitsId = dataManager.unitsId
        } else {
            addReservationsRequestResident.unitNumber = intent.getStringExtra("unit_number_extra")
            addReservationsRequestResident.unitsId = intent.getStringExtra("unit_id_extra")
            addReservationsRequestResident.notifyId = intent.getStringExtra("resident_id")
        }
        addReservationsRequestResident.bookingType = getAvailableReservationsItem()?.bookingType
        addReservationsRequestResident.totalPrice = getBookingTotalCost()
        addReservationsRequestResident.timefrom = getFormattedStartDate()
        addReservationsRequestResident.timeto = getFormattedEndDate()
        addReservationsRequestResident.totalDays = getTotalBookingDay()
        // The request is stored before the next screen starts. The bundle built below carries only
        // summary values alongside it.
        ReservationsAPIHelper.setReservationRequest(addReservationsRequestResident)
        val bundle = Bundle()
        // Slot extras are added only for "slotwise". Other types send only the price, amenity id,
        // service id and next-day flags.
        if (bookingType == "slotwise") {
            bundle.putString("RESERVATION_SLOT_ID", getBookingSlot()?.slotId)
            bundle.putString("RESERVATION_SLOT_TIME", getBookingSlot()?.getSlotTime(baseContext))
        }
        bundle.putDouble("totalPrice", getBookingTotalCost())
        bundle.putString("amenityId", getAvailableReservationsItem()?.id)
        bundle.putString("service_id", intent.getStringExtra("service_id"))
        bundle.putBoolean("RESERVATION_BOOKING_STARTING_ON_NEXT_DAY", isBookingStartingOnNextDay())
        bundle.putBoolean("RESERVATION_BOOKING_ENDING_ON_NEXT_DAY", isBookingEndingOnNextDay())


        // Any one of add-ons, layouts or non-empty custom booking questions sends the user through
        // MakeAmenityActivity first. With none of them, the user goes straight to confirmation.
        val destinationClass =
            if (isCustomQuestionOrAddonAmenityAvailable())
                MakeAmenityActivity::class.java
            else
                ReservationConfirmationActivity::class.java

        val screen = Intent(this, destinationClass).apply {
            putExtras(bundle)
        }
        // 1024 identifies the booking flow result in onActivityResult
        startActivityForResult(screen, 1024)
    }

    private fun isCustomQuestionOrAddonAmenityAvailable(): Boolean {
        val addOnAmenityAvailable = ReservationsAPIHelper.isAddOnAmenityAvailable(getAvailableReservationsItem())
        val layoutAvailable = ReservationsAPIHelper.isLayoutsAvailable(getAvailableReservationsItem())
        val isCustomQuestionAvailable =  !getAvailableReservationsItem()?.customBookingQuestions.isNullOrEmpty()
        return addOnAmenityAvailable || layoutAvailable || isCustomQuestionAvailable
    }

    /**
     * Only request 1024 with RESULT_OK is handled; cancels and other request codes leave this
     * screen open. The child's close flag, false when its result intent lacks that extra, is
     * passed up with RESULT_OK and this activity finishes. The result therefore chains back
     * through each booking screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            val i = Intent()
            i.putExtra(
                "RESERVATION_BOOKING_SCREEN_CLOSED",
                data?.getBooleanExtra(
                    "RESERVATION_BOOKING_SCREEN_CLOSED",
                    false
                )
            )
            setResult(RESULT_OK, i)
            finish()
        }
    }

}
