/*
 * Carries the account activation token across navigation in a Bundle. toBundle writes it, and
 * fromBundle reads it back, refusing to build the arguments without a token.
 */
package dk.telnerex.ui.profile.activateAccount

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments for this dialog: the link token, kept in the Bundle under the key "token".
 */
data class ActivateAccountDialogFragmentArgs(
    val token: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("token", this.token)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivateAccountDialogFragmentArgs {
            bundle.classLoader = ActivateAccountDialogFragmentArgs::class.java.classLoader
            val __token: String?
            if (bundle.containsKey("token")) {
                __token = bundle.getString("token")
                // A key that is present but holds null and a key that is missing both throw
                // IllegalArgumentException, with different messages.
                if (__token == null) {
                    throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
            }
            return ActivateAccountDialogFragmentArgs(__token)
        }
    }
}
