/*
 * Adapts the HID Origo progress callback to UnregisterCallBack. Progress events are only logged.
 * Completion calls unregisterSuccessful, and failure passes the exception message to
 * unregisterError.
 */
package com.garlero.riseliving.ui.resident.automation.hid

import com.hid.origo.api.OrigoMobileKeysException
import com.hid.origo.api.OrigoMobileKeysProgressCallback
import com.hid.origo.api.OrigoProgressEvent
import com.garlero.riseliving.ui.resident.automation.interfaces.UnregisterCallBack

import timber.log.Timber

/**
 * Hands the result of unregistering the HID endpoint to the caller's callback.
 */
class UnregisterHidProgressCallback(
    private val unregisterCallBack: UnregisterCallBack?
) : OrigoMobileKeysProgressCallback {

    override fun handleMobileKeysTransactionProgress(origoProgressEvent: OrigoProgressEvent?) {
        Timber.d("UnregisterHidProgressCallback, progress: ${origoProgressEvent?.progressType()}")
    }

    override fun handleMobileKeysTransactionCompleted() {
        // With a null callback, both completion and failure are ignored.
        unregisterCallBack?.unregisterSuccessful()
    }

    override fun handleMobileKeysTransactionFailed(origoMobileKeysException: OrigoMobileKeysException?) {
        // The message is null when the SDK passes no exception or an exception without a message.
        unregisterCallBack?.unregisterError(origoMobileKeysException?.message)
    }
}
