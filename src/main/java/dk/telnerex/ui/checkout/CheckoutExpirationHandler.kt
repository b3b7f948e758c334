/*
 * Handles expired checkout departures: it logs which screen saw the expiry, shows an alert, and
 * when OK is tapped clears the checkout and returns to the start screen.
 */
package dk.telnerex.ui.checkout

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import dk.telnerex.R
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.trackDepartureInfoOutdated
import dk.telnerex.extensions.showAlertWithOkAction
import dk.telnerex.model.Settings
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.shared.handlers.AddReturnDepartureHandler
import splitties.init.appCtx

object CheckoutExpirationHandler {
    fun showDeparturesHasExpiredDialog(fragment: Fragment) {
        // For a class named PaymentFragment, toString gives "class …PaymentFragment"; the last
        // dot-separated piece is "PaymentFragment", and the tracked name becomes "Payment".
        fragment.javaClass.toString()
            .split(".").last()
            .removeSuffix("Fragment")
            .also { fragmentName ->
                AnalyticsTracker.trackDepartureInfoOutdated(fragmentName, "checkout")
            }

        fragment.showAlertWithOkAction(
            title = appCtx.getString(R.string.checkout_departuresExpiredTitle),
            message = appCtx.getString(R.string.checkout_departuresExpiredDescription)
        ) {
            departuresHasExpired(fragment)
        }
    }

    fun departuresHasExpired(fragment: Fragment) {
        // Clearing runs before any navigation, in both branches.
        CheckoutContextRepository.shared.clear()

        if (Settings.isCreatingReturnDeparture) {
            // While a return departure is being added, that flow is stopped and the back stack is
            // popped up to and including findTicketFragment before the start screen is shown.
            AddReturnDepartureHandler().stopAddReturnDeparture(false)
            fragment.findNavController()
                .popBackStack(R.id.findTicketFragment, true)
        }

        Navigator.showStartFragment(fragment.findNavController())
    }
}
