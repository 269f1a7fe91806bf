/*
 * Shows one package's details, picked by the "service_id" intent extra, and lets the user change
 * its picked state, its storage room and its comments. onCreate sets up the view models and
 * observers, fills the screen first from the locally stored item (setQuickInfo) and then from the
 * network (getPackageDetail), whose observer binds the data and images and adds the comment
 * fragment. Staff sign off through a signature pad, can add other unpicked packages to the same
 * sign-off and can move the package to another room, while residents toggle the picked state
 * directly. Each network answer returns through a LiveData observer that hides the progress bar
 * and usually reloads the details. Flags set by pick, unpick or location changes make
 * onBackPressed return RESULT_OK.
 */
package com.garlero.riseliving.ui.staff.packageDetails

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.garlero.riseliving.AppRater
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityPackageDetailBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.ResidentId
import com.garlero.riseliving.models.common.packages.PackageDetailsResponse
import com.garlero.riseliving.models.common.packages.PackagePickedUnPickedResponse
import com.garlero.riseliving.models.common.property.PackageRoom
import com.garlero.riseliving.models.staff.AddSignatureRequest
import com.garlero.riseliving.models.staff.packages.AdditionalPackageItem
import com.garlero.riseliving.models.staff.packages.AdditionalPackageResponse
import com.garlero.riseliving.models.staff.visitors.PackageLocationUpdateRequest
import com.garlero.riseliving.ui.base.BaseActivityWithComment
import com.garlero.riseliving.ui.common.carousel.view.indicator.ViewPageIndicator
import com.garlero.riseliving.ui.common.comments.view.CommentsFragment
import com.garlero.riseliving.ui.common.qrScan.QRCodeActivity
import com.garlero.riseliving.ui.common.scrollview.ObservableScrollView
import com.garlero.riseliving.ui.common.scrollview.ObservableScrollViewCallbacks
import com.garlero.riseliving.ui.common.scrollview.ScrollState
import com.garlero.riseliving.ui.resident.packages.viewmodel.PackageSelectViewModel
import com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.models.LayoutImage
import com.garlero.riseliving.ui.staff.packageDetails.viewmodel.PackageAdditionalViewModel
import com.garlero.riseliving.ui.staff.packageDetails.viewmodel.PackageDetailViewModel
import com.garlero.riseliving.ui.staff.packagesList.PackageListAdapter
import com.garlero.riseliving.ui.staff.packagesList.viewmodel.PackageViewModel
import com.garlero.riseliving.ui.staff.workordersManager.workorderList.RequestHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.ViewUtil

import java.io.Serializable

/**
 * Implements the scroll callbacks so that, for staff only (they are registered in
 * executeDataBinding), scrolling swaps between the inline sign-off button and the floating
 * btnMarkSignOff.
 */
class PackageDetailsActivity : BaseActivityWithComment(), ObservableScrollViewCallbacks {

    /**
     * Inflated in onCreate; executeDataBinding and the scroll helpers use it, so it must not be
     * touched before onCreate has run.
     */
    private lateinit var activityPackageDetailBinding: ActivityPackageDetailBinding
    lateinit var bundle: Bundle
    private var packageDetailViewModel: PackageDetailViewModel? = null
    private var packageViewModel: PackageViewModel? = null
    private var packageAdditionalViewModel: PackageAdditionalViewModel? = null
    private var packageSelectViewModel: PackageSelectViewModel? = null
    private var packageCommentFragment: CommentsFragment? = null
    private var isAddedNewPost = false
    /**
     * Null until the first details response arrives, so checks compare with == false to keep the
     * unknown state apart from "not signed".
     */
    var isSigned: Boolean? = null

    /**
     * Copied from the "service_id" extra in onCreate and used as the first package id in every
     * sign-off request.
     */
    private var serviceId = ""
    /**
     * Filled from the bound item's resident id for staff only; it is the resident filter of the
     * additional-packages query.
     */
    private var residentId = ""
    /**
     * Id of the room the package is in now; it is handed to the location picker as the preselected
     * room.
     */
    private var packageRoomId = ""
    /**
     * Reused rectangle: executeDataBinding fills it with the scroll view's hit rect, then
     * setVisibleMarkPickUp overwrites it on every scroll.
     */
    private val scrollBounds = Rect()

    /**
     * Comes from the local database in setQuickInfo; if that finds nothing, setDetails builds it
     * from the first network response.
     */
    private var packageItem: AdditionalPackageItem? = null
    private var adapter: PackageListAdapter? = null
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private var additionalPackageList: ArrayList<AdditionalPackageItem> = ArrayList()
    /**
     * Picked/unpicked and location-changed flags; either one makes onBackPressed report RESULT_OK.
     */
    private var isPackagePickedOrNotPicked = false
    private var isPackageLocationChanged = false
    /**
     * One picker instance is kept so redirectOnPackageEdit can check isVisible and never show it
     * twice.
     */
    val packageLocationByFragment = PackageLocationByFragment()
    /**
     * Page number sent with the additional-packages query; only setAdditionalPackageList changes
     * it, back to 1 when the count is zero.
     */
    var numberOfPages = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityPackageDetailBinding = ActivityPackageDetailBinding.inflate(layoutInflater)
        val root = activityPackageDetailBinding.root
        setContentView(root)

