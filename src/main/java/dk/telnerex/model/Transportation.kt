/*
 * Lists every ferry transport option the app can book, each bound to one route group with its
 * server id, display-name resource, and size, weight and passenger limits. Derived properties map
 * the TransportationType to a list position and to the rules for cargo weight, trailers and early
 * check-in. The companion turns a server id back into an entry. It also builds the list for a
 * route group, optionally narrowed by walking and by agreement type through the private isAllowed.
 * Finally, it derives the passengers a commuter agreement covers from maxPersons.
 */
package dk.telnerex.model

import androidx.annotation.StringRes
import dk.telnerex.R

/**
 * A way to travel on one ferry line. id is the server's transport id (`car`/`carid`), so each
 * line has its own entries: the Mols line (JutlandZealand) has the unsuffixed ones plus
 * WalkingMols, the others carry the line code (B10 YstadRonne, B09 KoegeRonne, T09
 * KalundborgBallen, T10 BoejdenFynshav, T29 SpodsbjergTaars, T08 EsbjergFanoe). Bus route groups
 * have none of their own; they send RouteGroup.transportType() instead.
 *
 * length and height are the largest allowed, in centimetres; weight is in kilograms. null means no
 * limit is shown. Enum constants serialize by name, so renaming one breaks stored Settings.
 */
