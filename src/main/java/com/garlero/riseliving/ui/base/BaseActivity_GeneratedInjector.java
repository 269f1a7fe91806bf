/*
 * Hilt_BaseActivity.inject casts the activity's component to this interface and calls its one
 * method at the start of onCreate, which sets BaseActivity's @Inject fields.
 */
package com.garlero.riseliving.ui.base;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that the ActivityC component implements, so it can fill BaseActivity's @Inject fields.
 */
@OriginatingElement(
    topLevelClass = BaseActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
