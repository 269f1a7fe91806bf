/*
 * Holds one LiveData of download ids; the receiver posts to it and screens observe it.
 */
package com.garlero.riseliving.utils.downloadManager.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Carries the id of each finished download to the screen that waits for it.
 */
class DownloadCompleteViewModel : ViewModel() {
    val mutableDownLoadComplete: MutableLiveData<Long> = MutableLiveData()
}
