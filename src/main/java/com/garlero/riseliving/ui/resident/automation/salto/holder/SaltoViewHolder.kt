/*
 * Drives one RecyclerView row that takes a resident through Salto mobile-key setup and then lock
 * scanning. A single button, tvLoginSalto, stores its current action in its view tag ("login",
 * "register", "retry", "open_lock" or "TAG_GET_SDK_KEY"), and the click listener dispatches on
 * that tag, while each show* helper sets the text, visibility and tag together. Setup runs in
 * order: fetch the SDK API key, then either fetch mobile-key data or show register/login, then
 * scan once permissions pass. LiveData from both view models, observed with the given
 * lifecycleOwner, re-enters this flow, and a SaltoLockListener on the SaltoHelper singleton feeds
 * scan results back into the row.
 */
package com.garlero.riseliving.ui.resident.automation.salto.holder

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.myclay.claysdk.api.error.ClayException
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.mobilekey.salto.SaltoLoginRequest
import com.garlero.riseliving.ui.resident.automation.salto.SaltoHelper
import com.garlero.riseliving.ui.resident.automation.salto.interfaces.SaltoLockListener
import com.garlero.riseliving.ui.resident.automation.salto.view.SaltoLoginDialogFragment
import com.garlero.riseliving.ui.resident.automation.salto.view.SaltoRegisterDialogFragment
import com.garlero.riseliving.ui.resident.automation.salto.viewModel.SaltoViewModel
import com.garlero.riseliving.ui.resident.automation.ui.viewModel.MkaViewModel
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.views.SnackbarUtil
import com.garlero.riseliving.visible
import timber.log.Timber

/**
 * Both view models are nullable; when one is null, its observers and the mobile-key-setup posts
 * are skipped through the safe calls.
 */
class SaltoViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    private val fragmentManager: FragmentManager,
    private val saltoViewModel: SaltoViewModel?,
    private val mkaViewModel: MkaViewModel?,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Views are looked up with safe casts, so if the layout lacks a view or it has another type,
     * the field is null and every update to that view is silently skipped.
     */
    private val tvSaltoLoading: TextView? = itemView.findViewById<View>(R.id.tvLoadingInfo) as? TextView
    /**
     * The progress bar id comes from a different module's R class than the other views.
     */
    private val pbSaltoLoading: ProgressBar? =
        itemView.findViewById<View>(com.garlero.exchangeeq.R.id.pbLoading) as? ProgressBar
    private val tvLoginSalto: TextView? = itemView.findViewById<View>(R.id.tvLogin) as? TextView

    /**
     * Created once per holder, so each login tap shows this same dialog instance again.
     */
    private val saltoLoginDialogFragment = SaltoLoginDialogFragment()

    private val saltoRegisterDialogFragment = SaltoRegisterDialogFragment()

    // Salto SDK error codes for missing location permission
    private val locationPermissionError = arrayListOf(501, 504)

    // Salto SDK error codes for disabled device location
    private val deviceLocationPermissionError = arrayListOf(502, 505)

    /**
     * May be null on devices without Bluetooth; checkPermission then does not fail on Bluetooth,
     * because a null adapter makes the check "== false" false.
     */
    private var bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    private var locationService: LocationManager? =
        itemView.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The order matters: the click listener is set first, then the row resumes scanning if the
     * helper reports a door open in progress, then the lock listener is registered, setup is
     * started and the observers are attached.
     */
    init {
        val loginBackground = tvLoginSalto?.background as? GradientDrawable
        // mutate() is called before the radius is changed so the rounded corners do not spread to
        // other views sharing the same drawable state.
        loginBackground?.mutate()
        loginBackground?.setCornerRadius(context.resources.getDimensionPixelSize(R.dimen.dimen_5dp).toFloat())

        tvLoginSalto?.setOnClickListener {
            when (it.tag) {
                "login" -> {
                    saltoLoginDialogFragment.show(fragmentManager, "NewSaltoLoginDialogFragment")
                }

                "register" -> {
                    saltoRegisterDialogFragment.show(fragmentManager, "SaltoRegisterDialogFragment")
                }

                "retry" -> {
                    getSaltoMkeyData()
                }

                "open_lock" -> {
                    // Tapping checks permissions with showErrorMessage true, so a refusal shows a
                    // snackbar instead of scanning.
                    if (checkPermission(true)) {
                        openLock()
                        addSaltoLockListener()
                        mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
                    }
                }

                "TAG_GET_SDK_KEY" -> {
                    getSaltoSdkApiKey()
                }
            }
        }

        // Skips the setup screens and goes straight to the scanning look when the helper's saved
        // state says a door opening is under way.
        if (SaltoHelper.getInstance(itemView.context).getSaltoCurrentState() == "DOOR_OPEN_PROGRESS") {
            openLock()
            mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
        }

        addSaltoLockListener()

        initiateSaltoSetup()

        observeOnSaltoChanges()
    }

    /**
     * Public entry point, also called when MkaViewModel signals a Bluetooth or location permission
     * change. It checks permissions quietly and acts only while the button is in its "open_lock"
     * state. The listener is re-added 1000 ms later on the current thread's looper.
     */
    fun restartScanning() {
        if (checkPermission(false)) {
            if (tvLoginSalto?.tag == "open_lock") {
                openLock()
                Handler().postDelayed({
                    addSaltoLockListener()
                }, 1000)

                mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
            }
        }
    }

    /**
     * Decision tree. If no API key is stored, fetch one. Otherwise a registered user who needs no
     * login and has no cached key data fetches mobile-key data. A non-user sees Register, and a
     * user who must log in but is not logged in sees Login. Example: user, login required, already
     * logged in leaves the UI unchanged.
     */
    private fun initiateSaltoSetup() {
        Timber.d("initiateSaltoSetup, getSaltoCurrentState: ${SaltoHelper.getInstance(context).getSaltoCurrentState()}")
        val saltoApiKey = dataManager.getSaltoSdkApiKey()
        if (saltoApiKey.isNullOrEmpty()) {
            getSaltoSdkApiKey()
        } else {
            if (dataManager.isSaltoUser &&
                !dataManager.isSaltoLoginRequired &&
                SaltoHelper.getInstance(context).getSaltoMkeyData().isNullOrEmpty()
            ) {
                getSaltoMkeyData()
            } else {
                if (!dataManager.isSaltoUser) {
                    showRegister()
                } else if (dataManager.isSaltoLoginRequired && !dataManager.isSaltoUserLoggedIn()) {
                    showLogin()
                }
            }
        }
    }

    private fun observeOnSaltoChanges() {
        // Reset and drop registration observers that are still active
        saltoViewModel?.let {
            // If the registration LiveData already has active observers, the view model is reset
            // and this owner's observers are removed before the new one is added below.
            if (it.observeOnRegistrationSuccess()?.hasActiveObservers() == true) {
                it.reset()
                it.observeOnRegistrationSuccess().removeObservers(lifecycleOwner)
            }
        }

        saltoViewModel?.observeOnRegistrationSuccess()?.observe(lifecycleOwner) { regSuccess ->
            Timber.d("observe observeOnRegistrationSuccess, isRegistered: $regSuccess")
            // On success the row switches to register or login depending on isSaltoUser, and the
            // login dialog opens in both cases.
            if (regSuccess) {
                if (dataManager.isSaltoUser) {
                    showLogin()
                } else {
                    showRegister()
                }
                saltoLoginDialogFragment.show(fragmentManager, "NewSaltoLoginDialogFragment")
            }
        }

        saltoViewModel?.observeOnLoginSuccess()?.observe(lifecycleOwner) { loginSuccess ->
            Timber.d("observe observeOnLoginSuccess, isLoggedIn: $loginSuccess")
            // Scanning starts only when the emitted value is true and the stored logged-in flag
            // agrees.
            if (loginSuccess && dataManager.isSaltoUserLoggedIn()) {
                openLock()
                addSaltoLockListener()
                mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
            }
        }

        saltoViewModel?.observeOnLoginDialog()?.observe(lifecycleOwner) {
            // Dismisses the register dialog only when it is both added and visible.
            if (it && saltoRegisterDialogFragment.isAdded && saltoRegisterDialogFragment.isVisible) {
                saltoRegisterDialogFragment.dismiss()
            }
        }

        mkaViewModel?.observeOnBluetoothLocationPermission()?.observe(lifecycleOwner) {
            restartScanning()
        }
    }

    /**
     * Shows "initializing" and waits for the key. A non-empty key is stored, the SDK is
     * initialized and setup is rerun, which now takes the key-present branch. An empty or null key
     * shows Retry tagged "TAG_GET_SDK_KEY", so the next tap calls this method again.
     */
    private fun getSaltoSdkApiKey() {
        showSaltoSdkApiSetup()

        saltoViewModel?.observeOnSaltoSdkApiKey()?.observe(lifecycleOwner) { saltoSdkApiKeyResponse ->
            Timber.d("observe observeOnSaltoSdkApiKey, saltoSdkApiKeyResponse: $saltoSdkApiKeyResponse")
            if (!saltoSdkApiKeyResponse?.data?.saltoApiKey.isNullOrEmpty()) {
                dataManager.setSaltoSdkApiKey(saltoSdkApiKeyResponse?.data?.saltoApiKey)
                SaltoHelper.getInstance(context).initializeClaySDK()
                initiateSaltoSetup()
            } else {
                showSaltoSdkApiSetupError()
            }
        }
    }

    /**
     * The request carries the endpoint ID and the SDK public key. Non-empty key data leads to
     * scanning, an action of "salto_login" clears the Salto state and redoes setup, and any other
     * response shows Retry.
     */
    private fun getSaltoMkeyData() {
        showLoading()
        val saltoLoginRequest = SaltoLoginRequest()
        saltoLoginRequest.endpointId = dataManager.endPointID
        saltoLoginRequest.saltoSDKPublicKey =
            SaltoHelper.getInstance(context).getSaltoPublicKey()

        saltoViewModel?.observeOnSaltoMkeyData(saltoLoginRequest)
            ?.observe(lifecycleOwner) { saltoMkeyResponse ->
                Timber.d("observe observeOnSaltoMkeyData, saltoMkeyResponse: $saltoMkeyResponse")
                if (!saltoMkeyResponse?.saltoMkeyData.isNullOrEmpty()) {
                    // Marks login as not required and the user as logged in, so a later
                    // initiateSaltoSetup does not show Login.
                    dataManager.isSaltoLoginRequired = false
                    dataManager.setSaltoUserLoggedIn(true)
                    SaltoHelper.getInstance(context)
                        .resetSaltoMkeyData(saltoMkeyResponse?.saltoMkeyData)
                    openLock()
                    addSaltoLockListener()
                    mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
                } else if (saltoMkeyResponse?.action == "salto_login") {
                    // Clears the cached key data and the stored Salto state, then reruns the setup
                    // decision with that cleared state.
                    SaltoHelper.getInstance(context).resetSaltoMkeyData(null)
                    dataManager.resetSalto()
                    initiateSaltoSetup()
                } else {
                    showRetryOption()
                }
            }
    }

    /**
     * Returns false when the location permission is not granted, the Bluetooth adapter reports
     * disabled, or the GPS provider is off. A null adapter or location service does not cause a
     * false result.
     */
    private fun checkPermission(showErrorMessage: Boolean): Boolean {
        if ((ContextCompat.checkSelfPermission(
                context,
                BaseUtil.locationPermission
            ) != PackageManager.PERMISSION_GRANTED)
            || bluetoothAdapter?.isEnabled == false || locationService?.isProviderEnabled(
                LocationManager.GPS_PROVIDER
            ) == false
        ) {
            if (showErrorMessage) {
                SnackbarUtil.displaySnackbar(
                    (tvSaltoLoading ?: itemView),
                    context.resources.getString(R.string.salto_permission_error)
                )
            }
            return false
        }
        return true
    }

    private fun addSaltoLockListener() {
        SaltoHelper.getInstance(itemView.context).addSaltoLockListener(object : SaltoLockListener {
            override fun onSaltoLockFound() {

            }

            // After a successful open, the button becomes "restart scan" with the "open_lock" tag,
            // so tapping it checks permissions and scans again.
            override fun onLockOpenSuccess() {
                tvSaltoLoading?.text = itemView.context.resources.getString(R.string.salto_lock_open_success)
                showOpenLock(itemView.context.resources.getString(R.string.salto_restart_scan))
            }

            override fun onFailure(exception: ClayException) {
                Timber.d("SaltoViewHolder, onFailure: $exception")
                // Wrong key data shows Retry, whose "retry" tag fetches the mobile-key data again.
                if (exception.errorCode == ClayException.ErrorCodes.INCORRECT_MOBILE_KEY_DATA_ERROR) {
                    showRetryOption()
                } else if (exception.errorCode in locationPermissionError) {
                    // Location errors put the row back on the open-lock card, so the user can tap
                    // again after fixing the setting.
                    showMkeyCard()
                    SnackbarUtil.displaySnackbar(
                        (tvSaltoLoading ?: itemView),
                        itemView.context.resources.getString(R.string.salto_location_permission_not_given)
                    )
                } else if (exception.errorCode in deviceLocationPermissionError) {
                    showMkeyCard()
                    SnackbarUtil.displaySnackbar(
                        (tvSaltoLoading ?: itemView),
                        itemView.context.resources.getString(R.string.salto_location_not_enabled)
                    )
                } else {
                    showMkeyCard()
                    // Unrecognized errors show the exception message only when it is non-null.
                    exception.message?.apply {
                        SnackbarUtil.displaySnackbar(
                            (tvSaltoLoading ?: itemView), this
                        )
                    }
                }
            }

            override fun onUserLoggedOut() {
                // After a logout the setup decision runs again from the stored flags.
                initiateSaltoSetup()
            }
        })
    }

    private fun showSaltoSdkApiSetup() {
        showLoading()

        tvSaltoLoading?.text = Utils.getStringWithEllipsize(context, R.string.salto_initializing)
    }

    private fun showSaltoSdkApiSetupError() {
        showRetryOption()
        // Must come after showRetryOption, which sets the tag to "retry"; this overrides it so
        // Retry refetches the SDK key instead.
        tvLoginSalto?.tag = "TAG_GET_SDK_KEY"
    }

    /**
     * Only switches views to the scanning look; the button is hidden so no action can be tapped
     * while scanning.
     */
    private fun openLock() {
        tvSaltoLoading?.text = itemView.context.resources.getString(R.string.scanning_for_locks)

        tvLoginSalto?.gone()
        tvSaltoLoading?.visible()
        pbSaltoLoading?.visible()
    }

    /**
     * The progress bar is hidden but the status text stays visible to explain the Register button.
     */
    private fun showRegister() {
        pbSaltoLoading?.gone()
        tvSaltoLoading?.visible()
        tvSaltoLoading?.text = itemView.context.resources.getString(R.string.salto_register)

        tvLoginSalto?.visible()
        tvLoginSalto?.text = itemView.context.resources.getString(R.string.register)
        tvLoginSalto?.tag = "register"
    }

    private fun showLogin() {
        // hideLoading also hides the text, so it is shown again right after with the login prompt.
        hideLoading()
        tvSaltoLoading?.visible()
        tvSaltoLoading?.text = itemView.context.resources.getString(R.string.salto_login)

        tvLoginSalto?.visible()
        tvLoginSalto?.text = itemView.context.resources.getString(R.string.login_text)
        tvLoginSalto?.tag = "login"
    }

    private fun hideLoading() {
        tvSaltoLoading?.gone()
        pbSaltoLoading?.gone()
    }

    /**
     * Hides the button so nothing can be tapped while setup runs.
     */
    private fun showLoading() {
        tvSaltoLoading?.text = itemView.context.resources.getString(R.string.salto_setting_up)
        tvSaltoLoading?.visible()
        pbSaltoLoading?.visible()

        tvLoginSalto?.gone()
    }

    /**
     * Used after scan failures to bring back the "open lock" button.
     */
    private fun showMkeyCard() {
        tvSaltoLoading?.text = itemView.context.resources.getString(R.string.salto_key_access_card)
        showOpenLock(itemView.context.resources.getString(R.string.open_lock))
    }

    private fun showRetryOption() {
        hideLoading()

        tvSaltoLoading?.text =
            itemView.context.resources.getString(R.string.operation_failed_try_again)
        tvSaltoLoading?.visible()

        tvLoginSalto?.visible()
        tvLoginSalto?.text = itemView.context.resources.getString(R.string.common_retry)
        tvLoginSalto?.tag = "retry"
    }

    /**
     * Shared by the open-success and failure paths. It sets the "open_lock" tag that both
     * restartScanning and the click listener rely on.
     */
    private fun showOpenLock(actionBtnText: String) {
        tvLoginSalto?.text = actionBtnText
        tvLoginSalto?.tag = "open_lock"

        tvSaltoLoading?.visible()
        tvLoginSalto?.visible()
        pbSaltoLoading?.gone()
    }

    /**
     * Public so the owner of this holder can unregister the lock listener from the shared
     * SaltoHelper.
     */
    fun removeSaltoLockListener() {
        SaltoHelper.getInstance(itemView.context).removeSaltoLockListener()
    }
}
