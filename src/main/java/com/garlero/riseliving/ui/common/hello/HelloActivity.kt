/*
 * Greets the user by name and avatar, runs a startup check against the server, and then sends the
 * user to the staff or resident home screen or straight to a deep-link target. onCreate either
 * starts the home check, when this activity is the task root and the user is active, or goes
 * directly to init, which parses the incoming link. A passed check, or a choice made in the update
 * prompt and received over the event bus, raises isHomeCheckResponseReceived through
 * startAppOnHomeCheckResponse. A 200 ms timer polls that flag and calls launchLandingActivity on
 * the UI thread. Deep-link ids parsed earlier are kept in fields so the landing step can open the
 * matching screen on top of the home screen.
 */
package com.garlero.riseliving.ui.common.hello

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.bottomSheet.AppUpgradeBottomSheet
import com.garlero.riseliving.ui.common.launch.LaunchActivity
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.common.webview.WebViewHelper
import com.garlero.riseliving.ui.common.welcome.WelcomeActivity
import com.garlero.riseliving.ui.resident.automation.IntegrationHelper
import com.garlero.riseliving.ui.resident.burbank.list.BurbankListActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.productDetails.ProductDetailsActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.VendorServiceForBookingActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.bookingDetails.VendorServiceBookingDetailsStep1
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import com.garlero.riseliving.ui.util.ThemeHelper
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.TextDrawable
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_hello.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.okButton
import org.jetbrains.anko.startActivity

import timber.log.Timber

/**
 * All routing state lives in mutable fields shared by the lifecycle callbacks, the event-bus
 * subscriber and the timer thread.
 */
class HelloActivity : BaseActivity() {
    /**
     * Polling timer created by runAnimation. Null means no poll is running, and onContentLoadStart
     * uses that to decide whether to rebuild the UI.
     */
    private var timer: Timer? = null
    /**
     * Holds the latest event-bus subscription, which is disposed in onDestroy and when the screen
     * leaves through launchLandingActivity.
     */
    private var disposable: Disposable? = null
    private var isScreenVisible = false
    /**
     * Set once the home check passes or the user answers the update prompt. onResume applies it
     * again, so a result that arrived while the screen was paused still goes ahead.
     */
    private var canProceedInApp = false
    /**
     * Raw link text for the web view fallback. launchWebViewForDeepLink may append a token to it,
     * while deepLinkUrl stays unchanged for matching and for canRedirect.
     */
    private var deepLinkWebViewUrl: String? = null
    private var deepLinkUrl: String? = null
    /**
     * Ids parsed from concierge and fitness links. A non-empty value picks which screen
     * launchLandingActivity opens.
     */
    private var deepLinkProductVendorId: String? = null
    private var deepLinkServiceVendorId: String? = null
    private var deepLinkVendorDetailId: String? = null
    private var deepLinkLifeStart: String? = null
    private var isDoorAccessViaNfc: Boolean? = false

    private var nfcAdapter: NfcAdapter? = null
    private var nfcPendingIntent: PendingIntent? = null
    private var nfcAccessId: String? = null
    /**
     * Written on the UI thread and read by the timer task, which resets it to false so each
     * positive result leads to one launch attempt.
     */
    private var isHomeCheckResponseReceived = false
    private var userName: String = ""
    private var avatarUrl: String = ""
    private var userType: Int = 0

