/*
 * Shows one newsfeed post, fetched by the "service_id" extra, with its HTML content, image pager,
 * PDF strip, author, counters and comment thread, and lets the viewer like, edit, delete or share
 * it. onCreate wires the views and the comment controller, then onContentLoadStart calls
 * getDetails. A 200 response from getDetails goes to the comment controller and to setDetails,
 * which fills the views and mirrors likes and views into the cached NewsfeedItem in Realm. The
 * counters countComments, countLikes and countLViews are shared by setDetails, the like handler
 * and the comment listener to rebuild one summary line. Sharing runs requestStoragePermission,
 * then newsImages, then generateEmail once a shared countdown of post and comment images reaches
 * zero.
 */
package com.garlero.riseliving.ui.resident.community.newsfeedDetails

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.newsfeed.NewsfeedItem
import com.garlero.riseliving.models.staff.details.NewsDetailsRequest
import com.garlero.riseliving.models.staff.details.NewsDetailsResponse
import com.garlero.riseliving.models.staff.newsfeed.DeleteNewsRequest
import com.garlero.riseliving.models.staff.newsfeed.DeleteNewsResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.webview.WebViewHelper
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.Message
import com.garlero.riseliving.ui.resident.community.newsfeed.NewPostNewsfeed
import com.garlero.riseliving.ui.resident.community.newsfeed.NewsAPIHelper
import com.garlero.riseliving.ui.resident.helper.coments.ComentsControllerNews
import com.garlero.riseliving.ui.resident.helper.coments.CommentsController
import com.garlero.riseliving.ui.resident.profile.myPosts.MyPostsActivity
import com.garlero.riseliving.ui.staff.activityNewsDetails.Document
import com.garlero.riseliving.ui.staff.activityNewsDetails.DocumentAdapter
import com.garlero.riseliving.ui.staff.community_staff.MainNewsFeedActivity
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.CacheUtils
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.views.SnackbarUtil
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_newsfeed_details.*
import retrofit2.Call
import timber.log.Timber

/**
 * Declared open, as is getDetails, so a subclass can change how the details are loaded.
 */
open class NewsDetailsResidentActivity : BaseActivity() {

    /**
     * Set from the response's comment list and resynced after each added comment; only the
     * non-author summary line reads it.
     */
    private var countComments = 0
    /**
     * Changed by one on each like tap before the server is told, then written to the cached item.
     */
    var countLikes = 0
    /**
     * Taken from result.views as an Int; only the author's summary line shows it.
     */
    var countLViews = 0

    @Inject
    lateinit var serverAPI: ServerAPI

    @Inject
    lateinit var serverAPIResident: ServerResidentAPI

    @Inject
    lateinit var newsDetailsRequest: NewsDetailsRequest

