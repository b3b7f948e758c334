package dk.telnerex.ui.agreements.buyAgreement

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the resulting text is a whole number within min..max. Deleting is
 * always allowed, so the field can be emptied.
 */
class InputFilterMinMax(min: String, max: String) : InputFilter {
    private val range = min.toInt()..max.toInt()

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val value = result.toIntOrNull()
        // Returning null keeps the edit; an empty string drops the inserted text.
        return if (value != null && value in range) null else ""
    }
}
