/*
 * Retrofit interface for the resident-facing endpoints: profile, services, work orders, valet,
 * amenities and reservations, visitors, marketplace, payments, concierge and elevator terminals.
 * Each method returns a Retrofit Call, so nothing is sent until the caller runs execute or
 * enqueue, and one Call runs only once, so a retry needs clone. Paths are relative and resolve
 * against the Retrofit instance's base URL. A null @Path or @Body value makes Retrofit throw when
 * the request is built, while a null @Query, @Header or @Field value is simply left out.
 */
package com.garlero.riseliving.network

import com.garlero.riseliving.models.common.GetQRCodeResponse
import com.garlero.riseliving.models.common.workorders.AddNormalWorkOrderResponse
import com.garlero.riseliving.models.resident.common.AddRaitingRequest
import com.garlero.riseliving.models.resident.common.AddRaitingResponse
import com.garlero.riseliving.models.resident.common.GenerateAddPinCodeRequest
import com.garlero.riseliving.models.resident.common.GenerateAddPinCodeResponse
import com.garlero.riseliving.models.resident.common.GetProfileInfoResponse
import com.garlero.riseliving.models.resident.common.NotificationsRequest
import com.garlero.riseliving.models.resident.common.NotificationsResponse
import com.garlero.riseliving.models.resident.concierge.OrderHistoryItem
import com.garlero.riseliving.models.resident.concierge.OrderHistoryResponse
import com.garlero.riseliving.models.resident.concierge.ProductListResponse
import com.garlero.riseliving.models.resident.concierge.ServiceListResponse
import com.garlero.riseliving.models.resident.concierge.UpdateProductResponse
import com.garlero.riseliving.models.resident.concierge.Vendor
import com.garlero.riseliving.models.resident.concierge.VendorListRequest
import com.garlero.riseliving.models.resident.concierge.VendorListResponse
import com.garlero.riseliving.models.resident.concierge.VendorServiceReservation
import com.garlero.riseliving.models.resident.marketplace.AddCommentMarketplcaceRequest
import com.garlero.riseliving.models.resident.marketplace.AddCommentMarketplcaceResponse
import com.garlero.riseliving.models.resident.payments.AddCardRequest
import com.garlero.riseliving.models.resident.payments.AddCardResponse
import com.garlero.riseliving.models.resident.payments.GetCountriesResponse
import com.garlero.riseliving.models.resident.payments.GetLedgerBalanceResponse
import com.garlero.riseliving.models.resident.reservations.CancelBookingRequest
import com.garlero.riseliving.models.resident.reservations.CancelBookingResponse
import com.garlero.riseliving.models.resident.reservations.ListAmenityResponse
import com.garlero.riseliving.models.resident.reservations.ReservationCostRequest
import com.garlero.riseliving.models.resident.reservations.ReservationCostResponse
import com.garlero.riseliving.models.resident.schindler.CallElevatorRequest
import com.garlero.riseliving.models.resident.schindler.CallElevatorResponse
import com.garlero.riseliving.models.resident.schindler.FloorResponse
import com.garlero.riseliving.models.resident.schindler.RecentElevatorResponse
import com.garlero.riseliving.models.resident.schindler.TerminalDetailResponse
import com.garlero.riseliving.models.resident.schindler.TerminalResponse
import com.garlero.riseliving.models.resident.visitors.AddBulkGuestsSchedulingRequest
import com.garlero.riseliving.models.resident.visitors.AddBulkGuestsSchedulingResponse
import com.garlero.riseliving.models.resident.visitors.AddGuestScheduleRequest
import com.garlero.riseliving.models.resident.visitors.AddSheduleResponse
import com.garlero.riseliving.models.resident.visitors.ConfirmGuestEntryByResidentRequest
import com.garlero.riseliving.models.resident.visitors.ConfirmGuestEntryByResidentResponse
import com.garlero.riseliving.models.resident.visitors.DeleteGuestAuthorizationRequest
import com.garlero.riseliving.models.resident.visitors.DeleteGuestAuthorizationResponse
import com.garlero.riseliving.models.resident.visitors.EditGuestResponse
import com.garlero.riseliving.models.resident.visitors.EditGuestSchedulingRequest
import com.garlero.riseliving.models.resident.visitors.GuestDetails2Request
import com.garlero.riseliving.models.resident.visitors.GuestDetails2Response
import com.garlero.riseliving.models.resident.visitors.GuestDetailsRequest
import com.garlero.riseliving.models.resident.workorder.AddEmergencyWorkorderRequest
import com.garlero.riseliving.models.resident.workorder.AddNormalWorkorderResponse
import com.garlero.riseliving.models.resident.workorder.ApproveEstimateRequest
import com.garlero.riseliving.models.resident.workorder.ApproveEstimateResponse
import com.garlero.riseliving.models.resident.workorder.GetDisclaimerRequest
import com.garlero.riseliving.models.resident.workorder.GetDisclaimerResponse
import com.garlero.riseliving.models.resident.workorder.GetRiseLocationsRequest
import com.garlero.riseliving.models.resident.workorder.GetRiseLocationsRespose
import com.garlero.riseliving.models.staff.RemoveValetRequest
import com.garlero.riseliving.models.staff.RemoveValetResponse
import com.garlero.riseliving.models.staff.reservations.AddReservationsResponse
import com.garlero.riseliving.models.staff.reservations.ConfirmReservationResponse
import com.garlero.riseliving.models.staff.reservations.RejectReservationRequest
import com.garlero.riseliving.models.staff.reservations.RejectReservationResponse
import com.garlero.riseliving.models.staff.visitors.GetLiftCodeResponse
import com.garlero.riseliving.models.staff.visitors.GuestDetailsResponse
import com.garlero.riseliving.ui.common.comments.model.CommentListResponse
import com.garlero.riseliving.ui.common.comments.model.CommentPostResponse
import com.garlero.riseliving.ui.resident.contacts.model.PropertyContactResponse

