/*
 * Builds the navigation request from the date picker to the value picker dialog. The public
 * factory packs its parameters into a private NavDirections object, and that object's arguments
 * getter copies them into a fresh Bundle under fixed keys. The navigation controller reads
 * actionId to choose the route and arguments to pass the values along.
 */
package dk.telnerex.ui.shared.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import java.io.Serializable

class DatePickerFragmentDirections private constructor() {
    private data class ActionDatePickerFragmentToValuePickerDialogFragment(
        val title: Int,
        val accept: Int,
        val cancel: Int,
        val values: ValuePickerValues,
        val defaultKey: String? = null,
        val sortMode: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_datePickerFragment_to_valuePickerDialogFragment

        /**
         * A new Bundle is built on every read, so changes to it never reach this object; a null
         * defaultKey is still stored, as a null string.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("title", this.title)
                result.putInt("accept", this.accept)
                result.putInt("cancel", this.cancel)
                // This check runs on each read, so a ValuePickerValues that is neither Parcelable
                // nor Serializable throws here rather than when the object is built.
                if (Parcelable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
                    result.putParcelable("values", this.values as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
                    result.putSerializable("values", this.values as Serializable)
                } else {
                    throw UnsupportedOperationException(ValuePickerValues::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("defaultKey", this.defaultKey)
                result.putString("sortMode", this.sortMode)
                return result
            }
    }

    companion object {
        /**
         * Returns the interface type so callers never see the private class. Because sortMode
         * follows the defaulted defaultKey, a call that skips defaultKey must pass sortMode by
         * name.
         */
        fun actionDatePickerFragmentToValuePickerDialogFragment(
            title: Int,
            accept: Int,
            cancel: Int,
            values: ValuePickerValues,
            defaultKey: String? = null,
            sortMode: String
        ): NavDirections =
                ActionDatePickerFragmentToValuePickerDialogFragment(title, accept, cancel, values,
                        defaultKey, sortMode)
    }
}
