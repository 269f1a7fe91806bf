/*
 * Shows one staff activity or incident record, named by the "service_id" intent extra, with its
 * author, dates, text, photos and comment thread, and lets staff email it. onCreate hides the
 * content, sets up the comments controller and fills quick fields from the local database. If
 * there is a connection it then asks the server for full details, and the reply overwrites those
 * fields, fills the incident rows, builds the photo pager and starts loading each photo into
 * urisImages. generateEmail reads its text back from the views the reply filled and adds comment
 * photos before it sends.
 */
package com.garlero.riseliving.ui.staff.activitiDetails

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.interfaces.OnBitmapLoadListener
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.activity.ActivityItem
import com.garlero.riseliving.models.staff.activity.AddActivityComentRequest
import com.garlero.riseliving.models.staff.details.ActivityDetailsRequest
import com.garlero.riseliving.models.staff.details.ActivityDetailsResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.carousel.view.indicator.ViewPageIndicator
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.Message
import com.garlero.riseliving.ui.resident.helper.coments.CommentsController
import com.garlero.riseliving.ui.resident.helper.coments.CommentsControllerActivity
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ImageSliderListAdapter
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.views.ExpandCollapseTextView

import javax.inject.Inject

import retrofit2.Call

class ActivityDetailsActivity : BaseActivity() {

    @Inject
    lateinit var serverAPI: ServerAPI

    @Inject
    lateinit var activityDetailsRequest: ActivityDetailsRequest

    @Inject
    lateinit var addActivityComentRequest: AddActivityComentRequest

    /**
     * Made with the activity but usable only after initChat has called initController; the details
     * reply and the comment listener both read its commentList.
     */
    var commentsController: CommentsControllerActivity = CommentsControllerActivity()
    /**
     * Holds the Uris of the activity photos saved for email attachments. They are added as each
     * async load finishes, so their order follows completion rather than the server's list, and
     * only non-null Uris are added.
     */
    var urisImages: ArrayList<Uri?> = ArrayList()

    /**
     * The order of steps matters: initUi hides the scroll view and toolbar, and setQuickInfo then
     * shows them again if cached data can be read. The comments controller must exist before
     * getDetails, because the reply hands it the messages.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_details)
        // These values replace the injected fields with the ones from the app component, so
        // onCreate does not rely on injection having run.
        serverAPI = App.appComponent.getServerAPI()
        activityDetailsRequest = App.appComponent.activityDetailsRequest
        addActivityComentRequest = App.appComponent.addActivityComentRequest
        initUi()
        initChat()
        setQuickInfo()

        if (checkConnection()) {
            // The "is_add_comment" flag (false when absent) reaches
            // commentsController.setMessageListActivity as isAddedNewPost once the reply arrives.
            // Without a connection only a toast appears, and the cached quick info stays on
            // screen.
            getDetails(intent.getBooleanExtra("is_add_comment", false))
        } else {
            Toast.makeText(this, R.string.common_enable_internet, Toast.LENGTH_SHORT).show()
        }
        checkIsFromPush()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the email app or a picker logs the screen
        // view again.
        sendFirebaseAnalyticsScreenView(analyticsNames.staffActivityDetails)
    }

    fun initChat() {
        // The controller gets the progress bar, scroll view, comment input, send and camera
        // buttons and chat list by id, plus the same service id used for the details request.
        commentsController.initController(
            findViewById(R.id.progress),
            applicationContext, findViewById(R.id.neested_scroll),
            intent.getStringExtra("service_id"),
            supportFragmentManager,
            contentResolver, findViewById(R.id.etComment),
            findViewById(R.id.ivSend), findViewById(R.id.ivCamera),
            window, this, findViewById(R.id.rvChat), null
        )

        commentsController.setListener(object : CommentsController.Listener {
            // This rebuilds the count label in the same format getDetails uses, from the
            // controller's current list. For 3 comments it gives "3 " + common_comment +
            // Utils.processNumbers(3).
            override fun onCommentAdded() {
                findViewById<TextView>(R.id.tvComments).text =
                    commentsController.commentList.size.toString() + " " + (resources.getString(
                        R.string.common_comment
                    ) + Utils.processNumbers(commentsController.commentList.size))
            }
        })
    }

    /**
     * Puts the screen in its loading state: content and toolbar invisible, and every incident-only
     * row gone until the reply shows the ones that apply. Tapping the email icon works at any
     * time, even before details load.
     */
    override fun initUi() {
        val tvActivityDetailUnit = findViewById<TextView>(R.id.tvActivityDetailUnit)
        tvActivityDetailUnit.text = BaseUtil.getUnitString(this)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<NestedScrollView>(R.id.neested_scroll).invisible()
        findViewById<ConstraintLayout>(R.id.toolbar).invisible()
        findViewById<ProgressBar>(R.id.progress).invisible()
        findViewById<LinearLayout>(R.id.llCategory).gone()
        findViewById<LinearLayout>(R.id.llUnit).gone()
        findViewById<LinearLayout>(R.id.llLocation).gone()
        findViewById<LinearLayout>(R.id.llUnsafe).gone()
        findViewById<LinearLayout>(R.id.llCorrective).gone()
        findViewById<ImageView>(R.id.ivEmail).setOnClickListener {
            generateEmail()
        }
    }

