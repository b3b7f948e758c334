/*
 * RouteGroup is an enum of route groups keyed by string ids, and it answers every per-group
 * question through `when` dispatch on the constant. A caller usually resolves an id with get, then
 * asks for routes(), defaultDirection() or contact and ticket data. The seven isTelnerex groups
 * get their own values in most methods, and all other groups fall through to shared else branches.
 * The place helpers all build on defaultDirection: getEndLocation flips within the group's own
 * pair, and getPlaceFromRoutePlace translates a place from one of routes() into the group's pair
 * by position. Nothing here holds mutable state, and every answer is recomputed on each call.
 */
package dk.telnerex.model

import dk.telnerex.R
import dk.telnerex.extensions.forceUnwrap
import dk.telnerex.model.constants.Constants
import splitties.init.appCtx

/**
 * Ids are compared as exact strings, and they mix signed numbers with two-letter codes, so "04"
 * would not find AarhusCopenhagen ("4"). No two constants share an id. Declaration order is the
 * order values() returns, so it decides the order of getAll's results.
 */
enum class RouteGroup(val id: String) {
    JutlandZealand(id = "-1"),
    AarhusCopenhagen(id = "4"),
    YstadRonne(id = "7"),
    KoegeRonne(id = "8"),
    KalundborgBallen(id = "10"),
    BoejdenFynshav(id = "11"),
    SpodsbjergTaars(id = "12"),
    EsbjergFanoe(id = "13"),
    RonneCopenhagen(id = "14"),
    AalborgCopenhagen(id = "15"),
    AalborgAarhus(id = "16"),
    RandersCopenhagen(id = "17"),
    ViborgCopenhagen(id = "19"),
    AalborgRanders(id = "20"),
    AarhusHolstebro(id = "27"),
    HerningAarhus(id = "28"),
    HolbaekHelsingoer(id = "29"),
    SilkeborgCopenhagen(id = "32"),
    ViborgAarhus(id = "33"),
    SlagelseSoenderborg(id = "34"),
    AarhusHelsingoer(id = "35"),
    AarhusHilleroed(id = "36"),
    AarhusRoskilde(id = "37"),
    AarhusHolbaek(id = "38"),
    CopenhagenSlagelse(id = "39"),
    SoenderborgCopenhagen(id = "40"),
    OdenseCopenhagen(id = "41"),
    FaaborgCopenhagen(id = "42"),
    OdenseSoenderborg(id = "43"),
    SlagelseOdense(id = "44"),
    SlagelseFaaborg(id = "45"),
    CopenhagenVejle(id = "47"),
    OdenseVejle(id = "49"),
    OdenseAarhus(id = "50"),
    SlagelseVejle(id = "51"),
    SlagelseAarhus(id = "52"),
    CopenhagenKolding(id = "53"),
    CopenhagenEsbjerg(id = "54"),
    OdenseEsbjerg(id = "55"),
    SlagelseKolding(id = "56"),
    CopenhagenFredericia(id = "57"),
    HerningCopenhagen(id = "58"),
    HolstebroCopenhagen(id = "59"),
    OdenseHerning(id = "60"),
    OdenseHolstebro(id = "61"),
    FredericiaHerning(id = "62"),
    FredericiaHolstebro(id = "63"),
    SlagelseFredericia(id = "64"),
    SlagelseHerning(id = "65"),
    SlagelseHolstebro(id = "66"),
    SlagelseEsbjerg(id = "67"),
    KoldingOdense(id = "68"),
    VejleHolstebro(id = "70"),
    RonneCopenhagenAirport(id = "80"),
    AalborgCopenhagenAirport(id = "85"),
    RandersCopenhagenAirport(id = "86"),
    AarhusCopenhagenAirport(id = "87"),
    ViborgCopenhagenAirport(id = "88"),
    HolstebroCopenhagenAirport(id = "89"),
    HerningCopenhagenAirport(id = "90"),
    SilkeborgCopenhagenAirport(id = "91"),
    AalborgOdden(id = "AA"),
    AalborgHolbaek(id = "AB"),
    AalborgRoskilde(id = "AC"),
    AalborgHilleroed(id = "AD"),
    AalborgHelsingoer(id = "AE"),
    AalborgBallerup(id = "AF"),
    AalborgBagsvaerd(id = "AG"),
    AalborgLyngby(id = "AH"),
    RandersOdden(id = "BA"),
    RandersHolbaek(id = "BB"),
    RandersRoskilde(id = "BC"),
    RandersHilleroed(id = "BD"),
    RandersHelsingoer(id = "BE"),
    RandersBallerup(id = "BF"),
    RandersBagsvaerd(id = "BG"),
    RandersLyngby(id = "BH"),
    AarhusOddenKombardo(id = "CA"),
    AarhusBallerup(id = "CF"),
    AarhusBagsvaerd(id = "CG"),
    AarhusLyngby(id = "CH"),
    SkiveOdden(id = "DA"),
    SkiveHolbaek(id = "DB"),
    SkiveRoskilde(id = "DC"),
    SkiveHilleroed(id = "DD"),
    SkiveHelsingoer(id = "DE"),
    SkiveBallerup(id = "DF"),
    SkiveBagsvaerd(id = "DG"),
    SkiveLyngby(id = "DH"),
    SkiveCopenhagen(id = "DI"),
    SkiveCopenhagenAirport(id = "DJ"),
    SkiveAarhus(id = "DK"),
    ViborgOdden(id = "EA"),
    ViborgHolbaek(id = "EB"),
    ViborgRoskilde(id = "EC"),
    ViborgHilleroed(id = "ED"),
    ViborgHelsingoer(id = "EE"),
    ViborgBallerup(id = "EF"),
    ViborgBagsvaerd(id = "EG"),
    ViborgLyngby(id = "EH"),
    SilkeborgOdden(id = "FA"),
    SilkeborgHolbaek(id = "FB"),
    SilkeborgRoskilde(id = "FC"),
    SilkeborgHilleroed(id = "FD"),
    SilkeborgHelsingoer(id = "FE"),
    SilkeborgBallerup(id = "FF"),
    SilkeborgBagsvaerd(id = "FG"),
    SilkeborgLyngby(id = "FH"),
    HerningOdden(id = "GA"),
    HerningHolbaek(id = "GB"),
    HerningRoskilde(id = "GC"),
    HerningHilleroed(id = "GD"),
    HerningHelsingoer(id = "GE"),
    HerningBallerup(id = "GF"),
    HerningBagsvaerd(id = "GG"),
    HerningLyngby(id = "GH"),
    OddenRoskilde(id = "HA"),
    OddenHilleroed(id = "HB"),
    OddenHelsingoer(id = "HC"),
    OddenBallerup(id = "HD"),
    OddenBagsvaerd(id = "HE"),
    OddenLyngby(id = "HF"),
    OddenCopenhagen(id = "HG"),
    OddenCopenhagenAirport(id = "HH");

