/*
 * Serves as the shared base for the app's Hilt-injected activities. It applies the app locale
 * before the context is attached, and it wraps every layout passed to setContentView inside a base
 * frame with an optional shimmer placeholder and a property background image. On destroy it closes
 * Realm, clears Rx subscriptions and cancels pending Retrofit calls. Snackbar and progress helpers
 * share the snackbar, loadingProgressDialog and progressDialogs fields, so a subclass can show
 * feedback and later dismiss it through hideSnackBar, onContentLoadStart or hideProgress.
 * Permission requests store their PermissionCallBack in one field that onRequestPermissionsResult
 * reads back by request code, so only the latest requester hears the answer.
 */
package com.garlero.riseliving.ui.base

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.garlero.riseliving.AnalyticsApplication
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.network.constants.AnalyticsNames
import com.garlero.riseliving.network.notifications.NotificationHelper
import com.garlero.riseliving.ui.base.interfaces.PermissionCallBack
import com.garlero.riseliving.ui.common.beacon.BeaconHelper
import com.garlero.riseliving.ui.common.launch.LaunchActivity
import com.garlero.riseliving.ui.common.login.LoginActivity
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.automation.IntegrationHelper
import com.garlero.riseliving.ui.resident.automation.vingcard.VingCardHelper
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.resident.notifications.TotalCountUnreadNotificationsHelper
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.CacheUtils
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.ScaleImageView
import com.garlero.riseliving.utils.views.SnackbarUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.realm.Realm
import java.util.Vector
import javax.inject.Inject
import org.jetbrains.anko.startActivity
import retrofit2.Call
import timber.log.Timber

/**
 * Subclasses must let super.onCreate run before touching mRealm, dataManager or dbHelper, because
 * Hilt fills the injected fields during onCreate. For the same reason, attachBaseContext does not
 * use them.
 */
