/*
 * Shows one work order to a resident and lets them act on it. onCreate first fills a quick header
 * from a locally stored notification record keyed by the "service_id" extra. onContentLoadStart
 * then fetches full details when a connection exists, and setDetails spreads that reply over the
 * labels, the estimate block, the task list, the approval buttons and the star rating. Rating
 * taps, estimate decisions and work order approve/decline each post a request; the last two reload
 * details on success so the screen redraws from server data. The comment thread is delegated to
 * CommentsController, which also receives activity, permission and document-picker results.
 */
package com.garlero.riseliving.ui.resident.workorders.workorderDetails

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.garlero.riseliving.App
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.R
import com.garlero.riseliving.setImageDrawable
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.NotificationsResidentItem
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.common.workorders.ApprovalActionRequest
import com.garlero.riseliving.models.common.workorders.Questions
import com.garlero.riseliving.models.resident.common.AddRaitingRequest
import com.garlero.riseliving.models.resident.common.AddRaitingResponse
import com.garlero.riseliving.models.resident.common.ServiceDetailsRequest
import com.garlero.riseliving.models.resident.common.ServiceDetailsResponse
import com.garlero.riseliving.models.resident.workorder.ApproveEstimateRequest
import com.garlero.riseliving.models.resident.workorder.ApproveEstimateResponse
import com.garlero.riseliving.models.staff.WorkorderDetailsResponse
import com.garlero.riseliving.network.ServerResidentAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.helper.coments.CommentsController
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.view.adapter.TaskAdapter
import com.garlero.riseliving.ui.util.CommonContract
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import io.realm.RealmList

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_workorders_details_resident.*

import retrofit2.Call

/**
 * Implements View.OnClickListener only for the five rating stars; every other button gets its own
 * lambda listener in initUi.
 */
class WorkorderDetailResidentActivity : BaseActivity(),  View.OnClickListener {

    /**
     * Owns the comment thread UI: initChat configures it, getDetails feeds it thread data, and
     * activity, permission and document-picker results are forwarded to it.
     */
    var comentsController: CommentsController = CommentsController()
    @Inject
    lateinit var serviceDetailsRequest: ServiceDetailsRequest
    @Inject
    lateinit var serverAPIResident: ServerResidentAPI

    /**
     * Passed as tasksId with every estimate decision in approveEstimate.
     */
    private var estimateTaskId = ""
    /**
     * List entry read from the local database in onCreate so the header can show before the
     * network reply; it stays null if the lookup finds nothing or throws.
     */
    private var notificationsResidentItem: NotificationsResidentItem?  = null
    /**
     * Set to true once a reply carries a reopen date; nothing in this class sets it back to false.
     */
    private var isReopened = false
    /**
     * Backing list shared with TaskAdapter. setTasks changes it in place rather than replacing it,
     * so the adapter created in initAdapterTasks always sees the current items.
     */
    val tasks: ArrayList<ResultTasks> = ArrayList()
    private var tasksAdapter: TaskAdapter? = null
    /**
     * Last work order status copied from the server reply, 0 until then. The view-more handler
     * shows the rating rows only when it is 3.
     */
    private var workorderStatus = 0

    /**
     * Category slug from servicesCategoryId, set in setDetails and starting as "nwo". The value
     * "ewo" makes the view-more handler hide most detail rows again.
     */
    private var workorderType: String? = "nwo"

    /**
     * Star value last tapped, 1 to 5. addRating sends this field, so onClick must set it before
     * calling addRating.
     */
    private var rating: Int = 0
    /**
     * Registered as a property initializer because Activity Result launchers must be registered
     * before the activity starts. A null Uri means the picker was cancelled, and it is ignored.
     */
    private val actionOpenDocument =
        registerForActivityResult(CommonContract()) { documentUri ->
            if (documentUri != null) {
                comentsController.onDocumentPicked(documentUri)
            }
        }
    /**
     * Order matters here. The API objects are fetched before initUi, and listeners, adapters and
     * chat are set up before any data arrives. The cached-item lookup is wrapped so a missing or
     * bad service id only skips the quick header; the full fetch in onContentLoadStart still runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workorders_details_resident)
        serverAPIResident = App.appResidentComponent.getServerResidentAPI()
        serviceDetailsRequest = App.appResidentComponent.serviceDetailsRequest
        initUi()
        setListener()
        try {
            val serviceId = intent.getStringExtra("service_id")
            // as? yields null instead of throwing when the stored object has another type, and
            // setQuickInfo then does nothing.
            notificationsResidentItem = dbHelper.getObjectById(serviceId, NotificationsResidentItem()) as? NotificationsResidentItem
            setQuickInfo()
        } catch (_: Exception) {
        }
        onContentLoadStart()
        checkIsFromPush()

    }

    /**
     * Only the stars are registered here; their clicks go to onClick below.
     */
    private fun setListener() {
        ivRatingStarOne.setOnClickListener(this)
        ivRatingStarTwo.setOnClickListener(this)
        ivRatingStarThree.setOnClickListener(this)
        ivRatingStarFour.setOnClickListener(this)
        ivRatingStarFive.setOnClickListener(this)
    }

