/*
 * Dagger module that builds the staff list request objects with their no-argument constructors,
 * unscoped and with no dependencies.
 */
package com.garlero.riseliving.di.module.staff

import com.garlero.riseliving.models.staff.lists.ActivitiesListRequest
import com.garlero.riseliving.models.staff.lists.TaskListRequest
import com.garlero.riseliving.models.staff.lists.WorkorderEmergencyListRequest
import com.garlero.riseliving.models.staff.lists.WorkorderNormalListRequest

import dagger.Module
import dagger.Provides

/**
 * New staff list request objects for each injection.
 */
@Module
object ListRequestModule {

    @Provides
    fun provideActivitiesListRequest(): ActivitiesListRequest = ActivitiesListRequest()

    @Provides
    fun provideTaskListRequest(): TaskListRequest = TaskListRequest()

    /**
     * Emergency and normal work order lists use distinct types, so each has its own binding.
     */
    @Provides
    fun provideWorkorderEmergencyListRequest(): WorkorderEmergencyListRequest = WorkorderEmergencyListRequest()

    @Provides
    fun provideWorkorderNormalListRequest(): WorkorderNormalListRequest = WorkorderNormalListRequest()
}
