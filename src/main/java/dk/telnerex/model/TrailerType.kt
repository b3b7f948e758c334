/*
 * Defines the trailer and motorcycle sidecar kinds, each with a drawable, a name string, a sort
 * rank and a motorcycle flag.
 */
package dk.telnerex.model

import androidx.annotation.StringRes
import dk.telnerex.R

import java.io.Serializable

/**
 * sortOrder runs 1 to 7 in declaration order and drives TrailerSortOrderComparator; Trailer300 to
 * Trailer1000 share one name string, so only imageId distinguishes them.
 */
enum class TrailerType (var imageId: Int, @param:StringRes val nameId: Int, val sortOrder: Int, val isForMotorcycle: Boolean) : Serializable {
    Trailer300(R.drawable.transport_trailer_300, R.string.transport_trailer, 1, false),
    Trailer500(R.drawable.transport_trailer_500, R.string.transport_trailer, 2, false),
    Trailer800(R.drawable.transport_trailer_800, R.string.transport_trailer, 3, false),
    Trailer1000(R.drawable.transport_trailer_1000, R.string.transport_trailer, 4, false),
    McSidecar(R.drawable.transport_motorcycle_sidecar, R.string.transport_trailer_mc_sidecar, 5, true),
    McTrailer(R.drawable.transport_motorcycle_trailer, R.string.transport_trailer_mc, 6, true),
    McTrailerAndSidecar(R.drawable.transport_motorcycle_sidecar_trailer, R.string.transport_trailer_mc_and_sidecar, 7, true);

    companion object {
        const val serialVersionUID = 1L
    }
}
