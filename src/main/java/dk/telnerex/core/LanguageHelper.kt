/*
 * Builds Resources for a chosen locale without altering the app's own configuration, and reports
 * whether the default locale is Danish.
 */
package dk.telnerex.core

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale
import splitties.init.appCtx

object LanguageHelper {

    fun getLocalizedResources(local: Locale): Resources {
        val currentConfig = appCtx.resources.configuration
        // Copying keeps every other setting and leaves appCtx's configuration unmodified.
        val config = Configuration(currentConfig)
        config.setLocale(local)
        // Each call creates a new context; nothing is cached.
        val appContext: Context = appCtx.createConfigurationContext(config)
        return appContext.resources
    }

    fun isDanish(): Boolean {
        // Compares only the language, so regional variants such as da-DK also match.
        return Locale.getDefault().language == "da"
    }
}
