/*
 * Maps a fixed set of places to the data the app shows for them: a stable integer id for lookup, a
 * short code, string resource ids for the name and harbor, map coordinates, a navigation
 * destination string, and ferry and detail text. Most methods switch on the receiver with a when
 * expression. id, description and location list every entry with no else, so a new constant fails
 * to compile there, while googleMapsLocation, harborName, ferryLocation and locationDetails have
 * else branches that quietly cover it. Aarhus, Esbjerg and Ronne change their output with
 * Environment.isTelnerex(), and ferryLocation and locationDetails read their text through appCtx.
 */
package dk.telnerex.model

import android.location.Location
import dk.telnerex.R
import dk.telnerex.core.Environment
import dk.telnerex.extensions.Location
import dk.telnerex.extensions.toGoogleMapsDestination
import splitties.init.appCtx

/**
 * internalId is the value get() matches on. The ids run 1 to 39 without repeats, so each maps back
 * to exactly one constant. Lookups do not depend on ordinal, so reordering entries leaves them
 * unchanged, but renumbering changes them.
 */
enum class Place(val internalId: Int) {
    Aalborg(1),
    Aarhus(2),
    Randers(3),
    Ronne(4),
    Copenhagen(5),
    Viborg(6),
    Odden(7),
    Jutland(8),
    Zealand(9),
    Ebeltoft(10),
    Ballen(11),
    Boejden(12),
    Fynshav(13),
    Spodsbjerg(14),
    Taars(15),
    Fanoe(16),
    Ystad(17),
    Esbjerg(18),
    Kalundborg(19),
    Holstebro(20),
    Herning(21),
    Silkeborg(22),
    Helsingoer(23),
    Hilleroed(24),
    Roskilde(25),
    Holbaek(26),
    Soenderborg(27),
    Odense(28),
    Faaborg(29),
    Koege(30),
    Slagelse(31),
    Vejle(32),
    Kolding(33),
    Fredericia(34),
    CopenhagenAirport(35),
    Skive(36),
    Ballerup(37),
    Bagsvaerd(38),
    Lyngby(39);

    companion object {
        const val serialVersionUID = 1L

        /**
         * Scans a fresh copy of values() in order and returns the first match, or null for any
         * undeclared id such as 0 or 40; for example get(35) yields CopenhagenAirport.
         */
        fun get(internalId: Int): Place? {
            return values().find { it.internalId == internalId }
        }
    }

    /**
     * Codes are not unique: nine entries share "JYL", seven share "SJÆ" and three share "FYN", so
     * a code cannot be turned back into a single place; internalId or the constant itself must be
     * used for identity.
     */
    fun id(): String {
        return when (this) {
            Aarhus,
            Randers,
            Jutland,
            Esbjerg,
            Ebeltoft,
            Silkeborg,
            Soenderborg,
            Vejle,
            Kolding -> "JYL"
            Copenhagen,
            Kalundborg,
            Zealand,
            Hilleroed,
            Roskilde,
            Holbaek,
            Koege -> "SJÆ"
            Odense,
            Faaborg,
            Boejden -> "FYN"
            Aalborg -> "AAL"
            Viborg -> "VIB"
            Skive -> "SKI"
            Ballerup -> "BAL"
            Bagsvaerd -> "BAG"
            Lyngby -> "LYN"
            Holstebro -> "HOL"
            Herning -> "HER"
            Helsingoer -> "HEL"
            Ronne -> "BOR"
            Ystad -> "SVE"
            Ballen -> "SAM"
            Fynshav -> "ALS"
            Spodsbjerg -> "LAN"
            Taars -> "LOL"
            Fanoe -> "FAN"
            Slagelse -> "SLA"
            Fredericia -> "FRE"
            CopenhagenAirport -> "KBL"
            Odden -> "ODD"
        }
    }

