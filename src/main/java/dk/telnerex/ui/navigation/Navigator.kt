/*
 * Chooses which screen the app shows next: the first screen after launch (an intro step or the
 * ticket search), each checkout step and its button title, the switch into a return-departure
 * search, and the screens shown after payment, after a push tap and from early check-in. Each
 * decision reads global Settings flags, environment and feature switches, and the CheckoutContext
 * passed in. nextCheckoutStepTitle repeats most of the branch conditions of nextCheckoutStep, so a
 * change to one set of conditions needs the same change in the other. Every path into a return
 * trip calls startReturnDepartureSelection before it navigates, so the ticket search opens with
 * the reversed start location already in Settings.
 */
package dk.telnerex.ui.navigation

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.core.Feature
import dk.telnerex.core.analytics.trackSelectTicketTypeEvent
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.extensions.navigate
import dk.telnerex.extensions.navigateSafe
import dk.telnerex.model.CateringDeparture
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.Place
import dk.telnerex.model.Route
import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.model.TicketType
import dk.telnerex.model.TransportationType
import dk.telnerex.model.shop.CateringOrder
import dk.telnerex.model.shop.Shop
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.catering.receipt.CateringReceiptFragmentArgs
import dk.telnerex.ui.catering.shopSelector.CateringShopSelectorFragmentArgs
import dk.telnerex.ui.checkout.bookingSummary.BookingSummaryFragmentDirections
import dk.telnerex.ui.checkout.cargoOptions.CargoOptionsFragmentDirections
import dk.telnerex.ui.checkout.passengerCreation.PassengerCreationFragmentDirections
import dk.telnerex.ui.checkout.passengerNamedSelector.PassengerNamedSelectorFragmentDirections
import dk.telnerex.ui.checkout.purchaseOptions.PurchaseOptionsFragmentDirections
import dk.telnerex.ui.checkout.ticketType.TicketTypeFragmentDirections
import dk.telnerex.ui.earlyCheckIn.details.EarlyCheckInDetailsFragmentDirections
import dk.telnerex.ui.earlyCheckIn.receipt.EarlyCheckInReceiptFragmentArgs
import dk.telnerex.ui.findTicket.findTicket.FindTicketFragmentDirections

import org.threeten.bp.LocalDate

/**
 * Holds no state of its own: all state lives in Settings, the repositories and the NavController
 * that callers pass in.
 */
object Navigator {
    fun showStartFragment(navController: NavController, currentRootDestination: Int = R.id.findTicketFragment) {
        // A call shows at most one intro step, the first one not yet completed, so the flow only
        // moves forward when this is called again after a step is finished.
        if (!Settings.Intro.hasCompletedIntroFlow) {
            // With accounts enabled the order is route, login, push, location. Without accounts it
            // is push, location, route. Example: accounts on, route step done, login not done
            // gives profileLoginFragment.
            if (Feature.Account.isEnabled) {
                when {
                    !Settings.Intro.selectRouteStepCompleted -> navController.navigate(R.id.introSelectRouteFragment, currentRootDestination, true)
                    !Settings.Intro.loginStepCompleted -> navController.navigate(R.id.profileLoginFragment, currentRootDestination, true)
                    !Settings.Intro.pushStepCompleted -> navController.navigate(R.id.introPushFragment, currentRootDestination, true)
                    // When the location feature is off this branch is skipped, so the flow can be
                    // marked complete while locationStepCompleted is still false.
                    !Settings.Intro.locationStepCompleted && Feature.TimeToDepartureLocation.isEnabled -> navController.navigate(R.id.introLocationFragment, currentRootDestination, true)
                    else -> Settings.Intro.hasCompletedIntroFlow = true
                }
            } else {
                when {
                    !Settings.Intro.pushStepCompleted -> navController.navigate(R.id.introPushFragment, currentRootDestination, true)
                    // Here the location step is offered only in the Telnerex environment; in other
                    // environments the when goes straight from push to route selection.
                    Environment.isTelnerex && !Settings.Intro.locationStepCompleted && Feature.TimeToDepartureLocation.isEnabled -> navController.navigate(R.id.introLocationFragment, currentRootDestination, true)
                    !Settings.Intro.selectRouteStepCompleted -> navController.navigate(R.id.introSelectRouteFragment, currentRootDestination, true)
                    else -> Settings.Intro.hasCompletedIntroFlow = true
                }
            }
        }
        // This is a separate if rather than an else, so a call whose else branch has just set the
        // flag also opens the ticket search in the same call.
        if (Settings.Intro.hasCompletedIntroFlow) {
            navController.navigate(R.id.findTicketFragment, currentRootDestination, true)
        }
    }