import java.util.ArrayList

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The resident side of the REST API. Same base URL and client as ServerAPI; calls that take an
 * authToken send it as the Authorization header themselves.
 */
interface ServerResidentAPI {

    /* Profile, pin code and QR code
     **********************************************************************************************/
    @GET("api/users/{userId}/profile")
    fun getProfileInfo(
        @Path("userId") userId: String?
    ): Call<GetProfileInfoResponse>

    /**
     * Posts GenerateAddPinCodeRequest as the body through the configured converter and reads back
     * GenerateAddPinCodeResponse.
     */
    @POST("api/users/pin-code")
    fun updatePinCode(
        @Body body: GenerateAddPinCodeRequest
    ): Call<GenerateAddPinCodeResponse>

    /**
     * Takes no user id, unlike getProfileInfo; the request carries no path, query or body values
     * at all.
     */
    @GET("api/users/qr-code")
    fun getQRCode(): Call<GetQRCodeResponse>

    /* Services list (visitors history)
     **********************************************************************************************/
    @POST("api/services/list")
    fun getServices(
        @Header("Authorization") authToken: String,
        @Body body: NotificationsRequest
    ): Call<NotificationsResponse>

    /**
     * Unlike getServices above, it takes no authToken parameter, so this method sets no
     * Authorization header itself.
     */
    @POST("api/services/rating")
    fun addRaitingToService(
        @Body body: AddRaitingRequest
    ): Call<AddRaitingResponse>

    /* Property contacts
     **********************************************************************************************/
    @GET("api/properties/{propertyId}/contacts")
    fun getPropertyContactList(
        @Path("propertyId") propertyId: String?
    ): Call<PropertyContactResponse>

    /* Work orders
     **********************************************************************************************/
    @POST("api/workorders/disclaimer")
    fun getDisclaimerWorkOrder(
        @Body body: GetDisclaimerRequest
    ): Call<GetDisclaimerResponse>

    /**
     * Multipart upload: each MultipartBody.Part in the list becomes one part of the body in list
     * order, so the caller must build every form field and file part, including its name,
     * beforehand.
     */
    @Multipart
    @POST("api/workorders/normal")
    fun addNormalWorkOrder(
        @Part requestData: ArrayList<MultipartBody.Part>
    ): Call<AddNormalWorkOrderResponse>

