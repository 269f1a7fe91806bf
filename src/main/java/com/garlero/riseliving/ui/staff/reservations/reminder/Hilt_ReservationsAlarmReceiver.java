/*
 * Lets Hilt fill the receiver's fields: inject gets the application's component from the context
 * and calls its entry point with this receiver.
 */
package com.garlero.riseliving.ui.staff.reservations.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import java.lang.Override;

/**
 * Base class of the @AndroidEntryPoint ReservationsAlarmReceiver. The fields are injected from the application
 * component at the start of each onReceive, before the subclass body runs.
 */
public abstract class Hilt_ReservationsAlarmReceiver extends BroadcastReceiver {
  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    ((ReservationsAlarmReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectReservationsAlarmReceiver(UnsafeCasts.<ReservationsAlarmReceiver>unsafeCast(this));
  }
}
