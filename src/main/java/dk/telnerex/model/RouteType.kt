/*
 * Turns each transport type into Android resource ids for its departure label, departure icon,
 * overview image and per-ticket icon. Every lookup is a when over this, and Bus has no branch of
 * its own in any of them, so it always takes the else value: a bus drawable or a null label.
 * iconFor picks one of five private getters by ticket type, and each getter then picks by
 * transport type.
 */
package dk.telnerex.model

import dk.telnerex.R
import dk.telnerex.core.Environment

enum class RouteType {
    Ferry, Shuttle, Bridge, Bus, MultipleBusses;

    /**
     * Returns null when there is no label, and callers must handle that. Bus always returns null
     * through the else branch. Ferry returns null only when Environment.isTelnerex() is true.
     */
    fun label(): Int? {
        return when (this) {
            Shuttle -> R.string.departureCell_shuttle
            Bridge -> R.string.departureCell_viaBridge
            Ferry -> if (Environment.isTelnerex()) null else R.string.departureCell_viaFerry
            MultipleBusses -> R.string.departureCell_viaMultipleBusses
            else -> null
        }
    }

    /**
     * Shuttle and Bus both get the same bus drawable, so they look alike here.
     */
    fun departureIcon(): Int {
        return when (this) {
            Shuttle -> R.drawable.vector_drawable_bus
            Bridge -> R.drawable.vector_drawable_bridge_2
            Ferry -> R.drawable.vector_drawable_ferry_2
            MultipleBusses -> R.drawable.vector_drawable_multiple_busses
            else -> R.drawable.vector_drawable_bus
        }
    }

    /**
     * Only Ferry gets the plain overview image; the four other types share the bus variant.
     */
    fun travelOverviewImage(): Int {
        return when (this) {
            Ferry -> R.drawable.vector_drawable_travel_overview
            else -> R.drawable.vector_drawable_travel_overview_bus
        }
    }

    /**
     * The when has no else, so Kotlin demands a branch for every TicketType, and a new ticket type
     * will not compile until it is mapped here. Example: Bridge with Flex reaches flexIcon and
     * returns the bridge flex drawable.
     */
    fun iconFor(ticketType: TicketType): Int {
        return when (ticketType) {
            TicketType.LowPrice -> lowPriceIcon
            TicketType.Flex -> flexIcon
            TicketType.Standard -> standardIcon
            TicketType.BlueClass -> blueClassIcon
            TicketType.Commuter -> commuterIcon
        }
    }

    /**
     * Recomputed on each access, with nothing cached; Bus reaches else and gets the same drawable
     * as Shuttle.
     */
    private val lowPriceIcon: Int
        get() = when (this) {
            Shuttle -> R.drawable.vector_drawable_bus_low_price
            Bridge -> R.drawable.vector_drawable_bridge_4_low_price
            Ferry -> R.drawable.vector_drawable_ferry_4_low_price
            MultipleBusses -> R.drawable.vector_drawable_multiplebusses_lavpris
            else -> R.drawable.vector_drawable_bus_low_price
        }

    private val flexIcon: Int
        get() = when (this) {
            Shuttle -> R.drawable.vector_drawable_bus_flex
            Bridge -> R.drawable.vector_drawable_bridge_4_flex
            Ferry -> R.drawable.vector_drawable_ferry_4_flex
            MultipleBusses -> R.drawable.vector_drawable_multiplebusses_flex
            else -> R.drawable.vector_drawable_bus_flex
        }

    private val standardIcon: Int
        get() = when (this) {
            Shuttle -> R.drawable.vector_drawable_bus_standard
            Bridge -> R.drawable.vector_drawable_bridge_4_standard
            Ferry -> R.drawable.vector_drawable_ferry_4_standard
            MultipleBusses -> R.drawable.vector_drawable_multiplebusses_standard
            else -> R.drawable.vector_drawable_bus_standard
        }

    private val blueClassIcon: Int
        get() = when (this) {
            Shuttle -> R.drawable.vector_drawable_bus_blueclass
            Bridge -> R.drawable.vector_drawable_bridge_4_blueclass
            Ferry -> R.drawable.vector_drawable_ferry_4_blueclass
            MultipleBusses -> R.drawable.vector_drawable_multiplebusses_blueclass
            else -> R.drawable.vector_drawable_bus_blueclass
        }

    /**
     * Only Ferry has a commuter-specific drawable; Shuttle, Bridge, MultipleBusses and Bus reuse
     * the drawables that departureIcon returns.
     */
    private val commuterIcon: Int
        get() = when (this) {
            Shuttle -> R.drawable.vector_drawable_bus
            Bridge -> R.drawable.vector_drawable_bridge_2
            Ferry -> R.drawable.vector_drawable_ferry_4_commuter
            MultipleBusses -> R.drawable.vector_drawable_multiple_busses
            else -> R.drawable.vector_drawable_bus
        }
}
