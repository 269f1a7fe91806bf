/*
 * Shows one visitor notification, found by the "service_id" intent extra, and lets a resident
 * approve or decline the guest's entry or staff view and regenerate a lift code. onCreate first
 * fills the header from a locally cached notification, then wires the comment thread and starts
 * the server request for full details. setDetails then redraws the same views and decides which
 * action rows appear. guestId and kioskId are captured by setDetails and read later by
 * confirmGuestEntryByResident, so until details load they are empty strings. The comments
 * controller shares the progress bar and receives the activity and permission results forwarded
 * here.
 */
package com.garlero.riseliving.ui.resident.visitors.visitorsDetails

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.util.Linkify
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.NotificationsResidentItem
import com.garlero.riseliving.models.common.NotificationsStaffItem
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.ServiceDetailsRequest
import com.garlero.riseliving.models.resident.common.ServiceDetailsResponse
import com.garlero.riseliving.models.resident.visitors.ConfirmGuestEntryByResidentRequest
import com.garlero.riseliving.models.resident.visitors.ConfirmGuestEntryByResidentResponse
import com.garlero.riseliving.models.staff.visitors.GetLiftCodeResponse
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.helper.coments.CommentsController
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_visitors_details_resident.*

import org.jetbrains.anko.alert

import retrofit2.Call

class VisitorsDetailsActivity : BaseActivity() {

    /**
     * serverAPIResident is injected but also reassigned in onCreate from App.appResidentComponent,
     * so that assignment is what confirmGuestEntryByResident uses.
     */
    @Inject
    lateinit var serverAPIResident: ServerResidentAPI
    @Inject
    lateinit var serviceDetailsRequest: ServiceDetailsRequest

    var commentsController: CommentsController = CommentsController()
    /**
     * Filled only from service details; while it stays empty, the confirm request is flagged as a
     * manual entry.
     */
    var guestId: String = ""
    /**
     * Set only when the poster's user_type_id is 3 or 7; for any other type it keeps its previous
     * value, initially empty.
     */
    var kioskId: String = ""

    /**
     * setContentView must run before any synthetic view access. The cached quick info is drawn
     * before onContentLoadStart so the screen has content while the network request runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitors_details_resident)
        serverAPIResident = App.appResidentComponent.getServerResidentAPI()
        initUi()
        setQuickInfo()
        initChat()
        onContentLoadStart()
        checkIsFromPush()
    }

    override fun onResume() {
        super.onResume()
        // The same screen is reported under a resident or a staff analytics name depending on the
        // logged-in role.
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentVisitorDetails)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffVisitorDetails)
        }
    }

    override fun initUi() {
        ivBack.setOnClickListener {
            onBackPressed()
        }

        btnApprove.setOnClickListener {
            confirmGuestEntryByResident(true)
        }

        btnDecline.setOnClickListener {
            confirmGuestEntryByResident(false)
        }

        // With a connection this calls the generate endpoint rather than the read endpoint.
        // Without one it only hides the progress bar.
        llRefreshLiftCode.setOnClickListener {
            if (checkConnection()) {
                progressBar.visible()
                liftCodeAPICall(true)
            } else onContentLoadEnd()
        }

        // The spinner is shown at once while content loads, and any exception from the view is
        // ignored.
        try {
            progressBar.visible()
        }
        catch (e: Exception){
        }
    }

    fun initChat() {
        // The same service_id that identifies the notification is handed to the controller along
        // with the comment input, send and camera views and the chat list.
        commentsController.initController(
            progressBar,
            applicationContext,
            neestedScroll,
            intent.getStringExtra("service_id"),
            supportFragmentManager,
            contentResolver,
            etComment,
            ivSend,
            ivCamera,
            window,
            this,
            rvChat,
            null
        )
        commentsController.mListener = object : CommentsController.Listener{
            override fun onCommentAdded() {
                // Rebuilds the label from the controller's own list size, e.g. 3 comments gives "3
                // " plus the comment string plus Utils.processNumbers(3). setDetails uses a plural
                // resource instead.
                tvComentsLikes.text = commentsController.commentList.size.toString() + " " + resources.getString(
                    R.string.common_comment) + Utils.processNumbers(commentsController.commentList.size)
            }
        }
    }

    /**
     * On success the details are drawn and the thread list is replaced, with isAddedNewPost passed
     * through to the controller. On failure handleError runs instead.
     */
    fun getDetails(isAddedNewPost: Boolean) {
        progressBar.visible()
        val id = intent.getStringExtra("service_id")
        id?.let {
            val baseServerDataHelper = BaseServerDataHelper
            baseServerDataHelper.getServiceDetails(
                applicationContext,
                it,
                this,
                object : BaseServerDataHelper.ListenerServiceDetails{
                    override fun onServiceDetailsLoadFinish(serviceDetails: ServiceDetailsResponse?) {
                        setDetails(serviceDetails)
                        commentsController.setMessageList(serviceDetails?.threadData, isAddedNewPost)
                        hideProgress()
                    }
                    override fun onServiceDetailsLoadFail() {
                        handleError()
                    }
                })

        }
        // Runs unconditionally after the request is started, including when service_id is missing
        // and no request is made.
        hideProgress()
    }

