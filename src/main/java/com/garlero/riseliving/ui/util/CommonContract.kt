/*
 * Used through registerForActivityResult, it turns the MIME types into an open document intent and
 * the picker's reply back into a uri.
 */
package com.garlero.riseliving.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Lets the user pick one document of the given MIME types; the result is its uri, or null when
 * nothing was picked.
 */
class CommonContract : ActivityResultContract<Array<String>, Uri?>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (input.size == 1) input[0] else "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Cancelling, or OK without an intent, gives null.
        return if (resultCode == Activity.RESULT_OK) intent?.data else null
    }
}