    /**
     * Sent as a JSON body rather than multipart, so no file parts travel; the reply type is the
     * resident AddNormalWorkorderResponse, not the common AddNormalWorkOrderResponse used by
     * addNormalWorkOrder.
     */
    @POST("api/workorders/emergency")
    fun addEmergencyWorkOrder(
        @Body body: AddEmergencyWorkorderRequest
    ): Call<AddNormalWorkorderResponse>

    /**
     * Sends its request object as the body of a POST; the reply type is GetRiseLocationsRespose.
     */
    @POST("api/workorders/locations")
    fun getRiseLocations(
        @Body body: GetRiseLocationsRequest
    ): Call<GetRiseLocationsRespose>

    /**
     * Posts the approval as a JSON body; whatever it refers to is named only inside the body, not
     * in the path.
     */
    @POST("api/workorders/approve-estimate")
    fun approveEstimate(
        @Body body: ApproveEstimateRequest
    ): Call<ApproveEstimateResponse>

    /* Valet
     **********************************************************************************************/
    @POST("api/valets/picked-up")
    fun removeValetResponse(
        @Body body: RemoveValetRequest
    ): Call<RemoveValetResponse>

    /**
     * encoded = true puts valetId into the path as given, so '/' or '%' is not escaped: an id
     * "a/b" would become two path segments. The caller must pass an id that is already URL-safe.
     */
    @GET("api/valets/{valetId}/comments")
    fun getValetCommentsList(
        @Path(encoded = true, value = "valetId") valetId: String?
    ): Call<CommentListResponse>

    /**
     * Uses the same encoded valetId and path as getValetCommentsList; the comment fields and any
     * files come as caller-built multipart parts, and the reply type is nullable.
     */
    @Multipart
    @POST("api/valets/{valetId}/comments")
    fun addValetComment(
        @Path(encoded = true, value = "valetId") valetId: String?,
        @Part requestData: ArrayList<MultipartBody.Part>
    ): Call<CommentPostResponse?>

    /* Amenities and reservations
     **********************************************************************************************/
    @GET("api/amenities?skip_pagination=true")
    fun getListAmenity(
        @Header("Authorization") authToken: String,
        @Query(encoded = true, value = "filters[property_id][]") propertyId: String?
    ): Call<ListAmenityResponse>

    /**
     * Paged variant of getListAmenity: page and per_page are sent as plain query values, e.g.
     * page=2&per_page=20. The bracketed filter keys are encoded = true, so Retrofit writes name
     * and value as given, and a null propertyId or categoryId drops that filter.
     */
    @GET("api/amenities")
    fun getCategoryAmenityList(
        @Header("Authorization") authToken: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query(encoded = true, value = "filters[property_id][]") propertyId: String?,
        @Query(encoded = true, value = "filters[category_id]") categoryId: String?
    ): Call<ListAmenityResponse>

    /**
     * All four values go in the query string; isStaff is a non-null String and always sent, while
     * a null userId, unitsId or propertyId is left out.
     */
    @GET("api/payments/ledger-balance")
    fun getLedgerBalance(
        @Query("users_id") userId: String?,
        @Query("units_id") unitsId: String?,
        @Query("is_staff") isStaff: String,
        @Query("property_id") propertyId: String?
    ): Call<GetLedgerBalanceResponse>

    /**
     * Posts ReservationCostRequest as a JSON body and reads ReservationCostResponse.
     */
    @POST("api/reservations/cost")
    fun getReservationCost(
        @Body body: ReservationCostRequest
    ): Call<ReservationCostResponse>

    /**
     * Takes a List rather than the ArrayList of the other multipart calls, so any list of parts
     * fits; parts are written in iteration order and the reply is the staff
     * AddReservationsResponse.
     */
    @Multipart
    @POST("api/reservations")
    fun addReservations(
        @Part requestData: List<MultipartBody.Part>
    ): Call<AddReservationsResponse>

    /**
     * PUT with no body: the reservation id goes into the path and approvalStatus into the query,
     * e.g. 1 becomes ?approval_status=1. The non-null String type keeps a null path value out.
     */
    @PUT("api/reservations/{reservationId}/approval")
    fun confirmReservationBooking(
        @Path("reservationId") reservationId: String,
        @Query("approval_status") approvalStatus: Int
    ): Call<ConfirmReservationResponse?>