    /**
     * Returns a string resource id rather than text, so the caller resolves it against a context;
     * harborName also falls back to this value.
     */
    fun description(): Int {
        return when (this) {
            Aarhus -> R.string.place_aarhus
            Randers -> R.string.place_randers
            Jutland -> R.string.place_jutland
            Esbjerg -> R.string.place_esbjerg
            Ebeltoft -> R.string.place_ebeltoft
            Silkeborg -> R.string.place_silkeborg
            Soenderborg -> R.string.place_soenderborg
            Vejle -> R.string.place_vejle
            Kolding -> R.string.place_kolding
            Copenhagen -> R.string.place_copenhagen
            Kalundborg -> R.string.place_kalundborg
            Zealand -> R.string.place_zealand
            Hilleroed -> R.string.place_hilleroed
            Roskilde -> R.string.place_roskilde
            Holbaek -> R.string.place_holbaek
            Koege -> R.string.place_koege
            Odense -> R.string.place_odense
            Faaborg -> R.string.place_faaborg
            Boejden -> R.string.place_boejden
            Aalborg -> R.string.place_aalborg
            Viborg -> R.string.place_viborg
            Skive -> R.string.place_skive
            Ballerup -> R.string.place_ballerup
            Bagsvaerd -> R.string.place_bagsvaerd
            Lyngby -> R.string.place_lyngby
            Holstebro -> R.string.place_holstebro
            Herning -> R.string.place_herning
            Helsingoer -> R.string.place_helsingoer
            Ronne -> R.string.place_ronne
            Ystad -> R.string.place_ystad
            Ballen -> R.string.place_ballen
            Fynshav -> R.string.place_fynshav
            Spodsbjerg -> R.string.place_spodsbjerg
            Taars -> R.string.place_taars
            Fanoe -> R.string.place_fanoe
            Slagelse -> R.string.place_slagelse
            Fredericia -> R.string.place_fredericia
            CopenhagenAirport -> R.string.place_copenhagen_airport
            Odden -> R.string.place_odden
        }
    }

    /**
     * Aarhus, Esbjerg and Ronne return different coordinates depending on
     * Environment.isTelnerex(), so the result for those three depends on which app environment
     * is running.
     */
    fun location(): Location {
        // Every branch builds its Location from two numbers in latitude, longitude order.
        return when (this) {
            Aarhus -> {
                if (Environment.isTelnerex()) {
                    Location(56.1507650, 10.2534670)
                } else {
                    Location(56.152151, 10.199144)
                }
            }
            Randers -> Location(56.4681249, 9.9834482)
            // Jutland has its own fixed point that matches neither Aarhus variant and does not
            // change with the environment.
            Jutland -> Location(56.1615896, 10.2218986)
            Esbjerg -> {
                if (Environment.isTelnerex()) {
                    Location(55.4609968, 8.4403525)
                } else {
                    Location(55.46952002776919, 8.458730104870876)
                }
            }
            Ronne -> {
                if (Environment.isTelnerex()) {
                    Location(55.0993073, 14.6906893)
                } else {
                    Location(55.101500, 14.690400)
                }
            }
            Copenhagen -> Location(55.6692352, 12.5652801)
            Viborg -> Location(56.4474500, 9.3984100)
            Odden -> Location(55.975495, 11.298353)
            // Zealand reuses Odden's exact coordinates, and googleMapsLocation also gives both of
            // them the same address.
            Zealand -> Location(55.975495, 11.298353)
            Ebeltoft -> Location(56.154344, 10.666682)
            Ballen -> Location(55.807769, 10.641138)
            Boejden -> Location(55.1032610, 10.0805703)
            Fynshav -> Location(54.9940232, 9.9822633)
            Spodsbjerg -> Location(54.9348913, 10.8264946)
            Taars -> Location(54.8759982, 11.0282391)
            Fanoe -> Location(55.4498719, 8.4084506)
            Ystad -> Location(55.4246267, 13.8304058)
            Silkeborg -> Location(56.164376, 9.543956)
            Soenderborg -> Location(54.910844132426995, 9.793901714048314)
            Vejle -> Location(55.70574541775725, 9.535375269828881)
            Kolding -> Location(55.492286220064784, 9.482447514003713)
            Kalundborg -> Location(55.6769559, 11.0897088)
            Hilleroed -> Location(55.927006, 12.311137)
            Roskilde -> Location(55.636744, 12.088193)
            Holbaek -> Location(55.698116, 11.687238)
            Koege -> Location(55.45617411798186, 12.193959350259519)
            Odense -> Location(55.38076635289923, 10.435646483373619)
            Faaborg -> Location(55.10763876861977, 10.239261978521803)
            Aalborg -> Location(57.041327, 9.918367)
            Slagelse -> Location(55.40805572853438, 11.347574069820501)
            Skive -> Location(56.56199109, 9.0261907407)
            Ballerup -> Location(55.72973466, 12.3588562)
            Bagsvaerd -> Location(55.76198033, 12.45355429)
            Lyngby -> Location(55.76831639, 12.50284851)
            Holstebro -> Location(56.365515, 8.620719)
            Herning -> Location(56.131925, 8.978141)
            Helsingoer -> Location(56.032664, 12.612082)
            CopenhagenAirport -> Location(55.629898, 12.652439)
            Fredericia -> Location(55.53124109381481, 9.715580427496317)
        }
    }

