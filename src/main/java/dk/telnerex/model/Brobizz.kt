/*
 * A serializable value pair holding a Brobizz id and number.
 */
package dk.telnerex.model

import java.io.Serializable

data class Brobizz(
    val id: String,
    val number: String,
) : Serializable {
    companion object {
        const val serialVersionUID: Long = 1
    }
}
