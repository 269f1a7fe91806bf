/*
 * Turns a theme name into an AppCompat night mode, stores it through DataManager and applies it
 * app-wide. A stored user choice outranks later property defaults until it is cleared.
 */
package com.garlero.riseliving.ui.util

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.garlero.riseliving.ui.util.data.DataManager
import timber.log.Timber

/**
 * Light or dark look of the app. The mode is an AppCompatDelegate night mode; -1 (follow the
 * system) is also what DataManager gives when nothing is stored.
 */
object ThemeHelper {

    private const val THEME_DARK = "dark"
    private const val THEME_LIGHT = "light"

    /**
     * Only the explicit light and dark modes pass through. Any other value, including the stored
     * default -1, becomes follow-system.
     */
    fun applyTheme(themeMode: Int) {
        when (themeMode) {
            AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.MODE_NIGHT_YES -> AppCompatDelegate.setDefaultNightMode(themeMode)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /**
     * Stores and applies the theme named by appTheme ("dark", "light", anything else follows the
     * system). A theme that is not the user's own choice (the property's) does not replace one
     * already stored; the stored one goes on logout.
     */
    fun saveAppTheme(isUserChoice: Boolean, context: Context, appTheme: String?, dataManager: DataManager) {
        Timber.d("saveAppTheme $appTheme")
        // This is a property default meeting a stored mode. For example, the user chose dark
        // earlier, so the stored mode is reapplied and appTheme is ignored.
        if (!isUserChoice && dataManager.getSelectedThemeMode != -1) {
            applyTheme(dataManager.getSelectedThemeMode)
            return
        }
        // Lowercasing lets "Dark" match, and null falls to follow-system.
        val themeMode = when (appTheme?.lowercase()) {
            THEME_DARK -> AppCompatDelegate.MODE_NIGHT_YES
            THEME_LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        dataManager.setSelectedThemeMode(themeMode)
        applyTheme(themeMode)
    }
}