    /**
     * Returns early with a snackbar when "service_id" is missing or empty, so no request is sent.
     * Otherwise it shows the progress bar and sends the request through
     * ApiHelper.enqueueWithRetry, which reports back through the listener below.
     */
    fun getDetails(isAddedNewPost: Boolean) {
        val serviceId = intent.getStringExtra("service_id")
        activityDetailsRequest.activityID = serviceId
        if (activityDetailsRequest.activityID.isNullOrEmpty()) {
            displayErrorSnackBarWithDismiss(resources.getString(R.string.alert_message_content_not_found))
            return
        }
        findViewById<ProgressBar>(R.id.progress).visible()

        val call=serverAPI.getActivityDetails(activityDetailsRequest)

        ApiHelper.enqueueWithRetry(
            call,
            object : OnCallbackListener<ActivityDetailsResponse> {
                override fun onResponse(response: ActivityDetailsResponse?) {
                    // Only a non-null reply with code 200 fills the views. Any other reply still
                    // reaches the lines after this block, which reveal main_layout and hide the
                    // progress bar, so cached quick info stays as it was.
                    if (response != null && response.code == 200) {
                        findViewById<NestedScrollView>(R.id.neested_scroll).visible()
                        findViewById<ConstraintLayout>(R.id.toolbar).visible()
                        findViewById<TextView>(R.id.tvComments).text =
                            response.result?.groupComments?.size
                                .toString() + " " + (resources.getString(R.string.common_comment)) +
                                    Utils.processNumbers(response.result?.groupComments?.size)

                        // The comment list is passed on only when the reply contains one. The
                        // thread request is then set up with the same service id, so new comments
                        // go to this record.
                        response.result?.groupComments?.let {
                            commentsController.setMessageListActivity(
                                it, isAddedNewPost
                            )
                        }
                        serviceId?.let { commentsController.initAddThreadRequest(it) }

                        findViewById<TextView>(R.id.tvUserName).text =
                            response.result?.createdBy?.userDisplayName.toString()
                        response.result?.created?.let {
                            findViewById<TextView>(R.id.tvDate).text =
                                TimeUtil.getDateFromLists(it)
                        }
                        response.result?.createdBy?.let { createdBy ->
                            val profileImagePath = createdBy.profileImg
                            val symbolName = createdBy.symbolName
                            ViewUtil.loadAvatarImage(
                                profileImagePath,
                                symbolName,
                                findViewById(R.id.ivAvatar),
                                applicationContext,
                                findViewById(R.id.progressBarAvatar)
                            )
                        }
                        // This is the same created value as tvDate, formatted again with a weekday
                        // pattern plus the time postfix from TimeUtil.getTimePostfix.
                        // generateEmail later copies this label into the email.
                        response.result?.created?.let {
                            findViewById<TextView>(R.id.tvDateActivity).text =
                                TimeUtil.getDateByFormat(
                                    "EEE, MMM d, " + TimeUtil.getTimePostfix(
                                        applicationContext
                                    ),
                                    it,
                                    this@ActivityDetailsActivity
                                )
                        }
                        findViewById<TextView>(R.id.tvTitle).text =
                            " " + response.result?.title
                        findViewById<ExpandCollapseTextView>(R.id.tvDescription).displayExpandableText(
                            response.result?.content
                        )
                        // type 1 is a normal activity, type 2 an incident
                        if (response.result?.type != null && response.result?.type == 1) {
                            findViewById<TextView>(R.id.tvStatus).text =
                                resources.getString(R.string.home_normal)
                            findViewById<TextView>(R.id.tvStatus).setTextColor(
                                ContextCompat.getColor(
                                    this@ActivityDetailsActivity,
                                    R.color.green
                                )
                            )
                        } else if (response.result?.type != null && response.result?.type == 2) {
                            // Only the incident branch fills the unit, location and category and
                            // shows the unit and location rows. For a normal activity those text
                            // views keep their layout contents, and generateEmail still reads
                            // them.
                            findViewById<TextView>(R.id.tvStatus).text =
                                " " + resources.getString(R.string.incident)
                            findViewById<TextView>(R.id.tvStatus).setTextColor(
                                ContextCompat.getColor(
                                    this@ActivityDetailsActivity,
                                    R.color.red
                                )
                            )

                            findViewById<TextView>(R.id.tvUnit).text =
                                " " + response.result?.unitNumber
                            findViewById<TextView>(R.id.tvLocation).text =
                                " " + response.result?.location
                            // Categories 3, 2 and 4 map to their labels. Any other value leaves
                            // tvCategory as it was.
                            if (response.result?.category == 3) {
                                findViewById<TextView>(R.id.tvCategory).text =
                                    resources.getString(R.string.general_liability)
                            } else if (response.result?.category == 2) {
                                findViewById<TextView>(R.id.tvCategory).text =
                                    resources.getString(R.string.property_damage)
                            } else if (response.result?.category == 4) {
                                findViewById<TextView>(R.id.tvCategory).text =
                                    resources.getString(R.string.employee_sickness)
                            }
                            findViewById<TextView>(R.id.tvCategoryLabel).text =
                                Utils.getStringLabelWithColon(
                                    this@ActivityDetailsActivity,
                                    R.string.common_category
                                )
                            findViewById<LinearLayout>(R.id.llUnit).visible()
                            findViewById<LinearLayout>(R.id.llLocation).visible()
                        }
                        // This check sits outside the type branch, so category 4 shows the
                        // unsafe-condition and corrective-action rows whatever the type.
                        if (response.result?.category == 4) {
                            findViewById<LinearLayout>(R.id.llUnsafe).visible()
                            findViewById<LinearLayout>(R.id.llCorrective).visible()
                            findViewById<TextView>(R.id.tvCorrectiveAction).text =
                                response.result?.correctiveAction
                            findViewById<TextView>(R.id.tvUnsafe).text =
                                response.result?.unsafeCondition
                        }
                        val imageList: ArrayList<String> =
                            ArrayList()
                        response.result?.images?.let {
                            for (image in it) {
                                imageList.add(image.url)
                            }
                        }
                        // With no photo URLs the pager is gone and the indicator is left
                        // untouched. Otherwise the indicator is linked to the pager that already
                        // has its adapter.
                        if (imageList.isEmpty()) {
                            findViewById<ViewPager>(R.id.vpImages).gone()
                        } else {
                            val imageAdapter =
                                ImageSliderListAdapter(
                                    applicationContext,
                                    imageList,
                                    supportFragmentManager,
                                    false
                                )
                            findViewById<ViewPager>(R.id.vpImages).adapter = imageAdapter
                            findViewById<ViewPageIndicator>(R.id.indicator).setIndicatorViewPager(
                                findViewById(R.id.vpImages)
                            )
                        }
                        // The same photos load again with getBaseUrl() in front, this time as
                        // email attachments. Each successful load adds one Uri to urisImages, and
                        // failed loads add nothing.
                        response.result?.images?.let {
                            for (image in it) {
                                loadEmailImage(getBaseUrl() + image.url) { uri -> uri?.let { urisImages.add(it) } }
                            }
                        }
                    }
                    findViewById<RelativeLayout>(R.id.main_layout).visible()
                    findViewById<ProgressBar>(R.id.progress).invisible()
                }

                override fun onFailure(
                    call: Call<ActivityDetailsResponse>,
                    errorModel: ErrorModel,
                    isRetryOption: Boolean
                ) {
                    // On failure only the progress is hidden and the error is shown. The content
                    // stays in whatever state initUi or setQuickInfo left it.
                    hideProgress()
                    displayErrorFromErrorModel(errorModel)
                }
            })
    }

