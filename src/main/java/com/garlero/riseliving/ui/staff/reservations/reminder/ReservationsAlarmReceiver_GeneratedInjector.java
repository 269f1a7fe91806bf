/*
 * Hilt_ReservationsAlarmReceiver casts the application component to this entry point, so the
 * receiver can only receive bindings that the application component provides.
 */
package com.garlero.riseliving.ui.staff.reservations.reminder;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that ApplicationC implements, so the component can fill ReservationsAlarmReceiver's @Inject fields.
 */
@OriginatingElement(
    topLevelClass = ReservationsAlarmReceiver.class
)
@GeneratedEntryPoint
@InstallIn(ApplicationComponent.class)
public interface ReservationsAlarmReceiver_GeneratedInjector {
  void injectReservationsAlarmReceiver(ReservationsAlarmReceiver reservationsAlarmReceiver);
}
