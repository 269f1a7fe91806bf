/*
 * Shows one valet service request, picked by the "service_id" argument, and lets the resident
 * cancel it or post comments on it. onViewCreated gets an activity-scoped shared view model and a
 * fragment-scoped one, builds the dialogs and click handling, and then loads the details. Each
 * successful load stores serviceData, updates the cancel button and attaches the comments child
 * fragment once. A cancel goes through a confirmation dialog, or through a message dialog for CVPS
 * properties whose request has an assignmentService; a successful cancel notifies the shared view
 * model and reloads. Showing the comment block hides the cancel button and enlarges the bottom
 * padding, and hiding it reverses both.
 */
package com.garlero.riseliving.ui.resident.valet.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentValetDetailsBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.isGone
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.models.resident.valet.ResidentValetDetailsResponse
import com.garlero.riseliving.ui.base.BaseFragmentWithComment
import com.garlero.riseliving.ui.common.comments.view.CommentsFragment
import com.garlero.riseliving.ui.common.dialogs.ActionAlertDialog
import com.garlero.riseliving.ui.common.dialogs.ProgressAlertDialog
import com.garlero.riseliving.ui.common.dialogs.RetryAlertDialog
import com.garlero.riseliving.ui.common.scrollview.ObservableScrollViewCallbacks
import com.garlero.riseliving.ui.resident.valet.viewmodel.ValetSharedViewModel
import com.garlero.riseliving.ui.resident.valet.viewmodel.ValetViewModel
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.visible

class ValetDetailsFragment : BaseFragmentWithComment(), ObservableScrollViewCallbacks {

