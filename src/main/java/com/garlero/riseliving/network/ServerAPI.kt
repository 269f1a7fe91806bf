/*
 * Maps the backend's HTTP endpoints for sign-in, news and polls, visitors and packages,
 * reservations and amenities, work orders, chat, events, forms, assignments, tasks and doors onto
 * Kotlin methods that Retrofit implements at runtime. A caller obtains the implementation from a
 * configured Retrofit instance, calls a method to get a Call, then runs it with execute or
 * enqueue. Retrofit builds the request from the annotations, placing each argument in the path,
 * query, header map or body. The configured converters then turn the response into the declared
 * model type. The interface holds no state, so any ordering between calls comes from the callers.
 */
package com.garlero.riseliving.network

import com.google.gson.JsonElement
import com.garlero.riseliving.models.common.APIResponse
import com.garlero.riseliving.models.common.ChangeLanguageRequest
import com.garlero.riseliving.models.common.ChangeLanguageResponse
import com.garlero.riseliving.models.common.UpdateAuthTokenRequest
import com.garlero.riseliving.models.common.UpdateAuthTokenResponse
import com.garlero.riseliving.models.common.WorkordersCategoriesResponse
import com.garlero.riseliving.models.common.assignments.AddAssignmentResponse
import com.garlero.riseliving.models.common.assignments.AddAssignmentsRequest
import com.garlero.riseliving.models.common.assignments.AssignmentDetailResponse
import com.garlero.riseliving.models.common.assignments.CategoriesResponse
import com.garlero.riseliving.models.common.assignments.DeleteAssignmentResponse
import com.garlero.riseliving.models.common.forms.EditFormResponse
import com.garlero.riseliving.models.common.forms.FormsDetailsResponse
import com.garlero.riseliving.models.common.forms.FormsListResponse
import com.garlero.riseliving.models.common.forms.SubmittedFormsListResponse
import com.garlero.riseliving.models.common.reservations.AmenityDateAvailabilityResponse
import com.garlero.riseliving.models.common.reservations.BookingCostPriceResponse
import com.garlero.riseliving.models.common.reservations.ListSlotAvailabilityResponse
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.common.workorders.AddEmergencyWorkorderRequest
import com.garlero.riseliving.models.common.workorders.AddEmergencyWorkorderResponse
import com.garlero.riseliving.models.common.workorders.AddLaborRequest
import com.garlero.riseliving.models.common.workorders.AddLaborResponse
import com.garlero.riseliving.models.common.workorders.AddMaterialRequest
import com.garlero.riseliving.models.common.workorders.AddNormalWorkOrderResponse
import com.garlero.riseliving.models.common.workorders.ApprovalActionRequest
import com.garlero.riseliving.models.common.workorders.AssignmentGroupsResponse
import com.garlero.riseliving.models.common.workorders.EditLaborRequest
import com.garlero.riseliving.models.common.workorders.EditLaborResponse
import com.garlero.riseliving.models.common.workorders.EditMaterialRequest
import com.garlero.riseliving.models.common.workorders.EditMaterialResponse
import com.garlero.riseliving.models.common.workorders.GetEquipmentsResponse
import com.garlero.riseliving.models.common.workorders.GetIssuesListResponse
import com.garlero.riseliving.models.common.workorders.LaborRateResponse
import com.garlero.riseliving.models.common.workorders.LaborsRateListResponse
import com.garlero.riseliving.models.common.workorders.MaterialsListResponse
import com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest
import com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderDetailsResponse
import com.garlero.riseliving.models.newApi.common.GetServicesStaffResponseNew
import com.garlero.riseliving.models.resident.chat.AddChatMessageResponse
import com.garlero.riseliving.models.resident.chat.AddChatRequest
import com.garlero.riseliving.models.resident.chat.AddGroupChatImageResponse
import com.garlero.riseliving.models.resident.chat.AddGroupChatMemberRequest
import com.garlero.riseliving.models.resident.chat.AddGroupChatMemberResponse
import com.garlero.riseliving.models.resident.chat.ChatListResponse
import com.garlero.riseliving.models.resident.chat.DeleteGroupResponse
import com.garlero.riseliving.models.resident.chat.ExitChatRequest
import com.garlero.riseliving.models.resident.chat.ExitChatResponse
import com.garlero.riseliving.models.resident.chat.UpdateGroupChatNameRequest
import com.garlero.riseliving.models.resident.chat.UpdateGroupChatNameResponse
import com.garlero.riseliving.models.resident.common.AllUserContactsResponse
import com.garlero.riseliving.models.resident.common.AllWOStaffUserContactsResponse
import com.garlero.riseliving.models.resident.common.DiscoverLinkDetailResponse
import com.garlero.riseliving.models.resident.common.DiscoverLinksResponse
import com.garlero.riseliving.models.resident.common.HomeCheckRequest
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.models.resident.common.NotificationsCount
import com.garlero.riseliving.models.resident.common.UpdateUserProfilePictureRequest
import com.garlero.riseliving.models.resident.common.UpdateUserProfilePictureResponse
import com.garlero.riseliving.models.resident.common.UpdateUserProfileRequest
import com.garlero.riseliving.models.resident.common.UpdateUserProfileResponse
import com.garlero.riseliving.models.resident.doorAccess.DoorBeaconAccessResponse
import com.garlero.riseliving.models.resident.iBeacon.OpenAuthenticatedDoorResponse
import com.garlero.riseliving.models.resident.workorder.AddNormalWorkorderResponse
import com.garlero.riseliving.models.resident.workorder.GetRiseLocationsRespose
import com.garlero.riseliving.models.staff.AddActivityRequest
import com.garlero.riseliving.models.staff.AddActivityResponse
import com.garlero.riseliving.models.staff.AddEditTaskRequest
import com.garlero.riseliving.models.staff.AddSignatureResponse
import com.garlero.riseliving.models.staff.AddThreadRequest
import com.garlero.riseliving.models.staff.AddThreadResponse
import com.garlero.riseliving.models.staff.AddUserAppRequest
import com.garlero.riseliving.models.staff.AddUserAppResponse
import com.garlero.riseliving.models.staff.ChangePasswordRequest
import com.garlero.riseliving.models.staff.ChangePasswordResponse
import com.garlero.riseliving.models.staff.ClearNotificationsReesponse
import com.garlero.riseliving.models.staff.ClearNotificationsRequest
import com.garlero.riseliving.models.staff.CreateNewsRequest
import com.garlero.riseliving.models.staff.CreateNewsResponse
import com.garlero.riseliving.models.staff.ForgotPasswordRequest
import com.garlero.riseliving.models.staff.ForgotPasswordResponse
import com.garlero.riseliving.models.staff.GetServicesStaffRequest
import com.garlero.riseliving.models.staff.GetServicesStaffResponse
import com.garlero.riseliving.models.staff.LogOutRequest
import com.garlero.riseliving.models.staff.LogOutResponse
import com.garlero.riseliving.models.staff.LoginRequest
import com.garlero.riseliving.models.staff.LoginResponse
import com.garlero.riseliving.models.staff.NewsListRequest
import com.garlero.riseliving.models.staff.NewsListResponse
import com.garlero.riseliving.models.staff.PollsListRequest
import com.garlero.riseliving.models.staff.PropertiesRequest
import com.garlero.riseliving.models.staff.PropertiesResponse
import com.garlero.riseliving.models.staff.SaveNotificationsSettingsRequest
import com.garlero.riseliving.models.staff.SaveNotificationsSettingsResponse
import com.garlero.riseliving.models.staff.UnitsListResponse
import com.garlero.riseliving.models.staff.WorkorderDetailsResponse
import com.garlero.riseliving.models.staff.activity.AddActivityComentRequest
import com.garlero.riseliving.models.staff.activity.AddActivityCommentResponse
import com.garlero.riseliving.models.staff.details.ActivityDetailsRequest
import com.garlero.riseliving.models.staff.details.ActivityDetailsResponse
import com.garlero.riseliving.models.staff.details.NewsDetailsRequest
import com.garlero.riseliving.models.staff.details.NewsDetailsResponse
import com.garlero.riseliving.models.staff.details.ReservationsDetailsRequest
import com.garlero.riseliving.models.staff.details.ReservationsDetailsResponse
import com.garlero.riseliving.models.staff.details.ValetDetailsRequest
import com.garlero.riseliving.models.staff.details.ValetDetailsResponse
import com.garlero.riseliving.models.staff.lists.ActivitiesListResponse
import com.garlero.riseliving.models.staff.lists.TaskListResponse
import com.garlero.riseliving.models.staff.newsfeed.AddComentAppRequest
import com.garlero.riseliving.models.staff.newsfeed.AddComentAppResponse
import com.garlero.riseliving.models.staff.newsfeed.AddImagesNewsRequest
import com.garlero.riseliving.models.staff.newsfeed.AddImagesNewsResponse
import com.garlero.riseliving.models.staff.newsfeed.DeleteNewsRequest
import com.garlero.riseliving.models.staff.newsfeed.DeleteNewsResponse
import com.garlero.riseliving.models.staff.newsfeed.EditNewsRequest
import com.garlero.riseliving.models.staff.newsfeed.EditNewsResponse
import com.garlero.riseliving.models.staff.newsfeed.PollDetailsRequest
import com.garlero.riseliving.models.staff.newsfeed.PollDetailsResponse
import com.garlero.riseliving.models.staff.newsfeed.SubmitPollRequest
import com.garlero.riseliving.models.staff.newsfeed.SubmitPollResponse
import com.garlero.riseliving.models.staff.notification.NotificationCountResponse
import com.garlero.riseliving.models.staff.packages.AdditionalPackageResponse
import com.garlero.riseliving.models.staff.polls.PollsListResponse
import com.garlero.riseliving.models.staff.reservations.CancelReservationsRequest
import com.garlero.riseliving.models.staff.reservations.CancelReservationsResponse
import com.garlero.riseliving.models.staff.reservations.ConfirmReservationRequest
import com.garlero.riseliving.models.staff.reservations.ConfirmReservationResponse
import com.garlero.riseliving.models.staff.reservations.ListReservationsRequest
import com.garlero.riseliving.models.staff.reservations.ListReservationsResponse
import com.garlero.riseliving.models.staff.reservations.RejectReservationRequest
import com.garlero.riseliving.models.staff.reservations.RejectReservationResponse
import com.garlero.riseliving.models.staff.tasks.DeleteTaskStaffResponse
import com.garlero.riseliving.models.staff.visitors.GuestDetailsFromBarcodeRequest
import com.garlero.riseliving.models.staff.visitors.GuestDetailsFromBarcodeResponse
import com.garlero.riseliving.models.staff.visitors.PackageLocationUpdateRequest
import com.garlero.riseliving.models.staff.visitors.PackageLocationUpdateResponse
import com.garlero.riseliving.models.staff.visitors.RegisterServiceRequest
import com.garlero.riseliving.models.staff.visitors.RegisterServiceResponse
import com.garlero.riseliving.models.staff.visitors.ValidingVisitorsRequest
import com.garlero.riseliving.models.staff.visitors.ValidingVisitorsResponse
import com.garlero.riseliving.models.staff.visitors.VisitorsListForPropertyRequest
import com.garlero.riseliving.models.staff.visitors.VisitorsListForPropertyResponse
import com.garlero.riseliving.ui.common.assignments.model.AssignmentListResponse
import com.garlero.riseliving.ui.common.comments.model.CommentListResponse
import com.garlero.riseliving.ui.common.comments.model.CommentPostResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventActionUpdateResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventAttendanceUpdateStatusRequest
import com.garlero.riseliving.ui.common.events.detail.model.EventAttendingUserResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventDeleteResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventDetailResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventOccurrenceAttendanceUpdateStatusRequest
import com.garlero.riseliving.ui.common.events.list.model.EventOccurrenceResponse
import com.garlero.riseliving.ui.common.events.list.model.EventsListResponse
import com.garlero.riseliving.ui.common.messages.addChat.model.AddChatResponse
import com.garlero.riseliving.ui.common.messages.chatConversation.model.ChatThreadResponse
import com.garlero.riseliving.ui.common.messages.groupInfo.model.ChatDetailsResponse
import com.garlero.riseliving.ui.resident.automation.schlage.model.SchlageDeviceResponse
import com.garlero.riseliving.ui.resident.discover.model.DiscoverCategoryDetailResponse
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.WorkOrderAssigneeResponse
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites.SuitesListResponse

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Declares no logic, only request shapes; Retrofit's proxy reads each annotation when a method is
 * first used and reports a malformed declaration at that point. Each returned Call is single-use,
 * so a retry needs clone. Only the methods with an Authorization parameter set that header
 * themselves. A null argument bound to a Path parameter is rejected while the request is built.
 * Null Query values are left out of the URL. Paths beginning with a slash resolve from the host
 * root of the base URL, while paths without one resolve beneath the base URL's own path, so the
 * two forms below can reach different addresses.
 */
