package dk.telnerex.ui.shared.fragments

import java.io.Serializable

/**
 * The selection of ValuePickerDialogFragment: the key of the chosen entry of ValuePickerValues and
 * the value shown for it. Passed back through a Bundle under "SelectedValueResultKey".
 */
data class ValuePickerResult(val key: String, val value: Any) : Serializable {
    companion object {
        const val serialVersionUID = 1L
    }
}