    /**
     * Receives NFC tags through the foreground-dispatch pending intent and links that reach the
     * running instance. The new link is routed, and the event-bus subscription is created again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
        addObservableEventBus()
    }

    override fun onResume() {
        super.onResume()
        isScreenVisible = true
        sendFirebaseAnalyticsScreenView(analyticsNames.helloActivity)
        // Goes ahead here if the check already passed while the screen was hidden, because
        // startAppOnHomeCheckResponse does nothing unless isScreenVisible is true.
        startAppOnHomeCheckResponse(canProceedInApp)
        // receive NFC tag intents while this screen is in the foreground
        nfcAdapter?.enableForegroundDispatch(this, nfcPendingIntent, null, null)
    }

    override fun onPause() {
        super.onPause()
        isScreenVisible = false
        nfcAdapter?.disableForegroundDispatch(this)

    }

    /**
     * Stops the poll so no launch happens after the activity is gone, and ends the event-bus
     * subscription.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
        disposable?.dispose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hello)
        // Applies the stored theme only when it differs from the current default night mode.
        if (AppCompatDelegate.getDefaultNightMode() != dataManager.getSelectedThemeMode) {
            ThemeHelper.applyTheme(dataManager.getSelectedThemeMode)
        }
        // Clears the one-shot guard that launchLandingActivity sets, so this new instance may
        // launch the landing screen once.
        dataManager.isHelloScreenRestarted = false
        checkOpenPath()
        dataManager.userName?.let { userName = it }
        dataManager.avatar?.let { avatarUrl = it }
        dataManager.userType?.toIntOrNull()?.let { userType = it }
        setNFCAdapter()
        initUi()
        // Only a task-root instance for an active user runs the server home check. Any other
        // instance skips the check and routes its intent at once.
        if (isTaskRoot && dataManager.isActive == true) {
            onContentLoadStart()
        } else {
            init()
        }
        addObservableEventBus()
    }

    /**
     * Runs the home check and decides whether startup may continue.
     */
    override fun onContentLoadStart() {
        // The timer is null only after a failure has cancelled it, so this rebuilds the greeting
        // and restarts the poll for a retry. On the first call from onCreate the timer already
        // exists, so no second one is made.
        if (timer == null) {
            initUi()
        }
        val bundle = intent
        // A forced refresh is asked for only by a task-root instance whose intent does not carry
        // SKIP_UPGRADE_CHECK set to true.
        val isForceRefresh = isTaskRoot && bundle != null&& !bundle.getBooleanExtra("SKIP_UPGRADE_CHECK",false)

        BaseServerDataHelper.getHomeCheckAndSave(this, isForceRefresh, object : BaseServerDataHelper.Listener {
            override fun onUserDataLoad(checkResponse: HomeCheckResponse?) {
                // When an update is offered the app does not go ahead here. The store URL falls
                // back to BaseUtil.getPlayMarketPath when the response has none. Going on then
                // depends on the update events handled in addObservableEventBus.
                if (checkResponse?.appUpdateAvailable == true) {
                    val homeCheckMsg = checkResponse.appUpdateMessage
                    val playStoreUrl = checkResponse.playStoreUrl

                    BaseServerDataHelper.checkLoginAndValidateSettingsStatus(
                        this@HelloActivity,
                        "app_update_available",
                        homeCheckMsg,
                        playStoreUrl ?: BaseUtil.getPlayMarketPath(),
                        false
                    )
                } else {
                    canProceedInApp = true
                    startAppOnHomeCheckResponse(canProceedInApp)
                }
            }

            override fun onUserDataFailed(message: String) {
                // An empty message is ignored and the timer keeps running. Otherwise the poll
                // stops and the user sees a snack bar with an action.
                if (message.isNotEmpty()) {
                    timer?.cancel()
                    timer = null
                    showSnackBarWithAction(message)
                }
            }
        }, dataManager)
    }

    /**
     * Prepares IntegrationHelper in this order: app, current activity, data helpers, then the open
     * path. Each step fetches the instance by application context.
     */
    private fun checkOpenPath() {
        applicationContext?.run {
            IntegrationHelper.getInstance(applicationContext)
                .initApp(application as App)

            IntegrationHelper.getInstance(applicationContext)
                .updateActivityLink(this@HelloActivity)

            IntegrationHelper.getInstance(applicationContext)
                .initDataHelper(dbHelper, dataManager)

            IntegrationHelper.getInstance(applicationContext)
                .initializeOpenPath()
        }
    }

