/*
 * Logs a screen_view event named after the screen title. When returnFlow is true, the prefix
 * Return Flow - is added, and the whole name is lowercased.
 */
package dk.telnerex.core.analytics

import android.os.Bundle

/**
 * Track screen hits
 **/
fun AnalyticsTracker.trackScreen(screen: Screens, returnFlow: Boolean = false) {
    val bundle = Bundle().apply {
        val returnFlowText = if (returnFlow) "Return Flow - " else ""
        putString("screen_name", "$returnFlowText${screen.title}".lowercase())
    }
    firebaseAnalytics.logEvent("screen_view", bundle)
}
