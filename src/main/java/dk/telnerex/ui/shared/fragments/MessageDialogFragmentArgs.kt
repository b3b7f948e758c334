/*
 * Maps the message dialog's four arguments to and from a Bundle. toBundle stores each one under
 * its field name, and fromBundle reads the same keys back, throwing when any of them is absent.
 * title and message are resource ids stored as ints, and the button labels are nullable strings.
 */
package dk.telnerex.ui.shared.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessageDialogFragmentArgs(
    val title: Int,
    val message: Int,
    val primaryButton: String?,
    val secondaryButton: String?
) : NavArgs {
    /**
     * Every key is written, even for a null label, so a bundle made by toBundle always passes the
     * containsKey checks in fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("title", this.title)
        result.putInt("message", this.message)
        result.putString("primaryButton", this.primaryButton)
        result.putString("secondaryButton", this.secondaryButton)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessageDialogFragmentArgs {
            bundle.classLoader = MessageDialogFragmentArgs::class.java.classLoader
            val __title : Int
            if (bundle.containsKey("title")) {
                // getInt would quietly return 0 for a missing key, so presence is checked first to
                // turn that case into an error.
                __title = bundle.getInt("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __message : Int
            if (bundle.containsKey("message")) {
                __message = bundle.getInt("message")
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            // The label may be null, but the key must exist: a bundle without it throws, while a
            // stored null makes MessageDialogFragment hide that button.
            val __primaryButton : String?
            if (bundle.containsKey("primaryButton")) {
                __primaryButton = bundle.getString("primaryButton")
            } else {
                throw IllegalArgumentException("Required argument \"primaryButton\" is missing and does not have an android:defaultValue")
            }
            val __secondaryButton : String?
            if (bundle.containsKey("secondaryButton")) {
                __secondaryButton = bundle.getString("secondaryButton")
            } else {
                throw IllegalArgumentException("Required argument \"secondaryButton\" is missing and does not have an android:defaultValue")
            }
            return MessageDialogFragmentArgs(
                title = __title,
                message = __message,
                primaryButton = __primaryButton,
                secondaryButton = __secondaryButton
            )
        }
    }
}