    companion object {
        /**
         * Does a linear scan over all constants and returns null for an unknown id instead of
         * throwing. Because ids are unique, the first match is the only match.
         */
        fun get(id: String): RouteGroup? {
            return values().firstOrNull { it.id == id }
        }

        /**
         * Splits the groups into the seven with isTelnerex true and all the rest. The result
         * keeps declaration order.
         */
        fun getAll(isTelnerex: Boolean): List<RouteGroup> {
            // isActive is not consulted, so the false list also holds the 22 groups that isActive
            // reports as inactive.
            return values().filter { isTelnerex == it.isTelnerex }
        }
    }

    /**
     * Matches by constant, not by id. In defaultTransportation, ticketTypes, supportEmail and
     * routeGroupName, these seven are the only groups with their own branch. transportType returns
     * null for exactly this set.
     */
    val isTelnerex: Boolean
        get() = when (this) {
            JutlandZealand, YstadRonne, KoegeRonne, KalundborgBallen,
            BoejdenFynshav, SpodsbjergTaars, EsbjergFanoe -> true
            else -> false
        }

    /**
     * Both groups here are also in the isTelnerex set, so every Bornholmslinjen group is a
     * Telnerex group.
     */
    val isBornholmslinjen: Boolean
        get() = this == YstadRonne || this == KoegeRonne