    /**
     * Returns either a literal street address or, through toGoogleMapsDestination, a string built
     * from location(). Twenty-five entries are listed here; the remaining fourteen, such as
     * Aalborg, Odense and Helsingoer, reach the else branch and use their coordinates.
     */
    fun googleMapsLocation(): String {
        return when (this) {
            Aarhus -> {
                if (Environment.isTelnerex()) {
                    "Færgevej 7A, 8000 Aarhus C"
                } else {
                    location().toGoogleMapsDestination()
                }
            }
            // Jutland always uses this address, even when Aarhus itself falls back to coordinates
            // outside Telnerex.
            Jutland -> "Færgevej 7A, 8000 Aarhus C"
            // Ronne follows the same pattern as Aarhus: a street address inside Telnerex, and
            // coordinates otherwise, which themselves come from the environment-dependent branch
            // in location().
            Ronne -> {
                if (Environment.isTelnerex()) {
                    "Sverigesvej 1, 3700 Rønne"
                } else {
                    location().toGoogleMapsDestination()
                }
            }
            // Unlike Aarhus and Ronne, Esbjerg never falls back to coordinates; both environments
            // get a text address, but a different one each.
            Esbjerg -> {
                if (Environment.isTelnerex()) {
                    "Dokvej 5, 6700 Esbjerg"
                } else {
                    "Esbjerg Busterminal, 6701 Esbjerg"
                }
            }
            Ystad -> "Bornholmsgatan 1B, 271 39, Ystad, Sverige"
            Ebeltoft -> "Færgevejen 60, 8400 Ebeltoft"
            Ballen -> "Nørreskiftevej 19, 8305 Ballen"
            Boejden -> "Bøjdenlandevej 49, 5600 Bøjden"
            Fynshav -> "Færgevej 2A, 6440 Fynshav"
            Spodsbjerg -> "Ny Spodsbjergvej 339B, 5900 Rudkøbing"
            Taars -> "Spodsbjergvej 20, 4912 Harpelunde"
            Fanoe -> "Nordby Havn, 6720 Nordby"
            Kalundborg -> "Østre Havnevej 2, 4400 Kalundborg"
            Slagelse -> "Nordre stationsvej 17, 4200 Slagelse"
            Vejle -> "Borgvold 14A, 7100 Vejle"
            Fredericia -> "Bødkervej 1, Snoghøj, 7000 Fredericia"
            // Copenhagen is listed explicitly but yields the same result the else branch would
            // give.
            Copenhagen -> location().toGoogleMapsDestination()
            Odden -> "Oddenvej 388, 4583 Sjællands Odde"
            Zealand -> "Oddenvej 388, 4583 Sjællands Odde"
            CopenhagenAirport -> "Ellerhammersvej, Terminal 3, 2770 Kastrup"
            Koege -> "Baltic Kaj 1, 4600 Køge"
            Skive -> "Skive trafikterminal, 7800 Skive"
            Ballerup -> "Ballerup Station, 2750 Ballerup"
            Bagsvaerd -> "Bagsværd Station, 2880 Bagsværd"
            Lyngby -> "Lyngby St., 2800 Kongens Lyngby"
            else -> location().toGoogleMapsDestination()
        }
    }

    /**
     * Fourteen entries have a dedicated harbor string. Every other place, including Jutland and
     * Zealand, falls back to description(), so the result is always a resource id that can be
     * resolved.
     */
    fun harborName(): Int {
        return when (this) {
            Aarhus -> R.string.place_harbor_aarhus
            Odden -> R.string.place_harbor_odden
            Ronne -> R.string.place_harbor_ronne
            Esbjerg -> R.string.place_harbor_esbjerg
            Ebeltoft -> R.string.place_harbor_ebeltoft
            Ystad -> R.string.place_harbor_ystad
            Kalundborg -> R.string.place_harbor_kalundborg
            Koege -> R.string.place_harbor_koege
            Ballen -> R.string.place_harbor_ballen
            Boejden -> R.string.place_harbor_boejden
            Fynshav -> R.string.place_harbor_fynshav
            Spodsbjerg -> R.string.place_harbor_spodsbjerg
            Taars -> R.string.place_harbor_taars
            Fanoe -> R.string.place_harbor_fanoe
            else -> description()
        }
    }

