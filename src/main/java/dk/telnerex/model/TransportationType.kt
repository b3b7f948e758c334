/*
 * Maps each vehicle kind, and walking, to its drawable resource.
 */
package dk.telnerex.model

import dk.telnerex.R

/**
 * Each entry carries only its image, with no explicit id or sort rank, and imageId is a var, so it
 * can be reassigned at run time.
 */
enum class TransportationType (var imageId: Int) {
    CarSmall(R.drawable.transport_car_small),
    CarRegular(R.drawable.transport_car_regular),
    CarTall(R.drawable.transport_car_tall),
    Van(R.drawable.transport_van),
    VanLarge(R.drawable.transport_van_large),
    Motorcycle(R.drawable.transport_motorcycle),
    Walking(R.drawable.transport_walking),
    Lorry(R.drawable.transport_lorry),
    Semitrailer(R.drawable.transport_semitrailer),
    LorryAndTrailer(R.drawable.transport_lorry_and_trailer),
    AutocamperSmall(R.drawable.transport_autocamper_small),
    AutocamperLarge(R.drawable.transport_autocamper),
    CarAndTrailer(R.drawable.transport_car_small_trailer),
    CarAndCaravan(R.drawable.transport_car_caravan),
    VanAndTrailer(R.drawable.transport_van_trailer)
}