interface ServerAPI {

    /* Base calls
    ***********************************************************************************************/

    @POST
    fun makePostRequest(
        @Url url: String?,
        @Body postBody: JsonElement?,
        @HeaderMap headers: MutableMap<String, String> = hashMapOf()
    ): Call<JsonElement>

    /**
     * Works like makePostRequest with the PUT verb: the caller supplies the whole target through
     * url, either relative to the base URL or absolute, and Retrofit rejects a null url or body
     * when it builds the request. Kotlin callers that leave out headers pass a new empty map, so
     * the only headers sent are those added by the client itself. The reply is kept as a raw
     * JsonElement, so each caller must read the fields it needs from the tree itself.
     */
    @PUT
    fun makePutRequest(
        @Url url: String?,
        @Body putBody: JsonElement?,
        @HeaderMap headers: MutableMap<String, String> = hashMapOf()
    ): Call<JsonElement>

    /* DELETE carrying a request body */
    @HTTP(method = "DELETE", hasBody = true)
    fun makeDeleteRequest(
        @Url url: String?,
        @Body deleteBody: JsonElement?,
        @HeaderMap headers: MutableMap<String, String> = hashMapOf()
    ): Call<JsonElement>

    /* Rise API CALLS
     **********************************************************************************************/

    /* Logout
     **********************************************************************************************/
    @POST("/logout_app")
    fun logOut(
        @Body body: LogOutRequest
    ): Call<LogOutResponse>

