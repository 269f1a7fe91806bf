/*
 * Dagger providers, none scoped and none taking arguments, that build reservation and amenity
 * request objects from the staff models package, plus one resident type. Each injection gets a
 * fresh object from its no-argument constructor.
 */
package com.garlero.riseliving.di.module.resident

import com.garlero.riseliving.models.staff.reservations.AddReservationsRequest
import com.garlero.riseliving.models.staff.reservations.AmenityDetailsRequest
import com.garlero.riseliving.models.staff.reservations.CancelReservationsRequest
import com.garlero.riseliving.models.staff.reservations.ConfirmReservationRequest
import com.garlero.riseliving.models.staff.reservations.ListAmenityRequest
import com.garlero.riseliving.models.staff.reservations.ListReservationsRequest
import com.garlero.riseliving.models.staff.reservations.RejectReservationRequest
import com.garlero.riseliving.models.staff.reservations.UpdateReservationsRequest

import dagger.Module
import dagger.Provides

/**
 * New reservation request objects for each injection, staff and resident.
 */
@Module
object ReservationsModule {

    /**
     * Binds the staff AddReservationsRequest, imported by its simple name.
     */
    @Provides
    fun provideAddReservationsRequest(): AddReservationsRequest = AddReservationsRequest()

    /**
     * The resident AddReservationsRequest shares its simple name with the staff one, so it is
     * written fully qualified. Dagger keys on the full type, so both bind without a qualifier, and
     * AppResidentComponent.getAddReservationsRequestResident resolves to this one.
     */
    @Provides
    fun provideAddReservationsRequestResident(): com.garlero.riseliving.models.resident.reservations.AddReservationsRequest =
        com.garlero.riseliving.models.resident.reservations.AddReservationsRequest()

    /**
     * The amenity details and amenity list requests sit beside the reservation actions, each as
     * its own type.
     */
    @Provides
    fun provideAmenityDetailsRequest(): AmenityDetailsRequest = AmenityDetailsRequest()

    @Provides
    fun provideCancelReservationsRequest(): CancelReservationsRequest = CancelReservationsRequest()

    @Provides
    fun provideConfirmReservationRequest(): ConfirmReservationRequest = ConfirmReservationRequest()

    @Provides
    fun provideListAmenityRequest(): ListAmenityRequest = ListAmenityRequest()

    @Provides
    fun provideListReservationsRequest(): ListReservationsRequest = ListReservationsRequest()

    @Provides
    fun provideRejectReservationRequest(): RejectReservationRequest = RejectReservationRequest()

    @Provides
    fun provideUpdateReservationsRequest(): UpdateReservationsRequest = UpdateReservationsRequest()
}