    /**
     * Returns the string resource for the next-step button label. It mirrors nextCheckoutStep for
     * four source screens; any other screen, such as passengerCreationFragment, yields null.
     */
    fun nextCheckoutStepTitle(currentDestination: Int, checkoutContext: CheckoutContext): Int {
        val nextTitle = when (currentDestination) {
            R.id.ticketTypeFragment -> when {
                checkoutContext.departure.route.isPassengerNameRequired -> R.string.checkout_toPassengerNamedSelector
                // The named-passenger title is checked first, so a route that needs names never
                // shows the summary or return title from this screen.
                hasNoExtraPurchasesAndPassengersInput(checkoutContext) -> when {
                    shouldStartReturnDepartureSelection() -> R.string.checkout_toReturnTicket
                    else -> R.string.checkout_toSummary
                }
                else -> R.string.checkout_toPurchaseOptions
            }
            R.id.passengerNamedSelectorFragment -> when {
                hasNoExtraPurchasesAndPassengersInput(checkoutContext) -> when {
                    shouldStartReturnDepartureSelection() -> R.string.checkout_toReturnTicket
                    else -> R.string.checkout_toSummary
                }
                else -> R.string.checkout_toPurchaseOptions
            }
            R.id.purchaseOptionsFragment -> when {
                // Cargo comes before the return check, matching
                // navigateFromPurchaseOptionsFragment, so the return search only starts after
                // cargo is filled in.
                checkoutContext.transportation.cargoWeightNeeded -> R.string.checkout_toCargo
                shouldStartReturnDepartureSelection() -> R.string.checkout_toReturnTicket
                else -> R.string.checkout_toSummary
            }
            R.id.cargoOptionsFragment -> when {
                shouldStartReturnDepartureSelection() -> R.string.checkout_toReturnTicket
                else -> R.string.checkout_toSummary
            }
            else -> null
        }
        // A result of 0 means there is no title; Android never assigns 0 as a resource id, so
        // callers can test for it.
        return nextTitle ?: 0
    }

    /**
     * A destination that is not listed causes no navigation at all.
     */
    fun nextCheckoutStep(navController: NavController, currentDestination: Int, checkoutContext: CheckoutContext) {
        when (currentDestination) {
            R.id.ticketTypeFragment -> navigateFromTicketTypeFragment(navController, checkoutContext)
            R.id.passengerCreationFragment -> navigateFromPassengerCreationFragment(navController, checkoutContext)
            R.id.purchaseOptionsFragment -> navigateFromPurchaseOptionsFragment(navController, checkoutContext)
            R.id.passengerNamedSelectorFragment -> navigateFromPassengerNamedSelectorFragment(navController, checkoutContext)
            R.id.cargoOptionsFragment -> navigateFromCargoOptionsFragment(navController)
            R.id.findTicketFragment -> navigateFromFindTicketFragment(navController, checkoutContext)
        }
    }