    /******************************************Home Check*************************************************************************************************/
    @Headers("Accept: application/json")
    @POST("/api/app/validate_settings")
    fun homeCheck(
        @Header("Authorization") authToken: String,
        @Body body: HomeCheckRequest
    ): Call<HomeCheckResponse>

    /* Login
     **********************************************************************************************/

    @Headers("Accept: application/json")
    @POST("/api/app/login")
    fun logIn(
        @Body body: LoginRequest
    ): Call<LoginResponse>


    /* Notification Count
     **********************************************************************************************/

    @GET("/api/notifications/count")
    fun getNotificationCount(
        @Query(encoded = true, value = "services_category_id[]")  servicesCategoryId: String? = null,
    ): Call<NotificationsCount>


    /* Forgot Password
   **********************************************************************************************/

    @POST("/forgotpassword")
    fun forgotPassword(
        @Body body: ForgotPasswordRequest
    ): Call<ForgotPasswordResponse>


    /* Get All Properties
    **********************************************************************************************/
    @POST("/getPropertiesByIdentifier")
    fun getProperties(
        @Body body: PropertiesRequest
    ): Call<PropertiesResponse>

    /* Services Staff
  **********************************************************************************************/

    @POST("/rise_api/services_staff")
    fun getServices(
        @Body body: GetServicesStaffRequest
    ): Call<GetServicesStaffResponse>

    /* Add User App
     **********************************************************************************************/

    @POST("/add_user_app")
    fun addUserApp(
        @Body body: AddUserAppRequest
    ): Call<AddUserAppResponse>


    /* Save Notification Settings
   **********************************************************************************************/
    @POST("/rise_api/saveNotificationSettings")
    fun saveNotificationsSettings(
        @Body body: SaveNotificationsSettingsRequest
    ): Call<SaveNotificationsSettingsResponse>

    /* News List
      **********************************************************************************************/
    @POST("/rise_api/news_listing_app")
    fun getNews(
        @Body body: NewsListRequest
    ): Call<NewsListResponse>

    /* News Details
    **********************************************************************************************/
    @POST("/rise_api/news_details")
    fun getNewsDetails(
        @Body body: NewsDetailsRequest
    ): Call<NewsDetailsResponse>

    /**POLL DETAILS *****************************************************************************/
    @POST("/rise_api/poll_details")
    fun getPollDetails(
        @Body body: PollDetailsRequest
    ): Call<PollDetailsResponse>

    /* Polls List
    **********************************************************************************************/
    @POST("/rise_api/polls_listing_app")
    fun getPolls(
        @Body body: PollsListRequest
    ): Call<PollsListResponse>

    /* Submit a Poll
    **********************************************************************************************/
    @POST("/rise_api/submit_poll_app")
    fun submitPoll(
        @Body body: SubmitPollRequest
    ): Call<SubmitPollResponse>

    /* Add Comment
    **********************************************************************************************/
    @POST("/rise_api/add_comment_app")
    fun addCommentApp(
        @Body body: AddComentAppRequest
    ): Call<AddComentAppResponse>


    /* Add Thread
    **********************************************************************************************/
    @POST("/rise_api/add_thread")
    fun addThread(
        @Body body: AddThreadRequest
    ): Call<AddThreadResponse>

    /* Create News
     **********************************************************************************************/
    @POST("/rise_api/add_news_app")
    fun createNews(
        @Body body: CreateNewsRequest
    ): Call<CreateNewsResponse>


    /* Delete News
    **********************************************************************************************/
    @POST("/rise_api/delete_news")
    fun deleteNews(
        @Body body: DeleteNewsRequest
    ): Call<DeleteNewsResponse>

    /* Add Images News
     **********************************************************************************************/
    @POST("/rise_api/add_images_news")
    fun addImagesNews(
        @Body body: AddImagesNewsRequest
    ): Call<AddImagesNewsResponse>


    /* Edit News
    **********************************************************************************************/
    @POST("/rise_api/edit_news_app")
    fun editNews(
        @Body body: EditNewsRequest
    ): Call<EditNewsResponse>

    /* Change password
     **********************************************************************************************/

    @POST("/rise_api/updateAppUserPassword")
    fun changePassword(
        @Body body: ChangePasswordRequest
    ): Call<ChangePasswordResponse>

    /******************************************* Activities List************************************************************************************************/
    @POST("/rise_api/activitiesListApp")
    fun getActivitiesList(
        @Body body: GetServicesStaffRequest
    ): Call<ActivitiesListResponse>


    /******************************************* Get Details Services************************************************************************************************/
    @POST("/rise_api/service_details")
    fun getDetailsValets(
        @Header("Authorization") authToken: String,
        @Body body: ValetDetailsRequest
    ): Call<ValetDetailsResponse>

    /**
     * Posts to the same service_details endpoint as getDetailsValets. The response is decoded by
     * whichever return type the caller chooses, so this variant reads reservation details and the
     * other reads valet details. Unlike the valet variant, it passes no Authorization header of
     * its own. To change the endpoint or add a header, check both methods, because they share one
     * server route.
     */
    @POST("/rise_api/service_details")
    fun getDetailsReservations(
        @Body body: ReservationsDetailsRequest
    ): Call<ReservationsDetailsResponse>

    /******************************************* Add Activity ************************************************************************************************/
    @POST("/rise_api/addActivityApp")
    fun addActivity(
        @Body body: AddActivityRequest
    ): Call<AddActivityResponse>

    /******************************************* Add Activity Comment ************************************************************************************************/
    @POST("/rise_api/addActivityCommentApp")
    fun addActivityComent(
        @Body body: AddActivityComentRequest
    ): Call<AddActivityCommentResponse>

    /******************************************* Clear Notifications************************************************************************************************/
    @POST("/rise_api/clearnotification")
    fun clearNotifications(
        @Body body: ClearNotificationsRequest
    ): Call<ClearNotificationsReesponse>

    /******************************************* Tasks List ************************************************************************************************/
    @GET
    fun getTasks(@Url url: String): Call<TaskListResponse>

    /*get additional packages*/
    @GET
    fun getAdditionalPackage(
        @Header("Authorization") authToken: String,
        @Url url: String,
    ): Call<AdditionalPackageResponse>

    /******************************************* Registered Visits************************************************************************************************/
    @POST("/rise_api/VisitorsListForProperty")
    fun getVisitorsListForProperty(
        @Header("Authorization") authToken: String,
        @Body body: VisitorsListForPropertyRequest
    ): Call<VisitorsListForPropertyResponse>

    /******************************************* Register Service************************************************************************************************/
    @POST("/rise_api/add_bffd")
    fun registerService(
        @Body body: RegisterServiceRequest
    ): Call<RegisterServiceResponse>

    /******************************************* Visitor Validation*******************************************************************************/
    @POST("/rise_api/passValidityNotification")
    fun validingGuest(
        @Header("Authorization") authToken: String,
        @Body body: ValidingVisitorsRequest
    ): Call<ValidingVisitorsResponse>

    /******************************************* Guest Details Barcode******************************************************************************/
    @POST("/rise_api/recognozedQRViaDoorman")
    fun getGuestDetailsFromBarcode(
        @Body body: GuestDetailsFromBarcodeRequest
    ): Call<GuestDetailsFromBarcodeResponse>