    /**
     * Each star stores its value, redraws the stars and sends the rating at once. For example,
     * tapping the third star sets rating to 3, fills stars one to three and posts 3 for this
     * service. Any other view is ignored.
     */
    override fun onClick(view: View?) {
        if (view == ivRatingStarOne) {
            rating = 1
            setRating(1)
            addRating()

        } else if (view == ivRatingStarTwo) {
            rating = 2
            setRating(2)
            addRating()
        } else if (view == ivRatingStarThree) {
            rating = 3
            setRating(3)
            addRating()
        } else if (view == ivRatingStarFour) {
            rating = 4
            setRating(4)
            addRating()
        } else if (view == ivRatingStarFive) {
            rating = 5
            setRating(5)
            addRating()
        }
    }

    /**
     * Logs a screen view every time the activity returns to the foreground, not just on creation.
     */
    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentWorkOrderDetails)
    }
    /**
     * Starts with the toolbar, the scroll area and almost every detail row hidden, so nothing
     * shows until data loads. The view-more link later reveals the rows whose labels setDetails
     * filled. This method also wires all buttons, creates the task adapter and initialises the
     * chat, so it must run before getDetails.
     */
    override fun initUi() {
        tvWorkOrderResidentPhoneNumber.text = String.format(getString(R.string.resident_phone_number), BaseUtil.getResidentString(this))
        tvResidentNameLabel.text = String.format(getString(R.string.common_residents_name), BaseUtil.getResidentString(this))
        tvTitleUnit.text = BaseUtil.getUnitString(this)
        // getDetails shows both again when the reply arrives; setQuickInfo may show the toolbar
        // earlier from cached data.
        toolbar.invisible()
        neestedScroll.invisible()
        llProblem.gone()
        llLocation.gone()
        llPets.gone()
        llPermition.gone()
        llEstimate.gone()
        llStartedBy.gone()
        llStartedDate.gone()
        llAmountDue.gone()
        llAmountPaid.gone()
        clUnitNumber.gone()
        llDescription.gone()
        llStatus.gone()
        llEntryNote.gone()
        llClosedBy.gone()
        llClosedDate.gone()
        llReopenBy.gone()
        llReopenDate.gone()
        llButtons.gone()
        llButtonsApproveWO.gone()
        rlEstimate.gone()
        tvServiceRaiting.gone()
        llServiceRaiting.gone()
        llApprovalStatus.gone()
        llApprovalBy.gone()
        llApprovalDate.gone()
        llAssignedTo.gone()
        llEquipmentCategory.gone()
        llEquipment.gone()
        llIssue.gone()
        // Reveals the extra rows in one go. A row whose value label is still empty stays hidden,
        // so only fields the server filled appear. The approval and amount rows also need the
        // matching property setting, read from the local database, to be exactly true.
        tvViewMoreInfo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if  (tvApprovalStatus.text.toString().isNotEmpty() && dbHelper.getValidateSettingPropertyData()?.approveWorkorderEnable == true) {
                    llApprovalStatus.visible()
                }
                if (tvApprovalBy.text.isNotEmpty()) {
                    llApprovalBy.visible()
                }
                if (tvApprovalDate.text.isNotEmpty()) {
                    llApprovalDate.visible()
                }
                if (tvStartedBy.text.isNotEmpty()) {
                    llStartedBy.visible()
                }
                if (tvStartedDate.text.isNotEmpty()) {
                    llStartedDate.visible()
                }
                if (tvClosedBy.text.isNotEmpty()) {
                    llClosedBy.visible()
                }
                if (tvClosedDate.text.isNotEmpty()) {
                    llClosedDate.visible()
                }
                if (tvAmountDue.text.isNotEmpty() && dbHelper.getValidateSettingPropertyData()?.showAmountDueAndPaidDetails == true) {
                    llAmountDue.visible()
                }
                if (tvAmountPaid.text.isNotEmpty() && dbHelper.getValidateSettingPropertyData()?.showAmountDueAndPaidDetails == true) {
                    llAmountPaid.visible()
                }
                if (tvReopenBy.text.isNotEmpty()) {
                    llReopenBy.visible()
                }
                if (tvReopenDate.text.isNotEmpty()) {
                    llReopenDate.visible()
                }
                if (tvAssignedTo.text.isNotEmpty()) {
                    llAssignedTo.visible()
                }
                if (tvEquipmentCategory.text.isNotEmpty()) {
                    llEquipmentCategory.visible()
                }
                if (tvEquipment.text.isNotEmpty()) {
                    llEquipment.visible()
                }
                if (tvIssue.text.isNotEmpty()) {
                    llIssue.visible()
                }
                if (tvLocation.text.isNotEmpty()) {
                    llLocation.visible()
                }
                // 3 is the code setWorkOrderStatus labels closed; only then can the resident see
                // and use the rating stars.
                if (workorderStatus == 3) {
                    tvServiceRaiting.visible()
                    llServiceRaiting.visible()

                }
                // The link hides itself after one use, and nothing in this class shows it again,
                // so the expansion is one-way.
                tvViewMoreInfo.gone()
                llWororderId.visible()
                // Build-time vertical name compared with the living vertical
                if ("exchangeeq" == "living") {
                    llPets.visible()
                }
                llPermition.visible()
                llEstimate.visible()
                clUnitNumber.visible()
                llProblem.visible()
                llDescription.visible()
                llStatus.visible()
                // These run after the checks above, so the equipment and issue rows end up hidden
                // whatever those checks decided.
                llEquipmentCategory.gone()
                llEquipment.gone()
                llIssue.gone()
                if (tvEntryNote.text.isNotEmpty()) {
                    llEntryNote.visible()
                }
                // For the "ewo" category most of the rows just revealed are hidden again, leaving
                // only the unit, status and work order id.
                if (workorderType == "ewo") {
                    llLocation.gone()
                    llPets.gone()
                    llPermition.gone()
                    llEstimate.gone()
                    llStartedBy.gone()
                    llStartedDate.gone()
                    llAmountDue.gone()
                    llAmountPaid.gone()
                    llDescription.gone()
                    llEntryNote.gone()
                    llProblem.gone()
                    llClosedBy.gone()
                    llClosedDate.gone()
                    llReopenBy.gone()
                    llReopenDate.gone()
                    tvViewMoreInfo.gone()
                    clUnitNumber.visible()
                    llStatus.visible()
                    llWororderId.visible()
                }

            }

        })

        // true sends accepted 1 and false sends accepted 2 in approveEstimate.
        btnApprove.setOnClickListener {
            approveEstimate(true)
        }
        btnDecline.setOnClickListener {
            approveEstimate(false)
        }
        // Approving sends an empty decline reason; declining first asks for a reason in a dialog.
        btnApproveWO.setOnClickListener {
            approveDeclineWO(true, "")
        }
        btnDeclineWO.setOnClickListener {
            showDialogDeclineWO()
        }
        // The adapter must exist before setTasks runs on the first reply, since setTasks notifies
        // it through a nullable reference.
        initAdapterTasks()
        ivBack.setOnClickListener {
            onBackPressed()
        }
        initChat()
        tvPermissionLabel.text = Utils.getStringWithQuestionMark(this, R.string.common_permission_to_enter)
    }

    /**
     * Hands the controller the views and system objects it needs, plus the service id and the
     * "WORK_ORDER" type string, then installs a listener. The listener rebuilds the comment count
     * from the controller's list on each new comment and limits the document picker to PDF files
     * through the launcher registered above.
     */
    fun initChat() {
        comentsController.initController(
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
            null,
            "WORK_ORDER"
        )
        comentsController.setListener(object : CommentsController.Listener {
            override fun onCommentAdded() {
                // Example: with 3 comments this reads "3 ", then the common_comment string, then
                // whatever Utils.processNumbers returns for 3.
                tvComments.text = java.lang.String.valueOf(comentsController.commentList.size) + " " + resources.getString(
                    R.string.common_comment
                ) + Utils.processNumbers(comentsController.commentList.size)
            }

            override fun openDocumentPicker() {
                super.openDocumentPicker()
                actionOpenDocument.launch(arrayOf("application/pdf"))
            }
        })
    }

    /**
     * Does nothing when the "service_id" extra is missing. On success it reveals the content
     * first, then adjusts the status, calls setDetails and passes the thread to the comments
     * controller with isAddedNewPost. When opened with "is_add_new_item", it also shows a creation
     * alert, or a pending-approval alert when approvalStatus is 1.
     */
    fun getDetails(isAddedNewPost : Boolean) {
        progressBar.visible()
        val serviceId = intent.getStringExtra("service_id")
        if (serviceId != null) {
            BaseServerDataHelper.getServiceDetails(applicationContext, serviceId, this, object : BaseServerDataHelper.ListenerServiceDetails {
                override fun onServiceDetailsLoadFinish(serviceDetailsResponse: ServiceDetailsResponse?) {
                    neestedScroll.visible()
                    toolbar.visible()
                    onContentLoadEnd()
                    // Example: status 0 with approveWorkorderEnable false is rewritten locally to
                    // status 1 with approval 0, so setWorkOrderStatus shows pending instead of
                    // pending approval. A missing setting leaves the status as it is, because the
                    // check is for false exactly.
                    if (serviceDetailsResponse?.serviceData?.workOrderStatus == 0) {
                        if (dbHelper.getValidateSettingPropertyData()?.approveWorkorderEnable == false) {
                            serviceDetailsResponse.serviceData?.workOrderStatus = 1
                            serviceDetailsResponse.serviceData?.approvalStatus = 0
                        }
                    }
                    setDetails(serviceDetailsResponse)
                    comentsController.setMessageList(serviceDetailsResponse?.threadData, isAddedNewPost)
                    if (intent.getBooleanExtra("is_add_new_item", false)) {
                        // 1 is the approval code that setApprovalStatus labels pending approval.
                        if (serviceDetailsResponse?.serviceData?.approvalStatus != 1) {
                            showDialogAlert("Workorder has been created successfully", "Alert")

                        } else {
                            showDialogAlert(getString(R.string.wo_approval_pending), "Alert")
                        }
                    }
                }

                override fun onServiceDetailsLoadFail() {
                    handleError()
                }
            })
        }
    }

    /**
     * Fills every field from the reply. Most fields are written only when their value is present,
     * so a missing value keeps whatever the label held before, for example text from setQuickInfo.
     */
    fun setDetails(serviceDetailsResponse: ServiceDetailsResponse?) {
        try {
            progressBar.invisible()
        } catch (e: Exception) {

        }

        // Updates workorderType for the view-more handler; a missing slug keeps the previous
        // value.
        serviceDetailsResponse?.serviceData?.servicesCategoryId?.slug?.let { it ->
            this.workorderType = it
        }
        // Images come first, then each document is appended as an Image with image set to false so
        // the pager can tell the two apart. A document without an id or url keeps the Image
        // defaults for that field.
        val imagesList: ArrayList<Image> = arrayListOf()
        serviceDetailsResponse?.serviceData?.images?.let { imageList ->  imagesList.addAll(imageList) }
        serviceDetailsResponse?.serviceData?.documents?.forEach { document ->
            imagesList.add(Image().apply {
                document.id?.let {
                    id = it
                }
                document.url?.let {
                    url = it
                }
                image = false
            })
        }
        ViewUtil.showAttachmentPager(
            vpImages,
            indicator,
            imagesList,
            applicationContext,
            supportFragmentManager
        )
        tvUserName.text = serviceDetailsResponse?.serviceData?.usersId?.userDisplayName.toString()
        // Author, date and avatar are written again here, replacing what setQuickInfo showed from
        // the cached item.
        tvDate.text = serviceDetailsResponse?.serviceData?.created?.let { TimeUtil.getDateFromLists(it) }
        ViewUtil.loadAvatarImage(serviceDetailsResponse?.serviceData?.usersId?.profile_img,
            serviceDetailsResponse?.serviceData?.usersId?.symbolName,  ivAvatar, applicationContext, progressBarAvatar)
        try {
            tvMessage.text = serviceDetailsResponse?.serviceData?.message
        } catch (ignored: Exception) {

        }
        try {
            tvUnitNumber.text = serviceDetailsResponse?.serviceData?.unitsId?.unitNumber
        } catch (ignored: Exception) {

        }
        try {
            tvProblem.text = serviceDetailsResponse?.serviceData?.problem
        } catch (ignored: Exception) {

        }
        serviceDetailsResponse?.serviceData?.description?.let {
            tvDescription.displayExpandableText(it)
        }
        // Example: 4 thread entries give "4 " plus the common_comments string. onCommentAdded
        // later rewrites this label in its own format.
        tvComments.text = serviceDetailsResponse?.threadData?.size.toString() + " " + resources.getString(R.string.common_comments)
        serviceDetailsResponse?.serviceData?.location?.let {
            tvLocation.text = it
        }
        // The suite row is switched only when a suite object exists; without one, llSuite keeps
        // the visibility the layout gave it.
        serviceDetailsResponse?.serviceData?.suite?.let {
            if (!it.name.isNullOrEmpty()) {
                tvSuite.text = it.name
                llSuite.visible()
            } else {
                llSuite.gone()
            }
        }
        serviceDetailsResponse?.serviceData?.serviceNumber?.let {
            tvWorkorderId.text = it
        }
        try {
            tvPets.text = ViewUtil.booleanToStringYesNo(serviceDetailsResponse?.serviceData?.havePet)
        } catch (ignored: Exception) {

        }
        try {
            tvPermission.text = ViewUtil.booleanToStringYesNo(serviceDetailsResponse?.serviceData?.permissionToEnter)
        } catch (ignored: Exception) {

        }
        try {
            tvEstimate.text = ViewUtil.booleanToStringYesNo(serviceDetailsResponse?.serviceData?.estimateNeeded)
        } catch (ignored: Exception) {

        }
        // Stored so the view-more handler can show the rating rows for status 3.
        serviceDetailsResponse?.serviceData?.workOrderStatus?.let {
            workorderStatus = it
        }
        // These three read the whole reply themselves, and each shows or hides its own section.
        setTasks(serviceDetailsResponse)
        showEstimateSection(serviceDetailsResponse)
        showResidentDetail(serviceDetailsResponse)
        serviceDetailsResponse?.serviceData?.entryNote?.let {
            tvEntryNote.text = it
        }
        if (!serviceDetailsResponse?.serviceData?.closureNote.isNullOrEmpty()) {
            tvClosingNote.text = serviceDetailsResponse?.serviceData?.closureNote
            llClosingNote?.visible()
        } else {
            llClosingNote?.gone()
        }
        serviceDetailsResponse?.serviceData?.amountDue?.let {
            // Example: an amountDue of 12.5 is rounded to 2 places by MathUtil and shown with " $"
            // appended.
            tvAmountDue.text = MathUtil.roundAndShowDouble(it, 2) + " $"
        }
        serviceDetailsResponse?.serviceData?.amountPaid?.let {
            tvAmountPaid.text = MathUtil.roundAndShowDouble(it, 2) + " $"
        }
        // Redraws a saved rating. The rating field itself is not updated here, so only star taps
        // set it.
        serviceDetailsResponse?.serviceData?.rating?.let {
            setRating(it)
        }
        serviceDetailsResponse?.serviceData?.startedBy?.userDisplayName?.let {
            tvStartedBy.text = it
        }
        serviceDetailsResponse?.serviceData?.closedBy?.userDisplayName?.let {
            tvClosedBy.text = it
        }
        serviceDetailsResponse?.serviceData?.reOpenedBy?.userDisplayName?.let {
            tvReopenBy.text = it
        }
        // Dates arrive as UTC text with milliseconds and a trailing Z. They are reformatted to
        // weekday, month, day and time, with the time suffix from TimeUtil.getTimePostfix.
        serviceDetailsResponse?.serviceData?.startedDate?.let {
            tvStartedDate.text = TimeUtil.convertFormatToFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "EEE, MMM d 'at' " + TimeUtil.getTimePostfix(applicationContext), it)
        }
        // The closed date is the only date row made visible here directly; the others wait for the
        // view-more link.
        if (serviceDetailsResponse?.serviceData?.serviceCloseDate != null) {
            serviceDetailsResponse?.serviceData?.serviceCloseDate?.let {
                tvClosedDate.text = TimeUtil.convertFormatToFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "EEE, MMM d 'at' " + TimeUtil.getTimePostfix(applicationContext), it)
            }
            llClosedDate.visible()
        }
        serviceDetailsResponse?.serviceData?.reOpenedDate?.let {
            tvReopenDate.text =  TimeUtil.convertFormatToFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "EEE, MMM d 'at' " + TimeUtil.getTimePostfix(applicationContext), it)
            isReopened = true
        }
        // Status 3 here also shows the rating rows without the view-more link.
        setWorkOrderStatus(serviceDetailsResponse?.serviceData?.workOrderStatus)
        // The approve/decline work order buttons appear only when approval is pending (1) and the
        // "woapprove" feature exists in the local database. They are never hidden here, so
        // approveDeclineWO hides them itself after an action.
        serviceDetailsResponse?.serviceData?.approvalStatus?.let { approvalStatus ->
            if (approvalStatus == 1) {
                if (dbHelper.getFeatureBySlugFromDB("woapprove") != null) {
                    llButtonsApproveWO.visible()
                }
            }
        }
        serviceDetailsResponse?.serviceData?.approveActionBy?.userDisplayName?.let {
            tvApprovalBy.text = it
        }
        serviceDetailsResponse?.serviceData?.approveActionDate?.let {
            // Unlike the other dates, this one goes through the WithUTC variant of the converter.
            tvApprovalDate.text = TimeUtil.convertFormatToFormatWithUTC("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "EEE, MMM d 'at' " + TimeUtil.getTimePostfix(this), it)
        }
        setApprovalStatus(serviceDetailsResponse?.serviceData?.approvalStatus)
        // A group assignment is checked after a user assignment, so when both ids are present the
        // group name with its indicator is what shows.
        if (!serviceDetailsResponse?.serviceData?.assignedTo?.id.isNullOrEmpty()) {
            tvAssignedTo.text = serviceDetailsResponse?.serviceData?.assignedTo?.userDisplayName
        }
        if (!serviceDetailsResponse?.serviceData?.assignedToGroup?.id.isNullOrEmpty()) {
            val groupAppend = serviceDetailsResponse?.serviceData?.assignedToGroup?.name + resources.getString(R.string.common_group_indicator)
            tvAssignedTo.text = groupAppend
        }
        serviceDetailsResponse?.serviceData?.equipmentCategoryId?.let {
            tvEquipmentCategory.text = it.name
        }
        serviceDetailsResponse?.serviceData?.equipmentId?.let {
            tvEquipment.text = it.name
        }
        serviceDetailsResponse?.serviceData?.issueId?.let {
            tvIssue.text = it.name
        }
        serviceDetailsResponse?.serviceData?.customWorkOrdersQuestions?.let {
            displayCustomWorkOrderQuestion(it)
        }
    }

    /**
     * Shows the question list only when it has entries; an empty list leaves rvCustomQuestion as
     * the layout set it. A new adapter and layout manager are created on every call, so a reload
     * replaces the previous ones.
     */
    private fun displayCustomWorkOrderQuestion(customWorkOrdersQuestions: RealmList<Questions>) {
        if (customWorkOrdersQuestions.size > 0) {
            rvCustomQuestion?.visible()
            val customQuestionAdapter = QuestionAnswerAdapter(this, dataManager.isResident(), customWorkOrdersQuestions)
            rvCustomQuestion?.layoutManager = WrapContentLinearLayoutManager(this)
            rvCustomQuestion?.adapter = customQuestionAdapter
        }
    }

    /**
     * Uses only the first notifyId entry for the resident name and phone. Each row is shown only
     * for a non-null value and is never hidden here. Any exception is printed and swallowed, so
     * the rest of setDetails keeps running.
     */
    private fun showResidentDetail(serviceDetailsResponse: ServiceDetailsResponse?) {
        try {
            if (!serviceDetailsResponse?.serviceData?.notifyId.isNullOrEmpty()) {
                val userDisplayName = serviceDetailsResponse?.serviceData?.notifyId?.get(0)?.userDisplayName
                if (userDisplayName != null) {
                    tvResidentName.text = " $userDisplayName"
                    llResidentName.visible()
                }
                if (serviceDetailsResponse?.serviceData?.notifyId?.get(0)?.phoneNumber != null) {
                    val phoneNumber = serviceDetailsResponse.serviceData?.notifyId?.get(0)?.phoneNumber
                    if (phoneNumber != null) {
                        tvResidentPhoneNumber.text = " $phoneNumber"
                        llResidentNumber.visible()
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * Only the first estimate is shown. accepted is 1 for accepted and 2 for rejected. Any other
     * value, such as 0 while awaiting the resident, keeps the section and its buttons visible.
     */
    private fun showEstimateSection(serviceDetailsResponse: ServiceDetailsResponse?) {
        if (serviceDetailsResponse?.serviceData?.estimation != null && !serviceDetailsResponse.serviceData?.estimation.isNullOrEmpty()) {
            rlEstimate.visible()
            val estimationStatus =serviceDetailsResponse.serviceData?.estimation?.get(0)?.accepted
            if (estimationStatus == 2) {
                tvEstimateStatus.text = resources.getString(R.string.estimate_rejected)
                llButtons.gone()
            } else if (estimationStatus == 1) {
                tvEstimateStatus.text = resources.getString(R.string.accepted)
                llButtons.gone()
            } else {
                llButtons.visible()
            }

            tvHours.text = " " + serviceDetailsResponse.serviceData?.estimation?.get(0)?.hours
             tvParts.text = " " + serviceDetailsResponse.serviceData?.estimation?.get(0)?.parts
            // Newlines in the estimate notes are replaced with spaces before display.
            tvTaskDescription.text =  " " + serviceDetailsResponse.serviceData?.estimation?.get(0)?.notes?.replace("\n"," ")
            tvCost.text = "$ " + serviceDetailsResponse.serviceData?.estimation?.get(0)?.cost
             tvPartsLabel.text = Utils.getStringLabelWithColon(this, R.string.parts)
            tvHoursLabel.text = Utils.getStringLabelWithColon(this, R.string.hours)
            tvTaskDetails.text = Utils.getStringLabelWithColon(this, R.string.task_details)
            tvCostLabel.text = Utils.getStringLabelWithColon(this, R.string.cost)
        }

    }



    /**
     * Posts the current rating field for this service through ApiHelper.enqueueWithRetry. A
     * non-null reply needs nothing more, since onClick already redrew the stars. A null reply or a
     * failure only shows an error; the stars are not reset.
     */
    private fun addRating() {
        showProgress()
        val addRaitingRequest = AddRaitingRequest()
        addRaitingRequest.rating = rating
        addRaitingRequest.serviceId = intent.getStringExtra("service_id")
        val call = serverAPIResident.addRaitingToService(addRaitingRequest)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AddRaitingResponse> {
            override fun onResponse(response: AddRaitingResponse?) {
                hideProgress()
                if (response == null) {
                    handleError()
                }
            }

            override fun onFailure(call: Call<AddRaitingResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }

    /**
     * Sends the resident's first and last name, user id, the service id and estimateTaskId with
     * accepted set to 1 or 2. Only a reply with code 200 reloads details and hides the estimate
     * buttons; any other non-null code just closes the progress indicator without a message.
     */
    private fun approveEstimate(isApprove: Boolean) {


        showProgress()
        val approveEstimateRequest = ApproveEstimateRequest()
        approveEstimateRequest.firstname = dataManager.firstName
        approveEstimateRequest.lastname = dataManager.lastName
        approveEstimateRequest.usersId = dataManager.userId
        approveEstimateRequest.serviceId = intent.getStringExtra("service_id")
        approveEstimateRequest.tasksId = estimateTaskId
        if (isApprove) {
            approveEstimateRequest.accepted = 1
        } else {
            approveEstimateRequest.accepted = 2
        }
        val call: Call<ApproveEstimateResponse> = serverAPIResident.approveEstimate(approveEstimateRequest)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<ApproveEstimateResponse> {
            override fun onResponse(response: ApproveEstimateResponse?) {
                hideProgress()
                if (response != null) {
                    if (response.code == 200) {
                        // The reload runs showEstimateSection again, which sets the buttons from
                        // the new accepted value.
                        getDetails(false)
                        llButtons.gone()
                    }
                } else {
                    handleError()
                }

            }

            override fun onFailure(call: Call<ApproveEstimateResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                hideProgress()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }

    /**
     * Rebuilds the shared tasks list from taskData. A task is added only when the service's
     * havePet, permissionToEnter and estimateNeeded are all non-null; otherwise no task is listed.
     * When the result is empty, the tasks header and list are hidden, and nothing in this method
     * makes them visible again.
     */
    private fun setTasks(serviceDetailsResponse: ServiceDetailsResponse?) {
        // Clearing and notifying first keeps the adapter in step with the emptied list before
        // items are inserted one by one.
        tasks.clear()
        tasksAdapter?.notifyDataSetChanged()
        if (serviceDetailsResponse != null) {
            if (serviceDetailsResponse.taskData != null) {
                for (task in serviceDetailsResponse.taskData!!) {
                    if (serviceDetailsResponse.serviceData != null) {
                        val serviceData = serviceDetailsResponse.serviceData
                        if (serviceData?.havePet != null) {
                            if (serviceDetailsResponse.serviceData?.permissionToEnter != null) {
                                if (serviceDetailsResponse.serviceData?.estimateNeeded != null) {
                                    val item = ResultTasks()
                                    item.title = task.title
                                    item.assignedByUser?.firstname = task.assignedBy?.firstname
                                    item.assignedByUser?.lastname = task.assignedBy?.lastname
                                    item.workOrder?.havePet = serviceDetailsResponse.serviceData?.havePet
                                    item.workOrder?.permissionToEnter = serviceDetailsResponse.serviceData?.permissionToEnter
                                    item.workOrder?.estimateNeeded = serviceDetailsResponse.serviceData?.estimateNeeded
                                    task.taskStatus?.let {
                                        item.taskStatus = it
                                    }
                                    // Example: taskStatus 1 leaves isClosed at its default, while
                                    // 0, 2 or null set it to true.
                                    if (task.taskStatus != null && task.taskStatus == 1) {

                                    } else {
                                        item.isClosed = true
                                    }
                                    item.id = task.id
                                    tasks.add(item)
                                    tasksAdapter?.notifyItemInserted(tasks.size - 1)
                                }
                            }
                        }
                    }
                }
            }
        }
        if (tasks.isEmpty()) {
            tvTasksView.gone()
            rvTasks.gone()
        }
        tasksAdapter?.notifyDataSetChanged()
    }

    /**
     * The list is attached to the shared tasks list once; later changes reach it only through
     * notifications from setTasks. Nested scrolling is turned off so the list moves with the outer
     * scroll view.
     */
    private fun initAdapterTasks() {
        tasksAdapter = TaskAdapter(tasks, this)
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvTasks.adapter = tasksAdapter
        rvTasks.setHasFixedSize(true)
        rvTasks.layoutManager = layoutManager
        rvTasks.isNestedScrollingEnabled = false
    }

    /**
     * Builds the decline dialog from dialog_decline_wo. Cancel only dismisses it. Save dismisses
     * it, hides the keyboard and sends the typed reason, which may be empty.
     */
    private fun showDialogDeclineWO() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_decline_wo, nullParent)
        dialogBuilder.setView(dialogView)
        val dialog  = dialogBuilder.create()

        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        val btnSave = dialogView.findViewById<Button>(R.id.btnSave)
        btnSave.setOnClickListener {
            dialog.dismiss()
            hideKeyboard()
            approveDeclineWO(false, dialogView.findViewById<EditText>(R.id.etReason).text.toString())
        }
        dialog.show()
    }

    /**
     * Sends the decision through the general API from App.appComponent, not the resident API. Any
     * reply that reaches onResponse, even a null one, hides the approve/decline buttons, reloads
     * details and shows the reply message in an alert. On failure the buttons stay, so the user
     * can try again.
     */
    fun approveDeclineWO(isApproved: Boolean, woDeclineReason: String) {
        val approvalActionRequest = ApprovalActionRequest()
        approvalActionRequest.propertyId = dataManager.propertyId
        approvalActionRequest.userId = dataManager.userId
        approvalActionRequest.serviceId = intent.getStringExtra("service_id")
        approvalActionRequest.approved = isApproved
        approvalActionRequest.woDeclineReason =  woDeclineReason
        val call: Call<WorkorderDetailsResponse> = App.appComponent.getServerAPI().workOrderApprovalAction(approvalActionRequest)
        showProgress()
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<WorkorderDetailsResponse> {
            override fun onResponse(response: WorkorderDetailsResponse?) {
                hideProgress()
                llButtonsApproveWO.gone()
                getDetails(false)
                showDialogAlert(response?.message, getString(R.string.common_alert))

            }

            override fun onFailure(call: Call<WorkorderDetailsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                displayErrorFromErrorModel(errorModel)
                hideProgress()
            }
        })

    }


    /**
     * Forwarded so the comments controller can handle results for requests it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        comentsController.activityResult(requestCode, resultCode, data)
    }

    /**
     * Permission results are forwarded the same way, for requests the comments controller made.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        comentsController.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Maps approval codes to text and color: 1 pending approval in yellow, 2 approved in green, 3
     * declined in red. Null or any other code leaves the label untouched, so the view-more check
     * finds it empty if no status was ever set.
     */
    private fun setApprovalStatus(approvalStatus: Int?) {
        try {
            when (approvalStatus) {
                1 -> {
                    tvApprovalStatus.text = getString(R.string.pending_approval)
                    tvApprovalStatus.setTextColor(ContextCompat.getColor(applicationContext, R.color.yellow))
                }
                2 -> {
                    tvApprovalStatus.text = getString(R.string.approved)
                    tvApprovalStatus.setTextColor(ContextCompat.getColor(applicationContext, R.color.green))
                }
                3 -> {
                    tvApprovalStatus.text = getString(R.string.declined)
                    tvApprovalStatus.setTextColor(ContextCompat.getColor(applicationContext, R.color.red))
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Both status labels always get the same text and color: 0 pending approval, 1 pending, 2 in
     * progress, 3 closed, 4 completed. Only 3 also reveals the rating rows. Null or unknown codes
     * change nothing.
     */
    private fun setWorkOrderStatus(status: Int?) {
        when (status) {
            0 -> {
                tvStatus.text = resources.getString(R.string.pending_approval)
                tvStatus.setTextColor(ContextCompat.getColor(applicationContext, R.color.residentTomatoTwo))
                tvStatusWorkorder.text = resources.getString(R.string.pending_approval)
                tvStatusWorkorder.setTextColor(ContextCompat.getColor(applicationContext, R.color.residentTomatoTwo))
            }
            1 -> {
                tvStatus.text = resources.getString(R.string.pending)
                tvStatus.setTextColor(ContextCompat.getColor(applicationContext, R.color.yellow))
                tvStatusWorkorder.text = resources.getString(R.string.pending)
                tvStatusWorkorder.setTextColor(ContextCompat.getColor(applicationContext, R.color.yellow))
            }
            2 -> {
                tvStatus.text = resources.getString(R.string.common_in_progress)
                tvStatus.setTextColor(ContextCompat.getColor(applicationContext, R.color.yellow))
                tvStatusWorkorder.text = resources.getString(R.string.common_in_progress)
                tvStatusWorkorder.setTextColor(ContextCompat.getColor(applicationContext, R.color.yellow))
            }
            3 -> {
                tvStatus.text = resources.getString(R.string.closed)
                tvStatus.setTextColor(ContextCompat.getColor(applicationContext, R.color.green))
                tvStatusWorkorder.text = resources.getString(R.string.closed)
                tvStatusWorkorder.setTextColor(ContextCompat.getColor(applicationContext, R.color.green))
                tvServiceRaiting.visible()
                llServiceRaiting.visible()
            }
            4 -> {
                tvStatus.text = resources.getString(R.string.completed)
                tvStatus.setTextColor(ContextCompat.getColor(applicationContext, R.color.greenTheme))
                tvStatusWorkorder.text = resources.getString(R.string.completed)
                tvStatusWorkorder.setTextColor(ContextCompat.getColor(applicationContext, R.color.greenTheme))
            }

        }
    }
    /**
     * Uses the locally cached item to show the author, date, avatar and status before the network
     * reply arrives; setDetails later overwrites all of these.
     */
    private fun setQuickInfo() {
        notificationsResidentItem?.let { notificationsResidentItem ->
            toolbar.visible()
            loadingProgressDialog = null
            tvUserName.text = notificationsResidentItem.usersId?.userDisplayName
            tvDate.text = notificationsResidentItem.created?.let { TimeUtil.getDateFromLists(it) }
            ViewUtil.loadAvatarImage(
                notificationsResidentItem.usersId?.profile_img,
                notificationsResidentItem.usersId?.symbolName,
                ivAvatar,
                applicationContext,
                progressBarAvatar)
            setWorkOrderStatus(notificationsResidentItem.workOrderStatus)
        }
    }
    /**
     * Without a connection the progress bar is hidden and nothing is fetched, so the screen keeps
     * what setQuickInfo showed. With a connection, any visible snackbar is dismissed first, and
     * the "is_add_comment" extra is passed on as isAddedNewPost.
     */
    override fun onContentLoadStart() {
        if (checkConnection()) {
            if (snackbar != null) {
                snackbar!!.dismiss()
            }
            getDetails(intent.getBooleanExtra("is_add_comment", false))
        } else {
            onContentLoadEnd()
        }
    }

    override fun onContentLoadEnd() {
        progressBar.gone()
    }

    /**
     * Fills stars from the left up to the given value; for example, 4 fills stars one to four and
     * empties star five. Values outside 1 to 5, including a saved 0, leave the stars as they are.
     */
    private fun setRating(rating: Int) {
        when (rating) {
            1 -> {
                ivRatingStarOne.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarTwo.setImageDrawable(R.drawable.ic_star_empty)
                ivRatingStarThree.setImageDrawable(R.drawable.ic_star_empty)
                ivRatingStarFour.setImageDrawable(R.drawable.ic_star_empty)
                ivRatingStarFive.setImageDrawable(R.drawable.ic_star_empty)
            }
            2 -> {
                ivRatingStarOne.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarTwo.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarThree.setImageDrawable(R.drawable.ic_star_empty)
                ivRatingStarFour.setImageDrawable(R.drawable.ic_star_empty)
                ivRatingStarFive.setImageDrawable(R.drawable.ic_star_empty)
            }
            3 -> {
                ivRatingStarOne.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarTwo.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarThree.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarFour.setImageDrawable(R.drawable.ic_star_empty)
                ivRatingStarFive.setImageDrawable(R.drawable.ic_star_empty)
            }
            4 -> {
                ivRatingStarOne.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarTwo.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarThree.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarFour.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarFive.setImageDrawable(R.drawable.ic_star_empty)
            }
            5 -> {
                ivRatingStarOne.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarTwo.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarThree.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarFour.setImageDrawable(R.drawable.ic_star_filled)
                ivRatingStarFive.setImageDrawable(R.drawable.ic_star_filled)
            }
        }
    }
}
