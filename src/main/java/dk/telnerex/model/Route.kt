/*
 * Gives each route constant a string id and derives its transport type, direction and booking
 * rules from the constant itself, using when blocks and equality checks rather than stored fields.
 * Direction logic runs through routeGroup(), which searches RouteGroup for the group listing this
 * route. defaultDirection() falls back to that group's pair, and getEndLocation and
 * getStartPlaceFromRouteGroupStartPlace both build on defaultDirection(). The companion's get
 * operator turns an id back into a constant, so code that holds only an id starts there.
 */
package dk.telnerex.model

import java.io.Serializable

/**
 * The id is the key that the companion's get matches exactly, case included; it is a String
 * because ids mix digits, such as "2", with letter pairs, such as "AA".
 */
enum class Route(val id: String): Serializable {
    /**
     * values(), which get scans, returns constants in declaration order, not id order:
     * HerningCopenhagen with id "31" is declared after the constant with "58".
     */
    EbeltoftOdden("2"),
    AarhusOdden("3"),
    AarhusCopenhagen("4"),
    YstadRonne("7"),
    KoegeRonne("8"),
    KalundborgBallen("10"),
    BoejdenFynshav("11"),
    SpodsbjergTaars("12"),
    EsbjergFanoe("13"),
    RonneCopenhagen("14"),
    AalborgCopenhagen("15"),
    AalborgAarhus("16"),
    RandersCopenhagen("17"),
    ViborgCopenhagen("19"),
    AalborgRanders("20"),
    RonneCopenhagenShuttle("24"),
    AarhusHolstebro("27"),
    HerningAarhus("28"),
    HolbaekHelsingoer("29"),
    SilkeborgCopenhagen("32"),
    ViborgAarhus("33"),
    SlagelseSoenderborg("34"),
    AarhusHelsingoer("35"),
    AarhusHilleroed("36"),
    AarhusRoskilde("37"),
    AarhusHolbaek("38"),
    CopenhagenSlagelse("39"),
    SoenderborgCopenhagen("40"),
    OdenseCopenhagenBridge("41"),
    FaaborgCopenhagenBridge("42"),
    OdenseSoenderborg("43"),
    SlagelseOdense("44"),
    SlagelseFaaborgBridge("45"),
    CopenhagenVejleBridge("47"),
    AarhusCopenhagenBridge("48"),
    OdenseVejle("49"),
    OdenseAarhus("50"),
    SlagelseVejleBridge("51"),
    SlagelseAarhusBridge("52"),
    CopenhagenKoldingBridge("53"),
    CopenhagenEsbjergBridge("54"),
    OdenseEsbjerg("55"),
    SlagelseKoldingBridge("56"),
    CopenhagenFredericiaBridge("57"),
    HerningCopenhagenBridge("58"),
    HerningCopenhagen("31"),
    HolstebroCopenhagenBridge("59"),
    OdenseHerning("60"),
    OdenseHolstebro("61"),
    FredericiaHerning("62"),
    FredericiaHolstebro("63"),
    SlagelseFredericiaBridge("64"),
    SlagelseHerningBridge("65"),
    SlagelseHolstebroBridge("66"),
    SlagelseEsbjergBridge("67"),
    KoldingOdense("68"),
    VejleHolstebro("70"),
    RonneCopenhagenAirport("80"),
    RonneCopenhagenAirportShuttle("81"),
    AalborgCopenhagenAirport("85"),
    RandersCopenhagenAirport("86"),
    AarhusCopenhagenAirport("87"),
    ViborgCopenhagenAirport("88"),
    HolstebroCopenhagenAirport("89"),
    HerningCopenhagenAirport("90"),
    SilkeborgCopenhagenAirport("91"),
    AalborgOdden("AA"),
    AalborgHolbaekMultipleBusses("AB"),
    AalborgRoskildeMultipleBusses("AC"),
    AalborgHilleroedMultipleBusses("AD"),
    AalborgHelsingoerMultipleBusses("AE"),
    AalborgBallerupMultipleBusses("AF"),
    AalborgBagsvaerdMultipleBusses("AG"),
    AalborgLyngbyMultipleBusses("AH"),
    AalborgCopenhagenMultipleBusses("AI"),
    AalborgCopenhagenAirportMultipleBusses("AJ"),
    AalborgRanders2("AK"),
    AalborgAarhus2("AL"),
    RandersOdden("BA"),
    RandersHolbaekMultipleBusses("BB"),
    RandersRoskildeMultipleBusses("BC"),
    RandersHilleroedMultipleBusses("BD"),
    RandersHelsingoerMultipleBusses("BE"),
    RandersBallerupMultipleBusses("BF"),
    RandersBagsvaerdMultipleBusses("BG"),
    RandersLyngbyMultipleBusses("BH"),
    RandersCopenhagenMultipleBusses("BI"),
    RandersCopenhagenAirportMultipleBusses("BJ"),
    AarhusOdden2("CA"),
    AarhusHolbaekMultipleBusses("CB"),
    AarhusRoskildeMultipleBusses("CC"),
    AarhusHilleroedMultipleBusses("CD"),
    AarhusHelsingoerMultipleBusses("CE"),
    AarhusBallerupMultipleBusses("CF"),
    AarhusBagsvaerdMultipleBusses("CG"),
    AarhusLyngbyMultipleBusses("CH"),
    AarhusCopenhagen2("CI"),
    AarhusCopenhagenAirport2("CJ"),
    SkiveOdden("DA"),
    SkiveHolbaekMultipleBusses("DB"),
    SkiveRoskildeMultipleBusses("DC"),
    SkiveHilleroedMultipleBusses("DD"),
    SkiveHelsingoerMultipleBusses("DE"),
    SkiveBallerupMultipleBusses("DF"),
    SkiveBagsvaerdMultipleBusses("DG"),
    SkiveLyngbyMultipleBusses("DH"),
    SkiveCopenhagenMultipleBusses("DI"),
    SkiveCopenhagenAirportMultipleBusses("DJ"),
    SkiveAarhus("DK"),
    ViborgOdden("EA"),
    ViborgHolbaekMultipleBusses("EB"),
    ViborgRoskildeMultipleBusses("EC"),
    ViborgHilleroedMultipleBusses("ED"),
    ViborgHelsingoerMultipleBusses("EE"),
    ViborgBallerupMultipleBusses("EF"),
    ViborgBagsvaerdMultipleBusses("EG"),
    ViborgLyngbyMultipleBusses("EH"),
    ViborgCopenhagenMultipleBusses("EI"),
    ViborgCopenhagenAirportMultipleBusses("EJ"),
    ViborgAarhus2("EK"),
    SilkeborgOdden("FA"),
    SilkeborgHolbaekMultipleBusses("FB"),
    SilkeborgRoskildeMultipleBusses("FC"),
    SilkeborgHilleroedMultipleBusses("FD"),
    SilkeborgHelsingoerMultipleBusses("FE"),
    SilkeborgBallerupMultipleBusses("FF"),
    SilkeborgBagsvaerdMultipleBusses("FG"),
    SilkeborgLyngbyMultipleBusses("FH"),
    SilkeborgCopenhagenMultipleBusses("FI"),
    SilkeborgCopenhagenAirportMultipleBusses("FJ"),
    HerningOdden("GA"),
    HerningHolbaekMultipleBusses("GB"),
    HerningRoskildeMultipleBusses("GC"),
    HerningHilleroedMultipleBusses("GD"),
    HerningHelsingoerMultipleBusses("GE"),
    HerningBallerupMultipleBusses("GF"),
    HerningBagsvaerdMultipleBusses("GG"),
    HerningLyngbyMultipleBusses("GH"),
    HerningCopenhagenMultipleBusses("GI"),
    HerningCopenhagenAirportMultipleBusses("GJ"),
    HerningAarhus2("GK"),
    OddenRoskilde("HA"),
    OddenHilleroed("HB"),
    OddenHelsingoer("HC"),
    OddenBallerup("HD"),
    OddenBagsvaerd("HE"),
    OddenLyngby("HF"),
    OddenCopenhagen("HG"),
    OddenCopenhagenAirport("HH"),
    HolbaekHelsingoer2("IA");