    /* Update Package Location */
    @PUT("/api/packages/{packageServiceId}/assign_room")
    fun updatePackageLocation(
        @Header("Authorization") authToken: String,
        @Path("packageServiceId") packageServiceId: String,
        @Body body: PackageLocationUpdateRequest
    ): Call<PackageLocationUpdateResponse>

    /******************************************* Notification Features Count*******************************************************************************/
    @GET("/api/notifications/features-count?show_tasks_count=true")
    fun notificationsCountFeatures(
    ): Call<NotificationCountResponse>

    /******************************************* Activity Details******************************************************************************/
    @POST("/rise_api/activity_detail_app")
    fun getActivityDetails(
        @Body body: ActivityDetailsRequest
    ): Call<ActivityDetailsResponse>

    /******************************************* List Reservations Api******************************************************************************/
    @POST("/rise_api/list_rvst_itemList")
    fun getListReservations(
        @Body body: ListReservationsRequest
    ): Call<ListReservationsResponse>

    /******************************************* Reject Reservation*******************************************************************************/
    @POST("/rise_api/reject_booking_staff")
    fun rejectReservation(
        @Body body: RejectReservationRequest
    ): Call<RejectReservationResponse?>

    /******************************************* Confirm Reservation*******************************************************************************/
    @Headers("Accept: application/json")
    @POST("/rise_api/confirm_booking_staff")
    fun confirmReservation(
        @Body body: ConfirmReservationRequest
    ): Call<ConfirmReservationResponse?>

    /******************************************* Get Categories Workorder******************************************************************************/
    @GET("/rise_api/wo_categories/problems?is_app=1")
    fun getCategories(
        @Query(encoded = true, value = "users_id") userId: String,
        @Query(encoded = true, value = "property_id") propertyId: String
    ): Call<WorkordersCategoriesResponse>

    /*******************************************Get Equipments*******************************************************************************/
    @GET("/rise_api/pm_equipments_categories?")
    fun getEquipments(
        @Query(encoded = true, value = "user_type_id") userTypeId: String,
        @Query(encoded = true, value = "property_id") propertyId: String
    ): Call<GetEquipmentsResponse>

    /*****************************************Materials*******************************************************************************/
    @GET("/rise_api/wo_materials/categories")
    fun getMaterials(
        @Query(encoded = true, value = "property_id") propertyId: String,
        @Query(encoded = true, value = "user_type_id") userTypeId: String,
    ): Call<MaterialsListResponse>

    /*****************************************get Labors*******************************************************************************/
    @GET("/rise_api/wo_labors")
    fun getLabors(
        @Query(encoded = true, value = "property_id") propertyId: String
    ): Call<LaborsRateListResponse>

    /*****************************************Get Labor Rate Staff*******************************************************************************/
    @GET("/rise_api/wo_labors/staff/{staffId}")
    fun getLaborRateStaff(
        @Path(encoded = true, value = "staffId") staffId: String?,
        @Query(encoded = true, value = "user_type_id") userTypeId: String?,
        @Query(encoded = true, value = "property_id") propertyId: String?
    ): Call<LaborRateResponse>


    /*****************************************Add Material**************************************************************************/
    @POST("/rise_api/workorders/add_material")
    fun addMaterial(
        @Body body: AddMaterialRequest
    ): Call<EditLaborResponse>

    /*****************************************Add Labor**************************************************************************/
    @POST("/rise_api/workorders/add_labor")
    fun addLabor(
        @Body body: AddLaborRequest
    ): Call<AddLaborResponse>


    /*****************************************Edit Material**************************************************************************/
    @POST("/rise_api/workorders/edit_material")
    fun editMaterial(
        @Body body: EditMaterialRequest
    ): Call<EditMaterialResponse>

    /*****************************************Edit Labor**************************************************************************/
    @POST("/rise_api/workorders/edit_labor")
    fun editLabor(
        @Body body: EditLaborRequest
    ): Call<EditLaborResponse>

    /*****************************************Delete Labor**************************************************************************/
    @DELETE("/api/workorders/{workorderId}/labors/{workorderLaborId}")
    @Headers("Accept: application/json, Content-Type:application/json")
    fun deleteLaborFromWorkOrder(
        @Header("Authorization") authToken: String,
        @Path("workorderId") workorderId: String,
        @Path("workorderLaborId") workorderMaterialId: String
    ): Call<APIResponse>

    /*****************************************Delete Material**************************************************************************/
    @DELETE("/api/workorders/{workorderId}/materials/{workorderMaterialId}")
    @Headers("Accept: application/json, Content-Type:application/json")
    fun deleteMaterialFromWorkOrder(
        @Header("Authorization") authToken: String,
        @Path("workorderId") workorderId: String,
        @Path("workorderMaterialId") workorderMaterialId: String
    ): Call<APIResponse>

    /******************************************* Add Emergency Workorder by Staff******************************************************************************/
    @POST("/rise_api/add_em_workorder_staff")
    fun addEmergencyWorkOrder(
        @Body body: AddEmergencyWorkorderRequest
    ): Call<AddEmergencyWorkorderResponse>

    /*****************************************get Assignment Groups************************************************************************/
    @GET
    @Headers(
        "Accept: application/json"
    )
    /**
     * The caller builds the full address in url, including any query string, so filters and paging
     * are encoded outside this interface. An explicit Authorization value and a JSON Accept header
     * go with every request. Because url can be absolute, this call can reach a host other than
     * the base URL when the caller chooses.
     */
    fun getAssignmentGroups(
        @Header("Authorization") authToken: String,
        @Url url: String,
    ): Call<AssignmentGroupsResponse>


    /* Get Locations*/
    @GET("/api/workorders-problems/{locationId}/locations")
    fun getEntrataLocation(
        @Path("locationId") locationId: String
    ): Call<GetRiseLocationsRespose>


    /*****************************************Edit Workorder************************************************************************/
    @Multipart
    @POST("/rise_api/api/work_order/{serviceId}")
    fun editWorkOrder(@Path("serviceId") serviceId: String, @Part requestData: ArrayList<MultipartBody.Part>): Call<AddNormalWorkorderResponse>

    /*****************************************Edit Normal Workorder************************************************************************/
    @Multipart
    @PUT("/api/workorders/normal/{workOrderId}")
    fun editNormalWorkOrder(@Path("workOrderId") serviceId: String, @Part requestData: ArrayList<MultipartBody.Part>): Call<AddNormalWorkOrderResponse>

    /*****************************************Cancel  Booking by Staff************************************************************************/
    @POST("/rise_api/cancel_bookingStaff")
    fun cancelBookingStaff(
        @Body body: CancelReservationsRequest
    ): Call<CancelReservationsResponse>

    /*****************************************Save Signature & Multi-Signoff by Staff***********************************************************/
    @Multipart
    @POST("api/packages/sign")
    fun addSignatureForMultiSignOff(@Part requestData: ArrayList<MultipartBody.Part>): Call<ArrayList<AddSignatureResponse>>

