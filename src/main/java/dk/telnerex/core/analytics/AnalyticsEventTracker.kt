/*
 * Builds and sends analytics events for user actions such as permission changes, route, date and
 * travel-type choices, ticket selection and added tickets, each as an extension on
 * AnalyticsTracker that logs through its firebaseAnalytics. Each function fills a Bundle with
 * string, number or boolean parameters, often read from the global Settings object, and logs one
 * event under a fixed name. Place, ticket-type and transportation names are looked up through the
 * English-locale resources and lowercased before logging. The private helper getRouteNameStrings
 * supplies the origin, destination and combined route name for the ticket-type event.
 */
package dk.telnerex.core.analytics

import android.content.res.Resources
import android.os.Bundle
import androidx.core.os.bundleOf
import dk.telnerex.R
import dk.telnerex.core.LanguageHelper
import dk.telnerex.core.location.LocationManager
import dk.telnerex.extensions.toFormat
import dk.telnerex.model.Booking
import dk.telnerex.model.CheckoutContext
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Transportation
import dk.telnerex.model.TransportationType
import dk.telnerex.ui.navigation.MainActivity
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import splitties.init.appCtx

/**
 * Reads the push setting after it has changed, so "change_to" reports the new state; the location
 * is "intro" until the intro push step is marked completed, then "profile".
 */
fun AnalyticsTracker.trackChangePushEvent() {
    val bundle = Bundle()
    bundle.putString(
        "change_to",
        if (Settings.User.allowedPushNotifications) "allow" else "disallow"
    )
    bundle.putString("change_location", if (Settings.Intro.pushStepCompleted) "profile" else "intro")
    firebaseAnalytics.logEvent("change_push_messages", bundle)
    // Runs only after the event is logged, so the state refresh comes after the change event.
    AnalyticsTracker.updateStateTracking()
}

fun AnalyticsTracker.trackChangeLocationPermissionEvent(
    fromIntro: Boolean = false,
    fromProfile: Boolean = false,
    fromDirections: Boolean = false,
    authorized: Boolean? = null
) {
    val bundle = Bundle()
    // The permission is only queried from LocationManager when the caller passes no explicit
    // result.
    val allowed = authorized ?: LocationManager(MainActivity.shared!!).isAuthorized()
    bundle.putString("change_to", if (allowed) "allow" else "disallow")
    // The flags are checked in order, so the first true one wins (fromIntro and fromProfile both
    // true gives "intro"); passing none throws, so callers must set exactly the flag for their
    // screen.
    val location = when {
        fromIntro -> "intro"
        fromProfile -> "profile"
        fromDirections -> "show directions"
        else -> throw Exception("Invalid change location tracking location arguments")
    }
    bundle.putString("change_location", location)
    firebaseAnalytics.logEvent("change_location_services", bundle)
}

fun AnalyticsTracker.trackChangeRouteGroupEvent(
    previous: RouteGroup?,
    current: RouteGroup
) {
    val localizedEnglish = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
    val bundle = Bundle()
    // With no previous group, for example on a first selection, only the "change_line_to" pair of
    // keys is sent.
    if (previous != null) {
        val (from, to) = previous.defaultDirection()
        bundle.putString(
            "change_line_from",
            previous.routeGroupName().lowercase()
        )
        // Combines the English descriptions of the default direction's two places as
        // "origin-destination" in lowercase.
        bundle.putString(
            "change_line_from_route",
            "${localizedEnglish.getString(from.description())}-${localizedEnglish.getString(to.description())}".lowercase()
        )
    }
    val (from, to) = current.defaultDirection()
    bundle.putString("change_line_to", current.routeGroupName().lowercase())
    bundle.putString(
        "change_line_to_route",
        "${localizedEnglish.getString(from.description())}-${localizedEnglish.getString(to.description())}".lowercase()
    )
    firebaseAnalytics.logEvent("change_line", bundle)
}

/**
 * A direction change swaps origin and destination, so both sides are derived from the two places:
 * the old origin becomes the new destination and the new origin was the old destination.
 */
fun AnalyticsTracker.trackChangeRouteDirectionEvent(previousFrom: Place, currentFrom: Place) {
    val localizedEnglish = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
    val bundle = Bundle()
    bundle.putString("change_origin_from", localizedEnglish.getString(previousFrom.description()).lowercase())
    bundle.putString(
        "change_destination_from",
        localizedEnglish.getString(currentFrom.description()).lowercase()
    )
    bundle.putString("change_origin_to", localizedEnglish.getString(currentFrom.description()).lowercase())
    bundle.putString(
        "change_destination_to",
        localizedEnglish.getString(previousFrom.description()).lowercase()
    )
    firebaseAnalytics.logEvent("change_direction", bundle)
}

fun AnalyticsTracker.trackChangeDateEvent(date: LocalDate) {
    val bundle = Bundle()
    bundle.putString("departure_date", date.toFormat("yyyy-MM-dd"))
    // Whole days from today to the chosen date: three days ahead logs 3, today logs 0, yesterday
    // logs -1.
    bundle.putLong(
        "departure_days_from_now",
        ChronoUnit.DAYS.between(LocalDate.now(), date)
    )
    firebaseAnalytics.logEvent("select_departure_date", bundle)
}