    /**
     * Only JutlandZealand returns true. hasExtraPurchaseCategoryComfort and isEarlyCheckInEnabled
     * repeat the same single-constant check, so widening one of them does not widen the others.
     */
    fun hasCateringShops(): Boolean {
        return this == JutlandZealand
    }

    fun hasExtraPurchaseCategoryComfort(): Boolean {
        return this == JutlandZealand
    }

    // Evaluates to false for every route group
    val isCateringEnabled: Boolean
        get() = isBornholmslinjen && !isBornholmslinjen

    val isEarlyCheckInEnabled: Boolean
        get() = this == JutlandZealand
    /**
     * On the JVM, the getter of a Boolean property named isEarlyCheckInEnabled already compiles to
     * a method of that name. The function therefore needs a different JVM name to avoid a platform
     * declaration clash. Kotlin callers can use either the property or the call form, and both
     * return the same value.
     */
    @JvmName("isEarlyCheckInEnabledCall") fun isEarlyCheckInEnabled() = isEarlyCheckInEnabled

    /**
     * Flips within the group's pair. For JutlandZealand, a start of Jutland gives Zealand, and a
     * start of Zealand gives Jutland. Any place outside the pair, such as Ronne, is not equal to
     * the first slot, so it also yields the first slot, Jutland, and it is not rejected.
     */
    fun getEndLocation(startLocation: Place): Place {
        val defaultDirection = defaultDirection()
        return if (startLocation == defaultDirection.first) defaultDirection.second else defaultDirection.first
    }

    /**
     * Resolves the text through appCtx on every call, so the result follows the app's current
     * resources configuration. YstadRonne and KoegeRonne share one name. Every group outside the
     * seven isTelnerex groups gets the same shared resource.
     */
    fun routeGroupName(): String {
        return when (this) {
            JutlandZealand -> appCtx.getString(R.string.route_mols)
            YstadRonne, KoegeRonne -> appCtx.getString(R.string.route_bornholm)
            KalundborgBallen -> appCtx.getString(R.string.route_samsoe)
            BoejdenFynshav -> appCtx.getString(R.string.route_als)
            SpodsbjergTaars -> appCtx.getString(R.string.route_langeland)
            EsbjergFanoe -> appCtx.getString(R.string.route_fanoe)
            else -> appCtx.getString(R.string.route_kombardo)
        }
    }