    /**
     * Returns the first entry of routeTypes(). Every branch there builds a one-element list, so
     * this is that single entry; the Ferry fallback applies only to an empty list.
     */
    fun type(): RouteType = routeTypes().firstOrNull() ?: RouteType.Ferry

    /**
     * Classifies by listing constants per type. A constant named in no branch, such as
     * EbeltoftOdden, AarhusCopenhagen or HerningCopenhagen, falls to else and is Ferry, so a new
     * constant becomes Ferry unless it is added to a list. Kotlin takes the first matching branch,
     * so a constant listed twice gets the earlier type.
     */
    fun routeTypes(): List<RouteType> {
        return when (this) {
            RonneCopenhagenShuttle,
            RonneCopenhagenAirportShuttle -> listOf(RouteType.Shuttle)

            // Moving a constant between these lists changes which label and icons RouteType
            // returns for it.
            AarhusCopenhagenBridge,
            CopenhagenEsbjergBridge,
            HerningCopenhagenBridge,
            HolstebroCopenhagenBridge,
            SlagelseFaaborgBridge,
            SlagelseAarhusBridge,
            SlagelseEsbjergBridge,
            SlagelseHerningBridge,
            SlagelseHolstebroBridge,
            CopenhagenVejleBridge,
            SlagelseVejleBridge,
            CopenhagenKoldingBridge,
            SlagelseKoldingBridge,
            CopenhagenFredericiaBridge,
            SlagelseFredericiaBridge,
            OdenseCopenhagenBridge,
            FaaborgCopenhagenBridge,
            SlagelseOdense -> listOf(RouteType.Bridge)

            // AarhusOdden2 is listed here and AarhusOdden is not, so despite similar names the
            // first is Bus and the second Ferry.
            OdenseSoenderborg,
            CopenhagenSlagelse,
            SilkeborgOdden,
            HerningOdden,
            OdenseVejle,
            OdenseAarhus,
            OdenseEsbjerg,
            OdenseHerning,
            OdenseHolstebro,
            FredericiaHerning,
            SlagelseSoenderborg,
            FredericiaHolstebro,
            AalborgAarhus,
            AalborgRanders,
            AalborgOdden,
            HerningAarhus,
            HerningAarhus2,
            HolbaekHelsingoer,
            HolbaekHelsingoer2,
            AarhusHolstebro,
            KoldingOdense,
            SkiveOdden,
            SkiveAarhus,
            VejleHolstebro,
            AarhusOdden2,
            AalborgRanders2,
            AalborgAarhus2,
            RandersOdden,
            ViborgAarhus2,
            ViborgOdden,
            ViborgAarhus,
            OddenRoskilde,
            OddenHilleroed,
            OddenHelsingoer,
            OddenBallerup,
            OddenBagsvaerd,
            OddenLyngby,
            OddenCopenhagen,
            OddenCopenhagenAirport -> listOf(RouteType.Bus)

            // isPassengerNameRequired covers this whole branch through the type check.
            // AarhusCopenhagen2 and AarhusCopenhagenAirport2 belong here even though their names
            // lack the suffix.
            AalborgRoskildeMultipleBusses,
            AalborgHilleroedMultipleBusses,
            AalborgHelsingoerMultipleBusses,
            AalborgBallerupMultipleBusses,
            AalborgBagsvaerdMultipleBusses,
            AalborgCopenhagenAirportMultipleBusses,
            AalborgLyngbyMultipleBusses,
            AalborgCopenhagenMultipleBusses,
            AarhusHolbaekMultipleBusses,
            AarhusRoskildeMultipleBusses,
            AarhusHilleroedMultipleBusses,
            AarhusHelsingoerMultipleBusses,
            AarhusBallerupMultipleBusses,
            AarhusBagsvaerdMultipleBusses,
            AarhusLyngbyMultipleBusses,
            AarhusCopenhagen2,
            AalborgHolbaekMultipleBusses,
            AarhusCopenhagenAirport2,
            RandersHolbaekMultipleBusses,
            RandersRoskildeMultipleBusses,
            RandersHilleroedMultipleBusses,
            RandersHelsingoerMultipleBusses,
            RandersBallerupMultipleBusses,
            RandersBagsvaerdMultipleBusses,
            RandersLyngbyMultipleBusses,
            RandersCopenhagenMultipleBusses,
            RandersCopenhagenAirportMultipleBusses,
            SkiveHolbaekMultipleBusses,
            SkiveRoskildeMultipleBusses,
            SkiveHilleroedMultipleBusses,
            SkiveHelsingoerMultipleBusses,
            SkiveBallerupMultipleBusses,
            SkiveBagsvaerdMultipleBusses,
            SkiveLyngbyMultipleBusses,
            SkiveCopenhagenMultipleBusses,
            SkiveCopenhagenAirportMultipleBusses,
            HerningBallerupMultipleBusses,
            HerningBagsvaerdMultipleBusses,
            HerningLyngbyMultipleBusses,
            HerningCopenhagenMultipleBusses,
            HerningCopenhagenAirportMultipleBusses,
            HerningHolbaekMultipleBusses,
            HerningRoskildeMultipleBusses,
            HerningHilleroedMultipleBusses,
            HerningHelsingoerMultipleBusses,
            ViborgBallerupMultipleBusses,
            ViborgBagsvaerdMultipleBusses,
            ViborgLyngbyMultipleBusses,
            ViborgCopenhagenMultipleBusses,
            ViborgCopenhagenAirportMultipleBusses,
            ViborgHolbaekMultipleBusses,
            ViborgRoskildeMultipleBusses,
            ViborgHilleroedMultipleBusses,
            ViborgHelsingoerMultipleBusses,
            SilkeborgBagsvaerdMultipleBusses,
            SilkeborgLyngbyMultipleBusses,
            SilkeborgCopenhagenMultipleBusses,
            SilkeborgCopenhagenAirportMultipleBusses,
            SilkeborgHelsingoerMultipleBusses,
            SilkeborgBallerupMultipleBusses,
            SilkeborgRoskildeMultipleBusses,
            SilkeborgHolbaekMultipleBusses,
            SilkeborgHilleroedMultipleBusses-> listOf(RouteType.MultipleBusses)

            else -> listOf(RouteType.Ferry)
        }
    }

