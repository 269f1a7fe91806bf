package com.garlero.riseliving.di.module.resident

import dagger.Module

/**
 * Concierge requests are built by the concierge screens themselves; nothing is injected for them.
 */
@Module
object ConciergeRequestsModule
