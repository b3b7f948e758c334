/*
 * Decides when to ask the user to rate the app and runs the Play in-app review flow. Counters in
 * `Settings` gate the prompt: 20 app opens or 3 ticket purchases, unless the app is already marked
 * as rated. `setup` must run before any prompt, since `reviewManager` is `lateinit`. The
 * `currentlyReviewing` flag stops a second prompt while one is in progress. The no-activity,
 * failure, decline and success paths all clear it.
 */
package dk.telnerex.core.ratings

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import dk.telnerex.R
import dk.telnerex.extensions.showAlertWithYesNoActions
import dk.telnerex.model.Settings
import dk.telnerex.ui.navigation.MainActivity

import splitties.init.appCtx

object RatingsHandler {
    private lateinit var reviewManager: ReviewManager
    /**
     * Set before a prompt starts and cleared when it ends, so overlapping triggers don't stack
     * dialogs.
     */
    private var currentlyReviewing = false

    private val hasOpenedAppEnoughTimesToShowPopup: Boolean
        get() = !Settings.Ratings.hasRatedApp && Settings.Ratings.appOpenedCount >= 20

    private val hasBoughtEnoughTicketsToShowPopup: Boolean
        get() = !Settings.Ratings.hasRatedApp && Settings.Ratings.ticketsPurchasedCount >= 3

    fun setup() {
        reviewManager = ReviewManagerFactory.create(appCtx)
    }

    fun trackAppOpened() {
        Settings.Ratings.appOpenedCount += 1

        if (!Settings.Ratings.hasRatedApp && hasOpenedAppEnoughTimesToShowPopup && !currentlyReviewing) {
            currentlyReviewing = true
            showRatingsPopup()
        }
    }

    fun trackTicketPurchased() {
        if (!Settings.Ratings.hasRatedApp) {
            // Purchases stop being counted once the app is marked as rated.
            Settings.Ratings.ticketsPurchasedCount += 1
        }
    }

    fun checkIfRatingsPopupShouldBeShown() {
        // Unlike `trackAppOpened`, this also checks purchases and does not bump any counter.
        if ((hasBoughtEnoughTicketsToShowPopup || hasOpenedAppEnoughTimesToShowPopup) && !currentlyReviewing) {
            currentlyReviewing = true
            showRatingsPopup()
        }
    }

    private fun showRatingsPopup() {
        // With no live `MainActivity` the flag is cleared, so a later trigger can try again.
        val activity = MainActivity.shared
            ?: run {
                currentlyReviewing = false
                return
            }

        reviewManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // The `ReviewInfo` is fetched before the alert is shown, so the flow can launch as
                // soon as the user says yes.
                val reviewInfo = request.result
                activity.showAlertWithYesNoActions(
                    activity.getString(R.string.ratingsDialog_title),
                    activity.getString(R.string.ratingsDialog_description)
                ) { rateApp ->
                    if (rateApp) {
                        reviewManager.launchReviewFlow(activity, reviewInfo)
                            .addOnFailureListener { currentlyReviewing = false }
                            .addOnSuccessListener {
                                Settings.Ratings.hasRatedApp = true
                                currentlyReviewing = false
                            }
                    } else {
                        // Saying no is also stored as rated, so neither trigger will prompt again.
                        Settings.Ratings.hasRatedApp = true
                        currentlyReviewing = false
                    }
                }
            } else {
                currentlyReviewing = false
            }
        }
    }
}