    private fun navigateFromFindTicketFragment(navController: NavController, checkoutContext: CheckoutContext) {
        // In the Kombardo environment the ticket type screen is never shown from here. Whether the
        // user has an id decides between the saved-passenger selector and passenger creation.
        if (Environment.isKombardo) {
            AnalyticsTracker.trackSelectTicketTypeEvent(checkoutContext)
            when {
                checkoutContext.departure.route.isPassengerNameRequired -> when {
                    UserRepository.shared.user.id != null -> navController.navigateSafe(FindTicketFragmentDirections.actionFindTicketFragmentToPassengerNamedSelectorFragment())
                    else -> navController.navigateSafe(FindTicketFragmentDirections.actionFindTicketFragmentToPassengerCreationFragment())
                }
                else -> navController.navigateSafe(FindTicketFragmentDirections.actionFindTicketFragmentToPurchaseOptionsFragment())
            }
        } else {
            Settings.currentTicketsRouteGroup.ticketTypes()
            when {
                // The order sets the priority. A commuter agreement forces TicketType.Commuter
                // even when the route group offers several types, and an agreement type comes
                // before the single-type check.
                Settings.commuterAgreementId != null -> setTicketTypeFromFindTicketAndGoToNextCheckoutStep(navController, checkoutContext, TicketType.Commuter)
                Settings.agreementType != null -> setTicketTypeFromFindTicketAndGoToNextCheckoutStep(navController, checkoutContext, Settings.agreementType.forceUnwrap().ticketType())
                // Exactly one ticket type is picked without asking. With zero or several types the
                // user goes to the ticket type screen.
                Settings.currentTicketsRouteGroup.ticketTypes().size == 1 -> setTicketTypeFromFindTicketAndGoToNextCheckoutStep(navController, checkoutContext, Settings.currentTicketsRouteGroup.ticketTypes().first())
                else -> navController.navigateSafe(FindTicketFragmentDirections.actionFindTicketFragmentToTicketTypeFragment())
            }
        }
    }

    private fun navigateFromTicketTypeFragment(navController: NavController, checkoutContext: CheckoutContext) {
        when {
            // On this path the passenger check is user.asPassenger().isValid, while the Kombardo
            // path from the ticket search checks only user.id.
            checkoutContext.departure.route.isPassengerNameRequired -> when {
                UserRepository.shared.user.asPassenger().isValid -> navController.navigateSafe(TicketTypeFragmentDirections.actionTicketTypeFragmentToPassengerNamedSelectorFragment())
                else -> navController.navigateSafe(TicketTypeFragmentDirections.actionTicketTypeFragmentToPassengerCreationFragment())
            }
            hasNoExtraPurchasesAndPassengersInput(checkoutContext) -> when {
                shouldStartReturnDepartureSelection() -> {
                    // Runs before the navigation so the ticket search screen reads the swapped
                    // start location and the saved outward departure.
                    startReturnDepartureSelection()
                    navController.navigateSafe(TicketTypeFragmentDirections.actionTicketTypeFragmentToFindTicketFragment())
                }
                else -> navController.navigateSafe(TicketTypeFragmentDirections.actionTicketTypeFragmentToBookingSummaryFragment())
            }
            else -> navController.navigateSafe(TicketTypeFragmentDirections.actionTicketTypeFragmentToPurchaseOptionsFragment())
        }
    }

    private fun navigateFromPassengerCreationFragment(navController: NavController, checkoutContext: CheckoutContext) {
        when {
            // Routes that need names always go on to the named selector after creation, ahead of
            // the extra-purchase and return checks.
            checkoutContext.departure.route.isPassengerNameRequired -> navController.navigateSafe(PassengerCreationFragmentDirections.actionPassengerCreationFragmentToPassengerNamedSelectorFragment())
            hasNoExtraPurchasesAndPassengersInput(checkoutContext) -> when {
                shouldStartReturnDepartureSelection() -> {
                    startReturnDepartureSelection()
                    navController.navigateSafe(PassengerCreationFragmentDirections.actionPassengerCreationFragmentToFindTicketFragment())
                }
                else -> navController.navigateSafe(PassengerCreationFragmentDirections.actionPassengerCreationFragmentToBookingSummaryFragment())
            }
            else -> navController.navigateSafe(PassengerCreationFragmentDirections.actionPassengerCreationFragmentToPurchaseOptionsFragment())
        }
    }

