/*
 * Holds LiveData channels that comment screens share through one ViewModel: the comment count,
 * flags, the posted text, the lists of media and document paths, and reload and update signals.
 * resetPreviousInstances replaces every channel with a fresh, empty LiveData. Stale values are
 * then not replayed, but observers already attached to the old instances receive nothing more and
 * must subscribe again.
 */
package com.garlero.riseliving.ui.common.comments.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CommentSharedViewModel : ViewModel() {
    var mutableCommentCount: MutableLiveData<Int> = MutableLiveData()
    var mutableCommentLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var mutableCommentPostLiveData: MutableLiveData<String> = MutableLiveData()
    var mutableCommentPostMediaLiveData: MutableLiveData<ArrayList<String>> = MutableLiveData()
    var mutableCommentPostDocumentLiveData: MutableLiveData<ArrayList<String>> = MutableLiveData()
    var mutableReloadCommentList: MutableLiveData<Boolean> = MutableLiveData()
    var mutableIsCommentListUpdate: MutableLiveData<Boolean> = MutableLiveData()

    fun resetPreviousInstances() {
        mutableCommentCount = MutableLiveData()
        mutableCommentLiveData = MutableLiveData()
        mutableCommentPostLiveData = MutableLiveData()
        mutableCommentPostMediaLiveData = MutableLiveData()
        mutableCommentPostDocumentLiveData = MutableLiveData()
        mutableReloadCommentList = MutableLiveData()
        mutableIsCommentListUpdate = MutableLiveData()
    }

    /**
     * Returns whichever instance is current, so call it after any reset.
     */
    fun observeOnCommentCount(): MutableLiveData<Int> {
        return mutableCommentCount
    }
}
