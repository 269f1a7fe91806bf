/*
 * Builds the intent that starts WebViewActivity with the URL and optional title extras, and starts
 * it from the given context.
 */
package com.garlero.riseliving.ui.common.webview

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Opens web pages inside the app. Nothing opens without a context or a URL.
 */
object WebViewHelper {

    /**
     * title, when given, replaces the page title in the toolbar; a deep link page opens in a new
     * task, since the screen that received the link finishes right after.
     */
    fun openWebUrl(context: Context?, url: String?, title: String? = null, isDeepLink: Boolean = false) {
        if (context == null || url.isNullOrEmpty()) return
        val intent = Intent(context, WebViewActivity::class.java).apply {
            putExtra(WebViewActivity.EXTRA_URL, url)
            putExtra(WebViewActivity.EXTRA_TITLE, title)
            // Starting an activity from a context that is not an Activity, such as the
            // application, requires FLAG_ACTIVITY_NEW_TASK. Deep links add the flag regardless of
            // the context.
            if (isDeepLink || context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
