/*
 * Shows the details of one assignment. The id comes from the arguments, and the detail is
 * requested from the activity-scoped AssignmentsViewModel. A successful load fills the toolbar,
 * the single image or the carousel, the message, the documents and the custom fields, then adds a
 * child comments fragment. Images reach a child ImageCarouselFragment through the activity-scoped
 * CarouselViewModel. Non-residents get a menu for editing or deleting; a delete result shows an
 * alert whose OK button publishes the deleted id and goes back. A download-complete receiver is
 * registered in onResume and unregistered in onPause.
 */
package com.garlero.riseliving.ui.resident.assignments.assignmentsDetails

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.DialogAssignmentsActionBinding
import com.garlero.riseliving.databinding.FragmentAssignmentsDetailsBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.getScreenWidth
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.assignments.AssignmentCustomField
import com.garlero.riseliving.models.common.assignments.AssignmentDetailResponse
import com.garlero.riseliving.models.common.assignments.DeleteAssignmentResponse
import com.garlero.riseliving.ui.base.BaseFragmentWithComment
import com.garlero.riseliving.ui.common.assignments.viewModel.AssignmentsViewModel
import com.garlero.riseliving.ui.common.carousel.model.CarouselImage
import com.garlero.riseliving.ui.common.carousel.view.ImageCarouselFragment
import com.garlero.riseliving.ui.common.carousel.viewModel.CarouselViewModel
import com.garlero.riseliving.ui.common.comments.view.CommentsFragment
import com.garlero.riseliving.ui.resident.helper.DocViewActivity
import com.garlero.riseliving.ui.staff.activityNewsDetails.Document
import com.garlero.riseliving.ui.staff.activityNewsDetails.DocumentAdapter
import com.garlero.riseliving.ui.staff.reservations.pdfView.PdfViewActivity
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.utils.downloadManager.DocumentDownload
import com.garlero.riseliving.utils.downloadManager.DownloadBroadCastReceiver
import com.garlero.riseliving.visible
import com.garlero.riseliving.setVisible
import java.io.File
import org.jetbrains.anko.toast

/**
 * Screen for one assignment, built on the comment-aware base fragment whose dataManager,
 * commentSharedViewModel, baseUrl and progress helpers it uses.
 */
class AssignmentsDetailsFragment : BaseFragmentWithComment() {

    private lateinit var assignmentsDetailsBinding: FragmentAssignmentsDetailsBinding

    /**
     * Scoped to the host activity, so edited and deleted ids published here are seen by other
     * fragments of that activity sharing the same view model.
     */
    private val assignmentsViewModel by activityViewModels<AssignmentsViewModel>()

    private var documentAdapter: DocumentAdapter? = null
    private var customFieldsAdapter: CustomFieldsAdapter? = null

    /**
     * Taken from the activity in onCreateView, so the child carousel fragment sees the same
     * instance and the same image list.
     */
    private var carouselViewModel: CarouselViewModel? = null
    private var downloadManager: DownloadManager? = null
    /**
     * Screen width in pixels, read in initUi and used as the target width when a single image is
     * resized.
     */
    private var imageWidth: Int = 0

    private var categoryId = ""
    /**
     * Read from the "service_id" argument in onViewCreated and falls back to an empty string when
     * absent; it is used for loading, deleting, comments and the edited or deleted notifications.
     */
    var assignmentId = ""

    /**
     * The same list instance is handed to DocumentAdapter, so setDetails clears and refills it in
     * place rather than replacing it.
     */
    private var documents: ArrayList<Document> = ArrayList()
    /**
     * Shared with CustomFieldsAdapter in the same way: setDetails clears and refills it, then
     * notifies the adapter.
     */
    private var customFieldList: ArrayList<AssignmentCustomField> = ArrayList()

    /**
     * Created in onViewCreated, which runs before onResume registers it.
     */
    private lateinit var downloadBroadCastReceiver: DownloadBroadCastReceiver

