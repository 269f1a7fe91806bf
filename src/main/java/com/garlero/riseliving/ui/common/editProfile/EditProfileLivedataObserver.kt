/*
 * Reacts to each Result state of a profile update emitted through LiveData by driving the
 * fragment's UI. Loading shows a progress message, and Failure hides it and shows an alert.
 * Success hides progress, calls the shared view model's homeCheckApi and shows a short snackbar
 * with the server's message, passing this observer and the result to its listener.
 */
package com.garlero.riseliving.ui.common.editProfile

import androidx.lifecycle.Observer

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.common.UpdateUserProfileResponse
import com.garlero.riseliving.utils.views.SnackbarUtil

class EditProfileLivedataObserver<T>(
    private val editProfileFragment: EditProfileFragment
) : Observer<Result<UpdateUserProfileResponse>> {

    override fun onChanged(result: Result<UpdateUserProfileResponse>) {
        when (result) {
            is Result.Success -> {
                editProfileFragment.hideProgress()
                editProfileFragment.sharedViewModel.homeCheckApi()
                // The snackbar is skipped when the fragment has no view or no context.
                editProfileFragment.view?.let { view ->
                    editProfileFragment.context?.let {
                        SnackbarUtil.displaySnackbarShortWithListener(
                            it,
                            view,
                            result.data.message.toString(),
                            EditProfileSnackbarListener(view, this, result)
                        )
                    }
                }
            }
            is Result.Loading -> {
                editProfileFragment.showProgress(editProfileFragment.getString(R.string.updating_profile_message))
            }
            is Result.Failure -> {
                editProfileFragment.hideProgress()
                // A null exception message falls back to the generic error string.
                editProfileFragment.showDialogAlert(result.exception.message ?: editProfileFragment.context?.resources?.getString(R.string.common_something_went_wrong), "")
            }
        }
    }
}