    /**
     * Only EbeltoftOdden and AarhusOdden carry their own pair; every other constant takes its
     * group's pair, so this throws whenever routeGroup() does. getEndLocation treats the first
     * element as the usual start.
     */
    fun defaultDirection(): Pair<Place, Place> {
        if(this == EbeltoftOdden) {
            return Pair(Place.Ebeltoft, Place.Odden)
        } else if(this == AarhusOdden){
            return Pair(Place.Aarhus, Place.Odden)
        } else {
            return routeGroup().defaultDirection()
        }
    }

    /**
     * Scans RouteGroup constants in declaration order and returns the first whose routes()
     * contains this route. If none does, first throws NoSuchElementException; if several do, the
     * earliest declared wins. The scan repeats on every call.
     */
    fun routeGroup(): RouteGroup {
        return RouteGroup.values().first { it.routes().contains(this) }
    }


    /**
     * Returns the other end of the default pair. Any place that is not the first element, even one
     * outside the route, yields the first: for EbeltoftOdden, Ebeltoft gives Odden, while Odden or
     * any other place gives Ebeltoft.
     */
    fun getEndLocation(startLocation: Place): Place {
        val (first, second) = defaultDirection()
        return if (startLocation == first) {
            second
        } else {
            first
        }
    }

    /**
     * Translates a start place chosen at group level into this route's own orientation: the
     * group's default start gives the route's default start, and any other place gives the route's
     * default end. For routes without their own pair the two pairs are the same, so the group's
     * start maps to itself and anything else maps to the second place.
     */
    fun getStartPlaceFromRouteGroupStartPlace(routeGroupLocation: Place): Place {
        if(this.routeGroup().defaultDirection().first == routeGroupLocation){
            return this.defaultDirection().first
        }
        return this.defaultDirection().second
    }

