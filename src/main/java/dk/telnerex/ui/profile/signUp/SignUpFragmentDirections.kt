/*
 * Builds the navigation actions that lead from the profile sign-up screen to a message dialog, a
 * date picker or a value picker dialog. Callers get a NavDirections from one of the companion
 * factories and hand it to the navigation controller. The controller reads actionId to pick the
 * route and arguments to get the Bundle. The string keys written into each Bundle must match the
 * argument names the target destination reads.
 */
package dk.telnerex.ui.profile.signUp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.ui.shared.fragments.ValuePickerValues
import java.io.Serializable
import org.threeten.bp.LocalDate

/**
 * The private constructor leaves the companion factories as the only way to get these directions.
 */
class SignUpFragmentDirections private constructor() {
    /**
     * As a data class it compares by value, so two actions built with the same arguments are
     * equal.
     */
    private data class ActionProfileSignUpFragmentToMessageDialogFragment(
        val title: Int,
        val message: Int,
        val primaryButton: String?,
        val secondaryButton: String?
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_profileSignUpFragment_to_messageDialogFragment

        /**
         * The getter builds a new Bundle on every read, and null button labels are stored as null
         * string entries under their keys.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putInt("title", title)
            putInt("message", message)
            putString("primaryButton", primaryButton)
            putString("secondaryButton", secondaryButton)
        }
    }

    private data class ActionProfileSignUpFragmentToDatePickerFragment(
        val title: Int,
        val firstAllowedDate: LocalDate?,
        val selectedDate: LocalDate,
        val showYearSelectorFirst: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_profileSignUpFragment_to_datePickerFragment

        override val arguments: Bundle get() = Bundle().apply {
            putInt("title", title)
            // The branch is chosen at runtime from LocalDate's interfaces, and ThreeTenBP's
            // LocalDate is Serializable. With that type, the putSerializable branch runs for both
            // date arguments.
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                // The cast is to a nullable type, so a null firstAllowedDate is stored as null
                // instead of failing the cast.
                putParcelable("firstAllowedDate", firstAllowedDate as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                putSerializable("firstAllowedDate", firstAllowedDate as Serializable?)
            } else {
                // This exception would surface when arguments is read, so navigation fails there
                // rather than when the action is built.
                throw UnsupportedOperationException(LocalDate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(LocalDate::class.java)) {
                // selectedDate is non-null, so it is cast to the non-null type.
                putParcelable("selectedDate", selectedDate as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(LocalDate::class.java)) {
                putSerializable("selectedDate", selectedDate as Serializable)
            } else {
                throw UnsupportedOperationException(LocalDate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            putBoolean("showYearSelectorFirst", showYearSelectorFirst)
        }
    }

    private data class ActionProfileSignUpFragmentToValuePickerDialogFragment(
        val title: Int,
        val accept: Int,
        val cancel: Int,
        val values: ValuePickerValues,
        val defaultKey: String? = null,
        val sortMode: String
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_profileSignUpFragment_to_valuePickerDialogFragment

        override val arguments: Bundle get() = Bundle().apply {
            putInt("title", title)
            putInt("accept", accept)
            putInt("cancel", cancel)
            // The same runtime check decides how values is stored, and it throws if
            // ValuePickerValues is neither Parcelable nor Serializable.
            if (Parcelable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
                putParcelable("values", values as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ValuePickerValues::class.java)) {
                putSerializable("values", values as Serializable)
            } else {
                throw UnsupportedOperationException(ValuePickerValues::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("defaultKey", defaultKey)
            putString("sortMode", sortMode)
        }
    }

    companion object {
        fun actionProfileSignUpFragmentToMessageDialogFragment(
            title: Int,
            message: Int,
            primaryButton: String?,
            secondaryButton: String?
        ): NavDirections =
                ActionProfileSignUpFragmentToMessageDialogFragment(title, message, primaryButton, secondaryButton)

        /**
         * Callers that omit showYearSelectorFirst get false.
         */
        fun actionProfileSignUpFragmentToDatePickerFragment(
            title: Int,
            firstAllowedDate: LocalDate?,
            selectedDate: LocalDate,
            showYearSelectorFirst: Boolean = false
        ): NavDirections = ActionProfileSignUpFragmentToDatePickerFragment(title, firstAllowedDate,
                selectedDate, showYearSelectorFirst)

        /**
         * defaultKey has a default but sortMode after it does not, so a caller skipping defaultKey
         * must pass sortMode by name.
         */
        fun actionProfileSignUpFragmentToValuePickerDialogFragment(
            title: Int,
            accept: Int,
            cancel: Int,
            values: ValuePickerValues,
            defaultKey: String? = null,
            sortMode: String
        ): NavDirections = ActionProfileSignUpFragmentToValuePickerDialogFragment(title, accept, cancel, values,
                defaultKey, sortMode)
    }
}
