/*
 * Dagger module holding the widest set of staff request providers, covering login, news and polls,
 * contact, tasks, activities, signatures and work order actions. Every provider takes no arguments
 * and calls a no-argument constructor, with no scope, so each injection is a new object whose
 * fields start at their defaults. Dagger keys each binding by its return type, so the method names
 * do not matter, but a second provider of any of these types in the same component would be a
 * duplicate binding.
 */
package com.garlero.riseliving.di.module.staff

import com.garlero.riseliving.models.common.workorders.AddEmergencyWorkorderRequest
import com.garlero.riseliving.models.common.workorders.ReopenWorkorderRequest
import com.garlero.riseliving.models.common.workorders.StartWorkorderRequest
import com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest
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
import com.garlero.riseliving.models.staff.newsfeed.AddComentAppRequest
import com.garlero.riseliving.models.staff.newsfeed.PollDetailsRequest
import com.garlero.riseliving.models.staff.newsfeed.SubmitPollRequest
import com.garlero.riseliving.models.staff.tasks.AddThreadTaskRequest
import com.garlero.riseliving.models.staff.tasks.CloseTaskStaffRequest
import com.garlero.riseliving.models.staff.tasks.CompleteTaskRequest
import com.garlero.riseliving.models.staff.tasks.DeleteTaskStaffRequest
import com.garlero.riseliving.models.staff.tasks.EstimateTaskRequest
import com.garlero.riseliving.models.staff.tasks.StaffListRequest
import com.garlero.riseliving.models.staff.tasks.TasksStaffRequest

import dagger.Module
import dagger.Provides

/**
 * New staff request objects for each injection: session, news, tasks, activities and work order actions.
 */
@Module
object RequestModule {

    @Provides
    fun provideLoginRequest(): LoginRequest = LoginRequest()

    @Provides
    fun provideCreateNewsRequest(): CreateNewsRequest = CreateNewsRequest()

    @Provides
    fun provideNewsListRequest(): NewsListRequest = NewsListRequest()

    @Provides
    fun providePollsListRequest(): PollsListRequest = PollsListRequest()

    /**
     * NotificationsCountRequest is a staff type, separate from the resident NotificationsRequest
     * bound in CommonModule.
     */
    @Provides
    fun provideNotificationsCountRequest(): NotificationsCountRequest = NotificationsCountRequest()

    @Provides
    fun provideContactRequest(): ContactRequest = ContactRequest()

    @Provides
    fun provideAddActivityRequest(): AddActivityRequest = AddActivityRequest()

    @Provides
    fun provideAddEditTaskRequest(): AddEditTaskRequest = AddEditTaskRequest()

    @Provides
    fun provideAddSignatureRequest(): AddSignatureRequest = AddSignatureRequest()

    @Provides
    fun provideAddThreadRequest(): AddThreadRequest = AddThreadRequest()

    /**
     * AddActivityComentRequest comes from the staff activity package and AddComentAppRequest from
     * newsfeed. Despite the similar names, they are different types and different bindings.
     */
    @Provides
    fun provideAddActivityComentRequest(): AddActivityComentRequest = AddActivityComentRequest()

    @Provides
    fun provideAddComentAppRequest(): AddComentAppRequest = AddComentAppRequest()

    /**
     * Poll details and poll submission use separate request types, and PollsListRequest above is a
     * third.
     */
    @Provides
    fun providePollDetailsRequest(): PollDetailsRequest = PollDetailsRequest()

    @Provides
    fun provideSubmitPollRequest(): SubmitPollRequest = SubmitPollRequest()

    /**
     * From here to provideTasksStaffRequest the types come from the staff tasks package;
     * AddThreadTaskRequest is not the same type as AddThreadRequest above.
     */
    @Provides
    fun provideAddThreadTaskRequest(): AddThreadTaskRequest = AddThreadTaskRequest()

    @Provides
    fun provideCloseTaskStaffRequest(): CloseTaskStaffRequest = CloseTaskStaffRequest()

    @Provides
    fun provideCompleteTaskRequest(): CompleteTaskRequest = CompleteTaskRequest()

    @Provides
    fun provideDeleteTaskStaffRequest(): DeleteTaskStaffRequest = DeleteTaskStaffRequest()

    @Provides
    fun provideEstimateTaskRequest(): EstimateTaskRequest = EstimateTaskRequest()

    @Provides
    fun provideStaffListRequest(): StaffListRequest = StaffListRequest()

    @Provides
    fun provideTasksStaffRequest(): TasksStaffRequest = TasksStaffRequest()

    /**
     * The four work order requests are the only ones here taken from the common workorders package
     * rather than a staff one.
     */
    @Provides
    fun provideStartWorkorderRequest(): StartWorkorderRequest = StartWorkorderRequest()

    @Provides
    fun provideReopenWorkorderRequest(): ReopenWorkorderRequest = ReopenWorkorderRequest()

    @Provides
    fun provideWorkorderEmergencyUpdateCloseRequest(): WorkorderEmergencyUpdateCloseRequest = WorkorderEmergencyUpdateCloseRequest()

    /**
     * Adding an emergency work order uses its own type, apart from
     * WorkorderEmergencyUpdateCloseRequest.
     */
    @Provides
    fun provideAddEmergencyWorkorderRequest(): AddEmergencyWorkorderRequest = AddEmergencyWorkorderRequest()
}