    /**
     * The default false reads the current code, and true asks the server for a new one. When the
     * response has a result, the code is shown and the button reads "regenerate". When the result
     * is null, the button reads "generate". When the response itself is null, the labels are left
     * alone. The loader is hidden in every case, including failure.
     */
    private fun liftCodeAPICall(isGenerateLiftCode: Boolean = false) {
        val call = if (isGenerateLiftCode) {
            App.serverResidentAPI.generateLiftCode(this.intent.getStringExtra("service_id"))
        } else {
            App.serverResidentAPI.getLiftCode(this.intent.getStringExtra("service_id"))
        }
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<GetLiftCodeResponse> {
            override fun onResponse(response: GetLiftCodeResponse?) {
                response?.let {
                    if (response.result != null) {
                        val code = response.result?.code
                        tvLiftCode.text = response.result?.code.toString()
                        tvLiftCode.visible()
                        tvGenerateLiftCode.text = resources.getString(R.string.visitor_regenerate_lift_code)
                    } else {
                        tvGenerateLiftCode.text = resources.getString(R.string.visitor_generate_lift_code)
                    }
                }
                hideLoader()
            }

            override fun onFailure(call: Call<GetLiftCodeResponse>, errorModel: ErrorModel,isRetryOption: Boolean) {
               hideLoader()
            }
        })
    }

    /**
     * Accepts null: the description becomes empty and the comment count shows 0. The optional
     * fields below are then simply skipped.
     */
    fun setDetails(serviceDetails: ServiceDetailsResponse?) {
        neestedScroll.visible()
        toolbar.visible()
        hideLoader()
        tvDescription.text = serviceDetails?.serviceData?.message ?: ""

        tvComentsLikes.visible()
        tvComentsLikes.text = resources.getQuantityString(
            R.plurals.common_comment_count,
            serviceDetails?.threadData?.size ?: 0,
            serviceDetails?.threadData?.size ?: 0
        )

        // Overwritten only when the server sends a guest id, so a value from an earlier load
        // survives a reload without one.
        serviceDetails?.serviceData?.guestId?.let {
            guestId = it
        }

        serviceDetails?.serviceData?.usersId?.id?.let {
            // Only types 3 and 7 set kioskId. A missing type matches neither branch.
            when (serviceDetails.serviceData?.usersId?.user_type_id) {
                3 -> kioskId = it
                7 -> kioskId = it
            }
        }


        serviceDetails?.serviceData?.usersId?.userDisplayName?.let {
            tvUserName.text = it
        }

        tvDate.text = serviceDetails?.serviceData?.created?.let { TimeUtil.getDateFromLists(it) }
        val profileImgPath = serviceDetails?.serviceData?.usersId?.profile_img
        ViewUtil.loadAvatarImage(
            profileImgPath,
            serviceDetails?.serviceData?.usersId?.symbolName,
            ivAvatar,
            applicationContext,
            progressBarAvatar
        )

        ViewUtil.showImagesInViewPager(
            vpImages,
            indicator,
            serviceDetails?.serviceData?.images,
            applicationContext,
            supportFragmentManager
        )
        addGuestToContainer(serviceDetails)

        // The comparisons with false and the role check mean all three must hold. A null
        // isConfirmByResident or validPass hides the buttons. For example,
        // isConfirmByResident=false with validPass=null gives gone.
        if (serviceDetails?.serviceData?.isConfirmByResident == false && serviceDetails.serviceData?.validPass == false && dataManager.isResident()) {
            llButtons.visible()
        } else llButtons.gone()

        // Lift code controls are considered only when the visitor is explicitly approved.
        // Otherwise their visibility is not touched here.
        if (serviceDetails?.serviceData?.isVisitorApproved == true) {
            isGenerateLiftCodeEnable()
        }
        // Runs after the description text is set, so links in the server message become clickable.
        Linkify.addLinks(tvDescription, Linkify.ALL)
    }

    /**
     * Clears old rows first so reloads do not duplicate names, then adds one grey TextView per
     * name with 10dp top and bottom margins. A null list hides the container.
     */
    private fun addGuestToContainer(serviceDetails: ServiceDetailsResponse?) {
        guest_cont.removeAllViews()
        if (serviceDetails?.serviceData?.guestNames != null) {
            serviceDetails.serviceData?.guestNames?.forEach {
                val tv = TextView(applicationContext)
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                lp.topMargin = ViewUtil.dpToPx(10, applicationContext)
                lp.bottomMargin = ViewUtil.dpToPx(10, applicationContext)
                tv.layoutParams = lp
                tv.setTextColor(ContextCompat.getColor(applicationContext, R.color.grey))
                tv.text = it.toString()
                guest_cont.addView(tv)
            }
        } else guest_cont.gone()

    }

    /**
     * The buttons are hidden and "sent" is shown only for response code 200. Any other code just
     * hides the progress. An exception while updating the UI shows the unexpected-error alert.
     */
    private fun confirmGuestEntryByResident(confirmStatus: Boolean) {
        showProgress()
        val confirmGuestEntryByResidentRequest = ConfirmGuestEntryByResidentRequest().apply {
            this.confirmStatus = confirmStatus
            this.guestId = this@VisitorsDetailsActivity.guestId
            this.kiosId = kioskId
            this.serviceId = intent.getStringExtra("service_id")
            // The request carries the ids captured by setDetails, the intent's service_id and the
            // logged-in user id.
            this.loggedinuserid = dataManager.userId
        }
        // Without a guest id the entry was added by hand
        if (guestId.isEmpty()) {
            confirmGuestEntryByResidentRequest.manualEntry = true
        }

        val call = serverAPIResident.confirmGuestEntryByResident(confirmGuestEntryByResidentRequest)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<ConfirmGuestEntryByResidentResponse>{
            override fun onResponse(response: ConfirmGuestEntryByResidentResponse?) {
                try {
                    if (response?.code == 200) {
                        llButtons.gone()
                        showDialogAlert(resources.getString(R.string.common_sent), "")
                    }
                } catch (e: Exception) {
                    showDialogAlert(resources.getString(R.string.common_unexpected_error), resources.getString(R.string.common_alert))
                }
                hideProgress()
            }

            override fun onFailure(call: Call<ConfirmGuestEntryByResidentResponse>, errorModel: ErrorModel,isRetryOption: Boolean) {
                hideProgress()
            }
        })
    }

    /**
     * Show an alert dialog that is not closed by touching outside of it
     * @param alertText (String) -  Describes Subject of the alert
     * @param title (String) -  Title of the dialog
     */
    override fun showDialogAlert(alertText: String?, title: String) {
        // Anko's alert result is cast to the platform AlertDialog to set
        // canceled-on-touch-outside. If showing or casting throws, no dialog appears and the error
        // is dropped.
        try {
            (alert(alertText.toString(), title) {
                positiveButton(getString(android.R.string.ok)) { it.dismiss() }
            }.show() as AlertDialog).setCanceledOnTouchOutside(false)
        } catch (e: Exception) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the comments controller receives results for requests it may be waiting on.
        commentsController.activityResult(requestCode, resultCode, data)
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        commentsController.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Uses invisible, which keeps the bar's layout space, unlike onContentLoadEnd, which removes
     * it with gone.
     */
    fun hideLoader(){
        try {
            progressBar.invisible()
        }
        catch (e: Exception){
        }
    }

    /**
     * Reads the cached notification for service_id from dbHelper as a resident or staff item
     * depending on role. The safe cast leaves the views untouched if the stored object has another
     * type. An IllegalStateException hides the content and toolbar until setDetails makes them
     * visible again.
     */
    fun setQuickInfo() {
        try {
        if (dataManager.isResident()) {
            (dbHelper.getObjectById(
                intent.getStringExtra("service_id"),
                NotificationsResidentItem()
            ) as? NotificationsResidentItem)?.let { item ->
                tvDescription.text = item.message ?: ""
                item.usersId?.userDisplayName?.let {
                    tvUserName.text = it
                }

                item.created?.let {
                    tvDate?.text = TimeUtil.getDateFromLists(it)
                }
                item.usersId?.profile_img?.let {
                    ViewUtil.loadAvatarImage(
                        it,
                        item.usersId?.symbolName,
                        ivAvatar,
                        applicationContext,
                        progressBarAvatar
                    )
                }
            }
        } else {
            (dbHelper.getObjectById(
                intent.getStringExtra("service_id"),
                NotificationsStaffItem()
            ) as? NotificationsStaffItem)?.let { item ->
                tvDescription.text = item.message ?: ""
                item.usersId?.userDisplayName?.let {
                    tvUserName.text = it
                }

                item.created?.let {
                    tvDate?.text = TimeUtil.getDateFromLists(it)
                }
                item.usersId?.profile_img?.let {
                    ViewUtil.loadAvatarImage(
                        it,
                        item.usersId?.symbolName,
                        ivAvatar,
                        applicationContext,
                        progressBarAvatar
                    )
                }
            }
        }
        } catch (e: java.lang.IllegalStateException) {
            neestedScroll.invisible()
            toolbar.invisible()
        }
    }

    /**
     * The "is_add_comment" extra, defaulting to false, becomes getDetails' isAddedNewPost. Without
     * a connection only the spinner is removed.
     */
    override fun onContentLoadStart() {
        if (checkConnection()) {
            getDetails(intent.getBooleanExtra("is_add_comment", false))
        } else onContentLoadEnd()
    }

    override fun onContentLoadEnd() {
        progressBar.gone()
    }

    fun isGenerateLiftCodeEnable() {
        // Only non-residents with the lift setting explicitly true see the lift rows. A null
        // setting hides them.
        if (!dataManager.isResident() && dataManager.isLiftEnableSetting != null && dataManager.isLiftEnableSetting == true) {
            llLiftCode.visible()
            llRefreshLiftCode.visible()
            // Without a connection the rows stay visible but no code is fetched.
            if (checkConnection()) {
                liftCodeAPICall()
            }
        } else {
            llLiftCode.gone()
            llRefreshLiftCode.gone()
        }
    }
}
