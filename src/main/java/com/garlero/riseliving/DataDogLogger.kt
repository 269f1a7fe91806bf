/*
 * Shared holder that turns issue reports into error-level Datadog log entries tagged by category.
 */
package com.garlero.riseliving

import com.datadog.android.log.Logger

/**
 * Holds the Datadog logger planted by App. Issues sent before it is set are dropped.
 */
object DataDogLogger {

    var logger: Logger? = null

    fun sendIssue(title: String, message: String, category: String) {
        // Title and message are joined by a newline, and the category goes in as an attribute.
        logger?.e("$title\n$message", null, mapOf("category" to category))
    }
}
