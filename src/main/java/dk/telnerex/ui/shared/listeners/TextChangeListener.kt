/*
 * Adapts TextWatcher so that a lambda without arguments runs on every onTextChanged call, ignoring
 * the text itself.
 */
package dk.telnerex.ui.shared.listeners

import android.text.Editable
import android.text.TextWatcher

class TextChangeListener(val onTextChanged : () -> Unit) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged()
    }
}
