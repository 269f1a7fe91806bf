/*
 * Updates the ChangeLanguageFragment for each state of the language-update request. On success it
 * stores the returned locale, applies the selected locale app-wide and moves the list selection to
 * the chosen language. It then shows a snackbar whose ChangeLanguageDismissListener restarts the
 * host activity. The observer passes itself so the listener can reach the fragment and its
 * DataManager.
 */
package com.garlero.riseliving.ui.common.change_language

import android.content.Context

import androidx.lifecycle.Observer

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.ChangeLanguageResponse
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.views.SnackbarUtil

class ChangeLanguageObserver(val fragment: ChangeLanguageFragment) : Observer<Result<ChangeLanguageResponse>?> {
    override fun onChanged(response: Result<ChangeLanguageResponse>?) {
        when (response) {
            is Result.Failure -> {
                // Dismisses the dialog and alerts with the exception message, falling back to the
                // generic string, or to null when the fragment has no context.
                fragment.getLoadingProgressDialog()?.dismiss()
                fragment.showDialogAlert(
                    response.exception.message
                        ?: fragment.context?.resources?.getString(R.string.common_something_went_wrong), ""
                )
            }

            is Result.Success -> {
                fragment.getLoadingProgressDialog()?.dismiss()
                // Nothing below runs unless the view, the context and the shared view model's
                // selected locale are all non-null; otherwise success only dismisses the dialog.
                fragment.view?.let { fragmentViewInlined ->
                    fragment.context?.let { contextInlined ->
                        fragment.sharedViewModel.userSelectedLocale?.locale?.let { locale ->
                            fragment.updateUserLocale(response.data.data?.locale)
                            LocaleHelper.changeAppLanguage(locale, fragment.dataManager)
                            // Built after changeAppLanguage; this is the context the dismiss
                            // listener uses for the restart intent.
                            val localeContext: Context? = LocaleHelper.wrapContext(contextInlined)
                            val adapter = fragment.binding.rvChangeLanguage.adapter as ChangeLanguageRVAdapter
                            // Clears every selected entry before marking the new one, so if
                            // userSelectedLocale is one of these same objects, its flag is not
                            // undone.
                            adapter.languageList.filter { it.isSelected == true }.map { languageMaster ->
                                languageMaster.isSelected = false
                            }
                            fragment.sharedViewModel.userSelectedLocale?.isSelected = true
                            adapter.notifyDataSetChanged()
                            SnackbarUtil.displaySnackbarShortWithListener(
                                contextInlined, fragmentViewInlined, response.data.msg.toString(),
                                ChangeLanguageDismissListener(
                                    localeContext,
                                    contextInlined,
                                    fragmentViewInlined,
                                    this,
                                    response
                                )
                            )
                        }
                    }
                }
            }

            Result.Loading -> {
                fragment.showProgress(
                    message = fragment.context?.let {
                        it.resources?.getString(R.string.update_language_please_wait)
                    }
                )
            }
            null -> {}
        }
    }
}
