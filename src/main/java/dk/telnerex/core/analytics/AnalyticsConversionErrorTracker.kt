/*
 * Logs conversion failures to Firebase Analytics as anti_conversion events, with one function per
 * failure kind. Each kind has a fixed id from 1 to 5, a name and a category. Most messages are
 * read from string resources for the English locale, so the reports do not change with the app
 * language. For payment failures the caller supplies the English text instead. Every message goes
 * through ensureMaxLength before it is added to the bundle.
 */
package dk.telnerex.core.analytics

import androidx.core.os.bundleOf

import dk.telnerex.R
import dk.telnerex.core.LanguageHelper

import java.util.Locale

/* CUSTOM PARAMETER FOR CONVERSION ERROR TRACKING
* Custom Parameters
* screen_name
* anti_conversion_id
* anti_conversion_name
* anti_conversion_message
* anti_conversion_category */

fun AnalyticsTracker.trackCateringOrderError() {
    val resources = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
    val errorMessage = resources.getString(R.string.cateringSummary_orderFailedDialog_description)

    // Ids 1 and 2 share the same name, screen and category, so only the id and message tell these
    // two failures apart.
    val params = bundleOf(
        "screen_name" to Screens.CateringSummary.title,
        "anti_conversion_id" to "1",
        "anti_conversion_name" to "error on ordering",
        "anti_conversion_message" to ensureMaxLength(errorMessage),
        "anti_conversion_category" to "food & drinks"
    )
    firebaseAnalytics.logEvent("anti_conversion", params)
}

fun AnalyticsTracker.trackCateringOrderTimeInvalid() {
    val resources = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
    val errorMessage = resources.getString(R.string.cateringSummary_expiredTimeSlotDialog_description)

    val params = bundleOf(
        "screen_name" to Screens.CateringSummary.title,
        "anti_conversion_id" to "2",
        "anti_conversion_name" to "error on ordering",
        "anti_conversion_message" to ensureMaxLength(errorMessage),
        "anti_conversion_category" to "food & drinks"
    )
    firebaseAnalytics.logEvent("anti_conversion", params)
}

fun AnalyticsTracker.trackCateringNoMenuAvailable() {
    val resources = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
    val errorMessage = resources.getString(R.string.cateringShopSelector_dialog_description)

    val params = bundleOf(
        "screen_name" to Screens.CateringShopSelector.title,
        "anti_conversion_id" to "3",
        "anti_conversion_name" to "menu card error",
        "anti_conversion_message" to ensureMaxLength(errorMessage),
        "anti_conversion_category" to "food & drinks"
    )
    firebaseAnalytics.logEvent("anti_conversion", params)
}

fun AnalyticsTracker.trackDepartureInfoOutdated(screenName: String, categoryName: String) {
    val resources = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
    val errorMessage = resources.getString(R.string.checkout_departuresExpiredDescription)

    // Screen and category come from the caller and are lowercased with Locale.ROOT, so the result
    // does not depend on the device locale; for example, Checkout becomes checkout.
    val params = bundleOf(
        "screen_name" to screenName.lowercase(Locale.ROOT),
        "anti_conversion_id" to "4",
        "anti_conversion_name" to "timeout",
        "anti_conversion_message" to ensureMaxLength(errorMessage),
        "anti_conversion_category" to categoryName.lowercase(Locale.ROOT)
    )
    firebaseAnalytics.logEvent("anti_conversion", params)
}

fun AnalyticsTracker.trackPaymentFailed(screenName: String, englishMessage: String) {
    // There is no resource lookup here, so englishMessage is logged as given, apart from the
    // length cap.
    val params = bundleOf(
        "screen_name" to screenName.lowercase(Locale.ROOT),
        "anti_conversion_id" to "5",
        "anti_conversion_name" to "payment error",
        "anti_conversion_message" to ensureMaxLength(englishMessage),
        "anti_conversion_category" to "checkout"
    )
    firebaseAnalytics.logEvent("anti_conversion", params)
}

/* Helpers */
private fun AnalyticsTracker.ensureMaxLength(str: String): String {
    // A message longer than 100 characters is cut from the end. A 130-character message loses its
    // last 30 characters and keeps the first 100, while a message of 100 or fewer passes
    // unchanged.
    val maxLength = 100
    return if (str.length > maxLength) {
        str.dropLast(str.length - maxLength)
    } else {
        str
    }
}
