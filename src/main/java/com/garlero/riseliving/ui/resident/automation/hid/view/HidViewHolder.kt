/*
 * Binds one RecyclerView row that walks the user through setting up an HID mobile key and then
 * shows that key's details. When the holder is created, it reads shared state in the HidHelper
 * singleton and App.dataManager to choose which progress step to show and which HidHelper call to
 * start. It then observes HidViewModel LiveData, so later state strings switch the row between
 * loading, retry and key info. The single action button holds its meaning in its tag: the show
 * methods set it and the click listener reads it. Key details arrive through setHidKeyInformation,
 * and a tap on the row opens them in a dialog fragment.
 */
package com.garlero.riseliving.ui.resident.automation.hid.view

import android.annotation.SuppressLint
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
import androidx.recyclerview.widget.RecyclerView

import com.garlero.exchangeeq.R
import com.garlero.riseliving.App
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.resident.automation.hid.HidHelper
import com.garlero.riseliving.ui.resident.automation.hid.viewModel.HidViewModel
import com.garlero.riseliving.ui.resident.automation.ui.model.MobileAccessKey
import com.garlero.riseliving.ui.resident.automation.ui.view.MkaKeyDetailFragment
import com.garlero.riseliving.ui.resident.automation.ui.viewModel.MkaViewModel
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.views.SnackbarUtil

import timber.log.Timber

/**
 * Both view models are nullable; when one is null its observers are never attached, and HidHelper
 * receives the null through updateHidViewModel.
 */
