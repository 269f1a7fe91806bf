/*
 * Wraps the reservation server calls for residents and staff. Each request method returns a fresh
 * MutableLiveData that the caller observes for one result. The method builds a Retrofit Call from
 * ServerAPI or ServerResidentAPI and hands it to enqueueWithRetry. Its callback posts either the
 * server response or a blank response of the same type that carries only an errorMessage. The
 * ledger, slot, date and price lookups record their calls in onGoingApiCallList so that
 * cancelOngoingRequest can stop them together. After a 200 response, the confirm, reject and
 * cancel calls also rewrite the isBooked status of the matching NotificationsStaffItem in Realm
 * through changeStatusInDB; the approver confirm does this only when approvalStatus is 2.
 */
package com.garlero.riseliving.ui.common.reservation.repository

import android.webkit.MimeTypeMap
import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.models.common.NotificationsStaffItem
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.reservations.AmenityDateAvailabilityResponse
import com.garlero.riseliving.models.common.reservations.BookingCostPriceResponse
import com.garlero.riseliving.models.common.reservations.ListSlotAvailabilityResponse
import com.garlero.riseliving.models.common.reservations.SlotDetail
import com.garlero.riseliving.models.resident.payments.GetLedgerBalanceResponse
import com.garlero.riseliving.models.resident.reservations.AddReservationsRequest
import com.garlero.riseliving.models.resident.reservations.CancelBookingRequest
import com.garlero.riseliving.models.resident.reservations.CancelBookingResponse
import com.garlero.riseliving.models.resident.reservations.ReservationCostRequest
import com.garlero.riseliving.models.resident.reservations.ReservationCostResponse
import com.garlero.riseliving.models.staff.details.ReservationsDetailsRequest
import com.garlero.riseliving.models.staff.details.ReservationsDetailsResponse
import com.garlero.riseliving.models.staff.reservations.AddReservationsResponse
import com.garlero.riseliving.models.staff.reservations.CancelReservationsRequest
import com.garlero.riseliving.models.staff.reservations.CancelReservationsResponse
import com.garlero.riseliving.models.staff.reservations.ConfirmReservationRequest
import com.garlero.riseliving.models.staff.reservations.ConfirmReservationResponse
import com.garlero.riseliving.models.staff.reservations.RejectReservationRequest
import com.garlero.riseliving.models.staff.reservations.RejectReservationResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper.enqueueWithRetry
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetBookingCostPriceRequest
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetSlotAvailabilityRequest
import com.garlero.riseliving.ui.staff.reservations.reservationsDetails.ReservationsAPIHelper
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import timber.log.Timber

/**
 * Injected with both API interfaces, DataManager for the cached user, unit and property values,
 * and DBHelper for Realm access. It keeps no state apart from the list of cancellable calls.
 */