    private fun navigateFromPassengerNamedSelectorFragment(navController: NavController, checkoutContext: CheckoutContext) {
        when {
            hasNoExtraPurchasesAndPassengersInput(checkoutContext) -> when {
                shouldStartReturnDepartureSelection() -> {
                    startReturnDepartureSelection()
                    navController.navigateSafe(PassengerNamedSelectorFragmentDirections.actionPassengerNamedSelectorFragmentToFindTicketFragment())
                }
                else -> navController.navigateSafe(PassengerNamedSelectorFragmentDirections.actionPassengerNamedSelectorFragmentToBookingSummaryFragment())
            }
            else -> navController.navigateSafe(PassengerNamedSelectorFragmentDirections.actionPassengerNamedSelectorFragmentToPurchaseOptionsFragment())
        }
    }

    /**
     * Needs no context because cargo is the last optional step: it only chooses between the return
     * search and the summary.
     */
    private fun navigateFromCargoOptionsFragment(navController: NavController) {
        when {
            shouldStartReturnDepartureSelection() -> {
                startReturnDepartureSelection()
                navController.navigateSafe(CargoOptionsFragmentDirections.actionCargoOptionsFragmentToFindTicketFragment())
            }
            else -> navController.navigateSafe(CargoOptionsFragmentDirections.actionCargoOptionsFragmentToBookingSummaryFragment())
        }
    }

    private fun navigateFromPurchaseOptionsFragment(navController: NavController, checkoutContext: CheckoutContext) {
        when {
            // cargoWeightNeeded is read from the context's transportation, while
            // hasNoExtraPurchasesAndPassengersInput reads Settings.currentTransportation.
            checkoutContext.transportation.cargoWeightNeeded -> navController.navigateSafe(PurchaseOptionsFragmentDirections.actionPurchaseOptionsFragmentToCargoOptionsFragment())
            shouldStartReturnDepartureSelection() -> {
                startReturnDepartureSelection()
                navController.navigateSafe(PurchaseOptionsFragmentDirections.actionPurchaseOptionsFragmentToFindTicketFragment())
            }
            else -> navController.navigateSafe(PurchaseOptionsFragmentDirections.actionPurchaseOptionsFragmentToBookingSummaryFragment())
        }
    }

    /**
     * The ticket type is stored on the context before the analytics event so the event records the
     * chosen type.
     */
    private fun setTicketTypeFromFindTicketAndGoToNextCheckoutStep(navController: NavController, checkoutContext: CheckoutContext, ticketType: TicketType) {
        checkoutContext.selectedTicketType = ticketType
        AnalyticsTracker.trackSelectTicketTypeEvent(checkoutContext)
        when {
            // Name-free routes with nothing extra to enter skip every input screen. Example:
            // walking on a route without names goes to the summary, or back to the search when a
            // return trip is pending.
            hasNoExtraPurchasesAndPassengersInput(checkoutContext) && !checkoutContext.departure.route.isPassengerNameRequired -> when {
                shouldStartReturnDepartureSelection() -> {
                    startReturnDepartureSelection()
                    // Navigates from the search screen to itself, reopening it for the return leg
                    // after the state has been switched.
                    navController.navigateSafe(FindTicketFragmentDirections.actionFindTicketFragmentToFindTicketFragment())
                }
                else -> navController.navigateSafe(FindTicketFragmentDirections.actionFindTicketFragmentToBookingSummaryFragment())
            }
            checkoutContext.departure.route.isPassengerNameRequired -> when {
                // On named routes a pending return trip is checked before the passenger screens,
                // so in that case the passenger step is not shown for this leg.
                shouldStartReturnDepartureSelection() -> {
                    startReturnDepartureSelection()
                    navController.navigateSafe(FindTicketFragmentDirections.actionFindTicketFragmentToFindTicketFragment())
                }
                UserRepository.shared.user.asPassenger().isValid -> navController.navigateSafe(FindTicketFragmentDirections.actionFindTicketFragmentToPassengerNamedSelectorFragment())
                else -> navController.navigateSafe(FindTicketFragmentDirections.actionFindTicketFragmentToPassengerCreationFragment())
            }
            else -> navController.navigateSafe(FindTicketFragmentDirections.actionFindTicketFragmentToPurchaseOptionsFragment())
        }
    }

