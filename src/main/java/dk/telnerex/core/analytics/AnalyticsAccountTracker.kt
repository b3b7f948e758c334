/*
 * Extension functions on AnalyticsTracker that log account events to Firebase Analytics. Each one
 * builds a bundle whose view_name is a screen title. Sign-up and login also set method to email,
 * and logout always reports the Profile screen because it takes no screen argument.
 */
package dk.telnerex.core.analytics

import androidx.core.os.bundleOf

/* Account */
fun AnalyticsTracker.trackCreateAccount(screen: Screens) {
    val data = bundleOf(
        "method" to "email",
        "view_name" to screen.title
    )
    firebaseAnalytics.logEvent("sign_up", data)
}

fun AnalyticsTracker.trackLogin(screen: Screens) {
    val data = bundleOf(
        "method" to "email",
        "view_name" to screen.title
    )
    firebaseAnalytics.logEvent("login", data)
}

fun AnalyticsTracker.trackLogout() {
    val data = bundleOf(
        "view_name" to Screens.Profile.title
    )
    firebaseAnalytics.logEvent("logout", data)
}

fun AnalyticsTracker.trackViewLoginForm(screen: Screens) {
    val data = bundleOf(
        "view_name" to screen.title
    )
    firebaseAnalytics.logEvent("login_form_view", data)
}

fun AnalyticsTracker.trackCloseLoginForm(screen: Screens) {
    val data = bundleOf(
        "view_name" to screen.title
    )
    firebaseAnalytics.logEvent("login_form_close", data)
}
