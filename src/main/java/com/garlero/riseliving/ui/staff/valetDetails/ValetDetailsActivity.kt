/*
 * Shows one valet request to staff, lets them mark it as picked up, and hosts a comment thread for
 * it. onCreate first fills the screen from a locally stored notification item (setQuickInfo). If a
 * connection is available, it then calls getDetails, whose response overwrites the same fields and
 * passes the thread data to the CommentsController. The service id from the launching intent is
 * the shared key: it selects the stored item, the details request, the removal request and the
 * comment thread. Marking a request as picked up sends a removal call, then updates the stored
 * item's signed flag and reports RESULT_OK to the caller.
 */
package com.garlero.riseliving.ui.staff.valetDetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.garlero.riseliving.App
import com.garlero.riseliving.AppRater
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.NotificationsStaffItem
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.RemoveValetRequest
import com.garlero.riseliving.models.staff.RemoveValetResponse
import com.garlero.riseliving.models.staff.details.ValetDetailsRequest
import com.garlero.riseliving.models.staff.details.ValetDetailsResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.helper.coments.CommentsController
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.views.ExpandCollapseTextView

import javax.inject.Inject

import retrofit2.Call

class ValetDetailsActivity : BaseActivity() {

    /**
     * Although marked for injection, onCreate assigns both fields directly from App.appComponent
     * before getDetails reads them.
     */
    @Inject
    lateinit var serverAPI: ServerAPI

    @Inject
    lateinit var valetDetailsRequest: ValetDetailsRequest

    /**
     * Its commentList size sets the comment-count label in initChat's listener, and setMessageList
     * feeds it in getDetails.
     */
    var comentsController = CommentsController()

    companion object {

        // Set on the controller's add-thread request in initChat.
        private const val PARAM_SERVICES_CATEGORY_ID = "5629c4de3949c780667d5c5e"
        // Intent extra key for the service id; setQuickInfo reads the same key as the literal
        // "service_id".
        private const val INTENT_PARAMS_SERVICE_ID = "service_id"
        // Boolean extra passed to getDetails as isAddedNewPost and on to setMessageList; it
        // defaults to false when absent.
        private const val INTENT_PARAMS_IS_COMMENT = "is_add_comment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_valet_details)

        serverAPI = App.appComponent.getServerAPI()
        valetDetailsRequest = App.appComponent.getValetDetailsRequest()

        // setQuickInfo runs before the network request, so stored data shows first and is later
        // replaced by the getDetails response.
        initUi()
        initChat()
        setQuickInfo()

        // When offline, the main layout is hidden and a toast is shown; nothing in this class
        // retries the request later.
        if (checkConnection()) {
            getDetails(intent.getBooleanExtra(INTENT_PARAMS_IS_COMMENT, false))
        } else {
            findViewById<RelativeLayout>(R.id.mainLayout).invisible()
            Toast.makeText(this, getString(R.string.common_enable_internet), Toast.LENGTH_SHORT).show()
        }
        // Runs in both branches, whether or not details were requested.
        checkIsFromPush()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only on first creation.
        sendFirebaseAnalyticsScreenView(analyticsNames.staffValetDetails)
    }

    override fun initUi() {

        findViewById<TextView>(R.id.tvValetUnitLabel).text = BaseUtil.getUnitString(this)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<Button>(R.id.btnPickedUp).setOnClickListener {
            markAsPickedUp()
        }
    }