    private var newsDetailsResponse: NewsDetailsResponse? = null
    /**
     * Request code for the NewPostNewsfeed edit screen; onActivityResult reloads only when it sees
     * this code with RESULT_OK.
     */
    private val isEditRequest: Int = 322
    /**
     * Once true, onBackPressed reports RESULT_OK so the caller knows the post changed.
     */
    private var isEdited: Boolean = false
    /**
     * Owns the comment list; its commentList size feeds the counters and its Message items feed
     * the share text.
     */
    var comentsControllerNews: ComentsControllerNews = ComentsControllerNews()
    /**
     * Collected image Uris for the share intent; cleared at the start of every newsImages run.
     */
    var urisImages: ArrayList<Uri> = ArrayList()
    /**
     * Empty until details load; compared with the current user to decide whether the summary line
     * includes views.
     */
    var authorId: String = ""
    /**
     * Realm key used for every NewsfeedItem lookup; stays empty if the response has no id.
     */
    var postId: String = ""
    /**
     * Rebuilt from scratch by newsImages, then given its header in
     * createDescriptionForShareIntent.
     */
    var commentsListText: String = ""
    /**
     * HTML body handed to the share intent; rebuilt on each share.
     */
    var shareContentDescription: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newsfeed_details)
        // The @Inject fields are assigned from the app components here, so they are set before
        // initUi and getDetails read them.
        serverAPI = App.appComponent.getServerAPI()
        newsDetailsRequest = App.appComponent.getNewsDetailsRequest()
        serverAPIResident = App.appResidentComponent.getServerResidentAPI()

        // initChat must run before the first fetch, because the success callback of getDetails
        // hands the response to comentsControllerNews.
        initUi()
        initChat()
        // A NEWS_TYPE extra switches the shared request object to that type and clears its
        // propertyId before the first fetch.
        if (intent.getStringExtra(NEWS_TYPE) != null) {
            newsDetailsRequest.propertyId = null
            newsDetailsRequest.newsType = intent.getStringExtra(NEWS_TYPE)
        }
        // After an add or edit elsewhere, the edited notice is shown through the overridden
        // showDialogAlert, which is a snackbar here.
        if (intent.getBooleanExtra("add_edit_item", false)) {
            val description: String = getString(R.string.news_edited)
            val title: String = getString(R.string.common_alert)
            showDialogAlert(description, title)
        }
        // Starts the fetch when connected; offline, it hides the main layout instead.
        onContentLoadStart()
        checkIsFromPush()
    }

    override fun onResume() {
        super.onResume()

        // The screen view is logged under the resident name or the staff name, depending on the
        // current user.
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentNewsDetails)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffNewsDetails)
        }
    }

    /**
     * Everything stays hidden until a 200 response; getDetails reveals the scroll view and
     * toolbar, and setLikesCount or setDetails reveal delete and edit for the author.
     */
    override fun initUi() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        ivEmail.visible()
        ivEmail.setOnClickListener {
            // Marks a share in progress so the image countdown in newsImages ends in
            // generateEmail.
            isShareClick = true
            requestStoragePermission()
        }

        btnDelete.setOnClickListener {
            // Deletion needs confirmation; only the positive button calls deleteNews.
            AlertDialog.Builder(this)
                    .setMessage(getString(R.string.common_delete_confirmation))
                    .setPositiveButton(getString(R.string.common_actions_Ok)) { _, _ ->
                        deleteNews()
                    }
                    .setNegativeButton(getString(R.string.app_open_setting_cancel_button_title), null)
                    .show()
        }

        btnEdit.setOnClickListener {
            // Offline taps do nothing; the edit screen gets the same service_id, and its result
            // comes back through onActivityResult with isEditRequest.
            if (checkConnection()) {
                val intent = Intent(applicationContext, NewPostNewsfeed::class.java)
                intent.putExtra("isEdit", true)
                intent.putExtra("service_id", getIntent().getStringExtra("service_id"))
                startActivityForResult(intent, isEditRequest)
            }
        }

        neestedScroll.invisible()
        toolbar.invisible()
        btnEdit.gone()
        btnDelete.gone()

        this.tvStatus.gone()

        // Any exception from hiding the progress bar is swallowed, so initUi still returns.
        try {
            this.progressBar.invisible()
        } catch (e: Exception) {
        }
    }

    /**
     * The controller gets the comment input, send and camera buttons, list and window, so it
     * drives adding comments by itself and only reports back through the listener.
     */
    fun initChat() {
        val serviceId = intent.getStringExtra("service_id")
        comentsControllerNews.initController(this.progressBar,
                this.applicationContext,
                this.neestedScroll,
                serviceId,
                supportFragmentManager,
                this.contentResolver,
                this.etComment,
                this.ivSend,
                this.ivCamera,
                this.window,
                this,
                this.rvChat,
                this.ivComent)

        comentsControllerNews.setListener(object : CommentsController.Listener {
            // Rebuilds the summary line from the controller's list size, not countComments: the
            // author sees comments, likes and views joined by " & ", others only comments and
            // likes.
            override fun onCommentAdded() {
                this@NewsDetailsResidentActivity.tvComentsLikes.text = if (dataManager.userIdEqualsCurrentUser(authorId)) {
                    resources.getQuantityString(R.plurals.common_comment_count, this@NewsDetailsResidentActivity.comentsControllerNews.commentList.size, this@NewsDetailsResidentActivity.comentsControllerNews.commentList.size) + " & " + resources.getQuantityString(R.plurals.like_count, countLikes, countLikes) + " & " + resources.getQuantityString(R.plurals.view_count, countLViews, countLViews)
                } else {
                    resources.getQuantityString(R.plurals.common_comment_count, this@NewsDetailsResidentActivity.comentsControllerNews.commentList.size, this@NewsDetailsResidentActivity.comentsControllerNews.commentList.size) + " & " + resources.getQuantityString(R.plurals.like_count, countLikes, countLikes)
                }

                // Realm objects are copied out with copyFromRealm before editing and saved through
                // dbHelper; with no cached row for postId nothing is written.
                val realmObject: NewsfeedItem? = mRealm.where(NewsfeedItem::class.java)
                        .equalTo("id", postId)
                        .findFirst()
                realmObject?.let {
                    val newNews = mRealm.copyFromRealm(it)
                    newNews.commentsCount = comentsControllerNews.commentList.size

                    dbHelper.saveObjectToDB(newNews)
                }

                // Resynced so a later setLikesCount for a non-author shows the new total.
                countComments = comentsControllerNews.commentList.size
            }
        })
    }

    /**
     * True from the email tap until generateEmail runs or the storage permission is denied; the
     * countdown only shares while it is set.
     */
    var isShareClick = false

    /**
     * Returns contentUrl after two line breaks, or an empty string when it is null or empty.
     */
    private fun getShareableContentUrl(): String {
        return if (contentUrl.isNullOrEmpty().not()) {
            "<br><br>$contentUrl"
        } else {
            ""
        }
    }

    private fun createDescriptionForShareIntent() {
        // The header is prefixed on each call; newsImages clears commentsListText first, so one
        // share run adds it once.
        if (commentsListText.isNotEmpty()) {
            commentsListText = "<br><br>" + Utils.getStringLabelWithColon(this, R.string.common_comments) + "- " + commentsListText
        }
        // Uses tvDescription's text, which setDetails fills with the post content but keeps
        // hidden, followed by the comments and the content link.
        shareContentDescription = "<html><body>" + tvDescription.text + commentsListText + getShareableContentUrl() + "</body></html>"
    }

    fun generateEmail() {
        // Also ends the "Please wait" progress that newsImages shows while images load, and clears
        // isShareClick so the countdown cannot fire twice.
        hideProgress()
        isShareClick = false
        Timber.d("ShareIntent-->" + tvTilte.text + " " + shareContentDescription + " " + urisImages.size)
        createDescriptionForShareIntent()
        // With at least one image the intent carries several JPEG streams; otherwise it is a plain
        // text send.
        val intent: Intent = if (urisImages.size > 0) {
            Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = "image/jpeg"
            }
        } else {
            Intent(Intent.ACTION_SEND).apply {
                type = "text/*"
            }
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(Intent.EXTRA_SUBJECT, tvTilte.text.toString())
        // The HTML is turned into a Spanned so the br tags become line breaks in the shared text.
        val spanned = HtmlCompat.fromHtml(shareContentDescription, HtmlCompat.FROM_HTML_MODE_LEGACY)
        intent.putExtra(Intent.EXTRA_TEXT, spanned)

        if (urisImages.size > 0) {
            // Images go in EXTRA_STREAM only for the multiple-send intent built above.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, urisImages)
        }
        startActivity(Intent.createChooser(intent, "Send email..."))
    }

    /**
     * Does nothing unless the "news" category is accessible, in which case the content stays
     * invisible; isAddedNewPost is only passed through to setMessageList.
     */
    open fun getDetails(isAddedNewPost: Boolean) {
        if (isServiceCategoryAccess("news")) {
            Timber.d("getDetails " + intent.getStringExtra("service_id"))
            // The id is read from the intent on every call, so a reload after editing fetches the
            // same post.
            newsDetailsRequest.newsId = intent.getStringExtra("service_id")
            progressBar.visible()

            showProgress()
            val newsDetails: Call<NewsDetailsResponse> = serverAPI.getNewsDetails(newsDetailsRequest)

            ApiHelper.enqueueWithRetry(newsDetails, object : OnCallbackListener<NewsDetailsResponse> {
                override fun onResponse(response: NewsDetailsResponse?) {
                    // Any response, success or not, hides the progress bar; a non-200 response
                    // shows its message only if it has one.
                    onContentLoadEnd()
                    if (response != null && response.code == 200) {
                        neestedScroll.visible()
                        toolbar.visible()
                        // Comments are set before setDetails, because setDetails builds the
                        // summary from the controller's list size.
                        comentsControllerNews.setMessageList(response, isAddedNewPost)
                        setDetails(response)
                    } else {
                        response?.message?.let { showDialogAlert(it, this@NewsDetailsResidentActivity.getString(R.string.common_alert)) }
                    }
                    hideProgress()
                }

                // Failures are shown from the error model, and the content stays hidden.
                override fun onFailure(call: Call<NewsDetailsResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    displayErrorFromErrorModel(errorModel)
                    hideProgress()
                }
            })
        }
    }

    private var isLikeCall: Boolean = false
    /**
     * True when the current user's id appears in likeUsersArr; the like button flips it on each
     * tap.
     */
    var isLiked: Boolean = false

    fun setDetails(newsDetailsResponse: NewsDetailsResponse) {
        // Kept so newsImages can later read the post images for sharing.
        this.newsDetailsResponse = newsDetailsResponse
        newsDetailsResponse.result?.category?.let {
            when (it) {
                // Category 3 posts send no detail-viewed event; every other category does.
                3 -> {

                }
                else -> {
                    // True when the post has any image or any PDF.
                    val hasAttachment: Boolean = !newsDetailsResponse.result?.images.isNullOrEmpty() || !newsDetailsResponse.result?.pdfs.isNullOrEmpty()
                    postDetailFirebaseEvent(it, hasAttachment)
                }

            }
        }

        // Copies result.id to the top-level id so postId and the Realm lookups have a key.
        newsDetailsResponse.result?.id?.let {
            newsDetailsResponse.id = it
        }

        postId = newsDetailsResponse.id ?: ""
        ViewUtil.showImagesInViewPager(vpImages, indicator, newsDetailsResponse.result?.images, applicationContext, supportFragmentManager)

        // Only runs when content is present: the HTML is wrapped by BaseUtil.getHtmlContent at a
        // 0.9 factor and the secondary text colour, then loaded with the app base URL so relative
        // links resolve.
        newsDetailsResponse.result?.content?.let {

            webViewContent.settings.javaScriptEnabled = true;
            webViewContent.settings.setSupportZoom(true);
            webViewContent.setNestedScrollingEnabled(true)
            webViewContent.settings.setLoadWithOverviewMode(true);
            webViewContent.settings.setUseWideViewPort(true);
            webViewContent.settings.builtInZoomControls = true;
            webViewContent.settings.displayZoomControls = false;

            webViewContent?.setBackgroundColor(ContextCompat.getColor(this, R.color.defaultThemeColor))
            webViewContent?.loadDataWithBaseURL(getBaseUrl(), BaseUtil.getHtmlContent(it, 0.9f,
                    BaseUtil.getTextStringColor(this, R.color.textColorSecondary)), "text/html", "utf-8", null)
            // The same content goes to tvDescription, which is hidden at once and only serves as
            // the share text.
            tvDescription?.displayExpandableText(it)
            tvDescription.gone()
        }

        newsDetailsResponse.result?.created?.let {
            this.tvDate.text = TimeUtil.getSleekDateFromLists(it)
        }

        tvUserName.text = newsDetailsResponse.result?.usersId?.userDisplayName
        ViewUtil.loadAvatarImage(newsDetailsResponse.result?.usersId?.profile_img, newsDetailsResponse.result?.usersId?.symbolName, ivAvatar, applicationContext, progressBarAvatar)

        // May be null; getShareableContentUrl then adds nothing to the share text.
        this.contentUrl = newsDetailsResponse.result?.contentUrl

        tvTilte.text = newsDetailsResponse.result?.title

        // Each counter keeps its earlier value when the response lacks that field.
        newsDetailsResponse.comments?.let {
            countComments = it.size
        }
        newsDetailsResponse.result?.let {
            countLikes = it.likesCount
        }
        newsDetailsResponse.result?.views?.let {
            countLViews = it.toInt()
        }
        newsDetailsResponse.result?.usersId?.id?.let {
            authorId = it
        }
        newsDetailsResponse.result?.likeUsersArr?.let {
            isLiked = it.any { likeUser ->
                likeUser.id == dataManager.userId
            }
        }


        // For the author this also reveals the delete button; checkLike sets the heart to match
        // isLiked.
        setLikesCount(newsDetailsResponse.result?.usersId?.id)
        checkLike(isLiked)

        // Optimistic toggle: with 5 likes and isLiked true, a tap gives 4 and isLiked false,
        // updates the icon, then sends the new state and writes both to the cache.
        this.ivLikeEvent.setOnClickListener {
            // isLikeCall is set to true here.
            isLikeCall = true
            if (isLiked) {
                // The counter moves before isLiked flips, so the current state decides the
                // direction.
                countLikes -= 1
            } else {
                countLikes += 1
            }
            setLikesCount(newsDetailsResponse.result?.usersId?.id)
            isLiked = !isLiked
            checkLike(isLiked)
            NewsAPIHelper.updateLikeStatus(newsDetailsResponse.result?.id, isLiked)

            // Mirrors the new like state into the cached feed item; with no cached row nothing is
            // stored.
            val realmObject: NewsfeedItem? = mRealm.where(NewsfeedItem::class.java)
                    .equalTo("id", postId)
                    .findFirst()
            realmObject?.let {
                val newNews = mRealm.copyFromRealm(it)
                newNews.likesCount = countLikes
                newNews.isLiked = isLiked
                dbHelper.saveObjectToDB(newNews)
            }
        }

        setDocuments(newsDetailsResponse)

        val validateSettingPropertyData = dbHelper.getValidateSettingPropertyData()

        // When the property setting turns replies off, category 1 and 2 posts hide the comment
        // input and icon; missing settings leave them shown.
        if (validateSettingPropertyData?.showReplySectionMgmtNewsfeed == false && (newsDetailsResponse?.result?.category == 2 || newsDetailsResponse?.result?.category == 1)) {
            commentLayout.gone()
            ivComent.invisible()
        }


        val validateSettingPropertyData2 = dbHelper.getValidateSettingPropertyData()
        // Missing settings count as approval required, which keeps the edit button below hidden.
        val isApproveNewsfeedDataBase = validateSettingPropertyData2?.approveNewsfeed ?: true

        // The author sees edit and the pending approval label when isApproved equals 1.
        if (newsDetailsResponse?.result?.pmApprovalStatus?.isApproved == 1) {
            if (dataManager.userId == newsDetailsResponse?.result?.usersId?.id) {
                btnEdit.visible()
                tvPendingApproval.visible()
            }
        }

        // When the property does not require approval, the author can always edit.
        if (dataManager.userId == newsDetailsResponse?.result?.usersId?.id && !isApproveNewsfeedDataBase) {
            btnEdit.visible()
        }

        //CTA CODE
        val ctaMsg = newsDetailsResponse.result?.ctaButtonLabel
        val ctaUrl = newsDetailsResponse.result?.ctaButtonLink

        // The CTA button shows only when the flag is true and both its label and its link are
        // non-empty.
        if (newsDetailsResponse?.result?.isCtaButton == true &&
                ctaMsg != null && ctaMsg.isNotEmpty() &&
                ctaUrl != null && ctaUrl.isNotEmpty()) {
            btnCTA?.visible()
            btnCTA?.text = newsDetailsResponse?.result?.ctaButtonLabel
        } else {
            btnCTA?.gone()
        }

        //CTA Button Click
        btnCTA?.setOnClickListener {
            try {
                val bundle = Bundle().apply {
                    putString(analyticsNames.serviceId, newsDetailsResponse?.result?.id)
                    putString(analyticsNames.serviceName, newsDetailsResponse?.result?.title)
                    putString(analyticsNames.ctaUrl, newsDetailsResponse?.result?.ctaButtonLink)
                    if (dataManager.isResident()) {
                        putString(analyticsNames.screenName, analyticsNames.residentNewsDetails)
                    } else {
                        putString(analyticsNames.screenName, analyticsNames.staffNewsDetails)
                    }
                }
                analyticsNames.sendFirebaseAnalyticsCustomEvent(analyticsNames.managementCTAButtonEvent, bundle)
                WebViewHelper.openWebUrl(this, newsDetailsResponse?.result?.ctaButtonLink)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        // After the views are filled, the cached item gets the server's like state and view count
        // so the feed list matches this screen.
        val realmObject: NewsfeedItem? = mRealm.where(NewsfeedItem::class.java)
                .equalTo("id", postId)
                .findFirst()
        realmObject?.let {
            val newNews = mRealm.copyFromRealm(it)
            newNews?.isLiked = isLiked

            newsDetailsResponse.result?.views?.let { views ->
                newNews?.views = views
            }


            dbHelper.saveObjectToDB(newNews)
        }
    }

    /**
     * Each PDF becomes a Document with its id, title and url, a false flag and an empty string;
     * the list is rebuilt on every setDetails call.
     */
    private fun setDocuments(newsDetailsResponse: NewsDetailsResponse) {

        val documents: ArrayList<Document> = ArrayList()
        newsDetailsResponse.result?.let { result ->
            result.pdfs?.forEach {
                documents.add(Document(it._id, it.pdfTitle, it.url, false, ""))
            }
        }

        val rvAdapter = DocumentAdapter(this, documents, object : OnItemClickListener {
            override fun onClick(position: Int) {
                // Out-of-range positions are ignored; a valid tap opens PdfViewActivity with the
                // URL under "pdf_url".
                if (documents.size > position && position >= 0) {
                    val pdf: String? = documents[position].url

                    val bundle: Bundle = Bundle()
                    bundle.putString("pdf_url", pdf)
                    BaseUtil.startActivityWhithoutHistory(applicationContext, PdfViewActivity::class.java, bundle)
                }
            }
        })
        // The manager is built vertical and then switched, so the PDF list scrolls horizontally.
        val linearLayoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        rvPDFs.adapter = rvAdapter
        rvPDFs.layoutManager = linearLayoutManager
        // Nested scrolling is off so the strip does not take scroll events from neestedScroll.
        rvPDFs.isNestedScrollingEnabled = false
    }

    /**
     * A null author id leaves the line unchanged; a match with the current user reveals delete and
     * adds the view count, and others see comment and like counts.
     */
    private fun setLikesCount(id: String?) {
        if (id != null) {
            tvComentsLikes.text = if (dataManager.userId == id) {
                btnDelete.visible()
                // The author line counts comments from the controller's list, while the other line
                // uses countComments.
                resources.getQuantityString(R.plurals.common_comment_count, this@NewsDetailsResidentActivity.comentsControllerNews.commentList.size, this@NewsDetailsResidentActivity.comentsControllerNews.commentList.size) +
                        " & " + resources.getQuantityString(R.plurals.like_count, countLikes, countLikes) + " & " + resources.getQuantityString(R.plurals.view_count, countLViews, countLViews)
            } else {
                resources.getQuantityString(R.plurals.common_comment_count, countComments, countComments) + " & " + resources.getQuantityString(R.plurals.like_count, countLikes, countLikes)
            }
        }
    }

    /**
     * The heart drawable mirrors the passed flag.
     */
    private fun checkLike(isLiked: Boolean) {
        if (isLiked) {
            ivLikeEvent.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_heart_select))
        } else {
            ivLikeEvent.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_heart_unselect))
        }
    }

    fun deleteNews() {
        // The id comes from the same "service_id" extra used to load the post.
        val deleteNewsRequest: DeleteNewsRequest = DeleteNewsRequest()
        deleteNewsRequest.id = intent.getStringExtra("service_id")

        showProgress()

        val deleteNews: Call<DeleteNewsResponse> = serverAPI.deleteNews(deleteNewsRequest)
        ApiHelper.enqueueWithRetry(deleteNews, object : OnCallbackListener<DeleteNewsResponse> {
            // Only code 200 removes the cached item and sends the user back.
            override fun onResponse(response: DeleteNewsResponse?) {
                hideProgress()
                if (response?.code != 200) {
                    showDialogAlert(getString(R.string.common_server_error), getString(R.string.error))
                    return
                }
                val bundle = Bundle()
                bundle.putBoolean("is_delete_item", true)
                try {
                    // Reading the myPosts flag is wrapped so an exception cannot stop the
                    // navigation below.
                    bundle.putBoolean("myPosts", intent?.getBooleanExtra("myPosts", false) == true)
                } catch (e: Exception) {

                }
                // The cached item is removed before navigating so the feed screens no longer list
                // it.
                dbHelper.removeObjectById(intent.getStringExtra("service_id"), NewsfeedItem())
                // Opened from My Posts it returns there with is_delete_item; a resident otherwise
                // goes back with RESULT_OK, and staff go to the main news feed.
                if (intent?.getBooleanExtra("myPosts", false) == true) {
                    BaseUtil.startActivityForBackToBackBackStack(applicationContext, MyPostsActivity::class.java, bundle)
                } else {
                    if (dataManager.isResident()) {
                        setResult(Activity.RESULT_OK)
                        onBackPressed()
                    } else {
                        BaseUtil.startActivityForBackToBackBackStack(applicationContext, MainNewsFeedActivity::class.java)
                    }
                }
            }

            override fun onFailure(call: Call<DeleteNewsResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }

    /**
     * Overridden to show a snackbar; the title is ignored.
     */
    override fun showDialogAlert(alertText: String?, title: String) {
        SnackbarUtil.displaySnackbar(rootView = findViewById(android.R.id.content), message = alertText)
        // After 2000 ms, the exact text "Post Deleted" leaves the screen like a successful delete;
        // any other text only shows the snackbar.
        Handler().postDelayed({
            if (alertText == "Post Deleted") {
                Timber.d("alertText " + alertText)
                if (dataManager.isResident()) {
                    setResult(Activity.RESULT_OK)
                    onBackPressed()
                } else {
                    BaseUtil.startActivityWhithoutHistory(applicationContext, MainNewsFeedActivity::class.java, null)
                }
            }
        }, 2000)
    }


    /**
     * After an edit, RESULT_OK is set; residents pop normally, while staff go to the main news
     * feed without history.
     */
    override fun onBackPressed() {
        if (isEdited) {
            setResult(Activity.RESULT_OK)
            if (dataManager.isResident()) {
                super.onBackPressed()
            } else {
                BaseUtil.startActivityWhithoutHistory(applicationContext, MainNewsFeedActivity::class.java, null)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The comment controller sees every result first, for its own picker requests, before the
        // edit check.
        comentsControllerNews.activityResult(requestCode, resultCode, data)
        // A saved edit reloads the details without a new-post flag and marks the screen as edited
        // for onBackPressed.
        if (requestCode == isEditRequest && resultCode == Activity.RESULT_OK) {
            getDetails(false)
            isEdited = true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Code 1 is the storage request sent by requestStoragePermission; a grant continues
            // the share, and a denial cancels it.
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    newsImages()
                } else {
                    isShareClick = false
                }
            }
            else -> comentsControllerNews.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    /**
     * Set by setDetails and read only when building the share text.
     */
    private var contentUrl: String? = ""
    override fun onContentLoadStart() {
        // Offline, no request is made: the main layout is hidden and onContentLoadEnd hides the
        // spinner.
        if (checkConnection()) {
            getDetails(false)
        } else {
            mainLayout.invisible()
            onContentLoadEnd()
        }
    }

    override fun onContentLoadEnd() {
        this.progressBar.gone()
    }

    private fun requestStoragePermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; if it is granted, the share goes straight to
        // newsImages without a request.
        val storageRequirements = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storageRequirements, 1)
        } else {
            newsImages()
        }
    }

    /**
     * Counts every post image plus every comment image; each image resolved from the cache counts
     * down, and the share starts at zero. Example: two cached post images and comments without
     * images give 2, then 1, then 0, so generateEmail runs inside the loop.
     */
    private fun newsImages() {
        commentsListText = ""
        urisImages.clear()

        // Shared with the bitmap listeners, which count down as images arrive
        val countResult = Ref.IntRef()
        // Starts at zero, so a post without images and without comment images shares at the final
        // check.
        countResult.element = 0

        newsDetailsResponse?.result?.images?.let {
            countResult.element = it.size
        }

        val size: Int = this.comentsControllerNews.commentList.size
        for (i in 0 until size) {
            (comentsControllerNews.commentList[i] as Message).imageList?.let {
                countResult.element += it.size
            }
        }

        // Comment text is built before any image is settled, since a settled image may start the
        // share at once.
        for (i in 0 until size) {
            var message: String? = (comentsControllerNews.commentList[i] as Message).message

            // An image-only comment with no text is labelled "image" in the share text.
            if (message.isNullOrEmpty()) {
                message = "image"
            }

            val dateFromLists: String = TimeUtil.getDateFromLists((comentsControllerNews.commentList[i] as Message).time)
            // Each comment becomes "name: message", a line break, then its formatted date.
            commentsListText += "<br><br>" + (comentsControllerNews.commentList[i] as Message).getUserDisplayName() + ": " + message + " <br>" + dateFromLists
        }

        newsDetailsResponse?.result?.images?.forEach { images ->
            val contentImage = images.url

            // Cache keys are the base URL plus the image URL; a cached bitmap is saved to a Uri,
            // and if that yields null the image is skipped but still counted down.
            if (CacheUtils.getInstance(applicationContext) != null
                    && CacheUtils.getInstance(applicationContext).lru.get(getBaseUrl() + contentImage) != null) {

                val bytes = CacheUtils.getInstance(applicationContext)
                        .lru.get(getBaseUrl() + contentImage) as Bitmap?
                bytes?.let { bitmap ->
                    val imageUri: Uri? = ViewUtil.getImageUri(applicationContext, bitmap)
                    imageUri?.let {
                        urisImages.add(imageUri)
                    }
                }

                countResult.element--
                if (countResult.element == 0 && isShareClick) {
                    generateEmail()
                }
            } else {
                // An image not in the cache is loaded at 200dp by 200dp, and its listener gets the
                // same counter and this activity.
                ImageLoader.loadBitmapWithListener(getBaseUrl() + contentImage,
                        resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                        resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                        true, NewsImageBitmapListener(images, this, countResult))
            }
        }


        val sizeNew: Int = this.comentsControllerNews.commentList.size
        // Comment images take the same cache-or-load path, keyed by each image string.
        for (i in 0 until sizeNew) {

            (comentsControllerNews.commentList[i] as Message).imageList?.forEach { contentImage ->

                if (CacheUtils.getInstance(applicationContext) != null
                        && CacheUtils.getInstance(applicationContext).lru.get(getBaseUrl() + contentImage) != null) {

                    val bytes = CacheUtils.getInstance(applicationContext)
                            .lru.get(getBaseUrl() + contentImage) as Bitmap?
                    bytes?.let { bitmap ->
                        val imageUri: Uri? = ViewUtil.getImageUri(applicationContext, bitmap)
                        imageUri?.let {
                            urisImages.add(imageUri)
                        }
                    }

                    countResult.element--
                    if (countResult.element == 0 && isShareClick) {
                        generateEmail()
                    }
                } else {
                    ImageLoader.loadBitmapWithListener(getBaseUrl() + contentImage,
                            resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                            resources.getDimensionPixelSize(R.dimen.dimen_200dp),
                            true, CommentImageBitmapListener(contentImage, this, countResult))
                }
            }
        }

        // Because generateEmail clears isShareClick, a share already started inside a loop is not
        // started again here; a non-zero count shows a wait message until the listeners finish.
        if (countResult.element == 0) {
            if (isShareClick) {
                generateEmail()
            }
        } else {
            showProgress("Please wait")
        }
    }

    /**
     * Sends the detail-viewed event with property name, user type, attachment flag, management
     * flag (category 2) and the category 1 flag.
     */
    private fun postDetailFirebaseEvent(postCategory: Int, hasAttachment: Boolean) {
        val bundle: Bundle = Bundle()

        val propertyName: String = dataManager.propertyName ?: ""
        bundle.putString(analyticsNames.property, propertyName)

        val residentType: String = if (dataManager.isResident()) {
            BaseUtil.getResidentString(this)
        } else {
            this.resources.getString(R.string.common_staff_label)
        }

        bundle.putString(analyticsNames.residentType, residentType)
        bundle.putBoolean(analyticsNames.hasAttachment, hasAttachment)
        bundle.putBoolean(analyticsNames.isManagementPost, postCategory == 2)
        bundle.putBoolean(analyticsNames.isRisePost, postCategory == 1)

        // A push extra takes precedence over POST_DETAIL_OPEN_FROM; without either, the source is
        // the formatted community list label.
        if (intent != null && intent.hasExtra("is_open_from_push")) {
            bundle.putString(analyticsNames.locationFrom, getString(R.string.push_notification))
        } else if (intent != null && intent.hasExtra("POST_DETAIL_OPEN_FROM")) {
            bundle.putString(analyticsNames.locationFrom, getIntent().getStringExtra("POST_DETAIL_OPEN_FROM"))
        } else {
            bundle.putString(analyticsNames.locationFrom, String.format(this.resources.getString(R.string.community_post_list),
                    BaseUtil.getCommunityString(this)))
        }

        analyticsNames.sendFirebaseAnalyticsCustomEvent(analyticsNames.communityFeedDetailViewedEvent, bundle)
    }

    companion object {
        /**
         * Intent key read in onCreate to set the request's news type.
         */
        const val NEWS_TYPE = "news_type"
        const val TAG = "newsDetailsLog"
    }
}
