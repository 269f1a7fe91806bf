/*
 * Runs the sign-in screen. It checks the email and password fields as the user types, sends the
 * credentials through LoginViewModel, and on success stores tokens, profile and property settings
 * before opening the next screen. onCreate wires the UI in initUi, clears stored keys and starts
 * observing loginError before any login call, including an auto-login driven by intent extras. A
 * tap on the login button goes to onContentLoadStart, which calls login only when the combined
 * validity flag is set. Once the user record is saved to the database, startApp picks the next
 * activity by user type and finishes this one.
 */
package com.garlero.riseliving.ui.common.login

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Patterns
import android.view.Window

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.App
import com.garlero.riseliving.gone
import com.garlero.riseliving.R
import com.garlero.riseliving.visible
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.base.BaseActivityWithBackground
import com.garlero.riseliving.ui.common.forgotPassword.ForgotPasswordActivity
import com.garlero.riseliving.ui.common.hello.HelloActivity
import com.garlero.riseliving.ui.common.intro.IntroSliderActivity
import com.garlero.riseliving.ui.common.login.viewModel.LoginViewModel
import com.garlero.riseliving.ui.resident.automation.IntegrationHelper
import com.garlero.riseliving.ui.util.ThemeHelper
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.LocaleHelper

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableObserver

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_login.*

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.startActivity
import org.json.JSONObject

import timber.log.Timber

/**
 * Passed as the OnDBDataLoadedListener to getHomeCheckAndSave; onUserDBDataSaved is its override
 * of that listener.
 */
class LoginActivity : BaseActivityWithBackground(), OnDBDataLoadedListener {

    /**
     * Obtained through ViewModelProvider in onCreate, so it is tied to this activity's ViewModel
     * store; every use goes through ?. and is skipped while it is still null.
     */
    private var loginViewModel: LoginViewModel? = null

