/*
 * Drives one RecyclerView row that shows a mobile-key card: a status text, a progress bar and one
 * action button are switched between no-access, authorizing, registering, scanning, retry and
 * key-card states. At construction the holder styles the button, hands the view model to
 * KastleHelper, wires the button and picks a starting state from the stored user GUID and
 * KastleHelper.kastleState. It then observes LiveData from KastleViewModel and MkaViewModel, tied
 * to the given LifecycleOwner, so later state strings and permission changes redraw the row. The
 * button's tag decides what a click does, and each state that shows the button also sets that tag.
 */
package com.garlero.riseliving.ui.resident.automation.kastle.holder

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.resident.automation.kastle.KastleHelper
import com.garlero.riseliving.ui.resident.automation.kastle.interfaces.KastleReaderListener
import com.garlero.riseliving.ui.resident.automation.kastle.viewModel.KastleViewModel
import com.garlero.riseliving.ui.resident.automation.ui.viewModel.MkaViewModel
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.views.SnackbarUtil

import timber.log.Timber

/**
 * Both view models are nullable; when one is null its observers and posts are skipped, so the row
 * still shows its starting state but won't react to later changes from it.
 */
class KastleViewHolder(
    itemView: View, private val kastleViewModel: KastleViewModel?,
    private val mkaViewModel: MkaViewModel?, private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are found with safe casts, so a layout without one of these ids leaves the field null
     * and every later update to that view is skipped.
     */
    private val tvKastleLoading: TextView? = itemView.findViewById<View>(R.id.tvLoadingInfo) as? TextView
    private val pbKastleLoading: ProgressBar? = itemView.findViewById<View>(R.id.pbLoading) as? ProgressBar
    private val tvLoginKastle: TextView? = itemView.findViewById<View>(R.id.tvLogin) as? TextView
    private val tvKeyOrderNumber: TextView? = itemView.findViewById<View>(R.id.tvKeyOrderNumber) as? TextView
    private val ivLogo: ImageView? = itemView.findViewById<View>(R.id.ivLogo) as? ImageView
    /**
     * getDefaultAdapter returns null on devices without Bluetooth, and checkPermission counts a
     * null adapter as enabled.
     */
    private var bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    /**
     * checkPermission counts a null locationService as GPS enabled.
     */
    private var locationService: LocationManager? = itemView.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    init {
        val backgroundDrawable = tvLoginKastle?.background as? GradientDrawable
        // mutate gives this button its own drawable state, so the radius and colour set below
        // don't change other views that share the same background resource.
        backgroundDrawable?.mutate()
        itemView.context?.apply {
            backgroundDrawable?.cornerRadius =
                resources.getDimensionPixelSize(R.dimen.dimen_5dp).toFloat()
            backgroundDrawable?.setColor(ContextCompat.getColor(this, R.color.blueTheme))
            ivLogo?.setImageResource(R.drawable.kastle_logo)
            ivLogo?.scaleType = ImageView.ScaleType.CENTER_CROP
            tvKastleLoading?.maxLines = 2
        }
        // Passes this row's view model to the helper before initiateKastleSetup starts any helper
        // work below.
        KastleHelper.getInstance(itemView.context).updateKastleViewModel(kastleViewModel)
        tvLoginKastle?.setOnClickListener {
            // The action comes from the tag set by showRetryOption, showKastleRegisterFailed or
            // showOpenLock; a tag matching none of the three, including no tag yet, makes the
            // click do nothing.
            when (it.tag) {
                "TAG_KASTLE_SDK_REGISTER" -> {
                    showLoading()
                    KastleHelper.getInstance(itemView.context).registerUser()
                }

                "retry" -> {
                    KastleHelper.getInstance(itemView.context).initKastleIntegration()
                }

                "open_lock" -> {
                    // With showErrorMessage true, a missing location permission, Bluetooth turned
                    // off or GPS turned off shows a snackbar and no scan starts.
                    if (checkPermission(true)) {
                        openLock()
                        KastleHelper.getInstance(itemView.context).initBLE()
                        addKastleLockListener()
                    }
                }
            }
        }
        Timber.d("KastleViewHolder, kastleState: ${KastleHelper.getInstance(itemView.context).kastleState}, kastleUserGUID: ${App.dataManager?.getKastleUserGUID()}")
        // Runs last in init, after the click listener and the view model handoff, since it may
        // start helper work and register observers.
        initiateKastleSetup()
    }


    /**
     * Branch order matters: an empty or missing stored GUID wins over any state, so GUID "" with
     * state "LOGGED_IN_SUCCESS" still shows the no-access message. The first four branches fall
     * through to register the listener and observers at the end; the last two do that themselves
     * and return. A state matching none of the listed strings restarts the integration.
     */
    private fun initiateKastleSetup() {
        if (App.dataManager?.getKastleUserGUID().isNullOrEmpty()) {
            showNoAccessError()
        } else if (KastleHelper.getInstance(itemView.context).kastleState.equals("LOG_IN_PROGRESS")) {
            showKastleUserAuthorizing()
        } else if (KastleHelper.getInstance(itemView.context).kastleState.equals("REGISTER_KASTLE_PROGRESS")) {
            showLoading()
        } else if (KastleHelper.getInstance(itemView.context).kastleState.equals("INIT_BLE") || KastleHelper.getInstance(itemView.context).kastleState.equals("LOGGED_IN_SUCCESS")) {
            if (checkPermission(false)) {
                KastleHelper.getInstance(itemView.context).initBLE()
                showLoading()
            } else {
                showKastleKeyCard()
            }
        } else if (KastleHelper.getInstance(itemView.context).kastleState.equals("DOOR_OPEN_PROGRESS")) {
            startScanning()
            addKastleLockListener()
            observeOnKastleState()
            return
        } else {
            showKastleUserAuthorizing()
            KastleHelper.getInstance(itemView.context).initKastleIntegration()
            addKastleLockListener()
            observeOnKastleState()
            return
        }
        addKastleLockListener()
        observeOnKastleState()
    }

    /**
     * Observers are bound to lifecycleOwner, so they stay active for that owner's lifetime, not
     * for the time this row is bound.
     */
    private fun observeOnKastleState() {
        kastleViewModel?.observeOnKastleState()?.observe(
            lifecycleOwner
        ) { state ->
            when (state) {
                "LOGGED_IN_SUCCESS" -> {
                    openLock()
                }

                "KASTLE_BLE_SUCCESS" -> {
                    openLock()
                    addKastleLockListener()
                    mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
                }

                "LOG_IN_FAILED" -> {
                    showRetryOption()
                }

                "LOG_IN_PROGRESS" -> {
                    showKastleUserAuthorizing()
                }

                "REGISTER_KASTLE_PROGRESS",
                "REGISTER_REQUIRED" -> {
                    mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
                    showLoading()
                }

                "REGISTER_KASTLE_FAILED" -> {
                    showKastleRegisterFailed()
                }

                "KASTLE_BLE_ERROR" -> {
                    showKastleKeyCard()
                }
            }
        }
        // Permission results are only passed on to the helper; this observer leaves the row's
        // views unchanged.
        kastleViewModel?.observeOnKastlePermissionResult()?.observe(lifecycleOwner) {
            Timber.d("observeOnKastlePermissionResult")
            KastleHelper.getInstance(itemView.context).updateSDKPermissionResult()
        }
        mkaViewModel?.observeOnBluetoothLocationPermission()?.observe(lifecycleOwner) {
            onBluetoothLocationPermissionChanges()
        }
    }

    /**
     * position is 0-based, so position 0 shows the key label followed by " 1".
     */
    fun setKeyCardNumber(position: Int) {
        tvKeyOrderNumber?.text = itemView.context.resources.getString(
            R.string.key
        ) + " " + (position + 1)

    }

    /**
     * Passes only if location permission is granted, Bluetooth is on or absent, and the GPS
     * provider is on or LocationManager is absent; e.g. permission granted with Bluetooth off
     * returns false.
     */
    private fun checkPermission(showErrorMessage: Boolean): Boolean {
        if (ContextCompat.checkSelfPermission(itemView.context, BaseUtil.locationPermission) == PackageManager.PERMISSION_GRANTED) {
            if (bluetoothAdapter == null || bluetoothAdapter?.isEnabled == true) {
                if (locationService == null || locationService?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                    return true
                }
            }
        }
        if (showErrorMessage) {
            SnackbarUtil.displaySnackbar(
                (tvKastleLoading ?: itemView), itemView.context.resources.getString(
                    R.string.salto_permission_error
                )
            )
        }
        return false
    }


    private fun refreshReaderData() {
        KastleHelper.getInstance(itemView.context).refreshReaderData()
    }

    fun removeKastleLockListener() {
        KastleHelper.getInstance(itemView.context).unregisterReaderCallback()
    }

    /**
     * Only onNotifyStateError changes the row; found and success events leave the scanning display
     * as it is.
     */
    fun addKastleLockListener() {
        KastleHelper.getInstance(itemView.context)
            .registerReaderCallBack(object : KastleReaderListener {
                override fun onKastleLockFound() {
                    /*Nothing Required*/
                }

                override fun onNotifyStateError(errorCode: Int?, error: String?) {
                    // Error codes 0 and 7 don't fall back to the key card
                    if (errorCode != 0 && errorCode != 7) {
                        showKastleKeyCard()
                    }
                }

                override fun onLockOpenSuccess() {
                    /*Nothing Required*/
                }
            })
    }

    /**
     * Hides the progress bar and the button, so the row shows only the no-mobile-key message and
     * offers no action.
     */
    private fun showNoAccessError() {
        if (pbKastleLoading != null) {
            pbKastleLoading.gone()
        }
        if (tvKastleLoading != null) {
            tvKastleLoading.visible()
        }
        tvKastleLoading?.text =
            itemView.context.resources.getString(R.string.no_mobile_key_available)
        if (tvLoginKastle != null) {
            tvLoginKastle.gone()
        }
    }


    /**
     * Used when a door open is already in progress: resumes the scanning display if checks pass,
     * otherwise shows the key card without a snackbar.
     */
    private fun startScanning() {
        if (checkPermission(false)) {
            openLock()
        } else {
            showKastleKeyCard()
        }
    }

    /**
     * The "scanning for locks" text set here is what onBluetoothLocationPermissionChanges compares
     * against, so a row already scanning isn't restarted.
     */
    private fun openLock() {
        refreshReaderData()
        tvKastleLoading?.text = itemView.context.resources.getString(R.string.scanning_for_locks)
        tvLoginKastle?.let {
            it.gone()
        }
        tvKastleLoading?.let {
            it.visible()
        }
        pbKastleLoading?.let {
            it.visible()
        }
    }


    /**
     * Order matters: showRetryOption sets the tag to "retry", and overwriting it afterwards makes
     * the button call registerUser instead of initKastleIntegration.
     */
    private fun showKastleRegisterFailed() {
        showRetryOption()
        tvLoginKastle?.tag = "TAG_KASTLE_SDK_REGISTER"
    }

    private fun hideLoading() {
        tvKastleLoading?.let {
            it.gone()
        }
        pbKastleLoading?.let {
            it.gone()
        }
    }

    /**
     * Shows the authorizing text with progress and hides the button; only the text differs from
     * showLoading.
     */
    private fun showKastleUserAuthorizing() {
        tvKastleLoading?.text = itemView.context.resources.getString(
            R.string.kastle_authorizing_user
        ) + "…"
        tvKastleLoading?.let {
            it.visible()
        }
        pbKastleLoading?.let {
            it.visible()
        }
        tvLoginKastle?.let {
            it.gone()
        }
    }

    /**
     * Shows the registering text whatever the cause, including while BLE is starting after login,
     * with progress visible and the button hidden.
     */
    private fun showLoading() {
        tvKastleLoading?.text = itemView.context.resources.getString(
            R.string.kastle_registering_user
        ) + "…"
        tvKastleLoading?.let {
            it.visible()
        }
        pbKastleLoading?.let {
            it.visible()
        }
        tvLoginKastle?.let {
            it.gone()
        }
    }

    /**
     * The text is set first, then showOpenLock shows it along with the open-lock button and hides
     * the progress bar.
     */
    private fun showKastleKeyCard() {
        tvKastleLoading?.text =
            itemView.context.resources.getString(R.string.kastle_key_access_card)
        showOpenLock(itemView.context.resources.getString(R.string.open_lock))
    }

    /**
     * hideLoading hides the text too, which is made visible again with the failure message, so
     * only the progress bar stays hidden.
     */
    private fun showRetryOption() {
        hideLoading()
        tvKastleLoading?.text = itemView.context.resources.getString(
            R.string.operation_failed_try_again
        )
        tvKastleLoading?.let {
            it.visible()
        }
        tvLoginKastle?.let {
            it.visible()
        }
        tvLoginKastle?.text = itemView.context.resources.getString(R.string.common_retry)
        tvLoginKastle?.tag = "retry"
    }

    private fun showOpenLock(actionBtnText: String) {
        tvLoginKastle?.text = actionBtnText
        tvLoginKastle?.tag = "open_lock"
        tvKastleLoading?.let {
            it.visible()
        }
        tvLoginKastle?.let {
            it.visible()
        }
        pbKastleLoading?.let {
            it.gone()
        }
    }

    /**
     * When all checks pass and the user is logged in, scanning starts unless the text already
     * reads "scanning for locks"; when they fail, only a door open in progress falls back to the
     * key card.
     */
    private fun onBluetoothLocationPermissionChanges() {
        Timber.d("onBluetoothLocationPermissionChanges: ${checkPermission(false)}")
        if (checkPermission(false)) {
            Timber.d(
                "onBluetoothLocationPermissionChanges, kastleState: " + KastleHelper.getInstance(
                    itemView.context
                ).kastleState
            )
            if (checkPermission(false)) {
                if (KastleHelper.getInstance(itemView.context).isUserLoggedIn && tvKastleLoading?.text?.equals(
                        itemView.context.resources.getString(R.string.scanning_for_locks)
                    ) == false
                ) {
                    openLock()
                    // The no-argument Handler uses the calling thread's Looper; LiveData observers
                    // run on the main thread, so the listener is registered there about 1000 ms
                    // after openLock.
                    Handler().postDelayed(Runnable {
                        addKastleLockListener()
                    }, 1000)
                }
            }
        } else {
            if (KastleHelper.getInstance(itemView.context).kastleState.equals("DOOR_OPEN_PROGRESS")) {
                showKastleKeyCard()
            }
        }
    }
}
