/*
 * Shows one work order's details and runs the actions on it. The fragment reads service and
 * property ids from its arguments and asks WorkOrderDetailViewModel for the details. Each
 * successful response goes through setDetailsData, which fills the header, attachments, amounts,
 * assignment, approval and status blocks. For staff users it also fills a tab pager of task,
 * material and labor fragments. Button taps pass through onClick into confirmation dialogs that
 * call view model actions such as start, close, complete, approve, decline and payment report
 * updates, and their results come back on workOrderDetailsEvent to be rendered again.
 */
package com.garlero.riseliving.ui.common.workOrderDetails.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.garlero.riseliving.BuildConfig
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.DialogCloseOrderBinding
import com.garlero.riseliving.databinding.FragmentWorkOrderDetailBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.setImageDrawable
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.property.PropertyData
import com.garlero.riseliving.models.common.workorders.WorkorderEmergencyUpdateCloseRequest
import com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderDetailsResponse
import com.garlero.riseliving.models.common.workorders.workOrderDetail.WorkOrderItemData
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.base.BaseFragmentWithComment
import com.garlero.riseliving.ui.common.comments.view.CommentsFragment
import com.garlero.riseliving.ui.common.sharedWorkOrder.SharedWorkOrderViewModel
import com.garlero.riseliving.ui.common.workOrderDetails.viewModel.WorkOrderDetailViewModel
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.AddWorkorderActivity
import com.garlero.riseliving.ui.resident.workorders.workorderDetails.QuestionAnswerAdapter
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel.SharedTaskViewModel
import com.garlero.riseliving.ui.staff.workorderAddEmergency.SubmitEmergencyWorkOrderActivity
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.DetailsViewPagerAdapter
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.labors.LaborsFragment
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.materials.MaterialsFragment
import com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.tasks.TasksFragment
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.KeyboardUtils
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.okButton
import org.jetbrains.anko.toast
import org.jetbrains.anko.yesButton

/**
 * Passes isDocumentRequired = true to its base and acts as the one click listener for all of the
 * action buttons, which onClick tells apart by view id.
 */
class WorkOrderDetailFragment : BaseFragmentWithComment(isDocumentRequired = true), View.OnClickListener {

