/*
 * Holds the app's service addresses, key names, cache lifetimes and agreement-price ranges. Every
 * address is built from server, which is read from a system property, with a local default, and
 * has trailing slashes removed. The addresses are getters or functions, so each access rereads the
 * property and picks up a change made at runtime. Key names and the duration and range values are
 * fixed when the object is initialised.
 */
package dk.telnerex.model.constants

import dk.telnerex.model.RouteGroup
import org.threeten.bp.Duration

/**
 * Addresses, keys and fixed values of the app. Every address lies under one server, read from the
 * system property `telnerex.server` each time it is asked for; by default the replacement server in
 * stubs/ on this machine.
 */
object Constants {

    private const val serverProperty = "telnerex.server"
    private const val defaultServer = "http://127.0.0.1:8787"

    /**
     * trimEnd removes every trailing slash, so a property ending in "/" still yields single-slash
     * paths such as server + "/booking".
     */
    val server: String
        get() = System.getProperty(serverProperty, defaultServer).trimEnd('/')

    object Api {
        // Some addresses end with "/" and some do not; callers append paths on that basis, so the
        // trailing slash must be kept as it is.
        val baseApiUrl get() = "$server/booking"
        val baseRetailITSUrl get() = "$server/retail/"
        // These are const names, not read from the server property, and they stay fixed at compile
        // time.
        const val retailItsApiKey = "retail-its-api-key"
        val baseNotificationServiceApiUrl get() = "$server/notification/"
        val azureMapsBaseUrl get() = "$server/maps/"
        val waitingTimeBaseUrl get() = "$server/waittimes/"

        // Returns the same address whatever the route group; the per-route-group addresses below
        // are separate getters.
        fun newsletterBaseApiUrl() = newsletterKombardoBaseApiUrl
        val newsletterKombardoBaseApiUrl get() = "$server/newsletter/kombardo/"
        val newsletterJutlandZealandBaseApiUrl get() = "$server/newsletter/jutlandzealand/"
        val newsletterRonneBaseApiUrl get() = "$server/newsletter/ronne/"
        val newsletterKalundborgBallenBaseApiUrl get() = "$server/newsletter/kalundborgballen/"
        val newsletterBoejdenFynshavBaseApiUrl get() = "$server/newsletter/boejdenfynshav/"
        val newsletterSpodsbjergTaarsBaseApiUrl get() = "$server/newsletter/spodsbjergtaars/"
        val newsletterEsbjergFanoeBaseApiUrl get() = "$server/newsletter/esbjergfanoe/"
    }

    object Payment {
        val paymentServiceBaseUrl get() = "$server/"
        const val paymentServiceApiKeyUrl = "payment-api-key"
        /**
         * The reservation number is inserted as given, without encoding, as the last path segment.
         */
        fun paymentServiceReceiptUrl(reservationNumber: String) = "$server/payment/receipt/$reservationNumber"
        fun paymentServiceCallbackFailUrl() = "$server/payment/failed"
    }

    object Keys {
        const val azureMaps = "azure-maps-key"
    }

    object Links {
        val accountActivationUrl get() = "$server/konto/aktivering"
        val resetPasswordUrl get() = "$server/konto/reset"
        fun termsUrl() = "$server/terms"
        fun dataProtectionTermsUrl() = "$server/data-protection"
        /**
         * Uses the enum constant's name, so renaming a RouteGroup constant changes this path.
         */
        fun websiteUrl(routeGroup: RouteGroup) = "$server/website/${routeGroup.name}"
    }

    object Data {
        /**
         * A booking reservation is held for 20 minutes and the departure list for 15; both are
         * fixed Duration values.
         */
        val bookingReservationExpirationTime: Duration = Duration.ofMinutes(20)
        val departuresExpirationTime: Duration = Duration.ofMinutes(15)
    }

    object Catering {
        /**
         * One hour, a fixed Duration like the data lifetimes above.
         */
        val orderCancellationExpirationTime: Duration = Duration.ofHours(1)
    }

    object AgreementPrice {
        /**
         * IntRange bounds are inclusive, so 19 falls in the first range and 20 in the second.
         * Counts below 10 or above 100 fall in no standard range.
         */
        val standardRange = listOf(10..19, 20..49, 50..100)
        /**
         * Business repeats the standard ranges and adds 101..500, so only counts from 10 to 500
         * match a business range.
         */
        val businessRange = listOf(10..19, 20..49, 50..100, 101..500)
    }
}