@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    /**
     * Closed at the start of onDestroy, so nothing may use it once teardown begins.
     */
    @Inject
    lateinit var mRealm: Realm

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var dbHelper: DBHelper

    /**
     * Always null. It is passed as the root to each inflate call in setContentView, so those
     * layouts are inflated detached.
     */
    protected val nullParent: ViewGroup? = null
    /**
     * Every AlertDialog built by showDialog is added here and kept, since nothing in this class
     * removes entries.
     */
    val dialogs: Vector<AlertDialog> = Vector()
    /**
     * Records each dialog shown through showProgress(message). This lets hideProgress and the next
     * showProgress(message) dismiss older dialogs even after loadingProgressDialog has been
     * replaced.
     */
    private val progressDialogs: Vector<Dialog?> = Vector()
    /**
     * Holds the dialog built by createDialog. onCreate creates one without a message, and
     * showProgress(message) swaps in a new one.
     */
    var loadingProgressDialog: Dialog? = null
    /**
     * Set only in setContentView, when the content layout's root tag asks for shimmer.
     * onContentLoadStart shows the shimmer frame again only when it is true.
     */
    private var needShimmerFrame: Boolean = false
    /**
     * Shared by checkLocationPermission, checkPermission and onRequestPermissionsResult. Each new
     * request overwrites it, so an earlier caller whose answer has not yet arrived is never
     * notified.
     */
    var permissionCallBack: PermissionCallBack? = null
    var shimmeringLayout: FrameLayout? = null
    /**
     * Holds the last action snackbar from showSnackBarWithAction, checkConnection or
     * showPaymentErrorInReserveration. hideSnackBar and onContentLoadStart dismiss it.
     */
    var snackbar: Snackbar? = null
    var analyticsNames: AnalyticsNames = AnalyticsNames()

    /**
     * Collects subscriptions passed to rxAddSubscription; onDestroy clears it.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Subclasses add Retrofit calls here. cancelOngoingRequest cancels and empties the list, and
     * onDestroy calls it.
     */
    val onGoingApiCallList: ArrayList<Call<*>> = ArrayList()

    companion object {

        // These constants are compared with view tags set in layouts. The two shimmer values are
        // checked against the content root in setContentView. The background values are checked
        // against mainLayout, and APP_BAR_BACKGROUND_DARK against appBarLayout.
        const val SHIMMER_EFFECT_TYPE_LOADING = "SHIMMER_EFFECT_TYPE_LOADING"
        const val SHIMMER_EFFECT_TYPE_LOADING_WITH_BACKGROUND_IMAGE = "SHIMMER_EFFECT_TYPE_LOADING_WITH_BACKGROUND_IMAGE"
        const val LOG_TAG = "BaseActivityTag"
        const val BACKGROUND_IMAGE_VIEW = "BACKGROUND_IMAGE_VIEW"
        const val APP_BAR_BACKGROUND_DARK = "APP_BAR_BACKGROUND_DARK"
    }

    /**
     * The device language is saved before LocaleHelper changes the locale, so the stored value
     * reflects the system setting. The wrapped context then gives every resource lookup in the
     * activity the app locale.
     */
    override fun attachBaseContext(newBase: Context) {
        setDeviceLanguageInDataManager(newBase)
        LocaleHelper.setAppLocale(newBase)
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    private fun setDeviceLanguageInDataManager(newBase: Context) {
        // The injected dataManager is not available yet at this point. The value therefore goes
        // straight into the "loginData" preferences file.
        val sharedPreferences = newBase.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit()
        sharedPreferences.putString("Locale.Helper.Device.Locale", newBase.resources.configuration.locale.language).apply()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is reapplied here because super.onCreate has now injected dataManager, which
        // setLocale needs.
        LocaleHelper.setLocale(baseContext, LocaleHelper.getAppLocale(), dataManager)
        // Called from onCreate, so every subclass enters with the slide-in-right animation unless
        // it overrides showTransition.
        showTransition()

        try {
            // createDialog builds loadingProgressDialog before anything can call showProgress. The
            // two hide calls then make sure no progress dialog starts out visible, and any
            // exception here is swallowed.
            createDialog()
            hideProgAlertDialog()
            hideProgress()
        } catch (err: Exception) {

        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("BaseActivity.onPause")
        // Stop VingCard scanning once no activity of the app is in the foreground anymore
        Handler().postDelayed({
            if ((applicationContext as App).currentActivity == null) {
                VingCardHelper.getInstance(this).stopScanning()
            }
        }, 500)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("BaseActivity.onResume")
        // Integration scanning restarts on every resume of any subclass. Beacon work runs only for
        // residents: first the app is marked as open, then the beacon service is checked with
        // dataManager.
        IntegrationHelper.getInstance(this).startScanning()
        if (isResident()) {
            BeaconHelper.getInstance(applicationContext).updateAppCloseStatus(false)
            val beaconHelper = BeaconHelper.getInstance(applicationContext)
            beaconHelper.checkBeaconService(dataManager)
        }
    }

    /**
     * Runs at the end of setContentView. The image part does nothing unless dataManager.isActive
     * is exactly true and a property image path is stored.
     */
    open fun setBackgroundWithPropertyImage() {
        if (dataManager.isActive == true) {
            val img = dataManager.propertyImg
            img?.let {
                val ivBackground = findViewById(R.id.ivBackground) as? ScaleImageView
                // mainLayout may be a ConstraintLayout or a CoordinatorLayout, and the safe casts
                // try each in turn. The image is applied only when the tag is
                // SHIMMER_EFFECT_TYPE_LOADING_WITH_BACKGROUND_IMAGE or BACKGROUND_IMAGE_VIEW.
                val mainLayout = findViewById<View>(R.id.mainLayout) as? ConstraintLayout
                if (mainLayout?.tag != null && (mainLayout.tag == SHIMMER_EFFECT_TYPE_LOADING_WITH_BACKGROUND_IMAGE || mainLayout.tag == BACKGROUND_IMAGE_VIEW)) {
                    setBackgroundMainLayout(mainLayout, ivBackground, img)
                } else {
                    val mainLayoutCoordinator = findViewById<View>(R.id.mainLayout) as? CoordinatorLayout
                    if (mainLayoutCoordinator?.tag != null && (mainLayoutCoordinator.tag == SHIMMER_EFFECT_TYPE_LOADING_WITH_BACKGROUND_IMAGE || mainLayoutCoordinator.tag == BACKGROUND_IMAGE_VIEW)) {
                        setBackgroundMainLayout(mainLayoutCoordinator, ivBackground, img)
                    }
                }
            }
        }

        if ("exchangeeq" != "nema") {
            val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
            // Only an app bar tagged APP_BAR_BACKGROUND_DARK gets the header_bg color; an untagged
            // or absent app bar is left unchanged.
            if (appBarLayout?.tag == APP_BAR_BACKGROUND_DARK) {
                appBarLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.header_bg))
            }
        }
    }

    /**
     * The image URL is the stored base URL followed by propertyImage, and the same string is the
     * key into the LRU cache.
     */
    open fun setBackgroundMainLayout(view: View, ivBackground: ScaleImageView?, propertyImage: String) {
        // Use the cached bitmap when available, otherwise load the image
        if (CacheUtils.getInstance(applicationContext) != null &&
            CacheUtils.getInstance(applicationContext)!!.lru[getBaseUrl().plus(propertyImage)] != null
        ) {
            // On a cache hit the layout background is set synchronously from the stored bitmap;
            // otherwise ImageLoader loads it into the view.
            val bitmap = CacheUtils.getInstance(applicationContext)!!.lru[getBaseUrl().plus(propertyImage)] as Bitmap
            view.background = BitmapDrawable(resources, bitmap)
        } else {
            ImageLoader.loadBackgroundInView(view, getBaseUrl().plus(propertyImage))
        }
        // The separate ScaleImageView is loaded from the same URL whether or not the cache held
        // the bitmap.
        if (ivBackground != null) {
            ImageLoader.loadBackgroundImageView(ivBackground, getBaseUrl() + propertyImage)
        }
    }

    /**
     * Restarts at LoginActivity without history when the activity was opened from a push and
     * dataManager.isActive is false. A null isActive or an absent flag leaves the user on this
     * screen.
     */
    fun checkIsFromPush() {
        Timber.d("checkIsFromPush")
        intent?.let {
            it.extras?.let { bundle ->
                if (bundle.getBoolean("is_open_from_push", false)) {
                    Timber.d("IS_OPEN_FROM_PUSH")
                    if (dataManager.isActive == false) {
                        Timber.d("is not active")
                        bundle.putBoolean("is_open_from_push", true)
                        // The forwarded bundle is this intent's own extras plus type_user, which
                        // defaults to 0 when the intent lacks it.
                        bundle.putInt("type_user", intent.getIntExtra("type_user", 0))
                        BaseUtil.startActivityWhithoutHistory(applicationContext, LoginActivity::class.java, bundle)
                    }
                }
            }
        }
    }

    open fun showTransition() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    open fun onBackPressTransition() {
        overridePendingTransition(R.anim.enter_anim_b, R.anim.exit_anim_b)
    }

    /**
     * Only a push-opened activity that is the root of its task opens the landing page and
     * finishes, so Back lands inside the app instead of leaving it. Every other case uses the
     * normal back handling.
     */
    override fun onBackPressed() {
        try {
            hideKeyboard()
            if (intent.hasExtra("is_open_from_push")) {
                if (intent.getBooleanExtra("is_open_from_push", false)) {
                    Timber.d("IS_OPEN_FROM_PUSH")
                    if (isTaskRoot()) {
                        Timber.d("LAST ACTIVITY IN STACK")
                        openLandingPage()
                        finish()
                    } else {
                        super.onBackPressed()
                    }
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
            // The back animation runs after whichever branch was taken. If anything in the block
            // throws, the exception is printed and the animation is skipped.
            onBackPressTransition()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses the host by dataManager.isResident: false opens StaffHostActivity and true opens
     * ResidentHostActivity.
     */
    fun openLandingPage() {
        if (!dataManager.isResident()) {
            startActivity<StaffHostActivity>()
        } else {
            startActivity<ResidentHostActivity>()
        }
    }

    open fun showDialogAlert(alertText: String?, title: String) {
        try {
            hideKeyboard()
            // A null alertText shows nothing. Otherwise the text appears as a short snackbar on
            // the content root.
            alertText?.let {
                SnackbarUtil.displaySnackbar(findViewById(android.R.id.content), alertText)
                // For the two generic error strings, this activity finishes when
                // App.currentActivity is a LaunchActivity. The test uses the app's current
                // activity, not this instance's own type.
                if (alertText == getString(R.string.common_server_error_try_again) || alertText == getString(R.string.common_error_message)) {
                    if ((applicationContext as App).currentActivity is LaunchActivity) {
                        finish()
                    }
                }
            }
        } catch (err: Exception) {
            Timber.d("error show dialog " + err.message)
        }
    }

    /**
     * Follows the same finish rule as showDialogAlert, but the snackbar stays up for the long
     * duration and the keyboard is not hidden.
     */
    open fun displayErrorSnackBar(errorMessage: String?) {
        errorMessage?.let {
            try {
                SnackbarUtil.displaySnackbarLongTime(findViewById(android.R.id.content), errorMessage)
                if (errorMessage == getString(R.string.common_server_error_try_again) || errorMessage == getString(R.string.common_error_message)) {
                    if ((applicationContext as App).currentActivity is LaunchActivity) {
                        finish()
                    }
                }
            } catch (err: Exception) {
                Timber.d("error show dialog " + err.message)
            }
        }
    }

    /**
     * Shows an infinite snackbar with an action. It is not stored in snackbar, so hideSnackBar and
     * onContentLoadStart cannot dismiss it.
     */
    open fun displaySnackBarAction(message: String) {
        try {
            SnackbarUtil.displaySnackbarActionInfinite(this, findViewById(android.R.id.content), message)
        } catch (err: Exception) {
            Timber.d("error show SnackBar " + err.message)
        }
    }

    /**
     * Returns the created snackbar so the caller can dismiss it. A null message or a failure while
     * showing returns null.
     */
    fun displayProgressSnackbar(message: String?, duration: Int = Snackbar.LENGTH_INDEFINITE): Snackbar? {
        message?.let {
            try {
                return SnackbarUtil.displayProgressSnackbar(findViewById(android.R.id.content), message = message, duration = duration)
            } catch (err: Exception) {
                Timber.d("displaySnackBarWithProgress, error show SnackBar " + err.message)
                return null
            }
        }
        return null
    }

    /**
     * Returns an empty string when the preferences lack "base_url". In that case image URLs built
     * from it are just the relative path.
     */
    fun getBaseUrl(): String {
        return applicationContext?.getSharedPreferences("loginData", Context.MODE_PRIVATE)?.getString("base_url", "")
            ?: ""
    }

    fun tryShowMessageFromServer(message: String?) {
        message?.let {
            showDialogAlert(message, getString(R.string.common_alert))
        }
    }

    /**
     * Counts generic errors in dataManager. With countError500 at 0, the count becomes 1 and the
     * generic error message shows. From then on, with the count at 1 or more, the
     * server-error-try-again message shows and the count is not raised. A null count shows
     * nothing.
     */
    fun handleError() {
        dataManager.countError500?.let {
            if (it >= 1) {
                SnackbarUtil.displaySnackbar(findViewById(android.R.id.content), getString(R.string.common_server_error_try_again))
            } else {
                dataManager.setCountError500(it + 1)
                SnackbarUtil.displaySnackbar(findViewById(android.R.id.content), getString(R.string.common_error_message))
            }
        }
    }

    fun showSnackBarMessage(errorMessage: String?) {
        errorMessage?.let {
            SnackbarUtil.displaySnackbar(findViewById(android.R.id.content), errorMessage)
        }
    }

    /**
     * When the short snackbar is dismissed, onBackPressed runs, so the screen closes after the
     * error under the same push and task-root rules as a normal Back.
     */
    open fun displayErrorSnackBarWithDismiss(errorMessage: String?) {
        errorMessage?.let {
            try {
                SnackbarUtil.displaySnackbarShortWithListener(this, findViewById(android.R.id.content), errorMessage, object : SnackbarUtil.OnSnackbarDismissListener {
                    override fun onSnackbarDismissed() = onBackPressed()
                })
            } catch (err: Exception) {
                Timber.d("error show dialog " + err.message)
            }
        }
    }

    /**
     * Only a non-null msg from the model is shown, as a short snackbar.
     */
    fun displayErrorFromErrorModel(errorModel: ErrorModel?) {
        errorModel?.let {
            errorModel.msg?.let { showSnackBarMessage(it) }
        }
    }

    /**
     * The action calls onContentLoadStart, which subclasses override to retry loading. The
     * snackbar is kept in snackbar so it can be dismissed later.
     */
    fun showSnackBarWithAction(message: String?) {
        message?.let {
            snackbar = SnackbarUtil.displaySnackbarWithAction(this, findViewById(android.R.id.content), message, object : SnackbarUtil.OnSnackbarActionClickListener {
                override fun onSnackbarActionClick() {
                    onContentLoadStart()
                }
            })
        }
    }

    /**
     * Builds the dialog on the given activity's UI thread, so callers on other threads may use it.
     * Nothing happens when activity is null or finishing. The dialog cannot be cancelled; its OK
     * button dismisses it and starts intent from activity.
     */
    fun showDialog(title: String, message: String?, activity: Activity?, intent: Intent) {
        if (activity != null && !activity.isFinishing) {
            activity.runOnUiThread {
                val alertDialog = AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.common_ok)) { dialog, _ ->
                        dialog.dismiss()
                        activity.startActivity(intent)
                    }
                    .create()
                dialogs.add(alertDialog)
                alertDialog.show()
            }
        }
    }

    /**
     * Shows loadingProgressDialog as it stands, without a new message. If the dialog has not been
     * created, nothing is shown.
     */
    open fun showProgress(isCancelable: Boolean = true) {
        try {
            loadingProgressDialog?.show()
            loadingProgressDialog?.setCancelable(isCancelable)
        } catch (err: Exception) {
            Timber.d("You cant use progress dialog : " + err.message)
        }
    }

    /**
     * Older tracked dialogs are dismissed first. A fresh dialog carrying message then replaces
     * loadingProgressDialog and is recorded, so after this call only the new tracked dialog is
     * left showing.
     */
    fun showProgress(message: String) {
        try {
            progressDialogs.map { it?.dismiss() }
            createDialog(message)
            progressDialogs.add(loadingProgressDialog)
            loadingProgressDialog?.show()
        } catch (err: Exception) {
            Timber.d("You cant use progress dialog : " + err.message)
        }
    }

    /**
     * Dismisses every tracked dialog plus the current one. This also covers the dialog built in
     * onCreate, which is never added to progressDialogs.
     */
    open fun hideProgress() {
        try {
            progressDialogs.map { it?.dismiss() }
            loadingProgressDialog?.dismiss()
        } catch (err: Exception) {
            Timber.d("You cant use progress dialog : " + err.message)
        }
    }

    /**
     * Replaces loadingProgressDialog without dismissing the old one, so callers dismiss first. The
     * no-title feature must be requested before setContentView, or the Dialog throws.
     */
    private fun createDialog(message: String? = null) {
        loadingProgressDialog = Dialog(this)
        loadingProgressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loadingProgressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingProgressDialog?.setCanceledOnTouchOutside(false)
        loadingProgressDialog?.setContentView(R.layout.custom_horizonal_progress_dialog)
        // A null message leaves the layout's default text in tvProgressMessage.
        message?.let { loadingProgressDialog?.findViewById<TextView>(R.id.tvProgressMessage)?.setText(it) }
    }

    open fun showProgAlertDialog() {
        loadingProgressDialog?.show()
    }

    open fun hideProgAlertDialog() {
        // Dismisses only a showing dialog. Unlike hideProgress, it leaves the dialogs in
        // progressDialogs alone.
        if (loadingProgressDialog?.isShowing == true) loadingProgressDialog?.dismiss()
    }

    /**
     * Each call refreshes the analytics user property and user ID from dataManager before
     * reporting the screen. It then clears the notifications tied to screenName.
     */
    fun sendFirebaseAnalyticsScreenView(screenName: String) {
        val propertyName = dataManager.propertyName
        val userId = dataManager.userId
        val mFirebaseAnalytics = AnalyticsApplication.firebaseAnalytics
        mFirebaseAnalytics.setUserProperty("property_name", propertyName)
        mFirebaseAnalytics.setUserId(userId)
        Timber.d("BaseActivity: sendFirebaseAnalyticsScreenView:: $propertyName -- $screenName")
        mFirebaseAnalytics.setCurrentScreen(this, screenName, javaClass.simpleName)
        cancelPushNotifications(screenName)
    }

    private fun cancelPushNotifications(screenName: String) {
        // NotificationHelper receives dbHelper before any clearing call. The when takes only the
        // first matching branch, so every exact-name branch is tried before the contains test at
        // the end.
        NotificationHelper.setDBHelper(dbHelper)
        when {
            screenName == analyticsNames.residentNotification -> {
                NotificationHelper.clearAllPushNotifications()
            }
            screenName == analyticsNames.residentChatDetails || screenName == analyticsNames.staffChatDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Chat")
            }
            screenName == analyticsNames.residentVisitorDetails || screenName == analyticsNames.staffVisitorDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Visitors")
            }
            screenName == analyticsNames.residentPackageDetails || screenName == analyticsNames.staffPackageDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Packages")
            }
            screenName == analyticsNames.residentValetDetails || screenName == analyticsNames.staffValetDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Valet")
            }
            screenName == analyticsNames.staffReservationDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Reservations")
            }
            screenName == analyticsNames.residentWorkOrderDetails || screenName == analyticsNames.staffWorkOrdersDetails -> {
                // Work-order detail screens clear both the normal and the emergency categories.
                NotificationHelper.clearCategoryNotification(App.context, "Normal Work Order")
                NotificationHelper.clearCategoryNotification(App.context, "Emergency Work Order")
            }
            screenName == analyticsNames.residentTaskDetails || screenName == analyticsNames.staffTaskDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Tasks")
            }
            screenName == analyticsNames.residentNewsDetails || screenName == analyticsNames.staffNewsDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "News")
            }
            screenName == analyticsNames.residentMarketplaceDetails || screenName == analyticsNames.staffMarketplaceDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Marketplace")
            }
            // Opening the staff home screen also clears Polls notifications.
            screenName == analyticsNames.staffPollsDetails || screenName == analyticsNames.staffHomeActivity -> {
                NotificationHelper.clearCategoryNotification(App.context, "Polls")
            }
            screenName == analyticsNames.residentEventDetails || screenName == analyticsNames.staffEventDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Events")
            }
            screenName == analyticsNames.residentAssignmentDetails || screenName == analyticsNames.staffAssignmentDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Assignments")
            }
            screenName == analyticsNames.residentFormsDetails || screenName == analyticsNames.staffFormsDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Forms")
            }
            screenName == analyticsNames.residentOrderHistoryDetails || screenName == analyticsNames.residentVendorServiceDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Concierge")
            }
            screenName == analyticsNames.staffActivityDetails -> {
                NotificationHelper.clearCategoryNotification(App.context, "Activity")
            }
            // Reached only when no exact name matched. For example, a screen name made of
            // residentVendorServiceDetails with extra text before or after it clears Concierge
            // here.
            screenName.contains(analyticsNames.residentOrderHistoryDetails) || screenName.contains(analyticsNames.residentVendorServiceDetails) -> {
                NotificationHelper.clearCategoryNotification(App.context, "Concierge")
            }
        }
    }

    /**
     * When offline, this shows an action snackbar whose action retries through onContentLoadStart,
     * and it hides the shimmer through onContentLoadEnd. The returned value comes from a second,
     * separate connection check.
     */
    fun checkConnection(): Boolean {
        if (!BaseUtil.checkConnection(this)) {
            snackbar = SnackbarUtil.displaySnackbarWithAction(this, findViewById(android.R.id.content),
                getString(R.string.common_enable_internet), object : SnackbarUtil.OnSnackbarActionClickListener {
                    override fun onSnackbarActionClick() {
                        this@BaseActivity.onContentLoadStart()
                    }
                })
            onContentLoadEnd()
        }
        return BaseUtil.checkConnection(this)
    }

    /**
     * Shows a plain snackbar only when showErrorMsg is true and the device is offline. The result
     * is always a fresh connection check.
     */
    fun isOnline(showErrorMsg: Boolean = false): Boolean {
        if (showErrorMsg && !BaseUtil.checkConnection(this)) {
            showSnackBarMessage(resources.getString(R.string.common_enable_internet))
        }
        return BaseUtil.checkConnection(this)
    }

    /**
     * Uses the window token of the currently focused view, which is null when no view has focus.
     * Exceptions are printed, not thrown.
     */
    fun hideKeyboard() {
        try {
            (this.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { it.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the no-argument version, this one hides using the given view's window token and is
     * not wrapped in a try.
     */
    fun hideKeyboard(view: View?) {
        (getSystemService(Activity.INPUT_METHOD_SERVICE)!! as InputMethodManager).hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun showKeyboard() {
        try {
            (this.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { it.toggleSoftInput(InputMethodManager.RESULT_SHOWN, 0) }
        } catch (e: Exception) {
        }
    }

    fun rxAddSubscription(disposable: Disposable) {
        // Added subscriptions live until onDestroy clears the container.
        compositeDisposable.add(disposable)
    }

    /**
     * clear disposes every added subscription but, unlike dispose, leaves the container usable.
     */
    private fun rxUnsubscribe() = compositeDisposable.clear()

    override fun onDestroy() {
        // Teardown order: Realm is closed first, then Rx subscriptions and pending calls are
        // cancelled, and super.onDestroy runs last.
        mRealm.close()
        rxUnsubscribe()
        cancelOngoingRequest()
        super.onDestroy()
    }

    /**
     * Every subclass layout is placed inside the contentFrame of base_activity. The layout is
     * inflated twice: the detached copy only supplies its root tag, and the copy attached to
     * contentFrame is the one shown.
     */
    override fun setContentView(layoutResID: Int) {
        val baseActivityView = layoutInflater.inflate(R.layout.base_activity, nullParent)
        val contentView = layoutInflater.inflate(layoutResID, nullParent)
        val contentFrame = baseActivityView.findViewById<FrameLayout>(R.id.contentFrame)
        shimmeringLayout = baseActivityView.findViewById<FrameLayout>(R.id.shimmerFrame)

        // Layouts tagged for shimmer loading get the shimmer frame sized and shown
        if (contentView.tag != null && (contentView.tag == SHIMMER_EFFECT_TYPE_LOADING || contentView.tag == SHIMMER_EFFECT_TYPE_LOADING_WITH_BACKGROUND_IMAGE)) {
            needShimmerFrame = true
            // 350 px is used only when the theme has no actionBarSize attribute; otherwise the
            // theme's value is converted to pixels.
            var actionBarHeight = 350
            val tv = TypedValue()
            if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            }
            // The shimmer gets the screen height minus three action-bar heights. For example, a
            // 1920 px screen with a 168 px action bar gives 1920 − 504 = 1416 px.
            shimmeringLayout?.layoutParams?.height = this.getScreenHeight() - actionBarHeight * 3
            shimmeringLayout?.visible()
        }

        layoutInflater.inflate(layoutResID, contentFrame, true)
        super.setContentView(baseActivityView)
        // Runs after super.setContentView so that findViewById can reach mainLayout, ivBackground
        // and appBarLayout in the new hierarchy.
        setBackgroundWithPropertyImage()
    }

    /**
     * Each listed call is cancelled and the list emptied, so a second call does nothing until new
     * calls are added.
     */
    fun cancelOngoingRequest() {
        for (call in onGoingApiCallList) {
            call?.cancel()
        }
        onGoingApiCallList.clear()
    }

    /**
     * Subclasses override this to start a load. The base version shows the shimmer again only for
     * shimmer layouts and dismisses the stored snackbar.
     */
    open fun onContentLoadStart() {
        if (needShimmerFrame) {
            shimmeringLayout?.visible()
        }
        snackbar?.dismiss()
    }

    fun hideSnackBar() {
        snackbar?.dismiss()
    }

    open fun onContentLoadEnd() {
        // Hides the shimmer frame whatever the value of needShimmerFrame.
        shimmeringLayout?.gone()
    }

    /**
     * Returns the pixel height that the default display reports through getSize.
     */
    private fun getScreenHeight(): Int {
        val display: Display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.y
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when no such
     * resource is found.
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * The OK action only dismisses this snackbar, which is stored in snackbar like the other
     * action snackbars.
     */
    private fun showPaymentErrorInReserveration(message: String) {
        snackbar = SnackbarUtil.displaySnackbarWithAction(
            this, findViewById(android.R.id.content),
            message,
            getString(R.string.common_ok), object : SnackbarUtil.OnSnackbarActionClickListener {
                override fun onSnackbarActionClick() {
                    snackbar?.dismiss()
                }
            })
    }

    /**
     * A null item leaves btnBookNow untouched, and with payment off the button is shown. With
     * payment on, the button shows only when the stored property settings track reservations on
     * the ledger and have a charge code; for residents the "pay" feature must also exist. Each
     * failed check shows its own error and hides the button, and with no stored settings nothing
     * changes.
     */
    fun checkPaymentInReservation(btnBookNow: View, availableReservationsItem: AvailableReservationsItem?) {
        when {
            availableReservationsItem != null -> {
                when {
                    availableReservationsItem?.isReservationPaymentOn == true -> {
                        dbHelper.getValidateSettingPropertyData()?.let {
                            if (it.trackReservationsOnLedger && it.reservationChargeCodeId != null) {
                                btnBookNow.visible()
                                if (isResident()) {
                                    if (dbHelper.getFeatureBySlugFromDB("pay") == null) {
                                        showPaymentErrorInReserveration(getString(R.string.no_payment_enabled_error))
                                        btnBookNow.gone()
                                    }
                                }
                            } else {
                                showPaymentErrorInReserveration(getString(R.string.no_ledger_charge_enabled_error))
                                btnBookNow.gone()
                            }
                        }
                    }
                    else -> {
                        btnBookNow.visible()
                    }
                }
            }
        }
    }

    open fun changeBackground(mainLayout: View) {
        if ("exchangeeq" == "nema") {
            mainLayout.setBackgroundResource(R.color.black)
        }
    }

    /**
     * The count is read from dataManager only after the helper reports it loaded, and is then
     * passed to setNotificationBellCount.
     */
    fun getNotificationCountUpdate(countView: TextView?) {
        val countNotifyHelper = TotalCountUnreadNotificationsHelper(applicationContext)
        countNotifyHelper.setListener(object : TotalCountUnreadNotificationsHelper.Listener {
            override fun countNotifyLoaded() {
                val notificationUnreadCount: Int? = dataManager.getTotalUnreadNotificationsCountResident()
                setNotificationBellCount(countView, notificationUnreadCount)
            }
        })
        countNotifyHelper.getNotificationCount()
    }

    fun setNotificationBellCount(countView: TextView?, countNotification: Int?) {
        when {
            countNotification == null || countNotification != 0 -> {
                countView?.visible()
                countView?.text = countNotification.toString()
            }
            // A count of 0 hides countView, while any other number is shown as its text.
            countNotification == 0 -> {
                countView?.gone()
            }
        }
    }

    /**
     * The clickable ranges are found with indexOf on the localized privacy-policy and terms
     * phrases inside the full sentence. The sentence resource must contain both phrases exactly,
     * since a missing phrase gives -1 and setSpan throws. The current layout must also contain
     * tvTermsConditions.
     */
    fun initTermsConditionsInfo() {
        val spannableString = SpannableStringBuilder(getString(R.string.submit_payment_terms_and_privacy))
        val clickablePrivacyPolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))))
            }
        }
        spannableString.setSpan(
            clickablePrivacyPolicy, spannableString.indexOf(getString(R.string.common_privacy_policy)),
            spannableString.indexOf(getString(R.string.common_privacy_policy)) + getString(R.string.common_privacy_policy).length, 0
        )
        val clickableTermsConditions = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_and_conditions_url))))
            }
        }
        spannableString.setSpan(
            clickableTermsConditions, spannableString.indexOf(getString(R.string.common_terms_and_conditions)),
            spannableString.indexOf(getString(R.string.common_terms_and_conditions)) + getString(R.string.common_terms_and_conditions).length, 0
        )

        findViewById<TextView>(R.id.tvTermsConditions).setText(spannableString, TextView.BufferType.SPANNABLE)
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        findViewById<TextView>(R.id.tvTermsConditions).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The limit is 100 − (prefix + suffix + 5). For example, a 10-character prefix and a
     * 5-character suffix give 80, so a 120-character input is cut to 80 and the result is 95
     * characters long. Prefix and suffix together must stay at or under 95 characters, because a
     * negative limit makes substring throw for any non-null input.
     */
    fun getTruncatedAnalyticsName(input: String?, prefix: String, suffix: String): String {
        // Keeps the whole name within 100 characters
        val limit = 100 - (prefix.length + suffix.length + 5)
        var name = input
        // A null input becomes an empty name, and inputs at or under the limit are kept whole.
        if (name != null && name.length > limit) name = name.substring(0, limit) else if (name == null) name = ""
        return prefix + name + suffix
    }

    /**
     * Runs the same beacon service check that onResume does for residents, but without the
     * resident test or the app-open status update.
     */
    fun startBeaconService() {
        val beaconHelper = BeaconHelper.getInstance(applicationContext)
        beaconHelper.checkBeaconService(dataManager)
    }

    fun isResident(): Boolean {
        return dataManager.isResident()
    }

    /**
     * On Android 10 and later, either fine or background location counts as granted; earlier
     * versions check only fine location.
     */
    fun isForegroundLocationPermissionGranted(): Boolean {
        return if (VERSION.SDK_INT >= VERSION_CODES.Q) {
            isPermissionGranted(getLocationPermission()) ||
                isPermissionGranted(getBackgroundPermission())
        } else {
            isPermissionGranted(getLocationPermission())
        }
    }

    /**
     * True when the needed permission is missing, or when a LocationManager is given and its GPS
     * provider is not enabled; && binds before ||. A null locationService skips the GPS test.
     */
    fun isLocationRequired(locationService: LocationManager?): Boolean {
        return if (VERSION.SDK_INT >= VERSION_CODES.Q) {
            !isPermissionGranted(getLocationPermission()) && !isPermissionGranted(getBackgroundPermission()) ||
                locationService != null && locationService?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true
        } else {
            !isPermissionGranted(getLocationPermission()) ||
                locationService != null && locationService?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true
        }
    }

    /**
     * True when the system says a rationale should be shown for fine location or, on Android 10
     * and later, for background location.
     */
    fun canAskLocationPermission(): Boolean {
        return if (VERSION.SDK_INT >= VERSION_CODES.Q) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, getLocationPermission()) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, getBackgroundPermission())
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, getLocationPermission())
        }
    }

    /**
     * Replaces whatever the container holds and adds the transaction to the back stack, so Back
     * returns to the previous fragment.
     */
    open fun addFragment(fragment: Fragment, containerId: Int) {
        supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Asks for the location array from getLocationPermissionArray when dbHelper reports a
     * background-location integration or a beacon check is requested. Otherwise it asks for fine
     * location only.
     */
    fun checkIntegrationLocationPermission(isBeaconPermissionCheck: Boolean = false, permissionCallBack: PermissionCallBack?) {
        checkLocationPermission(
            if (dbHelper.isBgLocationIntegration || isBeaconPermissionCheck) {
                getLocationPermissionArray()
            } else {
                arrayOf(getLocationPermission())
            },
            permissionCallBack
        )
    }

    /**
     * With two or more permissions, only the first two are checked; with one, only the first; an
     * empty array throws at permission[0]. If they are already granted, onPermissionGranted runs
     * at once with no request. Otherwise request code 1001 routes the answer back through
     * onRequestPermissionsResult.
     */
    fun checkLocationPermission(permission: Array<String> = getLocationPermissionArray(), permissionCallBack: PermissionCallBack?) {
        this.permissionCallBack = permissionCallBack
        when {
            permission.size > 1 -> {
                if (ContextCompat.checkSelfPermission(this, permission[0]) == PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, permission[1]) == PERMISSION_GRANTED
                ) {
                    permissionCallBack?.onPermissionGranted()
                } else {
                    ActivityCompat.requestPermissions(this, permission, 1001)
                }
            }
            else -> {
                if (ContextCompat.checkSelfPermission(this, permission[0]) != PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permission, 1001)
                } else {
                    permissionCallBack?.onPermissionGranted()
                }
            }
        }
    }

    /**
     * Follows the same pattern for a single permission with request code 1002, whose answer takes
     * the generic branch of onRequestPermissionsResult.
     */
    fun checkPermission(permission: String, permissionCallBack: PermissionCallBack?) {
        this.permissionCallBack = permissionCallBack
        if (ContextCompat.checkSelfPermission(this, permission) != PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), 1002)
        } else {
            permissionCallBack?.onPermissionGranted()
        }
    }

    /**
     * Notifies whichever callback was stored last. Requests made with code 1 by
     * checkLocationPermission(Boolean) also land in the generic branch and reach that stored
     * callback, if any.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1001 -> {
                when {
                    // Both-granted is tested first, but the next branch also reports granted when
                    // only the first result is granted. For example, a request for fine and
                    // background location where only fine is allowed still calls
                    // onPermissionGranted.
                    grantResults.size > 1 && VERSION.SDK_INT >= VERSION_CODES.Q && grantResults[0] == PERMISSION_GRANTED && grantResults[1] == PERMISSION_GRANTED -> {
                        permissionCallBack?.onPermissionGranted()
                    }
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                        permissionCallBack?.onPermissionGranted()
                    }
                    // onPermissionDenied(false) means the system would still show a rationale for
                    // fine location. true means it would not, which the platform also reports
                    // after the user has chosen not to be asked again.
                    ActivityCompat.shouldShowRequestPermissionRationale(this, getLocationPermission()) -> {
                        permissionCallBack?.onPermissionDenied(false)
                    }
                    else -> {
                        permissionCallBack?.onPermissionDenied(true)
                    }
                }
            }
            else -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallBack?.onPermissionGranted()
                } else {
                    // Checks the rationale for the first requested permission; an empty
                    // permissions array counts as the no-rationale case.
                    if (permissions.isNotEmpty() && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        permissionCallBack?.onPermissionDenied(false)
                    } else {
                        permissionCallBack?.onPermissionDenied(true)
                    }
                }
            }
        }
    }

    /**
     * Requests without a callback, using request code 1. On Android 10 and later, both permissions
     * are asked for only when neither is granted; otherwise only a missing fine permission is
     * asked for, and with fine granted nothing is requested. isSetAskedLocationStatus decides
     * whether dataManager records that the user was asked.
     */
    fun checkLocationPermission(isSetAskedLocationStatus: Boolean = true) {
        if ((VERSION.SDK_INT >= VERSION_CODES.Q) && !isPermissionGranted(getLocationPermission()) &&
            !isPermissionGranted(getBackgroundPermission())
        ) {
            if (isSetAskedLocationStatus) {
                dataManager.setAskedAboutLocation(true)
            }
            ActivityCompat.requestPermissions(this, arrayOf(getLocationPermission(), getBackgroundPermission()), 1)
        } else if (!isPermissionGranted(getLocationPermission())) {
            if (isSetAskedLocationStatus) {
                dataManager.setAskedAboutLocation(true)
            }
            ActivityCompat.requestPermissions(this, arrayOf(getLocationPermission()), 1)
        }
    }

    /**
     * Stricter than isAnyLocationPermissionGranted: on Android 10 and later, both fine and
     * background location must be granted.
     */
    fun isLocationPermissionGranted(): Boolean {
        return if (VERSION.SDK_INT >= VERSION_CODES.Q) {
            isPermissionGranted(getLocationPermission()) && isPermissionGranted(getBackgroundPermission())
        } else {
            isPermissionGranted(getLocationPermission())
        }
    }

    fun isAnyLocationPermissionGranted(): Boolean {
        return if (VERSION.SDK_INT >= VERSION_CODES.Q) {
            isPermissionGranted(getLocationPermission()) || isPermissionGranted(getBackgroundPermission())
        } else {
            isPermissionGranted(getLocationPermission())
        }
    }

    /**
     * On Android 10 and later, an app that already holds fine location asks only for background;
     * otherwise both are asked for, fine first. The array is never empty.
     */
    fun getLocationPermissionArray(): Array<String> {
        return if (VERSION.SDK_INT >= VERSION_CODES.Q) {
            if (isPermissionGranted(getLocationPermission())) {
                arrayOf(getBackgroundPermission())
            } else {
                arrayOf(getLocationPermission(), getBackgroundPermission())
            }
        } else {
            arrayOf(getLocationPermission())
        }
    }

    fun getLocationPermission(): String {
        return Manifest.permission.ACCESS_FINE_LOCATION
    }

    fun getBackgroundPermission(): String {
        return Manifest.permission.ACCESS_BACKGROUND_LOCATION
    }

    fun canAskPermission(permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
    }

    fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PERMISSION_GRANTED
    }

    /**
     * Access depends on whether dbHelper stores a feature with serviceSlug. When it does not, an
     * error snackbar shows unless isShowMessage is false.
     */
    fun isServiceCategoryAccess(serviceSlug: String, isShowMessage: Boolean = true): Boolean {
        return if (dbHelper.getFeatureBySlugFromDB(serviceSlug) != null) {
            true
        } else {
            if (isShowMessage) {
                displayErrorSnackBar(getString(R.string.common_no_service_access_permission))
            }
            false
        }
    }

    fun processPushNotifications(isDeleted: String?, chatId: String?, chatType: Int?) {
        when {
            // Only the exact string "true" marks a deletion and posts a delete event for chatId. A
            // null or any other value posts an update event carrying chatType.
            isDeleted != null && isDeleted == "true" -> {
                EventBus.passEvent(Event().deleteSingleChatEvent(chatId, 2))
            }
            else -> {
                EventBus.passEvent(Event().updateSingleChatEvent(chatId, chatType))
            }
        }
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    open fun initUi() {}
}
