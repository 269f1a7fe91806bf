/*
 * Hilt base of the application: it has a component manager build the root Dagger component on
 * demand and uses that component to inject App when the process starts. generatedComponent is the
 * single access point that other Hilt code uses to reach the component.
 */
package com.garlero.riseliving;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import java.lang.Object;
import java.lang.Override;

/**
 * Base class of the @HiltAndroidApp application. It holds the root component (ApplicationC),
 * built on first use from the application context, and injects App in onCreate.
 */
public abstract class Hilt_App extends Application implements GeneratedComponentManager<Object> {
  /**
   * The manager calls this supplier to build the component, giving this application to the context
   * module as its context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerApp_HiltComponents_ApplicationC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_App.this))
          .build();
    }
  });

  protected final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to the manager, which builds the component on the first call and returns the same
    // one afterwards.
    return componentManager().generatedComponent();
  }

  /**
   * The fields are injected before App.onCreate's body runs, since App calls super.onCreate()
   * first.
   */
  @CallSuper
  @Override
  public void onCreate() {
    // This is a known unsafe cast, but is safe in the only correct use case:
    // App extends Hilt_App
    ((App_GeneratedInjector) generatedComponent()).injectApp(UnsafeCasts.<App>unsafeCast(this));
    super.onCreate();
  }
}
