/*
 * Shows the signed-in user's profile screen: avatar, name, a package pin code, an expandable QR
 * code card and a list of option rows. While the screen is shown, it also keeps the activity
 * window marked secure against screenshots. The lifecycle callbacks first inflate and bind the
 * layout, then attach observers that react to the view model's QR, logout, pin, navigation,
 * profile and screenshot results. Expanding the card saves snapshots of the two constraint layouts
 * and applies new ConstraintSets; collapsing reapplies those snapshots. QR bitmaps are encoded on
 * an IO thread and kept in an LRU cache keyed by the code text, so a repeat request reuses the
 * cached bitmap.
 */
package com.garlero.riseliving.ui.common.userProfile

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.splitPincode
import com.garlero.riseliving.visible
import com.garlero.riseliving.databinding.FragmentUserProfileBinding
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.ScreenshotState
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.editProfile.EditProfileFragment
import com.garlero.riseliving.ui.common.shared.SharedViewModel
import com.garlero.riseliving.ui.common.welcome.WelcomeActivity
import com.garlero.riseliving.ui.resident.concierge.orderHistoryList.list.OrderHistoryListActivity
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.CacheUtils
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.qrcode.QRGContents
import com.garlero.riseliving.utils.qrcode.QRGEncoder

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import org.jetbrains.anko.internals.AnkoInternals

import timber.log.Timber

/**
 * Handles every tappable view itself through onClick, which dispatches on the clicked view's id;
 * setOnClickListeners registers the listeners.
 */
class UserProfileFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, so setViewsVisibility there and everything from onViewCreated
     * onward can use it.
     */
    lateinit var binding: FragmentUserProfileBinding
    private val viewModel: UserProfileViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Built by initAlertDialog and shown while a logout runs; it stays null when no context was
     * available, hence every use is a safe call.
     */
    private var logoutProgressDialog: AlertDialog? = null
    /**
     * Set to true on the first expand of the QR card; after that, the back button and onStop ask
     * for a fresh QR code.
     */
    var shouldGenerateQRCode = false
    /**
     * Snapshot of the root layout, taken just before the card expands; the collapse tap reapplies
     * it to bring back the option list and the card's height.
     */
    var constraintSetCardViewCollapsed = ConstraintSet()
    /**
     * Snapshot of the inner profile layout, taken in setViewsAnimation before its transition is
     * applied; the collapse tap restores it.
     */
    private var constraintSetCollapsed = ConstraintSet()
    /**
     * Measured on first read and kept afterwards. The first read happens when the user expands the
     * card, after layout, so later size changes of that layout are not picked up.
     */
    val cardViewHeight: Int by lazy { binding.clCollapseProfilePicture.height }

    companion object {
        /**
         * Prefix of the LRU cache key with the QR text appended; the code "ABC" is stored under
         * "user_image_bitmapABC".
         */
        private const val USER_IMAGE_BITMAP = "user_image_bitmap"
        fun newInstance(args: Bundle): UserProfileFragment {
            val fragment = UserProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the home check whose homeCheckEvent later, in observeLiveData, triggers a refresh
        // of the views.
        sharedViewModel.homeCheckApi()
        // Applied already in onCreate, so the window is secure before the profile is first drawn.
        blockScreenshots()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the secure flag so the activity's remaining screens allow screenshots once this
        // fragment is destroyed.
        activity?.let {
            it.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding = FragmentUserProfileBinding.inflate(inflater, container, false)
        // Runs right after inflation and before onViewCreated, so the QR request and the icon
        // visibility are settled before any observer is attached.
        setViewsVisibility()
        return binding.root
    }

    private fun blockScreenshots() {
        // FLAG_SECURE on the window blocks screenshots of every screen in that activity. It is
        // re-set in onResume and onHiddenChanged because the screenshot observer clears it for
        // Edit Profile.
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
    }

    // Coming back from Edit Profile (shown above this fragment) blocks screenshots again.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) blockScreenshots()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        setUpUserProfileOptionsAdapter()
        setOnClickListeners()
        observeLiveData()
    }

    override fun onResume() {
        super.onResume()
        // Skipped while hidden, so Edit Profile, which is shown above this fragment, keeps
        // screenshots allowed.
        if (!isHidden) blockScreenshots()
        // The analytics screen name depends on whether the signed-in user is a resident or staff.
        if(dataManager.isResident()){
            sendFirebaseAnalyticsScreenView(analyticsNames.residentMyProfile)
        }else{
            sendFirebaseAnalyticsScreenView(analyticsNames.staffMyProfile)
        }
    }

    private fun initAlertDialog() {
        // Builds a non-cancelable progress dialog with a transparent window that shows the
        // sign-out text. Each initUI call, including the refresh after the home check, replaces
        // the reference with a new instance.
        logoutProgressDialog =
            context?.let { AlertDialog.Builder(it) }?.let { builder ->
                val dialogView = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
                    ?.inflate(R.layout.custom_progress_dialog, null)
                dialogView?.findViewById<TextView>(R.id.tvMessage)?.text = resources.getString(R.string.sign_out)
                builder.setView(dialogView)
                builder.create().apply {
                    // Requested on the created but not yet shown dialog, since a window feature
                    // must be requested before content is added.
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Neither back nor an outside tap closes it; only the logOutEvent observer
                    // dismisses it, on success or failure.
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }
            }
    }

    private fun setOnClickListeners() {
        binding.run {
            tvGeneratePinCode.setOnClickListener(this@UserProfileFragment)
            ivBack.setOnClickListener(this@UserProfileFragment)
            tvEditProfile.setOnClickListener(this@UserProfileFragment)
            ivExpandProfile.setOnClickListener(this@UserProfileFragment)
            ivCollapseProfile.setOnClickListener(this@UserProfileFragment)
            tvResetPinCode.setOnClickListener(this@UserProfileFragment)
            ivRetry.setOnClickListener(this@UserProfileFragment)
        }
    }

    private fun setUpUserProfileOptionsAdapter() {
        context?.run {
            // Order of the rows as listed. openActivityEvent matches the first two labels by their
            // localized text, so a changed label still routes as long as both sides use the same
            // resource.
            val userProfileOptionsList = arrayListOf(
                resources.getString(R.string.my_orders),
                resources.getString(R.string.manage_payment_methods),
                resources.getString(R.string.settings),
                resources.getString(R.string.about_the_app),
                resources.getString(R.string.support),
                resources.getString(R.string.sign_out_text),
            )
            binding.rvUserProfileOptions.adapter = UserProfileRVAdapter(this,
                dbHelper,
                userProfileOptionsList,
                dataManager,
                viewModel)
        }
    }

    fun initUI() {
        // Exposes dataManager to the layout's data binding expressions.
        binding.manager = dataManager
        loadProfilePicture()
        setUserPincode()
        initAlertDialog()
    }

    private fun setUserPincode() {
        // With the property setting on, setPinCode(false) keeps the generate button back until
        // fetchProfileInfo answers, and profileInfoEvent then calls setPinCode(true). A null or
        // false setting calls setPinCode(true) at once, but setPinCode shows the button only when
        // this same setting is true.
        if(dataManager.isRiseRecivePropertySetting() == true){
            setPinCode(false)
            viewModel.fetchProfileInfo()
        }else{
            setPinCode(true)
        }
    }

    private fun loadProfilePicture() {
        context?.let {
            ImageLoader.loadAvatarImage(
                dataManager.avatar,
                dataManager.symbolName,
                binding.ivProfilePicture,
                it,
                binding.progressBarProfilePicture,
                false
            )
        }
    }

    private fun setViewsVisibility() {
        // The QR card is offered only when a feature with this slug is found in the local
        // database; a QR code is then requested right away.
        if (dbHelper.getFeatureBySlugFromDB("qrrsvt") != null) {
            viewModel.getQrCode()

            Timber.d("QR Code ${dbHelper.getFeatureBySlugFromDB("qrrsvt")}")

            // The QR and expand icons are shown only while the card is collapsed, which is when
            // the collapse icon is not visible.
            if (binding.ivCollapseProfile.visibility != View.VISIBLE) {
                binding.ivQRCode.visible()
                binding.ivExpandProfile.visible()
            }
        }
        // The name's drawable stays only when both the user and the property report
        // vaccinationStatus true. A missing record or false on either side removes it; for
        // example, user true with no property data removes it.
        if(dbHelper.getUserData()?.vaccinationStatus != true || dbHelper.getValidateSettingPropertyData()?.vaccinationStatus != true){
            binding.tvResidentName.setCompoundDrawables(null, null, null, null)
            binding.tvResidentName.compoundDrawablePadding = 0
        }
    }

    private fun observeLiveData() {
        // Fires after the home check from onCreate; true re-runs the feature checks and initUI, so
        // avatar, pin code and dialog reflect the refreshed data.
        sharedViewModel.homeCheckEvent.observe(viewLifecycleOwner) { shouldRefreshData ->
            if (shouldRefreshData) {
                setViewsVisibility()
                initUI()
            }
        }
        viewModel.qrCodeEvent.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Failure -> {
                    // On failure the spinner is replaced by the retry icon, and a toast shows the
                    // exception message or a generic fallback text.
                    binding.progressBarExpandedQR.gone()
                    binding.ivRetry.visible()
                    Toast.makeText(context,
                        it.exception.message
                            ?: context?.resources?.getString(R.string.common_something_went_wrong),
                        Toast.LENGTH_SHORT).show()
                }
                is Result.Success -> {
                    binding.progressBarExpandedQR.gone()
                    binding.ivRetry.gone()
                    // A success without QR text leaves the QR image as it was.
                    it.data.qrCodeData?.qrCodeText?.let { qrCodeData -> generateQrCode(qrCodeData) }
                }
                Result.Loading -> {
                    binding.progressBarExpandedQR.visible()
                }
            }
        }

        viewModel.logOutEvent.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Failure -> {
                    // Dismissed before the alert is shown so the two dialogs are not stacked.
                    logoutProgressDialog?.dismiss()
                    showDialogAlert(
                        it.exception.message
                            ?: context?.resources?.getString(R.string.common_something_went_wrong),
                        ""
                    )
                }
                is Result.Success -> {
                    // After a successful logout, the dialog is closed before the welcome screen is
                    // launched.
                    logoutProgressDialog?.dismiss()
                    // WelcomeActivity is started in a cleared task, so this fragment's activity
                    // does not stay on the back stack.
                    startActivity(Intent(context, WelcomeActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
                Result.Loading -> {
                    logoutProgressDialog?.show()
                }
            }
        }

        // Drives the pin reset started by either pin button; showProgress and hideProgress bracket
        // the request.
        viewModel.generatePinCodeEvent.observe(viewLifecycleOwner){
            when(it){
                is Result.Failure -> {
                   hideProgress()
                    showDialogAlert(it.exception.message ?: context?.resources?.getString(R.string.common_something_went_wrong), "")
                }
                is Result.Success -> {
                    hideProgress()
                    showDialogAlert(context?.resources?.getString(R.string.pin_reset_message), "")
                    // The trimmed pin replaces the stored one. setPinCode(false) then redraws it
                    // without showing the generate button again, and a null pin leaves the views
                    // unchanged.
                    it.data.pinCode?.let { pinCode ->
                        dataManager.setPackagePinCode(pinCode.trim().toString())
                        setPinCode(false)
                    }
                }
                Result.Loading -> {
                    showProgress(context?.resources?.getString(R.string.message_resetting_pincode))
                }
            }
        }

        viewModel.openActivityEvent.observe(viewLifecycleOwner) {
            it?.let {
                // Navigation is chosen by the row's localized label; an empty or null label and
                // any other row are ignored here.
                if (it.isNotEmpty()) {
                    context?.let { context ->
                        when (it) {
                            context.resources.getString(R.string.my_orders) -> AnkoInternals.internalStartActivity(
                                context, OrderHistoryListActivity::class.java, emptyArray())
                            context.resources.getString(R.string.manage_payment_methods) -> {
                                Utils.startPaymentActivity(context, dataManager.isCustomPaymentEnable, dataManager.customPaymentUrl)
                            }
                        }
                    }
                }
            }

        }
        // Messages are shown as an alert dialog; a null or empty message is skipped.
        viewModel.snackBarEvent.observe(viewLifecycleOwner) { msg ->
            if (!msg.isNullOrEmpty()) showDialogAlert(msg, "")
        }
        // Failure and success both end with setPinCode(true), which lets the generate button
        // appear only once the fetch has finished. Success first stores the trimmed pin from the
        // profile result, if one is present.
        viewModel.profileInfoEvent.observe(viewLifecycleOwner){
            when(it){
                is Result.Failure -> {
                    setPinCode(true)
                }
                Result.Loading -> {
                }
                is Result.Success -> {
                    it?.data?.profileResult?.packagePinCode?.let { pinCode->
                        dataManager.setPackagePinCode(pinCode.trim().toString())
                    }
                    setPinCode(true)
                }
            }
        }
        // Only Enabled does anything: it clears the secure flag. onHiddenChanged or onResume sets
        // it again when this fragment is back in view.
        viewModel.screenshotEvent.observe(viewLifecycleOwner) { screenShotState ->
            when (screenShotState) {
                ScreenshotState.Disabled -> {
                }
                ScreenshotState.Enabled -> {
                    activity?.let {
                        it.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                }
                ScreenshotState.Idle -> { }

                else -> {
                }
            }
        }
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.ivBack.id -> {
                // If the QR card has been expanded, the shared view model is asked for a fresh QR
                // code before leaving.
                if (shouldGenerateQRCode) sharedViewModel.getQrCode()
                activity?.onBackPressed()
            }
            binding.tvEditProfile.id -> {
                // Screenshots are allowed before the Edit Profile fragment is added above this one
                // in the active menu's back stack.
                viewModel.enableScreenshot()
                val bundle = Bundle().also {
                    it.putString("toolbarType", "toolbarWithBackIcon")
                    it.putBoolean("isDefaultToolbarVisible", false)
                    it.putBoolean("isVisibleBottomTabs", false)
                }
                HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu,
                    EditProfileFragment.newInstance(bundle))
            }
            binding.ivExpandProfile.id -> {
                // Both transitions save the current layouts before changing them, so an expand
                // must come before any collapse tap.
                shouldGenerateQRCode = true
                setViewsAnimation()
                setCardViewExpandAnimation()
            }
            binding.tvGeneratePinCode.id  ->{
                // Both pin buttons run the same reset, and only when checkConnection reports a
                // connection.
                if(checkConnection(context)){
                    viewModel.resetPinCode()
                }
            }
            binding.tvResetPinCode.id  ->{
                if(checkConnection(context)){
                    viewModel.resetPinCode()
                }
            }
            binding.ivCollapseProfile.id -> {
                // Reapplies the snapshots from the last expand. The collapse icon is made visible
                // only by setViewsAnimation, so the sets are filled by the time it can be tapped.
                constraintSetCollapsed.applyTo(binding.clCollapseProfilePicture)
                constraintSetCardViewCollapsed.applyTo(binding.clUserProfileRoot)
            }
            binding.ivRetry.id -> {
                viewModel.getQrCode()
            }
        }
    }

    /**
     * Subscribes on the IO scheduler and delivers on the main thread. Success sets the bitmap; an
     * error falls back to the cached entry under the same key.
     */
    private fun generateQrCode(code: String) {
        binding.ivExpandedQRCode.let { imageView ->
            processImageAsFlowable(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ bitmap ->
                    imageView.setImageBitmap(bitmap)
                }, {
                    // A missing cache entry makes the cast throw, which is logged; the image is
                    // then set to null and ends up cleared.
                    var bitmap: Bitmap? = null
                    try {
                        bitmap = context?.let { it1 -> CacheUtils.getInstance(it1).lru[USER_IMAGE_BITMAP + code] as Bitmap }
                    } catch (exception: Exception) {
                        Timber.e(exception)
                    }
                    imageView.setImageBitmap(bitmap)
                })
        }
    }

    private fun processImageAsFlowable(userId: String): Flowable<Bitmap> {
        // Deferred, so the cache lookup and the encoding run at subscription time on the IO thread
        // rather than when the Flowable is built.
        return Flowable.defer(object : Callable<Flowable<Bitmap>> {
            override fun call(): Flowable<Bitmap> {
                var bitmap: Bitmap?
                return try {
                    // Encode a new QR bitmap only when none is cached for this code
                    when (CacheUtils.getInstance(context) == null || CacheUtils.getInstance(context).lru[USER_IMAGE_BITMAP + userId] == null) {
                        true -> {
                            // The QR size in pixels comes from the 250dp dimension, so it scales
                            // with screen density.
                            val width = resources.getDimensionPixelSize(R.dimen.dimen_250dp)
                            val encoder = QRGEncoder(userId, Bundle(), QRGContents.Type.TEXT, width)
                            bitmap = encoder.encodeAsBitmap()

                            if (bitmap != null) {
                                // Only non-null bitmaps are cached, so a failed encode is retried
                                // on the next request.
                                CacheUtils.getInstance(context).lru.put(USER_IMAGE_BITMAP + userId, bitmap)
                            }
                        }
                        false -> {
                            bitmap = CacheUtils.getInstance(context).lru[USER_IMAGE_BITMAP + userId] as Bitmap
                        }
                    }
                    // RxJava 2 rejects null items, so a null bitmap makes this throw inside the
                    // try and reach the subscriber as an error.
                    Flowable.just(bitmap)
                } catch (exception: Exception) {
                    Flowable.error(exception)
                }
            }
        })
    }

    private fun setCardViewExpandAnimation() {
        // Height 0 means match-constraint, so once its bottom is tied to the guideline's top, the
        // card stretches down to the guideline. The option list is hidden to make room.
        val transition = ConstraintSet()
        transition.clone(binding.clUserProfileRoot)
        // Cloned from the live layout before applyTo, so it holds the collapsed state.
        constraintSetCardViewCollapsed.clone(binding.clUserProfileRoot)
        transition.constrainHeight(binding.cardCollapseProfilePicture.id, 0)
        transition.connect(binding.cardCollapseProfilePicture.id, BOTTOM, binding.guidelineExpandedCardView.id, TOP)
        transition.setVisibility(binding.rvUserProfileOptions.id, View.GONE)
        transition.applyTo(binding.clUserProfileRoot)
    }

    private fun setViewsAnimation() {
        // Fixes the background image to the card's height before its bottom constraint is cleared,
        // so the image keeps that height after the transition.
        val params = binding.ivUserProfileBackgroundImage.layoutParams
        params.height = cardViewHeight
        binding.ivUserProfileBackgroundImage.layoutParams = params
        val transition = ConstraintSet()
        transition.clone(binding.clCollapseProfilePicture)
        transition.clear(binding.ivUserProfileBackgroundImage.id, BOTTOM)
        // Cloned from the live layout before applyTo, so the snapshot still holds the collapsed
        // constraints.
        constraintSetCollapsed.clone(binding.clCollapseProfilePicture)
        transition.connect(binding.tvResidentName.id, LEFT, binding.clCollapseProfilePicture.id, LEFT)
        transition.connect(binding.tvResidentName.id, RIGHT, binding.clCollapseProfilePicture.id, RIGHT)
        transition.setMargin(binding.tvResidentName.id, START, 20)
        transition.setMargin(binding.tvResidentName.id, LEFT, 20)
        transition.setMargin(binding.tvResidentName.id, END, 20)
        transition.setMargin(binding.tvResidentName.id, RIGHT, 20)
        transition.setHorizontalBias(binding.tvResidentName.id, 0.5f)
        // Width 0 with both sides connected makes the name span the layout minus the 20px margins,
        // centered by the 0.5 bias.
        transition.constrainWidth(binding.tvResidentName.id, 0)
        transition.setMargin(binding.tvTenant.id, START, 10)
        transition.setMargin(binding.tvTenant.id, LEFT, 10)
        transition.setMargin(binding.tvTenant.id, END, 10)
        transition.setMargin(binding.tvTenant.id, RIGHT, 10)
        transition.connect(binding.tvTenant.id, START, ConstraintSet.PARENT_ID, START)
        transition.connect(binding.tvTenant.id, END, ConstraintSet.PARENT_ID, END)
        transition.setHorizontalBias(binding.tvTenant.id, 0.5f)
        transition.clear(binding.ivUserProfileBackgroundImage.id, BOTTOM)
        transition.constrainPercentWidth(binding.llHolderRectangle.id, 0f)
        transition.constrainPercentWidth(binding.ivUserProfileBackgroundImage.id, 1f)
        // 0 is ConstraintSet.PARENT_ID, so the picture card is tied to both parent sides with no
        // left or start margin.
        transition.connect(binding.cardProfilePicture.id, LEFT, 0, LEFT)
        transition.connect(binding.cardProfilePicture.id, RIGHT, 0, RIGHT)
        transition.setMargin(binding.cardProfilePicture.id, LEFT, 0)
        transition.setMargin(binding.cardProfilePicture.id, START, 0)
        // Fades out the QR and expand icons, then swaps which of the expand and collapse icons is
        // shown and reveals the expanded container.
        transition.setAlpha(binding.ivQRCode.id, 0f)
        transition.setAlpha(binding.ivExpandProfile.id, 0f)
        transition.setAlpha(binding.ivCollapseProfile.id, 1f)
        transition.setVisibility(binding.ivExpandProfile.id, View.GONE)
        transition.setVisibility(binding.ivCollapseProfile.id, View.VISIBLE)
        transition.setVisibility(binding.clExpandProfilePicture.id, View.VISIBLE)
        transition.applyTo(binding.clCollapseProfilePicture)
    }

    override fun onStop() {
        super.onStop()
        // When the user is active and the card was expanded while the fragment is still added, a
        // new QR code is requested as the screen stops.
        if (dataManager.isActive == true) {
            if (shouldGenerateQRCode && isAdded) {
                viewModel.getQrCode()
            }
        }
    }

    private fun setPinCode(isButtonGeneratePincodeVisible: Boolean){
        // A stored, non-empty pin hides the generate button and shows the pin views. Without a
        // pin, the pin views are hidden and the generate button appears only if the flag and the
        // property setting are both true; otherwise its visibility stays as it was.
        if (dataManager.getPackagePinCodeValue() != null && dataManager.getPackagePinCodeValue()!!.isNotEmpty()){
            val pinCode = dataManager.getPackagePinCodeValue()?.splitPincode(2)
            if (!pinCode.isNullOrEmpty()) {
                binding.tvGeneratePinCode.gone()
                binding.tvUniquePinCodeLabel.visible()
                binding.tvUniquePinCode.visible()
                binding.tvResetPinCode.visible()
                // Joins the first three pieces with spaces; if splitPincode(2) gives
                // ["12","34","56"], the label reads "12 34 56".
                binding.tvUniquePinCode.text =
                    "${pinCode[0]} ${pinCode[1]} ${pinCode[2]}"
            }
        }else{
            binding.tvUniquePinCodeLabel.gone()
            binding.tvUniquePinCode.gone()
            binding.tvResetPinCode.gone()
            if(isButtonGeneratePincodeVisible
                && dataManager.isRiseRecivePropertySetting() == true){
                binding.tvGeneratePinCode.visible()
            }
        }
    }
}
