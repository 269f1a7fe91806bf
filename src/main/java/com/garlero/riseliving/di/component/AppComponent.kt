/*
 * Declares an interface through which callers obtain request objects for staff tasks, work orders,
 * reservations, news, polls, valet and other features, plus the shared ServerAPI, and which fills
 * the fields of a LoginActivity. It holds no state and no logic; all behaviour, including whether
 * a call hands back a fresh or a shared object, lies in whatever class implements it. Some members
 * are functions and some are read-only properties, so callers use call syntax for one and property
 * syntax for the other.
 */
package com.garlero.riseliving.di.component

import com.garlero.riseliving.models.common.workorders.AddEmergencyWorkorderRequest
import com.garlero.riseliving.models.common.workorders.ReopenWorkorderRequest
import com.garlero.riseliving.models.common.workorders.StartWorkorderRequest
import com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest
import com.garlero.riseliving.models.resident.managment_news.ResidentNewsRequest
import com.garlero.riseliving.models.resident.valet.AddValetRequest
import com.garlero.riseliving.models.resident.valet.ResidentValetAddCommentRequest
import com.garlero.riseliving.models.resident.valet.ResidentValetCancelRequest
import com.garlero.riseliving.models.resident.valet.ResidentValetDetailsRequest
import com.garlero.riseliving.models.resident.valet.ResidentValetListRequest
import com.garlero.riseliving.models.staff.AddActivityRequest
import com.garlero.riseliving.models.staff.AddEditTaskRequest
import com.garlero.riseliving.models.staff.AddSignatureRequest
import com.garlero.riseliving.models.staff.AddThreadRequest
import com.garlero.riseliving.models.staff.ContactRequest
import com.garlero.riseliving.models.staff.CreateNewsRequest
import com.garlero.riseliving.models.staff.LoginRequest
import com.garlero.riseliving.models.staff.NewsListRequest
import com.garlero.riseliving.models.staff.NotificationsCountRequest
import com.garlero.riseliving.models.staff.PollsListRequest
import com.garlero.riseliving.models.staff.activity.AddActivityComentRequest
import com.garlero.riseliving.models.staff.details.ActivityDetailsRequest
import com.garlero.riseliving.models.staff.details.NewsDetailsRequest
import com.garlero.riseliving.models.staff.details.PackageDetailsRequest
import com.garlero.riseliving.models.staff.details.ReservationsDetailsRequest
import com.garlero.riseliving.models.staff.details.TaskDetailsRequest
import com.garlero.riseliving.models.staff.details.ValetDetailsRequest
import com.garlero.riseliving.models.staff.details.VisitorsDetailsRequest
import com.garlero.riseliving.models.staff.details.WorkorderEmergencyDetailsRequest
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsRequest
import com.garlero.riseliving.models.staff.lists.ActivitiesListRequest
import com.garlero.riseliving.models.staff.lists.TaskListRequest
import com.garlero.riseliving.models.staff.lists.WorkorderEmergencyListRequest
import com.garlero.riseliving.models.staff.lists.WorkorderNormalListRequest
import com.garlero.riseliving.models.staff.newsfeed.AddComentAppRequest
import com.garlero.riseliving.models.staff.newsfeed.PollDetailsRequest
import com.garlero.riseliving.models.staff.newsfeed.SubmitPollRequest
import com.garlero.riseliving.models.staff.reservations.AddReservationsRequest
import com.garlero.riseliving.models.staff.reservations.AmenityDetailsRequest
import com.garlero.riseliving.models.staff.reservations.CancelReservationsRequest
import com.garlero.riseliving.models.staff.reservations.ConfirmReservationRequest
import com.garlero.riseliving.models.staff.reservations.ListAmenityRequest
import com.garlero.riseliving.models.staff.reservations.ListReservationsRequest
import com.garlero.riseliving.models.staff.reservations.RejectReservationRequest
import com.garlero.riseliving.models.staff.reservations.UpdateReservationsRequest
import com.garlero.riseliving.models.staff.tasks.AddThreadTaskRequest
import com.garlero.riseliving.models.staff.tasks.CloseTaskStaffRequest
import com.garlero.riseliving.models.staff.tasks.CompleteTaskRequest
import com.garlero.riseliving.models.staff.tasks.DeleteTaskStaffRequest
import com.garlero.riseliving.models.staff.tasks.EstimateTaskRequest
import com.garlero.riseliving.models.staff.tasks.StaffListRequest
import com.garlero.riseliving.models.staff.tasks.TasksStaffRequest
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.ui.common.login.LoginActivity

/**
 * Every member is abstract, so an implementing class must supply all of them; adding a member here
 * means each implementation must add it too, or compilation fails.
 */
interface AppComponent {

