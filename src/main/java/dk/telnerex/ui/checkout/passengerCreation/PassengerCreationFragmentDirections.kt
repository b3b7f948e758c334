/*
 * Builds the navigation requests that leave the passenger creation screen for six destinations.
 * Four carry only an action id, and two also pack arguments into a Bundle. Callers get a
 * NavDirections from the companion functions and pass it to the navigation controller, which reads
 * actionId and arguments. The two private data classes build their Bundle each time arguments is
 * read, and its keys must match the names the destination screens read back.
 */
package dk.telnerex.ui.checkout.passengerCreation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import java.io.Serializable
import org.threeten.bp.LocalDate

/**
 * The private constructor blocks instances, so callers use only the companion functions.
 */
class PassengerCreationFragmentDirections private constructor() {
    /**
     * Carries the date picker's four arguments, and equality as a data class compares all of them.
     */
    private data class ActionPassengerCreationFragmentToDatePickerFragment(
        val title: Int,
        val firstAllowedDate: LocalDate?,
        val selectedDate: LocalDate,
        val showYearSelectorFirst: Boolean = false
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_passengerCreationFragment_to_datePickerFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // A new Bundle is built on every read of arguments, so no two reads share one.
                val result = Bundle()
                result.putInt("title", this.title)
                // The put call follows whichever interface LocalDate implements when this runs,
                // with Parcelable checked first.
                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    // A null firstAllowedDate passes through the nullable cast and is stored as a
                    // null entry under its key.
                    result.putParcelable("firstAllowedDate", this.firstAllowedDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("firstAllowedDate",
                            this.firstAllowedDate as Serializable?)
                } else {
                    // This is reached only if LocalDate implements neither interface, and the
                    // navigation call then fails when it reads arguments.
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }

                if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    // selectedDate is non-null, so this cast is not nullable, unlike the one for
                    // firstAllowedDate.
                    result.putParcelable("selectedDate", this.selectedDate as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                    result.putSerializable("selectedDate", this.selectedDate as Serializable)
                } else {
                    throw UnsupportedOperationException(LocalDate::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }

                // The default is false unless the caller asks for the year selector first.
                result.putBoolean("showYearSelectorFirst", this.showYearSelectorFirst)
                return result
            }
    }

    /**
     * Carries the value picker dialog's arguments: three Int values, the values to choose from, an
     * optional default key and a sort mode.
     */
    private data class ActionPassengerCreationFragmentToValuePickerDialogFragment(
        val title: Int,
        val accept: Int,
        val cancel: Int,
        val values: ValuePickerValues,
        val defaultKey: String? = null,
        val sortMode: String
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_passengerCreationFragment_to_valuePickerDialogFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putInt("title", this.title)
                result.putInt("accept", this.accept)
                result.putInt("cancel", this.cancel)
                // The same interface check as for the dates decides how values is stored.
                if (Parcelable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
                    result.putParcelable("values", this.values as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
                    result.putSerializable("values", this.values as Serializable)
                } else {
                    throw UnsupportedOperationException(ValuePickerValues::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A null defaultKey is still written, so the key is always present in the Bundle.
                result.putString("defaultKey", this.defaultKey)
                result.putString("sortMode", this.sortMode)
                return result
            }
    }

    companion object {
        /**
         * ActionOnlyNavDirections carries no arguments, so these four destinations receive an
         * empty Bundle.
         */
        fun actionPassengerCreationFragmentToPassengerNamedSelectorFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_passengerCreationFragment_to_passengerNamedSelectorFragment)

        fun actionPassengerCreationFragmentToPurchaseOptionsFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_passengerCreationFragment_to_purchaseOptionsFragment)

        fun actionPassengerCreationFragmentToBookingSummaryFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_passengerCreationFragment_to_bookingSummaryFragment)

        fun actionPassengerCreationFragmentToFindTicketFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_passengerCreationFragment_to_findTicketFragment)
        /**
         * When showYearSelectorFirst is left out it is false, matching the data class default.
         */
        fun actionPassengerCreationFragmentToDatePickerFragment(
            title: Int,
            firstAllowedDate: LocalDate?,
            selectedDate: LocalDate,
            showYearSelectorFirst: Boolean = false
        ): NavDirections = ActionPassengerCreationFragmentToDatePickerFragment(title,
                firstAllowedDate, selectedDate, showYearSelectorFirst)

        /**
         * Because sortMode follows defaultKey, which has a default, a caller who leaves defaultKey
         * out must pass sortMode by name.
         */
        fun actionPassengerCreationFragmentToValuePickerDialogFragment(
            title: Int,
            accept: Int,
            cancel: Int,
            values: ValuePickerValues,
            defaultKey: String? = null,
            sortMode: String
        ): NavDirections = ActionPassengerCreationFragmentToValuePickerDialogFragment(title,
                accept, cancel, values, defaultKey, sortMode)
    }
}