    /**
     * The explicit branches list route variants in a fixed order, and that order matters.
     * getFirstRouteStartPlace uses only the first entry, and getPlaceFromRoutePlace stops at the
     * first route whose direction contains the place. Every other group gets a one-element list
     * from Route.get(id) with forceUnwrap applied. Each such group therefore depends on Route.get
     * finding a route under the same id string. HolstebroCopenhagen is listed explicitly with a
     * single route instead of using that lookup.
     */
    fun routes(): List<Route> {
        return when (this) {
            JutlandZealand -> listOf(Route.AarhusOdden, Route.EbeltoftOdden)
            AalborgCopenhagen -> listOf(Route.AalborgCopenhagen, Route.AalborgCopenhagenMultipleBusses)
            AalborgRanders -> listOf(Route.AalborgRanders, Route.AalborgRanders2)
            AalborgAarhus -> listOf(Route.AalborgAarhus, Route.AalborgAarhus2)
            HerningAarhus -> listOf(Route.HerningAarhus, Route.HerningAarhus2)
            AarhusCopenhagen -> listOf(
                Route.AarhusCopenhagen,
                Route.AarhusCopenhagenBridge,
                Route.AarhusCopenhagen2
            )
            RandersCopenhagen -> listOf(
                Route.RandersCopenhagen,
                Route.RandersCopenhagenMultipleBusses
            )
            RonneCopenhagen -> listOf(
                Route.RonneCopenhagen,
                Route.RonneCopenhagenShuttle
            )
            ViborgCopenhagen -> listOf(
                Route.ViborgCopenhagen,
                Route.ViborgCopenhagenMultipleBusses
            )
            HolstebroCopenhagen -> listOf(Route.HolstebroCopenhagenBridge)
            HerningCopenhagen -> listOf(
                Route.HerningCopenhagen,
                Route.HerningCopenhagenBridge,
                Route.HerningCopenhagenMultipleBusses
            )
            SilkeborgCopenhagen -> listOf(
                Route.SilkeborgCopenhagen,
                Route.SilkeborgCopenhagenMultipleBusses
            )
            AarhusHelsingoer -> listOf(
                Route.AarhusHelsingoer,
                Route.AarhusHelsingoerMultipleBusses
            )
            AarhusHilleroed -> listOf(
                Route.AarhusHilleroed,
                Route.AarhusHilleroedMultipleBusses
            )
            AarhusRoskilde -> listOf(
                Route.AarhusRoskilde,
                Route.AarhusRoskildeMultipleBusses
            )
            AarhusHolbaek -> listOf(
                Route.AarhusHolbaek,
                Route.AarhusHolbaekMultipleBusses
            )
            HolbaekHelsingoer -> listOf(Route.HolbaekHelsingoer, Route.HolbaekHelsingoer2)
            RonneCopenhagenAirport -> listOf(
                Route.RonneCopenhagenAirport,
                Route.RonneCopenhagenAirportShuttle
            )
            AalborgCopenhagenAirport -> listOf(
                Route.AalborgCopenhagenAirport,
                Route.AalborgCopenhagenAirportMultipleBusses
            )
            RandersCopenhagenAirport -> listOf(
                Route.RandersCopenhagenAirport,
                Route.RandersCopenhagenAirportMultipleBusses
            )
            AarhusCopenhagenAirport -> listOf(
                Route.AarhusCopenhagenAirport,
                Route.AarhusCopenhagenAirport2
            )
            ViborgCopenhagenAirport -> listOf(
                Route.ViborgCopenhagenAirport,
                Route.ViborgCopenhagenAirportMultipleBusses
            )
            HerningCopenhagenAirport -> listOf(
                Route.HerningCopenhagenAirport,
                Route.HerningCopenhagenAirportMultipleBusses
            )
            SilkeborgCopenhagenAirport -> listOf(
                Route.SilkeborgCopenhagenAirport,
                Route.SilkeborgCopenhagenAirportMultipleBusses
            )
            ViborgAarhus -> listOf(
                Route.ViborgAarhus,
                Route.ViborgAarhus2
            )
            else -> listOf(Route.get(id).forceUnwrap())
        }
    }

    fun getFirstRouteStartPlace(startLocation: Place): Place {
        // Every branch of routes() builds a list with at least one element, so first() does not
        // hit an empty list here. Translating the start place is left to the first route's own
        // getStartPlaceFromRouteGroupStartPlace.
        return routes().first().getStartPlaceFromRouteGroupStartPlace(startLocation)
    }

    fun getPlaceFromRoutePlace(routeLocation: Place): Place {
        // find checks routes in the order routes() lists them. If two variants contain the same
        // place, the earlier one decides which slot is used.
        return routes().find {
            it.defaultDirection().first == routeLocation || it.defaultDirection().second == routeLocation
        }?.run {
            // Inside run, `this` is the matched Route, so the labelled receiver is needed to reach
            // the group's own pair and not the route's.
            this@RouteGroup.defaultDirection().let {
                // Carries the position across. A place in the route's first slot maps to the
                // group's first place, and any other match maps to the group's second. For
                // example, if the matched route's pair is (A, B) and routeLocation is B, the
                // result is defaultDirection().second of this group. When no route contains the
                // place, the elvis throws an Exception that includes the place's name.
                if (this.defaultDirection().first == routeLocation) {
                    it.first
                } else {
                    it.second
                }
            }
        } ?: throw Exception("Invalid place (${routeLocation.name}) to getPlaceFromRoutePlace")
    }