fun AnalyticsTracker.trackChangeTransportationEvent(
    from: Transportation,
    to: Transportation
) {
    val bundle = Bundle()
    bundle.putString("change_from", getTravelType(from))
    bundle.putString("change_to", getTravelType(to))
    // Passenger counts are added only when switching to walking; the babies count is sent under
    // the key "infants".
    if (to.type == TransportationType.Walking) {
        bundle.putInt("adults", Settings.currentPassengers.adults)
        bundle.putInt("children", Settings.currentPassengers.children)
        bundle.putInt("infants", Settings.currentPassengers.babies)
    }
    firebaseAnalytics.logEvent("change_travel_type", bundle)
}

fun AnalyticsTracker.trackChangeReturnTripEvent(returnTicket: Boolean) {
    val bundle = Bundle()
    bundle.putString("single_return", if (returnTicket) "return" else "single")
    firebaseAnalytics.logEvent("change_single_return", bundle)
}

fun AnalyticsTracker.trackShowDirectionsEvent(timeToHarborInMinutes: Long) {
    val localizedEnglish = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
    val bundle = Bundle()
    bundle.putString(
        "departure_destination",
        localizedEnglish.getString(Settings.currentStartLocation.harborName()).lowercase()
    )
    bundle.putLong("time_to_departure_destination", timeToHarborInMinutes)
    firebaseAnalytics.logEvent("click_show_route", bundle)
}

fun AnalyticsTracker.trackSelectTicketTypeEvent(
    checkoutContext: CheckoutContext,
    isCheapestAvailable: Boolean = true
) {
    val (from, to, routeName) = getRouteNameStrings(
        checkoutContext,
        LanguageHelper.getLocalizedResources(Locale.ENGLISH)
    )
    // "value" is the departure's total price, while "price" is its per-ticket price; item_id and
    // item_name both carry the same "origin-destination" route name.
    val params = bundleOf(
        "currency" to appCtx.getString(R.string.currency),
        "value" to checkoutContext.departureCheckoutContext.totalPrice(),
        "quantity" to 1,
        "item_id" to routeName,
        "item_name" to routeName,
        "price" to checkoutContext.departureCheckoutContext.ticketPrice(),
        "item_category" to "ticket",
        "item_category2" to checkoutContext.departureCheckoutContext.selectedTicketType.name.lowercase(),
        "item_variant" to checkoutContext.departureCheckoutContext.selectedTicketType.name.lowercase(),
        "start_date" to checkoutContext.departure.departureTime.toFormat("yyyy-MM-dd"),
        "end_date" to checkoutContext.departure.arrivalTime.toFormat("yyyy-MM-dd"),
        "origin" to from,
        "destination" to to,
        "direction" to if (checkoutContext.returnDepartureCheckoutContext != null) "return" else "departure",
        "travel_type" to getTravelType(checkoutContext.departure.transportation),
        "booking_type" to if (Settings.editingReservationNumber != null) "rebooking" else "booking",
        "ticket_type" to LanguageHelper.getLocalizedResources(Locale.ENGLISH)
            .getString(checkoutContext.selectedTicketType.nameId()).lowercase(),
        "is_cheapest_available" to isCheapestAvailable
    )
    firebaseAnalytics.logEvent("change_ticket_type", params)
}

/**
 * Maps the departure's start and end route places to places of the current tickets route group and
 * returns their lowercased English descriptions plus "from-to" as the route name, for example "a"
 * and "b" giving ("a", "b", "a-b").
 */
private fun getRouteNameStrings(
    checkoutContext: CheckoutContext,
    localizedResources: Resources
): Triple<String, String, String> {
    val fromPlace = Settings.currentTicketsRouteGroup.getPlaceFromRoutePlace(checkoutContext.departure.from)
    val toPlace = Settings.currentTicketsRouteGroup.getPlaceFromRoutePlace(
        checkoutContext.departure.route.getEndLocation(checkoutContext.departure.from)
    )
    val from = localizedResources.getString(fromPlace.description()).lowercase()
    val to = localizedResources.getString(toPlace.description()).lowercase()
    val routeName = "$from-$to"
    return Triple(from, to, routeName)
}

fun AnalyticsTracker.trackStopAddingReturnTripEvent() {
    firebaseAnalytics.logEvent("cancel_return", null)
}

fun AnalyticsTracker.trackStartAddReturnTripFromSummaryEvent() {
    firebaseAnalytics.logEvent("add_return", null)
}

fun AnalyticsTracker.trackOtherPaymentCardWhenHasSavedCardsEvent() {
    firebaseAnalytics.logEvent("use_other_payment_card_than_saved", null)
}

fun AnalyticsTracker.trackHistoryActiveTicketsTabChangeEvent(isHistoryTab: Boolean) {
    val bundle = Bundle()
    bundle.putString("tab", if (isHistoryTab) "history" else "current")
    firebaseAnalytics.logEvent("my_tickets_switch_tab_current_history", bundle)
}