    ////   requests
    fun createNewsRequest(): CreateNewsRequest
    /**
     * Nothing in the signature says whether the returned object is new on each call or reused, so
     * a caller that fills in fields on it should not rely on either.
     */
    fun getNewsDetailsRequest(): NewsDetailsRequest
    fun getAddEditTaskRequest(): AddEditTaskRequest
    fun getTasksStaffRequest(): TasksStaffRequest
    fun getDeleteTaskStaffRequest(): DeleteTaskStaffRequest
    /**
     * Declared as a property, so Kotlin callers read addComentAppRequest without parentheses,
     * while on the JVM it becomes a getAddComentAppRequest() getter; a function with that same JVM
     * name could not be declared beside it.
     */
    val addComentAppRequest: AddComentAppRequest
    fun getCloseTaskStaffRequest(): CloseTaskStaffRequest
    fun getAddThreadTaskRequest(): AddThreadTaskRequest
    fun getCompleteTaskRequest(): CompleteTaskRequest
    fun getStaffListRequest(): StaffListRequest
    fun getEstimateTaskRequest(): EstimateTaskRequest
    fun getAddThreadRequest(): AddThreadRequest
    fun getAddSignatureRequest(): AddSignatureRequest
    /**
     * Work order requests are split between these start, reopen and emergency ones and the list
     * and detail requests further down; the order of declarations here has no effect on behaviour.
     */
    fun getStartWorkorderRequest(): StartWorkorderRequest
    fun getReopenWorkorderRequest(): ReopenWorkorderRequest
    fun getWorkorderEmergencyUpdateCloseRequest(): WorkorderEmergencyUpdateCloseRequest
    fun getAddEmergencyWorkorderRequest(): AddEmergencyWorkorderRequest
    fun getReservationsDetailsRequest(): ReservationsDetailsRequest
    fun getUpdateReservationsRequest(): UpdateReservationsRequest
    fun getCancelReservationsRequest(): CancelReservationsRequest
    fun getConfirmReservationRequest(): ConfirmReservationRequest
    fun getRejectReservationRequest(): RejectReservationRequest
    fun getVisitorsDetailsRequest(): VisitorsDetailsRequest
    fun getValetDetailsRequest(): ValetDetailsRequest
    fun getPackageDetailsRequest(): PackageDetailsRequest
    fun getSubmitPollRequest(): SubmitPollRequest
    fun getWorkorderNormalDetailsRequest(): WorkorderNormalDetailsRequest
    fun getWorkorderNormalListRequest(): WorkorderNormalListRequest
    fun getActivitiesListRequest(): ActivitiesListRequest
    /**
     * Like addComentAppRequest this is a property compiled to getActivityDetailsRequest(); turning
     * it into a function would change every call site from property access to a call.
     */
    val activityDetailsRequest: ActivityDetailsRequest
    val addActivityComentRequest: AddActivityComentRequest
    /**
     * Unlike most members here, this function has no get prefix, so its JVM name is
     * addActivityRequest rather than a getter, and an implementation has to override it under
     * exactly this name.
     */
    fun addActivityRequest(): AddActivityRequest
    fun getWorkorderEmergencyListRequest(): WorkorderEmergencyListRequest
    fun getWorkorderEmergencyDetailsRequest(): WorkorderEmergencyDetailsRequest
    fun getTaskDetailsRequest(): TaskDetailsRequest
    fun getTaskListRequest(): TaskListRequest
    fun getPollDetailsRequest(): PollDetailsRequest
    /**
     * The function name says Contacts while the returned type is ContactRequest; implementations
     * and callers must use the name as declared here.
     */
    fun getContactsRequest(): ContactRequest
    fun getNotificationsCountRequest(): NotificationsCountRequest
    fun getNewsListRequest(): NewsListRequest
    fun getPollsListRequest(): PollsListRequest
    fun getLoginRequest(): LoginRequest
    /**
     * The resident valet members, like addValetRequest, use bare names without a get prefix but
     * are still functions, so they are called with parentheses.
     */
    fun residentValetListRequest(): ResidentValetListRequest
    fun residentValetDetailsRequest(): ResidentValetDetailsRequest
    fun addValetRequest(): AddValetRequest
    fun residentValetAddCommentRequest(): ResidentValetAddCommentRequest
    fun residentValetCancelRequest(): ResidentValetCancelRequest
    fun getListAmenityRequest(): ListAmenityRequest
    /**
     * This is another property among functions; its JVM getter is getListReservationsRequest(),
     * which sits beside getListAmenityRequest() and getAddReservationsRequest() without clashing
     * because the names differ.
     */
    val listReservationsRequest: ListReservationsRequest
    fun getAmenityDetailsRequest(): AmenityDetailsRequest
    fun getAddReservationsRequest(): AddReservationsRequest
    /**
     * The function name spells Managment while the returned type is ResidentNewsRequest;
     * overriding implementations must repeat the name exactly as written.
     */
    fun getResidentManagmentNewsRequest(): ResidentNewsRequest

    ////   apis

    fun getServerAPI(): ServerAPI

    ////    activities
    fun inject(activity: LoginActivity)
}
