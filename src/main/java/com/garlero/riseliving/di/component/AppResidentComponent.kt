/*
 * Contract for obtaining the resident server API and four resident request objects from the
 * dependency graph.
 */
package com.garlero.riseliving.di.component

import com.garlero.riseliving.models.resident.common.NotificationsRequest
import com.garlero.riseliving.models.resident.common.ServiceDetailsRequest
import com.garlero.riseliving.models.resident.reservations.AddReservationsRequest
import com.garlero.riseliving.models.resident.visitors.AddGuestScheduleRequest
import com.garlero.riseliving.network.ServerResidentAPI

/**
 * Resident side of the component: the resident API and the resident request objects.
 */
interface AppResidentComponent {

    fun getServerResidentAPI(): ServerResidentAPI

    /**
     * As a Kotlin val, this compiles to getServiceDetailsRequest(), a getter like the functions
     * around it.
     */
    val serviceDetailsRequest: ServiceDetailsRequest
    fun getAddGuestScheduleRequest(): AddGuestScheduleRequest
    /**
     * Returns the resident AddReservationsRequest, which ReservationsModule supplies through
     * provideAddReservationsRequestResident.
     */
    fun getAddReservationsRequestResident(): AddReservationsRequest
    fun getNotificationsRequest(): NotificationsRequest
}