    /**
     * Each of the seven isTelnerex groups has its own car default. Every other group, including
     * all the bus-style groups, shares WalkingMols.
     */
    fun defaultTransportation(): Transportation {
        return when (this) {
            JutlandZealand -> Transportation.CarRegular
            YstadRonne -> Transportation.CarLowB10
            KoegeRonne -> Transportation.CarTallB09
            KalundborgBallen -> Transportation.CarLowT09
            BoejdenFynshav -> Transportation.CarLowT10
            SpodsbjergTaars -> Transportation.CarLowT29
            EsbjergFanoe -> Transportation.CarLowT08
            else -> Transportation.WalkingMols
        }
    }

    /**
     * No else branch exists, so this `when` expression compiles only while every constant has a
     * branch. A newly added constant must get a pair here before the enum compiles again. Which
     * slot is first matters to getEndLocation, which returns the first slot for unknown places,
     * and to the positional mapping in getPlaceFromRoutePlace.
     */
    fun defaultDirection(): Pair<Place, Place> {
        return when (this) {
            JutlandZealand -> Pair(Place.Jutland, Place.Zealand)
            YstadRonne -> Pair(Place.Ystad, Place.Ronne)
            KoegeRonne -> Pair(Place.Koege, Place.Ronne)
            KalundborgBallen -> Pair(Place.Kalundborg, Place.Ballen)
            BoejdenFynshav -> Pair(Place.Boejden, Place.Fynshav)
            SpodsbjergTaars -> Pair(Place.Spodsbjerg, Place.Taars)
            EsbjergFanoe -> Pair(Place.Esbjerg, Place.Fanoe)
            AalborgCopenhagen -> Pair(Place.Copenhagen, Place.Aalborg)
            AalborgRanders -> Pair(Place.Aalborg, Place.Randers)
            AalborgAarhus -> Pair(Place.Aalborg, Place.Aarhus)
            HerningAarhus -> Pair(Place.Herning, Place.Aarhus)
            AarhusCopenhagen -> Pair(Place.Copenhagen, Place.Aarhus)
            RandersCopenhagen -> Pair(Place.Copenhagen, Place.Randers)
            RonneCopenhagen -> Pair(Place.Copenhagen, Place.Ronne)
            ViborgCopenhagen -> Pair(Place.Copenhagen, Place.Viborg)
            HolstebroCopenhagen -> Pair(Place.Copenhagen, Place.Holstebro)
            HerningCopenhagen -> Pair(Place.Copenhagen, Place.Herning)
            SilkeborgCopenhagen -> Pair(Place.Copenhagen, Place.Silkeborg)
            AarhusHelsingoer -> Pair(Place.Helsingoer, Place.Aarhus)
            AarhusHilleroed -> Pair(Place.Hilleroed, Place.Aarhus)
            AarhusRoskilde -> Pair(Place.Roskilde, Place.Aarhus)
            AarhusHolbaek -> Pair(Place.Holbaek, Place.Aarhus)
            HolbaekHelsingoer -> Pair(Place.Holbaek, Place.Helsingoer)
            RonneCopenhagenAirport -> Pair(Place.CopenhagenAirport, Place.Ronne)
            AalborgCopenhagenAirport -> Pair(Place.CopenhagenAirport, Place.Aalborg)
            RandersCopenhagenAirport -> Pair(Place.CopenhagenAirport, Place.Randers)
            AarhusCopenhagenAirport -> Pair(Place.CopenhagenAirport, Place.Aarhus)
            ViborgCopenhagenAirport -> Pair(Place.CopenhagenAirport, Place.Viborg)
            HerningCopenhagenAirport -> Pair(Place.CopenhagenAirport, Place.Herning)
            SilkeborgCopenhagenAirport -> Pair(Place.CopenhagenAirport, Place.Silkeborg)
            ViborgAarhus -> Pair(Place.Viborg, Place.Aarhus)
            AarhusHolstebro -> Pair(Place.Aarhus, Place.Holstebro)
            SoenderborgCopenhagen -> Pair(Place.Copenhagen, Place.Soenderborg)
            OdenseCopenhagen -> Pair(Place.Copenhagen, Place.Odense)
            FaaborgCopenhagen -> Pair(Place.Copenhagen, Place.Faaborg)
            OdenseSoenderborg -> Pair(Place.Soenderborg, Place.Odense)
            OdenseAarhus -> Pair(Place.Odense, Place.Aarhus)
            CopenhagenEsbjerg -> Pair(Place.Copenhagen, Place.Esbjerg)
            OdenseEsbjerg -> Pair(Place.Odense, Place.Esbjerg)
            OdenseHerning -> Pair(Place.Odense, Place.Herning)
            OdenseHolstebro -> Pair(Place.Odense, Place.Holstebro)
            CopenhagenSlagelse -> Pair(Place.Copenhagen, Place.Slagelse)
            SlagelseFaaborg -> Pair(Place.Slagelse, Place.Faaborg)
            SlagelseSoenderborg -> Pair(Place.Slagelse, Place.Soenderborg)
            SlagelseAarhus -> Pair(Place.Slagelse, Place.Aarhus)
            SlagelseEsbjerg -> Pair(Place.Slagelse, Place.Esbjerg)
            SlagelseHerning -> Pair(Place.Slagelse, Place.Herning)
            SlagelseHolstebro -> Pair(Place.Slagelse, Place.Holstebro)
            CopenhagenVejle -> Pair(Place.Copenhagen, Place.Vejle)
            OdenseVejle -> Pair(Place.Odense, Place.Vejle)
            SlagelseVejle -> Pair(Place.Slagelse, Place.Vejle)
            CopenhagenKolding -> Pair(Place.Copenhagen, Place.Kolding)
            SlagelseKolding -> Pair(Place.Slagelse, Place.Kolding)
            CopenhagenFredericia -> Pair(Place.Copenhagen, Place.Fredericia)
            FredericiaHerning -> Pair(Place.Fredericia, Place.Herning)
            FredericiaHolstebro -> Pair(Place.Fredericia, Place.Holstebro)
            SlagelseFredericia -> Pair(Place.Slagelse, Place.Fredericia)
            KoldingOdense -> Pair(Place.Kolding, Place.Odense)
            SlagelseOdense -> Pair(Place.Slagelse, Place.Odense)
            HolstebroCopenhagenAirport -> Pair(Place.CopenhagenAirport, Place.Holstebro)
            AalborgOdden -> Pair(Place.Aalborg, Place.Odden)
            AalborgHolbaek -> Pair(Place.Aalborg, Place.Holbaek)
            AalborgRoskilde -> Pair(Place.Aalborg, Place.Roskilde)
            AalborgHilleroed -> Pair(Place.Aalborg, Place.Hilleroed)
            AalborgHelsingoer -> Pair(Place.Aalborg, Place.Helsingoer)
            RandersOdden -> Pair(Place.Randers, Place.Odden)
            RandersHolbaek -> Pair(Place.Randers, Place.Holbaek)
            RandersRoskilde -> Pair(Place.Randers, Place.Roskilde)
            RandersHilleroed -> Pair(Place.Randers, Place.Hilleroed)
            RandersHelsingoer -> Pair(Place.Randers, Place.Helsingoer)
            AarhusOddenKombardo -> Pair(Place.Aarhus, Place.Odden)
            VejleHolstebro -> Pair(Place.Vejle, Place.Holstebro)
            AalborgBallerup -> Pair(Place.Aalborg, Place.Ballerup)
            AalborgBagsvaerd -> Pair(Place.Aalborg, Place.Bagsvaerd)
            AalborgLyngby -> Pair(Place.Aalborg, Place.Lyngby)
            RandersBallerup -> Pair(Place.Randers, Place.Ballerup)
            RandersBagsvaerd -> Pair(Place.Randers, Place.Bagsvaerd)
            RandersLyngby -> Pair(Place.Randers, Place.Lyngby)
            SkiveOdden -> Pair(Place.Skive, Place.Odden)
            SkiveHolbaek -> Pair(Place.Skive, Place.Holbaek)
            SkiveRoskilde -> Pair(Place.Skive, Place.Roskilde)
            SkiveHilleroed -> Pair(Place.Skive, Place.Hilleroed)
            SkiveHelsingoer -> Pair(Place.Skive, Place.Helsingoer)
            SkiveBallerup -> Pair(Place.Skive, Place.Ballerup)
            SkiveBagsvaerd -> Pair(Place.Skive, Place.Bagsvaerd)
            SkiveLyngby -> Pair(Place.Skive, Place.Lyngby)
            SkiveCopenhagen -> Pair(Place.Skive, Place.Copenhagen)
            SkiveCopenhagenAirport -> Pair(Place.Skive, Place.CopenhagenAirport)
            SkiveAarhus -> Pair(Place.Skive, Place.Aarhus)
            ViborgOdden -> Pair(Place.Viborg, Place.Odden)
            ViborgHolbaek -> Pair(Place.Viborg, Place.Holbaek)
            ViborgRoskilde -> Pair(Place.Viborg, Place.Roskilde)
            ViborgHilleroed -> Pair(Place.Viborg, Place.Hilleroed)
            ViborgHelsingoer -> Pair(Place.Viborg, Place.Helsingoer)
            ViborgBallerup -> Pair(Place.Viborg, Place.Ballerup)
            ViborgBagsvaerd -> Pair(Place.Viborg, Place.Bagsvaerd)
            ViborgLyngby -> Pair(Place.Viborg, Place.Lyngby)
            SilkeborgOdden -> Pair(Place.Silkeborg, Place.Odden)
            SilkeborgHolbaek -> Pair(Place.Silkeborg, Place.Holbaek)
            SilkeborgRoskilde -> Pair(Place.Silkeborg, Place.Roskilde)
            SilkeborgHilleroed -> Pair(Place.Silkeborg, Place.Hilleroed)
            SilkeborgHelsingoer -> Pair(Place.Silkeborg, Place.Helsingoer)
            SilkeborgBallerup -> Pair(Place.Silkeborg, Place.Ballerup)
            SilkeborgBagsvaerd -> Pair(Place.Silkeborg, Place.Bagsvaerd)
            SilkeborgLyngby -> Pair(Place.Silkeborg, Place.Lyngby)
            HerningOdden -> Pair(Place.Herning, Place.Odden)
            HerningHolbaek -> Pair(Place.Herning, Place.Holbaek)
            HerningRoskilde -> Pair(Place.Herning, Place.Roskilde)
            HerningHilleroed -> Pair(Place.Herning, Place.Hilleroed)
            HerningHelsingoer -> Pair(Place.Herning, Place.Helsingoer)
            HerningBallerup -> Pair(Place.Herning, Place.Ballerup)
            HerningBagsvaerd -> Pair(Place.Herning, Place.Bagsvaerd)
            HerningLyngby -> Pair(Place.Herning, Place.Lyngby)
            OddenRoskilde -> Pair(Place.Odden, Place.Roskilde)
            OddenHilleroed -> Pair(Place.Odden, Place.Hilleroed)
            OddenHelsingoer -> Pair(Place.Odden, Place.Helsingoer)
            OddenBallerup -> Pair(Place.Odden, Place.Ballerup)
            OddenBagsvaerd -> Pair(Place.Odden, Place.Bagsvaerd)
            OddenLyngby -> Pair(Place.Odden, Place.Lyngby)
            OddenCopenhagen -> Pair(Place.Odden, Place.Copenhagen)
            OddenCopenhagenAirport -> Pair(Place.Odden, Place.CopenhagenAirport)
            AarhusBallerup -> Pair(Place.Aarhus, Place.Ballerup)
            AarhusBagsvaerd -> Pair(Place.Aarhus, Place.Bagsvaerd)
            AarhusLyngby -> Pair(Place.Aarhus, Place.Lyngby)
        }
    }

