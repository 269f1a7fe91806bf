/*
 * Dagger module whose providers take no arguments and only call each request type's no-argument
 * constructor. Dagger keys each binding by its return type, so a method name can change freely,
 * but a second provider returning the same type in one component would be a duplicate binding.
 */
package com.garlero.riseliving.di.module.resident

import com.garlero.riseliving.models.resident.common.NotificationsRequest
import com.garlero.riseliving.models.resident.common.ServiceDetailsRequest
import com.garlero.riseliving.models.resident.managment_news.ResidentNewsRequest
import com.garlero.riseliving.models.resident.valet.AddValetRequest
import com.garlero.riseliving.models.resident.valet.ResidentValetAddCommentRequest
import com.garlero.riseliving.models.resident.valet.ResidentValetCancelRequest
import com.garlero.riseliving.models.resident.valet.ResidentValetDetailsRequest
import com.garlero.riseliving.models.resident.valet.ResidentValetListRequest
import com.garlero.riseliving.models.resident.visitors.AddGuestScheduleRequest

import dagger.Module
import dagger.Provides

/**
 * New resident request objects for each injection: service details, notifications, visitors, valet and management news.
 */
@Module
object CommonModule {

    /**
     * ServiceDetailsRequest, NotificationsRequest and AddGuestScheduleRequest here match
     * AppResidentComponent's accessors of those types.
     */
    @Provides
    fun provideServiceDetailsRequest(): ServiceDetailsRequest = ServiceDetailsRequest()

    @Provides
    fun provideNotificationsRequest(): NotificationsRequest = NotificationsRequest()

    @Provides
    fun provideAddGuestScheduleRequest(): AddGuestScheduleRequest = AddGuestScheduleRequest()

    /**
     * ResidentNewsRequest and the valet types below have no accessor in AppResidentComponent; they
     * reach code only through injection.
     */
    @Provides
    fun provideResidentNewsRequest(): ResidentNewsRequest = ResidentNewsRequest()

    /**
     * The valet add, comment, cancel, details and list requests are five distinct types, so each
     * is a separate binding.
     */
    @Provides
    fun provideAddValetRequest(): AddValetRequest = AddValetRequest()

    @Provides
    fun provideResidentValetAddCommentRequest(): ResidentValetAddCommentRequest = ResidentValetAddCommentRequest()

    @Provides
    fun provideResidentValetCancelRequest(): ResidentValetCancelRequest = ResidentValetCancelRequest()

    @Provides
    fun provideResidentValetDetailsRequest(): ResidentValetDetailsRequest = ResidentValetDetailsRequest()

    @Provides
    fun provideResidentValetListRequest(): ResidentValetListRequest = ResidentValetListRequest()
}