    /**
     * Listens for the two update-prompt choices and stores the subscription in disposable,
     * replacing the earlier reference.
     */
    private fun addObservableEventBus() {
        val addEventBusDisposable = EventBus.getEvents()
            .subscribe(Consumer<Event> { event ->
                when (event.event) {
                    "EVENT_APP_UPDATE_UPGRADE_CLICKED" -> {
                        // user clicked the update button
                        startAppOnHomeCheckResponse(false)
                        // The call just above passes false, so it never goes ahead. Setting the
                        // flag afterwards means the app continues on the next onResume, for
                        // example when the user comes back from the store.
                        canProceedInApp = true
                    }

                    "EVENT_APP_UPDATE_NEXT_TIME_CLICKED" -> {
                        // user clicked next time button
                        startAppOnHomeCheckResponse(true)
                        // Here the call above goes ahead at once if the screen is visible, and the
                        // flag also lets a later onResume go ahead.
                        canProceedInApp = true
                    }
                }

            }, Consumer<Throwable> { Timber.e(it) })
        disposable = addEventBusDisposable
    }

    /**
     * Both conditions must hold. Only the flag is raised here; the actual navigation happens on
     * the next timer tick, at most 200 ms later.
     */
    private fun startAppOnHomeCheckResponse(canProceed: Boolean) {
        if (isScreenVisible && canProceed) {
            isHomeCheckResponseReceived = true
            init()
        }
    }

    /**
     * Routes the current intent and refreshes the Firebase token.
     */
    private fun init() {
        handleDeepLink(intent)
        applicationContext.let { BaseUtil.updateFirebaseToken(it) }
    }