    /**
     * This call goes through the resident component's API rather than the injected serverAPI, and
     * it passes no bearer header, unlike getDetails.
     */
    private fun markAsPickedUp() {
        findViewById<ProgressBar>(R.id.progressBar).visible()

        val request = RemoveValetRequest()
        val serverApi = App.appResidentComponent.getServerResidentAPI()
        request.propertyId = dataManager.propertyId
        // Uses the same service id extra as every other request on this screen.
        request.valetId = intent.getStringExtra(INTENT_PARAMS_SERVICE_ID)

        val call = serverApi.removeValetResponse(request)
        ApiHelper.enqueueWithRetry(call,object : OnCallbackListener<RemoveValetResponse>{

            override fun onResponse(response : RemoveValetResponse?) {
                // The progress bar is hidden inside a try, so an exception here does not skip
                // handling the response.
                try {
                    findViewById<ProgressBar>(R.id.progressBar).invisible()
                } catch (e : Exception){}
                // Only code 200 counts as success. A null response falls to the else branch, where
                // its message is null and nothing is shown.
                when(response?.code){
                    200 -> {
                        // The stored item is updated before RESULT_OK is set, so the caller sees
                        // the result only after the local record is signed.
                        updateStatusInDb(true)
                        setResult(Activity.RESULT_OK)
                        // Hiding the button prevents a second removal request for the same valet
                        // from this screen.
                        findViewById<Button>(R.id.btnPickedUp).gone()
                        response?.message?.let {
                            showDialogAlert(it, "Alert")
                        }
                        AppRater.checkForShowRateDialog(this@ValetDetailsActivity)
                    }

                    else -> {
                        response?.message?.let { showSnackBarMessage(it) }
                    }
                }
            }

            // A failure only hides the progress bar; the button stays visible, so staff can try
            // again.
            override fun onFailure(
                call: Call<RemoveValetResponse>,
                errorModel: ErrorModel,
                isRetryOption: Boolean
            ) {
                try {
                    findViewById<ProgressBar>(R.id.progressBar).invisible()
                } catch (e : Exception){}
            }

        })
    }

    /**
     * Loads the stored NotificationsStaffItem by service id, sets its isSigned flag and saves it
     * back.
     */
    private fun updateStatusInDb(isSigned : Boolean?) {
        val itemSaved = dbHelper.getObjectById(intent.getStringExtra(INTENT_PARAMS_SERVICE_ID),NotificationsStaffItem()) as? NotificationsStaffItem
        itemSaved?.isSigned = isSigned
        dbHelper.saveObjectToDB(itemSaved)
    }


    private fun initChat() {
        // The comment controller shares this screen's progressBar and scroll view with the details
        // code, and it gets the thread id from the same service id extra.
        comentsController.initController(findViewById(R.id.progressBar), applicationContext, findViewById(R.id.nestedScroll),
            intent.getStringExtra(INTENT_PARAMS_SERVICE_ID), supportFragmentManager, contentResolver, findViewById(R.id.etComment),
            findViewById(R.id.ivSend), findViewById(R.id.ivCamera),window, this,findViewById(R.id.rvChat), null)

        comentsController.setListener(object : CommentsController.Listener {
            override fun onCommentAdded() {
                // Label format, for example 3 comments: "3 ", then the common_comment string, then
                // whatever Utils.processNumbers(3) returns.
                findViewById<TextView>(R.id.tvCommentsNumberValet)?.text =
                    comentsController.commentList.size.toString() + " " + resources.getString(R.string.common_comment) + Utils.processNumbers(
                        comentsController.commentList.size
                    )
            }
        })
        // Uses a safe call: if the controller returns no add-thread request, no category id is
        // set.
        comentsController.getAddThreadRequest()?.servicesCategoryId = PARAM_SERVICES_CATEGORY_ID
    }

