/*
 * Declares the member-injection method that Hilt_App.onCreate calls on the root component, cast to
 * this interface, to fill App's fields.
 */
package com.garlero.riseliving;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that ApplicationC implements, so the component can fill App's @Inject fields.
 */
@OriginatingElement(
    topLevelClass = App.class
)
@GeneratedEntryPoint
@InstallIn(ApplicationComponent.class)
public interface App_GeneratedInjector {
  void injectApp(App app);
}