    private fun handleDeepLink(appLinkIntent: Intent?) {
        // Does nothing while the forced-upgrade sheet is showing, so no link can get past it.
        if (AppUpgradeBottomSheet.isForceDialogShowing()) {
            return
        }

        // Both fields get the same trimmed link text, or an empty string when the intent has no
        // data.
        deepLinkWebViewUrl = appLinkIntent?.data?.toString()?.trim() ?: ""
        deepLinkUrl = appLinkIntent?.data?.toString()?.trim() ?: ""
        Timber.d("Data From DeepLink-->$deepLinkUrl, ${dataManager.isActive}, isTaskRoot: $isTaskRoot, LaunchActivity.isAppActive(): ${LaunchActivity.isAppActive()}")
        // Users who are not active may open only password reset, guest schedule and short links,
        // and those go to a web view. Any other link goes to WelcomeActivity with
        // DEEP_LINK_REDIRECTED set, and this screen finishes.
        if (dataManager.isActive != true) {
            Timber.d("deepLink: $deepLinkUrl")
            when {
                deepLinkUrl?.contains("access/resetpwd/") == true || deepLinkUrl?.contains("/guest_portal/guests/schedule") == true || deepLinkUrl?.contains(
                    "short/"
                ) == true -> {

                        openWebView()
                        return

                }

                else -> {
                    Intent(this, WelcomeActivity::class.java).apply {
                        data = appLinkIntent?.data
                        putExtra("DEEP_LINK_REDIRECTED", true)
                    }.let {
                        startActivity(it)
                    }
                    finish()
                    return
                }
            }
        } else {
            deepLinkUrl?.let { deepLinkUrl ->
                when {
                    // Product and service links are tested before the plain vendors case because
                    // their URLs also contain /vendors/. Reordering the cases would send them to
                    // the vendor booking screen.
                    deepLinkUrl.contains("/app/resident/concierge/categories/") -> {
                        when {
                            deepLinkUrl.contains("product_id=") && deepLinkUrl.contains("?type=product") -> {
                                // 11 is the length of "product_id=", so start points just past it.
                                // For …/categories/5/vendors/42?type=product&product_id=7 the
                                // product id is "7", and getContentId returns "42" as the vendor
                                // id. Everything after the marker is taken, so any later
                                // parameters stay in the id.
                                val start = deepLinkUrl.lastIndexOf("product_id=") + 11
                                deepLinkProductVendorId = deepLinkUrl.substring(start)
                                deepLinkVendorDetailId = getContentId("/vendors/", "?type=product")
                                Timber.d("deepLinkProductVendorId: $deepLinkProductVendorId")
                                // Redirects at once only when another activity is beneath this
                                // one; a task-root instance keeps the ids for
                                // launchLandingActivity instead. Intents already flagged
                                // DEEP_LINK_REDIRECTED are not redirected again.
                                if (!isTaskRoot && canRedirect() && isServiceCategoryAccess("concierge", false) &&
                                    appLinkIntent?.getBooleanExtra(
                                        "DEEP_LINK_REDIRECTED",
                                        false
                                    ) == false
                                ) {
                                    // data of product deep link is not null
                                    openVendorProductsList()
                                    finish()
                                }
                            }

                            deepLinkUrl.contains("service_id=") && deepLinkUrl.contains("?type=service") -> {
                                // Same slicing as the product case; "service_id=" is also 11
                                // characters long.
                                val start = deepLinkUrl.lastIndexOf("service_id=") + 11
                                deepLinkServiceVendorId = deepLinkUrl.substring(start)
                                deepLinkVendorDetailId = getContentId("/vendors/", "?type=service")
                                Timber.d("deepLinkServiceVendorId: $deepLinkServiceVendorId")
                                if (!isTaskRoot && canRedirect() && isServiceCategoryAccess("concierge", false) &&
                                    appLinkIntent?.getBooleanExtra(
                                        "DEEP_LINK_REDIRECTED",
                                        false
                                    ) == false
                                ) {
                                    // data of service deep link is not null
                                    openVendorServicesList()
                                    finish()
                                }
                            }

                            deepLinkUrl.contains("/vendors/") -> {
                                // The id is the text after the last slash, so …/vendors/42 gives
                                // "42".
                                val start = deepLinkUrl.lastIndexOf("/") + 1
                                deepLinkVendorDetailId = deepLinkUrl.substring(start)
                                Timber.d("deepLinkVendorDetailId: $deepLinkVendorDetailId")
                                if (!isTaskRoot && canRedirect() && isServiceCategoryAccess("concierge", false) &&
                                    appLinkIntent?.getBooleanExtra(
                                        "DEEP_LINK_REDIRECTED",
                                        false
                                    ) == false
                                ) {
                                    // data of vendor deep link is not null
                                    startActivity<VendorServiceForBookingActivity>(
                                        "service_id" to deepLinkVendorDetailId,
                                        "DEEP_LINK_REDIRECTED" to true
                                    )
                                    finish()
                                }
                            }

                            else -> {
                                // Any other concierge link falls back to the web view path.
                                checkDeepLink()
                            }
                        }
                    }
                    deepLinkUrl.contains("access/resetpwd/") ||
                    deepLinkUrl.contains("/guest_portal/guests/schedule") || deepLinkUrl.contains("short/") -> {
                        // A task-root instance does nothing here. launchLandingActivity later
                        // opens the link in a web view through launchWebViewForDeepLink.
                        if (!isTaskRoot) {
                            openWebView()
                        }
                    }
                    deepLinkUrl.contains("nfc") -> {
                        // For …/nfc/dooraccess/77 the door flag is true and the access id is "77".
                        // The dooraccess check ignores case, but the nfc match does not.
                        isDoorAccessViaNfc = deepLinkUrl.contains("dooraccess", ignoreCase = true)
                        val start = deepLinkUrl.lastIndexOf("/") + 1

                        nfcAccessId = deepLinkUrl.substring(start)
                        // The host screen is chosen by userType. It is started whether or not this
                        // instance is the task root, and then this screen finishes.
                        if (userType == 3) {
                            startActivity<StaffHostActivity>(
                                "NFC_ACCESS_ID" to nfcAccessId,
                                "NFC_TAG_REDIRECTED" to true,
                                "IS_DOOR_ACCESS_VIA_NFC" to isDoorAccessViaNfc
                            )
                        } else {
                            startActivity<ResidentHostActivity>(
                                "NFC_ACCESS_ID" to nfcAccessId,
                                "NFC_TAG_REDIRECTED" to true,
                                "IS_DOOR_ACCESS_VIA_NFC" to isDoorAccessViaNfc
                            )

                        }
                        finish()
                    }
                    deepLinkUrl.contains("/fitness/") -> {
                        // The whole link is kept, because launchLandingActivity only checks that
                        // it is present.
                        deepLinkLifeStart = deepLinkUrl
                        if (!isTaskRoot && canRedirect()) {
                            val propertyData = dbHelper.getValidateSettingPropertyData()
                            // Redirecting also requires the Lifestart integration to be enabled in
                            // the stored property settings.
                            if (propertyData?.isLifestartIntegration == true && appLinkIntent?.getBooleanExtra(
                                    "DEEP_LINK_REDIRECTED", false
                                ) == false
                            ) {
                                // data of lifestart deep link is not null
                                startActivity<BurbankListActivity>("DEEP_LINK_REDIRECTED" to true)
                                finish()
                            }
                        }
                    }
                    else -> {
                        checkDeepLink()
                    }
                }
            }
        }
    }

