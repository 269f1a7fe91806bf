/*
 * Builds the fixed list of offered languages with the current app language marked, and sends a
 * pick to the repository. The outcome is published through changeLanguageEvent, first Loading and
 * then the repository's Result. userSelectedLocale holds the latest pick from the moment
 * updateLanguage is called, before the server has answered.
 */
package com.garlero.riseliving.ui.common.change_language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.riseliving.models.common.ChangeLanguageResponse
import com.garlero.riseliving.models.common.LanguageMaster
import com.garlero.riseliving.models.common.Result

import kotlinx.coroutines.launch

/**
 * The languages the app offers and the one the user picked; the pick is sent to the server.
 */
class ChangeLanguageViewModel(private val repository: IChangeLanguageRepository) : ViewModel() {

    private val mutableChangeLanguage = MutableLiveData<Result<ChangeLanguageResponse>?>()

    var userSelectedLocale: LanguageMaster? = null

    val changeLanguageEvent: LiveData<Result<ChangeLanguageResponse>?>
        get() = mutableChangeLanguage

    /**
     * Device locale and server locale of each language; the one matching the app language is
     * marked selected.
     */
    fun getLanguageList(appLanguage: String): ArrayList<LanguageMaster> {
        // Each pair is a device tag with a hyphen and the server form with an underscore.
        // appLanguage is compared with the part before the hyphen, so "es" selects "es-US", and
        // "fr" leaves nothing selected.
        return arrayListOf("en-US" to "en_US", "es-US" to "es_US").mapTo(ArrayList()) { (locale, requestLocale) ->
            LanguageMaster().apply {
                this.locale = locale
                this.requestLocale = requestLocale
                isSelected = locale.substringBefore("-") == appLanguage
            }
        }
    }

    fun updateLanguage(languageMaster: LanguageMaster) {
        userSelectedLocale = languageMaster
        viewModelScope.launch {
            // Both values are set on the main thread, so an active observer sees Loading before
            // the result.
            mutableChangeLanguage.value = Result.Loading
            mutableChangeLanguage.value = repository.updateLanguage(languageMaster)
        }
    }
}
