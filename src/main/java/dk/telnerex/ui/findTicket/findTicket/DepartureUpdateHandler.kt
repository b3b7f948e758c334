/*
 * Loads departures for the ticket search on a background thread, stores them in
 * DepartureRepository and notifies registered delegates on the main thread. Each load is tied to a
 * search context read from Settings: route group, start location, passengers, transportation, the
 * reservation being edited, agreement data, the return-trip flag and the outward exit departure.
 * ensureDepartures records that context in the startedLoadingFor fields and resets progress
 * whenever Settings no longer match it. When the answer to a request arrives, loadDepartures drops
 * it if the context or the start date has changed in the meantime, so stale results never reach
 * the repository. The isSameContext overloads carry out all of these comparisons against the live
 * Settings.
 */
package dk.telnerex.ui.findTicket.findTicket

import dk.telnerex.extensions.ensureOnBackgroundThread
import dk.telnerex.extensions.ensureOnMainThread
import dk.telnerex.model.Departure
import dk.telnerex.model.Passengers
import dk.telnerex.model.Place
import dk.telnerex.model.RouteGroup
import dk.telnerex.model.Settings
import dk.telnerex.model.Transportation
import dk.telnerex.repositories.CheckoutContextRepository
import dk.telnerex.repositories.DepartureRepository
import dk.telnerex.repositories.UserRepository
import dk.telnerex.services.ScheduleService
import dk.telnerex.ui.shared.handlers.BaseDepartureUpdateHandler

import org.threeten.bp.LocalDate

/**
 * Update handler responsible for loading departures and storing them in the DepartureRepository
 *
 * Observers are kept in a weak reference list
 */
class DepartureUpdateHandler private constructor() : BaseDepartureUpdateHandler() {

    // Context that the current loading was started for
    private var startedLoadingForPassengers: Passengers? = null
    /**
     * Together with the base route group and start location fields, these hold the context of the
     * load in progress. They stay null until the first ensureDepartures, so the first call always
     * counts as a changed context.
     */
    private var startedLoadingForTransportation: Transportation? = null
    private var startedLoadingForReservationNumber: String? = null
    private var startedLoadingForCommuterAgreementId: String? = null
    private var startedLoadingForReturnDeparture: Boolean? = null
    private var startedLoadingForAgreementCardNumber: String? = null
    /**
     * Only this departure's id takes part in context comparison.
     */
    private var startedLoadingCurrentOutwardExitDeparture: Departure? = null

    /**
     * Clears every stored departure and the loaded-until mark, then starts again from the current
     * start date.
     */
    override fun reloadDepartures() {
        ensureOnBackgroundThread {
            DepartureRepository.shared.clear()
            startedLoadingUntilDate = null

            val date = currentStartDate()
            ensureDepartures(date = date)
        }
    }

    override fun ensureDepartures(
        date: LocalDate
    ) {
        ensureOnBackgroundThread {

            // Locking on the single instance stops concurrent ensureDepartures calls from
            // interleaving their context check and their snapshot of Settings.
            synchronized(this) {

                if (!isSameContext()) {

                    startedLoadingUntilDate = null
                    startedLoadingForRouteGroup = Settings.currentTicketsRouteGroup
                    startedLoadingForStartLocation = Settings.currentStartLocation
                    startedLoadingForPassengers = Settings.currentPassengers
                    startedLoadingForTransportation = Settings.currentTransportation
                    startedLoadingForReservationNumber = Settings.editingReservationNumber
                    startedLoadingForCommuterAgreementId = Settings.commuterAgreementId
                    startedLoadingForReturnDeparture = Settings.isCreatingReturnDeparture
                    startedLoadingForAgreementCardNumber = Settings.agreementCardNumber
                    startedLoadingCurrentOutwardExitDeparture = Settings.currentOutwardExitDeparture

                    // A date other than the current start date belongs to a search that is no
                    // longer shown, so reloadDepartures clears the repository and starts over at
                    // the current start date.
                    if (date != currentStartDate()) {
                        // If the date has changed in the meantime, restart the process
                        reloadDepartures()
                        return@ensureOnBackgroundThread
                    }
                }

                ensureDeparturesBase(date = date) // Continue the base context
            }
        }
    }

