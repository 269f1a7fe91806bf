/*
 * Filters broadcasts down to download completions and posts each id to the view model's LiveData.
 */
package com.garlero.riseliving.utils.downloadManager

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garlero.riseliving.utils.downloadManager.viewmodel.DownloadCompleteViewModel

/**
 * Hears finished downloads and passes their ids to the view model, when one is given.
 */
class DownloadBroadCastReceiver(private val downloadCompleteViewModel: DownloadCompleteViewModel? = null) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Other actions and a null intent are ignored.
        if (intent?.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) return
        // When the extra is missing, -1 is posted like any other id.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        // postValue delivers on the main thread; if two ids are posted before it runs, observers
        // see only the later one.
        downloadCompleteViewModel?.mutableDownLoadComplete?.postValue(downloadId)
    }
}
