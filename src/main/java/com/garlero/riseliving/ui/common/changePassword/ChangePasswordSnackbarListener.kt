/*
 * Closes the change-password screen once the success snackbar is dismissed. It walks from the
 * stored view back to its fragment and presses back on that fragment's activity.
 */
package com.garlero.riseliving.ui.common.changePassword

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.staff.ChangePasswordResponse
import com.garlero.riseliving.utils.views.SnackbarUtil

/**
 * Once the "password changed" message is gone, the screen is left.
 */
class ChangePasswordSnackbarListener(
    private val view: View,
    private val observer: ChangePasswordObserver,
    private val response: Result<ChangePasswordResponse>
) : SnackbarUtil.OnSnackbarDismissListener {
    override fun onSnackbarDismissed() {
        // The view is the fragment's root, so it leads back to the fragment; a fragment already
        // gone leaves nothing to close.
        val fragment = view.findFragment<Fragment>()
        if (fragment.isAdded) fragment.activity?.onBackPressed()
    }
}
