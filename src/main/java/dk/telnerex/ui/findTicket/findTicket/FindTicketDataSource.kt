/*
 * Builds the ordered list of row view models for the find-ticket screen from global Settings, the
 * current user's bookings and tickets, commuter agreements and the departure repository.
 * buildViewModels reads that state once per call and works out which route and return-trip
 * controls are allowed. It then appends rows in a fixed order: early check-in, login banner, route
 * changer, departure filter, optional return-trip selector, one block per departure day, and a
 * trailing loading row. Each call rebuilds the list from scratch, and loginBannerHidden is the
 * only state the instance keeps between calls.
 */
package dk.telnerex.ui.findTicket.findTicket

import dk.telnerex.core.Environment
import dk.telnerex.core.Feature
import dk.telnerex.model.Passengers
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Ticket
import dk.telnerex.model.Transportation
import dk.telnerex.model.TransportationType
import dk.telnerex.repositories.CommuterAgreementRepository
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.findTicket.findTicket.rows.ChangeRouteViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.DayHeadlineViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.DayHeadlineWithLocationViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.DepartureViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.EarlyCheckInViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.EmptyDeparturesViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.FilterDeparturesViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.LoadingViewModel
import dk.telnerex.ui.findTicket.findTicket.rows.ReturnTripSelectorViewModel
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.profile.rows.LoginBannerViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class FindTicketDataSource : BaseDataSource() {

    /**
     * Set to true to suppress the login banner for this data source; isLoginBannerShown reads it
     * on every rebuild.
     */
    var loginBannerHidden = false

    /**
     * True only when the Account feature is on, the user is not authenticated, the current route
     * group is JutlandZealand and the banner has not been hidden.
     */
    val isLoginBannerShown: Boolean
        get() = Feature.Account.isEnabled &&
            !Settings.isUserAuthenticated &&
            Settings.currentTicketsRouteGroup == RouteGroup.JutlandZealand &&
            !loginBannerHidden

    override fun buildViewModels(): List<BaseViewModel> {
        val routeGroup = Settings.currentTicketsRouteGroup
        val startLocation = Settings.currentStartLocation
        val startDate = DepartureUpdateHandler.shared.currentStartDate()
        // Used later so that only the first listed day can be labelled as today.
        val startDateIsCurrentDay = startDate == LocalDate.now()
        val routeStartLocation = routeGroup.getFirstRouteStartPlace(startLocation)
        val passengers = Settings.currentPassengers
        val isCreatingReturnDeparture = Settings.isCreatingReturnDeparture
        val editingReservationNumber = Settings.editingReservationNumber

        // An agreement id or agreement type means the agreement fixes the transportation, so free
        // route changing is disabled below.
        val transportationSpecifiedInAgreement = Settings.commuterAgreementId != null || Settings.agreementType != null
        var transportation = Settings.currentTransportation

        val endLocation = routeGroup.getEndLocation(startLocation)

        // Null when no reservation is being edited or no active booking matches the number;
        // editingTicket is the booking's ticket for the direction being edited.
        val editingBooking = editingReservationNumber?.let { UserRepository.shared.user.getActiveBooking(it) }
        val editingTicket = editingBooking?.getTicket(Settings.editingDirection)

        val existingActiveTickets = UserRepository.shared.user.activeTickets
        // Departure ids the user already holds active tickets for, used to mark matching departure
        // rows.
        val activeTicketDepartureIds = existingActiveTickets.map { it.departureId }

        var canChangeRoute = !isCreatingReturnDeparture && editingBooking == null && !transportationSpecifiedInAgreement
        // Blocked when creating a return departure, when the edited booking already has a
        // returning ticket, or when editing under a commuter agreement; with no booking being
        // edited, returningTicket is null, so the middle check passes.
        val canChangeReturnRoute = !isCreatingReturnDeparture && editingBooking?.returningTicket == null &&
            !(Settings.commuterAgreementId != null && editingBooking != null)
        val canSelectReturnTrip = !isCreatingReturnDeparture && editingBooking == null

        // The agreement is loaded only for a fresh outbound search, so the `!!` runs after the id
        // was checked non-null in the same condition.
        val agreement = if (!isCreatingReturnDeparture && editingBooking == null && Settings.commuterAgreementId != null) {
            CommuterAgreementRepository.shared.get(Settings.commuterAgreementId!!)
        } else null

        var agreementRoutes: List<RouteGroup>? = null
        if (agreement != null) {
            agreementRoutes = agreement.routes
            // The agreement's transportation overrides the setting; an agreement without one falls
            // back to the route group's default.
            transportation = agreement.transportation ?: Settings.currentTicketsRouteGroup.defaultTransportation()
            // With an agreement covering two route groups this gives true, and with one it gives
            // false.
            canChangeRoute = agreement.routes.size > 1
        }

        val items = mutableListOf<BaseViewModel>()

        buildEarlyCheckInViewModels(items)

        if (isLoginBannerShown) {
            items.add(LoginBannerViewModel(true))
        }

        items.add(ChangeRouteViewModel(startLocation, endLocation, canChangeRoute, canChangeReturnRoute, agreementRoutes, ChangeRouteViewModel.RouteScreens.FindTicket))

        // Because && binds tighter than ||, this is true whenever a commuter agreement id is set,
        // or when editing or creating a return and the transportation is not walking; the filter
        // receives the negation.
        val showRemoveAreaFilter = (isCreatingReturnDeparture || editingBooking != null) &&
            Settings.currentTransportation.type != TransportationType.Walking || Settings.commuterAgreementId != null
        items.add(FilterDeparturesViewModel(startDate, passengers, transportation, !showRemoveAreaFilter, canSelectReturnTrip))

        if (canSelectReturnTrip) {
            items.add(ReturnTripSelectorViewModel(Settings.isReturnDepartureSelected))
        }

        buildDepartureViewModels(routeGroup, startLocation, passengers, transportation, editingReservationNumber, Settings.commuterAgreementId, isCreatingReturnDeparture, items, startDateIsCurrentDay, routeStartLocation, activeTicketDepartureIds, editingTicket, Settings.agreementCardNumber, Settings.currentOutwardExitDeparture?.id)
        // The loading row always ends the list, after every departure row.
        items.add(LoadingViewModel())

        return items
    }

    /**
     * For each day returned by DepartureRepository, appends a headline and then either one
     * empty-state row or one row per departure.
     */
    private fun buildDepartureViewModels(routeGroup: RouteGroup, startLocation: Place, passengers: Passengers, transportation: Transportation, editingReservationNumber: String?, commuterAgreementId: String?, isCreatingReturnDeparture: Boolean, items: MutableList<BaseViewModel>, startDateIsCurrentDay: Boolean, routeStartLocation: Place, activeTicketDepartureIds: List<String>, editingTicket: Ticket?, agreementCardNumber: String?, currentOutwardDepartureId: String?) {
        val departureDays = DepartureRepository.shared.get(routeGroup, startLocation, passengers, transportation, editingReservationNumber, commuterAgreementId, isCreatingReturnDeparture, agreementCardNumber, currentOutwardDepartureId)
        departureDays.forEachIndexed { idx, dayWithDepartures ->
            if (Environment.isKombardo) {
                items.add(DayHeadlineViewModel(dayWithDepartures.date))
            } else {
                // Only the first day is flagged as today, and only when not creating a return
                // departure and the start date is today.
                val isToday = if (idx == 0 && !isCreatingReturnDeparture && startDateIsCurrentDay) true else false
                val shouldHighlightRoute = routeGroup == RouteGroup.EsbjergFanoe
                // MainActivity.shared must be set here, otherwise the `!!` throws.
                items.add(DayHeadlineWithLocationViewModel(dayWithDepartures.date, MainActivity.shared!!.locationManager.isAuthorized(), isToday, routeStartLocation, shouldHighlightRoute))
            }

            if (dayWithDepartures.departures.isEmpty()) {
                items.add(EmptyDeparturesViewModel())
            } else {
                dayWithDepartures.departures.forEach { departure ->
                    val waitingTimeRisk = WaitingTimesHandler.getWaitingRisk(departure.departureTime, startLocation)
                    val hasTicketForDeparture = activeTicketDepartureIds.contains(departure.id)
                    items.add(DepartureViewModel(departure, hasTicketForDeparture, editingTicket, waitingTimeRisk))
                }
            }
        }
    }

    /**
     * Adds at most one row, for the soonest-departing active ticket that qualifies; nothing is
     * added while editing a reservation or creating a return departure.
     */
    private fun buildEarlyCheckInViewModels(items: MutableList<BaseViewModel>) {
        val editingReservationNumber = Settings.editingReservationNumber
        val isCreatingReturnDeparture = Settings.isCreatingReturnDeparture

        if (editingReservationNumber != null || isCreatingReturnDeparture) {
            return
        }

        val tickets = UserRepository.shared.user.activeTickets

        val earlyCheckInTicket = tickets
            .filter {
                // toHours truncates, so a departure 24 h 59 min away gives 24 and passes, and a
                // departure already in the past gives a negative value and also passes.
                val ticketReadyForEarlyCheckIn = it.route.routeGroup().isEarlyCheckInEnabled && it.isAvailableForEarlyCheckIn() &&
                    Duration.between(LocalDateTime.now(), it.departureTime).toHours() <= 24
                // Only an explicit false blocks; a ticket with no transportation or a null flag
                // counts as allowed.
                val vehicleAllowsEarlyCheckIn = it.transportation?.earlyCheckInAllowed != false
                val earlyCheckInFeatureEnabled = Feature.EarlyCheckIn.isEnabled
                return@filter ticketReadyForEarlyCheckIn && vehicleAllowsEarlyCheckIn && earlyCheckInFeatureEnabled
            }
            .sortedBy { it.departureTime }
            .firstOrNull()

        if (earlyCheckInTicket != null) {
            items.add(EarlyCheckInViewModel(earlyCheckInTicket))
        }
    }
}
