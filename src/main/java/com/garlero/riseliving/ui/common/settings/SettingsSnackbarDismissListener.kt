/*
 * Closes the settings screen once its confirmation snackbar is dismissed. It finds the fragment
 * from the stored root view and presses back on the activity holding it, so only a fragment that
 * is still added is closed.
 */
package com.garlero.riseliving.ui.common.settings

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment

import com.garlero.riseliving.utils.views.SnackbarUtil

/**
 * Once the "settings updated" message is gone, the screen is left.
 */
class SettingsSnackbarDismissListener(
    private val fragmentView: View,
    private val observer: SettingsLiveDataObserver
) : SnackbarUtil.OnSnackbarDismissListener {
    override fun onSnackbarDismissed() {
        // The view is the fragment's root, so it leads back to the fragment; a fragment already
        // gone leaves nothing to close.
        val fragment = fragmentView.findFragment<Fragment>()
        if (fragment.isAdded) fragment.activity?.onBackPressed()
    }
}
