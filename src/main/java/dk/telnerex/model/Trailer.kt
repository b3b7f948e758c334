package dk.telnerex.model

/**
 * A trailer that can be added to a vehicle. id is the server's trailer id: the ticket's
 * `trailerid` and the ml40 product id of the trailer extra purchase, so it must differ from every
 * other extra purchase id. length and height are the largest allowed, in centimetres; null means
 * no limit is shown. name (the constant name) is the tracking name.
 */
enum class Trailer(
    val id: String,
    val type: TrailerType,
    val length: Int? = null,
    val height: Int? = null
) {
    Trailer300("TRAILER300", TrailerType.Trailer300, 300, 200),
    Trailer500("TRAILER500", TrailerType.Trailer500, 500, 300),
    Trailer800("TRAILER800", TrailerType.Trailer800, 800, 300),
    Trailer1000("TRAILER1000", TrailerType.Trailer1000, 1000, 400),
    McSidecar("MCSIDECAR", TrailerType.McSidecar),
    McTrailer("MCTRAILER", TrailerType.McTrailer, 200),
    McTrailerAndSidecar("MCTRAILERSIDECAR", TrailerType.McTrailerAndSidecar, 200);

    companion object {
        /**
         * Returns null for an id no trailer has, including "".
         */
        fun getById(id: String): Trailer? {
            return values().firstOrNull { it.id == id }
        }

        /**
         * Trailers are sold on the ferry route groups only; bus route groups get none. A
         * motorcycle gets the motorcycle trailers, any other vehicle the others, sorted by
         * TrailerType.sortOrder.
         */
        fun getTrailers(routeGroup: RouteGroup, isMotorcycle: Boolean): List<Trailer> {
            if (!routeGroup.isTelnerex) return emptyList()
            return values()
                .filter { it.type.isForMotorcycle == isMotorcycle }
                .sortedWith(TrailerSortOrderComparator())
        }
    }
}
