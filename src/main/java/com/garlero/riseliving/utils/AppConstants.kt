/*
 * Holds a string key shared across the app under the name IS_STAFF.
 */
package com.garlero.riseliving.utils

object AppConstants {
    const val IS_STAFF = "is_staff"
}
