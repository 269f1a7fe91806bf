/*
 * Shows a paged comment thread for one content item and lets the user add comments to it.
 * Arguments written by newInstance set the content and service ids and the display flags. Pages
 * are fetched through CommentListViewModel and merged into commentList, which also holds locally
 * added comments and at most one trailing loading row. New comments arrive as live data on the
 * activity-scoped CommentSharedViewModel; each is appended at once and then posted, and the post
 * observer either swaps in the server copy or marks the local entry FAILED. Most list changes push
 * the new size back through the shared view model.
 */
package com.garlero.riseliving.ui.common.comments.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlero.riseliving.R
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.models.common.DynamicTranslation
import com.garlero.riseliving.ui.base.BaseFragmentWithScrollRecyclerView
import com.garlero.riseliving.ui.common.comments.listener.CommentClickListener
import com.garlero.riseliving.ui.common.comments.model.CommentData
import com.garlero.riseliving.ui.common.comments.model.CommentListResponse
import com.garlero.riseliving.ui.common.comments.model.CommentPostRequest
import com.garlero.riseliving.ui.common.comments.model.CommentPostResponse
import com.garlero.riseliving.ui.common.comments.model.CommentsListRequest
import com.garlero.riseliving.ui.common.comments.view.adapter.CommentsListAdapter
import com.garlero.riseliving.ui.common.comments.viewModel.CommentListViewModel
import com.garlero.riseliving.ui.common.comments.viewModel.CommentSharedViewModel
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import io.realm.RealmList
import timber.log.Timber

class CommentsFragment : BaseFragmentWithScrollRecyclerView() {

    private var serviceId: String? = null
    private var contentId: String? = null
    /**
     * initAdapter replaces this with a fresh list and hands that same instance to the adapter, so
     * every later add, remove or clear is what the adapter shows; assigning another list
     * afterwards would leave the adapter on the old one.
     */
    var commentList = ArrayList<CommentData>()
    private var commentSharedViewModel: CommentSharedViewModel? = null
    /**
     * Holds the unique id of every comment posted from here, including retries, so onDetach can
     * cancel the requests still in flight.
     */
    private val commentPostTagList = ArrayList<String>()
    private var commentListViewModel: CommentListViewModel? = null
    private var isServerDataLoaded = false
    /**
     * A single shared loading row; onViewCreated sets its showLoading flag, and it is the item the
     * loader helpers look for at the end of the list.
     */
    private val loadingItem = CommentData()
    /**
     * These defaults apply only when the fragment has no arguments; Bundle.getBoolean returns
     * false for an absent key, so a bundle without a flag turns that flag off.
     */
    private var isProfileImageRequired = true
    private var isTimeRequired = true
    private var isThemeRequired = false
    private var isDocumentRequired = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, while the shared view model below is scoped to the activity so
        // other screens in it can post comments and read counts.
        commentListViewModel = ViewModelProvider(this).get(CommentListViewModel::class.java)
        activity?.let { activity ->
            commentSharedViewModel = ViewModelProvider(activity).get(CommentSharedViewModel::class.java)
        }
        arguments?.let {
            contentId = it.getString("CONTENT_ID")
            serviceId = it.getString("service_id")
            isProfileImageRequired = it.getBoolean("IS_COMMENT_PROFILE_IMAGE_REQUIRED")
            isTimeRequired = it.getBoolean("IS_COMMENT_TIME_REQUIRED")
            isThemeRequired = it.getBoolean("IS_THEME_REQUIRED")
            isDocumentRequired = it.getBoolean("IS_DOCUMENT_REQUIRED")
        }
        return inflater.inflate(R.layout.fragment_comments, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingItem.showLoading = true
        // Observers are registered here rather than in onCreateView because viewLifecycleOwner
        // only exists once the view has been created.
        loadCacheData()
        observeOnCommentPost()
        observeOnCommentPostWithImages()
        observeOnCommentPostWithDocument()
        observeToReloadCommentList()
    }

    override fun onDetach() {
        super.onDetach()
        // Passes every recorded post tag, so any post still running when the fragment detaches is
        // cancelled.
        commentListViewModel?.cancelRequest(commentPostTagList)
    }

    /**
     * Counts every row, including the loading row and comments that have not reached the server.
     */
    override val dataListSize: Int get() {
        return commentList.size
    }

