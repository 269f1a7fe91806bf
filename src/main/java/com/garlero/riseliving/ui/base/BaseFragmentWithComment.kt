/*
 * Adds a comment input block to a fragment that picks images or documents. It finds the comment
 * field, send icon and camera icon by id and wires their listeners. Posted text, images and
 * documents go into the activity-scoped CommentSharedViewModel. Subclasses override scrollToView,
 * scrollToCommentBlock and hideCommentView to move their own layout. The base calls them after
 * posting, when the list-update LiveData fires, and when the soft keyboard toggles. Views and the
 * view model are set in onViewCreated, and every listener depends on that having run.
 */
package com.garlero.riseliving.ui.base

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garlero.exchangeeq.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.common.comments.viewModel.CommentSharedViewModel
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithFragment
import com.garlero.riseliving.utils.KeyboardUtils
import com.garlero.riseliving.visible
import timber.log.Timber

/**
 * When isDocumentRequired is true, tapping the camera icon opens the option bottom sheet;
 * otherwise it opens the image source dialog.
 */
abstract class BaseFragmentWithComment(
    private val isDocumentRequired: Boolean = false,
) : GettingImagesWithFragment() {

    /**
     * Each of these views stays null if the layout has no view with that id, so every use below is
     * null-safe.
     */
    var etComment: EditText? = null
    var ivSend: ImageView? = null
    var ivCamera: ImageView? = null
    var commentSharedViewModel: CommentSharedViewModel? = null

    /**
     * When false, sending a comment or tapping the camera icon leaves the keyboard open.
     */
    var isHideKeyboard = true
    /**
     * When true, the next keyboard opening for this fragment also calls scrollToView. Every
     * handled keyboard toggle and every openKeyBoardAndScroll call on a focused field set it back
     * to false.
     */
    var isScrollOnKeyBoardOpen = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoping to the activity gives every fragment of that activity the same view model
            // instance. It is reset each time a new view is created.
            commentSharedViewModel = ViewModelProvider(it).get(CommentSharedViewModel::class.java)
            commentSharedViewModel?.resetPreviousInstances()
            Timber.d(" BaseFragmentWithComment: onCreate: $commentSharedViewModel")
        }

        // Registration has to follow the lookup above: with no activity the view model stays null
        // and no observer is added.
        observeCommentListUpdate()

        etComment = view.findViewById(R.id.etComment)
        ivSend = view.findViewById(R.id.ivSend)
        ivCamera = view.findViewById(R.id.ivCamera)

        handleCommentBlockView()

        Timber.d("BaseFragmentWithComment: onViewCreated commentSharedViewModel:- $commentSharedViewModel ")
        Timber.d("BaseFragmentWithComment: onViewCreated etComment:- $etComment ")
    }

    override fun onDestroyView() {
        // The keyboard is hidden while the activity is still reachable, before the view is torn
        // down.
        activity?.let { hideKeyboard(it) }
        super.onDestroyView()
    }

    private fun handleCommentBlockView() {
        etComment?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                isScrollOnKeyBoardOpen = false
                etComment?.let {
                    // Only the first tap focuses the field and opens the keyboard; a tap while it
                    // is already focused does nothing.
                    if (it.hasFocus().not()) {
                        it.requestFocus()
                        showKeyboard()
                    }
                }
            }
        })

        etComment?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Tint the send button according to whether there is any non-blank text
                context?.let { context ->
                    if (etComment?.text?.toString()?.trim().isNullOrEmpty()) {
                        ivSend?.setColorFilter(ContextCompat.getColor(context, com.garlero.riseliving.R.color.inactiveTabTextColor))
                    } else {
                        ivSend?.setColorFilter(ContextCompat.getColor(context, com.garlero.riseliving.R.color.colorPrimary))
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The camera check does not trim, so text of only spaces hides the camera while
                // the send icon stays inactive.
                if (s != null && s.isNotEmpty()) {
                    ivCamera?.gone()
                }else{
                    ivCamera?.visible()
                }
            }

        })
        KeyboardUtils.addKeyboardToggleListener(activity, object : KeyboardUtils.SoftKeyboardToggleListener {
            override fun onToggleSoftKeyboard(isVisible: Boolean) {
                // The keyboard listener is registered on the activity, so it fires for every
                // fragment. Only this fragment reacts, and only while it is the topmost one in its
                // manager. last() throws if the fragment list is empty.
                val fragment = if (isAdded) parentFragmentManager.fragments.last() else null
                if (fragment == this@BaseFragmentWithComment) {
                    if (isVisible) {
                        requestCommentFocusAndScroll()
                    } else {
                        etComment?.clearFocus()
                        hideCommentView()
                    }
                    // This resets the flag so a requested scroll happens on only one keyboard
                    // opening.
                    isScrollOnKeyBoardOpen = false
                }
            }
        })
        ivSend?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // The blank check uses trimmed text, but the raw text is posted, so " hi " is
                // posted as " hi ".
                val commentText = etComment?.text?.toString()?.trim()
                if (!commentText.isNullOrEmpty()){
                    if (isHideKeyboard) hideKeyboard(etComment)
                    etComment?.clearFocus()
                    val comment = etComment?.text.toString()
                    Timber.d("Commented Text is: $comment")
                    // Clearing the field fires the text watcher, which sets the send tint back to
                    // inactive and shows the camera icon again.
                    etComment?.setText("")
                    scrollToCommentBlock()
                    commentSharedViewModel?.mutableCommentPostLiveData?.postValue(comment)
                }
            }
        })
        ivCamera?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (isHideKeyboard) {
                    activity?.let { hideKeyboard(it) }
                }
                // Earlier selections are cleared, so sendImages and sendDocument post only what
                // this pick adds.
                compressedImages.clear()
                photoListUri.clear()
                photoListSmallUri.clear()
                documentList.clear()
                if (isDocumentRequired) {
                    showOptionBottomSheet(true)
                } else {
                    showDialogSourceImage(true)
                }
            }
        })
    }

    override fun sendImages() {
        // An empty pick posts nothing and does not scroll.
        if (compressedImages.isNotEmpty()) {
            commentSharedViewModel?.mutableCommentPostMediaLiveData?.postValue(compressedImages)
            scrollToView()
        }
    }

    override fun sendDocument() {
        if (documentList.isNotEmpty()) {
            commentSharedViewModel?.mutableCommentPostDocumentLiveData?.postValue(documentList)
            scrollToView()
        }
    }

    open fun scrollToView() {
    }

    private fun observeCommentListUpdate() {
        // The observer is tied to the view lifecycle. The Boolean value is ignored, so any
        // emission scrolls.
        commentSharedViewModel?.mutableIsCommentListUpdate?.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isUpdateList: Boolean?) {
                scrollToView()
            }
        })
    }
    open fun scrollToCommentBlock(){}

    private fun requestCommentFocusAndScroll() {
        if (isScrollOnKeyBoardOpen){
            scrollToView()
        }
        // Focus is requested 200 ms later on the current thread's looper. If the field gained
        // focus in the meantime, nothing changes.
        Handler().postDelayed(object : java.lang.Runnable {
            override fun run() {
                etComment?.let {
                    if (it.hasFocus().not()) {
                        it.requestFocus()
                    }
                }
            }
        }, 200)
    }

    /**
     * If the field is unfocused, showing the keyboard leads through the keyboard listener to
     * requestCommentFocusAndScroll. If it is already focused, that method is called directly.
     */
    fun openKeyBoardAndScroll(){
        if (etComment?.hasFocus() == false) {
            showKeyboard()
        } else {
            requestCommentFocusAndScroll()
            isScrollOnKeyBoardOpen = false
        }
    }

    /**
     * Called when the keyboard closes while this fragment is topmost; the base does nothing.
     */
    open fun hideCommentView() {
    }
}