    /**
     * Returns null if Telnerex
     */
    fun transportType(): String? {
        // isTelnerex is checked first, so ferry ids such as "-1" never produce a code.
        return when {
            isTelnerex -> null
            // Five groups get fixed codes instead of the id-based default. RonneCopenhagen and
            // RonneCopenhagenAirport return the same code. AarhusCopenhagen gets the bare prefix
            // without its id "4", so its code is not derived from its id.
            AalborgCopenhagen == this -> "8888BUS8"
            AarhusCopenhagen == this -> "8888BUS"
            RonneCopenhagen == this -> "8888BUS7"
            HerningCopenhagen == this -> "8888BUS31"
            // Every remaining non-isTelnerex group gets the prefix plus its raw id.
            // OdenseCopenhagen ("41") gives "8888BUS41", and letter ids work the same way, so
            // AalborgOdden ("AA") gives "8888BUSAA".
            RonneCopenhagenAirport == this -> "8888BUS7"
            else -> "8888BUS$id"
        }
    }

    /**
     * JutlandZealand, YstadRonne and KoegeRonne share the full four-type list. The other ferry
     * groups get shrinking subsets, each kept in the same relative order: LowPrice, Flex,
     * Standard, BlueClass. Every group outside the isTelnerex set gets LowPrice only, so these
     * lists are never empty.
     */
    fun ticketTypes(): List<TicketType> {
        return when (this) {
            JutlandZealand,
            YstadRonne,
            KoegeRonne -> listOf(
                TicketType.LowPrice,
                TicketType.Flex,
                TicketType.Standard,
                TicketType.BlueClass
            )
            KalundborgBallen -> listOf(
                TicketType.LowPrice,
                TicketType.Flex,
                TicketType.Standard
            )
            BoejdenFynshav -> listOf(
                TicketType.LowPrice,
                TicketType.Standard
            )
            SpodsbjergTaars -> listOf(
                TicketType.Standard
            )
            EsbjergFanoe -> listOf(
                TicketType.Flex,
                TicketType.Standard
            )
            else -> listOf(
                TicketType.LowPrice
            )
        }
    }

