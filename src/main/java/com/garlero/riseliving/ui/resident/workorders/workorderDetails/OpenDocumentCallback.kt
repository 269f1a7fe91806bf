/*
 * Takes the Uri returned as an activity result and passes it to the activity's comments controller
 * inside a coroutine.
 */
package com.garlero.riseliving.ui.resident.workorders.workorderDetails

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class OpenDocumentCallback(private val activity: WorkorderDetailResidentActivity) : ActivityResultCallback<Uri> {

    override fun onActivityResult(uri: Uri?) {
        // A null result means no document came back, so nothing is sent.
        if (uri != null) {
            // lifecycleScope cancels the send if the activity is destroyed.
            activity.lifecycleScope.launch {
                val paths = ArrayList<String?>().also {
                    it.add(uri.toString())
                }
                activity.comentsController.sendDocument(uri)
            }
        }
    }
}
