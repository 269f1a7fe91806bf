/*
 * Adds a shared comment composer, made of a text field, a send icon and a camera icon, to any
 * activity that extends it, on top of an image-picking parent class. The views are looked up and
 * wired whenever either setContentView overload runs. Typing recolors the send icon and toggles
 * the camera icon. Send posts the text to CommentSharedViewModel, and the camera path clears the
 * image lists before opening the picker, whose compressed result arrives in sendImages. The view
 * model is created in onCreate, so it is set by the time the handlers fire. Subclasses override
 * scrollToView and scrollToCommentBlock, which do nothing here.
 */
package com.garlero.riseliving.ui.base

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.garlero.exchangeeq.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.common.comments.viewModel.CommentSharedViewModel
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithCompressor
import com.garlero.riseliving.utils.KeyboardUtils

import timber.log.Timber

open class BaseActivityWithComment: GettingImagesWithCompressor(){


    /**
     * Obtained through ViewModelProvider scoped to this activity, so the same instance survives
     * configuration changes.
     */
    var commentViewModel: CommentSharedViewModel? = null

    var ivSend: ImageView? = null
    var ivCamera: ImageView? = null

    var etComment: EditText? = null

    /**
     * Read only in requestCommentFocusAndScroll. Each tap on the field and each keyboard toggle
     * resets it to false, so a subclass must set it to true just before the keyboard opens for
     * scrollToView to run on that opening.
     */
    var isScrollOnKeyBoardOpen: Boolean = false

    /**
     * When false, taps on send or camera leave the keyboard as it is.
     */
    var isHideKeyboard : Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        commentViewModel = ViewModelProvider(this).get(CommentSharedViewModel::class.java)
        observeCommentListUpdate()
    }

    /**
     * This overload finds the views on the activity window through initCommentUI, while the View
     * overload searches inside the passed view. If a layout lacks these ids, the fields stay null
     * and every safe call below is skipped.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initCommentUI()
    }

    fun initCommentUI(){
        etComment = findViewById(R.id.etComment)
        ivSend = findViewById(R.id.ivSend)
        ivCamera = findViewById(R.id.ivCamera)
        handleCommentBlockView()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        etComment  = view.findViewById(R.id.etComment)
        ivSend = view.findViewById(R.id.ivSend)
        ivCamera = view.findViewById(R.id.ivCamera)
        handleCommentBlockView()
}

    /**
     * Both the activity title and the toolbar title are cleared so no text shows beside the up
     * arrow. bringToFront draws the toolbar above its siblings in the same parent.
     */
    fun setToolbar(toolbar: Toolbar){
        setSupportActionBar(toolbar)
        title = ""


        toolbar.title = ""

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.bringToFront()
    }

    /**
     * The up arrow acts like the back button; returning true reports the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    open  fun scrollToView(){

    }

    open fun scrollToCommentBlock(){

    }

    private fun handleCommentBlockView(){
        etComment?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                isScrollOnKeyBoardOpen = false
                // Only a tap on an unfocused field forces focus and the keyboard; taps while it is
                // focused get the EditText's default handling.
                if (etComment?.hasFocus() == false) {
                    etComment?.requestFocus()
                    showKeyboard()
                }
            }
        })
        etComment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Whitespace-only text counts as empty, e.g. "  " trims to "" and keeps the send
                // icon in the inactive color.
                val commentText: CharSequence? = etComment?.text?.toString()?.trim()
                val colorInt:Int

                if (commentText.isNullOrEmpty()) {
                    colorInt = ContextCompat.getColor(
                        this@BaseActivityWithComment,
                        com.garlero.riseliving.R.color.inactiveTabTextColor
                    )
                    ivSend?.setColorFilter(colorInt)
                } else {
                    colorInt = ContextCompat.getColor(
                        this@BaseActivityWithComment,
                        com.garlero.riseliving.R.color.colorPrimary
                    )
                    ivSend?.setColorFilter(colorInt)
                }

            }

            override fun afterTextChanged(s: Editable?) {
                // This check uses the untrimmed text, so a single space already hides the camera
                // icon while the send icon stays inactive.
                if(s?.isNotEmpty() == true){
                    ivCamera?.gone()
                } else {
                    ivCamera?.visible()
                }
            }
        })

        KeyboardUtils.addKeyboardToggleListener(
            this,
            object : KeyboardUtils.SoftKeyboardToggleListener {
                override fun onToggleSoftKeyboard(isVisible: Boolean) {
                    if (isVisible) {
                        requestCommentFocusAndScroll()
                    } else {
                        etComment?.clearFocus()
                    }
                    isScrollOnKeyBoardOpen = false
                }
            }
        )
        ivSend?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val commentText: CharSequence? = etComment?.text?.toString()?.trim()
                // Whitespace-only input is ignored, but the untrimmed text is what gets posted,
                // e.g. " hi " is sent with its spaces.
                if (commentText != null && commentText.isNotEmpty()) {
                    if(isHideKeyboard) hideKeyboard(etComment)
                    etComment?.clearFocus()
                    val comment = etComment?.text.toString()
                    Timber.d("Commented Text is: $comment")

                    // Clearing the field fires the text watcher, which restores the inactive send
                    // color and shows the camera icon again.
                    etComment?.setText("")

                    scrollToCommentBlock()
                    // postValue delivers to observers on a later main-thread pass, so the scroll
                    // above starts before any observer sees the comment.
                    commentViewModel?.mutableCommentPostLiveData?.postValue(comment)

                }

            }
        })
        ivCamera?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if(isHideKeyboard) hideKeyboard()

                // The three image lists are emptied so a new pick does not carry items from an
                // earlier one.
                compressedImages.clear()
                photoListUri.clear()
                photoListSmallUri.clear()
                showDialogSourceImage(true)
            }
        })

    }

    /**
     * Called with the compressed images after picking; an empty list posts nothing and skips the
     * scroll.
     */
    override fun sendImages() {
        if (compressedImages.isNotEmpty()) {
            commentViewModel?.mutableCommentPostMediaLiveData?.postValue(compressedImages)
            scrollToCommentBlock()
        }
    }

    private fun observeCommentListUpdate(){
        // Any value, including false or null, triggers the callback, which drops focus from
        // whichever view has it and lets the subclass scroll.
        commentViewModel?.mutableIsCommentListUpdate?.observe(this,
            object : Observer<Boolean?> {
                override fun onChanged(data: Boolean?) {
                    currentFocus?.clearFocus()
                    scrollToView()
                }
            })
    }

    private fun requestCommentFocusAndScroll(){
        // The scroll runs at once, while the focus request waits 200 ms on a Handler bound to the
        // calling thread's looper. If the field already has focus by then, nothing more happens.
        if (isScrollOnKeyBoardOpen) {
            scrollToView()
        }
        Handler().postDelayed({
                if (etComment?.hasFocus() == false) {
                    etComment?.requestFocus()
                }
        }, 200)
    }

    fun openKeyBoardAndScroll(){
        // An unfocused field only gets the keyboard shown, after which the toggle listener handles
        // focus and scrolling. A focused field gets focus and scroll requested directly, since its
        // keyboard may already be open.
        if(etComment?.hasFocus() == false) showKeyboard() else {
            requestCommentFocusAndScroll()
            isScrollOnKeyBoardOpen = false
        }

    }

}
