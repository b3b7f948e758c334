/*
 * Carries the phone number, possibly null, that prefills the add-ticket row.
 */
package dk.telnerex.ui.tickets.rows

import dk.telnerex.ui.shared.BaseViewModel

data class AddExistingTicketViewModel(
        val phoneNumber: String?,
) : BaseViewModel()
