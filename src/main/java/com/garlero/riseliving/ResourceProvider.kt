/*
 * Static holder of an app context, so code without one can look up localized strings by resource
 * id.
 */
package com.garlero.riseliving

import android.content.Context
import androidx.annotation.StringRes

/**
 * Gives string resources to classes that hold no context. App sets the context at start.
 */
object ResourceProvider {

    var context: Context? = null

    /**
     * Returns "" while no context has been set.
     */
    fun getString(@StringRes resId: Int): String {
        return context?.getString(resId) ?: ""
    }
}
