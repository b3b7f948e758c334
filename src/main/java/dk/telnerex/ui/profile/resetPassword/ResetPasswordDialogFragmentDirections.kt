/*
 * Builds the navigation action from the reset-password dialog to the login merge dialog and packs
 * a User and a Screens value into a Bundle. The private constructors leave the companion factory
 * as the only way to create it. The arguments are built each time the property is read, so a type
 * that cannot be stored fails at that read and not at creation.
 */
package dk.telnerex.ui.profile.resetPassword

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import dk.telnerex.R
import dk.telnerex.core.analytics.Screens
import dk.telnerex.model.User
import java.io.Serializable

class ResetPasswordDialogFragmentDirections private constructor() {

    private data class ProfileResetPasswordDialogFragmentToProfileLoginMergeDialogFragment(
            val user: User,
            val screen: Screens
    ) : NavDirections {
        override val actionId = R.id.profileResetPasswordDialogFragment_to_profileLoginMergeDialogFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The class is checked at runtime; Parcelable takes precedence over Serializable
                // when a type implements both.
                if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
                    result.putParcelable("user", user as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(User::class.java)) {
                    result.putSerializable("user", user as Serializable)
                } else {
                    // Throwing here means the error surfaces when the navigation component reads
                    // the arguments.
                    throw UnsupportedOperationException(User::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The screen value goes through the same check under the key "screen".
                if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
                    result.putParcelable("screen", screen as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
                    result.putSerializable("screen", screen as Serializable)
                } else {
                    throw UnsupportedOperationException(Screens::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun profileResetPasswordDialogFragmentToProfileLoginMergeDialogFragment(
            user: User,
            screen: Screens
        ): NavDirections =
            ProfileResetPasswordDialogFragmentToProfileLoginMergeDialogFragment(user, screen)
    }
}
