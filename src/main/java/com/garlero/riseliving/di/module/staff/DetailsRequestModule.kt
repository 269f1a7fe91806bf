/*
 * Dagger module of argument-free, unscoped providers, one for each staff details request type.
 * Each type is its own binding key, so no provider ever stands in for another, and each injection
 * gets a fresh object.
 */
package com.garlero.riseliving.di.module.staff

import com.garlero.riseliving.models.staff.details.ActivityDetailsRequest
import com.garlero.riseliving.models.staff.details.NewsDetailsRequest
import com.garlero.riseliving.models.staff.details.PackageDetailsRequest
import com.garlero.riseliving.models.staff.details.ReservationsDetailsRequest
import com.garlero.riseliving.models.staff.details.TaskDetailsRequest
import com.garlero.riseliving.models.staff.details.ValetDetailsRequest
import com.garlero.riseliving.models.staff.details.VisitorsDetailsRequest
import com.garlero.riseliving.models.staff.details.WorkorderEmergencyDetailsRequest
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsRequest

import dagger.Module
import dagger.Provides

/**
 * New staff detail request objects for each injection.
 */
@Module
object DetailsRequestModule {

    /**
     * The providers set no fields, so every injected request starts in its constructor's default
     * state.
     */
    @Provides
    fun provideActivityDetailsRequest(): ActivityDetailsRequest = ActivityDetailsRequest()

    @Provides
    fun provideNewsDetailsRequest(): NewsDetailsRequest = NewsDetailsRequest()

    @Provides
    fun providePackageDetailsRequest(): PackageDetailsRequest = PackageDetailsRequest()

    @Provides
    fun provideReservationsDetailsRequest(): ReservationsDetailsRequest = ReservationsDetailsRequest()

    @Provides
    fun provideTaskDetailsRequest(): TaskDetailsRequest = TaskDetailsRequest()

    /**
     * The staff ValetDetailsRequest is a different type from the resident
     * ResidentValetDetailsRequest in CommonModule.
     */
    @Provides
    fun provideValetDetailsRequest(): ValetDetailsRequest = ValetDetailsRequest()

    @Provides
    fun provideVisitorsDetailsRequest(): VisitorsDetailsRequest = VisitorsDetailsRequest()

    /**
     * Emergency and normal work order details are separate types, and so are separate bindings.
     */
    @Provides
    fun provideWorkorderEmergencyDetailsRequest(): WorkorderEmergencyDetailsRequest = WorkorderEmergencyDetailsRequest()

    @Provides
    fun provideWorkorderNormalDetailsRequest(): WorkorderNormalDetailsRequest = WorkorderNormalDetailsRequest()
}
