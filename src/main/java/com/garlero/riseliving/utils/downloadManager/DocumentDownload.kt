/*
 * Builds a DownloadManager request for one URL, picks where the file lands, then enqueues it.
 */
package com.garlero.riseliving.utils.downloadManager

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import java.io.File

class DocumentDownload {

    /**
     * Queues the download with the system download manager and returns its id. With a
     * pathToSave the file goes into that folder; without one it goes into the app's own files
     * folder (its Download subfolder from Android 10), where the PDF viewer looks for it.
     */
    fun downloadFile(
        context: Context?,
        downloadManager: DownloadManager,
        fileUrl: String,
        fileName: String,
        pathToSave: String = ""
    ): Long? {
        // A null context gives null instead of an id, so callers can tell that nothing was queued.
        context ?: return null
        val request = DownloadManager.Request(Uri.parse(fileUrl))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        when {
            pathToSave.isNotEmpty() -> request.setDestinationUri(Uri.fromFile(File(pathToSave, fileName)))
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName)
            else -> request.setDestinationInExternalFilesDir(context, "", fileName)
        }
        // This id is the one ACTION_DOWNLOAD_COMPLETE later reports, so callers keep it to match
        // the completion.
        return downloadManager.enqueue(request)
    }
}