    private var binding: FragmentValetDetailsBinding? = null
    private var valetViewModel: ValetViewModel? = null
    private var valetSharedViewModel: ValetSharedViewModel? = null
    private var valetCommentsFragment: CommentsFragment? = null
    private var cancelRequestAlertDialog: ActionAlertDialog? = null
    private var cancelRequestMessageDialog: RetryAlertDialog? = null
    private var progressAlertDialog: ProgressAlertDialog? = null
    /**
     * Replaced on every successful load; it stays null until then, and setValetDetail and the CVPS
     * check read it.
     */
    var serviceData: ResidentValetDetailsResponse.ServiceData? = null
    /**
     * Set true by the first response without an error message and never reset, so hideCommentView
     * recomputes the cancel button only after real data has arrived.
     */
    private var isServerDataLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentValetDetailsBinding.inflate(inflater, container, false)
        return if (context != null) binding?.root else binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the hosting activity, so onItemUpdate reaches anything else that asks that
        // activity for the same view model; with no activity it stays null and its calls are
        // skipped.
        activity?.let { valetSharedViewModel = ViewModelProvider(it).get(ValetSharedViewModel::class.java) }
        valetViewModel = ViewModelProvider(this).get(ValetViewModel::class.java)
        initUi()
        // initUi runs first so the comment block is already hidden and the dialogs exist before
        // any response can arrive.
        getValetDetails()
    }

    override fun scrollToCommentBlock() {
        // Posting defers the scroll until pending layout passes finish, so fullScroll reaches the
        // real bottom of the content.
        binding?.nestedScroll?.post {
            binding?.nestedScroll?.fullScroll(View.FOCUS_DOWN)
        }
    }

    override fun scrollToView() {
        binding?.nestedScroll?.post {
            binding?.nestedScroll?.fullScroll(View.FOCUS_DOWN)
        }
    }

    override fun hideCommentView() {
        // Undoes displayCommentPostView. That method hid the cancel button, so the button's state
        // is recomputed here, and bottom padding drops from 75dp back to 30dp.
        if (binding?.commentLayout?.clCommentBlock?.isVisible() == true) {
            binding?.commentLayout?.clCommentBlock?.gone()
        }
        if (isServerDataLoaded) {
            setValetDetail()
        }
        binding?.clValetContent?.setPadding(
            0, 0, 0, context?.resources?.getDimensionPixelSize(R.dimen.dimen_30dp) ?: 0
        )
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentValetDetails)
    }

    fun checkPushNotificationUpdate(serviceId: String) {
        // Acts only for a push about this request; a missing argument gives null, which never
        // equals the String passed in.
        if (serviceId == arguments?.getString("service_id")) {
            valetSharedViewModel?.onItemUpdate()
            getValetDetails()
        }
    }

    /**
     * Function to get the valet details
     */
    fun getValetDetails() {
        // The observer is bound to viewLifecycleOwner, so this must only run while the fragment's
        // view exists and stops delivering once the view is destroyed.
        valetViewModel?.getValetDetail(arguments?.getString("service_id"))
            ?.observe(viewLifecycleOwner) { responseBody ->
                binding?.pbLoader?.gone()
                binding?.nestedScroll?.visible()
                // A null response also passes this check: the flag becomes true but nothing else
                // changes.
                if (responseBody?.errorMessage.isNullOrEmpty()) {
                    isServerDataLoaded = true
                    responseBody?.let {
                        serviceData = it.serviceData
                        setValetDetail()
                        binding?.tvDescription?.text = serviceData?.message
                        //call comment block api
                        initValetCommentFragment()
                    }
                } else {
                    displayError(responseBody.errorMessage)
                }
            }
    }

    /**
     * Example: cancelledy null, isSigned false and isClosed null give a hidden button, because
     * null == false is false. Any unknown flag hides it, as does any true flag.
     */
    fun setValetDetail() {
        /**
         * 1.If cancelledBy is not null then the cancel button is hidden
         */
        if (serviceData?.cancelledy != null) {
            binding?.btnCancel?.gone()
        }
        /**
         * 2.If the request is not signed, closed, deleted or completed then the cancel button is shown
         */
        else if (serviceData?.isSigned == false && serviceData?.isClosed == false && serviceData?.isDeleted == false && serviceData?.isCompleted == false) {
            binding?.btnCancel?.visible()
        } else {
            binding?.btnCancel?.gone()
        }
    }

    private fun initUi() {
        binding?.commentLayout?.clCommentBlock?.gone()

        // Matches the clicked view's id against the two handled views; clicks on any other view do
        // nothing.
        binding?.clickListener = View.OnClickListener { v: View? ->
            val clickItem = v?.id
            when {
                clickItem == binding?.tvNewComment?.id -> displayCommentPostView()
                clickItem == binding?.btnCancel?.id -> cancelRequestConfirmDialog()
            }
        }

        initComments()

        // Built once per view and reused for every cancel attempt; null when there is no context,
        // and then the show call is skipped.
        cancelRequestAlertDialog = context?.let {
            ActionAlertDialog.Builder(it)
                .setTitle(R.string.valet_cancel_request)
                .setMessage(R.string.valet_cancel_request_confirmation_message)
                .setCancelBtnLabel(R.string.common_back)
                .setActionBtnLabel(R.string.common_confirm)
                .setActionBtnColor(R.color.dark_sky_blue)
                .setButtonTextStyle(R.style.alertDialogButtonTextStyle)
                .build()
        }

        progressAlertDialog = context?.let {
            ProgressAlertDialog.Builder(it)
                .setMessage(Utils.getStringWithEllipsize(context, R.string.common_canceling_request))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build()
        }
    }

    private fun cancelRequestConfirmDialog() {
        //Condition for CVPS tenants we have to check api response for assignmentService to show message or not.
        if (dbHelper.isCVPSProperty) {
            // For CVPS properties, a request with an assignmentService gets an informational
            // dialog instead of the confirmation, and the return below means no cancel request is
            // sent.
            if (serviceData?.assignmentService != null) {
                // Built lazily and cached, so the message text is read only on the first tap; a
                // null or empty cvpsCancelMessage falls back to the string resource.
                if (cancelRequestMessageDialog == null) {
                    cancelRequestMessageDialog = context?.let {
                        var message = dbHelper.cvpsCancelMessage
                        if (message.isNullOrEmpty()) {
                            message = context?.resources?.getString(R.string.cancel_valet_request_pm_message)
                        }
                        RetryAlertDialog.Builder(it)
                            .setTitle(message)
                            .setActionBtnLabel(R.string.common_ok)
                            .setActionBtnColor(R.color.dark_sky_blue)
                            .setTitleTextStyle(R.style.alertDialogTitleTextStyleWhiteNormal)
                            .setButtonTextStyle(R.style.alertDialogButtonTextStyle)
                            .build()
                    }
                }
                cancelRequestMessageDialog?.show()
                return
            }
        }
        // The cancel request is sent only when the resident presses the confirm action.
        cancelRequestAlertDialog?.show(object : ActionAlertDialog.OnActionClickListener {
            override fun onActionClick() {
                sendValetCancelRequest()
            }
        })
    }

    private fun sendValetCancelRequest() {
        // The progress dialog is shown before the request and dismissed in the observer after each
        // response; it is cancelable, so it can also be closed early.
        progressAlertDialog?.show()
        valetViewModel?.cancelValetRequest(arguments?.getString("service_id"))
            ?.observe(viewLifecycleOwner) { cancelValetResponse ->
                if (cancelValetResponse?.errorMessage.isNullOrEmpty()) {
                    // The button is hidden at once; the reload that follows runs setValetDetail
                    // again with fresh data.
                    binding?.btnCancel?.gone()
                    valetSharedViewModel?.onItemUpdate()
                    getValetDetails()
                }
                // Runs on success and failure alike, passing the error message when it is
                // non-empty and otherwise the response's message.
                displayError(cancelValetResponse.errorMessage.takeUnless { it.isNullOrEmpty() } ?: cancelValetResponse.message)
                progressAlertDialog?.dismiss()
            }
    }

    /**
     * Function to init Comments Fragment
     */
    private fun initValetCommentFragment() {
        // Guarded so that repeated loads, such as after a push update or a cancel, do not replace
        // the comments fragment; with no service_id none is created, but tvActivity is still
        // shown.
        if (valetCommentsFragment == null) {
            arguments?.getString("service_id")?.let { serviceId ->
                valetCommentsFragment =
                    CommentsFragment.newInstance(
                        serviceId,
                        "5629c4de3949c780667d5c5e",
                        true,
                        false
                    ).also {
                        childFragmentManager
                            .beginTransaction()
                            .replace(R.id.fcViewComment, it)
                            .commit()
                    }
            }
        }
        binding?.tvActivity?.visible()
    }

    /**
     * Function to display the comment layout
     */
    private fun displayCommentPostView() {
        if (binding?.commentLayout?.clCommentBlock?.isGone() == true) {
            binding?.commentLayout?.clCommentBlock?.visible()
        }

        // The cancel button is hidden while composing and comes back only through hideCommentView.
        binding?.btnCancel?.gone()

        binding?.clValetContent?.setPadding(
            0, 0, 0, context?.resources?.getDimensionPixelSize(R.dimen.dimen_75dp) ?: 0
        )

        // Tells the base fragment to scroll once the keyboard opens, so the compose block stays in
        // view.
        isScrollOnKeyBoardOpen = true

        openKeyBoardAndScroll()
    }

    /**
     * Function to set up the layout for the comment before passing to child fragment
     */
    private fun initComments() {
        // Gives the comment block a fixed 55dp height and 15dp end padding before the child
        // fragment uses it.
        binding?.commentLayout?.clCommentBlock?.layoutParams?.height =
            resources.getDimensionPixelSize(R.dimen.dimen_55dp)
        binding?.commentLayout?.clCommentBlock?.setPadding(
            0,
            0,
            resources.getDimensionPixelSize(R.dimen.dimen_15dp),
            0
        )
    }

    companion object {
        /**
         * The bundle must carry a "service_id" string; loading, cancelling, push matching and the
         * comments fragment all read it from arguments.
         */
        fun newInstance(args: Bundle?): ValetDetailsFragment =
            ValetDetailsFragment().apply {
                arguments = args
            }
    }
}
