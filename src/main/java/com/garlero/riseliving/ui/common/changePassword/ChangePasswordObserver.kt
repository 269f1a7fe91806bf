/*
 * Drives the ChangePasswordFragment's UI from each state of the password-change request. Loading
 * shows a progress indicator with the updating message, and Failure hides it and opens an alert.
 * Success hides it and shows a short snackbar that carries a ChangePasswordSnackbarListener built
 * from the view, this observer and the response.
 */
package com.garlero.riseliving.ui.common.changePassword

import androidx.lifecycle.Observer

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.staff.ChangePasswordResponse
import com.garlero.riseliving.utils.views.SnackbarUtil

class ChangePasswordObserver(private val fragment: ChangePasswordFragment) : Observer<Result<ChangePasswordResponse>> {
    override fun onChanged(response: Result<ChangePasswordResponse>?) {
        when (response) {
            is Result.Failure -> {
                fragment.hideProgress()
                // The exception message is used first and the generic resource string only when it
                // is null; with no context attached, both are null.
                fragment.showDialogAlert(
                    response.exception.message
                        ?: fragment.context?.resources?.getString(R.string.common_something_went_wrong), ""
                )
            }
            is Result.Loading -> {
                fragment.showProgress(fragment.getString(R.string.updating_password_wait))
            }
            is Result.Success -> {
                fragment.hideProgress()
                val fragmentViewInlined = fragment.view
                // The snackbar appears only while the fragment still has both a view and a
                // context; otherwise success just hides the progress indicator.
                fragmentViewInlined?.let { view ->
                    fragment.context?.let { context ->
                        SnackbarUtil.displaySnackbarShortWithListener(
                            context,
                            view,
                            response.data.message.toString(),
                            ChangePasswordSnackbarListener(
                                view,
                                this,
                                response
                            )
                        )
                    }
                }
            }
            null -> {}
        }
    }
}