    /**
     * Fragment-scoped view model that sends every work order request made here and exposes the
     * result streams observed below.
     */
    internal val workOrderDetailViewModel: WorkOrderDetailViewModel by viewModels()
    /**
     * Nullable binding; all view access goes through safe calls, so a callback that arrives with
     * no binding changes nothing.
     */
    internal var binding: FragmentWorkOrderDetailBinding? = null
    /**
     * Built on the first details load for staff users and reused after that. Its fragments are
     * looked up by position: 0 tasks, 1 materials, 2 labors, when the tasks tab is present.
     */
    private var viewPagerAdapter: DetailsViewPagerAdapter? = null
    /**
     * Work order id from the "service_id" argument, sent with every details, task and edit
     * request.
     */
    internal var serviceId: String = ""
    private var propertyId: String = ""
    // user type 3 is the staff user
    private var userType: Int = 3
    /**
     * Latest work order rendered by setDetailsData; the action handlers read its id, status and
     * assignment from here.
     */
    internal var workOrderItemData: WorkOrderItemData? = null
    /**
     * Holds the last non-null workOrderStatus of a response, so a response without one keeps the
     * earlier value. The status block and child tabs are driven from this field, not from the
     * response directly.
     */
    private var workOrderStatus: Int = 0
    /**
     * Comments child fragment, created at most once per fragment instance in
     * initTaskCommentFragment.
     */
    internal var workOrderDetailCommentsFragment: CommentsFragment? = null
    private var isOpenedWorkOrder: Boolean = false
    /**
     * Property settings read in initUi. Their approveWorkorderEnable, showWoAmountFieldsTo and
     * showWoClosingNotesTo values decide the approval buttons, whether the payment report button
     * shows and which close dialog fields are required.
     */
    private var validateSettingPropertyData: PropertyData? = null
    private val sharedTaskViewModel: SharedTaskViewModel by activityViewModels()
    private val sharedWorkOrderViewModel: SharedWorkOrderViewModel by activityViewModels()
    /**
     * Billable total of materials and labors, rebuilt on each details load and used to prefill the
     * amount due field of the close dialog.
     */
    private var amountDue = 0.0f
    /**
     * Launched by the edit button; an OK result from the edit screen reloads the details so the
     * page shows the edited work order.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            workOrderDetailViewModel.getWorkOrderDetails(serviceId)
        }
    }
    /**
     * Limits the creation message in showAlertForNewIntent to one display per fragment instance,
     * since details can load several times.
     */
    private var isWOCreationMsgShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the container attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_work_order_detail, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored user type is a string; a missing or non-numeric value leaves the default 3 in
        // place.
        dataManager.userType?.toIntOrNull()?.let { type ->
            userType = type
        }
        // Order matters here. The ids must be read before getWorkOrderDetails sends serviceId, and
        // initUi must load the property settings before the first response reaches
        // setApprovalStatus and setWorkOrderStatusData.
        checkIntentData()
        initUi()
        initComments()
        getWorkOrderDetails()
        observeWorkOrderDetailOnWOStatusChange()
        observeCommentCount()
        // When the shared view model signals a reset, the comment observers are cleared and
        // registered again on the existing comments fragment. The count observer is attached again
        // as well, so the label keeps updating.
        sharedWorkOrderViewModel.resetCommentFragmentEvent.observe(viewLifecycleOwner, Observer {
            commentSharedViewModel?.resetPreviousInstances()
            workOrderDetailCommentsFragment?.observeOnCommentPost()
            workOrderDetailCommentsFragment?.observeOnCommentPostWithImages()
            workOrderDetailCommentsFragment?.observeOnCommentPostWithDocument()
            observeCommentCount()
        })
    }

    private fun observeCommentCount() {
        // If commentSharedViewModel or its count stream is null, the label keeps its last value.
        commentSharedViewModel?.let {
            it.observeOnCommentCount()?.observe(viewLifecycleOwner, Observer { count ->
                setCommentCount(count)
            })
        }
    }

    private fun observeWorkOrderDetailOnWOStatusChange() {
        // Receives the results of status actions such as start, close, complete, approve and
        // decline.
        workOrderDetailViewModel.workOrderDetailsEvent.observe(viewLifecycleOwner, {
            when (it) {
                is Result.Success -> {
                    // A success with a non-null msg is rendered at once, and the msg is shown as
                    // an alert when it is non-empty. A success whose msg is null fetches the
                    // details again instead, and that result arrives on
                    // workOrderDetailsUpdatedEvent. Rendering on this path does not recompute
                    // amountDue.
                    it.data.msg?.let { msg ->
                        hideProgress()
                        if (msg.isNotEmpty()) {
                            showAlertDialog(msg, resources.getString(R.string.common_alert))
                        }
                        setDetailsData(it.data)
                    } ?: workOrderDetailViewModel.getWorkOrderDetails(serviceId)
                }

                is Result.Loading -> showProgress()

                is Result.Failure -> {
                    hideProgress()
                    // A failure with no message only hides the progress indicator.
                    it.exception.message?.let { message ->
                        toast(message)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Staff and resident views report different screen names; any userType other than 3 counts
        // as resident.
        sendFirebaseAnalyticsScreenView(if (userType == 3) analyticsNames.staffWorkOrdersDetails else analyticsNames.residentWorkOrderDetails)
    }

    private fun checkIntentData() {
        // Missing arguments leave the empty defaults; a blank propertyId is filled later from the
        // response or from dataManager.
        arguments?.getString("service_id")?.let { id ->
            serviceId = id
        }
        arguments?.getString("property_id")?.let { id ->
            propertyId = id
        }
    }

    private fun initUi() {
        binding?.toolbar?.ivBack?.setOnClickListener {
            activity?.onBackPressed()
        }
        binding?.commentLayout?.ivCamera?.setImageDrawable(R.drawable.ic_attachment_icon)
        binding?.let { bnd ->
            bnd.tvAmountPaidLabel.text = Utils.getStringLabelWithColon(context, R.string.amount_paid)
            bnd.tvAmountDueLabel.text = Utils.getStringLabelWithColon(context, R.string.amount_due)
            bnd.tvPaymentsNotesLabel.text = Utils.getStringLabelWithColon(context, R.string.payment_notes)
            bnd.btnStartWorkorder.setOnClickListener(this)
            bnd.btnEditWorkorder.setOnClickListener(this)
            bnd.btnReopenWorkorder.setOnClickListener(this)
            bnd.btnCompleteWorkorder.setOnClickListener(this)
            bnd.btnCloseWorkorder.setOnClickListener(this)
            bnd.btnPaymentReport.setOnClickListener(this)
            bnd.btnApproveWO.setOnClickListener(this)
            bnd.btnDeclineWO.setOnClickListener(this)
            bnd.tvViewMoreInfo.setOnClickListener(this)
        }
        // Fetched here, before any details render, because the approval and status renderers read
        // it.
        validateSettingPropertyData = workOrderDetailViewModel.getValidateSettingPropertyData()
    }

    private fun initComments() {
        // The comment block starts hidden with a zero count; initTaskCommentFragment reveals it
        // after the first successful load.
        setCommentCount(0)
        binding?.commentLayout?.clCommentBlock?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.dimen_55dp)
        binding?.commentLayout?.clCommentBlock?.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.dimen_15dp), 0)
        binding?.commentLayout?.clCommentBlock?.gone()
    }

    private fun setCommentCount(commentCount: Int) {
        // The count picks the plural form and also fills its placeholder. In English, 1 selects
        // the singular string and 0 or 5 the plural one.
        binding?.tvComments?.text = resources.getQuantityString(R.plurals.common_comment_count, commentCount, commentCount)
    }

    private fun initTaskCommentFragment(id: String?) {
        // A null id does nothing. With an id, the comments fragment is created and added only the
        // first time; later loads just make the block visible again.
        id?.let {
            if (workOrderDetailCommentsFragment == null) {
                // The fragment replaces whatever occupies fcViewComment in the child fragment
                // manager.
                workOrderDetailCommentsFragment = CommentsFragment.newInstance(it, "5629c4143949c780667d5c5b", true, false, false, true)
                childFragmentManager.beginTransaction().replace(R.id.fcViewComment, workOrderDetailCommentsFragment as Fragment).commit()
            }
            binding?.tvComments?.visible()
            binding?.commentLayout?.clCommentBlock?.visible()
        }
    }

    /**
     * The base class hook leads to the same scroll as scrollToCommentBlock.
     */
    override fun scrollToView() {
        scrollToCommentBlock()
    }

    override fun scrollToCommentBlock() {
        // Posting waits until layout has placed the comment block. The first post scrolls to its
        // top, and the second, queued after it, jumps to the bottom of the scroll view.
        binding?.neestedScroll?.post {
            binding?.neestedScroll?.smoothScrollTo(0, binding?.commentLayout?.root?.top ?: 0)
        }
        binding?.neestedScroll?.post { binding?.neestedScroll?.fullScroll(View.FOCUS_DOWN) }
    }

    fun getWorkOrderDetails() {
        // When offline, nothing is requested and no observer is added.
        if (checkConnection(context)) {
            // Each call registers an observer bound to the view lifecycle before sending the
            // request below, so the result reaches it.
            workOrderDetailViewModel.workOrderDetailsUpdatedEvent.observe(viewLifecycleOwner, {
                when (it) {
                    is Result.Success -> {
                        // calculateAmountDue adds onto this field, so it is cleared first. Without
                        // this, each reload would add the billable totals again.
                        amountDue = 0.0f
                        // Rendering comes first because it creates or refreshes the tab fragments
                        // whose material and labor lists calculateAmountDue reads.
                        setDetailsData(it.data)
                        calculateAmountDue()
                        showAlertForNewIntent()
                        initTaskCommentFragment(serviceId)
                    }
                    is Result.Loading -> showProgress()
                    is Result.Failure -> {
                        hideProgress()
                        it.exception.message?.let { message ->
                            toast(message)
                        }
                    }
                }
            })
            workOrderDetailViewModel.getWorkOrderDetails(serviceId)
        }
    }

    private fun showAlertForNewIntent() {
        arguments?.let {
            // Runs only when the caller set "is_add_new_item", and only once. A work order with
            // approvalStatus 1 gets the pending approval message; any other value gets the created
            // message.
            if (it.getBoolean("is_add_new_item", false) && !isWOCreationMsgShown) {
                val msg = when(workOrderItemData?.approvalStatus) {
                    // approval pending
                    1 -> resources.getString(R.string.wo_approval_pending)
                    else -> resources.getString(R.string.workorder_created_successfully)
                }
                displayError(msg)
                isWOCreationMsgShown = true
            }
        }
    }

    private fun calculateAmountDue() {
        // Materials are expected at position 1. A failed lookup or cast lands in the catch, and
        // that part of the total is left out.
        try {
            val materialFragment = viewPagerAdapter?.getFragment(1) as MaterialsFragment
            // Only billable materials count; for example, billable costs of 10.5 and 4.25 add
            // 14.75.
            materialFragment.materials.forEach {
                if (it.isBillable() == true) amountDue += it.getTotalCost()
            }
        } catch (e: Exception) {
            // do nothing
        }
        try {
            // Labors are expected at position 2. A labor with a null rate, a non-billable rate or
            // a null cost adds nothing.
            val laborFragment = viewPagerAdapter?.getFragment(2) as LaborsFragment
            laborFragment.labors.forEach {
                if (it?.laborRate?.isBillable == true) {
                    it.totalCost?.let { cost -> amountDue += cost }
                }
            }
        } catch (e: Exception) {
            // do nothing
        }
        // The sum is rounded with MathUtil.roundToDigit and turned back into a Float, so the
        // dialog shows the rounded amount.
        amountDue = MathUtil.roundToDigit(amountDue).toFloat()
    }

    private fun setDetailsData(workOrderDetailResponse: WorkOrderDetailsResponse) {
        // A response without data leaves the screen and workOrderItemData unchanged, as does a
        // missing binding or context.
        workOrderDetailResponse.data?.let { data ->
            binding?.let { bnd ->
                context?.let {
                    // The property id is chosen in this order: a non-empty id from the response,
                    // then the argument value, then the id stored in dataManager.
                    workOrderDetailResponse.data?.propertyId?.let { id ->
                        if (id.isNotEmpty()) propertyId = id
                    }
                    if (propertyId.isEmpty()) {
                        dataManager.propertyId?.let { id -> propertyId = id }
                    }

                    // Author and unit from the earlier data are carried over when the new response
                    // leaves them out, so the header and the edit intent still have them.
                    workOrderItemData?.let {
                        if (data.author == null) data.author = workOrderItemData?.author
                        if (data.unit == null) data.unit = workOrderItemData?.unit
                    }
                    // Stored before the renderers below run; showAlertForNewIntent and the click
                    // handlers read the new approval status, status and id from here.
                    workOrderItemData = data

                    // Images and documents share one pager. Each document becomes an Image entry
                    // marked image = false, so 2 images and 1 document give 3 pages with the
                    // document last.
                    var imageDocumentList = arrayListOf<Image>()
                    imageDocumentList.addAll(data.images ?: emptyList())
                    data.documents?.forEach {
                        val image = Image()
                        it.id?.let { id -> image.id = id }
                        it.url?.let { url -> image.url = url }
                        image.image = false
                        imageDocumentList.add(image)
                    }
                    ViewUtil.showAttachmentPager(bnd.vpImages, bnd.indicator, imageDocumentList, it, childFragmentManager)
                    ViewUtil.loadAvatarImage(data.author?.profile_img, data.author?.symbolName, bnd.toolbar.ivAvatar, it, bnd.toolbar.progressBarAvatar)
                    bnd.toolbar.tvUserName.text = "${data.author?.userDisplayName}"
                    bnd.toolbar.tvDate.text = data.getDateInMMDDYYYSlashFormat(data.created)

                    bnd.tvDescription.displayExpandableText(data.description)

                    // A null status keeps the earlier workOrderStatus.
                    data.workOrderStatus?.let { status ->
                        workOrderStatus = status
                    }

                    // The pets row is shown only for category slug "nwo" in the "living" build
                    // flavor, and nothing in this file hides it again.
                    if (data.catSlug == "nwo" && BuildConfig.FLAVOR == "living") {
                        bnd.llPets.visible()
                    }

                    // Amounts are shown through MathUtil.roundAndShowDouble with 2 as its digit
                    // argument, followed by " $". A null amount leaves the earlier text.
                    if (data.amountDue != null) {
                        bnd.tvAmountDue.text = "${MathUtil.roundAndShowDouble(data.amountDue!!, 2)} $"
                    }
                    if (data.amountPaid != null) {
                        bnd.tvAmountPaid.text = "${MathUtil.roundAndShowDouble(data.amountPaid!!, 2)} $"
                    }

                    // Row visibility follows the text, so a row stays visible with an old amount
                    // if a later response sends null.
                    bnd.llAmountDue.setVisible(bnd.tvAmountDue.text.toString().isNotEmpty())
                    bnd.llAmountPaid.setVisible(bnd.tvAmountPaid.text.toString().isNotEmpty())

                    // When both a user and a group are assigned, the group is written second and
                    // its name wins the label.
                    data.assignedUser?.let {
                        if (!it.id.isNullOrEmpty()) {
                            bnd.tvAssignedTo.text = it.userDisplayName
                            bnd.llAssignedTo.visible()
                        }
                    }
                    data.assignedGroup?.let {
                        if (!it.id.isNullOrEmpty()) {
                            bnd.tvAssignedTo.text = "${it.name}${resources.getString(R.string.common_group_indicator)}"
                            bnd.llAssignedTo.visible()
                        }
                    }

                    // With no valid user or group, the row is hidden unless text from an earlier
                    // render remains.
                    bnd.llAssignedTo.setVisible(bnd.tvAssignedTo.text.isNullOrEmpty().not())
                    if(bnd.allInfoll.visibility == View.GONE) { //show viewmore only in if layout is not visible
                        bnd.tvViewMoreInfo.visible()
                    }
                    showResidentDetail(data)
                    binding?.workOrderItem = data
                    // setApprovalStatus runs before setWorkOrderStatusData, which rewrites the
                    // toolbar status for statuses 1 to 4. The approval text therefore stays in the
                    // toolbar only for other statuses.
                    setApprovalStatus(data)
                    setWorkOrderStatusData(data)
                    displayCustomWorkOrderQuestion(data)
                    // Only staff users, type 3, get the tasks, materials and labors tabs.
                    if (userType == 3) initViewPagerAdapter(data)
                    // Tells other observers of the shared view model that the work order was
                    // rendered again.
                    sharedWorkOrderViewModel.workOrderItemUpdate.value = true
                }
            }
        }
    }

    private fun showResidentDetail(workOrderItemData: WorkOrderItemData) {
        try {
            // The resident's name and phone come from the first notify user and are shown only for
            // resident-facing work orders. An empty notify list makes first() throw
            // NoSuchElementException, which the catch logs, so the rows stay hidden.
            if (workOrderItemData.residentFacing == true) {
                binding?.let { bnd ->
                    workOrderItemData.notifyUsers?.first()?.let { notifyData ->
                        bnd.tvResidentName.text = " ${notifyData.userDisplayName}"
                        bnd.tvResidentNameLabel.text = String.format(getString(R.string.common_residents_name), BaseUtil.getResidentString(context))
                        bnd.llResidentName.visible()

                        // The phone row appears only when the notify user has a phone number.
                        if (notifyData.phoneNumber != null) {
                            bnd.tvWorkOrderResidentPhoneNumber.text = String.format(getString(R.string.resident_phone_number), BaseUtil.getResidentString(context))
                            bnd.tvResidentPhoneNumber.text = " ${notifyData.phoneNumber}"
                            bnd.llResidentNumber.visible()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setApprovalStatus(workOrderItemData: WorkOrderItemData) {
        binding?.let { bnd ->
            context?.let {
                // Any approval value other than 1, 2 or 3 leaves the approval views as they were.
                when (workOrderItemData.approvalStatus) {
                    // approval pending
                    1 -> {
                        // With approvals enabled for the property, a pending order gets approve
                        // and decline buttons and cannot be started. Otherwise it shows as plain
                        // pending and can be started.
                        if (validateSettingPropertyData?.approveWorkorderEnable == true) {
                            bnd.tvApprovalStatus.text = resources.getString(R.string.pending_approval)
                            bnd.tvApprovalStatus.setTextColor(ContextCompat.getColor(it, R.color.yellow))
                            bnd.toolbar.tvStatus.text = resources.getString(R.string.pending_approval)
                            bnd.toolbar.tvStatus.setTextColor(ContextCompat.getColor(it, R.color.yellow))

                            bnd.btnApproveWO.visible()
                            bnd.btnDeclineWO.visible()
                            bnd.btnStartWorkorder.gone()
                        } else {
                            bnd.toolbar.tvStatus.text = resources.getString(R.string.pending)
                            bnd.toolbar.tvStatus.setTextColor(ContextCompat.getColor(it, R.color.red))
                            bnd.tvApprovalStatus.text = resources.getString(R.string.pending)
                            bnd.tvApprovalStatus.setTextColor(ContextCompat.getColor(it, R.color.red))
                            bnd.btnApproveWO.gone()
                            bnd.btnDeclineWO.gone()
                            bnd.btnStartWorkorder.visible()
                        }
                    }
                    // approved
                    2 -> {
                        bnd.btnApproveWO.gone()
                        bnd.btnDeclineWO.gone()
                        bnd.tvApprovalStatus.text = resources.getString(R.string.approved)
                        bnd.tvApprovalStatus.setTextColor(ContextCompat.getColor(it, R.color.green))
                    }
                    // declined
                    3 -> {
                        bnd.btnApproveWO.gone()
                        bnd.btnDeclineWO.gone()
                        bnd.tvApprovalStatus.text = resources.getString(R.string.declined)
                        bnd.tvApprovalStatus.setTextColor(ContextCompat.getColor(it, R.color.red))
                    }
                }
            }
        }
    }

    private fun setWorkOrderStatusData(workOrderItemData: WorkOrderItemData) {
        binding?.let { bnd ->
            context?.let {
                // Branches on the stored workOrderStatus, not on the argument's status, and values
                // outside 1 to 4 change nothing. Each branch only shows or hides the views it
                // names, so visibility set by an earlier render can remain.
                when (workOrderStatus) {

                    // assigned
                    1 -> {
                        isOpenedWorkOrder = false
                        bnd.toolbar.tvStatus.text = resources.getString(R.string.pending)
                        bnd.toolbar.tvStatus.setTextColor(ContextCompat.getColor(it, R.color.yellow))
                        bnd.tvStatusWorkorder.text = resources.getString(R.string.pending)
                        bnd.tvStatusWorkorder.setTextColor(ContextCompat.getColor(it, R.color.yellow))
                        // Start is hidden only for a work order awaiting approval while approvals
                        // are enabled, matching setApprovalStatus.
                        bnd.btnStartWorkorder.setVisible(!(workOrderItemData.approvalStatus == 1 && validateSettingPropertyData?.approveWorkorderEnable == true))
                        // The edit button appears only when the view model finds the feature
                        // record; a null result leaves it as it was.
                        workOrderDetailViewModel.getFeatureBySlugFromDB()?.let {
                            bnd.btnEditWorkorder.visible()
                        }
                    }

                    // opened
                    2 -> {
                        isOpenedWorkOrder = true
                        bnd.llStartedBy.visible()
                        bnd.llStartedDate.visible()
                        bnd.toolbar.tvStatus.text = resources.getString(R.string.common_in_progress)
                        bnd.toolbar.tvStatus.setTextColor(ContextCompat.getColor(it, R.color.yellow))
                        bnd.tvStatusWorkorder.text = resources.getString(R.string.common_in_progress)
                        bnd.tvStatusWorkorder.setTextColor(ContextCompat.getColor(it, R.color.yellow))
                        // A property with completion enabled offers Complete; one with it disabled
                        // or unset offers Close. Only one of the two buttons shows.
                        workOrderItemData.propertyData?.isCompleteWorkOrderEnabled?.let { isEnabled ->
                            if (isEnabled) {
                                bnd.btnCompleteWorkorder.visible()
                                bnd.btnCloseWorkorder.gone()
                            } else {
                                bnd.btnCloseWorkorder.visible()
                                bnd.btnCompleteWorkorder.gone()
                            }
                        } ?: run {
                            bnd.btnCompleteWorkorder.gone()
                            bnd.btnCloseWorkorder.visible()
                        }
                        bnd.btnStartWorkorder.gone()
                        workOrderDetailViewModel.getFeatureBySlugFromDB()?.let {
                            bnd.btnEditWorkorder.visible()
                        }
                        // The payment report button shows when either the amount fields setting or
                        // the closing notes setting equals 2. showDialogCloseOrder uses the same
                        // test to decide whether a dialog is needed.
                        validateSettingPropertyData?.let { settingPropertyData ->
                            val showWoAmountFieldsTo = settingPropertyData.showWoAmountFieldsTo
                            val showWoClosingNotesTo = settingPropertyData.showWoClosingNotesTo
                            val isCondition = showWoAmountFieldsTo == 2 || showWoClosingNotesTo == 2
                            bnd.btnPaymentReport.setVisible(isCondition)
                        }
                    }

                    // closed
                    3 -> {
                        isOpenedWorkOrder = false
                        bnd.btnEditWorkorder.gone()
                        bnd.btnCloseWorkorder.gone()
                        bnd.btnStartWorkorder.gone()
                        bnd.btnReopenWorkorder.visible()
                        bnd.toolbar.tvStatus.text = resources.getString(R.string.closed)
                        bnd.toolbar.tvStatus.setTextColor(ContextCompat.getColor(it, R.color.green))
                        bnd.tvStatusWorkorder.text = resources.getString(R.string.closed)
                        bnd.tvStatusWorkorder.setTextColor(ContextCompat.getColor(it, R.color.green))
                        validateSettingPropertyData?.let { settingPropertyData ->
                            val showWoAmountFieldsTo = settingPropertyData.showWoAmountFieldsTo
                            val showWoClosingNotesTo = settingPropertyData.showWoClosingNotesTo
                            val isCondition = showWoAmountFieldsTo == 2 || showWoClosingNotesTo == 2
                            bnd.btnPaymentReport.setVisible(isCondition)
                        }
                        // The closing note row appears only for a non-empty note; the leading
                        // space separates the text from its label.
                        workOrderItemData.closureNote?.let { closureNote ->
                            if (closureNote.isNotEmpty()) {
                                bnd.tvClosingNote.text = " $closureNote"
                                bnd.llClosingNote.visible()
                            }
                        }
                    }

                    // completed
                    4 -> {
                        isOpenedWorkOrder = true
                        bnd.llStartedBy.visible()
                        bnd.llStartedDate.visible()
                        // A completed order can still be closed or reopened.
                        bnd.btnCloseWorkorder.visible()
                        bnd.btnReopenWorkorder.visible()
                        bnd.btnCompleteWorkorder.gone()
                        bnd.btnStartWorkorder.gone()
                        bnd.toolbar.tvStatus.text = resources.getString(R.string.common_completed)
                        bnd.toolbar.tvStatus.setTextColor(ContextCompat.getColor(it, R.color.greenTheme))
                        bnd.tvStatusWorkorder.text = resources.getString(R.string.common_completed)
                        bnd.tvStatusWorkorder.setTextColor(ContextCompat.getColor(it, R.color.greenTheme))
                        workOrderDetailViewModel.getFeatureBySlugFromDB()?.let {
                            bnd.btnEditWorkorder.visible()
                        }
                        validateSettingPropertyData?.let { settingPropertyData ->
                            val showWoAmountFieldsTo = settingPropertyData.showWoAmountFieldsTo
                            val showWoClosingNotesTo = settingPropertyData.showWoClosingNotesTo
                            val isCondition = showWoAmountFieldsTo == 2 || showWoClosingNotesTo == 2
                            bnd.btnPaymentReport.setVisible(isCondition)
                        }
                    }
                }
                // The when above is a statement, not the lambda's value
                Unit
            }
        }
    }

    private fun initViewPagerAdapter(workOrderItemData: WorkOrderItemData) {
        // The first call builds the adapter. Later calls push the fresh lists and status into the
        // existing fragments instead of rebuilding the pager.
        binding?.let { bnd ->

            viewPagerAdapter?.let { adapter ->
                adapter.getFragments().forEach {
                    when (it) {
                        is TasksFragment -> {
                            // Tasks receive null items plus the status and the permissionToEnter,
                            // havePet and estimateNeeded flags; the task lists themselves come
                            // from getTaskDetails.
                            it.setTasks(
                                items = null,
                                workOrderStatus = workOrderStatus,
                                Triple(
                                    workOrderItemData.permissionToEnter,
                                    workOrderItemData.havePet,
                                    workOrderItemData.estimateNeeded
                                )
                            )
                        }
                        is MaterialsFragment -> it.updateList(workOrderItemData.materials, workOrderStatus)
                        is LaborsFragment -> it.updateList(workOrderItemData.labors, workOrderStatus)
                    }
                }
                hideProgress()
            } ?: run {
                context?.let {
                    viewPagerAdapter = DetailsViewPagerAdapter(childFragmentManager, it)

                    // The tasks tab is left out when tasks are not enabled and an assigned (status
                    // 1) order already has a startedById. Materials and labors then sit at
                    // positions 0 and 1, so isActiveTasksExists returns false and the casts in
                    // calculateAmountDue fall into their catch blocks.
                    if (workOrderItemData.enableTasks != true && workOrderItemData.workOrderStatus == 1 && !workOrderItemData.startedById.isNullOrEmpty()) {
                        hideProgress()
                    } else {
                        viewPagerAdapter?.addFragment(TasksFragment.newInstance(serviceId, propertyId))
                        sharedTaskViewModel.taskItem = null // remove temp instance if available.
                    }
                    viewPagerAdapter?.addFragment(MaterialsFragment.newInstance(workOrderItemData.materials, serviceId, workOrderStatus, propertyId))
                    viewPagerAdapter?.addFragment(LaborsFragment.newInstance(workOrderItemData.labors, serviceId, workOrderStatus, propertyId))

                    bnd.viewPager.adapter = viewPagerAdapter
                    // A limit of 3 keeps every tab page alive, so the fragments keep their state
                    // when tabs change.
                    bnd.viewPager.offscreenPageLimit = 3
                    // Links the tabs to the pager pages and colors inactive and active tab text
                    // differently.
                    bnd.tlTabs.setupWithViewPager(bnd.viewPager)
                    bnd.tlTabs.setTabTextColors(ContextCompat.getColor(it, R.color.inactiveTabTextColor), ContextCompat.getColor(it, R.color.activeTabTextColor))
                    bnd.tabLayoutGroup.visible()
                }
            }
        }
    }

    fun getTaskDetails(numberOfPages: Int?) {
        if (checkConnection(context)) {
            // The tasks fragment is looked up by position when this is called. If position 0 is
            // not a TasksFragment, the results are dropped but the progress is still hidden.
            val tasksFragment = viewPagerAdapter?.getFragment(0) as? TasksFragment
            // Like getWorkOrderDetails, each call adds a lifecycle-bound observer before
            // requesting; numberOfPages is passed to the view model unchanged. While loading, the
            // tasks fragment's own loader shows instead of the page-wide progress.
            workOrderDetailViewModel.taskListEvent.observe(viewLifecycleOwner, {
                when (it) {
                    is Result.Success -> {
                        // A success without a result list only hides the progress.
                        it.data.taskListResponseData?.results?.let { list ->
                            tasksFragment?.setTasks(
                                    items = list,
                                    workOrderStatus = workOrderStatus,
                                    Triple(workOrderItemData?.permissionToEnter,
                                            workOrderItemData?.havePet,
                                            workOrderItemData?.estimateNeeded)
                            )
                        }
                        hideProgress()
                    }
                    is Result.Loading -> tasksFragment?.loadingItem?.showLoading = true

                    is Result.Failure -> {
                        hideProgress()
                        it.exception.message?.let { message ->
                            toast(message)
                        }
                    }
                }
            })
            workOrderDetailViewModel.getTaskList(serviceId, propertyId, numberOfPages)
        } else {
            displayError(resources.getString(R.string.to_bo_offline))
        }
    }

    private fun displayCustomWorkOrderQuestion(workOrderItemData: WorkOrderItemData) {
        binding?.let { bnd ->
            workOrderItemData.customWorkOrdersQuestions?.let { list ->
                context?.let { ctx ->
                    if (list.size > 0) {
                        // Questions are shown only for a non-empty list. A new adapter is built on
                        // each render and is told whether the viewer is a resident.
                        bnd.rvCustomQuestion.visible()
                        val questionAnswerAdapter = QuestionAnswerAdapter(ctx, dataManager.isResident(), list)
                        bnd.rvCustomQuestion.layoutManager = WrapContentLinearLayoutManager(ctx)
                        bnd.rvCustomQuestion.adapter = questionAnswerAdapter
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        view?.let { v ->
            binding?.let { bnd ->
                when (v.id) {

                    // Start and reopen share one confirmation dialog; the flag tells the Yes
                    // button which action to send.
                    bnd.btnReopenWorkorder.id, bnd.btnStartWorkorder.id -> showDialogStartReOpenWorkorder(v.id == bnd.btnReopenWorkorder.id)

                    bnd.btnCompleteWorkorder.id -> {
                        // Both finishing buttons are refused while any task in the tasks tab is
                        // not closed.
                        if (isActiveTasksExists()) {
                            displayError(resources.getString(R.string.workorder_has_non_close_tasks))
                        } else {
                            // In this branch v.id is the complete button's id, so unless it equals
                            // the close button's id, completeWorkOrder runs.
                            if (v.id == bnd.btnCloseWorkorder.id) {
                                showDialogCloseOrder()
                            } else completeWorkOrder()
                        }
                    }

                    bnd.btnCloseWorkorder.id -> {
                        if (isActiveTasksExists()) {
                            displayError(resources.getString(R.string.workorder_has_non_close_tasks))
                        } else {
                            // Here v.id is the close button's id, so the close dialog opens.
                            if (v.id == bnd.btnCloseWorkorder.id) {
                                showDialogCloseOrder()
                            } else completeWorkOrder()
                        }
                    }

                    bnd.btnEditWorkorder.id -> {
                        activity?.let {

                            // Category "nwo" is edited in AddWorkorderActivity and any other
                            // category in SubmitEmergencyWorkOrderActivity. The ids, the edit flag
                            // and the unit id go as extras.
                            val classtoIntent = if(workOrderItemData?.catSlug == "nwo"){
                                AddWorkorderActivity::class.java
                            } else {
                                SubmitEmergencyWorkOrderActivity::class.java
                            }

                            val intent = Intent(context, classtoIntent)
                            intent.putExtra("service_id", serviceId)
                            intent.putExtra("property_id", propertyId)
                            intent.putExtra("add_edit_item", true)
                            intent.putExtra("unit_id_extra", workOrderItemData?.unit?.id)
                            // Launched through resultLauncher, so a successful edit triggers a
                            // reload.
                            resultLauncher.launch(intent)
                        }
                    }

                    bnd.tvViewMoreInfo.id -> {
                        // Expanding reveals the full info block and hides the link; the problem
                        // row is added only for "nwo" orders.
                        bnd.allInfoll.visible()
                        bnd.tvViewMoreInfo.gone()

                        if(workOrderItemData?.catSlug == "nwo"){
                            bnd.llProblem.visible()
                        }
                    }

                   bnd.btnApproveWO.id -> {
                       context?.let {
                           val title = resources.getString(R.string.approve_wo)
                           // Yes approves through the default arguments of approveDeclineWO; No
                           // only dismisses.
                           it.alert(title) {
                               yesButton { approveDeclineWO() }
                               noButton { }
                           }.show()
                       }
                   }

                    bnd.btnDeclineWO.id -> showDialogDeclineWO()

                    bnd.btnPaymentReport.id, bnd.ivEditPayments.id -> {
                        // Closed and completed orders get an explaining message instead of the
                        // dialog. Every other status, null included, opens showDialogCloseOrder in
                        // payment report mode.
                        var writeToast = ""
                        // 3 = closed, 4 = completed
                        if (workOrderItemData?.workOrderStatus == 3 || workOrderItemData?.workOrderStatus == 4) {
                            workOrderItemData?.workOrderStatus?.let {
                                when (it) {
                                    3 ->
                                        writeToast = resources.getString(R.string.workorder_has_closed)
                                    4 ->
                                        writeToast = resources.getString(R.string.workorder_is_not_in_progress)
                                }
                            }
                            // The guard keeps an empty message from being shown.
                            if (writeToast.isNotEmpty() )
                                displayError(writeToast)
                        } else {
                            showDialogCloseOrder(true)
                        }
                    }
                }
                // The when above is a statement, not the lambda's value
                Unit
            }
        }
    }

    private fun showDialogDeclineWO() {
        // A custom dialog asks for a decline reason. Save with an empty reason shows an error and
        // keeps the dialog open; otherwise it dismisses, hides the keyboard and declines with the
        // entered text.
        val builder = AlertDialog.Builder(context)
        val layoutInflater = layoutInflater
        val dialogView = layoutInflater.inflate(R.layout.dialog_decline_wo, nullParent)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        val buttonCancel = dialogView.findViewById<Button>(R.id.btnCancel)
        buttonCancel.setOnClickListener { alertDialog.dismiss() }

        dialogView.findViewById<Button>(R.id.btnSave).setOnClickListener {
            if (dialogView.findViewById<EditText>(R.id.etReason).text.isNullOrEmpty()) {
                displayError(resources.getString(R.string.enter_reason))
            } else {
                alertDialog.dismiss()
                (activity as BaseActivity).hideKeyboard()
                approveDeclineWO(isApprove = false, woDeclineReason = dialogView.findViewById<EditText>(R.id.etReason).text.toString())
            }
        }

        alertDialog.show()
    }

    /**
     * Default arguments make a bare call an approval, and a decline passes isApprove = false with
     * the reason. Both send the current work order id, which is null before the first load.
     */
    internal fun approveDeclineWO(isApprove: Boolean = true, woDeclineReason: String = "") {
        if (isApprove) workOrderDetailViewModel.approveWorkOrder(workOrderItemData?.id)
        else workOrderDetailViewModel.declineWorkOrder(workOrderItemData?.id, woDeclineReason)
    }

    /*
    * @param isPaymentReport is used to make condition for navigation using payment report button
    * */
    private fun showDialogCloseOrder(isPaymentReport: Boolean = false) {

        // When neither setting equals 2, no dialog is shown and the order is closed at once
        // without a request body, even when called for a payment report.
        if (!(validateSettingPropertyData?.showWoAmountFieldsTo == 2 ||
                    validateSettingPropertyData?.showWoClosingNotesTo == 2)
        ) {
            workOrderDetailViewModel.closeWorkOrder(workOrderItemData = workOrderItemData)
            return
        }

        //show dialog for below cases
        val builder = AlertDialog.Builder(context)
        val dialogBinding = DataBindingUtil.inflate<DialogCloseOrderBinding>(layoutInflater, R.layout.dialog_close_order, nullParent, false)
        builder.setView(dialogBinding.root)
        val alertDialog = builder.create()
        // The dialog gets the property settings and the request through data binding.
        dialogBinding.propertyData = validateSettingPropertyData
        // The amount due field is prefilled with the billable total from calculateAmountDue. The
        // request copy starts from the stored closure note and the response's amounts, rounded
        // with MathUtil.roundToDigit.
        dialogBinding.etAmountDue.setText(MathUtil.roundToDigit(amountDue))
        val updateCloseRequest = WorkorderEmergencyUpdateCloseRequest()

        workOrderItemData?.let {
            it.closureNote?.let { note -> updateCloseRequest.closureNote = note }
            it.amountPaid?.let { paid -> updateCloseRequest.amountPaid = MathUtil.roundToDigit(paid) }
            it.amountDue?.let { due -> updateCloseRequest.amountDue = MathUtil.roundToDigit(due) }
        }

        dialogBinding.updateCloseRequest = updateCloseRequest
        dialogBinding.cancelConfirm.setOnClickListener { alertDialog.dismiss() }
        // Validation runs on Save. A failed check shows an error and returns from the listener, so
        // the dialog stays open with its entries.
        dialogBinding.saveConfirm.setOnClickListener {

            // Only the close path marks the request with closureType "add"; in payment report mode
            // it stays as created.
            if (!isPaymentReport) updateCloseRequest.closureType = "add"

            if (validateSettingPropertyData?.showWoAmountFieldsTo == 2) {
                // When amount fields are required, both amounts must be non-empty and not a lone
                // "."; for example, "" or "." fails while "0" passes.
                if (updateCloseRequest.amountDue.isNullOrEmpty() ||
                    updateCloseRequest.amountPaid.isNullOrEmpty() || updateCloseRequest.amountPaid == "." || updateCloseRequest.amountDue == "."
                ) {
                    displayError(resources.getString(R.string.common_field_validator))
                    return@setOnClickListener
                }
            }

            // When closing notes are required, an empty note is refused the same way.
            if (validateSettingPropertyData?.showWoClosingNotesTo == 2) {
                if (updateCloseRequest.closureNote.isNullOrEmpty()) {
                    displayError(resources.getString(R.string.common_field_validator))
                    return@setOnClickListener
                }
            }

            alertDialog.dismiss()
            (activity as BaseActivity).hideKeyboard()

            // Payment report mode sends the request to paymentReportUpdate; otherwise
            // closeWorkOrder receives it along with the work order.
            if (isPaymentReport) {
                workOrderDetailViewModel.paymentReportUpdate(workOrderItemData, updateCloseRequest )
            } else {
                workOrderDetailViewModel.closeWorkOrder(workOrderItemData = workOrderItemData, updateCloseRequest )
            }
        }
        alertDialog.show()
        // Clearing focus when the keyboard hides stops the dialog's fields from holding focus
        // after the keyboard is dismissed.
        KeyboardUtils.addKeyboardToggleListener(activity) { isVisible ->
            if (!isVisible) dialogBinding.root.clearFocus()
        }
    }

    private fun completeWorkOrder() {
        // When offline, an error is shown and nothing is sent.
        if (checkConnection(context)) {
            workOrderDetailViewModel.completeWorkOrder(workOrderItemData?.id)
        } else {
            displayError(resources.getString(R.string.to_bo_offline))
        }
    }

    private fun isActiveTasksExists(): Boolean {
        (viewPagerAdapter?.getFragment(0))?.let {
            if (it is TasksFragment) {
                return it.tasks.any { item -> !item.isClosed }
            }
        }
        return false
    }

    private fun showDialogStartReOpenWorkorder(reopenCall: Boolean) {
        // The plain prompt is used when the current user is the assignee or belongs to the
        // assigned group; anyone else sees the warning prompt. A reopen replaces either with the
        // reopen confirmation.
        val text = when {
            workOrderItemData?.assignedTo == dataManager.userId -> resources.getString(R.string.start_workorder_ask)
            workOrderItemData?.assignedGroup?.associatedUsersList?.contains(dataManager.userId) == true -> resources.getString(R.string.start_workorder_ask)
            else -> resources.getString(R.string.start_workorder_warning_ask)
        }

        val bodyText = when {
            reopenCall -> resources.getString(R.string.reopen_workorder_confirmation)
            else -> text
        }

        context?.let { ctx ->
            ctx.alert(bodyText) {
                yesButton {
                    // Both branches pass reopenCall as the second argument: true for reopen, false
                    // for start.
                    if (reopenCall) workOrderDetailViewModel.startWorkOrder(workOrderItemData, true)
                    else workOrderDetailViewModel.startWorkOrder(workOrderItemData, false)
                }
                noButton { }
            }.show()
        }

    }

    private fun showAlertDialog(alertText: String, title: String) {
        context?.let {
            // A single OK button dismisses the dialog.
            it.alert(alertText, title) {
                okButton { dialog -> dialog.dismiss() }
            }.show()
        }
    }

    companion object {
        /**
         * The bundle may carry "service_id", "property_id" and "is_add_new_item", which
         * checkIntentData and showAlertForNewIntent read.
         */
        fun newInstance(bundle: Bundle) = WorkOrderDetailFragment().apply {
            arguments = bundle
        }
    }

}