        initCommentUI()

        packageDetailViewModel = ViewModelProvider(this).get(PackageDetailViewModel::class.java)
        packageViewModel = ViewModelProvider(this).get(PackageViewModel::class.java)
        packageSelectViewModel = ViewModelProvider(this).get(PackageSelectViewModel::class.java)
        // Staff get the additional-packages view model and no QR button; residents lose the
        // signature icon instead.
        if (!isResident()) {
            packageAdditionalViewModel =
                ViewModelProvider(this).get(PackageAdditionalViewModel::class.java)
            findViewById<ImageView?>(R.id.ivQRCode)?.gone()
        } else {
            findViewById<ImageView?>(R.id.ivSignature)?.gone()
            // The QR button appears only when the feature row exists and the property setting is
            // true; a null setting counts as off.
            if (dbHelper.getFeatureBySlugFromDB("qrrsvt") != null
                && dataManager.isRiseRecivePropertySetting() != null
                && dataManager.isRiseRecivePropertySetting() == true
            ) {
                findViewById<ImageView?>(R.id.ivQRCode)?.visible()
                findViewById<ImageView?>(R.id.ivQRCode)?.setOnClickListener {
                    BaseUtil.startActivity(this, QRCodeActivity::class.java, null)
                }
            }
        }

        // Observers are registered before any data is loaded so no selection update is missed.
        packageModelObservable()

        // The cached item is shown first so the screen is not blank while the network request
        // runs.
        setQuickInfo()
        setListener()

