/*
 * Drives the VingCard mobile-key setup flow from one RecyclerView row and shows its progress. On
 * construction it styles the action button and hands the view model to the VingCardHelper
 * singleton. It then restores the row for whatever progress state the helper or the stored data
 * reports, and subscribes to the view model's state LiveData. Each state string maps to a show
 * method. That method either shows the spinner with a step label, or shows failure text with an
 * action button whose tag decides what a tap runs. Bound key data fills the info panel, and a row
 * tap opens a key detail dialog when a key exists.
 */
package com.garlero.riseliving.ui.resident.automation.vingcard.view

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.App
import com.garlero.riseliving.gone
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.resident.automation.ui.model.MobileAccessKey
import com.garlero.riseliving.ui.resident.automation.ui.view.MkaKeyDetailFragment
import com.garlero.riseliving.ui.resident.automation.ui.viewModel.MkaViewModel
import com.garlero.riseliving.ui.resident.automation.vingcard.VingCardHelper
import com.garlero.riseliving.ui.resident.automation.vingcard.viewModel.VingCardViewModel
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.views.SnackbarUtil

import timber.log.Timber

/**
 * The view models are nullable; when one is null, every call made through it is skipped, so no
 * observers are registered on it.
 */
class VingCardViewHolder(private val context: Context,
                         itemView: View, private val fragmentManager: FragmentManager,
                         private val vingCardViewModel: VingCardViewModel?,
                         private val mkaViewModel: MkaViewModel?,
                         private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every view lookup is nullable and every later use goes through a safe call, so a layout
     * without one of these views just skips that update.
     */
    private val pbVingCardLoading: ProgressBar? = itemView.findViewById(com.garlero.exchangeeq.R.id.pbLoading)
    private val ivLogo: ImageView? = itemView.findViewById(com.garlero.exchangeeq.R.id.ivLogo)
    private val tvVingCardLoading: TextView? = itemView.findViewById(R.id.tvLoadingInfo)
    private val tvVingCardAction: TextView? = itemView.findViewById(R.id.tvLogin)
    private val tvKeyOrderNumber: TextView? = itemView.findViewById(R.id.tvKeyOrderNumber)
    private val tvExpirationDate: TextView? = itemView.findViewById(R.id.tvExpirationDate)
    private val tvMobileId: TextView? = itemView.findViewById(R.id.tvMobileId)
    private val tvCardCode: TextView? = itemView.findViewById(R.id.tvCardCode)
    private val clVingCardKeysInfo: ConstraintLayout? =itemView.findViewById(R.id.clKeyInfo)
    /**
     * One dialog instance per holder, reused for every row tap; the isAdded check in the row
     * listener keeps it from being shown twice.
     */
    private val mkaKeyDetailsDialogFragment=MkaKeyDetailFragment()
    /**
     * Last key passed to setVingCardKeyInformation; row taps do nothing while it or its mobileKey
     * is null.
     */
    private var mobileAccessKey: MobileAccessKey?=null
    /**
     * Null when the device has no Bluetooth adapter, and checkPermission treats null as no
     * obstacle.
     */
    private val bluetoothAdapter: BluetoothAdapter? =
        BluetoothAdapter.getDefaultAdapter()
    /**
     * Read only by checkPermission, to test whether the GPS provider is enabled.
     */
    private val locationService: LocationManager? =
        itemView.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Remembers the state observer this holder registered, so observeOnVingCardState can remove it
     * before adding a new one.
     */
    private var vingCardStateObserver: Observer<String?>? = null
    init {
        // mutate gives this view its own drawable state, so setting the corner radius does not
        // change other views that share the same background drawable.
        val mutableBackgroundRadius=tvVingCardAction?.background as? GradientDrawable
        mutableBackgroundRadius?.mutate()
        mutableBackgroundRadius?.cornerRadius= context.resources.getDimensionPixelSize(R.dimen.dimen_5dp).toFloat()
        ivLogo?.setImageResource(R.drawable.seos)
        // Runs before initiateVingCardSetup calls any helper method. The state observer added
        // later listens on this same view model.
        VingCardHelper.getInstance(context).updateVingcardViewModel(vingCardViewModel)

        // The button's tag is the dispatch key, set by the show methods below. A tag that matches
        // no branch, or no tag at all, makes a tap do nothing after the connection check.
        tvVingCardAction?.setOnClickListener { v: View? ->
            run {
                // The connection is checked first, so no helper call starts while offline. The
                // snackbar anchors on the button, or on the row if the button is missing.
                if (!BaseUtil.checkConnection(context)) {
                    SnackbarUtil.displaySnackbar(
                        (tvVingCardAction ?: itemView),
                        context.resources.getString(R.string.common_enable_internet)
                    )
                    return@setOnClickListener
                }
                // "retry" always re-runs the endpoint update. The other error screens call
                // showRetryOption and then replace its tag, so "retry" remains only after an
                // endpoint update error or an empty keys list.
                if (tvVingCardAction?.tag == "retry") {
                    updateVingCardEndPoint()
                } else if (tvVingCardAction?.tag == "invitation_code") {
                    getVingCardInvitationCode()
                } else if (tvVingCardAction?.tag == "reset") {
                    // Each action starts the helper call and shows the matching spinner at once;
                    // later progress arrives through the state observer.
                    VingCardHelper.getInstance(context).resetVingCardSetup()
                    showVingCardReset()
                } else if (tvVingCardAction?.tag == "revoke") {
                    VingCardHelper.getInstance(context).revokeVingCardKey()
                    showVingCardRevoking()
                } else if (tvVingCardAction?.tag == "save_card") {
                    VingCardHelper.getInstance(context).saveVingCardCredentials()
                    showSaveCredentialsProcess()
                }
            }
        }
       // The dialog opens only when the bound key has a mobileKey and the dialog is not already
       // added. updateMobileKey runs before show, so the dialog gets the current key.
       itemView.setOnClickListener { v: View? ->
            run {
                if(mobileAccessKey?.mobileKey != null) {
                    if (!mkaKeyDetailsDialogFragment.isAdded) {
                        mkaKeyDetailsDialogFragment.updateMobileKey(mobileAccessKey)
                        mkaKeyDetailsDialogFragment.show(fragmentManager, "MkaKeyDetailFragment")
                    }
                }
            }
        }
        Timber.d("VingCard, vingCardState: " + VingCardHelper.getInstance(context).vingcardState)
        // Runs last in init, after both click listeners are attached.
        initiateVingCardSetup()
    }

    /**
     * The key is stored even when mobileKey is null. In that case only the panel is hidden, and
     * the text views keep whatever they showed before.
     */
    fun setVingCardKeyInformation(mobileAccessKey: MobileAccessKey){
        this.mobileAccessKey=mobileAccessKey
        if (mobileAccessKey.mobileKey == null){
            clVingCardKeysInfo?.gone()
            return
        }
        clVingCardKeysInfo?.bringToFront()
        clVingCardKeysInfo?.visible()
        // A null or empty card number shows the "none" string instead.
        tvCardCode?.text = if(mobileAccessKey.mobileKey?.cardNumber != null
            && mobileAccessKey.mobileKey?.cardNumber !!.isNotEmpty()) {
            mobileAccessKey.mobileKey?.cardNumber
        } else {
            context.resources.getString(R.string.none)
        }
        // Any exception here, including a substring call on a result shorter than six characters,
        // is logged, and the expiration then shows the "none" string.
        try {
            Timber.d("mobileKey.getEndDate().getTime(): " + mobileAccessKey.mobileKey?.endDate?.time)
            val date= DateUtils.getDateToFormat(
                "MMM d yyyy",
                mobileAccessKey.mobileKey?.endDate?.time
            )
            // The two substrings rebuild the whole "MMM d yyyy" string, whether the day has one
            // digit or two. A null end date ends in the catch.
            tvExpirationDate?.text = date.substring(0, 6) + date.substring(6)
        } catch (e: java.lang.Exception) {
            Timber.d("Exception: " + e.message)
            tvExpirationDate?.text = context.resources.getString(R.string.none)
        }
        tvMobileId?.text = mobileAccessKey.mobileKey?.externalId
    }

    /**
     * position is zero-based, so position 0 is formatted into mka_key_number as 1.
     */
    fun setKeyCardNumber(position: Int) {
        tvKeyOrderNumber?.text = String.format(context.resources
            .getString(R.string.mka_key_number), position + 1)

    }

    /**
     * The helper's in-progress states are checked first. Most of them only restore the matching
     * spinner; END_POINT_UPDATE_PROGRESS also restarts the update. Next, a revoked key shows the
     * reset option. Otherwise the stored data picks the next step: a saved code without an
     * endpoint sets up the endpoint with that code, no endpoint fetches a code, an endpoint
     * without saved credentials saves them, and a finished setup refreshes the endpoint.
     */
    private fun initiateVingCardSetup() {
        if (VingCardHelper.getInstance(context).vingcardState == "RESET_PROGRESS") {
            showVingCardReset()
        } else if (VingCardHelper.getInstance(context).vingcardState == "REVOKE_PROGRESS") {
            showVingCardRevoking()
        } else if (VingCardHelper.getInstance(context).vingcardState == "INVITATION_CODE_SETUP_PROGRESS") {
            showInvitationCodeProcess()
        } else if (VingCardHelper.getInstance(context).vingcardState == "END_POINT_SETUP_PROGRESS") {
            showEndPointSetupProcess()
        } else if (VingCardHelper.getInstance(context).vingcardState == "SAVE_CARD_CODE_PROGRESS") {
            showSaveCredentialsProcess()
        } else if (VingCardHelper.getInstance(context).vingcardState == "END_POINT_UPDATE_PROGRESS") {
            updateVingCardEndPoint()
        } else if (App.dataManager.isVingCardKeyWasRevoked==true) {
            showVingCardKeyRevokeReset()
        } else {
            if (!App.dataManager.vingCardInvitationCode.isNullOrEmpty() &&
                !App.dataManager.isVingCardEndPointSetup) {
                showEndPointSetupProcess()
                VingCardHelper.getInstance(context).setupInvitationCode(App.dataManager.vingCardInvitationCode)
            } else if (!App.dataManager.isVingCardEndPointSetup) {
                getVingCardInvitationCode()
            } else if (!App.dataManager.isVingCardCredentialsSaved) {
                VingCardHelper.getInstance(context).saveVingCardCredentials()
                showSaveCredentialsProcess()
            } else {
                updateVingCardEndPoint()
            }
        }
        // Runs after whichever branch above was taken, so every path ends subscribed.
        observeOnVingCardState()
    }

    /**
     * The spinner is shown before the request, and the result comes back as a state string to the
     * observer.
     */
    private fun getVingCardInvitationCode() {
        showInvitationCodeProcess()
        VingCardHelper.getInstance(context).getVingCardInvitationCode()
    }

    private fun updateVingCardEndPoint() {
        showGetVingCardInfoProcess()
        VingCardHelper.getInstance(context).updateEndpoint()
    }

    private fun observeOnVingCardState() {
        Timber.d("observeOnVingCardState, hasActiveObservers: " + vingCardViewModel?.observeOnVingcardState()?.hasActiveObservers())

        // Removes only the state observer this holder added earlier, so observers of other
        // holders sharing the owner stay in place.
        vingCardStateObserver?.let {
            vingCardViewModel?.observeOnVingcardState()?.removeObserver(it)
        }
        vingCardViewModel?.observeOnVingcardState()?.observe(lifecycleOwner,
            Observer<String?> { vingCardState: String? ->
            Timber.d("observeOnVingcardState, vingCardState: $vingCardState")
            // Any state string not listed leaves the row unchanged.
            when (vingCardState) {
                "VINGCARD_RESETTING_PROGRESS" -> showVingCardReset()
                "VINGCARD_REVOKING_PROGRESS" -> showVingCardRevoking()
                "VINGCARD_INVITATION_CODE_SETUP_PROGRESS" -> showInvitationCodeProcess()
                "VINGCARD_END_POINT_UPDATE_PROGRESS" -> {
                    // The spinner is shown only once credentials are saved and the revoked flag is
                    // exactly false; a null flag also suppresses it.
                    if (App.dataManager.isVingCardCredentialsSaved && App.dataManager.isVingCardKeyWasRevoked == false) {
                        showGetVingCardInfoProcess()
                    }
                }
                "VINGCARD_SAVE_CARD_CODE_PROGRESS" -> {
                    // Same rule for saving: the endpoint must be set up and the revoked flag
                    // exactly false.
                    if (App.dataManager.isVingCardEndPointSetup && App.dataManager.isVingCardKeyWasRevoked == false) {
                        showSaveCredentialsProcess()
                    }
                }
                "VINGCARD_INVITATION_CODE_SETUP_SUCCESS" -> {
                    showEndPointSetupProcess()
                }
                "VINGCARD_INVITATION_CODE_SETUP_ERROR" -> {
                    showInvitationCodeError()
                }
                "VINGCARD_END_POINT_UPDATE_ERROR" -> {
                    showRetryOption()
                }
                "VINGCARD_REVOKE_ERROR" -> {
                    showVingCardRevokeError()
                }
                "VINGCARD_REVOKE_SUCCESS" -> {
                    // After the reset option is shown, false is posted to the mobile-key setup
                    // LiveData of the other view model.
                    showVingCardKeyRevokeReset()
                    mkaViewModel?.observeOnMobileKeySetup()?.postValue(false)
                }
                "VINGCARD_END_POINT_SETUP_ERROR" -> {
                    // Stored VingCard data is wiped first. The error then sets the tag to
                    // "invitation_code", so a tap fetches a fresh code.
                    App.dataManager.resetVingCardData()
                    showInvitationCodeError()
                }
                "VINGCARD_SAVE_CARD_CODE_ERROR" -> {
                    showVingCardSaveCredentialsError()
                }
            }
        }.also { vingCardStateObserver = it })
        // A null or empty keys list shows retry with tag "retry", so a tap runs updateEndpoint.
        vingCardViewModel?.observeOnVingcardKeysList()
            ?.observe(lifecycleOwner) { mobileKeysList ->
                if (mobileKeysList == null || mobileKeysList.isEmpty()) {
                    showRetryOption()
                }
        }
        // Each change re-runs the permission check, which may start scanning.
        mkaViewModel?.observeOnBluetoothLocationPermission()?.observe(lifecycleOwner
        ) {
           onBluetoothLocationPermissionChanges()
        }
    }
    /**
     * Passes only when the location permission is granted and Bluetooth is absent or enabled. When
     * a location manager exists, GPS must also be enabled; without one, the GPS check is skipped.
     * Example: permission granted and Bluetooth off gives false, with a snackbar only if the flag
     * is true. In this class the only caller passes false.
     */
    private fun checkPermission(showErrorMessage: Boolean): Boolean {
        if (ContextCompat.checkSelfPermission(context, BaseUtil.locationPermission
            ) == PackageManager.PERMISSION_GRANTED) {
            if (bluetoothAdapter == null || bluetoothAdapter.isEnabled) {
                if (locationService != null) {
                    return if(locationService.isProviderEnabled( LocationManager.GPS_PROVIDER)){
                        true
                    }else{
                        showErrorMessage(showErrorMessage)
                        false
                    }
                }
                return true
            }
            showErrorMessage(showErrorMessage)
            return false
        }
        showErrorMessage(showErrorMessage)
        return false
    }
    private fun showErrorMessage(showErrorMessage: Boolean) {
        if (showErrorMessage) {
            SnackbarUtil.displaySnackbar(
                (tvVingCardAction ?: itemView),
                context.getString(R.string.salto_permission_error)
            )
        }
    }
    private fun startRegisterProcess() {
        showLoading()
        tvVingCardLoading?.text = itemView.context.resources.getString(R.string.mka_vingcard_creating_account)
    }
    private fun showRegister() {
        pbVingCardLoading?.gone()
        tvVingCardLoading?.visible()
        tvVingCardLoading?.text = itemView.context.resources.getString(R.string.mka_vingcard_register)
        tvVingCardAction?.visible()
        tvVingCardAction?.text = itemView.context.resources.getString(R.string.register)
        tvVingCardAction?.tag = "register"
    }
    /**
     * Tag "reset" makes a tap run resetVingCardSetup and show the reset spinner.
     */
    private fun showVingCardKeyRevokeReset() {
        pbVingCardLoading?.gone()
        tvVingCardLoading?.visible()
        tvVingCardLoading?.text = itemView.context.resources.getString(R.string.reset_mobile_access)
        tvVingCardAction?.visible()
        tvVingCardAction?.text = itemView.context.resources.getString(R.string.common_reset)
        tvVingCardAction?.tag = "reset"
    }
    /**
     * Reuses the retry screen but replaces its tag, so a tap re-sends the revoke instead of the
     * endpoint update.
     */
    private fun showVingCardRevokeError() {
        showRetryOption()
        tvVingCardAction?.tag = "revoke"
    }
    private fun showVingCardReset() {
        showLoading()
        tvVingCardLoading?.text = itemView.context.resources.getString(R.string.mka_setting_up)
    }
    private fun showVingCardRevoking() {
        showLoading()
        tvVingCardLoading?.text = itemView.context.resources.getString(R.string.mka_revoking)
    }
    private fun showInvitationCodeProcess() {
        showLoading()
        tvVingCardLoading?.text = itemView.context.resources.getString(R.string.mka_creating_virtual_key_card)
    }
    /**
     * The tag "invitation_code" makes a tap fetch a new invitation code.
     */
    private fun showInvitationCodeError() {
        showRetryOption()
        tvVingCardAction?.tag = "invitation_code"
    }
    private fun showEndPointSetupProcess() {
        showLoading()
        tvVingCardLoading?.text = itemView.context.resources.getString(R.string.mka_setting_up_endpoint)
    }
    private fun showGetVingCardInfoProcess() {
        showLoading()
        tvVingCardLoading?.text = itemView.context.resources.getString(R.string.mka_getting_card_info)
    }
    /**
     * The tag "save_card" makes a tap save the credentials again.
     */
    private fun showVingCardSaveCredentialsError() {
        showRetryOption()
        tvVingCardAction?.tag = "save_card"
    }
    private fun showSaveCredentialsProcess() {
        showLoading()
        tvVingCardLoading?.text = itemView.context.resources.getString(R.string.mka_save_card_info)
    }
    /**
     * hideLoading also hides the text view, so the visible call after it is needed to show the
     * failure text. The tag is set last, and the error variants overwrite it after this returns.
     */
    private fun showRetryOption() {
        hideLoading()
        tvVingCardLoading?.text = itemView.context.resources.getString(R.string.operation_failed_try_again)
        tvVingCardLoading?.visible()
        tvVingCardAction?.visible()
        tvVingCardAction?.text = itemView.context.resources.getString(R.string.common_retry)
        tvVingCardAction?.tag = "retry"
    }

    private fun hideLoading() {
        tvVingCardLoading?.gone()
        pbVingCardLoading?.gone()
    }

    /**
     * Sets a generic label that callers then replace with their step text. It hides the button, so
     * nothing can be tapped while a step runs.
     */
    private fun showLoading() {
        tvVingCardLoading?.text = itemView.context.resources.getString(R.string.salto_setting_up)
        tvVingCardLoading?.visible()
        pbVingCardLoading?.visible()
        tvVingCardAction?.gone()
    }

    /**
     * Scanning starts only if the checks pass, the key panel is visible (a key with a mobileKey
     * was bound), and the endpoint is set up.
     */
    private fun onBluetoothLocationPermissionChanges() {
        Timber.d("onBluetoothLocationPermissionChanges: " + checkPermission(false))
        if (checkPermission(false)) {
            if (clVingCardKeysInfo != null && clVingCardKeysInfo.isVisible() &&
                App.dataManager.isVingCardEndPointSetup
            ) {
                VingCardHelper.getInstance(context).startScanning()
            }
        }
    }
}