    /**
     * Opens any remaining link in a web view, but only for a non-task-root instance whose own
     * intent was not already redirected. Task-root instances leave this to launchLandingActivity.
     */
    private fun checkDeepLink() {
        if (!deepLinkWebViewUrl.isNullOrEmpty() && !isTaskRoot) {
            val appLinkIntent = intent
            if (appLinkIntent != null && !appLinkIntent.getBooleanExtra(
                    "DEEP_LINK_REDIRECTED",
                    false
                )
            ) {
                launchWebViewForDeepLink()
                finish()
            }
        }
    }

    private fun launchWebViewForDeepLink() {
        Timber.d("Inside launching WebActivity when app active, deepLinkWebViewUrl: $deepLinkWebViewUrl")
        // The token goes only to the hosts canRedirect trusts.
        val trustedHosts = listOfNotNull(dataManager.baseUrl?.let { Uri.parse(it).host }, "admin.resident-suite.example",
            "portal.tenant-hub.example".takeIf { dataManager.baseUrl == "https://app.tenant-hub.example/" })
        // The host comparison ignores case. An empty link parses to a null host and matches
        // nothing, so no token is added.
        if (trustedHosts.any { it.equals(Uri.parse(deepLinkWebViewUrl ?: "").host, true) }) {
            // The separator depends on whether a query already exists: …/page?x=1 becomes
            // …/page?x=1&token=…, while …/page becomes …/page?token=…. The result is written back
            // into deepLinkWebViewUrl.
            deepLinkWebViewUrl = if (deepLinkWebViewUrl?.contains("?") == true) {
                "$deepLinkWebViewUrl&token=${dataManager.token}"
            } else {
                "$deepLinkWebViewUrl?token=${dataManager.token}"
            }
        }

        WebViewHelper.openWebUrl(this, deepLinkWebViewUrl, null, true)
    }

    /**
     * True only when a base URL is stored, the stored user type is the string "4", and the link
     * contains the base URL or one of the fixed portal addresses, compared ignoring case.
     */
    private fun canRedirect(): Boolean {
        val url = dataManager.baseUrl ?: return false

        return dataManager.userType == 4.toString() && (deepLinkUrl?.contains(
            url, true
        ) == true || (url == "https://app.tenant-hub.example/" && deepLinkUrl?.contains(
            "https://portal.tenant-hub.example/", true
        ) == true) || deepLinkUrl?.contains("https://admin.resident-suite.example/", true) == true)
    }