class ReservationRepository @Inject constructor(
    private val serverResidentAPI: ServerResidentAPI,
    private val serverAPI: ServerAPI,
    private val dataManager: DataManager,
    private val dbHelper: DBHelper
) {
    /**
     * Holds the Calls started by getLedgerBalance, getSlotAvailability, getDatesAvailability and
     * getBookingPrice. Finished calls are not removed when they complete. The list is emptied only
     * by cancelOngoingRequest, so it grows with each of those requests until then.
     */
    private val onGoingApiCallList = ArrayList<Call<*>>()

    /**
     * Sends the user, unit and property ids read from DataManager, plus the literal "false", to
     * the resident API. A 200 result is posted even when data or ledgerBalance is null. In that
     * case the balance cache and the fetched flag are simply left as they were.
     */
    fun getLedgerBalance(): MutableLiveData<GetLedgerBalanceResponse> {
        val data = MutableLiveData<GetLedgerBalanceResponse>()
        val call = serverResidentAPI.getLedgerBalance(
            dataManager.userId,
            dataManager.unitsId,
            "false",
            dataManager.propertyId
        )
        onGoingApiCallList.add(call)
        enqueueWithRetry(call, object : OnCallbackListener<GetLedgerBalanceResponse> {
            override fun onResponse(result: GetLedgerBalanceResponse?) {
                if (result?.code == 200) {
                    result?.data?.ledgerBalance?.let {
                        val balance = it.toDouble()
                        // The fetched flag is set only when a balance value was actually present
                        // in a 200 response.
                        ReservationsAPIHelper.setLedgerBalanceFetched(true)
                        dataManager.setLadgerBalance(balance.toString())
                    }

                    data.value = result
                } else {
                    // Any non-200 code, or a null result, produces a response holding only the
                    // generic unexpected-error text.
                    setLedgerBalanceErrorDataValue(data)
                }
            }
            override fun onFailure(call: Call<GetLedgerBalanceResponse>?, onFailure: ErrorModel?, isRetryOption: Boolean) {
                // Unlike the slot, date and price lookups, this posts the error without checking
                // isCanceled, so a call cancelled through cancelOngoingRequest still delivers an
                // error value.
                setLedgerBalanceErrorDataValue(data, onFailure?.msg)
            }
        })
        return data
    }
    /**
     * Asks the staff API for the slots of one amenity between startDate and endDate. A null
     * amenityId is sent through orEmpty. Hourly requests also get a header row spliced into the
     * returned list.
     */
    fun getSlotAvailability(availabilityRequest: GetSlotAvailabilityRequest): MutableLiveData<ListSlotAvailabilityResponse> {
        val data = MutableLiveData<ListSlotAvailabilityResponse>()
        val call = serverAPI.getSlotsAvailability(
            availabilityRequest.amenityId.orEmpty(),
            availabilityRequest.startDate,
            availabilityRequest.endDate
        )
        onGoingApiCallList.add(call)
        enqueueWithRetry(call, object : OnCallbackListener<ListSlotAvailabilityResponse> {
            override fun onResponse(result: ListSlotAvailabilityResponse?) {
                if (result?.slotsList != null) {
                    if (availabilityRequest.isHourlyTimeSlotRequest) {
                        // Insert a date header before the first slot that starts on the following day.
                        val position = result.slotsList?.indexOfFirst {
                            // timeInMinutes counts from the start of the requested day. For
                            // example, slots at 1380 (23:00) and 1440 (00:00 the next day) put the
                            // header at the index of the 1440 slot. If no slot reaches 1440,
                            // position stays -1 and nothing is inserted.
                            it.timeInMinutes >= 1440 // 24 * 60 (24 hrs * 60 mins)
                        } ?: -1

                        if (position >= 0) {

                            // The header row has no time of its own. It carries dateForOvernight
                            // in timeTo and is marked by isDateHeader, so code reading the list
                            // must skip or render such rows separately from real slots.
                            val dummyOvernightSlot = SlotDetail().apply {
                                this.timeTo = availabilityRequest.dateForOvernight
                                this.isDateHeader = true
                            }

                            // The insert shifts the overnight slot and every later slot one index
                            // up. The list that is posted is therefore one longer than the server
                            // sent.
                            result.slotsList?.add(position, dummyOvernightSlot)
                        }
                    }

                    data.value = result
                } else {
                    // A response without slotsList counts as an error even if the server sent
                    // other fields.
                    setErrorDataValue(data)
                }
            }

            override fun onFailure(call: Call<ListSlotAvailabilityResponse>?, onFailure: ErrorModel?, isRetryOption: Boolean) {
                // A cancelled call posts nothing, which leaves the LiveData without a value. The
                // check is also false when call is null, so a null call likewise posts nothing.
                if (call?.isCanceled == false) {
                    setErrorDataValue(data, onFailure?.msg)
                }
            }
        })

        return data
    }
    /**
     * Fetches per-date availability for one amenity over the same startDate and endDate window
     * used by the slot lookup.
     */
    fun getDatesAvailability(availabilityRequest: GetSlotAvailabilityRequest): MutableLiveData<AmenityDateAvailabilityResponse> {
        val data = MutableLiveData<AmenityDateAvailabilityResponse>()
        val call = serverAPI.getAmenityDateAvailability(
            availabilityRequest.amenityId.orEmpty(), availabilityRequest.startDate, availabilityRequest.endDate
        )
        onGoingApiCallList.add(call)
        enqueueWithRetry(
            call,
            object : OnCallbackListener<AmenityDateAvailabilityResponse> {
                override fun onResponse(result: AmenityDateAvailabilityResponse?) {
                    if (result?.dateAvailabilityList != null) {
                        // The month-year label from the request is copied onto the response, so
                        // the posted result carries the label of the month that was asked for.
                        result.loadedMonthYearString = availabilityRequest.loadedMonthYearString

                        data.value = result
                    } else {
                        // A missing dateAvailabilityList is reported as the generic error.
                        setDatesAvailabilityErrorDataValue(data)
                    }
                }

                override fun onFailure(call: Call<AmenityDateAvailabilityResponse>?, onFailure: ErrorModel?, isRetryOption: Boolean) {
                    if (call?.isCanceled == false) {
                        setDatesAvailabilityErrorDataValue(data, onFailure?.msg)
                    }
                }
            }
        )
        return data
    }
    /**
     * Prices one booking from its times, the slot id and the two next-day flags. It sends the
     * property timezone taken from DataManager rather than from the request.
     */
    fun getBookingPrice(bookingCostPriceRequest: GetBookingCostPriceRequest): MutableLiveData<BookingCostPriceResponse> {
        val data = MutableLiveData<BookingCostPriceResponse>()
        val call = serverAPI.getBookingCostPrice(
            bookingCostPriceRequest.amenityId.orEmpty(),
            bookingCostPriceRequest.timeFrom,
            bookingCostPriceRequest.timeTo,
            dataManager.propertyTimezone,
            bookingCostPriceRequest.slotId,
            bookingCostPriceRequest.isStartingOnNextDay,
            bookingCostPriceRequest.isEndingOnNextDay
        )

        onGoingApiCallList.add(call)
        enqueueWithRetry(
            call,
            object : OnCallbackListener<BookingCostPriceResponse> {
                override fun onResponse(result: BookingCostPriceResponse?) {
                    // Success is judged only by totalCost being present; the response code is not
                    // read here.
                    if (result?.totalCost != null) {
                        data.value = result
                    } else {
                        setBookingPriceErrorDataValue(data)
                    }
                }

                override fun onFailure(call: Call<BookingCostPriceResponse>?, onFailure: ErrorModel?, isRetryOption: Boolean) {
                    if (call?.isCanceled == false) {
                        setBookingPriceErrorDataValue(data, onFailure?.msg)
                    }
                }
            }
        )
        return data
    }
    /**
     * Resident-side total cost for a reservation. This call is not recorded in onGoingApiCallList,
     * so cancelOngoingRequest leaves it running.
     */
    fun getTotalAmountReservation(reservationCostRequest: ReservationCostRequest): MutableLiveData<ReservationCostResponse> {
        val data = MutableLiveData<ReservationCostResponse>()
        // This writes back into the caller's request object, so the orEmpty result is visible to
        // the caller after this method returns.
        reservationCostRequest.amenityId = reservationCostRequest.amenityId.orEmpty()

        val call = serverResidentAPI.getReservationCost(reservationCostRequest)
        enqueueWithRetry(
            call,
            object : OnCallbackListener<ReservationCostResponse> {
                override fun onResponse(result: ReservationCostResponse?) {
                    if (result?.totalCost != null) {
                        data.value = result
                    } else {
                        // Without totalCost, the generic error text is posted in place of the
                        // result.
                        setReservationFinalBookingAmountErrorDataValue(data)
                    }
                }

                override fun onFailure(call: Call<ReservationCostResponse>?, onFailure: ErrorModel?, isRetryOption: Boolean) {
                    if (call?.isCanceled == false) {
                        setReservationFinalBookingAmountErrorDataValue(data, onFailure?.msg)
                    }
                }
            }
        )
        return data
    }
    /**
     * Sends a new reservation as a multipart request. The whole request goes as JSON, and files
     * are attached for some custom booking questions.
     */
    fun addReservationBooking(addReservationsRequest: AddReservationsRequest?): MutableLiveData<AddReservationsResponse> {
        val data = MutableLiveData<AddReservationsResponse>()
        addReservationsRequest?.let { it ->
            val imageParts: MutableList<MultipartBody.Part> = ArrayList()
            // The whole request, including every custom question and its option values, is
            // serialized into the form field named "data". This part is always added first.
            val jsonString = BaseUtil.toJson(it)
            val partData = MultipartBody.Part.createFormData("data", jsonString)
            imageParts.add(partData)

            it.customBookingQuestions?.let { list ->
                for (i in list.indices) {
                    // Only questions of this exact type get a file part; all other questions
                    // travel only inside the JSON part.
                    if (list[i].type == "5f96afe5ae495c694ba440e7") {
                        list[i].options?.firstOrNull()?.value?.let {
                            // An empty first-option value is skipped, so such a question adds no
                            // file part.
                            if (list[i].options?.get(0)?.value?.isNotEmpty() == true) {
                                val mimeType = MimeTypeMap.getSingleton()
                                val sourceFile = ArrayList<File>()
                                // The option value is used directly as a local file path, and
                                // asRequestBody reads that file when the request is written.
                                sourceFile.add(File(list[i].options?.get(0)?.value))
                                // The extension is the text after the last dot. For example,
                                // "/x/photo.png" gives "png" and then "image/png". A path with no
                                // dot gives an index of 0, so the whole path is looked up as an
                                // extension. When the lookup returns null, "image/jpeg" is used.
                                val mediaType =
                                    mimeType.getMimeTypeFromExtension(
                                        list[i].options?.get(0)?.value?.substring(
                                            list[i].options?.get(0)?.value?.lastIndexOf(".")!! + 1
                                        )
                                    ) ?: "image/jpeg"

                                val requestBody: RequestBody =
                                    sourceFile[0].asRequestBody(mediaType.toMediaTypeOrNull())
                                // Part names join the question id, "-file-" and the question's
                                // list index. For example, id "q1" at index 2 gives "q1-file-2".
                                // The file name comes from the last path segment.
                                val filePart = MultipartBody.Part.createFormData(
                                    (list[i].id + "-file-" + i),
                                    sourceFile[0].name,
                                    requestBody
                                )

                                imageParts.add(filePart)
                            }
                        }
                    }
                }
            }
            // When addReservationsRequest is null nothing is sent, and the returned LiveData never
            // receives a value.
            val call = serverResidentAPI.addReservations(imageParts)
            enqueueWithRetry(call, object : OnCallbackListener<AddReservationsResponse> {
                override fun onResponse(result: AddReservationsResponse?) {
                    // A null result posts nothing, so the observer gets no value in that case.
                    if (result != null) {
                        when (result.code == 200) {
                            true -> {
                                // After a successful booking, the request held by
                                // ReservationsAPIHelper is replaced with an empty
                                // AddReservationsRequest before the result is posted.
                                ReservationsAPIHelper.setReservationRequest(AddReservationsRequest())
                                data.value = result
                            }
                            else -> {
                                // Non-200 responses surface the server's own message. If that
                                // message is null, the generic text is used.
                                setAddReservationBookingErrorDataValue(data, result.message)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<AddReservationsResponse>?, onFailure: ErrorModel?, isRetryOption: Boolean) {
                    if (call?.isCanceled == false) {
                        setAddReservationBookingErrorDataValue(data, onFailure?.msg)
                    }
                }
            })
        }
        return data
    }
    /**
     * This and the following setters all follow one pattern. Each replaces the LiveData value with
     * a new, empty response whose errorMessage is msg, or the common unexpected-error string when
     * msg is null. Assigning data.value is LiveData's setValue, which must run on the main thread.
     */
    fun setErrorDataValue(data: MutableLiveData<ListSlotAvailabilityResponse>, msg: String? = null) {
        data.value = ListSlotAvailabilityResponse().apply {
            this.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    fun setDatesAvailabilityErrorDataValue(data: MutableLiveData<AmenityDateAvailabilityResponse>, msg: String? = null) {
        data.value = AmenityDateAvailabilityResponse().apply {
            this.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    fun setBookingPriceErrorDataValue(data: MutableLiveData<BookingCostPriceResponse>, msg: String? = null) {
        data.value = BookingCostPriceResponse().apply {
            this.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    fun setReservationFinalBookingAmountErrorDataValue(data: MutableLiveData<ReservationCostResponse>, msg: String? = null) {
        data.value = ReservationCostResponse().apply {
            this.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    fun setAddReservationBookingErrorDataValue(data: MutableLiveData<AddReservationsResponse>, msg: String? = null) {
        data.value = AddReservationsResponse().apply {
            this.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    fun setLedgerBalanceErrorDataValue(data: MutableLiveData<GetLedgerBalanceResponse>, msg: String? = null) {
        data.value = GetLedgerBalanceResponse().apply {
            this.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    /**
     * Cancels every call recorded by the four lookup methods and forgets them. Cancelling a call
     * that has already finished has no further effect. The list is cleared afterwards, so a later
     * call to this method does not touch calls that were already cancelled.
     */
    fun cancelOngoingRequest() {
        onGoingApiCallList.forEach {
            it.cancel()
        }

        onGoingApiCallList.clear()
    }
     /**
      * Fetches staff-side reservation details. Only a 200 code is posted as is; any other code, or
      * a null result, posts the generic error.
      */
     fun getDetails(reservationsDetailsRequest: ReservationsDetailsRequest): MutableLiveData<ReservationsDetailsResponse> {
        val reservationsDetailsResponseMutableLiveData: MutableLiveData<ReservationsDetailsResponse> = MutableLiveData<ReservationsDetailsResponse>()
        val call = serverAPI.getDetailsReservations(reservationsDetailsRequest)
        enqueueWithRetry(call, object : OnCallbackListener<ReservationsDetailsResponse> {
                override fun onResponse(result: ReservationsDetailsResponse?) {
                    if (result?.code == 200) {
                        reservationsDetailsResponseMutableLiveData.setValue(result)
                    } else {
                            setReservationDetailError(reservationsDetailsResponseMutableLiveData)
                    }
                }

                override fun onFailure(
                    call: Call<ReservationsDetailsResponse>?,
                    errorModel: ErrorModel?,
                    isRetryOption: Boolean
                ) {
                    // Failures are logged at debug level before the error value is posted.
                    // Cancellation is not checked here.
                    Timber.d("getDetails " + errorModel?.msg)
                    setReservationDetailError(
                        reservationsDetailsResponseMutableLiveData,
                        errorModel?.msg
                    )
                }
            })
        return reservationsDetailsResponseMutableLiveData
    }
    /**
     * Staff confirmation. On 200 the result is posted first, then the notification item whose id
     * equals serviceId gets status 2.
     */
    fun confirmReservation(confirmReservationRequest: ConfirmReservationRequest): MutableLiveData<ConfirmReservationResponse?>{
        val data = MutableLiveData<ConfirmReservationResponse?>()
        val call: Call<ConfirmReservationResponse?> = serverAPI.confirmReservation(confirmReservationRequest)
        enqueueWithRetry(call, object : OnCallbackListener<ConfirmReservationResponse?>{
            override fun onResponse(result: ConfirmReservationResponse?) {
                if (result?.code == 200) {
                    data.value = result
                    changeStatusInDB(confirmReservationRequest.serviceId, 2)
                } else {
                    // A non-200 or null result posts the generic error, and the stored status is
                    // left unchanged.
                    setConfirmReservationError(data)
                }
            }

            override fun onFailure(
                call: Call<ConfirmReservationResponse?>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                setConfirmReservationError(data, errorModel?.msg)
            }
        } )
        return data
    }

    /**
     * Approver decision sent by reservation id and status to the resident API. The notification
     * item is looked up by reservationId rather than by a serviceId.
     */
    fun confirmByApproverReservation(reservationId: String,approvalStatus:Int): MutableLiveData<ConfirmReservationResponse?>{
        val data = MutableLiveData<ConfirmReservationResponse?>()
        val call: Call<ConfirmReservationResponse?> = serverResidentAPI.confirmReservationBooking(reservationId, approvalStatus)
        enqueueWithRetry(call, object : OnCallbackListener<ConfirmReservationResponse?>{
            override fun onResponse(result: ConfirmReservationResponse?) {
                // Only a 200 response is posted as is. The local status becomes 1 only when
                // approvalStatus is 2 and the server returned 200.
                if (result?.code == 200) {
                    if (approvalStatus == 2) {
                        changeStatusInDB(reservationId, 1)
                    }
                    data.value = result
                } else {
                    setConfirmReservationError(data)
                }
            }

            override fun onFailure(
                call: Call<ConfirmReservationResponse?>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                setConfirmReservationError(data, errorModel?.msg)
            }
        } )
        return data
    }
    /**
     * Approver rejection sent by reservation id and request body. The notification item updated is
     * the one matching the request's serviceId, not reservationId.
     */
    fun rejectByApproverReservation(reservationId: String,rejectReservationRequest: RejectReservationRequest): MutableLiveData<RejectReservationResponse?>{
        val data = MutableLiveData<RejectReservationResponse?>()
        val call: Call<RejectReservationResponse?> = serverResidentAPI.rejectReservationBooking(reservationId, rejectReservationRequest)
        enqueueWithRetry(call, object : OnCallbackListener<RejectReservationResponse?>{
            override fun onResponse(result: RejectReservationResponse?) {
                // The status is set to 3 only on a 200 response, before the result is posted.
                if (result?.code == 200) {
                    changeStatusInDB(rejectReservationRequest.serviceId, 3)
                    data.value = result
                } else {
                    setRejectReservationError(data)
                }

            }

            override fun onFailure(
                call: Call<RejectReservationResponse?>?,
                errorModel: ErrorModel?,
                isRetryOption: Boolean
            ) {
                setRejectReservationError(data, errorModel?.msg)
            }
        } )
        return data
    }
 /**
  * Staff rejection through ServerAPI. It writes the same status 3 as the approver path, but posts
  * the result before writing the status, the reverse of rejectByApproverReservation.
  */
 fun rejectedReservation(rejectReservationRequest: RejectReservationRequest): MutableLiveData<RejectReservationResponse?>{
     val data = MutableLiveData<RejectReservationResponse?>()
     val call: Call<RejectReservationResponse?> = serverAPI.rejectReservation(rejectReservationRequest)
     enqueueWithRetry(call, object : OnCallbackListener<RejectReservationResponse?>{
         override fun onResponse(result: RejectReservationResponse?) {
             if (result?.code == 200) {
                 data.value = result
                 changeStatusInDB(rejectReservationRequest.serviceId, 3)
             } else {
                 setRejectReservationError(data)
             }
         }

         override fun onFailure(
             call: Call<RejectReservationResponse?>?,
             errorModel: ErrorModel?,
             isRetryOption: Boolean
         ) {
             setRejectReservationError(data, errorModel?.msg)
         }
     } )
     return data
 }
     /**
      * Staff cancellation of a booking. On 200 the result is posted, then the item matching
      * serviceId gets status 5.
      */
     fun cancelReservationBooking(cancelReservationsRequest: CancelReservationsRequest): MutableLiveData<CancelReservationsResponse>{
            val data = MutableLiveData<CancelReservationsResponse>()
            val call: Call<CancelReservationsResponse> = serverAPI.cancelBookingStaff(cancelReservationsRequest)
         enqueueWithRetry(call, object : OnCallbackListener<CancelReservationsResponse> {
                override fun onResponse(result: CancelReservationsResponse?) {
                    if (result?.code == 200) {
                        data.value = result
                        changeStatusInDB(cancelReservationsRequest.serviceId, 5)
                    } else {
                        setCancelReservationError(data)
                    }
                }

                override fun onFailure(
                    call: Call<CancelReservationsResponse>?,
                    errorModel: ErrorModel?,
                    isRetryOption: Boolean
                ) {
                    setCancelReservationError(data, errorModel?.msg)
                }
            } )
            return data
     }
     /**
      * Resident cancellation. It writes the same status 5 as the staff path, but keys the local
      * item by the request's id field instead of serviceId.
      */
     fun removeBookingResident(cancelBookingRequest: CancelBookingRequest): MutableLiveData<CancelBookingResponse>{
         val data = MutableLiveData<CancelBookingResponse>()
         val call: Call<CancelBookingResponse> = serverResidentAPI.cancelBooking(cancelBookingRequest)
         enqueueWithRetry(call, object : OnCallbackListener<CancelBookingResponse> {
             override fun onResponse(result: CancelBookingResponse?) {
                if (result?.code == 200) {
                    data.value = result
                    changeStatusInDB(cancelBookingRequest.id, 5)
                } else {
                    setRemoveBookingError(data)
                }
             }
             override fun onFailure(
                    call: Call<CancelBookingResponse>?,
                    errorModel: ErrorModel?,
                    isRetryOption: Boolean
                ) {
                    setRemoveBookingError(data, errorModel?.msg)
                }
            } )
            return data
     }

    /**
     * Looks up the first NotificationsStaffItem whose "id" equals id. If none matches, including
     * when id is null, nothing is written.
     */
    fun changeStatusInDB(id: String?, isBooked: Int) {
        val realm = dbHelper.mRealm
        val notificationsStaffItem = realm.where(NotificationsStaffItem::class.java)
            .equalTo("id", id).findFirst()
        notificationsStaffItem?.let {
            // A managed Realm object cannot be modified outside a write transaction. The status is
            // therefore set on a detached copy, which is handed to saveObjectToDB to write back.
            val item = realm.copyFromRealm(notificationsStaffItem)
            item.isBooked = isBooked
            dbHelper.saveObjectToDB(item)
        }
    }
    /**
     * These private setters follow the same pattern as the public ones above. They fill
     * errorMessage with msg, or the generic string when msg is null, on a fresh response of the
     * matching type.
     */
    private fun setReservationDetailError(
        data: MutableLiveData<ReservationsDetailsResponse>,
        msg: String? = null
    ) {
        data.value = ReservationsDetailsResponse().apply {
            this.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }
    private fun setConfirmReservationError(data: MutableLiveData<ConfirmReservationResponse?>, msg: String? = null) {
        data.value = ConfirmReservationResponse().apply {
            this.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }

    private fun setRejectReservationError(data: MutableLiveData<RejectReservationResponse?>, msg: String? = null) {
        data.value = RejectReservationResponse().apply {
            this.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }
    private fun setCancelReservationError(data: MutableLiveData<CancelReservationsResponse>, msg: String? = null) {
        data.value = CancelReservationsResponse().apply {
            this.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }
    /**
     * Used only by removeBookingResident, for both non-200 responses and transport failures.
     */
    private fun setRemoveBookingError(data: MutableLiveData<CancelBookingResponse>, msg: String? = null) {
        data.value = CancelBookingResponse().apply {
            this.errorMessage = msg ?: ResourceProvider.getString(R.string.common_unexpected_error)
        }
    }
}