    /**
     * Stays null until the first successful load, which creates it once; later loads reuse it.
     */
    private var assignmentCommentsFragment: CommentsFragment? = null

    companion object {
        /**
         * The bundle is expected to carry the assignment id under "service_id".
         */
        fun newInstance(bundle: Bundle): AssignmentsDetailsFragment {
            val fragment = AssignmentsDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.let {
            // The reset runs every time the view is created, before the carousel child can observe
            // the view model.
            carouselViewModel = ViewModelProvider(it).get(CarouselViewModel::class.java)
            carouselViewModel?.resetPreviousInstance()
        }
        assignmentsDetailsBinding =
            FragmentAssignmentsDetailsBinding.inflate(inflater, container, false)
        return assignmentsDetailsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before onContentLoadStart, which requests the detail with this id.
        assignmentId = arguments?.getString("service_id")?:""
        downloadBroadCastReceiver = DownloadBroadCastReceiver()
        initUi()
        // Triggers getAssignmentDetail, so the first load starts as soon as the view is ready.
        onContentLoadStart()
    }

    override fun onResume() {
        super.onResume()
        // The analytics screen name depends on whether the user is a resident or staff.
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentAssignmentDetails)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffAssignmentDetails)
        }
        // Registered on every resume and paired with the unregister in onPause. Android throws
        // IllegalArgumentException when a receiver that is not registered is unregistered, so the
        // two must stay balanced.
        context?.registerReceiver(
            downloadBroadCastReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    override fun onPause() {
        super.onPause()
        context?.unregisterReceiver(downloadBroadCastReceiver)
    }


    fun initUi() {
        context?.let {
            imageWidth = it.getScreenWidth()
        }
        // Content and toolbar stay invisible until setDetails shows them; if loading fails or the
        // device is offline, they remain hidden.
        assignmentsDetailsBinding.nestedScroll.invisible()
        assignmentsDetailsBinding.toolbar.clToolbar.invisible()
        // Only non-residents see the menu that opens the edit or delete dialog.
        assignmentsDetailsBinding.toolbar.ivMenu.setVisible(!dataManager.isResident())
        assignmentsDetailsBinding.toolbar.ivMenu.setOnClickListener {
            showDialogAction()
        }
        assignmentsDetailsBinding.clTitle.gone()
        assignmentsDetailsBinding.progressBar.invisible()

        assignmentsDetailsBinding.toolbar.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }

        //initialize adapters
        initCarouselFragment()

        initComments()

        initCustomFieldAdapter()

        // With a null commentSharedViewModel, the safe calls skip this, and the count stays at the
        // 0 set by initComments.
        commentSharedViewModel?.observeOnCommentCount()
            ?.observe(
                viewLifecycleOwner
            ) { commentCount ->
                setCommentCount(commentCount)
            }

        // Assignment edited observer
        assignmentsViewModel.assignmentEditedDetailsId.observe(
            viewLifecycleOwner
        ) {
            // An edit elsewhere republishes this id through the view model and then reloads the
            // detail.
            updateAssignment()
            getAssignmentDetail()
        }

    }

    override fun onContentLoadStart() {
        getAssignmentDetail()
    }

    override fun onContentLoadEnd() {
        assignmentsDetailsBinding.progressBar.gone()
    }

    /**
     * Registers the result observer before requesting, so a Loading, Success or Failure posted by
     * the request reaches this screen. The request is only made when checkConnection passes;
     * otherwise the progress bar is hidden and nothing is fetched.
     */
    fun getAssignmentDetail() {
        // Assignment Detail Observer
        assignmentsViewModel.getAssignmentDataDetails.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Loading -> {
                    assignmentsDetailsBinding.progressBar.visible()
                }

                is Result.Success -> {
                    // The order matters: the details are bound first, then the comments fragment
                    // is attached with the now-known id, and the spinner is hidden last.
                    setDetails(it.data)
                    initAssignmentCommentFragment()
                    assignmentsDetailsBinding.progressBar.gone()

                }

                is Result.Failure -> {
                    // The toast appears only when the exception carries a message; the progress
                    // bar is hidden in either case.
                    it.exception.message?.let {
                        toast(it)
                    }
                    assignmentsDetailsBinding.progressBar.gone()

                }
            }

        }
        context?.let { context ->
            if (checkConnection(context)) {
                assignmentsViewModel.getAssignmentDetail(assignmentId)
            } else {
                // Offline, only the spinner is hidden, and the content stays invisible as set by
                // initUi.
                onContentLoadEnd()
            }

        }
    }

    /**
     * Runs from setDetails each time the response has a document list, building a new adapter over
     * the shared documents list. Taps are routed by file extension: docx and pdf open a viewer
     * activity, csv downloads, and any other extension does nothing.
     */
    private fun initPdfAdapter() {
        context?.let { context ->
            documentAdapter = activity?.let { activity ->
                    DocumentAdapter(activity, documents, object :
                        OnItemClickListener {
                        override fun onClick(position: Int) {
                            val listSize = documents.size
                            // Guards against a stale position after the list has been cleared and
                            // refilled.
                            if (position >= 0 && listSize > position) {
                                // A null url becomes an empty string, so the viewers always
                                // receive a string.
                                val url = documents[position].url?.toString() ?: ""
                                val type = documents[position].extension
                                when (type) {
                                    "docx" -> {
                                        // The spinner is shown just before the DocViewActivity is
                                        // launched.
                                        assignmentsDetailsBinding.progressBar.visible()
                                        this@AssignmentsDetailsFragment.context?.let {
                                            val bundle = Bundle()
                                            bundle.putString(
                                                "url",
                                                url
                                            )
                                            bundle.putString(
                                                "name",
                                                documents[position]
                                                    .title
                                            )
                                            BaseUtil.startActivityWhithoutHistory(
                                                it,
                                                DocViewActivity::class.java,
                                                bundle
                                            )
                                        }
                                    }

                                    "pdf" -> {
                                        val bundle = Bundle()
                                        // The pdf viewer reads its url under "pdf_url", while the
                                        // docx viewer uses "url".
                                        bundle.putString("pdf_url", url)
                                        bundle.putString(
                                            "name",
                                            documents[position].title
                                        )
                                        this@AssignmentsDetailsFragment.context?.let {
                                            BaseUtil.startActivityWhithoutHistory(
                                                it,
                                                PdfViewActivity::class.java,
                                                bundle
                                            )
                                        }

                                    }

                                    "csv" -> {
                                        this@AssignmentsDetailsFragment.context?.let { context ->
                                            if (!checkPermissionWriteExternalStorage(context)) {
                                                return
                                            }
                                            // The download manager is assigned at the end of
                                            // initPdfAdapter, after the adapter is built; it is
                                            // only read here, at tap time.
                                            downloadManager?.let { downloadManager ->
                                                var pathToSave: String = ""
                                                // Below Android Q, the public Downloads directory
                                                // path is passed as the save location; on Q and
                                                // above, pathToSave keeps its initial value.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                                    val directory: File =
                                                        Environment.getExternalStoragePublicDirectory(
                                                            Environment.DIRECTORY_DOWNLOADS
                                                        )
                                                    pathToSave = directory.path
                                                }
                                                // A document without a title is not downloaded,
                                                // because the title is passed as the file name
                                                // argument.
                                                documents[position].title?.let {
                                                    // Unlike the docx and pdf branches, the url given to
                                                    // the download is prefixed with baseUrl.
                                                    DocumentDownload().downloadFile(
                                                        context,
                                                        downloadManager,
                                                        "$baseUrl$url",
                                                        it,
                                                        pathToSave
                                                    )
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                        }
                    })
            }
            // Created as vertical, but the apply block switches it to horizontal, so the document
            // list scrolls sideways.
            val mLayoutManager =
                WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
            assignmentsDetailsBinding.rvPDFs.adapter = documentAdapter
            assignmentsDetailsBinding.rvPDFs.layoutManager = mLayoutManager
            // Turned off so the list does not take scroll gestures from the enclosing nested
            // scroll view.
            assignmentsDetailsBinding.rvPDFs.isNestedScrollingEnabled = false
            downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        }
    }

    private fun initCarouselFragment() {
        // If the child manager already holds the tagged carousel, for example after a state
        // restore, it is not added a second time.
        if (childFragmentManager.findFragmentByTag("ImageCarouselFragment") != null) {
            return
        }
        val carouselFragment = ImageCarouselFragment.newInstance(
            resources.getDimensionPixelSize(R.dimen.dimen_250dp)
        )
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // The carousel is added in initUi, once per child manager, under the tag
        // "ImageCarouselFragment"; images reach it through the shared carousel view model, not
        // through this transaction.
        fragmentTransaction.add(
            R.id.flCarouselImage,
            carouselFragment,
            "ImageCarouselFragment"
        )
        fragmentTransaction.commit()
    }

    private fun initComments() {
        // Shows a zero count right away, before the comment count LiveData delivers a value.
        setCommentCount(0)

        assignmentsDetailsBinding.commentLayout.clCommentBlock.layoutParams?.let {
            it.height = resources.getDimensionPixelSize(R.dimen.dimen_55dp)
        }
        assignmentsDetailsBinding.commentLayout.clCommentBlock.setPadding(
            0, 0, resources.getDimensionPixelSize(
                R.dimen.dimen_15dp
            ), 0
        )
    }

    private fun setCommentCount(commentCount: Int) {
        // The count is used both to pick the plural form and as the format argument.
        assignmentsDetailsBinding.tvCommentsLikes.text = resources.getQuantityString(R.plurals.common_comment_count, commentCount, commentCount)
    }

    /**
     * Called on each successful load. A null response still makes the content visible, with null
     * texts and no images.
     */
    fun setDetails(assignmentDetailResponse: AssignmentDetailResponse?) {
        assignmentsDetailsBinding.nestedScroll.visible()
        assignmentsDetailsBinding.toolbar.clToolbar.visible()

        // The category id is only overwritten when the response carries one, so an earlier value
        // survives a response without a category.
        assignmentDetailResponse?.assignmentCategory?.id?.let {
            categoryId = it
        }

        assignmentsDetailsBinding.toolbar.tvUserName.text =
            assignmentDetailResponse?.userName

        assignmentsDetailsBinding.toolbar.tvDate.text =
            assignmentDetailResponse?.createdDate


        context?.let { context ->
            val symbolName: String? =
                assignmentDetailResponse?.author?.symbolName
            ViewUtil.loadAvatarImage(
                assignmentDetailResponse?.author?.profile_img,
                symbolName,
                assignmentsDetailsBinding.toolbar.ivAvatar,
                context,
                assignmentsDetailsBinding.toolbar.progressBarAvatar
            )
        }

        // A null or empty image list shows the no_image placeholder in the single image view.
        if (assignmentDetailResponse?.images.isNullOrEmpty()) {
            assignmentsDetailsBinding.ivAssignment.setImageResource(R.drawable.no_image)
        }

        //set data to list of Images for Carousel
        val carouselImageList = ArrayList<CarouselImage>()
        // Entries with an empty url are dropped. For example, images [a, ""] give a one-item
        // carousel list, but the size check below sees 2, so ivAssignment is not loaded.
        val imageFilterList =
            assignmentDetailResponse?.images?.filter { it.url.isNotEmpty() }
        imageFilterList?.forEach { images ->
            carouselImageList.add(CarouselImage(images.url))
            // With exactly one image in the response, it is also loaded into ivAssignment at
            // screen width by 250dp, with no_image as the fallback.
            if (assignmentDetailResponse?.images?.size == 1) {
                context?.let { context ->
                    ImageLoader.loadResizedImage(assignmentsDetailsBinding.ivAssignment,
                        BaseUtil.getBaseUrl(context).plus(images.url),
                        imageWidth,
                        resources.getDimensionPixelSize(R.dimen.dimen_250dp),
                        R.drawable.no_image,
                        assignmentsDetailsBinding.progressBar
                    )
                }
            }
        }
        // Show either the single image view or the carousel
        if (carouselImageList.isEmpty()) {
            // Reached when no image has a usable url; the single view then shows whatever was set
            // above.
            assignmentsDetailsBinding.ivAssignment.visible()
            assignmentsDetailsBinding.flCarouselImage.gone()
        } else {
            assignmentsDetailsBinding.ivAssignment.gone()
            assignmentsDetailsBinding.flCarouselImage.visible()

        }
        try {
            // postValue hands the list to the carousel observers on the main thread; any exception
            // is only printed.
            carouselViewModel?.mutableCarouselImage?.postValue(carouselImageList)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The response is bound through data binding, tvMessage is set directly, and
        // executePendingBindings applies both immediately instead of on the next frame.
        assignmentsDetailsBinding.assignmentDetailResponse = assignmentDetailResponse
        assignmentsDetailsBinding.root.findViewById<TextView>(R.id.tvMessage).text = assignmentDetailResponse?.message
        assignmentsDetailsBinding.executePendingBindings()
        // A null document list leaves both the previous documents and the previous adapter in
        // place.
        assignmentDetailResponse?.documents?.let { responseDocuments ->
            documents.clear()
            responseDocuments.forEach {
                documents.add(Document(it.id, it.description, it.url, false, it.extension))
            }
            initPdfAdapter()
        }

        // set Custom field List
        customFieldList.clear()
        assignmentDetailResponse?.assignmentCustomFields?.let {
            customFieldList.addAll(it)
        }
        // The adapter is null when initUi ran without a context, and then nothing is notified.
        customFieldsAdapter?.notifyDataSetChanged()

    }

    /**
     * Builds a dialog with edit, delete and cancel actions. Each listener receives the dialog, and
     * the edit and delete listeners also receive this fragment.
     */
    private fun showDialogAction() {
        context?.let { context ->
            val builder =
                androidx.appcompat.app.AlertDialog.Builder(context)
            val dialogMealBinding =
                DialogAssignmentsActionBinding.inflate(LayoutInflater.from(context))
            builder.setView(dialogMealBinding.root)
            val dialog = builder.create()

            dialogMealBinding.tvEdit.text =
                context.resources?.getString(R.string.assignment_edit)
            dialogMealBinding.tvDelete.text =
                context.resources?.getString(R.string.assignment_delete)

            dialogMealBinding.tvEdit.setOnClickListener(
                EditAssignmentClickListener(
                    dialog,
                    this@AssignmentsDetailsFragment
                )
            )

            dialogMealBinding.tvDelete.setOnClickListener(
                DeleteAssignmentClickListener(
                    dialog,
                    context,
                    this@AssignmentsDetailsFragment
                )
            )
            dialogMealBinding.btnCancel.setOnClickListener(
                CancelClickListener(dialog)
            )
            // A transparent window background lets the dialog layout's own background and shape
            // show through.
            dialog.window?.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            dialog.show()
        }
    }

    /**
     * Shows progress, then observes the LiveData returned for the delete; hideProgress runs in
     * deleteAssignmentsObserver.
     */
    fun deleteAssignment() {
        showProgress()
        assignmentsViewModel.deleteAssignment(assignmentId)?.observe(
            viewLifecycleOwner,
            deleteAssignmentsObserver
        )
    }

    // Delete Assignments observer
    private val deleteAssignmentsObserver = Observer<DeleteAssignmentResponse> {
        hideProgress()
        if (it.errorMessage.isNullOrEmpty()) {
            it.message?.let {
                val title = context?.resources?.getString(R.string.common_alert)
                showMessageAlert(it, title)
            }
        } else {
            showErrorSnackBarWithAction(it.errorMessage)
        }
    }

    fun showMessageAlert(alertText: String?, title: String?) {
        // When the fragment is detached or its activity is finishing, no alert appears, so the
        // deleted id is not published and no back navigation happens.
        if (!isAdded) {
            return
        }
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        context?.let { context ->
            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
            builder.setMessage(alertText.toString()).setTitle(title)
                .setPositiveButton(
                    context.resources?.getString(R.string.common_ok),
                    DialogInterface.OnClickListener { dialog, id ->
                        dialog?.dismiss()
                        // The deleted id is published before leaving, so observers of the shared
                        // view model can drop the assignment.
                        updateAssignment(true)
                        activity?.onBackPressed()
                    })
            val alert = builder.create()
            alert.show()
        }

    }

    /**
     * With true, the id is published as deleted; the default publishes it as edited. Both paths
     * use assignmentId.
     */
    private fun updateAssignment(isDelete: Boolean = false) {
        if (isDelete) {
            assignmentsViewModel.setAssignmentDeletedId(assignmentId)
        } else {
            assignmentsViewModel.setAssignmentEditedId(assignmentId)
        }
    }

    /**
     * Returns true below Android M, when the permission is already granted, or when there is no
     * activity. Otherwise it starts a request and returns false without waiting for the result. If
     * the system says a rationale should be shown, an explanation dialog comes first; otherwise
     * the permission is requested directly. Both paths use request code 321.
     */
    private fun checkPermissionWriteExternalStorage(context: Context): Boolean {

        activity?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        it, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    showDialog(context.resources?.getString(R.string.common_external_storage),
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        321
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        it,
                        arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        321
                    )
                }
                return false
            }
        }
        return true
    }

    /**
     * The message is the given text followed by the "permission is necessary" string. The Yes
     * button requests the given permission with the given code, and the dialog can be cancelled
     * without requesting.
     */
    private fun showDialog(msg: String?, permission: String, permRequestCode: Int) {
        context?.let { context ->
            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
            builder.setCancelable(true).setTitle(
                context.resources?.getString(R.string.permission_necessary)).setMessage(
                msg.toString() + " " + context.resources?.getString(R.string.permission_is_necessary)
            ).setPositiveButton(
                context.resources?.getString(R.string.common_yes),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                        activity?.let {
                            ActivityCompat.requestPermissions(
                                it,
                                arrayOf(permission),
                                permRequestCode
                            )
                        }
                    }
                })
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    /**
     * The comments fragment is created and placed in fcViewComment only once per fragment
     * instance; later loads only make the comment count visible.
     */
    private fun initAssignmentCommentFragment() {
        if (assignmentCommentsFragment == null) {
            assignmentCommentsFragment = CommentsFragment.newInstance(
                assignmentId,
                "5a1bd5b322af8403cf6e9250",
                true,
                false
            )
            childFragmentManager.beginTransaction()
                .replace(R.id.fcViewComment, assignmentCommentsFragment!!)
                .commit()
        }
        assignmentsDetailsBinding.tvCommentsLikes.visible()
    }

    /**
     * Binds the adapter to the shared customFieldList before any data arrives; setDetails fills
     * the list and calls notifyDataSetChanged. Nested scrolling is off so the list scrolls with
     * the outer view.
     */
    private fun initCustomFieldAdapter() {
        context?.let{ context ->
            customFieldsAdapter = CustomFieldsAdapter(customFieldList, context)
            val mLayoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            assignmentsDetailsBinding.rvCustomFields.adapter = customFieldsAdapter
            assignmentsDetailsBinding.rvCustomFields.layoutManager = mLayoutManager
            assignmentsDetailsBinding.rvCustomFields.isNestedScrollingEnabled = false
        }
    }

}