enum class Transportation(
    val id: String,
    val type: TransportationType,
    @param:StringRes val nameId: Int,
    private val routeGroup: RouteGroup,
    val length: Int? = null,
    val height: Int? = null,
    val weight: Int? = null,
    val maxPersons: Int? = null
) {
    // Mols (JutlandZealand)
    WalkingMols("WALK", TransportationType.Walking, R.string.transportation_walking, RouteGroup.JutlandZealand),
    /**
     * The trailing arguments are positional: length 600 cm, height 195 cm, no weight limit, 9
     * persons. Their order must match the constructor: length, height, weight, maxPersons.
     */
    CarRegular("CAR", TransportationType.CarRegular, R.string.transportation_car_regular, RouteGroup.JutlandZealand, 600, 195, null, 9),
    CarTall("CARTALL", TransportationType.CarTall, R.string.transportation_car_tall, RouteGroup.JutlandZealand, 600, 300, null, 9),
    /**
     * No size or weight limit, and maxPersons 2, so a commuter agreement on a motorcycle covers 2
     * adults.
     */
    Motorcycle("MC", TransportationType.Motorcycle, R.string.transportation_motorcycle, RouteGroup.JutlandZealand, null, null, null, 2),
    /**
     * Only the van entries carry a weight limit, 3500 kg; every other entry leaves weight null.
     */
    Van("VAN", TransportationType.Van, R.string.transportation_van, RouteGroup.JutlandZealand, 700, 300, 3500, 9),
    VanLarge("VANLARGE", TransportationType.VanLarge, R.string.transportation_van_large, RouteGroup.JutlandZealand, 1000, 400, 3500, 9),
    AutocamperSmall("CAMPERSMALL", TransportationType.AutocamperSmall, R.string.transportation_autocamper_small, RouteGroup.JutlandZealand, 700, 300, null, 9),
    Autocamper("CAMPER", TransportationType.AutocamperLarge, R.string.transportation_autocamper, RouteGroup.JutlandZealand, 1200, 400, null, 9),
    /**
     * The cargo entries allow 3 persons, against 9 for cars, vans and campers.
     */
    Lorry("LORRY", TransportationType.Lorry, R.string.transportation_lorry, RouteGroup.JutlandZealand, 1200, 420, null, 3),
    Semitrailer("SEMI", TransportationType.Semitrailer, R.string.transportation_semitrailer, RouteGroup.JutlandZealand, 1700, 420, null, 3),
    /**
     * At 1875 cm, this is the longest limit in the enum; the same value is used on the Køge line.
     */
    LorryAndTrailer("LORRYTRAILER", TransportationType.LorryAndTrailer, R.string.transportation_lorry_and_trailer, RouteGroup.JutlandZealand, 1875, 420, null, 3),

    // Ystad - Rønne (B10)
    WalkingB10("WALK-B10", TransportationType.Walking, R.string.transportation_walking, RouteGroup.YstadRonne),
    /**
     * On the other lines the low car uses type CarSmall, so it sorts at 2 rather than the Mols
     * car's 3. Its limits are still 600 by 195.
     */
    CarLowB10("CARLOW-B10", TransportationType.CarSmall, R.string.transportation_car_low, RouteGroup.YstadRonne, 600, 195, null, 9),
    CarTallB10("CARTALL-B10", TransportationType.CarTall, R.string.transportation_car_tall, RouteGroup.YstadRonne, 600, 300, null, 9),
    MotorcycleB10("MC-B10", TransportationType.Motorcycle, R.string.transportation_motorcycle, RouteGroup.YstadRonne, null, null, null, 2),
    VanB10("VAN-B10", TransportationType.Van, R.string.transportation_van, RouteGroup.YstadRonne, 700, 300, 3500, 9),
    AutocamperB10("CAMPER-B10", TransportationType.AutocamperLarge, R.string.transportation_autocamper, RouteGroup.YstadRonne, 1200, 400, null, 9),
    /**
     * On this line the only combined vehicle is the car and caravan, 1500 cm long; there is no
     * car-and-trailer entry.
     */
    CarAndCaravanB10("CARCARAVAN-B10", TransportationType.CarAndCaravan, R.string.transportation_car_and_caravan, RouteGroup.YstadRonne, 1500, 300, null, 9),
    LorryB10("LORRY-B10", TransportationType.Lorry, R.string.transportation_lorry, RouteGroup.YstadRonne, 1200, 420, null, 3),
    SemitrailerB10("SEMI-B10", TransportationType.Semitrailer, R.string.transportation_semitrailer, RouteGroup.YstadRonne, 1700, 420, null, 3),

    // Køge - Rønne (B09)
    WalkingB09("WALK-B09", TransportationType.Walking, R.string.transportation_walking, RouteGroup.KoegeRonne),
    /**
     * Same set as the Ystad line, but without the caravan and with lorry and trailer added.
     */
    CarLowB09("CARLOW-B09", TransportationType.CarSmall, R.string.transportation_car_low, RouteGroup.KoegeRonne, 600, 195, null, 9),
    CarTallB09("CARTALL-B09", TransportationType.CarTall, R.string.transportation_car_tall, RouteGroup.KoegeRonne, 600, 300, null, 9),
    MotorcycleB09("MC-B09", TransportationType.Motorcycle, R.string.transportation_motorcycle, RouteGroup.KoegeRonne, null, null, null, 2),
    VanB09("VAN-B09", TransportationType.Van, R.string.transportation_van, RouteGroup.KoegeRonne, 700, 300, 3500, 9),
    AutocamperB09("CAMPER-B09", TransportationType.AutocamperLarge, R.string.transportation_autocamper, RouteGroup.KoegeRonne, 1200, 400, null, 9),
    LorryB09("LORRY-B09", TransportationType.Lorry, R.string.transportation_lorry, RouteGroup.KoegeRonne, 1200, 420, null, 3),
    SemitrailerB09("SEMI-B09", TransportationType.Semitrailer, R.string.transportation_semitrailer, RouteGroup.KoegeRonne, 1700, 420, null, 3),
    LorryAndTrailerB09("LORRYTRAILER-B09", TransportationType.LorryAndTrailer, R.string.transportation_lorry_and_trailer, RouteGroup.KoegeRonne, 1875, 420, null, 3),

    // Kalundborg - Ballen (T09)
    WalkingT09("WALK-T09", TransportationType.Walking, R.string.transportation_walking, RouteGroup.KalundborgBallen),
    CarLowT09("CARLOW-T09", TransportationType.CarSmall, R.string.transportation_car_low, RouteGroup.KalundborgBallen, 600, 195, null, 9),
    CarTallT09("CARTALL-T09", TransportationType.CarTall, R.string.transportation_car_tall, RouteGroup.KalundborgBallen, 600, 300, null, 9),
    MotorcycleT09("MC-T09", TransportationType.Motorcycle, R.string.transportation_motorcycle, RouteGroup.KalundborgBallen, null, null, null, 2),
    VanT09("VAN-T09", TransportationType.Van, R.string.transportation_van, RouteGroup.KalundborgBallen, 700, 300, 3500, 9),
    AutocamperT09("CAMPER-T09", TransportationType.AutocamperLarge, R.string.transportation_autocamper, RouteGroup.KalundborgBallen, 1200, 400, null, 9),
    /**
     * Car and trailer allows 1000 cm in length but keeps the car's 195 cm height.
     */
    CarAndTrailerT09("CARTRAILER-T09", TransportationType.CarAndTrailer, R.string.transportation_car_and_trailer, RouteGroup.KalundborgBallen, 1000, 195, null, 9),
    CarAndCaravanT09("CARCARAVAN-T09", TransportationType.CarAndCaravan, R.string.transportation_car_and_caravan, RouteGroup.KalundborgBallen, 1500, 300, null, 9),
    LorryT09("LORRY-T09", TransportationType.Lorry, R.string.transportation_lorry, RouteGroup.KalundborgBallen, 1200, 420, null, 3),

    // Bøjden - Fynshav (T10)
    WalkingT10("WALK-T10", TransportationType.Walking, R.string.transportation_walking, RouteGroup.BoejdenFynshav),
    /**
     * Same nine kinds and limits as Kalundborg - Ballen, with the T10 suffix.
     */
    CarLowT10("CARLOW-T10", TransportationType.CarSmall, R.string.transportation_car_low, RouteGroup.BoejdenFynshav, 600, 195, null, 9),
    CarTallT10("CARTALL-T10", TransportationType.CarTall, R.string.transportation_car_tall, RouteGroup.BoejdenFynshav, 600, 300, null, 9),
    MotorcycleT10("MC-T10", TransportationType.Motorcycle, R.string.transportation_motorcycle, RouteGroup.BoejdenFynshav, null, null, null, 2),
    VanT10("VAN-T10", TransportationType.Van, R.string.transportation_van, RouteGroup.BoejdenFynshav, 700, 300, 3500, 9),
    AutocamperT10("CAMPER-T10", TransportationType.AutocamperLarge, R.string.transportation_autocamper, RouteGroup.BoejdenFynshav, 1200, 400, null, 9),
    CarAndTrailerT10("CARTRAILER-T10", TransportationType.CarAndTrailer, R.string.transportation_car_and_trailer, RouteGroup.BoejdenFynshav, 1000, 195, null, 9),
    CarAndCaravanT10("CARCARAVAN-T10", TransportationType.CarAndCaravan, R.string.transportation_car_and_caravan, RouteGroup.BoejdenFynshav, 1500, 300, null, 9),
    LorryT10("LORRY-T10", TransportationType.Lorry, R.string.transportation_lorry, RouteGroup.BoejdenFynshav, 1200, 420, null, 3),

    // Spodsbjerg - Tårs (T29)
    WalkingT29("WALK-T29", TransportationType.Walking, R.string.transportation_walking, RouteGroup.SpodsbjergTaars),
    /**
     * Same nine kinds and limits as Kalundborg - Ballen, with the T29 suffix.
     */
    CarLowT29("CARLOW-T29", TransportationType.CarSmall, R.string.transportation_car_low, RouteGroup.SpodsbjergTaars, 600, 195, null, 9),
    CarTallT29("CARTALL-T29", TransportationType.CarTall, R.string.transportation_car_tall, RouteGroup.SpodsbjergTaars, 600, 300, null, 9),
    MotorcycleT29("MC-T29", TransportationType.Motorcycle, R.string.transportation_motorcycle, RouteGroup.SpodsbjergTaars, null, null, null, 2),
    VanT29("VAN-T29", TransportationType.Van, R.string.transportation_van, RouteGroup.SpodsbjergTaars, 700, 300, 3500, 9),
    AutocamperT29("CAMPER-T29", TransportationType.AutocamperLarge, R.string.transportation_autocamper, RouteGroup.SpodsbjergTaars, 1200, 400, null, 9),
    CarAndTrailerT29("CARTRAILER-T29", TransportationType.CarAndTrailer, R.string.transportation_car_and_trailer, RouteGroup.SpodsbjergTaars, 1000, 195, null, 9),
    CarAndCaravanT29("CARCARAVAN-T29", TransportationType.CarAndCaravan, R.string.transportation_car_and_caravan, RouteGroup.SpodsbjergTaars, 1500, 300, null, 9),
    LorryT29("LORRY-T29", TransportationType.Lorry, R.string.transportation_lorry, RouteGroup.SpodsbjergTaars, 1200, 420, null, 3),

    // Esbjerg - Fanø (T08)
    WalkingT08("WALK-T08", TransportationType.Walking, R.string.transportation_walking, RouteGroup.EsbjergFanoe),
    /**
     * Same nine kinds and limits as Kalundborg - Ballen, with the T08 suffix.
     */
    CarLowT08("CARLOW-T08", TransportationType.CarSmall, R.string.transportation_car_low, RouteGroup.EsbjergFanoe, 600, 195, null, 9),
    CarTallT08("CARTALL-T08", TransportationType.CarTall, R.string.transportation_car_tall, RouteGroup.EsbjergFanoe, 600, 300, null, 9),
    MotorcycleT08("MC-T08", TransportationType.Motorcycle, R.string.transportation_motorcycle, RouteGroup.EsbjergFanoe, null, null, null, 2),
    VanT08("VAN-T08", TransportationType.Van, R.string.transportation_van, RouteGroup.EsbjergFanoe, 700, 300, 3500, 9),
    AutocamperT08("CAMPER-T08", TransportationType.AutocamperLarge, R.string.transportation_autocamper, RouteGroup.EsbjergFanoe, 1200, 400, null, 9),
    CarAndTrailerT08("CARTRAILER-T08", TransportationType.CarAndTrailer, R.string.transportation_car_and_trailer, RouteGroup.EsbjergFanoe, 1000, 195, null, 9),
    CarAndCaravanT08("CARCARAVAN-T08", TransportationType.CarAndCaravan, R.string.transportation_car_and_caravan, RouteGroup.EsbjergFanoe, 1500, 300, null, 9),
    /**
     * The semicolon ends the constant list, which Kotlin requires before the members that follow.
     */
    LorryT08("LORRY-T08", TransportationType.Lorry, R.string.transportation_lorry, RouteGroup.EsbjergFanoe, 1200, 420, null, 3);

    /**
     * Lists order by this: walking first, then cars, vans and campers, and cargo last.
     */
    val sortOrder: Int
        get() = when (type) {
            // This when has no else branch, so every TransportationType must appear. Adding a type
            // fails to compile until it gets a position here.
            TransportationType.Walking -> 1
            TransportationType.CarSmall -> 2
            TransportationType.CarRegular -> 3
            TransportationType.CarTall -> 4
            TransportationType.Motorcycle -> 5
            TransportationType.Van -> 6
            TransportationType.VanLarge -> 7
            TransportationType.AutocamperSmall -> 8
            TransportationType.AutocamperLarge -> 9
            TransportationType.CarAndTrailer -> 10
            TransportationType.CarAndCaravan -> 11
            TransportationType.VanAndTrailer -> 12
            TransportationType.Lorry -> 13
            TransportationType.Semitrailer -> 14
            TransportationType.LorryAndTrailer -> 15
        }

    /**
     * Cargo vehicles must state the weight of their goods (the cargo options step).
     */
    val cargoWeightNeeded: Boolean
        get() = type == TransportationType.Lorry || type == TransportationType.Semitrailer ||
                type == TransportationType.LorryAndTrailer

    /**
     * Only vehicles that can still tow a trailer may add one; walking and the combined vehicle and
     * trailer types may not.
     */
    val trailerAllowed: Boolean
        get() = when (type) {
            // Every other type gives false: large vans, autocampers, the combined types and cargo.
            // For example, CarTall gives true and CarAndTrailerT09 gives false.
            TransportationType.CarSmall, TransportationType.CarRegular, TransportationType.CarTall,
            TransportationType.Van, TransportationType.Motorcycle -> true
            else -> false
        }

    /**
     * Early check-in is for private vehicles; walking passengers and cargo cannot use it.
     */
    val earlyCheckInAllowed: Boolean
        get() = type != TransportationType.Walking && !cargoWeightNeeded

    /**
     * An agreement covers private cars and walking; Business agreements also cover vans.
     */
    private fun isAllowed(agreementType: AgreementType): Boolean = when (type) {
        // Walking and ordinary cars are covered whatever the agreement type.
        TransportationType.Walking, TransportationType.CarSmall, TransportationType.CarRegular,
        TransportationType.CarTall -> true
        // A Van or VanLarge entry is covered only by Business. Every other type is excluded,
        // including Motorcycle and the autocampers.
        TransportationType.Van, TransportationType.VanLarge -> agreementType == AgreementType.Business
        else -> false
    }

    /**
     * The companion's lookups scan values() on each call. Results depend only on the constant
     * list, never on state.
     */
    companion object {
        /**
         * Returns null for an id no entry has, including "" and the bus transport types.
         */
        fun getTransportation(id: String): Transportation? {
            // The comparison is exact and case-sensitive, and no two entries share an id.
            // "CARLOW-B10" therefore returns CarLowB10, while "carlow-b10" returns null.
            return values().firstOrNull { it.id == id }
        }

        /**
         * The transportations the route group offers, sorted by sortOrder. Bus route groups
         * offer none. With includeWalking false the walking entry is left out; with an
         * agreementType only the transportations that agreement covers are listed.
         */
        fun getTransportations(
            routeGroup: RouteGroup,
            includeWalking: Boolean = true,
            agreementType: AgreementType? = null
        ): List<Transportation> {
            // The route group is filtered first, then walking, then the agreement. For example,
            // JutlandZealand with includeWalking false and Business leaves CarRegular, CarTall,
            // Van and VanLarge. Any other agreement type keeps only the two cars.
            return values()
                .filter { it.routeGroup == routeGroup }
                .filter { includeWalking || it.type != TransportationType.Walking }
                .filter { agreementType == null || it.isAllowed(agreementType) }
                .sortedWith(TransportationSortOrderComparator())
        }

        /**
         * A commuter agreement covers the persons its vehicle may carry; walking, or no known
         * transportation, is one adult.
         */
        fun getCommuterPassengers(transportation: Transportation?): Passengers {
            // maxPersons is passed on as the adult count. Van gives 9 adults and Lorry 3, while
            // Walking, whose maxPersons is null, and a null transportation both give 1.
            return Passengers(
                adults = transportation?.maxPersons ?: 1,
                children = 0,
                babies = 0
            )
        }
    }
}
