/*
 * Resolves the app locale from stored tags and keeps it in one shared field, then writes it back
 * as the app language and the request locale. There are two ways to apply it to a context.
 * wrapContext and onAttach return a new context and leave the original alone. setLocale changes
 * the given resources and the JVM default in place. wrapContext only uses what was last resolved,
 * so setAppLocale or changeAppLanguage must run first for stored choices to show.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.content.res.Configuration
import com.garlero.riseliving.ui.util.data.DataManager
import java.util.Locale

/**
 * Keeps the app locale. It is chosen from the stored locales in this order: the user's own
 * locale, the property manager's locale, the device language, then the JVM default.
 */
object LocaleHelper {

    /**
     * Shared by every caller. Until setAppLocale or setLocale runs, it holds the JVM default read
     * when the object is first used.
     */
    private var currentLocale: Locale = Locale.getDefault()

    fun getAppLocale(): Locale {
        return currentLocale
    }

    fun setAppLocale(context: Context) {
        setAppLocale(DataManager(context.getSharedPreferences("loginData", Context.MODE_PRIVATE)))
    }

    fun setAppLocale(dataManager: DataManager) {
        // Empty strings count as missing, so a cleared user locale falls through. Example: a user
        // tag of "" and a manager tag of "es_MX" give "es_MX".
        val tag = dataManager.getUserLocale().takeUnless { it.isNullOrEmpty() }
            ?: dataManager.getPropertyManagerLocale().takeUnless { it.isNullOrEmpty() }
            ?: dataManager.getDeviceLanguage().takeUnless { it.isNullOrEmpty() }
            ?: Locale.getDefault().toLanguageTag()
        currentLocale = toLocale(tag)
        // Only the language part is stored, e.g. "es" for "es-MX"; the request header below keeps
        // the full tag.
        dataManager.setAppLanguage(currentLocale.language)
        dataManager.setRequestHeaderLocale(currentLocale.toLanguageTag())
    }

    /**
     * Stores the locale the user picked and makes it the app locale.
     */
    fun changeAppLanguage(locale: String, dataManager: DataManager) {
        dataManager.setUserLocale(locale)
        setAppLocale(dataManager)
    }

    /**
     * Returns a context whose resources use the app locale.
     */
    fun wrapContext(context: Context): Context {
        // Works on a copy so the incoming context's configuration is untouched; setting the layout
        // direction makes right-to-left languages mirror layouts.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(currentLocale)
        configuration.setLayoutDirection(currentLocale)
        return context.createConfigurationContext(configuration)
    }

    fun onAttach(context: Context): Context {
        setAppLocale(context)
        return wrapContext(context)
    }

    /**
     * Applies the locale to the resources of the given context and keeps it as the app locale.
     */
    @Suppress("DEPRECATION")
    fun setLocale(context: Context, locale: Locale, dataManager: DataManager) {
        currentLocale = locale
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        dataManager.setAppLanguage(locale.language)
    }

    /**
     * The locale sent to the server; "en-US" until one is stored.
     */
    fun getRequestHeaderLocale(dataManager: DataManager?): String {
        // A null data manager also gives the fallback.
        return dataManager?.getRequestHeaderLocale() ?: "en-US"
    }

    // Server locales come as "en-US" or "en_US"
    private fun toLocale(tag: String): Locale {
        // forLanguageTag only reads hyphen-separated tags, so underscores are turned into hyphens
        // first: "es_MX" becomes "es-MX", with language "es" and region "MX".
        return Locale.forLanguageTag(tag.replace('_', '-'))
    }
}
