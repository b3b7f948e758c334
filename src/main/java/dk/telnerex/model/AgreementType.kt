/*
 * Maps a raw agreement code to one of four agreement types, and derives a card type code, a car
 * code and a ticket type from each type. Free and Unknown share empty codes and the low-price
 * ticket.
 */
package dk.telnerex.model

enum class AgreementType(val rawValue: String) {
    Standard("041"),
    Business("081"),
    Free("401"),
    Unknown("");

    fun cardType(): String = when (this) {
        AgreementType.Standard -> "3"
        AgreementType.Business -> "4"
        AgreementType.Free,
        AgreementType.Unknown,
        -> ""
    }

    fun car(): String = when (this) {
        AgreementType.Standard -> "691"
        AgreementType.Business -> "781"
        AgreementType.Free,
        AgreementType.Unknown,
        -> ""
    }

    fun ticketType(): TicketType = when (this) {
        AgreementType.Standard -> TicketType.Standard
        AgreementType.Business -> TicketType.BlueClass
        AgreementType.Free,
        AgreementType.Unknown,
        -> TicketType.LowPrice
    }

    companion object {
        fun get(rawValue: String): AgreementType {
            // Any string that matches no rawValue yields Unknown.
            return values().find { it.rawValue == rawValue } ?: AgreementType.Unknown
        }
    }
}
