/*
 * Lists the ticket classes with their numeric ids and maps each to the color and string resources
 * used for display; get turns a stored id back into a class.
 */
package dk.telnerex.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import dk.telnerex.R

import java.io.Serializable

/**
 * get repeats these numbers by hand, so a new entry also needs a matching branch there or its id
 * will resolve to null.
 */
enum class TicketType(val id: Int) : Serializable {
    LowPrice(1), Flex(2), Standard(3), BlueClass(4), Commuter(5);

    @ColorRes
    fun color(): Int {
        return when (this) {
            LowPrice -> R.color.lowPriceTicket
            Flex -> R.color.flexTicket
            Standard -> R.color.standardTicket
            BlueClass -> R.color.blueClassTicket
            Commuter -> R.color.commuterTicket
        }
    }

    @ColorRes
    fun textOnBackgroundColor(): Int {
        return when (this) {
            LowPrice -> R.color.lowPriceTicketText
            Flex -> R.color.flexTicketText
            Standard -> R.color.standardTicketText
            BlueClass -> R.color.blueClassTicketText
            Commuter -> R.color.commuterTicketText
        }
    }

    @StringRes
    fun nameId(): Int {
        return when (this) {
            LowPrice -> R.string.ticketType_lowPrice
            Flex -> R.string.ticketType_flex
            Standard -> R.string.ticketType_standard
            // Reads the global current route group on every call, so BlueClass can show a
            // different name once that setting changes.
            BlueClass -> if (Settings.currentRouteGroup.isBornholmslinjen) R.string.ticketType_standardPlus else R.string.ticketType_blueClass
            Commuter -> R.string.ticketType_commuter
        }
    }


    companion object {

        const val serialVersionUID: Long = 1

        /**
         * Any id outside 1 to 5, such as 0 or 6, returns null rather than throwing.
         */
        operator fun get(id: Int): TicketType? {
            when (id) {
                1 -> return LowPrice
                2 -> return Flex
                3 -> return Standard
                4 -> return BlueClass
                5 -> return Commuter
                else -> return null
            }
        }
    }
}