    private fun getContentId(startString: String, endString: String): String? {
        // Pattern.quote makes both markers literal, so "?" is not treated as a regex symbol. The
        // lazy group takes the shortest span, so …/vendors/42?type=product yields "42". The result
        // is null when there is no link or no match.
        val pattern = Pattern.compile(Pattern.quote(startString) + "(.*?)" + Pattern.quote(endString))
        var contentIdPattern: String? = null

        deepLinkUrl?.let {
            val matcher = pattern.matcher(it)
            // the first match with a captured id wins
            while (contentIdPattern == null && matcher.find()) {
                Timber.d("Matcher, group0: ${matcher.group(0)}, group1: ${matcher.group(1)}")

                // group(1) is non-null whenever find succeeds, so the loop stops after the first
                // match.
                contentIdPattern = matcher.group(1)
            }
        }
        return contentIdPattern
    }

    /**
     * Builds the greeting from Utils.currentHourToStr and the stored user name, starts the poll
     * timer, and fills the avatar.
     */
    override fun initUi() {
        val salutation: String = if ("exchangeeq" == "nema") {
            ivAvatar.layoutParams.height = resources.getDimensionPixelSize(R.dimen.dimen_80dp)
            ivAvatar.layoutParams.width = resources.getDimensionPixelSize(R.dimen.dimen_80dp)
            tvName.typeface = Typeface.createFromAsset(assets, "fonts/Neutraface2.otf")
            tvName.isAllCaps = true
            "Good " + Utils.currentHourToStr() + ",\n" + userName + "!"
        } else {
            "Good " + Utils.currentHourToStr() + ", " + userName
        }
        // Trimming drops the trailing space when the user name is empty, so "Good <period>, "
        // becomes "Good <period>,".
        tvName.text = salutation.trim()

        // Each call starts a new timer and replaces the field, which is why onContentLoadStart
        // calls initUi only when timer is null.
        runAnimation()
        if (avatarUrl.isNotEmpty()){
            applicationContext.let { ViewUtil.loadImage(avatarUrl, ivAvatar, it, false, null) }
        } else {
            // With no avatar URL, a round letter badge from symbolName is drawn on the stored
            // colour and rendered into a 200 by 200 bitmap. The colour falls back to #bdc3c7 when
            // none is stored.
            var color: String? = dataManager.colour
            if (color.isNullOrEmpty()) color = "#bdc3c7"
            val drawable = BitmapDrawable(
                resources,
                ViewUtil.drawableToBitmap(
                    200, 200,
                    TextDrawable.builder().buildRound(
                        dataManager.symbolName,
                        Color.parseColor(color)
                    ) as Drawable
                )
            )
            ivAvatar.setImageDrawable(drawable)
        }
    }