    /**********************************************Workorders for Super Staff**********************************************/
    @GET
    fun getWorkOrdersSuperStaff(
        @Header("Authorization") authToken: String,
        @Url url: String,
    ): Call<GetServicesStaffResponseNew>

    /*****************************************Get Chat List API************************************************************************/
    @GET("api/chat?populate_fields[]=chat_users&populate_fields[]=chat_admin_users&select_fields[]=last_message&select_fields[]=chat_groupname&select_fields[]=chat_group_image&check_unread_notification=true")
    fun getChatList(
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("filters[chat_type]") chatType: Int?,
        @Query("filters[_id]") chatId: String? = null,
        @Query("skip_records") skipRecords: Int? = null
    ): Call<ChatListResponse>

    /*****************************************Chat Details API************************************************************************/
    @GET("/api/chat/{chatId}")
    fun getChatDetails(
        @Path(encoded = true, value = "chatId") chatId: String?
    ): Call<ChatDetailsResponse>

    /*****************************************Chat Threads API************************************************************************/
    @GET("/api/chat/{chatId}/threads?select_fields[]=users_id&select_fields[]=created&select_fields[]=message&select_fields[]=images&populate_fields[]=author&sort_field=_id&sort_order=desc")
    fun getChatThreads(
        @Path("chatId") chatId: String,
        @Query(encoded = true, value = "page") page: Int?,
        @Query(encoded = true, value = "per_page") perPage: Int?
    ): Call<ChatThreadResponse>

    /*****************************************add Thread API************************************************************************/
    @Multipart
    @POST("api/chat/{chatId}/threads")
    fun addChatThread(
        @Path (encoded = true, value = "chatId") chatId: String,
        @Part requestData: ArrayList<MultipartBody.Part>
    ): Call<AddChatMessageResponse>

    /*****************************************Create Chat API************************************************************************/
    @POST("/api/chat")
    fun addChat(
        @Body body:AddChatRequest
    ): Call<AddChatResponse>

    /*****************************************Add Group Chat Admins API************************************************************************/
    @PUT("/api/chat/{chatId}/admins")
    fun addGroupChatAdmins(
        @Path (encoded = true, value = "chatId") chatId: String?,
        @Body body:AddGroupChatMemberRequest
    ): Call<AddGroupChatMemberResponse>

    /*****************************************Chat Add Group Image API************************************************************************/
    @Multipart
    @PUT("api/chat/{chatId}/image")
    fun addGroupChatImage(
        @Path (encoded = true, value = "chatId") chatId: String?,
        @Part requestData: MultipartBody.Part
    ): Call<AddGroupChatImageResponse>

    /*****************************************Chat Update Group Name API************************************************************************/
    @PUT("api/chat/{chatId}/name")
    fun updateGroupChatName(
        @Path (encoded = true, value = "chatId") chatId: String?,
        @Body body:UpdateGroupChatNameRequest
    ): Call<UpdateGroupChatNameResponse>

    /*****************************************Update Group Members API************************************************************************/
    @PUT("/api/chat/{chatId}/participants")
    fun updateGroupChatMembers(
        @Path (encoded = true, value = "chatId") chatId: String?,
        @Body body:AddGroupChatMemberRequest
    ): Call<AddGroupChatMemberResponse>

    /*****************************************Remove Admin API************************************************************************/
    @POST("/api/chat/{chatId}/remove_admin")
    fun removeAdmin(
        @Path (encoded = true, value = "chatId") chatId: String?,
        @Body body:ExitChatRequest
    ): Call<ExitChatResponse>

    /*****************************************Exit Chat API************************************************************************/
    @POST("/api/chat/{chatId}/exit")
    fun exitChat(
        @Path (encoded = true, value = "chatId") chatId: String?,
        @Body body:ExitChatRequest
    ): Call<ExitChatResponse>

    /*****************************************All User Contacts**********************************************************************************/
    @GET
    fun getAllUserContacts(
        @Url url: String,
    ): Call<AllUserContactsResponse>

    /**
     * Shares the caller-built url pattern of getAllUserContacts but decodes the reply as
     * AllWOStaffUserContactsResponse. The response type, not the address, decides which contact
     * model the caller receives, so the same url could be parsed either way. No Authorization
     * header is added here.
     */
    @GET
    fun getAllWOStaffUserContacts(
        @Url url: String,
    ): Call<AllWOStaffUserContactsResponse>

    /*****************************************delete Chat API************************************************************************/
    @DELETE("/api/chat/groups/{id}")
    fun deleteChat(
        @Path("id") id: String?
    ): Call<DeleteGroupResponse>

    /*************************************************Get Door List API*****************************************************************/
    @GET("/api/door_list")
    fun getDoorsAccessList(): Call<DoorBeaconAccessResponse>

    /*************************************************Open Authenticated Door API*****************************************************************/
    @GET("api/door_access/{doorId}")
    fun openAuthenticatedDoor(
        @Path("doorId") doorId: String,
        @Query("is_nfc") isNFCScan: Boolean
    ): Call<OpenAuthenticatedDoorResponse>

    /*****************************************get Issues List Api************************************************************************/
    @GET("/rise_api/wo_problems/issues/{ISSUE_ID}/{PROPERTY_ID}")
    fun getIssues(
        @Path("ISSUE_ID") issueId: String,
        @Path("PROPERTY_ID") propertyId: String
    ): Call<GetIssuesListResponse>

    /*******************************************Discover Link List*************************************************************************/

    @GET("/api/discover_links/categories/list?sort_field=rank&sort_order=asc&expand_links=true&filters[display_link][]=3&select_fields[]=title&select_fields[]=images&select_fields[]=link_title&select_fields[]=subtitle&select_fields[]=link_subtitle&select_fields[]=pdfs&select_fields[]=_id&select_fields[]=link_type&select_fields[]=rank")
    fun getDiscoverLinkList(
        @Query(encoded = true, value = "page") page: Int?,
        @Query(encoded = true, value = "per_page") perPage: Int?,
        @Query(encoded = true, value = "uncategorized_links_count") unCategorizedLinksCount: Int?,
        @Query(encoded = true, value = "categories_count") categoriesCount: Int?,
        @Query(encoded = true, value = "filters[property_id][]") propertyId: String?,
        @Query(encoded = true, value = "filters[display_link][]") displayLink: Int?,
    ): Call<DiscoverLinksResponse>

    /*******************************************Discover Link Detail*************************************************************************/
    @GET("/api/discover_links/{linkId}?generate_dynamic_link=true")
    fun getDiscoverLinkDetail(
        @Path(encoded = true, value = "linkId") linkId: String?
    ): Call<DiscoverLinkDetailResponse>

    /*******************************************Discover Category Detail*************************************************************************/
    @GET("/api/discover_links/category/{categoryId}?filters[display_link][]=3&sort_field=rank&sort_order=asc&select_fields[]=description&select_fields[]=title&select_fields[]=images&select_fields[]=link_title&select_fields[]=subtitle&select_fields[]=link_subtitle&select_fields[]=pdfs&select_fields[]=_id&select_fields[]=link_type&select_fields[]=rank")
    fun getDiscoverCategoryDetail(
        @Path(encoded = true, value = "categoryId") categoryId: String?,
        @Query(encoded = true, value = "filters[display_link][]") displayLink: Int?
    ): Call<DiscoverCategoryDetailResponse>

