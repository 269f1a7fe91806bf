/*
 * Turns each state of a profile-settings update into UI actions on SettingsFragment. Loading shows
 * progress. Success refreshes through the shared view model, hides progress and shows a
 * confirmation snackbar. Failure shows an alert with the error text and hides progress.
 */
package com.garlero.riseliving.ui.common.settings

import androidx.lifecycle.Observer

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.common.UpdateUserProfileResponse
import com.garlero.riseliving.utils.views.SnackbarUtil

class SettingsLiveDataObserver(
    private val fragment: SettingsFragment
) : Observer<Result<UpdateUserProfileResponse>> {

    override fun onChanged(result: Result<UpdateUserProfileResponse>?) {
        when(result) {
            is Result.Success -> {
                // The refresh runs on every success, even if the fragment has already lost its
                // view.
                fragment.sharedViewModel.homeCheckApi()
                fragment.hideProgress()
                // The snackbar appears only while the fragment still has both a view and a
                // context. Otherwise the success ends quietly after progress is hidden.
                fragment.view?.let { fragmentView ->
                    fragment.context?.let { nonNullContext ->
                        val message = nonNullContext.resources.getString(R.string.message_settings_updated)
                        SnackbarUtil.displaySnackbarShortWithListener(
                            nonNullContext,
                            fragmentView,
                            message,
                            SettingsSnackbarDismissListener(fragmentView, this)
                        )
                    }
                }
            }
            is Result.Failure -> {
                // The exception text is preferred and the generic string is the fallback. If the
                // context is also gone, the message passed to the alert is null.
                val message = result.exception.message?: fragment.context?.resources?.getString(R.string.common_something_went_wrong)
                fragment.showDialogAlert(message,"")
                fragment.hideProgress()
            }
            Result.Loading -> {
                fragment.showProgress()
            }
            // Null emissions are ignored.
            null -> {}
        }
    }
}