    /**
     * All three conditions must hold. startReturnDepartureSelection sets
     * isCreatingReturnDeparture, so the checkout of the return leg goes to the summary instead of
     * starting another return search.
     */
    private fun shouldStartReturnDepartureSelection() =
            Settings.editingReservationNumber == null && Settings.isReturnDepartureSelected && !Settings.isCreatingReturnDeparture

    /**
     * Unlike the step methods, this does not test shouldStartReturnDepartureSelection; the user
     * asks for the return trip directly from the summary.
     */
    fun addReturnDepartureFromBookingSummary(navController: NavController) {
        startReturnDepartureSelection()
        navController.navigateSafe(BookingSummaryFragmentDirections.actionBookingSummaryFragmentToFindTicketFragment())
    }

    /**
     * True means the passenger, trailer and catering inputs can be skipped. Kombardo is always
     * false and walking is always true. A route without names is false. A named route is true only
     * when the transportation allows no trailer and the route group has no catering. Example:
     * named route, car allowing a trailer gives false, so purchase options follow.
     */
    private fun hasNoExtraPurchasesAndPassengersInput(checkoutContext: CheckoutContext) =
            when {
                Environment.isKombardo -> false
                Settings.currentTransportation.type == TransportationType.Walking -> true
                !checkoutContext.departure.route.isPassengerNameRequired -> false
                else -> !Settings.currentTransportation.trailerAllowed && !Settings.currentRouteGroup.isCateringEnabled
            }

    private fun startReturnDepartureSelection() {
        // The new start is the far end of the current route group as seen from the old start, and
        // it must be computed before anything else reads currentStartLocation.
        Settings.currentStartLocation = Settings.currentTicketsRouteGroup.getEndLocation(Settings.currentStartLocation)
        Settings.isCreatingReturnDeparture = true
        // Keeps the outward departure for the return leg; it is null when the repository holds no
        // checkout context.
        Settings.currentOutwardExitDeparture = CheckoutContextRepository.shared.checkoutContext?.departure
        // Called last so the tracked state reflects the values set above.
        AnalyticsTracker.updateStateTracking()
    }

    /**
     * Leaves the return search and rebuilds the path back to the summary, using the screen that
     * came before the summary on the outward leg, picked by the same conditions the forward steps
     * use.
     */
    fun stopAddReturnDeparture(navController: NavController, checkoutContext: CheckoutContext) {
        val previousFragmentId = when {
            // Example: no cargo needed, but a named route with catering gives
            // purchaseOptionsFragment; a walking trip with one ticket type gives
            // findTicketFragment.
            checkoutContext.transportation.cargoWeightNeeded -> R.id.cargoOptionsFragment
            !hasNoExtraPurchasesAndPassengersInput(checkoutContext) -> R.id.purchaseOptionsFragment
            Settings.commuterAgreementId == null && Settings.currentTicketsRouteGroup.ticketTypes().size > 1 -> R.id.ticketTypeFragment
            else -> R.id.findTicketFragment
        }
        // Removes the top-most ticket search entry and everything above it, which includes the
        // screens opened for the return search.
        navController.popBackStack(R.id.findTicketFragment, true)
        navController.navigate(R.id.bookingSummaryFragment, previousFragmentId, false)
    }

    fun showTicketsAfterPayment(fragment: Fragment) {
        // After payment the tickets tab is opened, and findTicketFragment is passed as the second
        // argument of the navigate extension.
        fragment.findNavController().navigate(R.id.ticketsFragment, R.id.findTicketFragment, false)
    }

    fun showAgreementsAfterPayment(fragment: Fragment) {
        // The same pattern for agreements, with buyAgreementFragment passed as the second
        // argument.
        fragment.findNavController().navigate(R.id.agreementsFragment, R.id.buyAgreementFragment, false)
    }