        intent?.let {
            it.getStringExtra("service_id")?.let { serviceId ->
                this.serviceId = serviceId
            }
        }
        // Passed on to getPackageDetail, which stores it in isAddedNewPost.
        isAddedNewPost = intent.getBooleanExtra("is_add_comment", false)
        // Offline, the root layout is hidden and a toast is shown; nothing here retries the
        // request later.
        if (checkConnection()) {
            getPackageDetail(isAddedNewPost)
        } else {
            findViewById<ConstraintLayout?>(R.id.rootView)?.invisible()
            Toast.makeText(
                this,
                resources.getString(R.string.common_enable_internet),
                Toast.LENGTH_SHORT
            ).show()
        }
        checkIsFromPush()
    }

    /**
     * Keeps the select-all checkbox and its label in step with the view model flag; the second
     * observer ignores its value and only resets the button text.
     */
    private fun packageModelObservable() {
        packageSelectViewModel?.mutableIsAllPackageSelectedOnDetail?.observe(
            this,
            Observer<Boolean> { isSelectAllOnMarkUnPick ->
                if (isSelectAllOnMarkUnPick) {
                    findViewById<CheckBox?>(R.id.cbSelectAll)?.isChecked = true
                    findViewById<TextView?>(R.id.tvSelectAll)?.text =
                        resources.getString(R.string.common_deselect_all)
                } else {
                    findViewById<CheckBox?>(R.id.cbSelectAll)?.isChecked = false
                    findViewById<TextView?>(R.id.tvSelectAll)?.text =
                        resources.getString(R.string.common_select_all)
                }
            })
        packageSelectViewModel?.mutableButtonMarkedSignOffVisibleOnDetail?.observe(this, {
            btnMarkedChangeText()
        })
    }

    private fun setListener() {
        // Opens the comment input and sets isScrollOnKeyBoardOpen before the keyboard opens so the
        // view scrolls to it.
        findViewById<TextView?>(R.id.tvNewComment)?.setOnClickListener {
            isScrollOnKeyBoardOpen = true
            findViewById<View?>(R.id.commentLayout)?.visible()
            openKeyBoardAndScroll()
        }

        // Flips the checkbox and label, resets the button text to "mark as completed", then
        // applies the new checkbox state to every additional package row.
        findViewById<TextView>(R.id.tvSelectAll).setOnClickListener {
            if (findViewById<CheckBox>(R.id.cbSelectAll).isChecked) {
                findViewById<CheckBox>(R.id.cbSelectAll).isChecked = false
                findViewById<TextView>(R.id.tvSelectAll).text =
                    resources.getString(R.string.common_select_all)
            } else {
                findViewById<CheckBox>(R.id.cbSelectAll).isChecked = true
                findViewById<TextView>(R.id.tvSelectAll).text =
                    resources.getString(R.string.common_deselect_all)
            }
            setButtonSignOffText(resources.getString(R.string.common_mark_as_completed))
            setPackageSelectAll(isSelectAllPackage = findViewById<CheckBox>(R.id.cbSelectAll).isChecked)
            hideChatLayout()
        }

        // While the comment box has text the signature and camera icons are hidden; once it is
        // cleared, the signature icon returns only for staff when isSigned is exactly false.
        etComment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    findViewById<ImageView?>(R.id.ivSignature)?.gone()
                    ivCamera?.gone()
                } else {
                    if (!isResident() && isSigned == false) {
                        findViewById<ImageView?>(R.id.ivSignature)?.visible()
                    }
                    ivCamera?.visible()
                }
            }

        })
        findViewById<ImageView?>(R.id.ivClose)?.setOnClickListener { onBackPressed() }
        findViewById<ImageView?>(R.id.ivSignature)?.setOnClickListener { openPackageSignaturePad() }
        // Staff must sign first, so they go through the pad; residents call checkSignAction(null),
        // which picks the direction from the button text.
        findViewById<Button?>(R.id.btnSignOff)?.setOnClickListener {
            if (!isResident()) {
                openPackageSignaturePad()
            } else {
                checkSignAction(null)
            }
        }
        // The floating button opens the signature pad for both roles.
        findViewById<Button?>(R.id.btnMarkSignOff)?.setOnClickListener { openPackageSignaturePad() }

        findViewById<ConstraintLayout?>(R.id.clChangeLocation)?.setOnClickListener {
            redirectOnPackageEdit()
            hideChatLayout()
        }
        findViewById<TextView?>(R.id.tvMarkUnpicked)?.setOnClickListener {
            unMarkPickUp()
            hideChatLayout()
        }
    }

    /**
     * Builds one sign-off request for the current package. Staff send signed=1 with the signature
     * file, if any, and with the ids selected in the additional list, e.g. serviceId "A" plus
     * selected ["B","C"] gives packageId ["A","B","C"]. For residents the button text decides:
     * "mark as completed" sends signed=1 as picked, any other text sends signed=0 as unpicked. A
     * resident's filePath is never used.
     */
    private fun checkSignAction(filePath: String?) {
        val addSignatureRequest = AddSignatureRequest()
        val packIdList = java.util.ArrayList<String>()
        packIdList.add(serviceId)
        findViewById<ProgressBar?>(R.id.progressBar)?.visible()
        addSignatureRequest.run {
            packageId = packIdList
            addSignatureData.propertyId = dataManager.propertyId
        }
        // packageId is set again after the extra ids are added; it is the same list object, now
        // holding all ids.
        if (!isResident()) {
            if (!filePath.isNullOrEmpty()) {
                findViewById<ImageView?>(R.id.ivSignature)?.gone()
                addSignatureRequest.signatureImage = filePath
            }
            val packageIdListOnDetail = packageSelectViewModel?.selectedUnpickedDetailPackages
            // An empty or null selection leaves only the current package in the request.
            if (packageIdListOnDetail != null && packageIdListOnDetail.size > 0) {
                packIdList.addAll(packageIdListOnDetail)
            }
            addSignatureRequest.run {
                packageId = packIdList
                addSignatureData.signed = 1
            }
            packageViewModel?.changePackageStatusPicked(addSignatureRequest)
                ?.observe(this, packagePickedObserver)
        } else {
            // hideActionPerformButton sets this text to "mark unpicked" when the package is
            // signed, so the label doubles as the resident's state.
            if (findViewById<Button>(R.id.btnSignOff).text == resources.getString(R.string.common_mark_as_completed)) {
                addSignatureRequest.run {
                    addSignatureData.signed = 1
                }
                packageViewModel?.changePackageStatusPicked(addSignatureRequest)
                    ?.observe(this, packagePickedObserver)
            } else {
                addSignatureRequest.run {
                    addSignatureData.signed = 0
                }
                packageViewModel?.changePackageStatusUnPicked(addSignatureRequest)
                    ?.observe(this, packageUnPickedObserver)
            }
        }

    }

    /**
     * Staff-only unpick of this package alone: the id is re-read from the extra and the additional
     * selection is not used. The local serviceId list shadows the field of the same name.
     */
    private fun unMarkPickUp() {
        try {
            findViewById<ProgressBar?>(R.id.progressBar)?.visible()
            val serviceId = java.util.ArrayList<String>()
            intent?.let {
                it.getStringExtra("service_id")?.let { serviceId.add(it) }
            }
            val addSignatureRequest = AddSignatureRequest()
            addSignatureRequest.addSignatureData.signed = 0
            addSignatureRequest.packageId = serviceId
            addSignatureRequest.addSignatureData.propertyId = dataManager.propertyId
            packageViewModel?.changePackageStatusUnPicked(addSignatureRequest)
                ?.observe(this, packageUnPickedObserver)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sends a different screen name for each role.
        if (isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentPackageDetails)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffPackageDetails)
        }
    }

    override fun onBackPressed() {
        // When nothing changed, the result is left at its default, so the caller only reloads
        // after a real change.
        if (isPackagePickedOrNotPicked || isPackageLocationChanged) {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }

    /**
     * Both roles do the same thing; post runs the scroll after the pending layout pass, so the
     * bottom, where comments are, is reached.
     */
    override fun scrollToCommentBlock() {
        if (isResident()) {
            activityPackageDetailBinding.nestedScroll.post {
                activityPackageDetailBinding.nestedScroll.fullScroll(View.FOCUS_DOWN)
            }
        } else {
            activityPackageDetailBinding.nestedScroll.post {
                activityPackageDetailBinding.nestedScroll.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    override fun scrollToView() {
        scrollToCommentBlock()
    }

    /**
     * Public entry used by onCreate and by the pick and unpick observers to reload. No request is
     * sent if the extra is missing.
     */
    fun getPackageDetail(isAddedNewPost: Boolean) {
        this.isAddedNewPost = isAddedNewPost
        findViewById<ProgressBar?>(R.id.progressBar)?.visible()
        intent.getStringExtra("service_id")?.let { packageId ->
            packageDetailViewModel?.getPackageDetail(packageId)
                ?.observe(this@PackageDetailsActivity, packageDetailObserver)
        }
    }

    /**
     * An empty or null error means success: the details are bound and the comment fragment is
     * added, which happens only once. Otherwise a snackbar is shown and any exception it throws is
     * ignored.
     */
    private val packageDetailObserver = Observer<PackageDetailsResponse> { packageDetails ->
        findViewById<ProgressBar?>(R.id.progressBar)?.gone()
        // A null response has no error message, so it takes the success path with null details.
        val error = packageDetails?.errorMessage

        if (error.isNullOrEmpty()) {
            setDetails(packageDetails)
            initPackageCommentFragment()
        } else {
            try {
                displayErrorSnackBar(error)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * On the first call without a cached item, builds one from the response, using the author for
     * residents and the resident's names for staff. Later calls only update the room, because
     * setPackageInfo with isExecuteBind false binds nothing.
     */
    private fun setDetails(packageDetails: PackageDetailsResponse?) {
        findViewById<Toolbar?>(R.id.toolbar)?.visible()
        if (packageItem == null) {
            packageItem = AdditionalPackageItem()
            packageItem?.unit = packageDetails?.unit
            packageItem?.carrier = packageDetails?.carrier
            if (isResident()) {
                packageItem?.author = packageDetails?.author
            } else {
                val residentId = ResidentId()
                residentId.firstname = packageDetails?.resident?.firstname
                residentId.lastname = packageDetails?.resident?.lastname
                packageItem?.resident = residentId
            }
            packageDetails?.packageRoom?.let {
                packageItem?.pacakgeRoom = it
                // The new item is bound only when a room is present; with the default
                // isAdditionalPackage false, no additional-packages query starts from here.
                setPackageInfo(packageItem)
            }
        } else {
            packageDetails?.packageRoom?.let {
                packageItem?.pacakgeRoom = it
                setPackageInfo(packageItem, false, false)
            }
        }
        // Button and title states are applied only when the response carries a signed value.
        isSigned = packageDetails?.isSigned
        isSigned?.let {
            hideActionPerformButton(it)
        }
        try {
            // Refreshes the location label and remembers the room id for the next picker.
            packageDetails?.packageRoom?.also {
                findViewById<TextView?>(R.id.tvPackageLocation)?.text = it.name
                it.id?.let {
                    packageRoomId = it
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Change-location is evaluated last, after isSigned has been updated above.
        loadImageOnPager(packageDetails)
        isChangeLocationVisible()
    }

    /**
     * Three cases: a locker package shows one image from its picture URL and its confirmation
     * code; a package without documents hides the pager; otherwise each document becomes one pager
     * image carrying its id and URL.
     */
    private fun loadImageOnPager(packageDetails: PackageDetailsResponse?) {
        val images = java.util.ArrayList<LayoutImage>()
        if (packageDetails?.isLuxerType == true) {
            val layoutImage = LayoutImage()
            // If the URL is null the image keeps its default url.
            packageDetails.luxerPictureUrl?.let { url ->
                layoutImage.url = url
            }
            layoutImage.name = ""
            images.add(layoutImage)

            findViewById<ViewPager?>(R.id.vpImages)?.let { it1 ->
                ViewUtil.showLayoutImagesInViewPager(
                    this,
                    it1,
                    findViewById<ViewPageIndicator?>(R.id.indicator),
                    images,
                    resources.getDimensionPixelSize(R.dimen.dimen_250dp),
                    supportFragmentManager,
                    true
                )
            }
            val luxerOneCode = packageDetails.luxerConfirmationCode
            if (!luxerOneCode.isNullOrEmpty()) {
                // E.g. a code "AB12" gives the localized label followed by ": AB12"; the label
                // stays hidden when the code is null or empty.
                findViewById<TextView?>(R.id.tvLuxerCode)?.text =
                    resources.getString(R.string.common_luxer_one_code) + ": " + luxerOneCode
                findViewById<TextView?>(R.id.tvLuxerCode)?.visible()
            }

        } else if (packageDetails?.documents.isNullOrEmpty()) {
            findViewById<ViewPager?>(R.id.vpImages)?.gone()
        } else {
            packageDetails?.documents?.forEach { documentData ->
                val layoutImage = LayoutImage()
                layoutImage.id = documentData.id
                layoutImage.url = documentData.url
                layoutImage.name = ""
                images.add(layoutImage)
            }

            findViewById<ViewPager?>(R.id.vpImages)?.let { it1 ->
                ViewUtil.showLayoutImagesInViewPager(
                    this,
                    it1,
                    findViewById<ViewPageIndicator?>(R.id.indicator),
                    images,
                    resources.getDimensionPixelSize(R.dimen.dimen_250dp),
                    supportFragmentManager
                )
            }
        }
    }

    /**
     * Only staff, on a package known to be unsigned, at a property with the receive setting true,
     * may change the location.
     */
    private fun isChangeLocationVisible() {
        if (!isResident() && isSigned == false && dataManager.isRiseRecivePropertySetting() != null && dataManager.isRiseRecivePropertySetting() == true) {
            enableChangeLocation(true)
        } else {
            enableChangeLocation(false)
        }
    }

    /**
     * Signed: the title becomes "picked"; staff get a disabled grey button, no location change,
     * the unpick link and no signature icon, while residents get an enabled button labelled "mark
     * unpicked". Unsigned: everything is reset to the active blue button with the unpick link
     * hidden.
     */
    private fun hideActionPerformButton(isSigned: Boolean) {
        if (isSigned) {
            findViewById<TextView?>(R.id.tvTitle)?.text =
                resources.getString(R.string.common_picked)
            if (!isResident()) {
                setButtonSignOffText(resources.getString(R.string.common_mark_as_completed))
                setButtonSignOffState(R.color.darkGreyBackground, R.color.inactiveTabTextColor, false)
                enableChangeLocation(false)
                findViewById<TextView?>(R.id.tvMarkUnpicked)?.visible()
                findViewById<ImageView?>(R.id.ivSignature)?.gone()
            } else {
                setButtonSignOffText(resources.getString(R.string.package_mark_unpicked))
            }
        } else {
            setButtonSignOffText(resources.getString(R.string.common_mark_as_completed))
            findViewById<TextView?>(R.id.tvTitle)?.text =
                resources.getString(R.string.package_ready_for_pickup)
            setButtonSignOffState(R.color.dark_sky_blue, R.color.white, true)
            findViewById<TextView?>(R.id.tvMarkUnpicked)?.gone()
            if (!isResident()) {
                findViewById<ImageView?>(R.id.ivSignature)?.visible()
            }
        }
    }

    /**
     * Shows the room picker unless it is already up. On selection, every room marked as selected
     * gets its own location request, and the label and packageRoomId end up with the last room
     * handled, e.g. two selected rooms send two requests.
     */
    private fun redirectOnPackageEdit() {
        if (!packageLocationByFragment.isVisible) {
            packageLocationByFragment.setListener(
                analyticsNames,
                object : PackageLocationByFragment.Listener {
                    override fun onPackageSelect() {
                        val selectLocationList: MutableList<PackageRoom> = ArrayList()
                        for (packageRoom in packageLocationByFragment.packageRoomList) {
                            if (packageRoom.isSelectedRoom) {
                                selectLocationList.add(packageRoom)
                            }
                        }
                        // map is used only for its side effects; its result is dropped.
                        selectLocationList.map { packageRoom ->
                            val packageLocationUpdateRequest = PackageLocationUpdateRequest()
                            packageLocationUpdateRequest.propertyId =
                                dataManager.propertyId

                            packageLocationUpdateRequest.userId =
                                dataManager.userId

                            if (packageRoom.id?.isEmpty() != true) {
                                packageLocationUpdateRequest.roomId = packageRoom.id
                            }
                            packageRoom.name?.also {
                                findViewById<TextView?>(R.id.tvPackageLocation)?.text = it
                            }
                            packageRoom.id?.also {
                                packageRoomId = it
                            }
                            findViewById<ProgressBar?>(R.id.progressBar)?.visible()

                            intent?.let {
                                it.getStringExtra("service_id")?.also {
                                    packageDetailViewModel?.changePackageLocation(it, packageLocationUpdateRequest)
                                        ?.observe(this@PackageDetailsActivity, updatePackageLocationObserver)
                                }
                            }
                        }
                    }
                },
                packageRoomId
            )
            packageLocationByFragment.show(supportFragmentManager, "RESIDENT_FRAGMENT")
        }
    }

    /**
     * Success is judged by a non-empty message: the alert is shown, the unpick link is hidden, the
     * buttons are re-enabled and isSigned becomes false. Staff also recheck change-location,
     * create the adapter if needed and load additional packages. Details and comments are then
     * reloaded. With no message, only the error message is shown, if there is one.
     */
    private val packageUnPickedObserver =
        Observer<PackagePickedUnPickedResponse>
        { response ->
            findViewById<ProgressBar?>(R.id.progressBar)?.gone()
            if (!response.message.isNullOrEmpty()) {
                response.message?.let { showDialogAlert(it, "") }
                findViewById<TextView?>(R.id.tvMarkUnpicked)?.gone()
                setButtonSignOffState(R.color.dark_sky_blue, R.color.white, true)
                isSigned = false
                if (!isResident()) {
                    isChangeLocationVisible()
                    if (adapter == null) {
                        initAdditionalPackageAdapter()
                    }
                    getAdditionalPackages()
                }
                isPackagePickedOrNotPicked = true
                isAddedNewPost = false
                getPackageDetail(isAddedNewPost)
                commentViewModel?.mutableReloadCommentList?.postValue(true)
            } else {
                response.errorMessage?.also {
                    showDialogAlert(it, "")
                }
            }
        }

    /**
     * Asks for unsigned packages of this property and of residentId, five per page, excluding the
     * package shown here; the result goes to additionalPackageObserver.
     */
    private fun getAdditionalPackages() {
        val requestHelper = RequestHelper("api/packages?")
        requestHelper.setParam("filters%5Bproperty_id%5D%5B%5D", dataManager.propertyId)
        requestHelper.setParam("page", numberOfPages)
        requestHelper.setParam("filters[is_signed]", 0)
        requestHelper.setParam("per_page", 5)
        requestHelper.setParam("filters[excludePackageIds][]", intent.getStringExtra("service_id"))
        requestHelper.setParam("filters[notify_id][]", residentId)
        packageAdditionalViewModel?.getAdditionalPackageList(requestHelper.url)
            ?.observe(this@PackageDetailsActivity, additionalPackageObserver)
    }

    /**
     * Null or failed responses are ignored. listCount is converted to Int, e.g. "3" gives 3, and
     * any exception while doing so or while filling the list is swallowed, leaving the list as it
     * was.
     */
    private val additionalPackageObserver =
        Observer<AdditionalPackageResponse?> { additionalPackageResponse ->
            additionalPackageResponse?.let { response ->
                if (response.errorMessage.isNullOrEmpty()) {
                    response.listCount?.let {
                        try {
                            setAdditionalPackageList(
                                response.getResults(), it.toInt()
                            )
                        } catch (exception: Exception) {

                        }
                    }
                }
            }
        }

    /**
     * Nested scrolling is turned off so the list scrolls with the outer scroll view. The adapter
     * shares additionalPackageList and the view model's selection.
     */
    private fun initAdditionalPackageAdapter() {
        findViewById<RecyclerView?>(R.id.rvAdditionalPackage)?.isNestedScrollingEnabled = false
        adapter = PackageListAdapter(
            this, additionalPackageList, packageSelectViewModel,
            dataManager, "PACKAGE_DETAIL"
        )
        val mLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView?>(R.id.rvAdditionalPackage)?.layoutManager = mLayoutManager
        findViewById<RecyclerView?>(R.id.rvAdditionalPackage)?.adapter = adapter
        findViewById<RecyclerView?>(R.id.rvAdditionalPackage)?.let {
            RvItemClickSupport.addTo(it)
                .setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
                    // A tapped row opens another instance of this screen for that package, with
                    // request code 1001 and its signed state.
                    override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                        try {
                            val intent = Intent(
                                this@PackageDetailsActivity,
                                PackageDetailsActivity::class.java
                            )
                            intent.putExtra(
                                "isPackageSigned",
                                additionalPackageList[position].isSigned as Serializable?
                            )
                            intent.putExtra("service_id", additionalPackageList[position].id)
                            startActivityForResult(intent, 1001)
                        } catch (exception: Exception) {

                        }
                    }
                })
        }

    }

    /**
     * Loads the cached item by the extra's id; anything that is not an AdditionalPackageItem
     * counts as absent. A cached item is bound with isAdditionalPackage true, so for staff an
     * unsigned item also starts the additional-packages query. Only IllegalStateException is
     * caught, and it hides the content.
     */
    private fun setQuickInfo() {
        try {
            val packageObject = dbHelper.getObjectById(
                intent.getStringExtra("service_id"),
                AdditionalPackageItem()
            )
            packageItem = if (packageObject is AdditionalPackageItem) packageObject else null
            packageItem?.also { packageItem ->
                setPackageInfo(packageItem, isAdditionalPackage = true)
                loadingProgressDialog = null
            }
        } catch (exception: IllegalStateException) {
            findViewById<ObservableScrollView?>(R.id.nestedScroll)?.invisible()
            findViewById<Toolbar?>(R.id.toolbar)?.invisible()
        }
    }

    /**
     * Replaces the list contents: a positive count shows the section and copies the page, while
     * zero hides it and resets the page to 1. The section is shown for a positive count even when
     * packageList is null.
     */
    private fun setAdditionalPackageList(
        packageList: java.util.ArrayList<AdditionalPackageItem>?, listCount: Int
    ) {
        additionalPackageList.clear()
        if (listCount > 0) {
            findViewById<ConstraintLayout?>(R.id.clAdditionalPackage)?.visible()
            packageList?.let { additionalPackageList.addAll(it) }
        } else {
            numberOfPages = 1
            findViewById<ConstraintLayout?>(R.id.clAdditionalPackage)?.gone()
        }
        adapter?.updatePackageList(additionalPackageList)
    }

    /**
     * Selecting checks every row and adds each id not yet in the selection, e.g. rows B and C with
     * selection [B] give [B, C]. Deselecting unchecks every row and clears the selection, once per
     * row. With an empty list nothing runs, so the selection is not cleared then.
     */
    private fun setPackageSelectAll(isSelectAllPackage: Boolean) {
        additionalPackageList.map { result ->
            result.packageCheck = isSelectAllPackage
            var packId = result.id
            if (isSelectAllPackage) {
                if (packageSelectViewModel?.selectedUnpickedDetailPackages?.contains(packId) == false) {
                    packageSelectViewModel?.selectedUnpickedDetailPackages?.let { it1 ->
                        if (packId != null) {
                            it1.add(packId)
                        }
                    }
                } else {
                    // return@map only ends this row's lambda, not the loop.
                    return@map
                }
            } else {
                packageSelectViewModel?.selectedUnpickedDetailPackages?.clear()
                return@map
            }
        }
        adapter?.updatePackageList(additionalPackageList)
    }

    /**
     * Hides the comment layout and the keyboard only when the layout is currently visible.
     */
    private fun hideChatLayout() {
        findViewById<View?>(R.id.commentLayout)?.let { _ ->
            if (findViewById<View?>(R.id.commentLayout)?.isVisible!!) {
                findViewById<View?>(R.id.commentLayout)?.gone()
                hideKeyboard()
            }
        }
    }

    /**
     * Runs whenever the sign-off visibility flag changes; it resets the text only while the
     * selection list exists.
     */
    private fun btnMarkedChangeText() {
        if (packageSelectViewModel?.selectedUnpickedDetailPackages != null) {
            setButtonSignOffText(resources.getString(R.string.common_mark_as_completed))
        }
    }

    /**
     * The swap between the two buttons only happens for a package known to be unsigned; otherwise
     * the floating button is hidden.
     */
    override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {
        if (isSigned == false) setVisibleMarkPickUp()
        else findViewById<Button?>(R.id.btnMarkSignOff)?.gone()
    }

    private fun setVisibleMarkPickUp() {
        // getLocalVisibleRect is true while any part of the image pager is on screen; then the
        // inline button shows, and once it has scrolled away the floating copy takes its place.
        if (findViewById<ViewPager?>(R.id.vpImages)?.getLocalVisibleRect(scrollBounds)!!) {
            findViewById<Button?>(R.id.btnSignOff)?.visible()
            findViewById<Button?>(R.id.btnMarkSignOff)?.gone()
        } else {
            findViewById<Button?>(R.id.btnSignOff)?.gone()
            findViewById<Button?>(R.id.btnMarkSignOff)?.visible()
        }
    }

    /**
     * Required by the callback interface; no action is needed on touch down or up.
     */
    override fun onDownMotionEvent() {

    }

    override fun onUpOrCancelMotionEvent(scrollState: ScrollState?) {

    }

    /**
     * Does nothing when isExecuteBind is false. Otherwise it binds the item, and for staff it
     * stores the resident id and loads additional packages only when the item is unsigned and
     * isAdditionalPackage is true. A null isSigned does not count as unsigned. Errors are printed
     * and ignored.
     */
    private fun setPackageInfo(
        packageItem: AdditionalPackageItem?, isExecuteBind: Boolean = true,
        isAdditionalPackage: Boolean = false
    ) {
        if (isExecuteBind) {
            try {
                packageItem?.let { executeDataBinding(it) }
                if (!isResident()) {
                    packageItem?.resident?.id?.also {
                        residentId = it
                    }
                    if (packageItem?.isSigned == false && isAdditionalPackage) {
                        initAdditionalPackageAdapter()
                        getAdditionalPackages()
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Added only once per activity instance; it gets the package id and a fixed id string. Without
     * the extra no fragment is created.
     */
    private fun initPackageCommentFragment() {
        if (packageCommentFragment == null) {
            packageCommentFragment = intent.getStringExtra("service_id")?.let {
                CommentsFragment.newInstance(
                    it,
                    "5629c3cc3949c780667d5c5a"
                )
            }
            packageCommentFragment?.let {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fcViewComment, it)
                    .commit()
            }
        }
    }

    /**
     * Success is judged by a non-empty message. Staff get the disabled button and no location
     * change. For every role the selection is cleared, the additional section is hidden, and
     * details and comments are reloaded; the reload then sets the resident's button text through
     * hideActionPerformButton. Finally the rating prompt check runs.
     */
    private val packagePickedObserver =
        Observer<PackagePickedUnPickedResponse>
        { response ->
            findViewById<ProgressBar?>(R.id.progressBar)?.gone()
            val responseMessage = response.message
            if (!responseMessage.isNullOrEmpty()) {
                responseMessage?.let { showDialogAlert(it, "") }
                if (!isResident()) {
                    setButtonSignOffState(
                        R.color.darkGreyBackground,
                        R.color.inactiveTabTextColor, false
                    )
                    enableChangeLocation(false)
                    findViewById<Button?>(R.id.btnSignOff)?.visible()
                }

                isPackagePickedOrNotPicked = true
                isSigned = true
                isAddedNewPost = false
                packageSelectViewModel?.selectedUnpickedDetailPackages?.clear()
                findViewById<ConstraintLayout?>(R.id.clAdditionalPackage)?.gone()

                getPackageDetail(isAddedNewPost)
                commentViewModel?.mutableReloadCommentList?.postValue(true)
                AppRater.checkForShowRateDialog(this)
            } else {
                response.errorMessage?.also {
                    showDialogAlert(it, "")
                }
            }
        }

    /**
     * Gives both sign-off buttons the same enabled state, background and text colour; bgColor and
     * textColor are colour resource ids, not colour values.
     */
    private fun setButtonSignOffState(bgColor: Int, textColor: Int, isClickEnable: Boolean) {
        findViewById<Button?>(R.id.btnSignOff)?.isClickable = isClickEnable
        findViewById<Button?>(R.id.btnSignOff)?.isEnabled = isClickEnable
        ViewUtil.changeBackground(
            this,
            findViewById(R.id.btnSignOff), bgColor
        )
        findViewById<Button?>(R.id.btnSignOff)?.setTextColor(
            ContextCompat.getColor(
                this,
                textColor
            )
        )

        findViewById<Button?>(R.id.btnMarkSignOff)?.isClickable = isClickEnable
        findViewById<Button?>(R.id.btnMarkSignOff)?.isEnabled = isClickEnable
        ViewUtil.changeBackground(
            this,
            findViewById(R.id.btnMarkSignOff), bgColor
        )
        findViewById<Button?>(R.id.btnMarkSignOff)?.setTextColor(
            ContextCompat.getColor(
                this,
                textColor
            )
        )

    }

    /**
     * The flag is set before the message is checked, so a back press reports RESULT_OK whether or
     * not the change succeeded. An empty message goes to the shared error handler.
     */
    private val updatePackageLocationObserver =
        Observer<String?> { responseMessage ->
            isPackageLocationChanged = true
            findViewById<ProgressBar?>(R.id.progressBar)?.gone()
            if (!responseMessage.isNullOrEmpty()) {
                commentViewModel?.mutableReloadCommentList?.postValue(true)
                showDialogAlert(responseMessage, "")
            } else {
                handleError()
            }
        }

    /**
     * Sets the layout variables and runs executePendingBindings so the views show them at once.
     * For staff it also registers the scroll callbacks and records the scroll view's rect. The
     * room id is taken from the item when it has one.
     */
    private fun executeDataBinding(packageItem: AdditionalPackageItem) {
        activityPackageDetailBinding.packageItem = packageItem
        activityPackageDetailBinding.isResident = dataManager.isResident()
        // Residents see "created by", staff see "resident" for the same field.
        findViewById<TextView>(R.id.tvResidentLabel).setText(if (isResident()) R.string.common_created_by else R.string.common_resident)
        if (dataManager.isRiseRecivePropertySetting() == true) {
            activityPackageDetailBinding.isRiseReceiveEnable = true
        } else {
            activityPackageDetailBinding.isRiseReceiveEnable = false
        }
        activityPackageDetailBinding.executePendingBindings()
        if (!isResident()) {
            activityPackageDetailBinding.nestedScroll.setScrollViewCallbacks(this)
            activityPackageDetailBinding.nestedScroll.getHitRect(scrollBounds)
        }
        if (null != packageItem.pacakgeRoom) {
            packageItem.pacakgeRoom?.also {
                it.id?.let {
                    packageRoomId = it
                }
            }
        }
    }

    /**
     * Each call creates a new signature dialog; a submitted signature path goes straight into
     * checkSignAction.
     */
    private fun openPackageSignaturePad() {
        val signatureFragment = PackageSignatureFragment("")
        signatureFragment.show(supportFragmentManager, "PackageSignatureFragment")
        signatureFragment.setSignature(object : PackageSignatureFragment.SignatureListener {
            override fun onSubmitSignature(filePath: String?) {
                checkSignAction(filePath)
            }
        })
        hideChatLayout()
    }

    /**
     * Disabling both blocks clicks and hides the edit icon.
     */
    private fun enableChangeLocation(isEnable: Boolean) {
        findViewById<ConstraintLayout?>(R.id.clChangeLocation)?.isClickable = isEnable
        findViewById<ConstraintLayout?>(R.id.clChangeLocation)?.isEnabled = isEnable
        if (isEnable) {
            findViewById<ImageView?>(R.id.ivChangeLocation)?.visible()
        } else {
            findViewById<ImageView?>(R.id.ivChangeLocation)?.gone()
        }
    }

    // Hides the keyboard when a touch lands outside the focused EditText
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val view = currentFocus
        if (view != null) {
            // Only ACTION_DOWN and ACTION_MOVE are checked, and only when the focused view is an
            // EditText.
            if ((ev.action == MotionEvent.ACTION_DOWN || ev.action == MotionEvent.ACTION_MOVE) && view is EditText) {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // Converts the screen touch point into the parent's coordinates, e.g. field at
                // screen x 100 with left 20 and a touch at rawX 90 gives x = 10, which is less
                // than 20, so the touch is outside.
                var x = ev.rawX + view.getLeft() - location[0]
                var y = ev.rawY + view.getTop() - location[1]
                if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                    hideKeyboard()
                }
            }
        }
        // The event is always passed on, so the keyboard check never consumes a touch.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Both buttons always carry the same text, which checkSignAction reads to decide a resident's
     * action.
     */
    private fun setButtonSignOffText(buttonText: String) {
        findViewById<Button>(R.id.btnSignOff).text = buttonText
        findViewById<Button>(R.id.btnMarkSignOff).text = buttonText
    }
}