    override fun getLayoutManager(): WrapContentLinearLayoutManager {
        return WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    override fun initAdapter() {
        commentList = ArrayList()
        val commentItemClick = object : CommentClickListener {
            // Re-sends the stored comment, then marks it PENDING; postComment reads only the
            // message, unique id and file paths, so setting the status after the call does not
            // change the request.
            override fun onRetryClick(position: Int) {
                val isPositionValid = position in 0 until commentList.size
                if (isPositionValid && checkInternetConnection()) {
                    val commentData = commentList[position]
                    postComment(commentData)
                    commentData.apply {
                        commentStatus = "PENDING"
                    }
                    updateCommentData(position)
                }
            }

            // Removes the row only on this device; no request is made, and the new count is shared
            // at once.
            override fun onDeleteClick(position: Int) {
                val isPositionValid = position in 0 until commentList.size
                if (isPositionValid) {
                    commentList.removeAt(position)
                    recyclerViewAdapter?.notifyDataSetChanged()
                    commentSharedViewModel?.mutableCommentCount?.postValue(commentList.size)
                }
            }
        }
        recyclerViewAdapter = CommentsListAdapter(context, commentList, childFragmentManager, isProfileImageRequired, isTimeRequired, isThemeRequired, commentItemClick)
    }

    /**
     * Reuses one observer instance, so calling observe again on the same LiveData with the same
     * owner does not stack duplicate callbacks.
     */
    override fun getListData(page: Int) {
        Timber.d("getListData, page: $page")
        commentListViewModel?.init(getCommentListRequest(page))
        commentListViewModel?.getCommentList()?.observe(viewLifecycleOwner, commentListObserver)
    }

    /**
     * Any earlier loading row is dropped first, so repeated calls still leave exactly one, at the
     * end.
     */
    override fun addLoaderInList() {
        // Keep a single loading item at the end of the list
        commentList.removeAll { it.showLoading }
        commentList.add(loadingItem)
    }

    /**
     * Paging counts as in progress only while the loading row is the last item; an empty list
     * never is.
     */
    override fun isLoadMoreInProgress(): Boolean {
        if (commentList.isEmpty()) {
            return false
        }
        return commentList[commentList.size - 1].showLoading
    }


    private val commentListObserver: Observer<CommentListResponse> = object : Observer<CommentListResponse> {
        override fun onChanged(commentListResponse: CommentListResponse?) {
            isServerDataLoaded = true
            // The loader is removed before the page is appended, so the new comments are not
            // placed after a stale loading row.
            removeLoadMoreLoader()
            commentListResponse?.let { response ->
                val commentsList = response.commentsList
                val errorMessage = response.errorMessage
                if (errorMessage.isNullOrEmpty() && commentsList != null) {
                    for (commentsData in commentsList) {
                        val messageKey = commentsData.messageKey
                        if (messageKey != null) {
                            // A message key replaces the comment text with a localized string; an
                            // unrecognised key yields null here.
                            commentsData.commentMessage = getListItemMessage(messageKey, commentsData.messageDynamicChars, commentsData.messageDynamicTranslationList)
                        }
                    }
                    if (commentsList.isEmpty() || commentsList.size < 10) {
                        isLastPage = true
                    }
                    isLastPage = true
                    // The first page replaces the whole list, local unsent comments included; for
                    // example a reload sets numberOfPages to 1, this clears the list, adds the
                    // page and moves the counter to 2.
                    if (numberOfPages == 1) {
                        commentList.clear()
                    }
                    numberOfPages++
                    commentList.addAll(commentsList)
                    commentSharedViewModel?.mutableCommentCount?.postValue(commentList.size)
                    recyclerViewAdapter?.notifyDataSetChanged()
                }else {
                    // Reached when the response has an error message or no comment list.
                    displayError(response.errorMessage)
                }
            }
        }
    }

    private fun updateCommentData(position: Int) {
        // Posting to the RecyclerView queue runs the change notification after the current layout
        // pass, and also flags to the shared view model that the list was updated.
        recyclerView?.post {
            recyclerViewAdapter?.notifyItemChanged(position)
            commentSharedViewModel?.mutableIsCommentListUpdate?.postValue(true)
            commentSharedViewModel?.mutableCommentCount?.postValue(commentList.size)
        }
    }

    private fun getCommentListRequest(page: Int): CommentsListRequest {
        val commentsListRequest = CommentsListRequest()
        commentsListRequest.pageNumber = page
        // A missing content id is sent as an empty string, while the service id may be sent as
        // null.
        commentsListRequest.contentId = contentId.orEmpty()
        commentsListRequest.serviceId = serviceId
        return commentsListRequest
    }

    private fun removeLoadMoreLoader() {
        if (commentList.isNotEmpty()) {
            val commentsData = commentList[commentList.size - 1]
            if (commentsData.showLoading) {
                commentList.removeAt(commentList.size - 1)
                recyclerViewAdapter?.notifyDataSetChanged()
            }
        }
        // Runs whether or not a loader was found, so the base class is always told loading ended.
        onContentLoadEnd()
    }


    fun observeOnCommentPost() {
        commentSharedViewModel?.mutableCommentPostLiveData?.observe(viewLifecycleOwner, { message ->
              addNewCommentInThread(commentMessage = message)
        })
    }

        fun observeOnCommentPostWithImages() {
        commentSharedViewModel?.mutableCommentPostMediaLiveData?.observe(viewLifecycleOwner, { images ->
            addNewCommentInThread(null, images, null)
        })
    }

    fun observeOnCommentPostWithDocument() {
        commentSharedViewModel?.mutableCommentPostDocumentLiveData?.observe(viewLifecycleOwner, { document ->
            addNewCommentInThread(documentList = document)
        })
    }

    private fun observeToReloadCommentList() {
        commentSharedViewModel?.mutableReloadCommentList?.observe(viewLifecycleOwner, {
            // Resetting to page 1 makes the list observer clear the list when the fresh first page
            // arrives.
            numberOfPages = 1
            getListData(numberOfPages)
        })
    }

    /**
     * Builds the comment, inserts it ahead of any loading row, scrolls after layout, then posts
     * it; exactly one of the three content arguments is passed by each observer above.
     */
    fun addNewCommentInThread(commentMessage: String? = null, imagesList: ArrayList<String>? = null, documentList: ArrayList<String>? = null) {
        Timber.d("postComment, commentMessage: $commentMessage")
        val newCommentData = CommentData()
        newCommentData.setNewComment(dataManager, commentMessage, imagesList, documentList)
        addCommentIntoLastPosition(newCommentData)
        recyclerViewAdapter?.notifyDataSetChanged()
        recyclerView?.post {
            // Scrolls to the last index, which is the loading row when paging is in progress and
            // the new comment otherwise.
            recyclerView?.scrollToPosition(commentList.size - 1)
        }
        postComment(newCommentData)
    }

    private fun postComment(commentData: CommentData) {
        val commentRequest = CommentPostRequest()
        commentRequest.contentId = contentId.orEmpty()
        commentRequest.serviceId = serviceId
        commentRequest.commentPostData.message = commentData.commentMessage
        // Only comments with a unique id get it on the request and in the cancel list.
        commentData.commentPostUniqueId?.let { commentPostUniqueId ->
            commentRequest.commentPostUniqueId = commentPostUniqueId
            commentPostTagList.add(commentPostUniqueId)
        }

        // File paths are copied into a new list, and the request gets the list only when it is
        // non-empty.
        val imagesList = ArrayList<String>()
        commentData.commentImagesFilePathsList?.let { imagesFilePathsList ->
            for (filepath in imagesFilePathsList) {
                imagesList.add(filepath)
            }
        }
        if (!imagesList.isNullOrEmpty()) {
            commentRequest.commentImagesList = imagesList
        }

        // Documents are attached only when the fragment was created with isDocumentRequired set;
        // otherwise stored document paths are not sent.
        if (isDocumentRequired) {
            val documentList = ArrayList<String>()
            commentData.commentDocumentFilePathsList?.let { documentFilePathsList ->
                for (filepath in documentFilePathsList) {
                    documentList.add(filepath)
                }
            }
            if (!documentList.isNullOrEmpty()) {
                commentRequest.commentDocumentList = documentList
            }
        }

        commentListViewModel?.postComment(commentRequest)
        // Uses one observer instance, so posting several comments does not add several observers
        // to the same LiveData for this owner.
        commentListViewModel?.mutableCommentPostLiveData?.observe(viewLifecycleOwner, commentPostObserver)
    }

    /**
     * The response is matched to a row with indexOf, so the match depends on how CommentData
     * defines equality; the failure branch builds a probe that carries only the post's unique id.
     */
    private val commentPostObserver: Observer<CommentPostResponse> = object : Observer<CommentPostResponse> {
        override fun onChanged(commentPostResponse: CommentPostResponse?) {
            commentPostResponse?.let { response ->
                if (response.commentsData != null && response.errorMessage.isNullOrEmpty()) {
                    val comment = response.commentsData as CommentData
                    val index = commentList.indexOf(comment)
                    if (index >= 0) {
                        commentList[index] = response.commentsData as CommentData
                        updateCommentData(index)
                    } else {
                        // A server comment with no matching row is added as a new entry.
                        addCommentIntoLastPosition(response.commentsData)
                        recyclerViewAdapter?.notifyDataSetChanged()
                    }
                } else {
                    val commentData = CommentData().apply {
                        commentPostUniqueId = response.commentPostUniqueId
                    }

                    val index = commentList.indexOf(commentData)
                    if (index >= 0) {
                        commentList[index].commentStatus = "FAILED"
                        updateCommentData(index)
                    } else {
                        // When no local row matches a failed post, the error is shown instead of
                        // marking a row.
                        displayError(response.errorMessage)
                    }
                }
            }
        }
    }

    private fun addCommentIntoLastPosition(commentsData: CommentData?) {
        if (commentsData != null) {
            // Keeps the loading row last; for example with [a, b, loader] the size is 3 and the
            // comment goes in at index 2, while an empty list takes index 0.
            val position = if (isLoadMoreInProgress()) {
                commentList.size - 1
            } else if (commentList.isEmpty()) {
                0
            } else {
                commentList.size
            }
            commentList.add(position, commentsData)
            commentSharedViewModel?.mutableCommentCount?.postValue(commentList.size)
        }
    }

    // Builds the localized text for a server message key from its dynamic values
    private fun getListItemMessage(messageKey: String, messageDynamicChars: RealmList<String>?, translationList: RealmList<DynamicTranslation>?): String? {
        Utils.fetchUpdatedDynamicChars(messageDynamicChars, translationList)
        // The key is lowercased with the app locale before matching; each key reads a fixed number
        // of dynamic values, for example package_picked_by_staff reads indexes 0 to 3, so the list
        // needs at least that many entries.
        return when (messageKey.lowercase(LocaleHelper.getAppLocale())) {
            "package_room_update_message" -> { context?.resources?.getString(R.string.package_room_update_message, messageDynamicChars?.get(0)) }
            "package_room_update_comment" -> { context?.resources?.getString(R.string.package_room_update_comment, messageDynamicChars?.get(0)) }
            "package_picked_by_staff" -> { context?.resources?.getString(R.string.package_picked_by_staff, messageDynamicChars?.get(0), messageDynamicChars?.get(1), messageDynamicChars?.get(2), messageDynamicChars?.get(3)) }
            "package_create_log_message" -> { context?.resources?.getString(R.string.package_create_log_message, messageDynamicChars?.get(0), messageDynamicChars?.get(1), messageDynamicChars?.get(2)) }
            "package_location_update_message" -> { context?.resources?.getString(R.string.package_location_update_message, messageDynamicChars?.get(0), messageDynamicChars?.get(1), messageDynamicChars?.get(2), messageDynamicChars?.get(3)) }
            "package_picked_by_resident" -> { context?.resources?.getString(R.string.package_picked_by_resident, messageDynamicChars?.get(0), messageDynamicChars?.get(1), messageDynamicChars?.get(2)) }
            "package_picked_up" -> { context?.resources?.getString(R.string.package_picked_up, messageDynamicChars?.get(0), messageDynamicChars?.get(1), messageDynamicChars?.get(2), messageDynamicChars?.get(3)) }
            "package_not_picked_up" -> { context?.resources?.getString(R.string.package_not_picked_up, messageDynamicChars?.get(0), messageDynamicChars?.get(1), messageDynamicChars?.get(2)) }
            else -> null
        }
    }

    companion object {
        /**
         * The bundle keys written here must match the ones read in onCreateView.
         */
        fun newInstance(contentId: String, serviceId: String, isProfileImageRequired: Boolean = true, isTimeRequired: Boolean = true, isThemeRequired: Boolean = false, isDocumentRequired: Boolean = false): CommentsFragment {
            val args = Bundle()
            args.putString("CONTENT_ID", contentId)
            args.putString("service_id", serviceId)
            args.putBoolean("IS_COMMENT_PROFILE_IMAGE_REQUIRED", isProfileImageRequired)
            args.putBoolean("IS_COMMENT_TIME_REQUIRED", isTimeRequired)
            args.putBoolean("IS_THEME_REQUIRED", isThemeRequired)
            args.putBoolean("IS_DOCUMENT_REQUIRED", isDocumentRequired)
            val fragment = CommentsFragment()
            fragment.arguments = args
            return fragment
        }
    }


    private fun loadCacheData() {

    }
}
