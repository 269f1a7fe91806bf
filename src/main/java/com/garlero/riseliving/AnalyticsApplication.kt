/*
 * Lazily fetches and caches the Firebase Analytics instance from the context App stores, so
 * callers need no context of their own.
 */
package com.garlero.riseliving

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Gives the Firebase Analytics instance of the app. Reading it before App has set its context
 * throws UninitializedPropertyAccessException.
 */
object AnalyticsApplication {

    private var analytics: FirebaseAnalytics? = null

    val firebaseAnalytics: FirebaseAnalytics
        get() {
            analytics?.let { return it }
            val context = App.context
                ?: throw UninitializedPropertyAccessException("firebaseAnalytics has not been initialized")
            // The instance is cached only after a successful fetch; a read while App.context is
            // null throws and caches nothing, so the next read tries again.
            return FirebaseAnalytics.getInstance(context).also { analytics = it }
        }
}
