/*
 * Shows the store-upgrade prompt that newInstance builds from a message, a store link and a force
 * flag kept in the fragment arguments. While a forced prompt's view exists, the companion flag
 * reports it through isForceDialogShowing. Each button posts its own bus event. Upgrade opens the
 * store link, and next time also clears the stored upgrade preferences.
 */
package com.garlero.riseliving.ui.common.bottomSheet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.util.data.DataManager

import javax.inject.Inject

import timber.log.Timber

/**
 * Asks the user to update the app from the store. A forced upgrade cannot be dismissed and offers
 * no "next time"; the choice is passed on through the event bus.
 */
class AppUpgradeBottomSheet : Hilt_AppUpgradeBottomSheet() {

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Missing arguments or a missing key count as a forced upgrade, so a sheet built without
     * newInstance can't be dismissed.
     */
    private val isForceUpgrade: Boolean
        get() = arguments?.getBoolean(IS_FORCE_UPGRADE, true) ?: true

    companion object {
        const val TAG = "AppUpgradeBottomSheet"
        private const val MESSAGE = "message"
        private const val PLAY_STORE_URL = "play_store_url"
        private const val IS_FORCE_UPGRADE = "is_force_upgrade"

        // Set while a forced upgrade sheet is on screen, so launch and deep links wait for it.
        private var forceDialogShowing = false

        fun isForceDialogShowing(): Boolean = forceDialogShowing

        fun newInstance(message: String?, playStoreUrl: String?, isForceUpgrade: Boolean): AppUpgradeBottomSheet {
            return AppUpgradeBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(MESSAGE, message)
                    putString(PLAY_STORE_URL, playStoreUrl)
                    putBoolean(IS_FORCE_UPGRADE, isForceUpgrade)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_app_upgrade, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A forced sheet ignores back presses and taps outside it.
        isCancelable = !isForceUpgrade
        if (isForceUpgrade) forceDialogShowing = true

        // A null or empty message leaves the layout's own text in place.
        arguments?.getString(MESSAGE)?.takeIf { it.isNotEmpty() }?.let {
            view.findViewById<TextView>(R.id.tvMessage).text = it
        }
        val tvNextTime = view.findViewById<TextView>(R.id.tvNextTime)
        if (isForceUpgrade) tvNextTime.gone()

        view.findViewById<Button>(R.id.btnUpgrade).setOnClickListener {
            openStore()
            // A forced sheet stays open after the store opens, so the user finds it still blocking
            // on return.
            if (isForceUpgrade) {
                EventBus.passEvent(Event().getAppForceUpgradeClick())
            } else {
                EventBus.passEvent(Event().getAppUpgradeClick())
                dismiss()
            }
        }
        tvNextTime.setOnClickListener {
            // Reachable only for optional upgrades, since a forced sheet hides this button.
            dataManager.clearAppUpgradePreferences()
            EventBus.passEvent(Event().getAppUpgradeNextTimeClicked())
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flag is cleared with the view rather than on dismiss, so a forced sheet torn down
        // for any reason releases it.
        if (isForceUpgrade) forceDialogShowing = false
    }

    private fun openStore() {
        val url = arguments?.getString(PLAY_STORE_URL)
        // With no link, the tap still posts its event, but nothing opens.
        if (url.isNullOrEmpty()) return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