    /**
     * True for every MultipleBusses route through routeTypes(), plus the constants named here.
     * Example: KoegeRonne is Ferry but named, so true; AalborgOdden is Bus and not named, so
     * false.
     */
    fun isPassengerNameRequired(): Boolean {
        return this.routeTypes().contains(RouteType.MultipleBusses) || this == KoegeRonne || this == AarhusCopenhagen ||
                this == AalborgCopenhagen || this == RandersCopenhagen || this == ViborgCopenhagen
                || this == HerningCopenhagen || this == SilkeborgCopenhagen
                || this == AarhusHelsingoer || this == AarhusHilleroed || this == AarhusRoskilde || this == AarhusHolbaek || this == AarhusOdden
                || this == EbeltoftOdden || this == AalborgCopenhagenAirport || this == RandersCopenhagenAirport || this == AarhusCopenhagenAirport || this == HerningCopenhagenAirport || this == SilkeborgCopenhagenAirport || this == ViborgCopenhagenAirport
                || this == AarhusCopenhagen2 || this == AarhusCopenhagenAirport2
    }

    // Callers read isPassengerNameRequired both as a property and as a call.
    val isPassengerNameRequired: Boolean @JvmName("isPassengerNameRequiredProperty") get() = isPassengerNameRequired()

    /**
     * True for exactly seven constants, each of which routeTypes() also classes as Bus; every
     * other constant, including the other Bus routes, returns false.
     */
    fun isBusWithWalkOfFerry(): Boolean {
        return when (this) {
            AalborgOdden,
            RandersOdden,
            AarhusOdden2,
            SkiveOdden,
            ViborgOdden,
            SilkeborgOdden,
            HerningOdden -> true
            else -> false
        }
    }


    companion object {
        /**
         * Java serializes enum constants by name, so renaming a constant, not changing its id, is
         * what breaks stored serialized values.
         */
        const val serialVersionUID = 1L

        /**
         * Lets callers write Route[id]. It scans values() linearly and compares ids exactly, so
         * Route["AA"] returns AalborgOdden while Route["aa"] or Route["1"] returns null, which
         * callers must handle.
         */
        operator fun get(id: String): Route? {
            for (route in values()) {
                if (route.id == id) {
                    return route
                }
            }
            return null
        }

    }


}