class HidViewHolder(
    private val context: Context,
    itemView: View,
    private val fragmentManager: FragmentManager,
    private val hidViewModel: HidViewModel?,
    private val mkaViewModel: MkaViewModel?,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup uses a safe cast, so a layout without one of these ids leaves that field null
     * and every later ?. use of it does nothing.
     */
    private val pbHidLoading = itemView.findViewById<View>(R.id.pbLoading) as? ProgressBar
    private val ivLogo = itemView.findViewById<View>(R.id.ivLogo) as? ImageView
    private val tvHidLoading = itemView.findViewById<View>(com.garlero.riseliving.R.id.tvLoadingInfo) as? TextView
    private val tvHidAction = itemView.findViewById<View>(com.garlero.riseliving.R.id.tvLogin) as? TextView
    private val tvKeyOrderNumber = itemView.findViewById<View>(com.garlero.riseliving.R.id.tvKeyOrderNumber) as? TextView
    private val tvExpirationDate = itemView.findViewById<View>(com.garlero.riseliving.R.id.tvExpirationDate) as? TextView
    private val tvMobileId = itemView.findViewById<View>(com.garlero.riseliving.R.id.tvMobileId) as? TextView
    private val tvCardCode = itemView.findViewById<View>(com.garlero.riseliving.R.id.tvCardCode) as? TextView
    private val clHidKeysInfo = itemView.findViewById<View>(com.garlero.riseliving.R.id.clKeyInfo) as? ConstraintLayout
    /**
     * One dialog instance is kept per holder; the row click checks isAdded before show, so
     * repeated taps do not add it a second time.
     */
    private val mkaKeyDetailsDialogFragment: MkaKeyDetailFragment = MkaKeyDetailFragment()
    /**
     * getDefaultAdapter returns null on devices without Bluetooth; checkPermission treats a null
     * adapter or a null location service as passing that check.
     */
    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    private val locationService: LocationManager? = itemView.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Set only by setHidKeyInformation, so row taps do nothing until key data has been bound.
     */
    private var mobileAccessKey: MobileAccessKey? = null

    init {
        val drawable = if (tvHidAction != null) tvHidAction.background else null
        val gradientDrawable = drawable as? GradientDrawable
        // mutate gives this view its own drawable state, so the corner radius below does not
        // change other views that share the same background resource.
        gradientDrawable?.mutate()
        gradientDrawable?.cornerRadius = context.resources.getDimensionPixelSize(com.garlero.riseliving.R.dimen.dimen_5dp)
            .toFloat()
        ivLogo?.setImageResource(com.garlero.riseliving.R.drawable.seos)

        // Hands this holder's view model to the shared HidHelper before initiateHidSetup starts
        // any HID call.
        HidHelper.getInstance(context).updateHidViewModel(hidViewModel)
        // Without a connection only a snackbar is shown. Otherwise the tag decides: "retry"
        // re-runs the endpoint update, "invitation_code" requests a new code, and any other tag,
        // such as "register" from showRegister, does nothing here.
        tvHidAction?.setOnClickListener {
            if (!BaseUtil.checkConnection(context)) {
                SnackbarUtil.displaySnackbar(
                    tvHidAction,
                    context.resources.getString(com.garlero.riseliving.R.string.common_enable_internet)
                )
            } else {
                val tag = it.tag
                if (tag == "retry") {
                    updateHidEndPoint()
                } else if (tag == "invitation_code") {
                    getHidInvitationCode()
                }
            }
        }
        itemView.setOnClickListener {
            // Opens details only once a key with a non-null mobileKey has been bound and the
            // dialog is not already showing.
            if (null != mobileAccessKey && null != mobileAccessKey?.mobileKey && !mkaKeyDetailsDialogFragment.isAdded) {
                mkaKeyDetailsDialogFragment.updateMobileKey(mobileAccessKey)
                mkaKeyDetailsDialogFragment.show(fragmentManager, "MkaKeyDetailFragment")
            }
        }
        // Runs last in init, so both click listeners exist before the first step is shown and the
        // observers are attached.
        initiateHidSetup()
    }

    @SuppressLint("SetTextI18n")
    fun setHidKeyInformation(mobileAccessKey: MobileAccessKey) {
        this.mobileAccessKey = mobileAccessKey
        val mobileKey = mobileAccessKey.mobileKey
        if (mobileKey != null) {
            clHidKeysInfo?.bringToFront()
            clHidKeysInfo?.visible()
            // A null or empty card number shows the "none" string instead of a blank.
            tvCardCode?.text = if (mobileKey.cardNumber != null && mobileKey.cardNumber!!.isNotEmpty()) mobileKey.cardNumber else context.resources.getString(
                com.garlero.riseliving.R.string.none
            )


            // If formatting throws, or the formatted text is shorter than six characters so
            // substring throws, the catch shows the "none" string.
            try {
                Timber.d("mobileKey.getEndDate().getTime(): " + mobileKey.endDate?.time)
                val expirationDate =
                    DateUtils.getDateToFormat("MMM d yyyy", mobileKey.endDate?.time)

                // Keeps the first six characters of the "MMM d yyyy" text, then the rest from
                // index 6. For "Jan 5 2025" the first part is "Jan 5 " and the second part is
                // "2025". Two-digit days such as "Jan 15 2025" give "Jan
                // 15 2025".
                tvExpirationDate?.text = expirationDate.substring(0, 6) + expirationDate.substring(
                    6
                )

            } catch (e: Exception) {
                Timber.d("Exception: " + e.message)
                tvExpirationDate?.text = context.resources.getString(com.garlero.riseliving.R.string.none)
            }
            // externalId is assigned as it is; only the card code and expiry have a "none"
            // fallback.
            tvMobileId?.text = mobileKey.externalId
        }
    }

    //updates the position number of the key
    fun setKeyCardNumber(position: Int) {
        // Position is zero-based, so the adapter's position 0 is shown as key number 1.
        tvKeyOrderNumber?.text = String.format(
            context.resources.getString(com.garlero.riseliving.R.string.mka_key_number), position + 1
        )
    }

    //Picks the setup step from the current HID state
    private fun initiateHidSetup() {
        // In-progress states held by HidHelper take priority over stored data. With no such state,
        // a stored invitation code and no endpoint shows the endpoint step and submits that code.
        // No endpoint and no code fetches a new code. An endpoint already set up refreshes it.
        if (HidHelper.getInstance(context).hidState.equals("RESET_PROGRESS")) {
            showHidCardReset()
        } else if (HidHelper.getInstance(context).hidState
                .equals("INVITATION_CODE_SETUP_PROGRESS")
        ) {
            showInvitationCodeProcess()
        } else if (HidHelper.getInstance(context).hidState
                .equals("END_POINT_SETUP_PROGRESS")
        ) {
            showEndPointSetupProcess()
        } else if (HidHelper.getInstance(context).hidState
                .equals("END_POINT_UPDATE_PROGRESS")
        ) {
            updateHidEndPoint()
        } else if (!App.dataManager.hidInvitationCode.isNullOrEmpty() && !App.dataManager.isHidEndPointSetup) {
            showEndPointSetupProcess()
            HidHelper.getInstance(context).setupInvitationCode(App.dataManager.hidInvitationCode)
        } else if (!App.dataManager.isHidEndPointSetup) {
            getHidInvitationCode()
        } else {
            updateHidEndPoint()
        }
        // Attached on every branch, after the first HidHelper call has been started.
        observeOnHidState()
    }

    private fun getHidInvitationCode() {
        showInvitationCodeProcess()
        HidHelper.getInstance(context).getHidInvitationCode()
    }

    private fun updateHidEndPoint() {
        showGetHidInfoProcess()
        HidHelper.getInstance(context).updateEndpoint()
    }

    private fun observeOnHidState() {
        // Maps each state string to a screen; strings not listed, including null, leave the row
        // unchanged.
        hidViewModel?.observeOnHidState()?.observe(lifecycleOwner, { hidState: String? ->
            Timber.d("observeOnHidState, hidState: $hidState")
            if (hidState != null) {
                when (hidState) {
                    "HID_INVITATION_CODE_SETUP_SUCCESS" -> {
                        showEndPointSetupProcess()
                    }
                    "HID_INVITATION_CODE_SETUP_PROGRESS" -> {
                        showInvitationCodeProcess()
                    }
                    "HID_INVITATION_CODE_SETUP_ERROR" -> {
                        showInvitationCodeError()
                    }
                    "HID_END_POINT_SETUP_ERROR" -> {
                        // Clears stored HID data before showing the error, so the next tap, tagged
                        // "invitation_code", starts again from fetching a code.
                        App.dataManager.resetHidData()
                        showInvitationCodeError()
                    }
                    "HID_END_POINT_SETUP_SUCCESS" -> {
                        showGetHidInfoProcess()
                    }
                    "HID_END_POINT_UPDATE_ERROR" -> {
                        showRetryOption()
                    }
                    "HID_RESETTING_PROGRESS" -> {
                        showHidCardReset()
                    }
                    else -> {

                    }
                }
            }
        })

        // Only an empty or null list changes the row, to retry; a non-empty list leaves the
        // current view as it is.
        hidViewModel?.observeOnHidKeysList()?.observe(lifecycleOwner) { keys ->
            if (keys.isNullOrEmpty()) {
                showRetryOption()
            }
        }

        // The emitted value is ignored; each change just triggers a fresh permission check.
        mkaViewModel?.observeOnBluetoothLocationPermission()
            ?.observe(lifecycleOwner) { onBluetoothLocationPermissionChanges() }
    }

    @SuppressLint("MissingPermission")
    private fun checkPermission(showErrorMessage: Boolean): Boolean {
        // True only when location permission is granted, Bluetooth is on or absent, and the GPS
        // provider is enabled or there is no location service.
        return if (ContextCompat.checkSelfPermission(
                context,
                BaseUtil.locationPermission
            ) == PackageManager.PERMISSION_GRANTED
            && (null == bluetoothAdapter || bluetoothAdapter.isEnabled)
            && (null == locationService || locationService.isProviderEnabled(LocationManager.GPS_PROVIDER))
        ) {
            true
        } else {
            if (showErrorMessage) {
                // The snackbar anchors to the action button, falling back to the row when that
                // view is missing.
                SnackbarUtil.displaySnackbar(
                    (tvHidAction ?: itemView), context.resources.getString(
                        com.garlero.riseliving.R.string.salto_permission_error
                    )
                )
            }
            false
        }
    }

    private fun startRegisterProcess() {
        showLoading()
        tvHidLoading?.text = itemView.context.resources.getString(com.garlero.riseliving.R.string.mka_hid_creating_account)
    }

    private fun showRegister() {
        pbHidLoading?.gone()
        tvHidLoading?.visible()
        tvHidLoading?.text = itemView.context.resources.getString(com.garlero.riseliving.R.string.mka_hid_register)

        tvHidAction?.visible()
        tvHidAction?.text = itemView.context.resources.getString(com.garlero.riseliving.R.string.register)
        tvHidAction?.tag = "register"
    }

    private fun showHidCardReset() {
        showLoading()
        tvHidLoading?.text = itemView.context.resources.getString(com.garlero.riseliving.R.string.mka_setting_up)
    }

    private fun showInvitationCodeProcess() {
        showLoading()
        tvHidLoading?.text =
            itemView.context.resources.getString(com.garlero.riseliving.R.string.mka_creating_virtual_key_card)
    }

    private fun showInvitationCodeError() {
        // Reuses the retry layout but then replaces its "retry" tag, so a tap requests a new
        // invitation code instead of updating the endpoint; the tag must be set after
        // showRetryOption.
        showRetryOption()
        tvHidAction?.tag = "invitation_code"
    }

    private fun showEndPointSetupProcess() {
        // showLoading writes a generic text first, and each step then overwrites it with its own
        // message.
        showLoading()
        tvHidLoading?.text =
            itemView.context.resources.getString(com.garlero.riseliving.R.string.mka_setting_up_endpoint)
    }

    private fun showGetHidInfoProcess() {
        showLoading()
        tvHidLoading?.text = itemView.context.resources.getString(com.garlero.riseliving.R.string.mka_getting_card_info)
    }

    private fun showRetryOption() {
        // hideLoading also hides the text, which is shown again below with the failure message.
        hideLoading()
        tvHidLoading?.text =
            itemView.context.resources.getString(com.garlero.riseliving.R.string.operation_failed_try_again)
        tvHidLoading?.visible()
        tvHidAction?.visible()
        tvHidAction?.text = itemView.context.resources.getString(com.garlero.riseliving.R.string.common_retry)
        tvHidAction?.tag = "retry"
    }

    private fun hideLoading() {
        tvHidLoading?.gone()
        pbHidLoading?.gone()
    }

    private fun showLoading() {
        // Placeholder text that every shown caller replaces right away. The action button is
        // hidden while a step is running.
        tvHidLoading?.text = itemView.context.resources.getString(com.garlero.riseliving.R.string.salto_setting_up)
        tvHidLoading?.visible()
        pbHidLoading?.visible()
        tvHidAction?.gone()
    }

    private fun onBluetoothLocationPermissionChanges() {
        Timber.d("onBluetoothLocationPermissionChanges: " + checkPermission(false))
        // Scanning starts only when the permission checks pass, the key info block is visible
        // (which setHidKeyInformation does once a mobileKey exists), and the endpoint is set up.
        if (checkPermission(false)) {
            if (clHidKeysInfo != null && clHidKeysInfo.isVisible() && App.dataManager.isHidEndPointSetup) {
                HidHelper.getInstance(context).startScanning()
            }
        }
    }
}