    /**
     * The receiver picks the text, and oppositeHarbor is read only for the Copenhagen group.
     * Places outside the three groups, such as Odden, Esbjerg or Odense, return an empty string,
     * so an empty result means there is no ferry text to show.
     */
    fun ferryLocation(oppositeHarbor: Place): String {
        return when (this) {
            // Jutland is not in this group even though it shares the Aarhus street address in
            // googleMapsLocation, so Jutland.ferryLocation returns an empty string.
            Aarhus, Randers, Silkeborg, Aalborg, Viborg, Skive, Holstebro, Herning -> {
                appCtx.getString(R.string.place_ferry_aarhus)
            }
            Ronne -> {
                appCtx.getString(R.string.place_ferry_ronne)
            }
            Copenhagen, CopenhagenAirport, Hilleroed, Roskilde, Holbaek, Ballerup, Bagsvaerd, Lyngby -> {
                // Only Ronne as the opposite harbor selects the Rønne text. Any other value,
                // including Aarhus, Odden or Copenhagen itself, falls to the Aarhus text. For
                // example, Roskilde.ferryLocation(Ronne) gives place_ferry_copenhagen_to_ronne,
                // and Roskilde.ferryLocation(Odden) gives place_ferry_copenhagen_to_aarhus.
                when (oppositeHarbor) {
                    Ronne -> appCtx.getString(R.string.place_ferry_copenhagen_to_ronne)
                    else -> appCtx.getString(R.string.place_ferry_copenhagen_to_aarhus)
                }
            }
            else -> ""
        }
    }

    /**
     * isDepartureLocation matters only for Odden and isShuttle only for Ronne; every other branch
     * ignores both flags. Twelve places, among them Jutland, Zealand, Ystad, Kalundborg and the
     * smaller ferry harbors, reach the else branch and return an empty string.
     */
    fun locationDetails(isDepartureLocation: Boolean, isShuttle: Boolean = false): String {
        return when (this) {
            Aarhus -> appCtx.getString(R.string.place_details_aarhus)
            Odden -> if (isDepartureLocation) appCtx.getString(R.string.place_details_odden_departing) else appCtx.getString(R.string.place_details_odden_arriving)
            CopenhagenAirport -> appCtx.getString(R.string.place_details_copenhagen_airport)
            Randers -> appCtx.getString(R.string.place_details_randers)
            Silkeborg -> appCtx.getString(R.string.place_details_silkeborg)
            Kolding -> appCtx.getString(R.string.place_details_kolding)
            Soenderborg -> appCtx.getString(R.string.place_details_soenderborg)
            // These four join the localized prefix, one space and googleMapsLocation(); for
            // example, Vejle gives the prefix followed by " Borgvold 14A, 7100 Vejle". Because of
            // this, Esbjerg's text also changes with Environment.isTelnerex().
            Esbjerg,
            Vejle,
            Slagelse,
            Fredericia -> appCtx.getString(R.string.place_details_at) + " " + googleMapsLocation()
            // With the default isShuttle = false, Ronne gives the regular text; only an explicit
            // true selects the shuttle string.
            Ronne -> if (isShuttle) appCtx.getString(R.string.place_details_ronneShuttle) else appCtx.getString(R.string.place_details_ronne)
            Copenhagen -> appCtx.getString(R.string.place_details_copenhagen)
            Hilleroed -> appCtx.getString(R.string.place_details_hilleroed)
            Roskilde -> appCtx.getString(R.string.place_details_roskilde)
            Holbaek -> appCtx.getString(R.string.place_details_holbaek)
            Odense -> appCtx.getString(R.string.place_details_odense)
            Faaborg -> appCtx.getString(R.string.place_details_faaborg)
            Aalborg -> appCtx.getString(R.string.place_details_aalborg)
            Viborg -> appCtx.getString(R.string.place_details_viborg)
            Skive -> appCtx.getString(R.string.place_details_skive)
            Ballerup -> appCtx.getString(R.string.place_details_ballerup)
            Bagsvaerd -> appCtx.getString(R.string.place_details_bagsvaerd)
            Lyngby -> appCtx.getString(R.string.place_details_lyngby)
            Holstebro -> appCtx.getString(R.string.place_details_holstebro)
            Herning -> appCtx.getString(R.string.place_details_herning)
            Helsingoer -> appCtx.getString(R.string.place_details_helsingoer)
            else -> ""
        }
    }
}
