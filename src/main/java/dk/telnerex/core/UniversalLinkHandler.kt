/*
 * Routes incoming view links to in-app screens and reports whether a link was handled. The Intent
 * overload accepts only a VIEW intent that carries data, then hands the Uri to the Uri overload.
 * That overload picks a handler by path prefix. Check-in links go straight to the early check-in
 * screen, while activation and password reset links first need a non-blank token query parameter.
 * Each handler returns false when the activity's navController is null, and otherwise navigates
 * and returns true.
 */
package dk.telnerex.core

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavOptions

import dk.telnerex.R
import dk.telnerex.core.log.Logger
import dk.telnerex.extensions.showAlertWithPositiveNegativeActions
import dk.telnerex.model.Settings
import dk.telnerex.ui.earlyCheckIn.details.EarlyCheckInDetailsFragmentArgs
import dk.telnerex.ui.navigation.MainActivity
import dk.telnerex.ui.profile.AccountHandler
import dk.telnerex.ui.profile.activateAccount.ActivateAccountDialogFragmentArgs
import dk.telnerex.ui.profile.resetPassword.ResetPasswordDialogFragmentArgs

object UniversalLinkHandler {
    /**
     * Returns false for a null intent, missing data or any action other than ACTION_VIEW. The data
     * is passed on only after those checks, so the !! in the last branch cannot fail.
     */
    fun handleLink(intent: Intent?, activity: MainActivity): Boolean {
        return when {
            intent == null -> false
            intent.data == null -> false
            intent.action != Intent.ACTION_VIEW -> false
            else -> handleLink(intent.data!!, activity)
        }
    }

    fun handleLink(url: Uri, activity: MainActivity): Boolean {
        return when {
            url.path == null -> false
            // Check-in is matched before the token checks, so a check-in link without a token is
            // still handled.
            url.path!!.startsWith("/check-in") -> handleEarlyCheckIn(url, activity)
            // Any other path needs a token query parameter. A link like /konto/aktivering?token=
            // passes this check but is rejected as blank by the next branch.
            url.queryParameterNames.contains("token") != true -> false
            url.getQueryParameter("token").isNullOrBlank() -> {
                Logger.log("Token not found in path: ${url.path}")
                false
            }
            // The /konto and /profil prefixes lead to the same handler. The token is non-null and
            // non-blank here because the branches above filtered out the rest.
            url.path!!.startsWith("/konto/aktivering") -> {
                handleActivationUrl(url.getQueryParameter("token")!!, activity)
            }
            url.path!!.startsWith("/profil/aktivering") -> {
                handleActivationUrl(url.getQueryParameter("token")!!, activity)
            }
            url.path!!.startsWith("/konto/reset") -> {
                handleResetPasswordUrl(url.getQueryParameter("token")!!, activity)
            }
            url.path!!.startsWith("/profil/reset") -> {
                handleResetPasswordUrl(url.getQueryParameter("token")!!, activity)
            }
            else -> false
        }
    }

    /**
     * Opens the activation dialog with the token as its argument. Single-top stops a repeated link
     * from stacking a second copy when that dialog is already on top.
     */
    private fun handleActivationUrl(token: String, activity: MainActivity): Boolean {
        when {
            activity.navController() == null -> {
                Logger.log("NavController is null")
                return false
            }

            else -> {
                Logger.log("handleActivationUrl")
                activity.navController()?.navigate(
                    R.id.profileActivateAccountDialogFragment,
                    ActivateAccountDialogFragmentArgs(token).toBundle(),
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
                return true
            }
        }
    }

    /**
     * Returns true as soon as a navController exists, even if the user later declines the prompt,
     * because the dialog's answer arrives after this method has returned.
     */
    private fun handleResetPasswordUrl(token: String, activity: MainActivity): Boolean {
        return when {
            activity.navController() == null -> {
                Logger.log("NavController is null")
                false
            }
            else -> {
                Logger.log("handleResetPasswordUrl")
                if (Settings.isUserAuthenticated()) {
                    // A signed-in user is asked first. Only a confirming answer signs them out and
                    // then opens the reset dialog, with the token stored under the key token.
                    activity.showAlertWithPositiveNegativeActions(
                        R.string.profile_resetPassword_alreadySignedIn_title,
                        R.string.profile_resetPassword_alreadySignedIn_message,
                        R.string.profile_resetPassword_alreadySignedIn_cancel,
                        R.string.profile_resetPassword_alreadySignedIn_confirm
                    ) { signOutAndUpdatePassword ->
                        if (signOutAndUpdatePassword) {
                            AccountHandler().signOut()
                            val bundle = Bundle()
                            bundle.putString("token", token)
                            activity.navController()?.navigate(
                                R.id.profileResetPasswordDialogFragment,
                                bundle,
                                NavOptions.Builder().setLaunchSingleTop(true).build()
                            )
                        }
                    }
                } else {
                    // A signed-out user goes straight to the reset dialog, with no NavOptions
                    // here.
                    activity.navController()?.navigate(
                        R.id.profileResetPasswordDialogFragment,
                        ResetPasswordDialogFragmentArgs(token).toBundle()
                    )
                }
                true
            }
        }
    }

    private fun handleEarlyCheckIn(url: Uri, activity: MainActivity): Boolean {
        return when {
            activity.navController() == null -> {
                Logger.log("NavController is null")
                false
            }
            else -> {
                Logger.log("handleEarlyCheckIn: $url")
                // phone and orderid are optional. A missing one is passed as null into the screen
                // arguments, and the first argument is always null.
                val phone = url.getQueryParameter("phone")
                val orderId = url.getQueryParameter("orderid")
                activity.navController()?.navigate(
                    R.id.earlyCheckInDetailsFragment,
                    EarlyCheckInDetailsFragmentArgs(null, phone, orderId).toBundle(),
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
                true
            }
        }
    }

    /**
     * Returns the first '?' and everything after it on that line, or null when input has no '?'.
     * For example, a?b=1 gives ?b=1.
     */
    private fun getToken(input: String): String? {
        val regex = Regex("\\?(.*)")
        val match = regex.find(input)
        return match?.value
    }
}
