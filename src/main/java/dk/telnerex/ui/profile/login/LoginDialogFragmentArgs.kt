/*
 * Stores the Screens value in a Bundle and reads it back for the login dialog. Both directions
 * decide at runtime whether Screens goes in as a Parcelable or as a Serializable, and both throw
 * if it is neither.
 */
package dk.telnerex.ui.profile.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.core.analytics.Screens
import java.io.Serializable

/**
 * Arguments for the login dialog: the screen it was opened from, kept under the key "screen".
 */
data class LoginDialogFragmentArgs(
    val screen: Screens
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a Screens that is both is stored as Parcelable. The test
        // is on the class, not the value, so every call takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
            result.putParcelable("screen", this.screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
            result.putSerializable("screen", this.screen as Serializable)
        } else {
            // Reached only if Screens implements neither interface; nothing is written to the
            // Bundle.
            throw UnsupportedOperationException(Screens::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginDialogFragmentArgs {
            bundle.classLoader = LoginDialogFragmentArgs::class.java.classLoader
            val __screen: Screens?
            if (bundle.containsKey("screen")) {
                if (Parcelable::class.java.isAssignableFrom(Screens::class.java) ||
                    Serializable::class.java.isAssignableFrom(Screens::class.java)) {
                    // get returns whichever form toBundle stored. Casting to Screens? lets a
                    // stored null pass through to the check below, while an object of another type
                    // throws ClassCastException.
                    __screen = bundle.get("screen") as Screens?
                    if (__screen == null) {
                        throw IllegalArgumentException("Argument \"screen\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Screens::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key fails here, which is separate from the null check above.
                throw IllegalArgumentException("Required argument \"screen\" is missing and does not have an android:defaultValue")
            }
            return LoginDialogFragmentArgs(__screen)
        }
    }
}