    /**
     * Each isTelnerex group maps to its own address, except YstadRonne and KoegeRonne, which share
     * one. All other groups share the else address.
     */
    fun supportEmail(): String {
        return when (this) {
            JutlandZealand -> "support@ferry-line-a.example"
            YstadRonne, KoegeRonne -> "support@ferry-line-b.example"
            KalundborgBallen -> "support@ferry-line-c.example"
            BoejdenFynshav -> "support@ferry-line-d.example"
            SpodsbjergTaars -> "support@ferry-line-e.example"
            EsbjergFanoe -> "support@ferry-line-f.example"
            else -> "support@bus-line.example"
        }
    }

    /**
     * Only three distinct numbers come back. The two Bornholm groups share one, the other four
     * small ferry groups share a second, and JutlandZealand falls into the else branch together
     * with every non-isTelnerex group.
     */
    fun supportPhoneNumber(): String {
        return when (this) {
            YstadRonne, KoegeRonne -> "55510002"
            KalundborgBallen, BoejdenFynshav, SpodsbjergTaars, EsbjergFanoe -> "55510003"
            else -> "55510001"
        }
    }

    /**
     * Exactly 22 constants return false, all of them non-isTelnerex groups. Every other constant,
     * including any newly added one that is not listed here, is active by default. Neither get nor
     * getAll looks at this value.
     */
    fun isActive(): Boolean {
        return when (this) {
            SoenderborgCopenhagen,
            FaaborgCopenhagen,
            OdenseSoenderborg,
            CopenhagenEsbjerg,
            OdenseEsbjerg,
            CopenhagenSlagelse,
            SlagelseFaaborg,
            SlagelseSoenderborg,
            SlagelseAarhus,
            SlagelseEsbjerg,
            SlagelseHerning,
            SlagelseHolstebro,
            SlagelseVejle,
            CopenhagenKolding,
            SlagelseKolding,
            CopenhagenFredericia,
            FredericiaHerning,
            FredericiaHolstebro,
            SlagelseFredericia,
            KoldingOdense,
            SlagelseOdense,
            HolstebroCopenhagenAirport -> false
            else -> true
        }
    }

    /**
     * The link itself is chosen in Constants.Links.websiteUrl, which receives this group as its
     * key. Nothing here varies by group.
     */
    fun websiteUrl(): String {
        return Constants.Links.websiteUrl(this)
    }
}
