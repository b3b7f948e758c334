/*
 * Wraps the key-to-value map so a Bundle can carry it serialized.
 */
package dk.telnerex.ui.shared.fragments

import java.io.Serializable

class ValuePickerValues(val map: Map<String, Any>) : Serializable {
    companion object {
        const val serialVersionUID = 1L
    }
}
