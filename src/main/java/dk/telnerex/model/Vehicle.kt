/*
 * Holds a vehicle's identity and dimensions, and precomputes display strings that turn the
 * millimetre length and height into metres.
 */
package dk.telnerex.model

import java.io.Serializable

data class Vehicle(
    val id: String,
    val name: String,
    val licensePlate: String,
    val manufacturer: String,
    val model: String,
    val length: Int,
    val height: Int
) : Serializable {

    companion object {
        const val serialVersionUID: Long = 1L
    }

    /**
     * Computed once at construction and, being declared in the body, left out of equals, hashCode
     * and copy; 4250 gives "- 4.25 m -", zero or less gives an empty string.
     */
    var formattedLength: String = if (length > 0) {
        var length = length / 1000f
        val formatLengthNumber = String.format("%.2f", length)
        "- $formatLengthNumber m -"
    } else {
        ""
    }
    var formattedHeight: String = if (height > 0) {
        var height = height / 1000f
        val formatHeightNumber = String.format("%.2f", height)
        "- $formatHeightNumber m -"
    } else {
        ""
    }
}
