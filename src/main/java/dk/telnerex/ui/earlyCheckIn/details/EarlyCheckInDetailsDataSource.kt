/*
 * Turns a ticket plus a few mutable screen-state fields into the ordered list of row view models
 * for the early check-in details screen. The caller sets ticket, the named passengers, any
 * passenger being synced and the vehicle validation flags, then calls buildViewModels, which reads
 * them all on each call. The rows come out in a fixed order: departure info, a passenger headline,
 * passenger rows, an optional add-passenger row, the vehicle section, a purchases headline,
 * purchase groups and a price summary.
 */
package dk.telnerex.ui.earlyCheckIn.details

import dk.telnerex.R
import dk.telnerex.model.Ticket
import dk.telnerex.model.TransportationType
import dk.telnerex.model.Vehicle
import dk.telnerex.model.profile.AgeGroup
import dk.telnerex.model.profile.Passenger
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.catering.rows.HeadlineViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.AddPassengerViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.DepartureInfoViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.EarlyCheckInVehicleViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.PassengerViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.PriceSummaryViewModel
import dk.telnerex.ui.earlyCheckIn.details.rows.PurchaseViewModel
import dk.telnerex.ui.shared.BaseDataSource
import dk.telnerex.ui.shared.BaseViewModel
import splitties.init.appCtx

class EarlyCheckInDetailsDataSource : BaseDataSource() {
    var ticket: Ticket? = null
    var namedPassengers: MutableList<Passenger> = mutableListOf()
    /**
     * While this is non-null, every named passenger row is locked, this passenger gets an extra
     * syncing row, and the add-passenger row is left out.
     */
    var syncingPassenger: Passenger? = null
    var selectedVehicle: Vehicle? = null
    /**
     * Both validation flags reach the screen only through the selectable vehicle row, which is
     * built only when the ticket has no license plate.
     */
    var isVehicleValidating: Boolean = false
    var isVehicleValid: Boolean = true

    override fun buildViewModels(): List<BaseViewModel> {
        val items = mutableListOf<BaseViewModel>()
        // Without a ticket, no rows are built and an empty list is returned.
        val ticket = ticket ?: return items

        items.add(DepartureInfoViewModel(ticket))

        // The headline count is the ticket's booked total, for example 2 adults + 1 child + 0
        // babies gives 3.
        val headline = appCtx.getString(R.string.earlyCheckIn_confirmPassengers,
            (ticket.adults + ticket.children + ticket.babies))
        items.add(HeadlineViewModel(headline))

        namedPassengers.forEach { passenger ->
            items.add(PassengerViewModel(
                passenger,
                ticket.ticketType.color(),
                isEditable =  syncingPassenger == null
            ))
        }

        syncingPassenger?.let {
            items.add(PassengerViewModel(
                it,
                ticket.ticketType.color(),
                isEditable = false,
                isSyncing = true
            ))
        }

        if (syncingPassenger == null) {
            // Each passenger's age group is taken at the departure date rather than today, so the
            // counts match the ticket's own adult, child and baby split.
            val missingAdults = namedPassengers.count {
                it.ageGroupAtDate(ticket.departureTime.toLocalDate()) == AgeGroup.Adult
            }
            val missingChildren = namedPassengers.count {
                it.ageGroupAtDate(ticket.departureTime.toLocalDate()) == AgeGroup.Child
            }
            val missingBabies = namedPassengers.count {
                it.ageGroupAtDate(ticket.departureTime.toLocalDate()) == AgeGroup.Baby
            }

            // The three per-group counts of named passengers go alongside the ticket's booked
            // totals, so the row can compare them.
            items.add(AddPassengerViewModel(
                missingAdults,
                missingChildren,
                missingBabies,
                ticket.adults,
                ticket.children,
                ticket.babies,
                ticket.transportation?.type
            ))
        }

        // The order of these calls is the order of the rows on screen.
        buildVehicleViewModels(items)

        val purchasesHeadline = appCtx.getString(R.string.earlyCheckIn_purchases)
        items.add(HeadlineViewModel(purchasesHeadline))

        buildExtraPurchasesViewModels(items)

        items.add(PriceSummaryViewModel(ticket.totalPrice(), ticket.ticketType.color()))

        return items
    }

    private fun buildVehicleViewModels(items: MutableList<BaseViewModel>) {
        val ticket = ticket ?: return
        val transportation = ticket.transportation

        // Only walking skips the section, headline included; a ticket with no transportation still
        // gets a vehicle section.
        if (transportation?.type == TransportationType.Walking) {
            return
        }

        val headline = appCtx.getString(R.string.common_vehicle)
        items.add(HeadlineViewModel(headline))

        // With no plate on the ticket, the user picks a vehicle, and that row carries the current
        // selection and validation state.
        if (ticket.licensePlate.isNullOrBlank()) {
            items.add(EarlyCheckInVehicleViewModel(
                vehicle = selectedVehicle,
                isValidating = isVehicleValidating,
                isValid = isVehicleValid,
                color = ticket.ticketType.color())
            )
        } else {
            // The plate is non-blank here; an exact match among the user's saved vehicles is used,
            // otherwise a Vehicle is built from the plate alone, with empty strings and zeros for
            // the rest.
            val vehicle = UserRepository.shared.user.vehicles
                .firstOrNull { v -> v.licensePlate == ticket.licensePlate } ?: Vehicle(ticket.licensePlate!!, "", ticket.licensePlate!!, "", "", 0, 0)
            items.add(PurchaseViewModel(vehicle, ticket.transportation, ticket.ticketType.color()))
        }
    }

    private fun buildExtraPurchasesViewModels(items: MutableList<BaseViewModel>) {
        val ticket = ticket ?: return

        // Purchases are split into catering and non-catering groups, each shown as one row, and a
        // group with no items is left out.
        val cateringPurchases = ticket.extraPurchases.filter { it.isCatering }
        val otherPurchases = ticket.extraPurchases.filter { !it.isCatering }

        if (cateringPurchases.isNotEmpty()) {
            items.add(PurchaseViewModel(cateringPurchases, ticket.ticketType.color()))
        }

        if (otherPurchases.isNotEmpty()) {
            items.add(PurchaseViewModel(otherPurchases, ticket.ticketType.color()))
        }
    }
}