    /**
     * The reservation id goes in the path while RejectReservationRequest, with its reason and
     * payment flag, is the PUT body; the service id inside the body is separate from the path id.
     */
    @PUT("api/reservations/{reservationId}/reject")
    fun rejectReservationBooking(
        @Path("reservationId") reservationId: String,
        @Body body: RejectReservationRequest
    ): Call<RejectReservationResponse?>

    /**
     * Cancels via POST, with the booking named in the CancelBookingRequest body rather than in the
     * path.
     */
    @POST("api/reservations/cancel")
    fun cancelBooking(
        @Body body: CancelBookingRequest
    ): Call<CancelBookingResponse>

    /* Visitors
     **********************************************************************************************/
    @POST("api/visitors/schedule")
    fun addGuestSheluling(
        @Body body: AddGuestScheduleRequest
    ): Call<AddSheduleResponse>

    /**
     * Same path as addGuestSheluling; only the HTTP method, PUT here, and the request and reply
     * types differ.
     */
    @PUT("api/visitors/schedule")
    fun editGuestScheduling(
        @Body body: EditGuestSchedulingRequest
    ): Call<EditGuestResponse>

    /**
     * editBulkGuestsScheduling below reuses these exact request and reply types on the same path
     * with PUT.
     */
    @POST("api/visitors/bulk-schedule")
    fun addBulkGuestsScheduling(
        @Body body: AddBulkGuestsSchedulingRequest
    ): Call<AddBulkGuestsSchedulingResponse>

    /**
     * Editing reuses the create request class, so whatever picks out the existing schedules must
     * already be a field of AddBulkGuestsSchedulingRequest; nothing is in the path.
     */
    @PUT("api/visitors/bulk-schedule")
    fun editBulkGuestsScheduling(
        @Body body: AddBulkGuestsSchedulingRequest
    ): Call<AddBulkGuestsSchedulingResponse>

    /**
     * Returns the staff GuestDetailsResponse, whose code and results are read through getCode and
     * getResults because those fields are private.
     */
    @POST("api/visitors/schedule-details")
    fun getGuestDetails(
        @Body body: GuestDetailsRequest
    ): Call<GuestDetailsResponse>

    /**
     * A second guest lookup on a different path with its own request and reply types; it shares no
     * models with getGuestDetails.
     */
    @POST("api/visitors/guest-details")
    fun getGuestDetails2(
        @Body body: GuestDetails2Request
    ): Call<GuestDetails2Response>

    /**
     * Deletion is a POST with the target in the JSON body, not an HTTP DELETE.
     */
    @POST("api/visitors/delete-authorization")
    fun deleteGuestAuthorization(
        @Body body: DeleteGuestAuthorizationRequest
    ): Call<DeleteGuestAuthorizationResponse>

    /**
     * Posts ConfirmGuestEntryByResidentRequest as JSON; the entry is identified only through the
     * body.
     */
    @POST("api/visitors/confirm-entry")
    fun confirmGuestEntryByResident(
        @Body body: ConfirmGuestEntryByResidentRequest
    ): Call<ConfirmGuestEntryByResidentResponse>

    /**
     * This GET and generateLiftCode's POST share one path and one reply type; a null serviceId
     * makes Retrofit throw when the request is built.
     */
    @GET("api/visitors/{serviceId}/lift-code")
    fun getLiftCode(
        @Path("serviceId") serviceId: String?
    ): Call<GetLiftCodeResponse>

    /**
     * POST without any body parameter, so Retrofit sends an empty body; the code comes back in
     * GetLiftCodeResponse.result.code.
     */
    @POST("api/visitors/{serviceId}/lift-code")
    fun generateLiftCode(
        @Path("serviceId") serviceId: String?
    ): Call<GetLiftCodeResponse>

    /* Marketplace
     **********************************************************************************************/
    @POST("api/marketplace/comments")
    fun addComentMarketPlace(
        @Body body: AddCommentMarketplcaceRequest
    ): Call<AddCommentMarketplcaceResponse>

    /* Payments
     **********************************************************************************************/
    @GET("api/countries")
    fun getCountries(): Call<GetCountriesResponse>

