/*
 * Loads the post through the generic news details endpoint and reads the answer as its own
 * MarketplaceDetails shape. It then shows either the seller view or the buyer view, depending on
 * whether the author id matches the current user. The counters and like state are fields:
 * setDetails fills them from the server, the like button changes them locally, and showLikes
 * renders them. CommentControllerMarketplace owns the chat list and the input box, and this
 * activity forwards activity and permission results to it. Editing opens NewPostMarketplace, and
 * the post is reloaded when the edit is saved.
 */
package com.garlero.riseliving.ui.resident.community.marketplaceDetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.Comment
import com.garlero.riseliving.models.staff.details.NewsDetailsResponse
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.community.marketplace.NewPostMarketplace
import com.garlero.riseliving.ui.resident.community.newsfeed.NewsAPIHelper
import com.garlero.riseliving.ui.resident.helper.coments.CommentControllerMarketplace
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.visible
import retrofit2.Call

/**
 * A marketplace post: photo, title, price, text and likes. The seller sees the chats buyers opened
 * on the post; a buyer sees their own chat with the seller and can write in it.
 */
class MarketplaceDetailsActivity : BaseActivity() {

    /**
     * Number of chat messages counted in setDetails; it feeds the summary line in showLikes.
     */
    var totalComments = 0
    /**
     * Like count from the server, which also changes locally on each like tap.
     */
    var countLikes = 0
    /**
     * View count from the server; it is shown only to the seller.
     */
    var countLViews = 0
    /**
     * The post author's id, compared with the current user to choose the seller view and to append
     * the view count.
     */
    var authorId: String? = null
    /**
     * Whether the current user likes the post. It is set from the post's like list and flipped on
     * each tap.
     */
    private var isLiked = false
    private lateinit var commentController: CommentControllerMarketplace

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marketplace_details)
        initUi()
        getDetails(false)
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentMarketplaceDetails)
    }

    override fun initUi() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        // The controller must be set up before the first load, because setDetails hands it the
        // message lists and newsCommentId.
        commentController = CommentControllerMarketplace(dbHelper)
        commentController.initController(
            findViewById(R.id.progressBar),
            applicationContext,
            findViewById<NestedScrollView>(R.id.neestedScroll),
            intent.getStringExtra("service_id"),
            supportFragmentManager,
            contentResolver,
            findViewById<EditText>(R.id.etComment),
            findViewById(R.id.ivSend),
            findViewById(R.id.ivCamera),
            window,
            this,
            findViewById<RecyclerView>(R.id.rvChat),
            null
        )
        // MarketplaceCommentListener receives both the controller and this activity.
        commentController.setListener(MarketplaceCommentListener(commentController, this))
        findViewById<Button>(R.id.btnBuyChat).setOnClickListener {
            // Opens the comment box for the buyer's first message to the seller
            findViewById<View>(R.id.commentLayout).visible()
            findViewById<EditText>(R.id.etComment).requestFocus()
        }
        findViewById<ImageView>(R.id.ivLikeEvent).setOnClickListener {
            // The count and icon change locally first, and the server update is sent afterwards.
            // For example, 3 likes while not liked becomes 4 and liked after one tap, and 3 again
            // after a second tap.
            countLikes += if (isLiked) -1 else 1
            isLiked = !isLiked
            showLikes()
            NewsAPIHelper.updateLikeStatus(intent.getStringExtra("service_id"), isLiked)
            // RESULT_OK tells the calling screen that the post changed.
            setResult(Activity.RESULT_OK)
        }
        findViewById<Button>(R.id.btnEdit).setOnClickListener {
            val intent = Intent(this, NewPostMarketplace::class.java)
            intent.putExtra("isEdit", true)
            intent.putExtra("service_id", this.intent.getStringExtra("service_id"))
            // The edit screen receives the same service_id, and its result comes back to
            // onActivityResult under REQUEST_EDIT.
            startActivityForResult(intent, REQUEST_EDIT)
        }
    }

    /**
     * isAddedNewPost is only passed on to setMessagesListBuyer. A non-200 code shows the server's
     * message in an alert, while a null answer only hides the progress bar.
     */
    fun getDetails(isAddedNewPost: Boolean) {
        val request = App.appComponent.getNewsDetailsRequest()
        request.newsId = intent.getStringExtra("service_id")
        request.propertyId = dataManager.propertyId
        findViewById<ProgressBar>(R.id.progressBar).visible()
        // Marketplace comments are threads (one per buyer), so the answer is read as MarketplaceDetails
        val body = Gson().toJsonTree(request)
        // The request goes to makePostRequest as a raw JsonElement, so the reply is parsed here
        // with Gson rather than by a typed Retrofit converter.
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().makePostRequest("/rise_api/news_details", body), object : OnCallbackListener<JsonElement> {
            override fun onResponse(json: JsonElement?) {
                findViewById<ProgressBar>(R.id.progressBar).gone()
                val response = json?.let { Gson().fromJson(it, MarketplaceDetails::class.java) }
                if (response?.code == 200) {
                    setDetails(response, isAddedNewPost)
                } else {
                    response?.message?.let { showDialogAlert(it, getString(R.string.common_alert)) }
                }
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                findViewById<ProgressBar>(R.id.progressBar).gone()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }

    private fun setDetails(response: MarketplaceDetails, isAddedNewPost: Boolean) {
        // A missing result leaves the screen untouched.
        val result = response.result ?: return
        authorId = result.usersId?.id
        findViewById<TextView>(R.id.tvTitle).text = result.title
        // A null or non-numeric price leaves the price text empty. Otherwise the value goes
        // through MathUtil.roundAndShowDouble with 2 and is shown after a dollar sign.
        findViewById<TextView>(R.id.tvPrice).text = result.price?.toDoubleOrNull()?.let { "$ ${MathUtil.roundAndShowDouble(it, 2)}" } ?: ""
        findViewById<TextView>(R.id.tvDescription).text = result.content
        // Only the first image is shown, loaded from the base URL joined with its relative url.
        result.images?.firstOrNull()?.url?.let {
            ImageLoader.loadImage(findViewById(R.id.ivImage), BaseUtil.getBaseUrl(this) + it, null)
        }
        countLikes = result.likesCount
        // views arrives as text; a missing or non-numeric value counts as 0.
        countLViews = result.views?.toIntOrNull() ?: 0
        // The post counts as liked when the current user's id is in the like list; a missing list
        // means not liked.
        isLiked = result.likeUsersArr?.any { it.id == dataManager.userId } == true

        val isSeller = dataManager.userIdEqualsCurrentUser(authorId)
        findViewById<Button>(R.id.btnEdit).setVisible(isSeller)
        val comments = response.comments ?: arrayListOf()
        if (isSeller) {
            // The seller sees every buyer's chat
            totalComments = comments.sumOf { it.groupComments?.size ?: 0 }
            commentController.setMessagesListSeller(comments)
            findViewById<View>(R.id.commentLayout).gone()
            findViewById<Button>(R.id.btnBuyChat).gone()
        } else {
            // The buyer's own thread is the first one whose author is the current user.
            val ownThread = comments.firstOrNull { it.usersId?.id == dataManager.userId }
            // The controller keeps this thread id, which is an empty string rather than null when
            // the buyer has no thread yet.
            commentController.newsCommentId = ownThread?.id ?: ""
            val groupComments = ownThread?.groupComments?.filterNotNull() ?: listOf()
            totalComments = groupComments.size
            commentController.setMessagesListBuyer(groupComments, isAddedNewPost)
            // Without a thread, the buyer sees only the start-chat button, which opens the comment
            // box. With a thread, the box is shown and the button is hidden.
            findViewById<Button>(R.id.btnBuyChat).setVisible(ownThread == null)
            findViewById<View>(R.id.commentLayout).setVisible(ownThread != null)
        }
        showLikes()
    }

    private fun showLikes() {
        findViewById<ImageView>(R.id.ivLikeEvent).setImageDrawable(
            ContextCompat.getDrawable(this, if (isLiked) R.drawable.ic_heart_select else R.drawable.ic_heart_unselect)
        )
        // For example, 2 messages and 1 like give the two plural strings joined by " & ". The
        // seller also gets the view count appended.
        val text = resources.getQuantityString(R.plurals.common_comment_count, totalComments, totalComments) +
                " & " + resources.getQuantityString(R.plurals.like_count, countLikes, countLikes)
        findViewById<TextView>(R.id.tvComentsLikes).text = if (dataManager.userIdEqualsCurrentUser(authorId)) {
            text + " & " + resources.getQuantityString(R.plurals.view_count, countLViews, countLViews)
        } else text
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A saved edit marks this screen's result as changed too and reloads the post. Any other
        // result, including a cancelled edit, goes to the comment controller.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            getDetails(false)
        } else {
            commentController.activityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission answers go to the comment controller after the base handling.
        commentController.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // The news details answer with the buyers' threads as comments
    class MarketplaceDetails {
        /**
         * getDetails treats only 200 as success.
         */
        var code: Int? = null
        var message: String? = null
        var result: NewsDetailsResponse.Result? = null
        /**
         * Each Comment is one buyer's thread: its usersId is the buyer and its groupComments are
         * the messages.
         */
        var comments: ArrayList<Comment>? = null
    }

    companion object {
        /**
         * Request code that separates edit results from the comment controller's own results.
         */
        private const val REQUEST_EDIT = 1016
    }
}
