/*
 * Packs a User and a Screens value into a Bundle under the keys "user" and "screen", and rebuilds
 * the pair from such a Bundle so it can be passed as navigation arguments. toBundle picks
 * putParcelable or putSerializable for each value by checking at runtime which interface its class
 * implements. fromBundle reads the same keys back. Both throw rather than return a partial result
 * when a type implements neither interface, and fromBundle also throws when a key is missing or
 * holds null.
 */
package dk.telnerex.ui.profile.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import dk.telnerex.core.analytics.Screens
import dk.telnerex.model.User
import java.io.Serializable

data class LoginMergeHistoryDialogFragmentArgs(
    val user: User,
    val screen: Screens
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type implementing both is always stored
        // as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
            result.putParcelable("user", this.user as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(User::class.java)) {
            result.putSerializable("user", this.user as Serializable)
        } else {
            // Throwing here means any Bundle this method returns always holds both keys, which is
            // what fromBundle requires.
            throw UnsupportedOperationException(User::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Screens::class.java)) {
            result.putParcelable("screen", this.screen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Screens::class.java)) {
            result.putSerializable("screen", this.screen as Serializable)
        } else {
            throw UnsupportedOperationException(Screens::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginMergeHistoryDialogFragmentArgs {
            // Points the Bundle at this class's class loader so app classes such as User can be
            // resolved when their Parcelable data is read back.
            bundle.classLoader = LoginMergeHistoryDialogFragmentArgs::class.java.classLoader
            val __user: User?
            if (bundle.containsKey("user")) {
                if (Parcelable::class.java.isAssignableFrom(User::class.java) || Serializable::class.java.isAssignableFrom(
                        User::class.java
                    )
                ) {
                    // bundle.get is untyped, so the value is cast to a nullable User: a non-null
                    // value of some other type fails here with ClassCastException, while null is
                    // rejected just below.
                    __user = bundle.get("user") as User?
                    if (__user == null) {
                        throw IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(User::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // There is no fallback value, so a Bundle without "user" cannot produce an
                // instance.
                throw IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue")
            }
            val __screen: Screens?
            if (bundle.containsKey("screen")) {
                if (Parcelable::class.java.isAssignableFrom(Screens::class.java) || Serializable::class.java.isAssignableFrom(
                        Screens::class.java
                    )
                ) {
                    // Same cast and null check as for "user", applied to the Screens value.
                    __screen = bundle.get("screen") as Screens?
                    if (__screen == null) {
                        throw IllegalArgumentException("Argument \"screen\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Screens::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"screen\" is missing and does not have an android:defaultValue")
            }
            // Every other branch above throws, so both locals are known to be non-null at this
            // point and can be passed straight to the non-null constructor.
            return LoginMergeHistoryDialogFragmentArgs(__user, __screen)
        }
    }
}