    private fun runAnimation() {
        // The task runs on the timer's background thread every 200 ms, starting at once, and posts
        // the navigation itself to the UI thread.
        val timer = Timer()
        this.timer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                // leave this screen once the home check has been handled
                if (isHomeCheckResponseReceived) {
                    // Clearing the flag first stops the next tick from launching again before the
                    // UI thread has run.
                    isHomeCheckResponseReceived = false
                    runOnUiThread { launchLandingActivity() }
                }
            }
        }, 0, 200)
    }

    internal fun launchLandingActivity() {
        // Returns at once if an earlier call already launched, so repeated ticks or events open
        // the home screen only once per onCreate.
        if (dataManager.isHelloScreenRestarted) {
            return
        }
        dataManager.isHelloScreenRestarted = true
        // The host screen is started first so the deep-link screen opens on top of it.
        when {
            userType == 3 -> startActivity<StaffHostActivity>()
            else -> startActivity<ResidentHostActivity>()
        }
        when {
            // Only the first matching case runs, in the order product, service, vendor, fitness,
            // web link. The web link case needs all four ids to be empty. Each redirect marks the
            // app active through LaunchActivity.setAppActive.
            deepLinkProductVendorId.isNullOrEmpty().not() && canRedirect() && isServiceCategoryAccess("concierge", false) -> {
                LaunchActivity.setAppActive(true)
                openVendorProductsList()
            }
            deepLinkServiceVendorId.isNullOrEmpty().not() && canRedirect() && isServiceCategoryAccess("concierge", false) -> {
                LaunchActivity.setAppActive(true)
                openVendorServicesList()
            }
            deepLinkVendorDetailId.isNullOrEmpty().not() && canRedirect() && isServiceCategoryAccess("concierge", false) -> {
                LaunchActivity.setAppActive(true)
                startActivity<VendorServiceForBookingActivity>(
                    "service_id" to deepLinkVendorDetailId,
                    "DEEP_LINK_REDIRECTED" to true
                )
            }
            deepLinkLifeStart.isNullOrEmpty().not() && canRedirect() -> {
                val propertyData = dbHelper.getValidateSettingPropertyData()
                if (propertyData?.isLifestartIntegration == true) {
                    // data of lifestart deep link is not null
                    LaunchActivity.setAppActive(true)
                    startActivity<BurbankListActivity>("DEEP_LINK_REDIRECTED" to true)
                }
            }
            deepLinkWebViewUrl.isNullOrEmpty().not() && deepLinkProductVendorId.isNullOrEmpty() && deepLinkServiceVendorId.isNullOrEmpty() && deepLinkVendorDetailId.isNullOrEmpty() && deepLinkLifeStart.isNullOrEmpty() -> {
                Timber.d("Inside launching WebActivity when app not active, deepLinkWebViewUrl: $deepLinkWebViewUrl")
                LaunchActivity.setAppActive(true)
                launchWebViewForDeepLink()
            }
        }
        // Tears down the subscription and the poll before finishing, so nothing fires on this
        // finished screen.
        disposable?.dispose()
        timer?.cancel()
        timer = null
        finish()
    }

    /**
     * Passes the product id as service_id and the vendor id as VENDOR_ID.
     */
    private fun openVendorProductsList() {
        Timber.d("openVendorProductsList")
        startActivity<ProductDetailsActivity>(
            "service_id" to deepLinkProductVendorId,
            "VENDOR_ID" to deepLinkVendorDetailId,
            "DEEP_LINK_REDIRECTED" to true
        )
    }

    /**
     * Same extras as the product case, but for the service booking step, started through
     * BaseUtil.startActivity.
     */
    private fun openVendorServicesList() {
        Timber.d("openVendorServicesList")
        val extras = Bundle()
        extras.putString(
            "service_id",
            deepLinkServiceVendorId
        )
        extras.putString("VENDOR_ID", deepLinkVendorDetailId)
        extras.putBoolean("DEEP_LINK_REDIRECTED", true)
        BaseUtil.startActivity(this, VendorServiceBookingDetailsStep1::class.java, extras)
    }

    /**
     * Pressing OK closes this screen.
     */
    override fun showDialogAlert(alertText: String?, title: String) {
        alert(
            alertText.toString(),
            title
        ) {
            okButton { finish() }
        }.show()
    }

    /**
     * Fades between screens.
     */
    override fun showTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Opens deepLinkUrl as it is, with no token appended. When the user is explicitly inactive,
     * WelcomeActivity is started first so it sits beneath the web view.
     */
    private fun openWebView() {
        Timber.d("openWebView called, deepLinkUrl: $deepLinkUrl")
        if (dataManager.isActive == false) {
            startActivity<WelcomeActivity>()
        }
        WebViewHelper.openWebUrl(this,deepLinkUrl , null, true)
        finish()
    }

    private fun setNFCAdapter() {
        // setting nfcAdapter and nfcpendingIntent
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // getDefaultAdapter returns null on devices without NFC, and the ?. calls in onResume and
        // onPause then skip foreground dispatch. The pending intent reopens this activity as
        // single top, so scanned tags arrive in onNewIntent.
        nfcPendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            0
        )
    }
}
