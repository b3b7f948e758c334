/*
 * Holds adult, child and baby counts and builds one localized summary line from them. description
 * chains formatPassenger once per category, feeding each result into the next call. It can also
 * take return counts to note how many travel back.
 */
package dk.telnerex.model

import dk.telnerex.R
import splitties.init.appCtx
import java.util.Objects

data class Passengers(
    val adults: Int,
    val children: Int,
    val babies: Int
) {
    fun total() = adults + children + babies

    /**
     * Appends one category to text, adding ", " only if text already has content. Categories where
     * both counts are zero add nothing.
     */
    private fun formatPassenger(text: String, departing: Int, returning: Int, singleText: Int, multipleText: Int): String {
        var result = text

        if (departing > 0 || returning > 0) {
            if (result.isNotEmpty()) result += ", "

            // e.g. "2 adults (1 return)"
            result += "$departing " + appCtx.getString(if (departing > 1 || returning > 1) multipleText else singleText)

            // The return note is left out when the counts are equal, so matching counts mean
            // everyone returns.
            if (returning > 0 && departing != returning) {
                result += " ($returning " + appCtx.getString(R.string.passengers_return) + ")"
            }
        }

        return result
    }

    /**
     * Format a display text with adults/children/babies passengers, followed by formatted returning passengers
     */
    fun description(returnPassengers: Passengers? = null): String {
        return formatPassenger(
            "",
            adults,
            returnPassengers?.adults ?: 0,
            R.string.passengers_adult,
            R.string.passengers_adults
        ).let {
            formatPassenger(
                it,
                children,
                returnPassengers?.children ?: 0,
                R.string.passengers_child,
                R.string.passengers_children
            )
        }.let {
            formatPassenger(
                it,
                babies,
                returnPassengers?.babies ?: 0,
                R.string.passengers_baby,
                R.string.passengers_babies
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        // A non-Passengers argument falls back to Any's identity equality, which gives false for
        // it.
        val passengers = other as? Passengers ?: return super.equals(other)
        return adults == passengers.adults && children == passengers.children && babies == passengers.babies
    }

    /**
     * Hashes the same three fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int = Objects.hash(adults, children, babies)

    companion object {
        fun default() = Passengers(
            adults = 1,
            children = 0,
            babies = 0
        )
    }
}