    /**
     * Shows the progress state, requests full details by service id, then fills the header fields
     * and the comment thread.
     */
    fun getDetails(isAddedNewPost: Boolean) {
       showProgressBar(true)
        // If the extra is missing, serviceId keeps whatever value the injected request already
        // held.
        intent.getStringExtra(INTENT_PARAMS_SERVICE_ID)?.let {
            valetDetailsRequest.serviceId = it
        }

        val call =
            serverAPI.getDetailsValets("Bearer ${App.dataManager?.authToken}", valetDetailsRequest)
        ApiHelper.enqueueWithRetry(call,object : OnCallbackListener<ValetDetailsResponse> {
            override fun onResponse(response : ValetDetailsResponse?) {
                // On a non-200 code, no field is updated; only the progress state is cleared.
                if (response?.code == 200) {
                  response.threadData?.let {
                        comentsController.setMessageList(it, isAddedNewPost)
                      findViewById<TextView?>(R.id.tvCommentsNumberValet)?.text =
                          it.size.toString() + " " + resources.getString(R.string.common_comment) + Utils.processNumbers(
                              it.size
                          )
                    }

                    // When serviceData is null, the values from setQuickInfo stay on screen.
                    if (response.serviceData != null) {

                        response.serviceData?.created?.let {
                            findViewById<TextView?>(R.id.tvDate)?.text =
                                TimeUtil.getDateFromLists(it)
                        }
                        val expandableHelper = findViewById<ExpandCollapseTextView>(R.id.tvInfo)
                        // staffMessage is preferred. When it is null or empty, for example "", the
                        // resident's message is shown instead.
                        expandableHelper.displayExpandableText(
                            when (response.serviceData?.staffMessage.isNullOrEmpty()) {
                                true -> response.serviceData?.message
                                false -> response.serviceData?.staffMessage
                            }
                        )
                        findViewById<TextView?>(R.id.tvUserName)?.text =
                            response.serviceData?.usersId?.userDisplayName.toString()

                        try {
                            val profileImage = response.serviceData?.usersId?.profile_img
                            val characterImage =
                                response.serviceData?.usersId?.symbolName.toString()
                            ViewUtil.loadAvatarImage(
                                profileImage,
                                characterImage,
                                findViewById(R.id.ivAvatar),
                                applicationContext,
                                findViewById(R.id.progressBarAvatar)
                            )
                        } catch (e: Exception) {
                        }

                        findViewById<TextView?>(R.id.tvValetID)?.text =
                            response.serviceData?.serviceNumber
                        findViewById<TextView?>(R.id.tvUnit)?.text =
                            response.serviceData?.unitsId?.unitNumber
                    }

                    // The button appears only when isSigned is explicitly false and no one has
                    // cancelled the request; an isSigned of null leaves it as it is.
                    if (response.serviceData?.isSigned == false && response.serviceData?.cancelledBy == null) {
                        findViewById<Button>(R.id.btnPickedUp).visible()
                    }
                }
                // Runs for every non-failure response, including non-200 codes.
                showProgressBar(false)
            }

            override fun onFailure(
                call: Call<ValetDetailsResponse>,
                errorModel: ErrorModel,
                isRetryOption: Boolean
            ) {
                showProgressBar(false)
            }
        })
    }

    /**
     * While loading, the comment area and the main container are made invisible rather than gone,
     * so they keep their layout space.
     */
    private fun showProgressBar(isNeedsShow: Boolean) {
        if (isNeedsShow){
            findViewById<ProgressBar>(R.id.progressBar).visible()
            findViewById<View?>(R.id.commentLayout)?.invisible()
            findViewById<ConstraintLayout?>(R.id.main_cont)?.invisible()
        } else {
            findViewById<ProgressBar>(R.id.progressBar).invisible()
            findViewById<View?>(R.id.commentLayout)?.visible()
            findViewById<ConstraintLayout?>(R.id.main_cont)?.visible()
        }
    }

    /**
     * Forwarded after the base handling, so the comment controller receives every request and
     * result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        comentsController.activityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission result is passed on unchanged to the comment controller.
        comentsController.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Reads the item saved under the service id so the screen has content before the network
     * reply; any exception is only printed.
     */
    private fun setQuickInfo() {
        try {
            val itemSaved = dbHelper.getObjectById(
                intent.getStringExtra("service_id"),
                NotificationsStaffItem()
            ) as? NotificationsStaffItem
            if (itemSaved != null) {
                findViewById<ExpandCollapseTextView>(R.id.tvInfo).displayExpandableText(itemSaved.message)
                itemSaved.usersId?.userDisplayName?.let {
                    findViewById<TextView?>(R.id.tvUserName)?.text = it
                }
                itemSaved.created?.let {
                    findViewById<TextView?>(R.id.tvDate)?.text =
                        TimeUtil.getDateFromLists(it)
                }
                val avatar = itemSaved.usersId?.profile_img
                val character = itemSaved.usersId?.symbolName.toString()
                ViewUtil.loadAvatarImage(
                    avatar,
                    character,
                    findViewById(R.id.ivAvatar),
                    applicationContext,
                    findViewById(R.id.progressBarAvatar)
                )
                // The dialog reference is cleared only when a stored item was found.
                loadingProgressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