    /**
     * Both ids fill the path, e.g. property p1 and user u1 give api/payments/p1/users/u1/cards;
     * the card details go as the JSON body.
     */
    @POST("api/payments/{propertyId}/users/{userId}/cards")
    fun addCard(
        @Path("propertyId") propertyId: String?,
        @Path("userId") userId: String?,
        @Body body: AddCardRequest
    ): Call<AddCardResponse>

    @FormUrlEncoded
    @PUT("api/payments/{propertyId}/users/{userId}/cards/{cardId}")
    fun editCard(
        @Path("propertyId") propertyId: String?,
        @Path("userId") userId: String?,
        @Path("cardId") cardId: String?,
        @Field("city") city: String,
        @Field("country_id") countryId: String?,
        @Field("state") state: String,
        @Field("zip") zip: String,
        @Field("address_line1") street: String,
        @Field("name") holderName: String,
        @Field("exp_month") expMonth: String,
        @Field("exp_year") expYear: String,
        @Field("address_line2") apartment: String
    ): Call<AddCardResponse>

    /* Concierge
     **********************************************************************************************/
    @POST("api/concierges/vendors/list")
    fun getVendorList(
        @Body body: VendorListRequest
    ): Call<VendorListResponse?>

    /**
     * Takes the Authorization header explicitly and parses the reply straight into Vendor, with no
     * wrapper object.
     */
    @GET("api/concierges/vendors/{vendorId}")
    fun getVendorDetails(
        @Header("Authorization") authToken: String,
        @Path("vendorId") vendorId: String?
    ): Call<Vendor>

    /**
     * page is a plain Int query, while the property filter is pre-encoded; a null propertyId omits
     * the filter but page is still sent.
     */
    @GET("api/concierges/vendors/{vendorId}/products")
    fun getProductsList(
        @Path("vendorId") vendorId: String?,
        @Query(encoded = true, value = "filters[property_id][]") propertyId: String?,
        @Query("page") page: Int
    ): Call<ProductListResponse>

    @GET("api/concierges/vendors/{vendorId}/services")
    fun getVendorServices(
        @Header("Authorization") authToken: String,
        @Path("vendorId") vendorId: String?,
        @Query("page") page: Int,
        @Query(encoded = true, value = "filters[property_id][]") propertyIds: ArrayList<String>
    ): Call<ServiceListResponse>

    /* Reservations of one concierge service; the caller builds the whole path and query */
    @GET
    fun getConciergeReservations(
        @Header("Authorization") authToken: String,
        @Url url: String
    ): Call<ArrayList<VendorServiceReservation>>

    /**
     * Reads api/concierges/cart; updateCart below writes to the same path with PUT, and the two
     * use different model types.
     */
    @GET("api/concierges/cart")
    fun getProducts(): Call<OrderHistoryResponse>

    /**
     * Sends one OrderHistoryItem as the whole PUT body and reads UpdateProductResponse.
     */
    @PUT("api/concierges/cart")
    fun updateCart(
        @Body body: OrderHistoryItem
    ): Call<UpdateProductResponse>

    /* Schindler elevators
     **********************************************************************************************/
    @GET("api/schindler/terminals")
    fun getTerminalList(): Call<TerminalResponse?>

    /**
     * terminalId is non-null and not marked encoded, so Retrofit percent-escapes it in the path.
     */
    @GET("api/schindler/terminals/{terminalId}")
    fun getTerminalDetail(
        @Path("terminalId") terminalId: String
    ): Call<TerminalDetailResponse?>

    /**
     * Appends /floors to the same terminal path as getTerminalDetail; the nullable reply type
     * allows a null body.
     */
    @GET("api/schindler/terminals/{terminalId}/floors")
    fun getOnGoingFloor(
        @Path("terminalId") terminalId: String
    ): Call<FloorResponse?>

    /**
     * Takes no parameters, so the request itself narrows the list by neither terminal nor user.
     */
    @GET("api/schindler/recent-calls")
    fun getRecentElevatorList(): Call<RecentElevatorResponse?>

    /**
     * Posts CallElevatorRequest as JSON; like the other terminal calls the reply is typed
     * nullable, so body() may be null.
     */
    @POST("api/schindler/call-elevator")
    fun callElevator(
        @Body body: CallElevatorRequest
    ): Call<CallElevatorResponse?>
}
