/*
 * Dialog shown after login that asks whether to merge the user's history. It reads the user and
 * screen from its arguments. Submitting merges first, while skipping keeps the user as received,
 * and both then go through completeSignIn. Closing instead clears the auth token and active
 * company, which undoes the login.
 */
package dk.telnerex.ui.profile.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import dk.telnerex.core.analytics.AnalyticsTracker
import dk.telnerex.core.analytics.Screens
import dk.telnerex.core.analytics.trackLogin
import dk.telnerex.core.analytics.updateStateTracking
import dk.telnerex.core.push.PushHandler
import dk.telnerex.databinding.DialogProfileLoginMergeHistoryBinding
import dk.telnerex.extensions.broadcastNotification
import dk.telnerex.extensions.isFinishing
import dk.telnerex.model.Settings
import dk.telnerex.model.User
import dk.telnerex.repositories.UserRepository
import dk.telnerex.ui.navigation.Navigator
import dk.telnerex.ui.profile.AccountHandler
import dk.telnerex.ui.shared.BaseDialogFragment
import dk.telnerex.ui.shared.handlers.NewsletterUpdateHandler
import splitties.init.appCtx

class LoginMergeHistoryDialogFragment :
  BaseDialogFragment<DialogProfileLoginMergeHistoryBinding>() {

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogProfileLoginMergeHistoryBinding
    get() = DialogProfileLoginMergeHistoryBinding::inflate

  /**
   * Set in init before any click listener is attached, so completeSignIn always sees a value.
   */
  private lateinit var screen: Screens

  override fun init() {
    // With no arguments the dialog leaves at once and attaches no listeners.
    val arguments = arguments ?: run {
      findNavController().navigateUp()
      return
    }
    val args = LoginMergeHistoryDialogFragmentArgs.fromBundle(arguments)

    val user = args.user
    screen = args.screen

    binding.close.setOnClickListener {
      Settings.authToken = null
      Settings.User.activeCompanyId = null
      close()
    }

    binding.submitButton.setOnClickListener {
      // Sign-in finishes with the user the merge hands back to this callback, not the original
      // argument.
      AccountHandler().mergeData(user) {
        completeSignIn(it)
      }
    }

    binding.skipTextView.setOnClickListener {
      completeSignIn(user)
    }
  }

  /**
   * Saves the user, then updates analytics, newsletter and push subscriptions, and then broadcasts
   * "UserUpdated", so receivers are notified after the save.
   */
  private fun completeSignIn(updatedUser: User) {
    UserRepository.shared.save(updatedUser)

    AnalyticsTracker.updateStateTracking()
    AnalyticsTracker.trackLogin(screen)

    NewsletterUpdateHandler().checkUserSubscriptions()
    PushHandler.updatePushSubscriptions()

    LocalBroadcastManager.getInstance(appCtx).broadcastNotification("UserUpdated")

    // On the first login the intro flag is set before navigating to the start screen, so later
    // logins just close the dialog. Navigation is skipped if the host is already finishing.
    if (Settings.Intro.loginStepCompleted) close() else {
      Settings.Intro.loginStepCompleted = true

      if (!isFinishing) {
        Navigator.showStartFragment(findNavController())
      }
    }
  }
}