    /**
     * Every Settings value is read into a local first, so the request and the later check of its
     * answer refer to the same context even if Settings change while the request runs.
     */
    override fun loadDepartures(date: LocalDate) {

        val forDate = date
        val forRouteGroup = Settings.currentTicketsRouteGroup
        val forStartLocation = Settings.currentStartLocation
        val forPassengers = Settings.currentPassengers
        val forTransportation = Settings.currentTransportation
        val previousDate = currentStartDate()
        val forReservationNumber = Settings.editingReservationNumber
        val forDirection = Settings.editingDirection
        val isCreatingReturnDeparture = Settings.isCreatingReturnDeparture
        val forCommuterAgreementId = Settings.commuterAgreementId
        val forAgreementType = Settings.agreementType
        val forAgreementCardNumber = Settings.agreementCardNumber
        val forAgreementCustomer = Settings.agreementCustomer
        // The booking being edited is looked up only when a reservation number is set; otherwise
        // null is passed on.
        val activeBooking = forReservationNumber?.let { UserRepository.shared.user.getActiveBooking(it) }
        val forExitDeparture = Settings.currentOutwardExitDeparture

        // The loaded-until mark moves only on a first load or for the day right after it. With the
        // mark at day 3, loading day 4 moves it to day 4, while loading day 6 leaves it at day 3.
        startedLoadingUntilDate = if (startedLoadingUntilDate == null || startedLoadingUntilDate?.isEqual(date.minusDays(1)) == true) {
            forDate
        } else {
            startedLoadingUntilDate
        }

        WaitingTimesHandler.ensureHasWaitingTimes(date = date, harbor = forStartLocation)

        ScheduleService().departures(
            forRouteGroup,
            forStartLocation,
            forDate,
            forPassengers,
            forTransportation,
            activeBooking,
            forDirection,
            forCommuterAgreementId,
            forAgreementType?.rawValue,
            forAgreementCardNumber,
            forAgreementCustomer,
            forExitDeparture
        ) {

            // Both the context captured before the request and the start date must still match.
            // Otherwise the answer belongs to an abandoned search and is discarded.
            if (!isSameContext(
                    forRouteGroup,
                    forStartLocation,
                    forPassengers,
                    forTransportation,
                    forReservationNumber,
                    forCommuterAgreementId,
                    isCreatingReturnDeparture,
                    forAgreementCardNumber,
                    forExitDeparture?.id
                ) || previousDate != currentStartDate()
            ) {
                // Do not continue to process the loaded data if the context changed
                return@departures
            }

            it ?: return@departures // Do nothing if no departures was loaded
            var filteredDepartures = it
            if (isCreatingReturnDeparture) {
                // This path requires a checkout context with an outgoing arrival time. On the day
                // the outward trip arrives, only return departures leaving strictly after that
                // arrival are kept; on other days all departures are kept.
                val outgoingArrivalTime = CheckoutContextRepository.shared.checkoutContext?.outgoingArrivalTime!!
                if (forDate == outgoingArrivalTime.toLocalDate()) {
                    filteredDepartures = filteredDepartures.filter { departure ->
                        departure.departureTime > outgoingArrivalTime
                    }
                }
            }
            // Departures are stored under the same context values used for the request, so later
            // lookups can match them against the current Settings.
            DepartureRepository.shared.add(
                filteredDepartures,
                forDate,
                forRouteGroup,
                forStartLocation,
                forPassengers,
                forTransportation,
                forReservationNumber,
                forCommuterAgreementId,
                isCreatingReturnDeparture,
                forAgreementCardNumber,
                forExitDeparture?.id,
            )

            // Delegates are held weakly, so any that have already been collected yield null and
            // are skipped.
            ensureOnMainThread {
                delegateWeakReferenceList.forEach {
                    (it.get() as DepartureUpdateDelegate?)?.departuresUpdated()
                }
            }
        }
    }

    /**
     * Compares the context recorded by the last ensureDepartures with the current Settings.
     */
    override fun isSameContext() = isSameContext(
        startedLoadingForRouteGroup,
        startedLoadingForStartLocation,
        startedLoadingForPassengers,
        startedLoadingForTransportation,
        startedLoadingForReservationNumber,
        startedLoadingForCommuterAgreementId,
        startedLoadingForReturnDeparture,
        startedLoadingForAgreementCardNumber,
        startedLoadingCurrentOutwardExitDeparture?.id
    )

    /**
     * Pairs each given value with its current counterpart in Settings.
     */
    private fun isSameContext(
        route: RouteGroup?,
        startLocation: Place?,
        passengers: Passengers?,
        transportation: Transportation?,
        editingReservationNumber: String?,
        commuterAgreementId: String?,
        isCreatingReturnDeparture: Boolean?,
        agreementCardNumber: String?,
        currentOutwardExitDepartureId: String?,
    ) = isSameContext(
        route,
        Settings.currentTicketsRouteGroup,
        startLocation,
        Settings.currentStartLocation,
        passengers,
        Settings.currentPassengers,
        transportation,
        Settings.currentTransportation,
        editingReservationNumber,
        Settings.editingReservationNumber,
        commuterAgreementId,
        Settings.commuterAgreementId,
        isCreatingReturnDeparture,
        Settings.isCreatingReturnDeparture,
        agreementCardNumber,
        Settings.agreementCardNumber,
        currentOutwardExitDepartureId,
        Settings.currentOutwardExitDeparture?.id
    )

    /**
     * Route group, start location and transportation must be the very same instances. Passengers,
     * the strings, the flag and the exit departure id are compared by equality. A null source
     * never matches a non-null target, and two null optional values count as equal.
     */
    fun isSameContext(
        sourceRoute: RouteGroup?,
        targetRoute: RouteGroup,
        sourceStartLocation: Place?,
        targetStartLocation: Place,
        sourcePassengers: Passengers?,
        targetPassengers: Passengers,
        sourceTransportation: Transportation?,
        targetTransportation: Transportation,
        sourceEditingReservationNumber: String?,
        targetEditingReservationNumber: String?,
        sourceCommuterAgreementId: String?,
        targetCommuterAgreementId: String?,
        sourceIsCreatingReturnDeparture: Boolean?,
        targetIsCreatingReturnDeparture: Boolean,
        sourceAgreementCardNumber: String?,
        targetAgreementCardNumber: String?,
        sourceCurrentOutwardExitDepartureId: String?,
        targetCurrentOutwardExitDepartureId: String?,
    ) = sourceRoute === targetRoute &&
            sourceStartLocation === targetStartLocation &&
            sourcePassengers == targetPassengers &&
            sourceTransportation === targetTransportation &&
            sourceEditingReservationNumber == targetEditingReservationNumber &&
            sourceCommuterAgreementId == targetCommuterAgreementId &&
            sourceIsCreatingReturnDeparture == targetIsCreatingReturnDeparture &&
            sourceAgreementCardNumber == targetAgreementCardNumber &&
            sourceCurrentOutwardExitDepartureId == targetCurrentOutwardExitDepartureId

    companion object {
        /**
         * The only instance, since the constructor is private, so every caller shares one loading
         * context and one delegate list.
         */
        val shared = DepartureUpdateHandler()
    }
}