    /*******************************************Events List*************************************************************************/
    @GET("/api/events?filters[status]=true&sort_field=timefrom&sort_order=asc&data[my_events_attending_status]=true")
    fun getEventsList(
        @Query(encoded = true, value = "page") page: Int?,
        @Query(encoded = true, value = "per_page") perPage: Int?,
        @Query(encoded = true, value = "filters[startdate][]") startDate: String?,
        @Query(encoded = true, value = "filters[enddate][]") endDate: String?,
        @Query(encoded = true, value = "filters[property_id][]") propertyId: String?,
        @Query(encoded = true, value = "filters[fetchPastEvent]") fetchPastEvents: Boolean?,
        @Query(encoded = true, value = "filters[fetch_my_events][]") fetchEvents: Boolean = false,
        @Query(encoded = true, value = "filters[is_featured][]") isFeatured: Boolean = false,
        @Query(encoded = true, value = "filters[fetch_attending_events][]") fetchAttendingEvents: Boolean = false
    ): Call<EventsListResponse>

    /*******************************************Event Details*************************************************************************/
    @GET("/api/events/{eventId}")
    fun getEventDetails(
        @Path(encoded = true, value = "eventId") eventId: String
    ): Call<EventDetailResponse>

    /*******************************************Update Event RSVP Status API*************************************************************************/
    @POST("/api/events/{eventId}/attend-event")
    fun updateEventAttendanceStatus(
        @Path(encoded = true, value = "eventId") eventId: String,
        @Body body:EventAttendanceUpdateStatusRequest
    ): Call<EventActionUpdateResponse>

    /*******************************************Update Event Occurrence RSVP Status API*************************************************************************/
    @POST("/api/events/{eventId}/attend-occurrence/{occurrenceId}")
    fun updateEventOccurrenceAttendanceStatus(
        @Path(encoded = true, value = "eventId") eventId: String,
        @Path(encoded = true, value = "occurrenceId") occurrenceId: String,
        @Body body:EventOccurrenceAttendanceUpdateStatusRequest
    ): Call<EventActionUpdateResponse>

    /*******************************************Get Attending Users As Per RSVP API*************************************************************************/
    @GET("/api/events/{eventId}/rsvp-users-list?filters[is_attending][]=1")
    fun getEventAttendingUserList(
        @Path(encoded = true, value = "eventId") eventId: String,
        @Query(encoded = true, value = "occurrenceId") occurrenceId: String,
        @Query(encoded = true, value = "page") page: Int?,
        @Query(encoded = true, value = "per_page") perPage: Int?
    ): Call<EventAttendingUserResponse>

    /*******************************************Get Event Occurrences API*************************************************************************/
    @GET("/api/events/{eventId}/event-occurrences?filters[is_cancelled]=false&filters[status]=true")
    fun getEventOccurrences(
        @Path(encoded = true, value = "eventId") eventId: String,
        @Query(encoded = true, value = "filters[start_time]") startDate: String,
        @Query(encoded = true, value = "page") page: Int?,
        @Query(encoded = true, value = "per_page") perPage: Int?
    ): Call<EventOccurrenceResponse>

    /*******************************************Delete Event*************************************************************************/
    @DELETE("/api/events/{eventId}")
    fun deleteEvent(
        @Path(encoded = true, value = "eventId") eventId: String,
    ): Call<EventDeleteResponse>

    /* Add Event API */
    @Multipart
    @POST("api/events")
    fun addEvent(
        @Part requestData: ArrayList<MultipartBody.Part>
    ): Call<EventDetailResponse>

    /* Edit Event API */
    @Multipart
    @PUT("api/events/{eventId}")
    fun editEvent(
        @Path(encoded = true, value = "eventId") eventId: String,
        @Part requestData: ArrayList<MultipartBody.Part>
    ): Call<EventDetailResponse>

    /*****************************************Suites List************************************************************************/
    @GET("/api/suites?select_fields[]=floor_id&select_fields[]=name&select_fields[]=created&select_fields[]=status&select_fields[]=property_id&populate_fields[]=floor&skip_pagination=true&sort_field=created&sort_order=desc")
    fun getSuits(
        @Query(encoded = true, value = "filters[property_id][]") propertyId: String,
        @Query(encoded = true, value = "filters[unit_id][]") unit_id: String
    ): Call<SuitesListResponse>

    /*****************************************Units List************************************************************************/
    @GET("/api/units?select_fields[]=unit_number&select_fields[]=property_id&filters[status][]=true")
    fun getUnitList(
        @QueryMap(encoded = true) queryMap: HashMap<String, Any>,
        @Query("filters[property_id][]") propertyId: List<String>
    ): Call<UnitsListResponse>

    /*****************************************Work Order Assignee************************************************************************/
    @GET("/api/workorders/assignments/assignee")
    fun getWorkOrderAssignee(
        @Query(encoded = true, value = "units_id") unitId: String,
        @Query(encoded = true, value = "work_order_category_id") categoryId: String,
        @Query(encoded = true, value = "property_id") propertyId: String,
    ): Call<WorkOrderAssigneeResponse>

    /*****************************************Forms List API************************************************************************/
    @GET("/rise_api/api/forms")
    fun getFormsList(
        @Query("user_id") userId: String?,
        @Query("user_type_id") userTypeId: Int?,
        @Query("form_type") formType: String?,
        @Query("page_number") numberOfPages: Int?,
        @Query("clear_notification") clearNotification: Boolean = false
    ): Call<FormsListResponse>

    /*****************************************Submitted Forms List API************************************************************************/
    @GET("/rise_api/api/forms/responses?records_per_page=10&search=")
    fun getSubmittedFormsList(
        @Query("user_id") userId: String?,
        @Query("user_type_id") userTypeId: Int?,
        @Query("form_type") formType: String?,
        @Query("page_number") numberOfPages: Int?
    ): Call<SubmittedFormsListResponse>

    /*****************************************Forms Details API************************************************************************/
    @GET("/rise_api/api/forms/{formId}?is_signature_question_include=true")
    fun getFormDetails(
        @Path(encoded = true, value = "formId") formId: String
    ): Call<FormsDetailsResponse>

    /*****************************************Submit Forms Details API************************************************************************/
    @Multipart
    @POST("rise_api/api/forms/{formId}/response?is_signature_question_include=true")
    fun submitFormDetails(
        @Path(encoded = true, value = "formId") formId: String,
        @Part requestData : ArrayList<MultipartBody.Part>
    ):  Call<EditFormResponse>

    /*****************************************Edit Forms Details API************************************************************************/

    @Multipart
    @POST("rise_api/api/forms/{formId}/user/response")
    fun editFormDetails(
        @Path(encoded = true, value = "formId") formId: String,
        @Part requestData : ArrayList<MultipartBody.Part>
    ):  Call<EditFormResponse>

    /*****************************************Approve Workorder***********************************************************************************/
    @PUT("/api/workorders/{workorderID}/approve")
    fun approveWorkOrder(
        @Path(encoded = true, value = "workorderID") workOrderID: String?
    ): Call<WorkOrderDetailsResponse>

