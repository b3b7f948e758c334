/*
 * Maps integer codes and route groups to payment sites. get looks a site up by its raw code, and
 * getPaymentSite picks the site for a route group.
 */
package dk.telnerex.services.payment.dto

import dk.telnerex.model.RouteGroup

enum class AltaPayPaymentSite(val rawValue: Int) {

    Telnerex(0),
    KombardoExpressen(1),
    Bornholmslinjen(2),
    Alslinjen(3),
    Langelandslinjen(4),
    Samsoelinjen(5),
    Fanoelinjen(6),
    Folkemoedet(7);

    companion object {

        /**
         * Returns null when no entry has the given code, for example 8.
         */
        operator fun get(rawValue: Int) = values().find { it.rawValue == rawValue }

        /**
         * Get the [AltaPayPaymentSite] for the provided route group.
         */
        fun getPaymentSite(routeGroup: RouteGroup): AltaPayPaymentSite = when (routeGroup) {
            RouteGroup.JutlandZealand -> Telnerex
            // YstadRonne and KoegeRonne share the same site.
            RouteGroup.YstadRonne,
            RouteGroup.KoegeRonne -> Bornholmslinjen
            RouteGroup.KalundborgBallen -> Samsoelinjen
            RouteGroup.BoejdenFynshav -> Alslinjen
            RouteGroup.SpodsbjergTaars -> Langelandslinjen
            RouteGroup.EsbjergFanoe -> Fanoelinjen
            else -> KombardoExpressen
        }
    }
}
