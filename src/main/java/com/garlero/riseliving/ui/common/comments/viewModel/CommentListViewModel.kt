/*
 * Hands comment list and post requests to CommentRepository and exposes the LiveData it returns.
 * init must run before getCommentList, which returns null until then. Every init or postComment
 * call swaps in a new LiveData instance, so observers must re-read the property after each call or
 * they stay attached to the old one.
 */
package com.garlero.riseliving.ui.common.comments.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.ui.common.comments.model.CommentListResponse
import com.garlero.riseliving.ui.common.comments.model.CommentPostRequest
import com.garlero.riseliving.ui.common.comments.model.CommentPostResponse
import com.garlero.riseliving.ui.common.comments.model.CommentsListRequest
import com.garlero.riseliving.ui.common.comments.repository.CommentRepository

class CommentListViewModel(private val commentRepository: CommentRepository): ViewModel() {
    private var mutableCommentListLiveData: MutableLiveData<CommentListResponse>? = null
    var mutableCommentPostLiveData: MutableLiveData<CommentPostResponse>? = null

    fun getCommentList(): MutableLiveData<CommentListResponse>? {
        return mutableCommentListLiveData
    }

     fun init(commentsListRequest: CommentsListRequest) {
        mutableCommentListLiveData = MutableLiveData()
        mutableCommentPostLiveData = MutableLiveData()
        mutableCommentListLiveData = commentRepository.getCommentList(commentsListRequest)
    }

    fun postComment(commentPostRequest: CommentPostRequest) {
        mutableCommentPostLiveData = commentRepository.postComment(commentPostRequest)
    }

    /**
     * Forwards the tags to the repository so it can cancel matching ongoing requests, such as when
     * the screen closes.
     */
    fun cancelRequest(tagList: ArrayList<String>) {
        commentRepository.cancelOngoingRequest(tagList)
    }
}