    /*****************************************Close Workorder***********************************************************************************/
    @PUT("/api/workorders/{workorderID}/close")
    fun closeWorkOrder(
        @Path(encoded = true, value = "workorderID") workOrderID: String?,
        @Body updateCloseRequest: WorkorderEmergencyUpdateCloseRequest
    ): Call<WorkOrderDetailsResponse>

    /*****************************************Start Workorder***********************************************************************************/
    @PUT("api/workorders/{workorderID}/start")
    fun startWorkOrder(
        @Path(encoded = true, value = "workorderID") workorderID: String?
    ): Call<WorkOrderDetailsResponse>

    /*****************************************Complete Workorder***********************************************************************************/
    @PUT("/api/workorders/{workorderID}/complete")
    fun completeWorkOrder(
        @Path(encoded = true, value = "workorderID") workOrderID: String?
    ): Call<WorkOrderDetailsResponse>

    /*****************************************Decline Workorder***********************************************************************************/
    @PUT("/api/workorders/{workorderID}/decline")
    fun declineWorkOrder(
        @Path(encoded = true, value = "workorderID") workOrderID: String?,
        @Body param : HashMap<String, String>
    ): Call<WorkOrderDetailsResponse>

    /* updateUserProfile Detail Update */
    @POST("/rise_api/updateAppUser")
    fun updateUserProfile(
        @Body body: UpdateUserProfileRequest
    ): Call<UpdateUserProfileResponse>

    /* updateUserProfilePicture */
    @POST("/rise_api/updateProfilePic")
    fun updateUserProfilePicture(
        @Body body: UpdateUserProfilePictureRequest
    ): Call<UpdateUserProfilePictureResponse>

    /* updateLanguage */
    @PUT(" /api/users/{userId}/locales")
    fun updateLanguage(
        @Path("userId") userId: String?,
        @Body body: ChangeLanguageRequest
    ): Call<ChangeLanguageResponse>

    /* updateAuthBearerToken */
    @Headers("Accept: application/json")
    @POST("/api/refresh_bearer_token")
    fun updateAuthBearerToken(
        @Header("Authorization") authToken: String,
        @Body body: UpdateAuthTokenRequest
    ): Call<UpdateAuthTokenResponse>

    /*****************************************Workorder Details***********************************************************************************/
    @GET("api/workorders/{workorderID}")
    fun getWorkOrderDetails(
        @Path(encoded = true, value = "workorderID") workorderID: String
    ): Call<WorkOrderDetailsResponse>

    /*****************************************Payment Report Workorder API***********************************************************************************/
    @PUT("/api/workorders/{workorderID}/payment-report")
    fun paymentReportUpdate(
        @Path(encoded = true, value = "workorderID") workOrderID: String?,
        @Body updateCloseRequest: WorkorderEmergencyUpdateCloseRequest
    ): Call<WorkOrderDetailsResponse>

    /*****************************************Workorder Approval Action API***********************************************************************************/
    @POST("/rise_api/api/workorders/approval_action")
    fun workOrderApprovalAction(
        @Body body: ApprovalActionRequest
    ): Call<WorkorderDetailsResponse>

    /*****************************************Register Package API***********************************************************************************/
    @Multipart
    @POST("api/packages/store")
    fun registerPackageNative(
        @Part requestData : ArrayList<MultipartBody.Part>
    ):  Call<RegisterServiceResponse>

    /*****************************************Schlage Devices List API***********************************************************************************/
    @GET("/api/schlage/devices?only_linked=true&select_field%5B%5D=name&select_field%5B%5D=device_id&select_field%5B%5D=mac_addr&select_field%5B%5D=model_type&select_field%5B%5D=is_lock")
    fun getSchlageDeviceList(
        @Query("only_unit_locks") fetchUnitLockOnly: Boolean?,
        @Query("only_locks") fetchLockOnly: Boolean?,
        @Query(encoded = true, value = "page") page: Int?,
        @Query(encoded = true, value = "per_page") perPage: Int?,
        @Query("filters[name]") searchTerm: String?
    ): Call<SchlageDeviceResponse>

    /*****************************************Amenity Dates Availability API***********************************************************************************/
    @GET("api/amenities/{amenityId}/dates-availability?onlyNonRestrictedDates=true")
    fun getAmenityDateAvailability(@Path("amenityId") amenityId: String,
                                   @Query(encoded = true, value = "startDate") startDate: String,
                                   @Query(encoded = true, value = "endDate") endDate: String,
    ): Call<AmenityDateAvailabilityResponse>
    /**
     * Shares the relative amenities path with getAmenityDateAvailability but has no fixed query
     * flag, so the server applies its own default for restricted dates. startDate and endDate are
     * marked as already encoded and go into the query string unchanged, so callers must
     * percent-encode characters such as spaces or ampersands first. The path has no leading slash,
     * so it resolves beneath the base URL's path rather than from the host root.
     */
    @GET("api/amenities/{amenityId}/slots-availability")
    fun getSlotsAvailability(@Path("amenityId") amenityId: String,
                             @Query(encoded = true, value = "startDate") startDate: String,
                             @Query(encoded = true, value = "endDate") endDate: String,
    ): Call<ListSlotAvailabilityResponse>
    /**
     * Query parameters appear in the order declared. timeZone and the two next-day flags may be
     * null, and Retrofit then leaves them out entirely. For example, with timeZone null and both
     * flags true, the query is timefrom, timeto, slot_id, is_starting_on_next_day=true,
     * is_ending_on_next_day=true. Booleans are written as true or false. timeFrom, timeTo and
     * slotId are non-null and sent unencoded, so the caller must supply URL-safe text.
     */
    @GET("api/amenities/{amenityId}/reservation-cost")
    fun getBookingCostPrice(@Path("amenityId") amenityId: String,
                            @Query(encoded = true, value = "timefrom") timeFrom: String,
                            @Query(encoded = true, value = "timeto") timeTo: String,
                            @Query(encoded = true, value = "timezone") timeZone: String?,
                            @Query(encoded = true, value = "slot_id") slotId: String,
                            @Query(encoded = true, value = "is_starting_on_next_day") isStartingOnNextDay: Boolean?,
                            @Query(encoded = true, value = "is_ending_on_next_day") isEndingOnNextDay: Boolean?
    ): Call<BookingCostPriceResponse>


    /******************************************** Assignments APIs ****************************************************************************/
    @GET("/api/assignments?sort_field=_id&sort_order=desc")
    fun getAssignmentList(
        @Query(encoded = true, value = "filters[property_id][]") propertyId: String?,
        @Query(encoded = true, value = "page") page: Int?,
        @Query(encoded = true, value = "per_page") perPage: Int?,
        @Query(encoded = true, value = "filters[assignment_category_id]") categoryId: String?,
        @Query(encoded = true, value = "filters[units_id]") unitsId: String?,
        @Query(encoded = true, value = "filters[notify_id]") notifyId: String?,
        @Query(encoded = true, value = "filters[_id]") assignmentId: String?,
        @Query(encoded = true, value = "filters[service_number]") serviceNumber: String?,
        @Query(encoded = true, value = "filters[creation_start_date]") startDate: String?,
        @Query(encoded = true, value = "filters[creation_end_date]") endDate: String?,
        @Query(encoded = true, value = "filters[status]") assignmentStatus: Boolean?,
    ): Call<AssignmentListResponse>