fun AnalyticsTracker.trackAddedExistingTicketEvent(booking: Booking) {
    val localizedEnglish = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
    val departure = booking.departingTicket
    val departureValue = departure.totalPrice()
    val returning = booking.returningTicket
    // A single ticket contributes 0.0, so a departure of 100.0 with no return logs a value of
    // 100.0.
    val returnValue = returning?.totalPrice() ?: 0.0
    val totalValue = departureValue + returnValue
    val routeGroup = departure.route.routeGroup()
    val (from, to) = routeGroup.defaultDirection()
    // Built from the enum `name` of the route group's default direction, not from the localized
    // descriptions used for origin and destination below.
    val routeName = "${from.name}-${to.name}".lowercase()

    val params = bundleOf(
        "affiliation" to "app",
        "currency" to appCtx.getString(R.string.currency),
        "value" to totalValue,
        "single_return" to if (returning != null) "return" else "single",
        "line" to routeGroup.routeGroupName().lowercase(),
        "route" to routeName,
        "booking_type" to "booking",
        "departure_date" to departure.departureTime.toFormat("yyyy-MM-dd"),
        "departure_origin" to localizedEnglish.getString(departure.startLocation.description()).lowercase(),
        "departure_destination" to localizedEnglish.getString(departure.to().description()).lowercase(),
        "departure_value" to departure.totalPrice(),
        "departure_ticket_type" to localizedEnglish.getString(departure.ticketType.nameId()).lowercase(),
        "departure_number_of_passengers" to departure.adults + departure.children + departure.babies,
        "departure_travel_type" to getTravelType(departure.transportation)
    )

    // Return keys are added only for bookings that have a returning ticket, so single tickets send
    // none of them.
    if (returning != null) {
        params.putAll(bundleOf(
            "return_date" to returning.departureTime.toFormat("yyyy-MM-dd"),
            "return_origin" to localizedEnglish.getString(returning.startLocation.description()).lowercase(),
            "return_destination" to localizedEnglish.getString(returning.to().description()).lowercase(),
            "return_value" to returning.totalPrice(),
            "return_ticket_type" to localizedEnglish.getString(returning.ticketType.nameId()).lowercase(),
            "return_number_of_passengers" to returning.adults + returning.children + returning.babies,
            "return_travel_type" to getTravelType(returning.transportation)
        ))
    }

    firebaseAnalytics.logEvent("add_ticket", params)
}

fun AnalyticsTracker.trackChangedProfileInfoEvent() {
    firebaseAnalytics.logEvent("update_profile", null)
}

fun AnalyticsTracker.trackRemovedSavedCardEvent() {
    firebaseAnalytics.logEvent("delete_saved_credit_card", null)
}

/**
 * question is a string resource id, and the logged text is that string's English version, not
 * lowercased.
 */
fun AnalyticsTracker.trackShownFaqEvent(question: Int) {
    val bundle = Bundle()
    val localizedEnglish = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
    bundle.putString("question", localizedEnglish.getString(question))
    firebaseAnalytics.logEvent("click_faq", bundle)
}

fun AnalyticsTracker.trackStartEditTicketEvent() {
    firebaseAnalytics.logEvent("start_rebooking", null)
}

fun AnalyticsTracker.trackCancelledEditTicketEvent(fromPopUp: Boolean = false) {
    val bundle = Bundle()
    bundle.putString("cancel_location", if (fromPopUp) "popup" else "topbar")
    firebaseAnalytics.logEvent("cancel_rebooking", bundle)
}

fun AnalyticsTracker.trackTimeoutEvent() {
    firebaseAnalytics.logEvent("booking_timed_out", null)
}

fun AnalyticsTracker.trackCallSupportEvent() {
    firebaseAnalytics.logEvent("call_us", null)
}


fun AnalyticsTracker.trackAddExistingAgreement(
    agreementNumber: String,
    transportation: Transportation
) {
    val localizedEnglish = LanguageHelper.getLocalizedResources(Locale.ENGLISH)
    // The travel type here is the localized English name of the transportation, lowercased, rather
    // than the value from getTravelType used by the other events.
    val travelType = localizedEnglish.getString(transportation.nameId).lowercase()

    val params = bundleOf(
        "transaction_id" to agreementNumber,
        "affiliation" to "app",
        "travel_type" to travelType
    )

    firebaseAnalytics.logEvent("add_travel_pass", params)
}

/**
 * The new line is read from Settings.currentAgreementsRouteGroup, so this must be called after
 * that setting is updated; unlike trackChangeRouteGroupEvent, the names are sent without
 * lowercasing.
 */
fun AnalyticsTracker.trackChangeAgreementLine(from: RouteGroup) {
    val params = bundleOf(
        "change_line_to" to Settings.currentAgreementsRouteGroup.routeGroupName(),
        "change_line_from" to from.routeGroupName()
    )
    firebaseAnalytics.logEvent("change_line_travel_pass", params)
}

fun AnalyticsTracker.trackFindCommuterAgreement() {
    firebaseAnalytics.logEvent("commuter_find_agreement", null)
}