    /**
     * The receipt gets the order with the shop's image and location; popping up to the shop
     * selector inclusive removes the shop selector and everything above it from the back stack, so
     * back does not return to it.
     */
    fun showCateringReceiptAfterPayment(fragment: Fragment, shop: Shop, order: CateringOrder) {
        with(fragment.findNavController()) {
            navigate(
                    R.id.cateringReceiptFragment,
                    CateringReceiptFragmentArgs(
                            order = order,
                            imageUrl = shop.squareImageUrl,
                            location = shop.location
                    ).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.cateringShopSelectorFragment, true).build()
            )
        }
    }

    fun showCateringAfterPayment(fragment: Fragment, cateringDeparture: CateringDeparture) {
        // popUpTo findTicketFragment not inclusive clears the checkout screens but keeps the
        // ticket search beneath the shop selector.
        fragment.findNavController().navigate(
                R.id.cateringShopSelectorFragment,
                CateringShopSelectorFragmentArgs(cateringDeparture = cateringDeparture).toBundle(),
                NavOptions.Builder().setPopUpTo(R.id.findTicketFragment, false).build()
        )
    }

    /**
     * With no running activity a new task is started with the extra flag, and
     * FLAG_ACTIVITY_CLEAR_TASK replaces any existing task.
     */
    fun showTicketsAfterPush(activeActivity: MainActivity?, context: Context) {
        when {
            activeActivity == null -> {
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("ShowTicketsTab", true)
                context.startActivity(intent)
            }
            // While a return leg is being created or a reservation is being edited, the push tap
            // is ignored so the open checkout is not left.
            Settings.isCreatingReturnDeparture || Settings.editingReservationNumber != null -> return
            else -> activeActivity.navController()?.navigate(R.id.ticketsFragment, R.id.findTicketFragment, false)
        }
    }

    /**
     * Follows the same rules as showTicketsAfterPush, but opens the catering tab.
     */
    fun showCateringAfterPush(activeActivity: MainActivity?, context: Context) {
        if (activeActivity == null) {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("ShowCateringTab", true)
            context.startActivity(intent)
        } else {
            if (Settings.isCreatingReturnDeparture || Settings.editingReservationNumber != null) {
                return
            }
            // If the activity has no nav controller, the safe call means nothing happens.
            activeActivity.navController()?.navigate(R.id.cateringFragment)
        }
    }

    /**
     * Works through MainActivity.shared instead of a passed controller. The completion gets true
     * only when a nav controller was found and the search screen was opened, and false otherwise.
     */
    fun stopOrderCommuterOrAgreementTicket(completion: (success: Boolean) -> Unit) {
        val navController = MainActivity.shared?.navController()
        if (navController != null) {
            MainActivity.shared?.showBottomNavigation()
            // The bottom navigation is shown again before the ticket search is opened.
            navController.navigate(R.id.findTicketFragment, R.id.findTicketFragment, true)
            completion(true)
        } else {
            completion(false)
        }
    }

    fun showEarlyCheckInReceipt(fragment: Fragment, ticket: Ticket) {
        with(fragment.findNavController()) {
            // Popping up to the details screen inclusive replaces it with the receipt, so back
            // skips the details.
            navigate(
                    R.id.earlyCheckInReceiptFragment,
                    EarlyCheckInReceiptFragmentArgs(ticket = ticket).toBundle(),
                    NavOptions.Builder().setPopUpTo(R.id.earlyCheckInDetailsFragment, true).build()
            )
        }
    }

    /**
     * Sets up the return search from an early check-in ticket. The route group, the start at the
     * route's far end and the start date are written before the analytics update and the
     * navigation, so the search opens already filled in. Unlike startReturnDepartureSelection,
     * this does not set isCreatingReturnDeparture.
     */
    fun addReturnDepartureFromEarlyCheckIn(navController: NavController, startLocation: Place, route: Route, startDate: LocalDate) {
        Settings.currentTicketsRouteGroup = route.routeGroup()
        Settings.currentStartLocation = route.getEndLocation(startLocation)
        Settings.currentStartDate = startDate
        AnalyticsTracker.updateStateTracking()
        navController.navigateSafe(EarlyCheckInDetailsFragmentDirections.actionEarlyCheckInDetailsFragmentToFindTicketFragment())
    }
}