    private fun generateEmail() {
        val intent = Intent(
            Intent.ACTION_SEND_MULTIPLE,
            Uri.fromParts("mailto", "support@mail.example", null)
        )
        // Setting the type after the constructor replaces the mailto data Uri, so the recipient
        // comes only from EXTRA_EMAIL.
        intent.type = "image/jpeg"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        // The body is built from what the views show at tap time. A label line is written for
        // every field, even for rows the screen keeps gone, so fields the reply never filled carry
        // their layout text.
        val postBody =
            (findViewById<ExpandCollapseTextView>(R.id.tvDescription).text
                .toString() + " \n\n"
                    + Utils.getStringLabelWithColon(
                this@ActivityDetailsActivity,
                R.string.common_category
            ) + " "
                    + findViewById<TextView>(R.id.tvCategory).text + " \n"
                    + Utils.getStringLabelWithColon(
                this@ActivityDetailsActivity,
                R.string.common_title
            ) + " "
                    + findViewById<TextView>(R.id.tvTitle).text + " \n"
                    + BaseUtil.getUnitString(this)
                    + ": "
                    + findViewById<TextView>(R.id.tvUnit).text + " \n"
                    + Utils.getStringLabelWithColon(
                this@ActivityDetailsActivity,
                R.string.common_location
            ) + " "
                    + findViewById<TextView>(R.id.tvLocation).text + " \n"
                    + Utils.getStringLabelWithColon(
                this@ActivityDetailsActivity,
                R.string.created_at
            ) + " "
                    + findViewById<TextView>(R.id.tvDateActivity).text + " \n"
                    + Utils.getStringLabelWithColon(
                this@ActivityDetailsActivity,
                R.string.corrective_action
            ) + " "
                    + findViewById<TextView>(R.id.tvCorrectiveAction).text + " \n"
                    + Utils.getStringLabelWithColon(
                this@ActivityDetailsActivity,
                R.string.unsafe_condition
            ) + " "
                    + findViewById<TextView>(R.id.tvUnsafe).text + " \n")
        var commentsBody = ""
        val commentImageUrls: ArrayList<String> = ArrayList()
        // Every entry is cast to Message, so a list item of any other type throws
        // ClassCastException here. Comments are numbered from 1, so the second one reads
        // "<common_comment> 2 <message>" followed by a newline.
        for (i in 0..<commentsController.commentList.size) {
            commentsBody += (resources.getString(R.string.common_comment) + " " + (i + 1) + " "
                    + (commentsController.commentList.get(i) as Message).message + "\n")
            (commentsController.commentList.get(i) as Message).imageList?.let { imageList ->
                for (image in imageList) {
                    // Comment image urls are collected here and loaded below before the email
                    // is sent.
                    commentImageUrls.add(getBaseUrl() + image)
                }
            }
        }
        val s = postBody
        intent.putExtra(Intent.EXTRA_TEXT, "$s\n \n$commentsBody")
        // The activity images are copied so that comment images for this email do not change
        // urisImages.
        val attachments: ArrayList<Uri?> = ArrayList(urisImages)
        // EXTRA_STREAM is read from attachments only when sendEmail runs, so Uris added by the
        // comment image loads before then are included.
        fun sendEmail() {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)
            startActivity(intent)
        }
        // With no comment images the email opens at once with only the activity photos already in
        // urisImages. Photos still loading at that moment are left out.
        if (commentImageUrls.isEmpty()) {
            sendEmail()
            return
        }
        // The email starts once every comment image load has finished. Failed loads add nothing.
        var pending = commentImageUrls.size
        for (url in commentImageUrls) {
            loadEmailImage(url) { uri ->
                uri?.let { attachments.add(it) }
                pending--
                if (pending == 0) sendEmail()
            }
        }
    }

    /** Loads [url] as a 200dp bitmap for an email attachment; [onLoaded] gets its Uri, or null if the load fails. */
    private fun loadEmailImage(url: String, onLoaded: (Uri?) -> Unit) {
        // Width and height both come from dimen_200dp, so each image is loaded to the same square
        // size.
        ImageLoader.loadBitmapWithListener(
            url,
            resources.getDimensionPixelSize(R.dimen.dimen_200dp),
            resources.getDimensionPixelSize(R.dimen.dimen_200dp),
            true,
            object :
                OnBitmapLoadListener {
                override fun onBitmapSuccess(resource: Bitmap) {
                    // The Uri that ViewUtil.getImageUri makes from the bitmap goes straight to the
                    // caller, which decides where it is stored.
                    onLoaded(ViewUtil.getImageUri(applicationContext, resource))
                }

                override fun onBitmapError() {
                    onLoaded(null)
                }
            })
    }

    /**
     * Each result is passed on unchanged to the comments controller after the base class has seen
     * it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        commentsController.activityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results take the same path, so the controller receives every request code
        // this activity gets.
        commentsController.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Shows the cached copy of the record, looked up by the same "service_id", before the network
     * reply arrives. If the stored object is not an ActivityItem, the safe cast gives null and the
     * fields are set from null values.
     */
    private fun setQuickInfo() {
        try {
            val item = dbHelper.getObjectById(
                intent.getStringExtra("service_id"),
                ActivityItem()
            ) as? ActivityItem
            findViewById<ExpandCollapseTextView>(R.id.tvDescription).displayExpandableText(item?.content)
            findViewById<TextView>(R.id.tvUserName).text = item?.createdBy?.userDisplayName
            item?.created?.let {
                findViewById<TextView>(R.id.tvDate)?.text =
                    TimeUtil.getDateFromLists(it)
            }
            val profileImagePath = item?.createdBy?.profileImg
            val symbolName = item?.createdBy?.symbolName.toString()
            ViewUtil.loadAvatarImage(profileImagePath, symbolName,
                findViewById(R.id.ivAvatar), applicationContext, findViewById(R.id.progressBarAvatar))
            // This undoes the invisible state set by initUi so cached content shows at once. The
            // details reply later makes the same views visible again.
            findViewById<NestedScrollView>(R.id.neested_scroll).visible()
            findViewById<ConstraintLayout>(R.id.toolbar).visible()
        } catch (exception: IllegalStateException) {
            // Only IllegalStateException is caught. In that case the content goes back to hidden
            // and waits for the server reply.
            findViewById<NestedScrollView>(R.id.neested_scroll).invisible()
            findViewById<ConstraintLayout>(R.id.toolbar).invisible()
        }
    }
}