    /* Assignment Details */
    @GET("/api/assignments/{assignmentId}")
    fun getAssignmentDetail(
        @Path(encoded = true, value = "assignmentId") assignmentId: String
    ): Call<AssignmentDetailResponse>

    /* get assignment categories List */
    @GET("/api/assignments/categories?skip_pagination=true&select_fields[]=name&select_fields[]=is_resident_facing&select_fields[]=custom_fields")
    fun getAssignmentCategories(
        @Query(encoded = true, value = "filters[property_id][]") propertyId: String?
    ): Call<CategoriesResponse>

    /* Add assignment  */
    @POST("/api/assignments")
    fun addAssignment(
        @Body body : AddAssignmentsRequest
    ): Call<AddAssignmentResponse>

    /* edit assignment  */
    @PUT("/api/assignments/{assignmentId}")
    fun editAssignment(
        @Path(encoded = true, value = "assignmentId") assignmentId: String,
        @Body body : RequestBody
    ): Call<AddAssignmentResponse>

    /* delete assignment  */
    @DELETE("api/assignments/{assignmentId}")
    fun deleteAssignment(
        @Path(encoded = true, value = "assignmentId") assignmentId: String,
    ): Call<DeleteAssignmentResponse>

    /* WorkOrder Comments List */
    @GET("/api/workorders/{workorderID}/comments")
    fun getWorkOrderCommentsList(
        @Path(encoded = true, value = "workorderID") workorderID: String,
    ): Call<CommentListResponse>

    /* Assignments Comments List */
    @GET("api/assignments/{assignmentId}/comments")
    fun getAssignmentCommentsList(
        @Path(encoded = true, value = "assignmentId") assignmentId: String,
    ): Call<CommentListResponse>

    /* Events Comments List */
    @GET("/api/events/{eventId}/comments")
    fun getEventCommentsList(
        @Path(encoded = true, value = "eventId") eventId: String,
    ): Call<CommentListResponse>

    /* Package Comments List */
    @GET("api/packages/{packageId}/comments")
    fun getPackageCommentsList(
        @Path(encoded = true, value = "packageId") packageId: String,
    ): Call<CommentListResponse>

    /* Reservations Comments List */
    @GET("api/reservations/{reservationId}/comments")
    fun getReservationsCommentsList(
        @Path(encoded = true, value = "reservationId") reservationId: String,
    ): Call<CommentListResponse>

    /* Add Package Comment */
    @Multipart
    @POST("/api/packages/{packageId}/comments")
    fun addPackageComment(
        @Path(encoded = true, value = "packageId") packageId: String,
        @Part requestData : ArrayList<MultipartBody.Part>
    ): Call<CommentPostResponse?>

    /* Add Assignment Comment */
    @Multipart
    @POST("api/assignments/{assignmentId}/comments")
    fun addAssignmentComment(
        @Path(encoded = true, value = "assignmentId") assignmentId: String,
        @Part requestData : ArrayList<MultipartBody.Part>
    ): Call<CommentPostResponse?>

    /* Add Event Comment */
    @Multipart
    @POST("/api/events/{eventId}/comments")
    fun addEventComment(
        @Path(encoded = true, value = "eventId") eventId: String,
        @Part requestData : ArrayList<MultipartBody.Part>
    ): Call<CommentPostResponse?>

    /**
     * Sends each MultipartBody.Part in the list as one part of a multipart POST, so the caller
     * decides the field names, text values and any attached files. This path starts with a slash,
     * while getReservationsCommentsList uses the same route without one, so the two resolve to the
     * same address only when the base URL has no path of its own. The declared result is nullable,
     * so body can be null even when the call completes.
     */
    @Multipart
    @POST("/api/reservations/{reservationId}/comments")
    fun addReservationsComment(
        @Path(encoded = true, value = "reservationId") reservationId: String,
        @Part requestData : ArrayList<MultipartBody.Part>
    ): Call<CommentPostResponse?>

    /* Add WorkOrder Comment */
    @Multipart
    @POST("/api/workorders/{workorderID}/comments")
    fun addWorkOrderComment(
        @Path(encoded = true, value = "workorderID") workorderID: String,
        @Part requestData : ArrayList<MultipartBody.Part>
    ): Call<CommentPostResponse?>

    /*****************************************Task Details API Staff.***********************************************************************************/
    @GET("/api/tasks/{taskId}")
    fun getTaskDetails(
        @Path("taskId") taskId: String?
        ): Call<ResultTasks>

    /*****************************************Edit Task API Staff.***********************************************************************************/
    @PUT("/api/tasks/{taskId}")
    fun editTask(
        @Path("taskId") taskId: String,
        @Body addEditTaskRequest: AddEditTaskRequest)
            : Call<ResultTasks>

    /*****************************************Add Task API Staff.***********************************************************************************/
    @POST("/api/workorders/{workorderId}/tasks")
    fun addTaskStaff(
        @Path("workorderId") workOrderId: String,
        @Body addEditTaskRequest: AddEditTaskRequest)
            : Call<ResultTasks>

    /* Task Comments List */
    @GET("api/tasks/{taskId}/comments")
    fun getTaskCommentsList(
        @Path(encoded = true, value = "taskId") taskId: String,
    ): Call<CommentListResponse>

    /* Add Task Comment */
    @Multipart
    @POST("/api/tasks/{taskId}/comments")
    fun addTaskComment(
        @Path(encoded = true, value = "taskId") taskId: String,
        @Part requestData : ArrayList<MultipartBody.Part>
    ): Call<CommentPostResponse?>

    /*****************************************Close Task API Staff.***********************************************************************************/
    @PUT("/api/tasks/{taskId}")
    fun closeTaskStaff(
        @Path("taskId") taskId: String,
        @Body param: HashMap<String, Int>
    ): Call<ResultTasks>

    /*****************************************Delete Task API Staff.***********************************************************************************/
    @DELETE("/api/tasks/{taskId}")
    fun deleteTaskStaff(
        @Path("taskId") taskId: String
    ): Call<DeleteTaskStaffResponse>

   /*****************************************Complete Task API Staff.***********************************************************************************/
    @Multipart
    @POST("/api/tasks/{taskId}/task-report")
    fun completeTask(
        @Path("taskId") taskId: String,
        @Part requestData : ArrayList<MultipartBody.Part>
    ):  Call<ResultTasks>

    /**
     * Uses the same task-report route as completeTask but with PUT instead of POST, so the verb
     * decides whether a report is created or an existing one is changed. Both send a caller-built
     * multipart list and decode a ResultTasks. The plain task route is also used with PUT by
     * editTask, closeTaskStaff and updateTaskAssignee, which differ only in the body they send.
     */
    @Multipart
    @PUT("/api/tasks/{taskId}/task-report")
    fun editCompleteTask(
        @Path("taskId") taskId: String,
        @Part requestData : ArrayList<MultipartBody.Part>
    ):  Call<ResultTasks>
    /*****************************************Update Task Assignee API Staff.***********************************************************************************/
    @PUT("/api/tasks/{taskId}")
    fun updateTaskAssignee(
        @Path("taskId") taskId: String,
        @Body param : HashMap<String, String>
    ): Call<ResultTasks>

}