    /**
     * lateinit, so reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var serverAPI: ServerAPI
    /**
     * Latest combined result of both field checks. The combineLatest observer sets it, and either
     * show…ValidError clears it. It stays false until both fields have changed at least once,
     * because each stream skips its first emission. onContentLoadStart reads it to choose between
     * login and the field alert.
     */
    var emailPasswordValid = false
    /**
     * Progress dialog built in initUi that cannot be cancelled; login shows it, a loginError hides
     * it, and startApp dismisses it.
     */
    var loginProgressDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Created before observeLoginError runs, because that call subscribes through this
        // reference.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        serverAPI = App.appComponent.getServerAPI()
        initUi()
        // Clears upgrade preferences and the stored token keys before a new login writes fresh
        // tokens through TokenHelper.
        dataManager.clearAppUpgradePreferences()
        TokenHelper.removeKeys()
        // Registered before the auto-login below, so the error path is in place when that login
        // call goes out.
        observeLoginError()
        // Auto-login: setText fires the textChanges streams from initUi, so the field indicators
        // update. login is then called directly when both extras exist, without checking
        // emailPasswordValid.
        if (intent.getBooleanExtra("is_autologin", false)) {
            intent.getStringExtra("email")?.let {
                etEmail.setText(it)
            }
            intent.getStringExtra("password")?.let {
                etPassword.setText(it)
            }
            intent.getStringExtra("email")?.let { email ->
                intent.getStringExtra("password")?.let { login(email, it) }
            }
        }
        changeBackground(mainLayout)
        adjustUIForTargets()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.loginActivity)
    }

    /**
     * Applies the background every time a layout is set, so any later layout change keeps it.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        changeBackground(mainLayout)
    }

    override fun initUi() {
        tvForgotPassword.setOnClickListener {
            startActivity<ForgotPasswordActivity>("email" to etEmail.text.toString())
        }
        ivBack.setOnClickListener { onBackPressed() }
        // A long press on the title opens HelloActivity directly, without a login.
        tvTitle.setOnLongClickListener {
            startActivity<HelloActivity>()
            true
        }
        // isActivated only drives the button's look. Clicks still reach onContentLoadStart, which
        // decides by emailPasswordValid.
        btnLogin.isActivated = false
        btnLogin.setOnClickListener { onContentLoadStart() }
        // skip(1) drops the value RxTextView emits on subscription, so untouched fields show no
        // icon or error. The email must match Patterns.EMAIL_ADDRESS.
        val etEmailObservable = RxTextView.textChanges(etEmail)
            .skip(1)
            .map { t -> Patterns.EMAIL_ADDRESS.matcher(t).matches() }
        // A password passes at three or more characters: "ab" maps to false, "abc" to true.
        val etPasswordObservable = RxTextView.textChanges(etPassword)
            .skip(1)
            .map { t -> t.length >= 3 }
        // combineLatest emits only after both streams have emitted once, then on each later
        // change. Typing only an email therefore leaves the button inactive.
        val combinedObservable = Observable.combineLatest(
            etEmailObservable,
            etPasswordObservable,
            BiFunction<Boolean, Boolean, Boolean> { t1, t2 -> t1 && t2 })
        // Each emission updates the shared flag and the button state. On true the background alpha
        // is also set fully opaque.
        val subscription = combinedObservable.subscribeWith(object : DisposableObserver<Boolean>() {
            override fun onNext(t: Boolean) {
                emailPasswordValid = t
                if (emailPasswordValid) {
                    btnLogin.isActivated = true
                    btnLogin.background.alpha = 255
                } else {
                    btnLogin.isActivated = false
                }
            }

            // Errors and completion from the combined stream are ignored.
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
        // Per-field indicator for email: a valid value gets a green underline, a white done icon
        // and a hidden error text; an invalid one gets the red state from showEmailValidError.
        val emailObservable = etEmailObservable.subscribe {
            ivEmailStatusIcon.visible()
            if (it) {
                vEmailLine.backgroundColor = ContextCompat.getColor(this, android.R.color.holo_green_dark)
                tvEmailError.gone()
                ivEmailStatusIcon.setImageResource(R.drawable.vector_ic_done)
                ivEmailStatusIcon.setColorFilter(ContextCompat.getColor(this, android.R.color.white))
            } else {
                showEmailValidError()
            }
        }
        // Same indicator logic for the password, using the length rule above.
        val passwordObservable = etPasswordObservable.subscribe {
            ivPasswordStatusIcon.visible()
            if (it) {
                vPasswordLine.backgroundColor = ContextCompat.getColor(this, android.R.color.holo_green_dark)
                tvPasswordError.gone()
                ivPasswordStatusIcon.setImageResource(R.drawable.vector_ic_done)
                ivPasswordStatusIcon.setColorFilter(ContextCompat.getColor(this, android.R.color.white))
            } else {
                showPasswordValidError()
            }
        }
        // All three subscriptions go to rxAddSubscription in the base class instead of being held
        // here.
        rxAddSubscription(emailObservable)
        rxAddSubscription(passwordObservable)
        rxAddSubscription(subscription)
        setBackGround()
        // The dialog uses a custom layout with no title and a transparent window background, so
        // only the layout is drawn. It ignores back presses and outside touches, so it stays up
        // until code hides or dismisses it.
        val builder = AlertDialog.Builder(this)
        builder.setView(R.layout.custom_progress_dialog)
        loginProgressDialog = builder.create()
        loginProgressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loginProgressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loginProgressDialog?.setCancelable(false)
        loginProgressDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Also used for server-side email errors. Clearing emailPasswordValid means the next tap shows
     * the field alert until the user edits a field and both checks pass again.
     */
    private fun showEmailValidError() {
        btnLogin.isActivated = false
        emailPasswordValid = false
        vEmailLine.backgroundColor = ContextCompat.getColor(this, android.R.color.holo_red_dark)
        tvEmailError.visible()
        ivEmailStatusIcon.setImageResource(R.drawable.ic_close_white)
        ivEmailStatusIcon.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_red_dark))
    }

    /**
     * Password counterpart of showEmailValidError, with the same effect on emailPasswordValid.
     */
    private fun showPasswordValidError() {
        btnLogin.isActivated = false
        emailPasswordValid = false
        vPasswordLine.backgroundColor = ContextCompat.getColor(this, android.R.color.holo_red_dark)
        tvPasswordError.visible()
        ivPasswordStatusIcon.setImageResource(R.drawable.ic_close_white)
        ivPasswordStatusIcon.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_red_dark))
    }

    /**
     * Every error re-enables the button disabled in login and hides the progress dialog before the
     * error is inspected.
     */
    private fun observeLoginError(){
        loginViewModel?.loginError?.observe(this,{ error ->
            btnLogin.isEnabled = true // Re-enable login button
            loginProgressDialog?.hide()
            if (error != null) {
                val msg = error.msg
                // When the error carries both a code and a store URL, it goes to
                // checkLoginAndValidateSettingsStatus and nothing else is shown.
                if (error.code.isNullOrEmpty().not() && error.playStoreUrl.isNullOrEmpty().not()){
                    error.playStoreUrl?.let {
                        BaseServerDataHelper.checkLoginAndValidateSettingsStatus(this@LoginActivity, error.code, msg, it)
                    }
                    return@observe
                }
                // A plain message becomes a snackbar. Otherwise errorResponse is parsed as JSON
                // with per-field messages.
                if (!msg.isNullOrEmpty()) {
                    showSnackBarMessage(msg)
                } else {
                    error.errorResponse?.let {
                        val resObj = JSONObject(it)
                        // optString returns an empty string for a missing key, so only fields
                        // present in the response are flagged. For example, {"email":"…"} marks
                        // only the email field red and shows its text.
                        val email = resObj.optString("email")
                        if (email.isNotEmpty()) {
                            showEmailValidError()
                            showSnackBarMessage(email)
                        }
                        val password = resObj.optString("password")
                        if (password.isNotEmpty()) {
                            showPasswordValidError()
                            showSnackBarMessage(password)
                        }
                    }
                }
            }
        })
    }

    /**
     * Disabling the button blocks a second submission while this request is pending;
     * observeLoginError re-enables it.
     */
    private fun login(email: String, password: String) {
        btnLogin.isEnabled = false // Disable login button
        loginProgressDialog?.show()
        // Each call observes a new LiveData from loginUser, bound to this activity's lifecycle.
        val loginResponseObservable = loginViewModel?.loginUser(email, password)
        loginResponseObservable?.observe(
            this,
            { response ->
                try {
                    (application as? App)?.plantDatadogLogger(response.userData?.email)
                    // Non-empty tokens are stored through TokenHelper.encryptData; the refresh
                    // token goes through the same call with false as the second argument.
                    val authToken = response.userData?.authToken
                    val refreshToken = response.userData?.refreshToken
                    if (!authToken.isNullOrEmpty()) {
                        TokenHelper.encryptData(authToken)
                    }
                    if (!refreshToken.isNullOrEmpty()) {
                        TokenHelper.encryptData(refreshToken, false)
                    }
                    // The tokens are blanked on the response object, so the userData written to
                    // the database at the end holds empty strings instead of them.
                    response.userData?.authToken = ""
                    response.userData?.refreshToken = ""
                    if (response.propertyData != null)
                        dbHelper.saveObjectToDBAsync(response.propertyData!!)

                    // The expiration value is converted to Long before it is handed to
                    // dataManager.
                    response.userData?.authTokenExpiresAt?.let { dataManager.setAuthBearerTokenExpirationTime(it.toLong()) }
                    // Most of the login result goes into the private "loginData" preferences. Each
                    // put is guarded, so a null field leaves any earlier value under that key
                    // untouched rather than clearing it.
                    val editor = applicationContext.getSharedPreferences("loginData", MODE_PRIVATE).edit()
                    editor.putBoolean("isActive", true)
                    // login_lifestart is written only when dataManager has no value yet, so it
                    // keeps the first email that logged in.
                    if (dataManager.loginLifeStart.isNullOrEmpty() )
                        editor.putString("login_lifestart", email)
                    editor.remove("password")
                    if (response.deviceData != null) {
                        if (response.deviceData!!.appType != null) {
                            editor.putString("app_type_string", response.deviceData!!.appType)
                        }
                        if (response.deviceData!!.endpointId != null)
                            editor.putString("endPointID", response.deviceData!!.endpointId)
                    }
                    if (response.userData?.token != null)
                        editor.putString("token", response.userData?.token)
                    if (response.userData != null)
                        // isResidentAllowedInKiosk and isSuperStaff are written whenever userData
                        // exists, since no null check is applied to them.
                        editor.putBoolean("IS_RESIDENT_ALLOWED_IN_KIOSK", response.userData!!.isResidentAllowedInKiosk)
                    if (response.userData != null)
                        editor.putBoolean("super_staff_type", response.userData!!.isSuperStaff)
                    if (response.propertyData?.id != null)
                        editor.putString("property_id", response.propertyData?.id)
                    if (response.propertyData?.name != null)
                        editor.putString("property_name", response.propertyData?.name)
                    if (response.propertyData?.timezone != null)
                        editor.putString("property_timezone", response.propertyData?.timezone)
                    if (response.propertyData?.propertyImg != null)
                        editor.putString("property_img", response.propertyData?.propertyImg)
                    if (response.propertyData?.marketplaceKeepalive != null)
                        editor.putInt("marketplace_keepalive", response.propertyData?.marketplaceKeepalive!!)
                    if (response.propertyData?.phoneNo != null)
                        editor.putString("property_phone_number", response.propertyData?.phoneNo)
                    if (response.propertyData != null)
                        editor.putBoolean("is_user_integrated_property", response.propertyData!!.isUserIntegratedProperty)
                    if (response.propertyData?.showPermissionToEnterVisitor != null)
                        editor.putBoolean("isPermissionToEnterVisitor", response.propertyData?.showPermissionToEnterVisitor!!)
                    if (response.propertyData?.showLedgerToResident != null)
                        editor.putBoolean("isLedgerBalaceVisible", response.propertyData?.showLedgerToResident!!)
                    if(response.propertyData?.enableCallForVisitor != null)
                        editor.putBoolean("property_enable_call_for_visitor_phone", response.propertyData?.enableCallForVisitor!!)
                    if(response.propertyData?.enableCallForVisitorVideo != null)
                        editor.putBoolean("property_enable_call_for_visitor_video", response.propertyData?.enableCallForVisitorVideo!!)
                    if(response.propertyData != null)
                        editor.putBoolean("enable_assignment_valet_association", response.propertyData!!.enableAssignmentValetAssociation)
                    if(response.propertyData?.valetAssignmentValetCategoryId != null)
                        editor.putString("valet_assignment_category_id", response.propertyData?.valetAssignmentValetCategoryId)

                    if (response.userData?.id != null)
                        editor.putString("users_id", response.userData?.id)
                    if (response.userData?.staffRolesId != null)
                        editor.putString("staff_roles_id", response.userData?.staffRolesId)
                    if (response.userData?.unit != null && response.userData?.unit!!.id != null)
                        editor.putString("units_id", response.userData?.unit!!.id)
                    if (response.userData?.unit != null && response.userData?.unit!!.unitNumber != null)
                        editor.putString("unit_number", response.userData?.unit!!.unitNumber)
                    if (response.userData?.unit != null && response.userData?.unit!!.isDefaultUnit != null)
                        editor.putBoolean("isDefaultUnit", response.userData?.unit!!.isDefaultUnit!!)
                    if (response.userData?.residentRolesId != null)
                        editor.putString("resident_roles_id", response.userData?.residentRolesId)
                    if (response.userData?.availableForChat != null)
                        editor.putBoolean("available_for_chat", response.userData?.availableForChat!!)
                    if (response.userData?.availableForGroupChat != null)
                        editor.putBoolean("available_for_group_chat", response.userData?.availableForGroupChat!!)
                    if(response.userData?.enableCallForVisitor != null)
                        editor.putBoolean("user_enable_call_for_visitor_phone", response.userData?.enableCallForVisitor!!)
                    if(response.userData?.enableCallForVisitorVideo != null)
                        editor.putBoolean("user_enable_call_for_visitor_video", response.userData?.enableCallForVisitorVideo!!)
                    if (response.userData?.profileImg != null)
                        editor.putString("avatar", response.userData?.profileImg)
                    if (response.userData?.dwollaCustomerId != null)
                        // These two values go to App.dataManager instead of the editor.
                        App.dataManager.setDwollaCustomerId(response.userData?.dwollaCustomerId!!)
                    if (response.userData?.isPaymentTermsAndConditionsAccepted != null)
                        App.dataManager.setIsPaymentTermsAndConditionsAccepted(response.userData?.isPaymentTermsAndConditionsAccepted ?: false)
                    if (response.userData?.firstname != null)
                        editor.putString("firstname", response.userData?.firstname)
                    if (response.userData?.lastname != null)
                        editor.putString("lastname", response.userData?.lastname)
                    if (response.userData?.userTypeId != null)
                        editor.putString("user_type_id", response.userData?.userTypeId)
                    if (response.userData?.profileImg != null)
                        editor.putString("profile_img", response.userData?.profileImg)
                    if (response.userData?.phoneNo != null)
                        editor.putString("phone_no", response.userData?.phoneNo)
                    if (response.propertyData?.colour != null)
                        editor.putString("colour", response.propertyData?.colour)
                    if (response.userData?.email != null)
                        editor.putString("email", response.userData?.email)
                    if (response.propertyData?.paymentUrl != null)
                        editor.putString("customPaymentUrl", response.propertyData?.paymentUrl)
                    if (response.propertyData?.isCustomPaymentUrl != null)
                        editor.putBoolean("isCustomPaymentEnable", response.propertyData?.isCustomPaymentUrl!!)
                    if (response.propertyData?.isCompleteWorkOrderEnabled != null)
                        editor.putBoolean("isCompleteWorkOrderEnabled", response.propertyData?.isCompleteWorkOrderEnabled!!)
                    // Written without a guard; with SharedPreferences a null value passed to
                    // putString removes the key.
                    editor.putString("uuid", response.uuid)
                    if (response.propertyData?.isBeaconEnabled != null)
                        editor.putBoolean("IS_BEACON_ENABLED", response.propertyData?.isBeaconEnabled!!)
                    if (response.userData?.packagesPinCode != null)
                        editor.putString("packagePinCode", response.userData?.packagesPinCode)
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the later steps read the new values.
                    editor.apply()
                    // Starts the home-check fetch and save, with this activity as the listener
                    // that implements onUserDBDataSaved.
                    BaseServerDataHelper.getHomeCheckAndSave(
                        applicationContext,
                        dataManager = dataManager,
                        onDBDataLoadedListener = this@LoginActivity
                    )
                    // Each account flag is copied to dataManager only when the response carries
                    // it.
                    if (response.userData?.saltoUser?.isSaltoUser != null)
                        dataManager.setSaltoUserRegistered(response.userData?.saltoUser?.isSaltoUser!!)
                    if (response.userData?.saltoUser?.isSaltoLoginRequired != null)
                        dataManager.isSaltoLoginRequired = response.userData?.saltoUser?.isSaltoLoginRequired!!
                    if (response.userData?.saltoUser?.email != null)
                        dataManager.setSaltoUserEmailId(response.userData?.saltoUser?.email!!)
                    if (response.userData?.saltoSvnUser?.isSaltoUser != null)
                        dataManager.setSaltoSvnUser(response.userData?.saltoSvnUser?.isSaltoUser!!)
                    // The user-registration flag is stored only when the property flag is true,
                    // dataManager reports a resident, and the user flag is present.
                    if (response.propertyData?.isOpenPathProperty == true
                        && dataManager.isResident() && response.userData?.isOpenPathUser != null
                    ) {
                        dataManager.setOpenPathUserRegister(response.userData?.isOpenPathUser!!)
                    }
                    if (response.userData?.isTenantAdmin != null) {
                        dataManager.setTenantAdmin(response.userData?.isTenantAdmin == true)
                    }
                    // The user GUID is stored only when kastleProperty exists and is enabled on
                    // the property, the user is a resident, and the GUID is non-null.
                    if (response.propertyData?.kastleProperty != null){
                        if (response.propertyData!!.kastleProperty!!.enabled && App.dataManager.isResident()){
                            if (response.userData?.kastleProperty != null){
                                if (response.userData?.kastleProperty?.kastleUserGuid!= null){
                                    App.dataManager.setKastleUserGUID(response.userData?.kastleProperty?.kastleUserGuid!!)
                                }
                            }
                        }
                    }
                    // Locales are saved before LocaleHelper.setAppLocale below reads them back
                    // from dataManager.
                    response.userData?.let { userData ->
                        userData.userLocale?.let { locale ->
                            dataManager.setUserLocale(locale)
                        }
                    }

                    response.propertyData?.let { propertyData ->
                        propertyData.propertyManagerLocale?.let { pLocale ->
                            dataManager.setPropertyManagerLocale(pLocale)
                        }
                    }

                    // The theme from propertyData is saved first, then the app locale is applied
                    // from the values just stored.
                    ThemeHelper.saveAppTheme(false, applicationContext, response.propertyData?.appTheme, dataManager)
                    LocaleHelper.setAppLocale(dataManager)
                    // startApp runs only from the save callback for userData. When userData is
                    // null, nothing here calls startApp and the progress dialog stays up.
                    response.userData?.let {
                        dbHelper.saveObjectToDBAsync(it, object : OnDBDataLoadedListener{
                            override fun onDBDataSaved() {
                                startApp()
                            }
                        })
                    }

                } catch (e: Exception) {
                    // Any exception while handling the response is logged and swallowed; the
                    // button then stays disabled.
                    Timber.d("Login Exception " + e.message)
                    e.printStackTrace()
                }
            }
        )
    }

    /**
     * Called with the home-check result. It checks for a previous user's integration, then loads
     * base data from the server into the database.
     */
    override fun onUserDBDataSaved(homeCheckResponse: HomeCheckResponse) {
        IntegrationHelper.getInstance(baseContext).checkPreviousUserIntegration()
        App.baseServerDataHelper.loadBaseInfoFromServerAndSaveToDB(this@LoginActivity, dataManager, dbHelper)
    }

    /**
     * Dismisses the progress dialog and routes by dataManager.userType. Type 4 goes through the
     * branch below; any other value, or null, opens HelloActivity.
     */
    fun startApp() {
        try {
            loginProgressDialog?.dismiss()
            if (dataManager.userType?.toInt() == 4) {
                if ("flavor_alpha" == "flavor_beta" ||
                    "flavor_alpha" == "flavor_gamma" || "flavor_alpha" == "flavor_delta"
                    || (intent?.getBooleanExtra("DEEP_LINK_REDIRECTED", false) == true &&
                            intent?.data != null)
                ) {
                    // Forwards the launching intent's data and its DEEP_LINK_REDIRECTED flag, and
                    // sets SKIP_UPGRADE_CHECK for HelloActivity.
                    val intent = Intent(this@LoginActivity, HelloActivity::class.java).apply {
                        data = this@LoginActivity.intent?.data
                        putExtra("SKIP_UPGRADE_CHECK", true)
                        putExtra(
                            "DEEP_LINK_REDIRECTED",
                            this@LoginActivity.intent.getBooleanExtra("DEEP_LINK_REDIRECTED", false)
                        )
                    }
                    startActivity(intent)
                } else {
                    // Other type-4 logins start at IntroSliderActivity.
                    startActivity<IntroSliderActivity>()
                }
            } else {
                startActivity<HelloActivity>()
            }
            // Finishing removes the login screen from the back stack, so Back does not return to
            // it after a successful login.
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets white text and whiteActive hints on both fields, independent of the layout's own
     * colours.
     */
    private fun adjustUIForTargets() {
        etEmail.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        etEmail.setHintTextColor(ContextCompat.getColor(applicationContext, R.color.whiteActive))
        etPassword.setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
        etPassword.setHintTextColor(ContextCompat.getColor(applicationContext, R.color.whiteActive))
    }

    /**
     * Login button handler. It hides the keyboard, and when checkConnection returns false it does
     * nothing further here. Valid fields start login with the current text; otherwise the common
     * field-validator alert is shown.
     */
    override fun onContentLoadStart() {
        hideKeyboard()
        if (checkConnection()) {
            if (emailPasswordValid) {
                login(
                    etEmail.text.toString(),
                    etPassword.text.toString()
                )
            } else {
                showDialogAlert(
                    resources.getString(R.string.common_field_validator),
                    resources.getString(R.string.common_alert)
                )
            }
        }
    }
}
