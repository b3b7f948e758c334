/*
 * Checks passenger counts per age group against the counts a ticket allows and returns null when
 * they fit, otherwise a localized message. The message names both groups. The requested passengers
 * and the ticket's passengers are each turned into a phrase such as "2 adults, 1 child and 1
 * baby", using singular or plural string resources. Strings are read through the splitties appCtx
 * application context.
 */
package dk.telnerex.ui.shared.handlers

import dk.telnerex.R

import splitties.init.appCtx

class PassengerValidationHandler {

    /**
     * Returns null when the counts are valid; a non-null result is the text to show the user.
     */
    fun invalidValidationText(
        adults: Int,
        children: Int,
        babies: Int,
        ticketAdults: Int,
        ticketChildren: Int,
        ticketBabies: Int,
        requireExactPassengers: Boolean
    ): String? {
        // With exact matching, all three counts must equal the ticket's counts. Otherwise each
        // count may be at most the ticket's count, so 1 adult on a 2-adult ticket passes.
        when (requireExactPassengers) {
            true -> {
                // OK
                if (adults.equals(ticketAdults)
                    && children.equals(ticketChildren)
                    && babies.equals(ticketBabies)) {
                    return null
                }
            }
            false -> {
                // OK
                if (adults <= ticketAdults
                    && children <= ticketChildren
                    && babies <= ticketBabies) {
                    return null
                }
            }
        }
        // Groups with a count of zero are left out. Example: adults 2, children 1, babies 0 gives
        // "2 adults and 1 child". Adults 0, children 0, babies 3 gives just "3 babies".
        var passengerString = ""
        if (adults > 0) {
            passengerString += "$adults ${appCtx.getString(if (adults == 1) { R.string.passengers_adult } else { R.string.passengers_adults })}"
        }
        if (children > 0) {
            val childrenPassengerString = "$children ${appCtx.getString(if (children == 1) { R.string.passengers_child } else { R.string.passengers_children })}"
            passengerString =
                if (adults != 0) {
                    // A comma is used here when babies will follow, so that "and" appears only
                    // before the last group: adults 2, children 1, babies 1 gives "2 adults, 1
                    // child and 1 baby".
                    val commaOrAnd =
                        if (babies == 0) {
                            " " + appCtx.getString(R.string.common_and)
                        } else {
                            ","
                        }
                    "$passengerString$commaOrAnd $childrenPassengerString"
                } else {
                    childrenPassengerString
                }
        }
        if (babies > 0) {
            val babyPassengerString = "$babies ${appCtx.getString(if (babies == 1) { R.string.passengers_baby } else { R.string.passengers_babies })}"
            passengerString =
                if (passengerString.trim().isNotBlank()) {
                    "$passengerString ${appCtx.getString(R.string.common_and)} $babyPassengerString"
                } else {
                    babyPassengerString
                }
        }
        // With no passengers at all, the phrase becomes "0" so the message still reads with a
        // number.
        if (passengerString == "") {
            passengerString = "0"
        }
        // Built by the same rules as the passenger phrase above, but from the ticket counts.
        var passengerTicketString = ""
        if (ticketAdults > 0) {
            passengerTicketString += "$ticketAdults ${appCtx.getString(if (ticketAdults == 1) { R.string.passengers_adult } else { R.string.passengers_adults })}"
        }
        if (ticketChildren > 0) {
            val childrenPassengerTicketString = "$ticketChildren ${appCtx.getString(if (ticketChildren == 1) { R.string.passengers_child } else { R.string.passengers_children })}"
            passengerTicketString =
                if (ticketAdults != 0) {
                    val commaOrAnd =
                        if (ticketBabies == 0) {
                            " " + appCtx.getString(R.string.common_and)
                        } else {
                            ","
                        }
                    "$passengerTicketString$commaOrAnd $childrenPassengerTicketString"
                } else {
                    childrenPassengerTicketString
                }
        }
        if (ticketBabies > 0) {
            val babyPassengerTicketString = "$ticketBabies ${appCtx.getString(if (ticketBabies == 1) { R.string.passengers_baby } else { R.string.passengers_babies })}"
            passengerTicketString =
                if (passengerTicketString.trim().isNotBlank()) {
                    "$passengerTicketString ${appCtx.getString(R.string.common_and)} $babyPassengerTicketString"
                } else {
                    babyPassengerTicketString
                }
        }
        // The passenger phrase fills the first placeholder of passengers_invalidAgeGroups and the
        // ticket phrase fills the second.
        return appCtx.getString(
            R.string.passengers_invalidAgeGroups,
            passengerString,
            passengerTicketString
        )
    }

}
