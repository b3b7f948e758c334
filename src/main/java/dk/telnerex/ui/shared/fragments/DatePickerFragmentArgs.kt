/*
 * Carries the date picker's arguments between a Bundle and typed fields. toBundle writes each
 * field under its own name, and fromBundle reads the same keys back to rebuild the object. The two
 * methods must agree on every key string, because a key written under one name and read under
 * another makes fromBundle throw for a missing argument. Dates go in as Parcelable or Serializable
 * values, chosen by checking LocalDate's class at run time. The threetenbp LocalDate is
 * Serializable, so that branch is the one taken.
 */
package dk.telnerex.ui.shared.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import org.threeten.bp.LocalDate

/**
 * title, firstAllowedDate and selectedDate have no default, so fromBundle requires their keys;
 * only showYearSelectorFirst falls back to false.
 */
data class DatePickerFragmentArgs(
    val title: Int,
    val firstAllowedDate: LocalDate?,
    val selectedDate: LocalDate,
    val showYearSelectorFirst: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("title", this.title)
        // firstAllowedDate is nullable, and its key is written even when the value is null, so
        // fromBundle's containsKey check still passes and reads back null.
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
            result.putParcelable("firstAllowedDate", this.firstAllowedDate as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
            result.putSerializable("firstAllowedDate", this.firstAllowedDate as Serializable?)
        } else {
            throw UnsupportedOperationException(LocalDate::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
            // The cast is non-null here because selectedDate can't be null; fromBundle also
            // rejects a stored null for this key.
            result.putParcelable("selectedDate", this.selectedDate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
            result.putSerializable("selectedDate", this.selectedDate as Serializable)
        } else {
            throw UnsupportedOperationException(LocalDate::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showYearSelectorFirst", this.showYearSelectorFirst)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DatePickerFragmentArgs {
            // Setting the class loader lets the Bundle rebuild the stored LocalDate objects with
            // the app's classes when it unparcels.
            bundle.classLoader = DatePickerFragmentArgs::class.java.classLoader
            val __title : Int
            if (bundle.containsKey("title")) {
                __title = bundle.getInt("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __firstAllowedDate : LocalDate?
            if (bundle.containsKey("firstAllowedDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    // A present key holding null gives a null firstAllowedDate, while a missing
                    // key throws, so nullable does not mean optional here.
                    __firstAllowedDate = bundle.get("firstAllowedDate") as LocalDate?
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"firstAllowedDate\" is missing and does not have an android:defaultValue")
            }
            val __selectedDate : LocalDate
            if (bundle.containsKey("selectedDate")) {
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    // The elvis turns a stored null into an IllegalArgumentException, which keeps
                    // selectedDate non-null.
                    __selectedDate = bundle.get("selectedDate") as LocalDate? ?:
                    throw IllegalArgumentException("Argument \"selectedDate\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedDate\" is missing and does not have an android:defaultValue")
            }
            val __showYearSelectorFirst : Boolean
            if (bundle.containsKey("showYearSelectorFirst")) {
                __showYearSelectorFirst = bundle.getBoolean("showYearSelectorFirst")
            } else {
                // Only this argument may be left out: a bundle holding just the other three keys
                // yields false.
                __showYearSelectorFirst = false
            }
            return DatePickerFragmentArgs(
                title = __title,
                firstAllowedDate = __firstAllowedDate,
                selectedDate = __selectedDate,
                showYearSelectorFirst = __showYearSelectorFirst
            )
        }
    }
}
