/*
 * Holds the picker dialog's arguments and converts them to and from a Bundle under the keys
 * "title", "accept", "cancel", "values", "defaultKey" and "sortMode". toBundle writes every field.
 * fromBundle reads them back and throws IllegalArgumentException when a required key is missing or
 * a non-null one holds null. The fragment passes the three Int fields to getText, so they must be
 * string resource ids. defaultKey is the only optional argument.
 */
package dk.telnerex.ui.shared.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ValuePickerDialogFragmentArgs(
    val title: Int,
    val accept: Int,
    val cancel: Int,
    val values: ValuePickerValues,
    val defaultKey: String? = null,
    val sortMode: String
) : NavArgs {
    /**
     * Suppresses the warning on the Parcelable cast, which the compiler flags because
     * ValuePickerValues does not implement Parcelable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("title", this.title)
        result.putInt("accept", this.accept)
        result.putInt("cancel", this.cancel)
        // ValuePickerValues implements Serializable and not Parcelable, so this check fails and
        // values are stored with putSerializable.
        if (Parcelable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
            result.putParcelable("values", this.values as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
            result.putSerializable("values", this.values as Serializable)
        } else {
            throw UnsupportedOperationException(ValuePickerValues::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // putString accepts null, so a null defaultKey is stored as a present key with a null
        // value and reads back as null.
        result.putString("defaultKey", this.defaultKey)
        result.putString("sortMode", this.sortMode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ValuePickerDialogFragmentArgs {
            // Sets the class loader so the serialized ValuePickerValues can be resolved with the
            // app's classes when the bundle is read.
            bundle.classLoader = ValuePickerDialogFragmentArgs::class.java.classLoader
            val __title: Int
            if (bundle.containsKey("title")) {
                __title = bundle.getInt("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }

            val __accept: Int
            if (bundle.containsKey("accept")) {
                __accept = bundle.getInt("accept")
            } else {
                throw IllegalArgumentException("Required argument \"accept\" is missing and does not have an android:defaultValue")
            }

            val __cancel: Int
            if (bundle.containsKey("cancel")) {
                __cancel = bundle.getInt("cancel")
            } else {
                throw IllegalArgumentException("Required argument \"cancel\" is missing and does not have an android:defaultValue")
            }

            val __values: ValuePickerValues
            if (bundle.containsKey("values")) {
                if (
                    !Parcelable::class.java.isAssignableFrom(
                        ValuePickerValues::class.java
                    ) && !Serializable::class.java.isAssignableFrom(
                        ValuePickerValues::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        ValuePickerValues::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A null stored under "values" is rejected here, while an object of another type
                // fails at the cast with ClassCastException.
                __values = bundle.get("values") as ValuePickerValues? ?: throw java.lang.IllegalArgumentException("Argument \"values\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"values\" is missing and does not have an android:defaultValue")
            }

            var __defaultKey: String? = null
            // An absent key and a stored null both leave defaultKey null.
            if (bundle.containsKey("defaultKey")) {
                __defaultKey = bundle.getString("defaultKey")
            }

            val __sortMode: String
            if (bundle.containsKey("sortMode")) {
                // Any non-null string is accepted here; ValuePickerDialogSortMode.get later turns
                // unknown strings into NotSorted.
                __sortMode = bundle.getString("sortMode") ?: throw java.lang.IllegalArgumentException("Argument \"sortMode\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"sortMode\" is missing and does not have an android:defaultValue")
            }

            return ValuePickerDialogFragmentArgs(
                __title,
                __accept,
                __cancel,
                __values,
                __defaultKey,
                __sortMode
            )
        }
    }
}
